/*
 * Seeds the session's database with the sample tables, then records three answered questions and a
 * score. It then starts ArkeApp and checks the percentages it computes and the texts it shows. It
 * also checks the in-memory subject and lesson lists, and that each of four buttons starts its own
 * screen.
 */
package com.pelsatia.arkeapp;

import android.widget.TextView;

import com.pelsatia.arkeapp.groupgame.JoinGame;
import com.pelsatia.arkeapp.helper.SQLiteHandler;
import com.pelsatia.arkeapp.helper.SessionManager;
import com.pelsatia.arkeapp.menu.settings.Settings;
import com.pelsatia.arkeapp.subjects.SubjectsList;
import com.pelsatia.arkeapp.subjects.SubjectsListPIR;
import com.pelsatia.arkeapp.volley.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArkeAppTest {

    @Test
    public void mainScreenShowsFiguresFromTheDatabaseAndOpensTheScreens() throws Exception {
        SQLiteHandler db = Fixtures.loadSampleData();
        // The denominator counts both banks together: subject questions and PIR questions.
        int questions = db.getAllQuestions().size() + db.getAllPIRQuestions().size();
        // State "1" marks a right answer and "-1" a wrong one. That makes three answered
        // questions, two of them right, and one of the three is in the PIR bank.
        db.updateQuestionState(db.getAllQuestions().get(0).getId(), "1");
        db.updateQuestionState(db.getAllQuestions().get(1).getId(), "-1");
        db.updatePIRQuestionState(db.getAllPIRQuestions().get(0).getId(), "1");
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // The score is stored under the session's database name.
        session.setUserScore(session.getDatabaseName(), 5);

        ArkeApp main = Robolectric.buildActivity(ArkeApp.class).setup().get();

        AppController app = (AppController) main.getApplication();
        // Int division truncates. With 70 questions, 300/70 = 4% answered and 200/70 = 2% right.
        assertEquals(3 * 100 / questions, app.getTotalPercent());
        assertEquals(2 * 100 / questions, app.getPercentOK());
        // The percent view shows the answered share, not the right share.
        assertEquals((3 * 100 / questions) + "%", ((TextView) main.findViewById(R.id.percent)).getText().toString());
        assertEquals(main.getString(R.string.score) + " 5", ((TextView) main.findViewById(R.id.score)).getText().toString());
        // Every subject is checked, with its lessons at the same index
        assertEquals(db.getAllSubjects().size(), app.getSubjectList().size());
        for (int i = 0; i < app.getSubjectList().size(); i++) {
            // Lessons are compared index by index, so list order matters, not only list size.
            assertEquals(db.getLessonsbySubject(app.getSubjectList().get(i).getId()).size(), app.getLessonsList().get(i).size());
        }
        assertEquals(db.getAllPIRSubjects().size(), app.getSubjectPIRList().size());
        // The only wrong answer is in the subject bank, not the PIR bank, and the flag stays
        // false.
        assertFalse(app.getAtLessOneWrongQuestion());

        main.findViewById(R.id.subjects).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the screen
        // started by the click just before it.
        assertEquals(SubjectsList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.subjects_pir).performClick();
        assertEquals(SubjectsListPIR.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.settings).performClick();
        assertEquals(Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.group_game).performClick();
        assertEquals(JoinGame.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After the four clicks, ArkeApp is expected to be finishing.
        assertTrue(main.isFinishing());
    }
}
