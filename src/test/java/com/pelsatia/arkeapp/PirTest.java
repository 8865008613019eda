/*
 * Drives the PIR screens through clicks, starting each test from the sample data that setUp
 * stores. A question on screen is matched to its database row by its text. Progress is read from
 * the "n/total" counter. The simulation's stored state is checked in the session across destroyed
 * activities: its started flag, its index and its right answers. The sim's question order is
 * checked in the stored table.
 */
package com.pelsatia.arkeapp;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.pelsatia.arkeapp.helper.SQLiteHandler;
import com.pelsatia.arkeapp.helper.SessionManager;
import com.pelsatia.arkeapp.questionsservice.Question;
import com.pelsatia.arkeapp.questionsservice.QuestionFromDatabase;
import com.pelsatia.arkeapp.questionsservice.QuestionPIRFromDatabase;
import com.pelsatia.arkeapp.questionsservice.SubjectFromDatabase;
import com.pelsatia.arkeapp.results.Results;
import com.pelsatia.arkeapp.subjects.Subject;
import com.pelsatia.arkeapp.subjects.SubjectsListPIR;
import com.pelsatia.arkeapp.tests.Test;
import com.pelsatia.arkeapp.volley.AppController;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.pelsatia.arkeapp.Fixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The PIR subjects, the full and short simulations, the failed questions, and the main screen's
 * test of the subject-bank questions flagged v_pir.
 */
@RunWith(RobolectricTestRunner.class)
public class PirTest {

    /**
     * Fresh for each test, from setUp. dbName is the key for the session's per-database values.
     */
    private SQLiteHandler db;
    private SessionManager session;
    private String dbName;

    @Before
    public void setUp() throws Exception {
        // AsyncTask background work runs inline on the calling thread, so its results are in place
        // once a click returns and the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        db = Fixtures.loadSampleData();
        session = new SessionManager(RuntimeEnvironment.getApplication());
        dbName = session.getDatabaseName();
    }

    @org.junit.Test
    public void subjectRowShowsItsPercentAndOpensItsQuestions() {
        // Subject id 2 is the second row of the PIR list, the row clicked below.
        List<Question> evolutiva = db.getPIRQuestionsBySubject(2);
        // One right answer out of the subject's questions. With 3 questions, the row would show
        // 100/3 = 33%.
        db.updatePIRQuestionState(evolutiva.get(0).getId(), "1");

        SubjectsListPIR list = pirList();
        ListView rows = list.findViewById(R.id.listView);
        assertEquals(db.getAllPIRSubjects().size(), rows.getAdapter().getCount());
        // The list has been laid out by setup, so child 1 is the second visible row.
        View row = rows.getChildAt(1);
        assertEquals("Psicología Evolutiva", text(row, R.id.lesson_title));
        assertEquals(100 / evolutiva.size() + "%", text(row, R.id.percent));

        rows.performItemClick(row, 1, 1);
        Test test = Fixtures.next(list, Test.class);
        assertEquals("Psicología Evolutiva", text(test, R.id.test_title_2));
        // The draw order is not fixed, so the question is only checked for membership in the
        // subject's set.
        start(test, R.id.start);
        assertEquals("1/" + evolutiva.size(), text(test, R.id.percent));
        assertTrue(texts(evolutiva).contains(text(test, R.id.question_text)));
    }

    @org.junit.Test
    public void fullSimulationIsStoredResumedAfterLeavingAndEndedByTheResults() {
        // The controller is kept so the first activity can be destroyed later, as leaving the
        // screen does.
        ActivityController<Test> first = simulation();
        Test test = first.get();
        // With no started sim, there is no memori panel to resume from.
        assertEquals(View.VISIBLE, test.findViewById(R.id.start).getVisibility());
        assertEquals(View.GONE, test.findViewById(R.id.memori).getVisibility());
        start(test, R.id.start);
        // Read after Start, which stores the drawn questions in the order they are shown.
        List<Question> sim = db.getAllPIRSimQuestions();
        assertTrue(session.getSimStarted(dbName));
        assertEquals(sim.get(0).getQuestion(), text(test, R.id.question_text));
        int size = sim.size();
        assertEquals("1/" + size, text(test, R.id.percent));

        answer(test, sim, true);
        test.findViewById(R.id.next).performClick();
        // Gives the next question and its answers time to appear.
        Fixtures.idle(3700);
        String onScreen = text(test, R.id.question_text);
        assertEquals(sim.get(1).getQuestion(), onScreen);

        // The on-screen back opens Results mid-way, and the sim stays started
        test.findViewById(R.id.back).performClick();
        Fixtures.next(test, Results.class);
        // Destroying the screen keeps the started flag; only the end of the simulation clears it.
        first.pause().stop().destroy();
        assertTrue(session.getSimStarted(dbName));

        test = simulation().get();
        // Found a started sim: Start is INVISIBLE rather than GONE, while memori offers to resume.
        assertEquals(View.VISIBLE, test.findViewById(R.id.memori).getVisibility());
        assertEquals(View.INVISIBLE, test.findViewById(R.id.start).getVisibility());

        start(test, R.id.continue_sim);
        // Resumes at the question left on screen, which is the second one, hence the counter reads
        // 2.
        assertEquals(onScreen, text(test, R.id.question_text));
        assertEquals("2/" + size, text(test, R.id.percent));
        // Answer every question left rightly; the first one's right answer was kept
        while (true) {
            answer(test, sim, true);
            // The loop stops on the answer that shows view_results, so next is not tapped after
            // the last question.
            if (test.findViewById(R.id.view_results).getVisibility() == View.VISIBLE) break;
            test.findViewById(R.id.next).performClick();
            Fixtures.idle(3700);
        }
        test.findViewById(R.id.view_results).performClick();
        Results results = Fixtures.next(test, Results.class);
        assertEquals(size + " " + results.getString(R.string.successes) + " (100%)", text(results, R.id.right));
        // Opening the results from the end clears the started flag, unlike the back button partway
        // through.
        assertFalse(session.getSimStarted(dbName));
    }

    @org.junit.Test
    public void shortSimulationHasTwentyFiveQuestions() {
        SubjectsListPIR list = pirList();
        list.findViewById(R.id.global_short).performClick();
        Test test = Fixtures.next(list, Test.class);
        start(test, R.id.start);
        // 25 questions are drawn from the sample as loaded.
        assertEquals("1/25", text(test, R.id.percent));
    }

    @org.junit.Test
    public void failedQuestionsButtonOpensOnlyTheQuestionsStoredWrong() {
        List<Question> pir = db.getAllPIRQuestions();
        // Positions 3 and 20 are wrong, while position 5 is right and must stay out of the failed
        // set.
        List<Question> wrong = Arrays.asList(pir.get(3), pir.get(20));
        for (Question q : wrong) db.updatePIRQuestionState(q.getId(), "-1");
        db.updatePIRQuestionState(pir.get(5).getId(), "1");

        SubjectsListPIR list = pirList();
        assertTrue(list.findViewById(R.id.wrong_questions).isEnabled());
        list.findViewById(R.id.wrong_questions).performClick();
        Test test = Fixtures.next(list, Test.class);
        start(test, R.id.start);
        // Only the two wrong questions are drawn, so the counter shows 2 in all.
        assertEquals("1/2", text(test, R.id.percent));
        assertTrue(texts(wrong).contains(text(test, R.id.question_text)));
    }

    @org.junit.Test
    public void mainScreenPirTestHoldsTheSubjectQuestionsFlaggedPir() throws Exception {
        ArkeApp main = Robolectric.buildActivity(ArkeApp.class).setup().get();
        main.findViewById(R.id.pir_test).performClick();
        Test test = Fixtures.next(main, Test.class);
        start(test, R.id.start);
        List<String> flagged = new ArrayList<>();
        // The expected set is built from the JSON file, not from the app's own database query.
        for (QuestionFromDatabase q : Fixtures.read("question", QuestionFromDatabase[].class)) {
            if (q.getVPir().equals("1")) flagged.add(q.getQuestion());
        }
        assertEquals("1/" + flagged.size(), text(test, R.id.percent));
        assertTrue(flagged.contains(text(test, R.id.question_text)));
    }

    @org.junit.Test
    public void simulationsTakeTheirCountPerSubjectPosition() throws Exception {
        // A subject short of its count ends the draw: the sample's second subject holds 3 of its
        // 27, so the full simulation keeps only the first subject's 11
        assertEquals(11, db.getPIRQuestionsSimulation().size());

        // Each call stores the sample questions again, so after the loop every question is held
        // nine times. The second subject's 3 questions become 27, exactly its count.
        QuestionPIRFromDatabase[] sample = Fixtures.read("question_pir", QuestionPIRFromDatabase[].class);
        for (int i = 0; i < 8; i++) db.addPIRQuestion(Arrays.asList(sample));
        // Counts follow the order of the PIR subject list and add up to 225. The short draw's
        // counts add up to 25, and its third position takes 0.
        assertEquals(Arrays.asList(11, 27, 4, 10, 9, 10, 68, 10, 11, 6, 59), countsPerPosition(db.getPIRQuestionsSimulation()));
        assertEquals(Arrays.asList(1, 3, 0, 1, 1, 1, 8, 1, 1, 1, 7), countsPerPosition(db.getPIRQuestionsShortSimulation()));

        Test test = simulation().get();
        start(test, R.id.start);
        // 225 is the sum of the full simulation's per-position counts above.
        assertEquals("1/225", text(test, R.id.percent));
    }

    @org.junit.Test
    public void continueResumesAtTheStoredIndexAndNewStartsOver() {
        // Paused before its first question shows: the stored index is -1, read as the first one
        ActivityController<Test> run = simulation();
        // No idle after the tap, so the first question has not shown yet when the screen is
        // destroyed.
        run.get().findViewById(R.id.start).performClick();
        run.pause().stop().destroy();
        // Read only after Start has stored the draw.
        List<Question> sim = db.getAllPIRSimQuestions();

        run = simulation();
        Test test = run.get();
        // Continue reuses the stored draw instead of drawing a new one.
        start(test, R.id.continue_sim);
        assertEquals(sim.get(0).getQuestion(), text(test, R.id.question_text));
        answer(test, sim, true);
        test.findViewById(R.id.next).performClick();
        Fixtures.idle(3700);
        // Skipping stores the new order, so the skipped question moves to the end
        test.findViewById(R.id.next_question).performClick();
        Fixtures.idle(3700);
        String onScreen = text(test, R.id.question_text);
        // The second question was skipped, so the third one shows.
        assertEquals(sim.get(2).getQuestion(), onScreen);
        run.pause().stop().destroy();
        // The stored order is now [q0, q2, ..., q1], so q2 on screen sits at index 1.
        assertEquals(1, (int) session.getSimQuestionsId(dbName));
        // Only q0 was answered, and it was answered right.
        assertEquals(1, (int) session.getSimRightAnswers(dbName));
        List<Question> stored = db.getAllPIRSimQuestions();
        assertEquals(sim.get(1).getQuestion(), stored.get(stored.size() - 1).getQuestion());
        // Opened and left before Continue is tapped: the stored place and score stay
        simulation().pause().stop().destroy();
        assertEquals(1, (int) session.getSimQuestionsId(dbName));
        assertEquals(1, (int) session.getSimRightAnswers(dbName));

        run = simulation();
        test = run.get();
        start(test, R.id.continue_sim);
        assertEquals(onScreen, text(test, R.id.question_text));
        // The counter is the stored index plus one: 1 + 1 = 2.
        assertEquals("2/" + sim.size(), text(test, R.id.percent));
        run.pause().stop().destroy();

        // New draws and stores a fresh sim from its first question, with no right answers
        run = simulation();
        test = run.get();
        start(test, R.id.new_sim);
        assertEquals("1/" + sim.size(), text(test, R.id.percent));
        // The first question of the newly stored draw, which may differ from the old one.
        assertEquals(db.getAllPIRSimQuestions().get(0).getQuestion(), text(test, R.id.question_text));
        run.pause();
        // After a pause, the session holds index 0 and no right answers for the new sim.
        assertEquals(0, (int) session.getSimQuestionsId(dbName));
        assertEquals(0, (int) session.getSimRightAnswers(dbName));
    }

    @org.junit.Test
    public void continuedSimulationStoresItsAnswersOnTheQuestionsShown() throws Exception {
        // Subject 1's questions come last, so no sim row number is the id of the question it holds
        session.setDatabaseName("invertida");
        // A separate database, so the sample database stays as setUp stored it. The session name
        // is switched first, so the screens open this database.
        db = new SQLiteHandler(RuntimeEnvironment.getApplication(), "invertida");
        List<QuestionPIRFromDatabase> pir = Arrays.asList(Fixtures.read("question_pir", QuestionPIRFromDatabase[].class));
        Collections.reverse(pir);
        db.addPIRQuestion(pir);
        db.addPIRSubject(Arrays.asList(Fixtures.read("subject_pir", SubjectFromDatabase[].class)));
        session.setQuestionsLoaded("invertida", true);

        // Maps each question's text to the state it should end with: 1 for right, -1 for wrong.
        // Questions left out should end at 0.
        Map<String, Integer> expected = new HashMap<>();
        ActivityController<Test> run = simulation();
        Test test = run.get();
        start(test, R.id.start);
        List<Question> sim = db.getAllPIRSimQuestions();
        // Answers right, wrong, right, then leaves through back and destroys the screen in the
        // middle of the sim.
        answerAndGoOn(test, sim, expected, true, false, true);
        test.onBackPressed();
        run.pause().stop().destroy();

        test = simulation().get();
        start(test, R.id.continue_sim);
        answerAndGoOn(test, sim, expected, true, false);
        // Every PIR question is checked, so a state written to the wrong row shows up as a
        // mismatch.
        for (Question q : db.getAllPIRQuestions()) {
            Integer state = expected.get(q.getQuestion());
            assertEquals(q.getQuestion(), state == null ? 0 : state, q.getAnswered());
        }
    }

    @org.junit.Test
    public void failedQuestionsCountOnlyPirQuestionsAnsweredWrong() {
        db.updateQuestionState(db.getAllQuestions().get(0).getId(), "-1");
        db.updatePIRQuestionState(db.getAllPIRQuestions().get(0).getId(), "1");
        SubjectsListPIR list = pirList();
        // The subject-bank miss does not enable the PIR failed-questions button.
        assertFalse(list.findViewById(R.id.wrong_questions).isEnabled());

        // A miss in a PIR subject's test turns the button on once its results are shown
        ListView rows = list.findViewById(R.id.listView);
        // Opens the second subject's test, as in subjectRowShowsItsPercentAndOpensItsQuestions.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Test test = Fixtures.next(list, Test.class);
        start(test, R.id.start);
        // The text is read before answering, since it is the only way to name the question missed.
        String missed = text(test, R.id.question_text);
        answer(test, db.getAllPIRQuestions(), false);
        test.findViewById(R.id.back).performClick();
        Results results = Fixtures.next(test, Results.class);
        // Back from Results returns to ArkeApp, which reads the flag again.
        results.findViewById(R.id.back).performClick();
        ArkeApp main = Fixtures.next(results, ArkeApp.class);
        assertTrue(((AppController) main.getApplication()).getAtLessOneWrongQuestion());
        main.findViewById(R.id.subjects_pir).performClick();
        list = Fixtures.next(main, SubjectsListPIR.class);
        assertTrue(list.findViewById(R.id.wrong_questions).isEnabled());
        // The failed list is exactly the single question missed in the subject test.
        assertEquals(Arrays.asList(missed), texts(db.getPIRQuestionsFailed()));
    }

    private SubjectsListPIR pirList() {
        // A new ArkeApp each time, so the list reflects the current database.
        ArkeApp main = Robolectric.buildActivity(ArkeApp.class).setup().get();
        main.findViewById(R.id.subjects_pir).performClick();
        return Fixtures.next(main, SubjectsListPIR.class);
    }

    // The full simulation as the PIR list's global_full button opens it
    private ActivityController<Test> simulation() {
        SubjectsListPIR list = pirList();
        list.findViewById(R.id.global_full).performClick();
        // started is used instead of next so callers can pause and destroy the test screen.
        return Fixtures.started(list, Test.class);
    }

    // Taps a start button and waits for the question and all its answers
    private static void start(Activity test, int button) {
        test.findViewById(button).performClick();
        // 4700 ms lets the question and all its answers appear.
        Fixtures.idle(4700);
    }

    // Taps a right (or a wrong) answer of the question on screen, then waits for the solution
    private static void answer(Activity test, List<Question> from, boolean right) {
        Question q = null;
        // Finds the question by its on-screen text, keeping the last row that matches.
        for (Question each : from) if (each.getQuestion().equals(text(test, R.id.question_text))) q = each;
        for (int id : new int[]{R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4}) {
            Button b = test.findViewById(id);
            String s = b.getText().toString();
            // Each button's text is matched against the four answers to find its validity. The
            // last test uses &&, so a text that matches no answer counts as wrong.
            boolean valid = s.equals(q.getAnswer1()) ? q.getVAnswer1() : s.equals(q.getAnswer2()) ? q.getVAnswer2()
                    : s.equals(q.getAnswer3()) ? q.getVAnswer3() : s.equals(q.getAnswer4()) && q.getVAnswer4();
            // Hidden buttons belong to questions with fewer than four answers and are skipped.
            if (b.getVisibility() == View.VISIBLE && valid == right) {
                b.performClick();
                // Leaves time for the solution to show before the next tap.
                Fixtures.idle(1300);
                return;
            }
        }
        // No visible button has the wanted validity.
        throw new AssertionError("no such answer on screen");
    }

    // Answers the questions in turn, right or wrong as given, noting each state by question text
    private static void answerAndGoOn(Activity test, List<Question> from, Map<String, Integer> states, boolean... rights) {
        for (boolean right : rights) {
            // The state is recorded before answering, while the text still names the question
            // being answered.
            states.put(text(test, R.id.question_text), right ? 1 : -1);
            answer(test, from, right);
            test.findViewById(R.id.next).performClick();
            Fixtures.idle(3700);
        }
    }

    private List<Integer> countsPerPosition(List<Question> drawn) {
        List<Integer> counts = new ArrayList<>();
        for (Subject s : db.getAllPIRSubjects()) {
            int n = 0;
            // For PIR questions, getIdLesson holds the subject id.
            for (Question q : drawn) if (q.getIdLesson() == s.getId()) n++;
            counts.add(n);
        }
        return counts;
    }

    private static List<String> texts(List<Question> questions) {
        // The tests compare questions by their text, because that is what the screen shows.
        List<String> texts = new ArrayList<>();
        for (Question q : questions) texts.add(q.getQuestion());
        return texts;
    }
}
