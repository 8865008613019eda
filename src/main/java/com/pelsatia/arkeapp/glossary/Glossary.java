/*
 * Holds one glossary term and its definition as two mutable strings. The no-argument constructor
 * starts both as empty strings, so its getters return no null until a setter is given one.
 */
package com.pelsatia.arkeapp.glossary;

/**
 * One glossary term and its definition.
 */
public class Glossary {

    private String term;
    private String definition;

    public Glossary() {
        this.term = "";
        this.definition = "";
    }

    public Glossary(String term, String definition) {
        this.term = term;
        this.definition = definition;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }
}
