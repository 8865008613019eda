package com.pelsatia.arkeapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelsatia.arkeapp.helper.SQLiteHandler;
import com.pelsatia.arkeapp.helper.SessionManager;
import com.pelsatia.arkeapp.questionsservice.GlossaryTermFromDatabase;
import com.pelsatia.arkeapp.questionsservice.LessonFromDatabase;
import com.pelsatia.arkeapp.questionsservice.QuestionFromDatabase;
import com.pelsatia.arkeapp.questionsservice.QuestionPIRFromDatabase;
import com.pelsatia.arkeapp.questionsservice.SubjectFromDatabase;
import com.pelsatia.arkeapp.volley.Config_URL;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubs.QuestionsApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the tests share: the questions API stand-in, the sample data it serves, the main looper.
 */
public class Fixtures {

    static final File DATA = new File("stubs/data");

    // Starts the questions API stand-in on a free port and points the app at it
    static HttpServer questionsApi() throws IOException {
        return questionsApi(DATA);
    }

    static HttpServer questionsApi(File data) throws IOException {
        HttpServer server = QuestionsApi.start(data, 0);
        Config_URL.URL_QUESTIONS = "http://127.0.0.1:" + server.getAddress().getPort() + "/android_questions_api/";
        return server;
    }

    // Stores the sample data as a finished first start does, and gives the session's database
    static SQLiteHandler loadSampleData() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(context);
        SQLiteHandler db = new SQLiteHandler(context, session.getDatabaseName());
        db.addQuestion(Arrays.asList(read("question", QuestionFromDatabase[].class)));
        db.addLesson(Arrays.asList(read("lesson", LessonFromDatabase[].class)));
        db.addSubject(Arrays.asList(read("subject", SubjectFromDatabase[].class)));
        db.addGlossary(Arrays.asList(read("activity_glossary", GlossaryTermFromDatabase[].class)));
        db.addPIRQuestion(Arrays.asList(read("question_pir", QuestionPIRFromDatabase[].class)));
        db.addPIRSubject(Arrays.asList(read("subject_pir", SubjectFromDatabase[].class)));
        session.setQuestionsLoaded(session.getDatabaseName(), true);
        return db;
    }

    static <T> T read(String table, Class<T> type) throws IOException {
        String json = new String(Files.readAllBytes(new File(DATA, table + ".json").toPath()), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, type);
    }

    // Runs the main looper half a second at a time, giving network threads time, until it holds
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(10);
            idle(500);
        }
        assertTrue(condition.call());
    }

    // Runs what the main looper has due in the next milliseconds, e.g. the answers that appear
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // The text of the TextView with this id on the screen or in the row
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // Checks that the screen opened the given activity, then builds and shows it
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return started(from, type).get();
    }

    // The same, keeping the controller to pause the activity
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
