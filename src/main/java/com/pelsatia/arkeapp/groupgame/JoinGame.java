package com.pelsatia.arkeapp.groupgame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsatia.arkeapp.ArkeApp;
import com.pelsatia.arkeapp.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

/**
 * Sends the game PIN to the JoinServlet. The reply is the new player's id, or "-" when the server
 * refuses the PIN. On success the join state below is set and GroupGame is opened.
 */
public class JoinGame extends AppCompatActivity {

    @Bind(R.id.back) Button backBtn;

    @Bind(R.id.pin) EditText pinEtxt;

    @Bind(R.id.join) Button joinBtn;

    /** Join state read by GroupGame. GroupGame resets it (0, "0", false) when the player leaves. */
    static int playerId = 0;

    static String pin = "";

    static boolean connected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_join_game);

        ButterKnife.bind(this);

        // Back button click event listener
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JoinGame.this, ArkeApp.class);
                startActivity(intent);
                finish();

                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        // Join button click event listener
        joinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pinText = pinEtxt.getText().toString();

                // Nothing is sent for an empty PIN
                if (pinText.equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.empty_pin), Toast.LENGTH_LONG).show();
                } else {
                    joinGame(pinText);
                }
            }
        });
    }

    /**
     * Posts the PIN off the UI thread. The body is the PIN alone, e.g. "1234". The reply "-" or a
     * non-positive id means the PIN was refused.
     */
    void joinGame(final String pinText) {

        // Need a new thread for networking
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    // Prepare string to pass to servlet
                    URL url = new URL("http://game-server.example/JoinServlet");

                    URLConnection conn = url.openConnection();

                    Log.d("inputString", pinText);

                    // Write the passed string
                    conn.setDoOutput(true);
                    OutputStreamWriter out = new OutputStreamWriter(
                            conn.getOutputStream());
                    out.write(pinText);
                    out.close();

                    // Get the string returned by the servlet, keeping the last line
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    String returnString;
                    String response = "";
                    while ((returnString = in.readLine()) != null) {
                        response = returnString;
                    }

                    in.close();

                    // Parsed here so a reply that is not a number only logs, e.g. "7" gives 7
                    final int newPlayerId = response.contains("-") ? 0 : Integer.valueOf(response.trim());

                    // Handle the reply on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (newPlayerId > 0) {
                                playerId = newPlayerId;
                                pin = pinText;
                                connected = true;

                                Intent intent = new Intent(JoinGame.this, GroupGame.class);
                                startActivity(intent);
                                finish();

                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.wrong_pin), Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
            }
        });

        thread.start();
    }
}
