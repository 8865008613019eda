package com.pelsatia.arkeapp.questionsservice;

/**
 * One row of the subject or subject_pir table as the questions API sends it. quarters is the
 * first lesson number of the second quarter, or 0.
 */
public class SubjectFromDatabase {

    private int id;
    private String subject;
    private int course;
    private int quarters;

    public int getId() { return id; }

    public String getSubject() { return subject; }

    public int getCourse() { return course; }

    public int getQuarters() { return quarters; }
}
