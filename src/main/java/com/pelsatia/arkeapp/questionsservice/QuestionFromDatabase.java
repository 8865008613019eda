package com.pelsatia.arkeapp.questionsservice;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the question table as the questions API sends it: a PIR row's fields plus the v_pir
 * flag, "1" or "0", stored as TEXT.
 */
public class QuestionFromDatabase extends QuestionPIRFromDatabase {

    @SerializedName("v_pir")
    private String vPir;

    public String getVPir() { return vPir; }
}
