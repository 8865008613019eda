package com.pelsatia.arkeapp.questionsservice;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the lesson table as the questions API sends it. The id is kept, since questions
 * point at it.
 */
public class LessonFromDatabase {

    private int id;
    private String lesson;
    @SerializedName("id_subject")
    private int idSubject;
    @SerializedName("lesson_number")
    private int lessonNumber;

    public int getId() { return id; }

    public String getLesson() { return lesson; }

    public int getIdSubject() { return idSubject; }

    public int getLessonNumber() { return lessonNumber; }
}
