/*
 * Keeps, for the app's whole process, one Volley request queue made on first use, plus the lists,
 * flags and percentages that several screens read and write. The list getters hand out the list
 * objects themselves, so screens fill or clear them in place instead of swapping them. The boolean
 * and int values are plain fields that any caller may set.
 */
package com.pelsatia.arkeapp.volley;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pelsatia.arkeapp.lessons.Lesson;
import com.pelsatia.arkeapp.subjects.Subject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application. It holds the lists and flags the screens share, and the Volley request queue.
 * getLessonsList().get(i) holds the lessons of getSubjectList().get(i).
 */
public class AppController extends Application {

    /**
     * Stays null until the first getRequestQueue call.
     */
    private RequestQueue requestQueue;

    /**
     * Created with the Application and never reassigned, so every screen works on this same list
     * object.
     */
    private List<Subject> subjectList = new ArrayList<>();
    private List<List<Lesson>> lessonsList = new ArrayList<>();
    private List<Subject> subjectPIRList = new ArrayList<>();

    // Raised before a download and cleared by QuestionsService once its tables are stored
    private boolean updatingQuestions, updatingLessons, updatingTerms;
    /**
     * Launch waits for statisticsUpdated to turn true before it reads the main screen. In PirTest,
     * a miss in a PIR subject's test turns atLessOneWrongQuestion true.
     */
    private boolean statisticsUpdated, atLessOneWrongQuestion;
    /**
     * Whole-number percentages. ArkeAppTest expects 3*100/N and 2*100/N when 3 of N questions are
     * answered and 2 of those are right.
     */
    private int totalPercent, percentOK;

    public RequestQueue getRequestQueue() {
        // Built with the application context, so the queue does not keep an activity alive.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Goes through getRequestQueue, so the first request also creates the queue.
        getRequestQueue().add(req);
    }

    public List<Subject> getSubjectList() { return subjectList; }

    public List<List<Lesson>> getLessonsList() { return lessonsList; }

    public List<Subject> getSubjectPIRList() { return subjectPIRList; }

    public boolean getUpdatingQuestions() { return updatingQuestions; }

    public void setUpdatingQuestions(boolean updatingQuestions) { this.updatingQuestions = updatingQuestions; }

    public boolean getUpdatingLessons() { return updatingLessons; }

    public void setUpdatingLessons(boolean updatingLessons) { this.updatingLessons = updatingLessons; }

    public boolean getUpdatingTerms() { return updatingTerms; }

    public void setUpdatingTerms(boolean updatingTerms) { this.updatingTerms = updatingTerms; }

    public boolean getStatisticsUpdated() { return statisticsUpdated; }

    public void setStatisticsUpdated(boolean statisticsUpdated) { this.statisticsUpdated = statisticsUpdated; }

    public boolean getAtLessOneWrongQuestion() { return atLessOneWrongQuestion; }

    public void setAtLessOneWrongQuestion(boolean atLessOneWrongQuestion) { this.atLessOneWrongQuestion = atLessOneWrongQuestion; }

    public int getTotalPercent() { return totalPercent; }

    public void setTotalPercent(int totalPercent) { this.totalPercent = totalPercent; }

    public int getPercentOK() { return percentOK; }

    public void setPercentOK(int percentOK) { this.percentOK = percentOK; }
}
