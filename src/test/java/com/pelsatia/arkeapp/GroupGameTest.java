package com.pelsatia.arkeapp;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pelsatia.arkeapp.groupgame.GroupGame;
import com.pelsatia.arkeapp.groupgame.JoinGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

import stubs.GameServer;

import static com.pelsatia.arkeapp.Fixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group game against the game-server stand-in, reached through the JVM's http proxy. */
@RunWith(RobolectricTestRunner.class)
public class GroupGameTest {

    private static final String PIN = "1234";

    private GameServer server;

    @Before
    public void startServer() throws Exception {
        resetJoinState();
        // Frames only as the test moves the clock: running animations must not carry it along
        ShadowChoreographer.setPaused(true);
        server = GameServer.start(0, PIN);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        ShadowChoreographer.setPaused(false);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
        resetJoinState();
    }

    @Test
    public void playerJoinsAnswersTimesOutSeesTheResultsAndExits() throws Exception {
        Fixtures.loadSampleData();
        ArkeApp main = Robolectric.buildActivity(ArkeApp.class).setup().get();
        main.findViewById(R.id.group_game).performClick();
        JoinGame join = Fixtures.next(main, JoinGame.class);
        ((EditText) join.findViewById(R.id.pin)).setText(PIN);
        join.findViewById(R.id.join).performClick();
        waitFor(() -> shadowOf(join).peekNextStartedActivity() != null);
        GroupGame game = Fixtures.next(join, GroupGame.class);
        assertEquals(game.getString(R.string.pin) + ": " + PIN, text(game, R.id.pin));
        String score = game.getString(R.string.score);

        // First question, 4 answers, the 2nd right: 3-2-1, then the buttons
        server.openQuestion(6, 4, 2);
        waitFor(() -> "3".equals(text(game, R.id.message)));
        run(1200);
        assertEquals("2", text(game, R.id.message));
        run(1000);
        assertEquals("1", text(game, R.id.message));
        run(2000);
        assertTrue(visible(game, R.id.answers));
        game.findViewById(R.id.answer2).performClick();
        waitFor(() -> (score + " 10").equals(text(game, R.id.score)));
        run(1100);
        assertTrue(visible(game, R.id.results));
        assertFalse(visible(game, R.id.answers));
        assertEquals("+10", text(game, R.id.increaseScore));
        assertEquals(100f, ring(game, R.id.doughnutOK), 0f);
        run(3000);
        assertTrue(visible(game, R.id.startBox));
        assertFalse(visible(game, R.id.results));

        // 3 answers, a wrong one: the score stays, the gain is 0
        askAndShowAnswers(game, 6, 3, 1);
        assertTrue(visible(game, R.id.answers_3));
        game.findViewById(R.id.answer_3_3).performClick();
        waitFor(() -> "Has fallado".equals(text(game, R.id.resultMessage)));
        assertEquals("+0", text(game, R.id.increaseScore));
        assertEquals(score + " 10", text(game, R.id.score));
        run(4100);

        // 2 answers, none given: the time-out comes 6*1000-900 ms after the start reply
        askAndShowAnswers(game, 6, 2, 1);
        run(300);
        assertTrue(visible(game, R.id.answers_2));
        run(700);
        assertFalse(visible(game, R.id.answers_2));
        assertEquals("Tiempo agotado", text(game, R.id.resultMessage));
        assertEquals("+0", text(game, R.id.increaseScore));
        run(4100);

        // The host ends the game: position and score from the server, the tallies of this device
        server.endGame();
        waitFor(() -> visible(game, R.id.totalResult));
        assertEquals(game.getString(R.string.position) + " 1", text(game, R.id.resultPosition));
        assertEquals("10", text(game, R.id.totalScore));
        assertEquals("1 " + game.getString(R.string.successes) + " (50%)", text(game, R.id.right));
        assertEquals("1 " + game.getString(R.string.failures) + " (50%)", text(game, R.id.wrong));
        // OK: waiting again, and the server's repeated "results" reply is not shown twice
        game.findViewById(R.id.ok).performClick();
        run(2500);
        assertTrue(visible(game, R.id.startBox));
        assertFalse(visible(game, R.id.totalResult));
        assertEquals(score + " 0", text(game, R.id.score));

        // Exit, with the main thread free as on a phone: the screen change runs as soon as it is
        // posted, and the stand-in no longer has the player
        String player = ReflectionHelpers.getStaticField(JoinGame.class, "playerId") + "|" + PIN;
        game.findViewById(R.id.exit).performClick();
        for (int i = 0; i < 100000 && shadowOf(game).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
        assertEquals("-", post("StartServlet", player));
        Fixtures.next(game, JoinGame.class);
        assertEquals(game.getString(R.string.player_removed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinErrorsANewGameAndTheHostClosingIt() throws Exception {
        JoinGame join = Robolectric.buildActivity(JoinGame.class).setup().get();
        EditText pin = join.findViewById(R.id.pin);
        join.findViewById(R.id.join).performClick();
        assertEquals(join.getString(R.string.empty_pin), ShadowToast.getTextOfLatestToast());
        pin.setText("9999");
        join.findViewById(R.id.join).performClick();
        waitFor(() -> join.getString(R.string.wrong_pin).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(join).getNextStartedActivity());
        assertFalse(join.isFinishing());
        assertEquals(0, (int) ReflectionHelpers.getStaticField(JoinGame.class, "playerId"));

        // A score left from an earlier game: the first question of the new one ("start1|08|4")
        // clears it, and its time-out comes 8*1000-900 ms after the reply
        ReflectionHelpers.setStaticField(GroupGame.class, "score", "30");
        pin.setText(PIN);
        join.findViewById(R.id.join).performClick();
        waitFor(() -> shadowOf(join).peekNextStartedActivity() != null);
        GroupGame game = Fixtures.next(join, GroupGame.class);
        String score = game.getString(R.string.score);
        assertEquals(score + " 30", text(game, R.id.score));
        server.openQuestion(8, 4, 1);
        waitFor(() -> "3".equals(text(game, R.id.message)));
        assertEquals(score + " 0", text(game, R.id.score));
        assertEquals("0", ReflectionHelpers.getStaticField(GroupGame.class, "score"));
        run(6500);
        assertTrue(visible(game, R.id.answers));
        run(700);
        assertEquals("Tiempo agotado", text(game, R.id.resultMessage));
        run(4100);

        // The answer cannot be sent: the question ends all the same, and polling goes on
        askAndShowAnswers(game, 8, 4, 1);
        System.setProperty("http.proxyPort", "1");
        game.findViewById(R.id.answer1).performClick();
        waitFor(() -> visible(game, R.id.results));
        assertEquals("Sin conexión", text(game, R.id.resultMessage));
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        run(4100);

        // The host closes the game: the "-" reply clears the join state and returns to JoinGame
        server.close();
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Fixtures.next(game, JoinGame.class);
        assertTrue(game.isFinishing());
        assertFalse((boolean) ReflectionHelpers.getStaticField(JoinGame.class, "connected"));
        assertEquals("0", ReflectionHelpers.getStaticField(JoinGame.class, "pin"));
        assertEquals(0, (int) ReflectionHelpers.getStaticField(JoinGame.class, "playerId"));
    }

    // The host opens a question; runs the 3-2-1 until the answers show
    private void askAndShowAnswers(GroupGame game, int seconds, int answers, int right) throws Exception {
        server.openQuestion(seconds, answers, right);
        waitFor(() -> "3".equals(text(game, R.id.message)));
        run(4200);
    }

    /*
     * The looper's clock runs far ahead of real time here, so a poll could go out before the one
     * before it has answered. Each step first lets the app's network threads finish and post their
     * reply, as a phone's do within a poll.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        Fixtures.waitFor(() -> {
            settle();
            return condition.call();
        });
    }

    // Moves the clock in frame-sized steps: a layout pass holds the looper's queue until a frame
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            settle();
            Fixtures.idle(20);
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 500 && Thread.getAllStackTraces().keySet().stream().anyMatch(GroupGameTest::inApp); i++) {
            Thread.sleep(5);
        }
    }

    private static boolean inApp(Thread thread) {
        for (StackTraceElement frame : thread.getStackTrace()) {
            if (frame.getClassName().startsWith("com.pelsatia.arkeapp.groupgame.")) return true;
        }
        return false;
    }

    private static void resetJoinState() {
        ReflectionHelpers.setStaticField(JoinGame.class, "playerId", 0);
        ReflectionHelpers.setStaticField(JoinGame.class, "pin", "");
        ReflectionHelpers.setStaticField(JoinGame.class, "connected", false);
        ReflectionHelpers.setStaticField(GroupGame.class, "score", "0");
        ReflectionHelpers.setStaticField(GroupGame.class, "rightAnswers", 0);
        ReflectionHelpers.setStaticField(GroupGame.class, "wrongAnswers", 0);
        ReflectionHelpers.setStaticField(GroupGame.class, "resultsViewed", false);
        ReflectionHelpers.setStaticField(GroupGame.class, "responseOK", false);
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static float ring(Activity activity, int id) {
        return ReflectionHelpers.getField(activity.findViewById(id), "percent");
    }

    // A request to the stand-in as the app sends it, through the proxy
    private static String post(String servlet, String body) throws Exception {
        URLConnection conn = new URL("http://game-server.example/" + servlet).openConnection();
        conn.setDoOutput(true);
        try (Writer out = new OutputStreamWriter(conn.getOutputStream())) {
            out.write(body);
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
            return in.readLine();
        }
    }
}
