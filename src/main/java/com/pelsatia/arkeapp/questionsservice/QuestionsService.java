package com.pelsatia.arkeapp.questionsservice;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.pelsatia.arkeapp.helper.SQLiteHandler;
import com.pelsatia.arkeapp.helper.SessionManager;
import com.pelsatia.arkeapp.volley.AppController;
import com.pelsatia.arkeapp.volley.Config_URL;

import java.util.Arrays;

/**
 * Downloads the question data table by table and stores it in the session's database. Each
 * AppController updating flag is cleared once every table of its group is stored, so one instance
 * must do all six reads.
 */
public class QuestionsService {

    private static final String TAG = QuestionsService.class.getSimpleName();

    private Context context;

    // Tables still to store per flag: question and question_pir; lesson, subject and subject_pir;
    // activity_glossary. Only touched on the main thread, where Volley delivers responses.
    private int questionsLeft = 2, lessonsLeft = 3, termsLeft = 1;

    public void setContext(Context context) {
        this.context = context;
    }

    public void readQuestions() { read("question"); }

    public void readLessons() { read("lesson"); }

    public void readSubjects() { read("subject"); }

    public void readGlossary() { read("activity_glossary"); }

    public void readPIRQuestions() { read("question_pir"); }

    public void readPIRSubjects() { read("subject_pir"); }

    private void read(final String table) {
        StringRequest strReq = new StringRequest(Request.Method.GET, Config_URL.URL_QUESTIONS + "?table=" + table,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        store(table, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The flag stays raised, so the caller keeps waiting
                        Log.e(TAG, "Error reading " + table + ": " + error.getMessage());
                    }
                });

        ((AppController) context.getApplicationContext()).addToRequestQueue(strReq);
    }

    /**
     * Parses the JSON array of one table, stores it and clears the group's flag when it was the
     * last table of the group.
     */
    private void store(String table, String response) {
        Gson gson = new Gson();
        SQLiteHandler db = new SQLiteHandler(context, new SessionManager(context).getDatabaseName());
        AppController globalVariable = (AppController) context.getApplicationContext();

        switch (table) {
            case "question":
                db.addQuestion(Arrays.asList(gson.fromJson(response, QuestionFromDatabase[].class)));
                if (--questionsLeft == 0) globalVariable.setUpdatingQuestions(false);
                break;
            case "question_pir":
                db.addPIRQuestion(Arrays.asList(gson.fromJson(response, QuestionPIRFromDatabase[].class)));
                if (--questionsLeft == 0) globalVariable.setUpdatingQuestions(false);
                break;
            case "lesson":
                db.addLesson(Arrays.asList(gson.fromJson(response, LessonFromDatabase[].class)));
                if (--lessonsLeft == 0) globalVariable.setUpdatingLessons(false);
                break;
            case "subject":
                db.addSubject(Arrays.asList(gson.fromJson(response, SubjectFromDatabase[].class)));
                if (--lessonsLeft == 0) globalVariable.setUpdatingLessons(false);
                break;
            case "subject_pir":
                db.addPIRSubject(Arrays.asList(gson.fromJson(response, SubjectFromDatabase[].class)));
                if (--lessonsLeft == 0) globalVariable.setUpdatingLessons(false);
                break;
            case "activity_glossary":
                db.addGlossary(Arrays.asList(gson.fromJson(response, GlossaryTermFromDatabase[].class)));
                if (--termsLeft == 0) globalVariable.setUpdatingTerms(false);
                break;
        }
    }
}
