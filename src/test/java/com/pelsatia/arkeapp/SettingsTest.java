/*
 * Robolectric tests of the Settings screen reached from the main screen: the per-database question
 * limit, resetting progress, unticking subjects, and the About screen's navigation. Each test
 * begins from the sample data with AsyncTasks run inline. It changes progress through the database
 * and session, then compares the application's cached lists and percentages and what later screens
 * show. The helpers main() and settings() build the main activity and open Settings through its
 * button, keeping the controller so that tests can pause it.
 */
package com.pelsatia.arkeapp;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.pelsatia.arkeapp.helper.SQLiteHandler;
import com.pelsatia.arkeapp.helper.SessionManager;
import com.pelsatia.arkeapp.lessons.Lesson;
import com.pelsatia.arkeapp.menu.settings.AboutApp;
import com.pelsatia.arkeapp.menu.settings.Settings;
import com.pelsatia.arkeapp.questionsservice.Question;
import com.pelsatia.arkeapp.subjects.Subject;
import com.pelsatia.arkeapp.subjects.SubjectsList;
import com.pelsatia.arkeapp.subjects.SubjectsListPIR;
import com.pelsatia.arkeapp.tests.Test;
import com.pelsatia.arkeapp.volley.AppController;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.pelsatia.arkeapp.Fixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Settings from the main screen (update questions is tested elsewhere) and AboutApp.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SQLiteHandler db;
    /**
     * The session and the application wrap the same Robolectric application instance.
     */
    private SessionManager session;
    private AppController app;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        db = Fixtures.loadSampleData();
        session = new SessionManager(RuntimeEnvironment.getApplication());
        app = (AppController) RuntimeEnvironment.getApplication();
    }

    @org.junit.Test
    public void maxQuestionsTypedIsTheNextTestsLength() {
        ActivityController<Settings> settings = settings(main());
        EditText max = settings.get().findViewById(R.id.max_questions);
        // "25" is what the field shows when no limit is stored for the current database.
        assertEquals("25", max.getText().toString());
        max.setText("3");
        settings.get().findViewById(R.id.back).performClick();
        // The typed value takes effect once Settings pauses, as the next test also shows. So the
        // pause comes before the test screen is opened.
        settings.pause();

        ArkeApp main = Fixtures.next(settings.get(), ArkeApp.class);
        main.findViewById(R.id.pir_test).performClick();
        Test test = Fixtures.next(main, Test.class);
        test.findViewById(R.id.start).performClick();
        // The 4700 ms wait covers both of start()'s waits in StudyPathTest (1000 + 3600) before
        // the counter is read.
        Fixtures.idle(4700);
        // "1/3" means the first of three questions, so the typed limit of 3 caps the PIR test's
        // length.
        assertEquals("1/3", text(test, R.id.percent));
    }

    @org.junit.Test
    public void emptyOrNonNumberFieldKeepsTheStoredLimitOfThisDatabase() {
        ActivityController<Settings> settings = settings(main());
        EditText max = settings.get().findViewById(R.id.max_questions);
        max.setText("7");
        // Each pause/resume cycle saves the field. "7" is stored, and the empty text and "siete"
        // that follow leave it in place.
        settings.pause().resume();
        max.setText("");
        settings.pause().resume();
        max.setText("siete");
        settings.pause();
        assertEquals(7, (int) session.getMaxQuestions(session.getDatabaseName()));
        // A freshly opened Settings reads the stored 7 back into the field.
        assertEquals("7", text(settings(main()).get(), R.id.max_questions));

        // Another database has its own limit
        session.setDatabaseName("otra");
        // No limit is stored under the new name, so the default 25 shows.
        assertEquals("25", text(Robolectric.buildActivity(Settings.class).setup().get(), R.id.max_questions));
    }

    @org.junit.Test
    public void resetProgressAfterYesClearsEveryAnswerTheScoreAndThePercentages() {
        // Every normal question is marked right and every PIR question wrong, which gives 100% and
        // at least one wrong PIR question.
        for (Question q : db.getAllQuestions()) db.updateQuestionState(q.getId(), "1");
        for (Question q : db.getAllPIRQuestions()) db.updatePIRQuestionState(q.getId(), "-1");
        session.setUserScore(session.getDatabaseName(), 7);
        Settings settings = settings(main()).get();
        assertEquals(100, app.getTotalPercent());
        assertTrue(app.getAtLessOneWrongQuestion());

        // "No" keeps everything
        settings.findViewById(R.id.reset_progress).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog, so the score stays 7.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Fixtures.idle(100);
        assertEquals(7, (int) session.getUserScore(session.getDatabaseName()));

        settings.findViewById(R.id.reset_progress).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button's label is checked literally as "Si".
        assertEquals("Si", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixtures.idle(100);
        assertEquals(settings.getString(R.string.reset_message), ShadowToast.getTextOfLatestToast());
        // The reset clears the answers of both question tables, the score, and every cached
        // percentage: the total, the subject, lesson and PIR subject percentages, and the
        // percentage right.
        for (Question q : db.getAllQuestions()) assertEquals(0, q.getAnswered());
        for (Question q : db.getAllPIRQuestions()) assertEquals(0, q.getAnswered());
        assertEquals(0, (int) session.getUserScore(session.getDatabaseName()));
        assertEquals(0, app.getTotalPercent());
        assertEquals(0, app.getPercentOK());
        assertEquals(0, app.getSubjectList().get(0).getTotalPercentage());
        assertEquals(0, app.getLessonsList().get(0).get(0).getTotalPercentage());
        assertEquals(0, app.getSubjectPIRList().get(0).getTotalPercentage());

        // The main screen shows the reset figures, and no PIR question is left to retry
        settings.findViewById(R.id.back).performClick();
        ArkeApp main = Fixtures.next(settings, ArkeApp.class);
        assertEquals("0%", text(main, R.id.percent));
        assertEquals(main.getString(R.string.score) + " 0", text(main, R.id.score));
        main.findViewById(R.id.subjects_pir).performClick();
        // With no PIR question stored as wrong, the retry-wrong-questions button is disabled.
        assertFalse(Fixtures.next(main, SubjectsListPIR.class).findViewById(R.id.wrong_questions).isEnabled());
    }

    @org.junit.Test
    public void untickedSubjectLeavesTheListsAndTheTotals() {
        // Only the second subject's questions are answered
        for (Question q : db.getQuestionsBySubject(2)) db.updateQuestionState(q.getId(), "1");
        Settings settings = settings(main()).get();
        // The second subject's answers count toward the total before it is unticked.
        assertTrue(app.getPercentOK() > 0);

        settings.findViewById(R.id.choose_subjects).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        Fixtures.idle(100);
        // The dialog lists all three subjects, with the second (id 2) at position 1.
        assertEquals(3, items.getCount());
        assertEquals("Psicobiología", items.getItemAtPosition(1));
        // Tapping the item unticks it, and the positive button then applies the choice.
        items.performItemClick(items.getChildAt(1), 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixtures.idle(100);

        List<Subject> subjects = app.getSubjectList();
        // The lists keep subjects 1 and 3, in their original order.
        assertEquals(2, subjects.size());
        assertEquals(1, subjects.get(0).getId());
        assertEquals(3, subjects.get(1).getId());
        // The lessons list is indexed like the subject list: entry i holds every lesson, and only
        // the lessons, of subject i.
        for (int i = 0; i < subjects.size(); i++) {
            List<Lesson> lessons = app.getLessonsList().get(i);
            assertEquals(db.getLessonsbySubject(subjects.get(i).getId()).size(), lessons.size());
            for (Lesson lesson : lessons) assertEquals(subjects.get(i).getId(), lesson.getIdSubject());
        }
        // The totals cover only ticked subjects. Subject 2 held all the answers, so both fall to
        // 0.
        assertEquals(0, app.getTotalPercent());
        assertEquals(0, app.getPercentOK());

        settings.findViewById(R.id.back).performClick();
        ArkeApp main = Fixtures.next(settings, ArkeApp.class);
        main.findViewById(R.id.subjects).performClick();
        ListView rows = Fixtures.next(main, SubjectsList.class).findViewById(R.id.listView);
        // The subjects screen shows only the two ticked subjects.
        assertEquals(2, rows.getAdapter().getCount());
    }

    @org.junit.Test
    public void aboutOpensAndItsBackReturnsToSettings() {
        Settings settings = settings(main()).get();
        settings.findViewById(R.id.about).performClick();
        AboutApp about = Fixtures.next(settings, AboutApp.class);
        // Each screen finishes as the other opens, so back from About starts a new Settings
        // instead of returning to a stacked one.
        assertTrue(settings.isFinishing());
        about.findViewById(R.id.back).performClick();
        Fixtures.next(about, Settings.class);
        assertTrue(about.isFinishing());
    }

    private static ArkeApp main() {
        return Robolectric.buildActivity(ArkeApp.class).setup().get();
    }

    // Opens Settings from the main screen's button, keeping its controller to pause it
    private static ActivityController<Settings> settings(ArkeApp main) {
        // The main screen's settings button opens Settings.
        main.findViewById(R.id.settings).performClick();
        return Fixtures.started(main, Settings.class);
    }
}
