/*
 * Plain data holder for one subject row: an id, a name, a course number, a quarters count, a
 * checked value, two percentages, a question count and a lesson-id string, all reached through
 * getters and setters with no checks. The adapters in this package read the name, course and both
 * percentages to draw a row. The list screens read the id, name and quarters to open the next
 * screen.
 */
package com.pelsatia.arkeapp.subjects;

public class Subject {

    private int id;
    private String subject;
    private int course;
    private int quarters;
    private int checked;
    private int totalPercentage;
    /**
     * Neither constructor sets this, so it stays null until setLessonIdsForSQLQuery is called.
     */
    private String lessonIdsForSQLQuery;
    /**
     * The adapters compare this with exactly 100 and 0 to pick the colour of the percent label.
     */
    private int rightPercentage;
    private int totalQuestions;

    /*
    * Constructors
    * */
    public Subject() {
        // Zeroes the numeric fields and sets an empty name; checked keeps the int default of 0 and
        // lessonIdsForSQLQuery stays null.
        this.id = 0;
        this.subject = "";
        this.course = 0;
        this.quarters = 0;
        this.totalPercentage = 0;
        this.rightPercentage = 0;
        this.totalQuestions = 0;
    }

    /**
     * Fills every field except lessonIdsForSQLQuery, which stays null.
     */
    public Subject(int id, String subject, int course, int quarters, int checked, int totalPercentage, int rightPercentage, int totalQuestions) {
        this.id = id;
        this.subject = subject;
        this.course = course;
        this.quarters = quarters;
        this.checked = checked;
        this.totalPercentage = totalPercentage;
        this.rightPercentage = rightPercentage;
        this.totalQuestions = totalQuestions;
    }

    /*
    * GETTERS AND SETTERS
    * */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getCourse() {
        return course;
    }

    public void setCourse(int course) {
        this.course = course;
    }

    public int getQuarters() {
        return quarters;
    }

    public void setQuarters(int quarters) {
        this.quarters = quarters;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public int getTotalPercentage() {
        return totalPercentage;
    }

    public void setTotalPercentage(int totalPercentage) {
        this.totalPercentage = totalPercentage;
    }

    public int getRightPercentage() {
        return rightPercentage;
    }

    public void setRightPercentage(int rightPercentage) {
        this.rightPercentage = rightPercentage;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public String getLessonIdsForSQLQuery() {
        return lessonIdsForSQLQuery;
    }

    public void setLessonIdsForSQLQuery(String lessonIdsForSQLQuery) {
        this.lessonIdsForSQLQuery = lessonIdsForSQLQuery;
    }
}
