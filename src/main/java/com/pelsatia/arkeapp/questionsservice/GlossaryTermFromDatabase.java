package com.pelsatia.arkeapp.questionsservice;

/**
 * One row of the activity_glossary table as the questions API sends it.
 */
public class GlossaryTermFromDatabase {

    private String term;
    private String definition;

    public String getTerm() { return term; }

    public String getDefinition() { return definition; }
}
