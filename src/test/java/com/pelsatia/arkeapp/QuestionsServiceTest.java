/*
 * Robolectric tests of how the app fills and refreshes its question database over the network: on
 * a first start of the main screen, through "update questions" in Settings, and with no network.
 * Each test serves the fixture JSON files from a local HttpServer that setUp starts and tearDown
 * stops. AsyncTasks run inline on the calling thread. Table sizes and cached application lists are
 * then checked against the lengths of the fixture arrays read through Fixtures.read.
 */
package com.pelsatia.arkeapp;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.pelsatia.arkeapp.helper.SQLiteHandler;
import com.pelsatia.arkeapp.helper.SessionManager;
import com.pelsatia.arkeapp.menu.settings.Settings;
import com.pelsatia.arkeapp.questionsservice.QuestionFromDatabase;
import com.pelsatia.arkeapp.questionsservice.SubjectFromDatabase;
import com.pelsatia.arkeapp.subjects.Subject;
import com.pelsatia.arkeapp.subjects.SubjectsListPIR;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionsServiceTest {

    /**
     * Replaced partway through updateFromSettingsReplacesTheData, so tearDown always stops
     * whichever server is current.
     */
    private HttpServer api;
    private AppController app;
    private SessionManager session;

    @Before
    public void setUp() throws Exception {
        api = Fixtures.questionsApi();
        app = (AppController) RuntimeEnvironment.getApplication();
        session = new SessionManager(app);
        // With this executor, an AsyncTask's background work runs synchronously on the calling
        // thread when it is executed. Results are therefore in place by the time the test waits
        // and checks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges, so no server from one
        // test outlives it.
        api.stop(0);
    }

    @Test
    public void firstStartLoadsEveryTableThroughTheApi() throws Exception {
        Robolectric.buildActivity(ArkeApp.class).setup();
        // Statistics being updated is the last step the assertions depend on, so the test waits
        // for it before reading anything.
        Fixtures.waitFor(() -> app.getStatisticsUpdated());

        // The session names the database, and it is opened under that name.
        SQLiteHandler db = new SQLiteHandler(app, session.getDatabaseName());
        SubjectFromDatabase[] subjects = Fixtures.read("subject", SubjectFromDatabase[].class);
        // Each stored table must hold exactly as many rows as its fixture array has elements.
        assertEquals(Fixtures.read("question", QuestionFromDatabase[].class).length, db.getAllQuestions().size());
        assertEquals(Fixtures.read("question_pir", Object[].class).length, db.getAllPIRQuestions().size());
        assertEquals(Fixtures.read("lesson", Object[].class).length, db.getAllLessons().size());
        assertEquals(Fixtures.read("activity_glossary", Object[].class).length, db.getGlossaryTerms().size());
        assertEquals(subjects.length, app.getSubjectList().size());
        // The lessons list holds one inner list per subject, so its size equals the subject count
        // rather than the lesson count.
        assertEquals(subjects.length, app.getLessonsList().size());
        assertEquals(Fixtures.read("subject_pir", Object[].class).length, app.getSubjectPIRList().size());
        // Accents survive the download
        assertEquals(subjects[0].getSubject(), app.getSubjectList().get(0).getSubject());
        // This flag marks the data as loaded for this database name.
        assertTrue(session.questionsAreLoaded(session.getDatabaseName()));
    }

    @Test
    public void updateFromSettingsReplacesTheData() throws Exception {
        // The sample data is stored directly, not downloaded, so the update below has existing
        // rows and progress to replace.
        SQLiteHandler db = Fixtures.loadSampleData();
        int questions = db.getAllQuestions().size();
        // Progress is recorded here so the assertions below can show that the update clears it:
        // question 0 answered, and a score of 9.
        db.updateQuestionState(db.getAllQuestions().get(0).getId(), "1");
        session.setUserScore(session.getDatabaseName(), 9);

        // The API now serves the first PIR subject renamed and a twelfth one
        api.stop(0);
        // The fixtures are copied to a temporary directory, so Fixtures.DATA stays unchanged for
        // the other tests.
        File changed = Files.createTempDirectory("data").toFile();
        for (File file : Fixtures.DATA.listFiles()) Files.copy(file.toPath(), new File(changed, file.getName()).toPath());
        Path subjectsPIR = new File(changed, "subject_pir.json").toPath();
        String json = new String(Files.readAllBytes(subjectsPIR), StandardCharsets.UTF_8);
        // The first replace renames every occurrence of the subject. The second adds a subject
        // only if the file ends its last object with "}\n]": "...}\n]" becomes "...},\n  {... 12
        // ...}\n]". With other formatting, nothing is appended and the count of 12 fails.
        json = json.replace("Psicopatología", "Psicopatología General")
                .replace("}\n]", "},\n  {\"id\": 12, \"subject\": \"Neuropsicología\", \"course\": 0, \"quarters\": 0}\n]");
        Files.write(subjectsPIR, json.getBytes(StandardCharsets.UTF_8));
        // A new server serves the changed copy.
        api = Fixtures.questionsApi(changed);

        ArkeApp main = Robolectric.buildActivity(ArkeApp.class).setup().get();
        main.findViewById(R.id.settings).performClick();
        Settings settings = Fixtures.next(main, Settings.class);
        settings.findViewById(R.id.update_questions).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The "updated" toast text signals that the update has finished.
        Fixtures.waitFor(() -> settings.getString(R.string.updated).equals(ShadowToast.getTextOfLatestToast()));
        Fixtures.waitFor(() -> app.getStatisticsUpdated());

        // The question file itself is unchanged, so the count matches. The new rows start
        // unanswered, and the score is back to 0.
        assertEquals(questions, db.getAllQuestions().size());
        assertEquals(0, db.getAllQuestions().get(0).getAnswered());
        assertEquals(0, (int) session.getUserScore(session.getDatabaseName()));
        assertEquals(db.getAllSubjects().size(), app.getSubjectList().size());

        // Materias PIR shows the new PIR subjects without a restart
        settings.findViewById(R.id.back).performClick();
        main = Fixtures.next(settings, ArkeApp.class);
        main.findViewById(R.id.subjects_pir).performClick();
        ListView rows = Fixtures.next(main, SubjectsListPIR.class).findViewById(R.id.listView);
        // Twelve rows: the eleven fixture PIR subjects plus the appended one, which sorts last at
        // index 11.
        assertEquals(12, rows.getAdapter().getCount());
        assertEquals("Psicopatología General", ((Subject) rows.getAdapter().getItem(0)).getSubject());
        assertEquals("Neuropsicología", ((Subject) rows.getAdapter().getItem(11)).getSubject());
    }

    @Test
    public void withoutNetworkNothingIsLoadedOrDeleted() throws Exception {
        // A null active network makes the app see the device as offline.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // First start: a message, nothing stored, and the next start tries again
        ArkeApp main = Robolectric.buildActivity(ArkeApp.class).setup().get();
        Fixtures.idle(3000);
        // The only visible result of the failed load is the no-network toast.
        assertEquals(main.getString(R.string.no_network_message), ShadowToast.getTextOfLatestToast());
        SQLiteHandler db = new SQLiteHandler(app, session.getDatabaseName());
        assertEquals(0, db.getAllQuestions().size());
        assertFalse(session.questionsAreLoaded(session.getDatabaseName()));

        // Update from Settings: a message, and the stored questions stay
        ShadowToast.reset();
        // The sample data is stored directly, since nothing can be downloaded here.
        db = Fixtures.loadSampleData();
        int questions = db.getAllQuestions().size();
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.update_questions).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixtures.idle(3000);
        assertEquals(settings.getString(R.string.no_network_message), ShadowToast.getTextOfLatestToast());
        // The update gives up before deleting anything, so the stored count is unchanged.
        assertEquals(questions, db.getAllQuestions().size());
    }
}
