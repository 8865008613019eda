package com.pelsatia.arkeapp.questionsservice;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the question_pir table as the questions API sends it. There is no v_pir, and
 * id_lesson holds the PIR subject id. The flags come as "1" or "0" and are stored as TEXT. The
 * row's id is not read, since SQLite assigns a new one.
 */
public class QuestionPIRFromDatabase {

    private String question;
    private String answer1;
    private String answer2;
    private String answer3;
    private String answer4;
    @SerializedName("v_answer1")
    private String vAnswer1;
    @SerializedName("v_answer2")
    private String vAnswer2;
    @SerializedName("v_answer3")
    private String vAnswer3;
    @SerializedName("v_answer4")
    private String vAnswer4;
    private String exposition;
    @SerializedName("id_lesson")
    private int idLesson;

    public String getQuestion() { return question; }

    public String getAnswer1() { return answer1; }

    public String getAnswer2() { return answer2; }

    public String getAnswer3() { return answer3; }

    public String getAnswer4() { return answer4; }

    public String getVAnswer1() { return vAnswer1; }

    public String getVAnswer2() { return vAnswer2; }

    public String getVAnswer3() { return vAnswer3; }

    public String getVAnswer4() { return vAnswer4; }

    public String getExposition() { return exposition; }

    public int getIdLesson() { return idLesson; }
}
