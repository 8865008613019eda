/*
 * Robolectric tests of the study path on the sample data. They check the subject and lesson lists'
 * percentages and colours, the intent extras each tap sends to Test, how a test marks, stores,
 * skips and explains answers and shows glossary terms, the quarter split of a subject's global
 * test, and Results' counts and score. The helpers find the question on screen by matching its
 * text against the database. They pick an answer button by comparing its text with the right
 * answer's text. After start, next and each tap they wait fixed times with Fixtures.idle, because
 * views appear on delays.
 */
package com.pelsatia.arkeapp;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelsatia.arkeapp.helper.SQLiteHandler;
import com.pelsatia.arkeapp.helper.SessionManager;
import com.pelsatia.arkeapp.lessons.LessonsList;
import com.pelsatia.arkeapp.questionsservice.Question;
import com.pelsatia.arkeapp.results.Results;
import com.pelsatia.arkeapp.subjects.Subject;
import com.pelsatia.arkeapp.subjects.SubjectsList;
import com.pelsatia.arkeapp.tests.Test;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static com.pelsatia.arkeapp.Fixtures.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** ArkeApp → SubjectsList → LessonsList → Test → Results, on the sample data. */
@RunWith(RobolectricTestRunner.class)
public class StudyPathTest {

    /**
     * The buttons are listed in answer-slot order, so index i matches the slot that rightSlot
     * returns and that answers() builds.
     */
    private static final int[] ANSWERS = {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4};
    private SQLiteHandler db;
    private SessionManager session;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        db = Fixtures.loadSampleData();
        session = new SessionManager(RuntimeEnvironment.getApplication());
    }

    @org.junit.Test
    public void subjectsListShowsTheCheckedSubjectsAndOpensTheLessonsOfTheTappedOne() {
        for (int id : new int[]{1, 2, 4}) db.updateQuestionState(id, "1");   // 3 of subject 1's 10
        // Unticking subject 3 leaves two rows in the subjects list.
        db.updateSubjectChecked(3, "0");
        Subject first = db.getAllSubjects().get(0), second = db.getAllSubjects().get(1);

        SubjectsList list = subjects();
        ListView rows = list.findViewById(R.id.listView);
        assertEquals(2, rows.getCount());
        assertEquals(first.getCourse() + "º", text(row(rows, 0), R.id.course));
        assertEquals(first.getSubject(), text(row(rows, 0), R.id.subject_title));
        // 3 answered of subject 1's 10 questions gives 3 * 100 / 10 = 30%. Subject 2 has no
        // answers, so 0%.
        assertEquals("30%", text(row(rows, 0), R.id.percent));
        assertEquals("0%", text(row(rows, 1), R.id.percent));

        LessonsList lessons = tapRow(list, 1, LessonsList.class);
        // The lessons screen titles itself with the subject name followed by "\nTemas".
        assertEquals(second.getSubject() + "\nTemas", text(lessons, R.id.subject));
        rows = lessons.findViewById(R.id.listView);
        assertEquals(db.getLessonsbySubject(second.getId()).get(0).getLesson(), text(row(rows, 0), R.id.lesson_title));
        assertEquals(db.getLessonsbySubject(second.getId()).size(), rows.getCount());
    }

    @org.junit.Test
    public void lessonsListShowsLessonPercentagesAndStartsLessonAndGlobalTests() {
        db.updateQuestionState(1, "1");                                    // lesson 1: 1 of 3
        for (int id = 4; id <= 7; id++) db.updateQuestionState(id, "-1");  // lesson 2: all wrong
        for (int id = 8; id <= 10; id++) db.updateQuestionState(id, "1");  // lesson 3: all right
        LessonsList lessons = lessons(0);
        ListView rows = lessons.findViewById(R.id.listView);
        // Percentages count answered questions whether right or wrong, so lesson 2, with all four
        // wrong, shows 100%. Lesson 1, with 1 of 3, shows 33%. The colour marks correctness: red
        // for failures, green for all right, and light white for lesson 1's partial result.
        String[] percents = {"33%", "100%", "100%"};
        int[] colours = {R.color.lightwhite, R.color.redVivid, R.color.green};
        for (int i = 0; i < 3; i++) {
            assertEquals(percents[i], text(row(rows, i), R.id.percent));
            assertEquals(colour(colours[i]), ((TextView) row(rows, i).findViewById(R.id.percent)).getCurrentTextColor());
        }
        // Subject 1 shows no quarter buttons. quarterButtonsStartTests... checks subject 2, which
        // does.
        assertNotEquals(View.VISIBLE, lessons.findViewById(R.id.quarters).getVisibility());

        Test test = tapRow(lessons, 1, Test.class);
        // A lesson row starts test code 2 with that lesson's id. The global button starts code 1
        // with the subject's id.
        assertEquals(2, extra(test, "TEST_CODE"));
        assertEquals(2, extra(test, "ID_LESSON"));
        assertEquals(db.getLessonsbySubject(1).get(1).getLesson(), text(test, R.id.test_title_2));

        lessons = lessons(0);
        lessons.findViewById(R.id.global_test).performClick();
        test = Fixtures.next(lessons, Test.class);
        assertEquals(1, extra(test, "TEST_CODE"));
        assertEquals(1, extra(test, "ID_SUBJECT"));
    }

    @org.junit.Test
    public void aTestMarksAndStoresAnswersSkipsShowsTheGlossaryAndEndsInResults() {
        Test test = lessonTest();
        test.findViewById(R.id.start).performClick();
        // At 1000 ms the test view is up but the answers are not. By 4600 ms they are. answer2 is
        // checked because every question has at least two answers.
        Fixtures.idle(1000);
        assertEquals(View.VISIBLE, test.findViewById(R.id.test).getVisibility());
        assertEquals(View.INVISIBLE, test.findViewById(R.id.answer1).getVisibility());
        Fixtures.idle(3600);
        assertEquals(View.VISIBLE, test.findViewById(R.id.answer2).getVisibility());
        Question skipped = shown(test);
        assertEquals(expectedTerms(skipped), glossary(test));

        // next_question skips without answering. The skipped question does not count, so the next
        // one shows as 1/3.
        test.findViewById(R.id.next_question).performClick();
        Fixtures.idle(3600);
        assertEquals("1/3", text(test, R.id.percent));
        assertEquals(expectedTerms(shown(test)), glossary(test));
        assertAnswerMarked(test, true);
        // R.id.next advances after an answer, unlike next_question, which skips.
        next(test);
        assertEquals("2/3", text(test, R.id.percent));
        assertEquals(expectedTerms(shown(test)), glossary(test));
        assertAnswerMarked(test, false);

        next(test);
        assertEquals(skipped.getQuestion(), shown(test).getQuestion());   // the skipped one comes last
        tap(test, true);
        // The results button appears once the last question is answered.
        assertEquals(View.VISIBLE, test.findViewById(R.id.view_results).getVisibility());
        test.findViewById(R.id.view_results).performClick();
        Results results = Fixtures.next(test, Results.class);
        assertEquals(3, extra(results, "ANSWERED_QUESTIONS"));
        // The skipped question was answered right at the end, giving right, wrong, right: 3
        // answered, 2 right.
        assertEquals(2, extra(results, "RIGHT_ANSWERS"));
    }

    @org.junit.Test
    public void resultsCountAndScoreTheTestContinueItAndGoBackToTheMainScreen() {
        // A starting score of 10 lets the test check the gain and the floor below.
        session.setUserScore(session.getDatabaseName(), 10);
        Results results = run(lessonTest(), true, false, true);
        // Percentages are truncated: 2 of 3 gives 66%, 1 of 3 gives 33%.
        assertEquals("2 " + results.getString(R.string.successes) + " (66%)", text(results, R.id.right));
        assertEquals("1 " + results.getString(R.string.failures) + " (33%)", text(results, R.id.wrong));
        assertTrue(text(results, R.id.time).startsWith(results.getString(R.string.time_nedded)));
        Fixtures.idle(3000);
        // The gain matches 3 per right answer minus 1 per wrong one: 3*2 - 1 = 5, so 10 becomes
        // 15.
        assertEquals("+5", text(results, R.id.score));
        assertEquals(15, score());
        results.recreate();                                              // the device is turned
        Fixtures.idle(0);
        // Recreating Results does not add the gain a second time.
        assertEquals(15, score());

        results.findViewById(R.id.ok).performClick();
        Test again = Fixtures.next(results, Test.class);
        // "ok" restarts the same test, with the same code, lesson and title.
        assertEquals(2, extra(again, "TEST_CODE"));
        assertEquals(1, extra(again, "ID_LESSON"));
        assertEquals(results.getIntent().getStringExtra("TEST_TITLE"), again.getIntent().getStringExtra("TEST_TITLE"));

        results = run(again, false, false, false);                        // 3*0 - 3 stops at 0
        assertEquals("3 " + results.getString(R.string.failures) + " (100%)", text(results, R.id.wrong));
        Fixtures.idle(3000);
        assertEquals("+0", text(results, R.id.score));
        // The negative result is floored to +0, so the score stays 15 instead of dropping to 12.
        assertEquals(15, score());

        results.findViewById(R.id.back).performClick();
        ArkeApp main = Fixtures.next(results, ArkeApp.class);
        assertEquals(main.getString(R.string.score) + " 15", text(main, R.id.score));
    }

    @org.junit.Test
    public void quarterButtonsStartTestsSplitBelowAndFromTheQuartersNumber() {
        // Psicobiología has QUARTERS 3: lesson numbers 1-2 are ids 4, 5 and numbers 3-4 are ids 6, 7
        List<List<Integer>> expected = Arrays.asList(Arrays.asList(4, 5), Arrays.asList(6, 7));
        // These two buttons start test codes 3 and 4 respectively.
        int[] quarterButtons = {R.id.global_test_first_quarter, R.id.global_test_second_quarter};
        for (int i = 0; i < 2; i++) {
            LessonsList lessons = lessons(1);
            assertEquals(View.VISIBLE, lessons.findViewById(R.id.quarters).getVisibility());
            assertEquals(View.INVISIBLE, lessons.findViewById(R.id.no_quarters).getVisibility());
            lessons.findViewById(quarterButtons[i]).performClick();
            Test test = Fixtures.next(lessons, Test.class);
            assertEquals(3 + i, extra(test, "TEST_CODE"));
            start(test);
            // Each quarter test holds 6 questions from its two lessons.
            assertEquals("1/6", text(test, R.id.percent));
            HashSet<Integer> seen = new HashSet<>();
            for (int q = 0; q < 6; q++) {                                  // skipping goes round them all
                seen.add(shown(test).getIdLesson());
                test.findViewById(R.id.next_question).performClick();
                Fixtures.idle(3600);
            }
            assertEquals(new HashSet<>(expected.get(i)), seen);
        }
    }

    @org.junit.Test
    public void anAnswerIsJudgedByTheTextOnItsButtonNotByTheButtonsPlace() {
        Test test = lessonTest();
        start(test);
        rotateAnswers(test);                  // a shuffle that leaves no answer on its own button
        Button right = assertAnswerMarked(test, true);
        for (int id : ANSWERS) {              // the solution keeps only the right text's button
            // After a right answer, only the button holding the right text stays visible.
            assertEquals(id == right.getId(), test.findViewById(id).getVisibility() == View.VISIBLE);
        }

        next(test);
        rotateAnswers(test);
        // After rotation, the right answer's original button shows the next slot's text, which is
        // a wrong answer.
        Button wrong = test.findViewById(ANSWERS[rightSlot(shown(test))]);   // holds a wrong text now
        wrong.performClick();
        assertEquals(colour(R.color.redVivid), wrong.getCurrentTextColor());
        // The wrong text's answer is stored as -1 for this question.
        assertEquals(-1, stored(shown(test)));
    }

    @org.junit.Test
    public void onlyWrongQuestionsIsOfferedForStoredFailuresOfThisTestAndRunsOnlyThem() {
        db.updateQuestionState(4, "-1");                                   // a failure in lesson 2
        db.updateQuestionState(1, "1");
        // The failure belongs to lesson 2, and question 1 is right, so lesson 1's test offers no
        // retry.
        assertEquals(View.INVISIBLE, lessonTest().findViewById(R.id.checkBox_wrong_questions).getVisibility());

        db.updateQuestionState(2, "-1");
        Test test = lessonTest();
        assertEquals(View.VISIBLE, test.findViewById(R.id.checkBox_wrong_questions).getVisibility());
        test.findViewById(R.id.checkBox_wrong_questions).performClick();
        start(test);
        // With the box ticked, only the one stored failure of this lesson, question 2, is asked.
        assertEquals("1/1", text(test, R.id.percent));
        assertEquals(2, shown(test).getId());
    }

    @org.junit.Test
    public void backAfterNextCountsOnlyTheAnsweredQuestion() {
        for (boolean deviceKey : new boolean[]{true, false}) {            // onBackPressed, then goBack
            int before = score();
            Test test = lessonTest();
            start(test);
            // The first question is answered right and the test moves on. The second is left
            // unanswered before leaving.
            tap(test, true);
            next(test);
            if (deviceKey) test.onBackPressed(); else test.findViewById(R.id.back).performClick();
            Results results = Fixtures.next(test, Results.class);
            assertEquals(1, extra(results, "ANSWERED_QUESTIONS"));
            assertEquals("0 " + results.getString(R.string.failures) + " (0%)", text(results, R.id.wrong));
            // Only the answered question counts: 3 points for one right answer.
            assertEquals(before + 3, score());
        }
    }

    private SubjectsList subjects() {
        ArkeApp main = Robolectric.buildActivity(ArkeApp.class).setup().get();
        main.findViewById(R.id.subjects).performClick();
        return Fixtures.next(main, SubjectsList.class);
    }

    /**
     * subjectRow picks the row of the subjects list, and the lessons screen it opens is returned.
     */
    private LessonsList lessons(int subjectRow) { return tapRow(subjects(), subjectRow, LessonsList.class); }

    // The first lesson of the first subject: 3 questions, one of them without answers 3 and 4
    private Test lessonTest() { return tapRow(lessons(0), 0, Test.class); }

    private static <T extends Activity> T tapRow(Activity from, int position, Class<T> type) {
        ListView rows = from.findViewById(R.id.listView);
        // The tap passes the row's freshly built view together with its position and id.
        rows.performItemClick(row(rows, position), position, position);
        return Fixtures.next(from, type);
    }

    /**
     * The row is built through the adapter with no view to recycle, so each call inflates a new
     * view from the current data.
     */
    private static View row(ListView rows, int position) { return rows.getAdapter().getView(position, null, rows); }

    /**
     * The two waits add up to the 4600 ms after which the answers are visible.
     */
    private static void start(Test test) { test.findViewById(R.id.start).performClick(); Fixtures.idle(1000); Fixtures.idle(3600); }

    /**
     * This waits until the next question's answers have appeared.
     */
    private static void next(Test test) { test.findViewById(R.id.next).performClick(); Fixtures.idle(3600); }

    // Answers the test's questions right or wrong in turn and opens Results
    private Results run(Test test, boolean... rights) {
        // The first question is answered straight after start. Each later answer follows a next.
        start(test);
        for (int i = 0; i < rights.length; i++) {
            if (i > 0) next(test);
            tap(test, rights[i]);
        }
        test.findViewById(R.id.view_results).performClick();
        return Fixtures.next(test, Results.class);
    }

    /**
     * Taps a right or wrong answer and checks the marking. It checks the button colour, the
     * right/wrong image, the stored state of 1 or -1, and the exposition text, which falls back to
     * an encouragement string when the question has none. It returns the tapped button.
     */
    private Button assertAnswerMarked(Test test, boolean right) {
        Question question = shown(test);
        Button button = tap(test, right);
        assertEquals(colour(right ? R.color.green : R.color.redVivid), button.getCurrentTextColor());
        ImageView image = test.findViewById(R.id.right_wrong);
        assertEquals(right ? R.drawable.right : R.drawable.wrong, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(right ? 1 : -1, stored(question));
        assertEquals(View.VISIBLE, test.findViewById(R.id.exposition).getVisibility());
        String empty = test.getString(right ? R.string.good_lock : R.string.cheer_up);
        assertEquals(question.getExposition().isEmpty() ? empty : question.getExposition(), text(test, R.id.exposition_test));
        return button;
    }

    // Taps a shown button holding a right (or a wrong) answer and waits for the solution and exposition
    private Button tap(Test test, boolean right) {
        Question question = shown(test);
        // The slot index is applied to the list with empty answers removed. This matches only
        // while empty answers come after the right one, as in the sample question without answers
        // 3 and 4.
        String rightText = answers(question).get(rightSlot(question));
        for (int id : ANSWERS) {
            Button button = test.findViewById(id);
            // The first visible button whose text matches the wanted rightness is tapped, then
            // 1250 ms pass for the solution and exposition to show.
            if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals(rightText) == right) {
                button.performClick();
                Fixtures.idle(1250);
                return button;
            }
        }
        // Fails the test when no visible button has a text of the wanted kind.
        throw new AssertionError("no " + (right ? "right" : "wrong") + " answer on screen");
    }

    private void rotateAnswers(Test test) {
        List<String> texts = answers(shown(test));
        // Button i gets answer i+1, wrapping around. With four answers, button 4 shows answer 1;
        // with two, the buttons swap.
        for (int i = 0; i < texts.size(); i++) ((Button) test.findViewById(ANSWERS[i])).setText(texts.get((i + 1) % texts.size()));
    }

    private Question shown(Test test) {
        // The question is found by its text, and the first stored question with that text wins.
        for (Question q : db.getAllQuestions()) if (q.getQuestion().equals(text(test, R.id.question_text))) return q;
        throw new AssertionError("not a stored question: " + text(test, R.id.question_text));
    }

    private int stored(Question question) {
        // The database is read again because a Question object keeps the answered state it was
        // read with.
        for (Question q : db.getAllQuestions()) if (q.getId() == question.getId()) return q.getAnswered();
        throw new AssertionError("not stored");
    }

    private static List<String> answers(Question q) {
        List<String> texts = new ArrayList<>(Arrays.asList(q.getAnswer1(), q.getAnswer2(), q.getAnswer3(), q.getAnswer4()));
        texts.removeIf(String::isEmpty);
        return texts;
    }

    /**
     * Slot 3 (answer 4) is returned when none of the first three answers is flagged right.
     */
    private static int rightSlot(Question q) { return q.getVAnswer1() ? 0 : q.getVAnswer2() ? 1 : q.getVAnswer3() ? 2 : 3; }

    // In lesson 1 only question 3 holds glossary terms ("... el estímulo condicionado ... extinción.")
    private static List<String> expectedTerms(Question q) {
        return q.getId() == 3 ? Arrays.asList("Extinción", "Estímulo")
                : Arrays.asList("No hay ningún término en el glosario para esta pregunta");
    }

    private static List<String> glossary(Test test) {
        test.findViewById(R.id.glossary).performClick();
        // The glossary appears as a popup window, read as the application's latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView rows = popup.getContentView().findViewById(R.id.listView);
        List<String> terms = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) terms.add(text(row(rows, i), R.id.term));
        // Closing the popup lets the next call open and read a fresh one.
        popup.getContentView().findViewById(R.id.close).performClick();
        return terms;
    }

    private int score() { return session.getUserScore(session.getDatabaseName()); }

    /**
     * Returns -1 when the intent has no such extra.
     */
    private static int extra(Activity activity, String key) { return activity.getIntent().getIntExtra(key, -1); }

    /**
     * Resolves a colour resource to the int that getCurrentTextColor returns.
     */
    private static int colour(int id) { return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id); }
}
