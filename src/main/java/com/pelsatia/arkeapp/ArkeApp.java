/*
 * Runs the main screen. On create it picks one of three paths from the session and the
 * application-wide AppController state, then wires five buttons that each open another screen and
 * close this one. If the session's database has no questions yet, it sends the six table
 * downloads, checks the AppController updating flags each second and then builds the lists. If
 * questions are stored but the statistics are not built, it builds them at once. Otherwise it only
 * shows the figures already held. prepareLists writes the subject and lesson lists and the overall
 * percentages into AppController and marks them built.
 */
package com.pelsatia.arkeapp;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsatia.arkeapp.doughnutchart.DoughnutChart;
import com.pelsatia.arkeapp.groupgame.JoinGame;
import com.pelsatia.arkeapp.helper.SQLiteHandler;
import com.pelsatia.arkeapp.helper.SessionManager;
import com.pelsatia.arkeapp.lessons.Lesson;
import com.pelsatia.arkeapp.menu.settings.Settings;
import com.pelsatia.arkeapp.questionsservice.QuestionsService;
import com.pelsatia.arkeapp.subjects.Subject;
import com.pelsatia.arkeapp.subjects.SubjectsList;
import com.pelsatia.arkeapp.subjects.SubjectsListPIR;
import com.pelsatia.arkeapp.tests.Test;
import com.pelsatia.arkeapp.volley.AppController;

import java.util.List;

/**
 * Main screen. On the first start for a database it downloads the questions; it builds the shared
 * lists and percentages once per run, shows the overall figures and opens the other screens.
 */
public class ArkeApp extends AppCompatActivity {

    @Bind(R.id.doughnutKO) DoughnutChart doughnutKO;
    @Bind(R.id.doughnutOK) DoughnutChart doughnutOK;
    @Bind(R.id.percent) TextView percentText;
    @Bind(R.id.score) TextView scoreText;
    @Bind(R.id.subjects) Button subjectsBtn;
    @Bind(R.id.subjects_pir) Button subjectsPIRBtn;
    @Bind(R.id.pir_test) Button pirTestBtn;
    @Bind(R.id.group_game) Button groupGameBtn;
    @Bind(R.id.settings) Button settingsBtn;

    /**
     * Opened on the session's current database name; every count in prepareLists reads through it.
     */
    SQLiteHandler db;
    private SessionManager session;
    private AppController globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // getApplicationContext returns the Application object, so this cast holds only while
        // AppController is the app's application class.
        globalVariable = (AppController) getApplicationContext();
        session = new SessionManager(getApplicationContext());
        db = new SQLiteHandler(this, session.getDatabaseName());

        // Exactly one branch runs. With network, each path ends in showFigures, either directly or
        // through prepareLists, and loadQuestions gets there only after every download is stored.
        if (!session.questionsAreLoaded(session.getDatabaseName())) {
            loadQuestions();
        } else if (!globalVariable.getStatisticsUpdated()) {
            prepareLists();
        } else {
            showFigures();
        }

        subjectsBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open(new Intent(ArkeApp.this, SubjectsList.class));
            }
        });

        subjectsPIRBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open(new Intent(ArkeApp.this, SubjectsListPIR.class));
            }
        });

        // The subject bank's questions flagged v_pir
        pirTestBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ArkeApp.this, Test.class);
                intent.putExtra("TEST_TITLE", "Preguntas PIR");
                intent.putExtra("TEST_SUBTITLE", "Preguntas de las asignaturas");
                intent.putExtra("TEST_CODE", 0);
                open(intent);
            }
        });

        groupGameBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open(new Intent(ArkeApp.this, JoinGame.class));
            }
        });

        settingsBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open(new Intent(ArkeApp.this, Settings.class));
            }
        });
    }

    /**
     * Each button replaces this screen rather than stacking on it, because finish drops the main
     * screen. The transition override comes right after startActivity and finish so that switch is
     * the one animated.
     */
    private void open(Intent intent) {
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Downloads every table with the same flags Settings waits on, then builds the lists. The
     * database only counts as loaded once all of it is stored.
     */
    private void loadQuestions() {
        // With no active network, nothing is requested and no flag is raised. The rings show
        // whatever AppController holds, and the database stays marked as not loaded, so the next
        // start tries the download again.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.no_network_message), Toast.LENGTH_LONG).show();
            showFigures();
            return;
        }

        // The flags are raised before any request is sent, so the first check cannot find all
        // three clear before the responses arrive.
        globalVariable.setUpdatingQuestions(true);
        globalVariable.setUpdatingLessons(true);
        globalVariable.setUpdatingTerms(true);

        // A load cut short earlier must not leave its rows twice
        db.deleteQuestions();

        // One instance must issue all six reads, because its per-group counters clear each flag
        // only after every table of that group is stored.
        QuestionsService qService = new QuestionsService();
        qService.setContext(getApplicationContext());
        qService.readQuestions();
        qService.readLessons();
        qService.readSubjects();
        qService.readGlossary();
        qService.readPIRQuestions();
        qService.readPIRSubjects();

        Toast.makeText(getApplicationContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();

        final Handler waitingForQuestions = new Handler();
        // The check reposts itself every second while any flag is up. A failed request leaves its
        // flag raised, so the checking goes on as long as that flag stays up.
        waitingForQuestions.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!globalVariable.getUpdatingQuestions() &&
                        !globalVariable.getUpdatingLessons() &&
                        !globalVariable.getUpdatingTerms()) {
                    // The database is marked loaded only here, so a download cut short is done
                    // again from the start on the next launch.
                    session.setQuestionsLoaded(session.getDatabaseName(), true);
                    prepareLists();
                } else {
                    waitingForQuestions.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    /**
     * Fills the checked subjects, their lessons (same order) and the PIR subjects, with every
     * percentage. The totals weigh each question once, over subjects and PIR subjects alike.
     */
    private void prepareLists() {
        // Running totals across both loops below; they feed the two overall percentages.
        int totalQuestions = 0, answeredQuestions = 0, rightQuestions = 0;

        // Both lists are cleared together and appended together, so index i of the lessons list
        // holds the lessons of subject i.
        globalVariable.getSubjectList().clear();
        globalVariable.getLessonsList().clear();
        for (Subject subject : db.getAllSubjects()) {
            // Only subjects whose checked value is exactly 1 are listed, and only they add to the
            // totals.
            if (subject.getChecked() != 1) continue;

            List<Lesson> lessonList = db.getLessonsbySubject(subject.getId());
            String ids = null;
            for (Lesson lesson : lessonList) {
                // Builds an SQL condition joined with OR. For example, lessons 4 and 7 give
                // "id_lesson=4 OR id_lesson=7". A subject with no lessons keeps ids as null.
                ids = (ids == null ? "" : ids + " OR ") + "id_lesson=" + lesson.getId();
                int total = db.getNumberOfQuestionsByLesson(lesson.getId());
                lesson.setRightPercentage(percent(db.getNumberOfRightQuestionsByLesson(lesson.getId()), total));
                lesson.setTotalPercentage(percent(db.getNumberOfAnsweredQuestionsByLesson(lesson.getId()), total));
            }
            // The same condition is stored on the subject and passed unchanged to the three
            // subject counts below.
            subject.setLessonIdsForSQLQuery(ids);

            int total = db.getNumberOfQuestionsBySubject(ids);
            int answered = db.getNumberOfAnsweredQuestionsBySubject(ids);
            int right = db.getNumberOfRightQuestionsBySubject(ids);
            subject.setRightPercentage(percent(right, total));
            subject.setTotalPercentage(percent(answered, total));
            totalQuestions += total;
            answeredQuestions += answered;
            rightQuestions += right;

            globalVariable.getSubjectList().add(subject);
            globalVariable.getLessonsList().add(lessonList);
        }

        globalVariable.getSubjectPIRList().clear();
        // Reset before the loop so the flag reflects only this pass. It turns true when any PIR
        // subject has more answered than right questions, for example 5 answered and 3 right.
        globalVariable.setAtLessOneWrongQuestion(false);
        for (Subject subject : db.getAllPIRSubjects()) {
            int total = db.getNumberOfPIRQuestionsBySubject(subject.getId());
            int answered = db.getNumberOfAnsweredPIRQuestionsBySubject(subject.getId());
            int right = db.getNumberOfRightPIRQuestionsBySubject(subject.getId());
            if (answered > right) globalVariable.setAtLessOneWrongQuestion(true);
            subject.setRightPercentage(percent(right, total));
            subject.setTotalPercentage(percent(answered, total));
            totalQuestions += total;
            answeredQuestions += answered;
            rightQuestions += right;

            globalVariable.getSubjectPIRList().add(subject);
        }

        // Example: 200 questions, 150 answered and 90 right give 75 for the total ring and 45 for
        // the right ring.
        globalVariable.setTotalPercent(percent(answeredQuestions, totalQuestions));
        globalVariable.setPercentOK(percent(rightQuestions, totalQuestions));
        // Set last. While it stays true, later starts of this screen take the showFigures branch
        // and skip the database.
        globalVariable.setStatisticsUpdated(true);

        showFigures();
    }

    // Integer division truncates, so 2 of 3 gives 66. No questions gives 0.
    private int percent(int part, int total) {
        return total > 0 ? part * 100 / total : 0;
    }

    /**
     * Both rings restart from empty on every call. doughnutKO shows the answered percent,
     * doughnutOK shows the right percent, and the text repeats the answered percent.
     */
    private void showFigures() {
        doughnutKO.setPercentForMainScreen(globalVariable.getTotalPercent());
        doughnutOK.setPercentForMainScreen(globalVariable.getPercentOK());
        percentText.setText(globalVariable.getTotalPercent() + "%");
        // The score is looked up by database name, so it follows whichever database the session
        // currently names.
        scoreText.setText(getString(R.string.score) + " " + session.getUserScore(session.getDatabaseName()));
    }
}
