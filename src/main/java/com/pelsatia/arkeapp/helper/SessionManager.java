package com.pelsatia.arkeapp.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps login and per-user state in the "Session" preferences file. Most keys are the user's email
 * plus a suffix, so each email has its own values.
 */
public class SessionManager {
    int PRIVATE_MODE = 0;
    Context context;
    SharedPreferences.Editor editor;
    SharedPreferences session;

    private static final String PREF_NAME = "Session";

    private static final String IS_LOGGED_IN = "isLoggedIn";
    private static final String DATABASE_NAME = "databaseName";
    private static final String QUESTIONS_ARE_LOADED = "questionsAreLoaded";
    private static final String USER_ID = "uid";

    public SessionManager(Context context) {
        this.context = context;

        session = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // All setters share this one editor. Each one commits right after its put, so the value is
        // stored before the setter returns.
        editor = session.edit();
    }

    public void setLogin(boolean isLoggedIn) {
        editor.putBoolean(IS_LOGGED_IN, isLoggedIn);
        editor.commit();
    }

    public void setQuestionsLoaded(String databaseName, boolean isLoaded) {
        // The database name itself is the key, so it shares one key space with the fixed keys
        // above and must not equal any of them.
        editor.putBoolean(databaseName, isLoaded);
        editor.commit();
    }

    public void setDatabaseName(String databaseName) {
        editor.putString(DATABASE_NAME, databaseName);
        editor.commit();
    }

    // Guardar puntuación
    public void setUserScore(String email, Integer score) {
        editor.putInt(email + "_score", score);
        editor.commit();
    }

    // Guardar el número de preguntas máximas por test
    public void setMaxQuestions(String email, Integer max) {
        editor.putInt(email + "_max_questions", max);
        editor.commit();
    }

    public Integer getMaxQuestions(String email)
    {
        // Gives 25 while no maximum has been stored for this email.
        return session.getInt(email + "_max_questions", 25);
    }


    // Guardar el tiempo en el que se debería publicar la puntuación
    public void setPublishTime(String email, Long publishTime) {
        editor.putLong(email + "_publish_time", publishTime);
        editor.commit();
    }

    public Long getPublishTime(String email)
    {
        // Gives 0 while no publish time has been stored.
        return session.getLong(email + "_publish_time", 0);
    }


    // Obtener si usuario está logeado
    public boolean isLoggedIn() {
        return session.getBoolean(IS_LOGGED_IN, false);
    }

    public boolean questionsAreLoaded(String databaseName)
    {
        return session.getBoolean(databaseName, false);
    }

    // Obtener puntuación
    public Integer getUserScore(String email)
    {
        return session.getInt(email + "_score", 0);
    }

    // Obtener el nombre de la base de datos
    public String getDatabaseName()
    {
        // Falls back to a fixed default name until setDatabaseName has been called.
        return session.getString(DATABASE_NAME, "fran_arke");
    }


    /* Información necesaria para el Test by Simulacro */

    // Guarda si el usuario está realizando un Simulacro o no
    public void setSimStarted(String email, boolean simStarted) {
        editor.putBoolean(email + "_sim_started", simStarted);
        editor.commit();
    }

    // Devuelve si el usuario está realizando un Simulacro
    public boolean getSimStarted(String email)
    {
        return session.getBoolean(email + "_sim_started", false);
    }

    // Guarda el número de preguntas acertadas del Simulacro
    public void setSimRightAnswers(String email, Integer rightAnswers) {
        editor.putInt(email + "_sim_right_answers", rightAnswers);
        editor.commit();
    }

    // Recupera el número de preguntas acertadas del Simulacro
    public Integer getSimRightAnswers(String email)
    {
        return session.getInt(email + "_sim_right_answers", 0);
    }

    // Guarda la última pregunta contestada en el Simulacro
    public void setSimQuestionId(String email, Integer questionId) {
        editor.putInt(email + "_sim_question_id", questionId);
        editor.commit();
    }

    // Recupera la última pregunta contestada en el Simulacro
    public Integer getSimQuestionsId(String email)
    {
        // Gives 0 while no question has been stored for this email.
        return session.getInt(email + "_sim_question_id", 0);
    }
}
