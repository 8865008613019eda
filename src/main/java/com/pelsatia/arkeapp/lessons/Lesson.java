/*
 * Plain data holder for one lesson: its id, title text, the id of the subject it belongs to, its
 * number within that subject, and two integer percentages.
 */
package com.pelsatia.arkeapp.lessons;

public class Lesson {

    private int id;
    private String lesson;
    private int idSubject;
    private int lessonNumber;
    /**
     * LessonAdapter prints totalPercentage as the row's percent label and draws it in the second
     * doughnut chart, while rightPercentage feeds the first chart and chooses the label color.
     */
    private int totalPercentage;
    private int rightPercentage;

    /**
     * Every number starts at zero and the title at an empty string rather than null, so a freshly
     * built Lesson can be shown in a row without null checks.
     */
    public Lesson() {
        this.id = 0;
        this.lesson = "";
        this.idSubject = 0;
        this.lessonNumber = 0;
        this.totalPercentage = 0;
        this.rightPercentage = 0;
    }

    public Lesson(int id, String lesson, int idSubject, int lessonNumber, int totalPercentage, int rightPercentage) {
        this.id = id;
        this.lesson = lesson;
        this.idSubject = idSubject;
        this.lessonNumber = lessonNumber;
        this.totalPercentage = totalPercentage;
        this.rightPercentage = rightPercentage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLesson() {
        return lesson;
    }

    public void setLesson(String lesson) {
        this.lesson = lesson;
    }

    public int getIdSubject() {
        return idSubject;
    }

    public void setIdSubject(int idSubject) {
        this.idSubject = idSubject;
    }

    public int getLessonNumber() { return lessonNumber; }

    public void setLessonNumber(int lessonNumber) { this.lessonNumber = lessonNumber; }

    public int getTotalPercentage() {
        return totalPercentage;
    }

    public void setTotalPercentage(int totalPercentage) {
        this.totalPercentage = totalPercentage;
    }

    public int getRightPercentage() { return rightPercentage; }

    public void setRightPercentage(int rightPercentage) { this.rightPercentage = rightPercentage; }
}
