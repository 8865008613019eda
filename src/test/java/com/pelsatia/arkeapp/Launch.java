package com.pelsatia.arkeapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatia.arkeapp.volley.AppController;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a user does, `mvn -q test -Dtest=Launch`: the launcher ArkeApp under
 * Robolectric against the questions API stand-in, then prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        HttpServer api = Fixtures.questionsApi();
        final AppController app = (AppController) RuntimeEnvironment.getApplication();
        ArkeApp main = Robolectric.buildActivity(ArkeApp.class).setup().get();
        Fixtures.waitFor(() -> app.getStatisticsUpdated());
        System.out.println("ArkeApp, main screen:");
        print(main.findViewById(android.R.id.content));
        api.stop(0);
    }

    private static void print(View view) {
        if (view instanceof TextView) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
