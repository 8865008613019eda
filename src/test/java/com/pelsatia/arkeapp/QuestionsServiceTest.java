package com.pelsatia.arkeapp;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;

import com.pelsatia.arkeapp.helper.SQLiteHandler;
import com.pelsatia.arkeapp.helper.SessionManager;
import com.pelsatia.arkeapp.menu.settings.Settings;
import com.pelsatia.arkeapp.questionsservice.QuestionFromDatabase;
import com.pelsatia.arkeapp.questionsservice.SubjectFromDatabase;
import com.pelsatia.arkeapp.volley.AppController;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionsServiceTest {

    private HttpServer api;
    private AppController app;
    private SessionManager session;

    @Before
    public void setUp() throws Exception {
        api = Fixtures.questionsApi();
        app = (AppController) RuntimeEnvironment.getApplication();
        session = new SessionManager(app);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        api.stop(0);
    }

    @Test
    public void firstStartLoadsEveryTableThroughTheApi() throws Exception {
        Robolectric.buildActivity(ArkeApp.class).setup();
        Fixtures.waitFor(() -> app.getStatisticsUpdated());

        SQLiteHandler db = new SQLiteHandler(app, session.getDatabaseName());
        SubjectFromDatabase[] subjects = Fixtures.read("subject", SubjectFromDatabase[].class);
        assertEquals(Fixtures.read("question", QuestionFromDatabase[].class).length, db.getAllQuestions().size());
        assertEquals(Fixtures.read("question_pir", Object[].class).length, db.getAllPIRQuestions().size());
        assertEquals(Fixtures.read("lesson", Object[].class).length, db.getAllLessons().size());
        assertEquals(Fixtures.read("activity_glossary", Object[].class).length, db.getGlossaryTerms().size());
        assertEquals(subjects.length, app.getSubjectList().size());
        assertEquals(subjects.length, app.getLessonsList().size());
        assertEquals(Fixtures.read("subject_pir", Object[].class).length, app.getSubjectPIRList().size());
        // Accents survive the download
        assertEquals(subjects[0].getSubject(), app.getSubjectList().get(0).getSubject());
        assertTrue(session.questionsAreLoaded(session.getDatabaseName()));
    }

    @Test
    public void updateFromSettingsReplacesTheData() throws Exception {
        SQLiteHandler db = Fixtures.loadSampleData();
        int questions = db.getAllQuestions().size();
        db.updateQuestionState(db.getAllQuestions().get(0).getId(), "1");
        session.setUserScore(session.getDatabaseName(), 9);

        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.update_questions).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixtures.waitFor(() -> settings.getString(R.string.updated).equals(ShadowToast.getTextOfLatestToast()));
        Fixtures.waitFor(() -> app.getStatisticsUpdated());

        assertEquals(questions, db.getAllQuestions().size());
        assertEquals(0, db.getAllQuestions().get(0).getAnswered());
        assertEquals(0, (int) session.getUserScore(session.getDatabaseName()));
        assertEquals(db.getAllSubjects().size(), app.getSubjectList().size());
    }

    @Test
    public void withoutNetworkNothingIsLoadedOrDeleted() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // First start: a message, nothing stored, and the next start tries again
        ArkeApp main = Robolectric.buildActivity(ArkeApp.class).setup().get();
        Fixtures.idle(3000);
        assertEquals(main.getString(R.string.no_network_message), ShadowToast.getTextOfLatestToast());
        SQLiteHandler db = new SQLiteHandler(app, session.getDatabaseName());
        assertEquals(0, db.getAllQuestions().size());
        assertFalse(session.questionsAreLoaded(session.getDatabaseName()));

        // Update from Settings: a message, and the stored questions stay
        ShadowToast.reset();
        db = Fixtures.loadSampleData();
        int questions = db.getAllQuestions().size();
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.update_questions).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixtures.idle(3000);
        assertEquals(settings.getString(R.string.no_network_message), ShadowToast.getTextOfLatestToast());
        assertEquals(questions, db.getAllQuestions().size());
    }
}
