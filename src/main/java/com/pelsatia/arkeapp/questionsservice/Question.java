/*
 * Carries one question: its text, four answers with a right-answer flag for each, an explanation,
 * the row it belongs to and its answered state. Every field has a plain getter and setter, except
 * vPir, which can be set but has no getter.
 */
package com.pelsatia.arkeapp.questionsservice;

/**
 * Plain holder for one question row, regular or PIR, as SQLiteHandler reads it. answered is 0 for
 * unanswered, 1 for right and -1 for wrong.
 */
public class Question {

    private int id;
    private String question;
    private boolean vPir;
    private String answer1;
    private String answer2;
    private String answer3;
    private String answer4;
    /**
     * The four flags are independent, so nothing in this class requires exactly one of them to be
     * true.
     */
    private boolean vAnswer1;
    private boolean vAnswer2;
    private boolean vAnswer3;
    private boolean vAnswer4;
    private String exposition;
    /**
     * Holds the row's id_lesson value; in PIR rows that column holds the PIR subject id.
     */
    private int idLesson;
    /**
     * An int is used so all three states fit one field; a boolean could not tell an unanswered
     * question from a wrong one.
     */
    private int answered;

    /**
     * Every field starts at its Java default: null strings, false flags, zero ids, and 0 for
     * answered, which means unanswered.
     */
    public Question() {
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getQuestion() { return question; }

    public void setQuestion(String question) { this.question = question; }

    public void setVPir(boolean vPir) { this.vPir = vPir; }

    public String getAnswer1() { return answer1; }

    public void setAnswer1(String answer1) { this.answer1 = answer1; }

    public String getAnswer2() { return answer2; }

    public void setAnswer2(String answer2) { this.answer2 = answer2; }

    public String getAnswer3() { return answer3; }

    public void setAnswer3(String answer3) { this.answer3 = answer3; }

    public String getAnswer4() { return answer4; }

    public void setAnswer4(String answer4) { this.answer4 = answer4; }

    public boolean getVAnswer1() { return vAnswer1; }

    public void setVAnswer1(boolean vAnswer1) { this.vAnswer1 = vAnswer1; }

    public boolean getVAnswer2() { return vAnswer2; }

    public void setVAnswer2(boolean vAnswer2) { this.vAnswer2 = vAnswer2; }

    public boolean getVAnswer3() { return vAnswer3; }

    public void setVAnswer3(boolean vAnswer3) { this.vAnswer3 = vAnswer3; }

    public boolean getVAnswer4() { return vAnswer4; }

    public void setVAnswer4(boolean vAnswer4) { this.vAnswer4 = vAnswer4; }

    public String getExposition() { return exposition; }

    public void setExposition(String exposition) { this.exposition = exposition; }

    public int getIdLesson() { return idLesson; }

    public void setIdLesson(int idLesson) { this.idLesson = idLesson; }

    public int getAnswered() { return answered; }

    public void setAnswered(int answered) { this.answered = answered; }
}
