/*
 * Plays the player side of a multi-player quiz against a remote servlet server, using the join
 * state kept in JoinGame's static fields. onResume starts waitingForStart, which polls a start
 * servlet once a second off the UI thread and handles each reply on it. A start reply counts down,
 * shows answer buttons and arms a shared time-out; a results reply shows the totals; a reply with
 * a dash returns to JoinGame. sendAnswer posts the chosen answer, and showScore shows the outcome,
 * then resumes polling four seconds later. The started and onGame flags keep a question from
 * starting twice and stop polling off screen.
 */
package com.pelsatia.arkeapp.groupgame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsatia.arkeapp.ArkeApp;
import com.pelsatia.arkeapp.R;
import com.pelsatia.arkeapp.doughnutchart.DoughnutChart;
import com.pelsatia.arkeapp.helper.SQLiteHandler;
import com.pelsatia.arkeapp.helper.SessionManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

/** This class is used to connect with the JavaServlet server */

public class GroupGame extends AppCompatActivity{

    @Bind(R.id.start_image) ImageView startImg;

    @Bind(R.id.start_image_background) ImageView startImageBackground;

    @Bind(R.id.backStarBox) Button backBtn;

    @Bind(R.id.exit) Button exitBtn;

    @Bind(R.id.message) TextView messageTxt;

    @Bind(R.id.pin) TextView pinTxt;

    @Bind(R.id.score) TextView scoreTxt;

    @Bind(R.id.square_wait) ImageView squareWait;

    @Bind(R.id.diamond_wait) ImageView diamondWait;

    @Bind(R.id.startBox) RelativeLayout startBox;

    /**
     * Three answer groups share the screen: four buttons here, three in answers3Layout and two in
     * answers2Layout. showAnswers reveals only the group that matches the count taken from the
     * start reply.
     */
    @Bind(R.id.answers) LinearLayout answersLayout;

    @Bind(R.id.answer1) Button answer1Btn;

    @Bind(R.id.answer2) Button answer2Btn;

    @Bind(R.id.answer3) Button answer3Btn;

    @Bind(R.id.answer4) Button answer4Btn;

    @Bind(R.id.shape1) ImageView shape1;

    @Bind(R.id.shape2) ImageView shape2;

    @Bind(R.id.shape3) ImageView shape3;

    @Bind(R.id.shape4) ImageView shape4;

    @Bind(R.id.answers_3) LinearLayout answers3Layout;

    @Bind(R.id.answer_3_1) Button answer31Btn;

    @Bind(R.id.answer_3_2) Button answer32Btn;

    @Bind(R.id.answer_3_3) Button answer33Btn;

    @Bind(R.id.shape_3_1) ImageView shape31;

    @Bind(R.id.shape_3_2) ImageView shape32;

    @Bind(R.id.shape_3_3) ImageView shape33;

    @Bind(R.id.answers_2) LinearLayout answers2Layout;

    @Bind(R.id.answer_2_1) Button answer21Btn;

    @Bind(R.id.answer_2_2) Button answer22Btn;

    @Bind(R.id.shape_2_1) ImageView shape21;

    @Bind(R.id.shape_2_2) ImageView shape22;

    /**
     * These are the per-question charts. showScore fills doughnutOK for a right answer and
     * doughnutKO otherwise.
     */
    @Bind(R.id.doughnutKO) DoughnutChart doughnutKO;

    @Bind(R.id.doughnutOK) DoughnutChart doughnutOK;

    @Bind(R.id.increaseScore) TextView increaseScore;

    @Bind(R.id.results) LinearLayout results;

    @Bind(R.id.resultMessage) TextView resultMessage;

    @Bind(R.id.totalResult) LinearLayout totalResult;

    @Bind(R.id.resultPosition) TextView resultPosition;

    @Bind(R.id.totalScore) TextView totalScoreTxt;

    /**
     * These are the end-of-game charts set by showResults. totalDoughnutKO is always set to 100
     * and totalDoughnutOK to the right-answer percentage.
     */
    @Bind(R.id.totalDoughnutKO) DoughnutChart totalDoughnutKO;

    @Bind(R.id.totalDoughnutOK) DoughnutChart totalDoughnutOK;

    @Bind(R.id.wrong) TextView wrongAnswersTxt;

    @Bind(R.id.right) TextView rightAnswersTxt;

    @Bind(R.id.ok) Button okResultsBtn;

    private String userName;

    private SQLiteHandler db;

    private SessionManager session;
    
    /**
     * The animations are loaded once in onCreate and reused. The same instance is started on
     * several views, as zoomIn and pushLeft are.
     */
    private Animation fadeIn, fadeInLong, fadeOut, zoomIn, fadeInExtraLong, pushLeft, rotate, rotateReverse, wait1, wait2;

    /**
     * The reply being handled. The polling and answer threads hand their own reply to their UI
     * runnable, which sets it here before reading it; the remove thread writes its unread reply.
     */
    String response = "";

    /**
     * This records whether the last question was answered right. It is set by sendAnswer's reply
     * or by the time-out, and showScore reads it to pick which chart fills and whether +10 or +0
     * is shown.
     */
    static boolean responseOK = false;

    /**
     * This is the shared handler for the answer deadline. It is static, so sendAnswer's
     * removeCallbacksAndMessages(null) clears every pending time-out on it.
     */
    static Handler timeOut = new Handler();

    /**
     * This holds the total score as text, taken from the server's ok reply or results reply. Being
     * static, it outlives the activity instance, and onResume shows it again.
     */
    static String score = "0";

    /**
     * These count right and wrong answers for the current game. They are reset on a start1 reply
     * and by the results OK button, and showResults turns them into percentages.
     */
    static int rightAnswers = 0;

    static int wrongAnswers = 0;

    /**
     * This is set once the totals screen has been closed with OK, so later results replies are
     * ignored. The next start reply clears it.
     */
    static boolean resultsViewed = false;

    /**
     * This is true from the moment a question starts, or results show, until hideAnswers or the OK
     * button clears it. While true, start and results replies are ignored and the polling loop
     * stops rescheduling itself.
     */
    boolean started = false;

    /**
     * This is set in onResume and cleared in onPause. The polling loop only reschedules while it
     * is true.
     */
    boolean onGame = false;

    int waitCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_game);

        // This must follow setContentView, since every bound view is looked up in the layout just
        // set.
        ButterKnife.bind(this);

        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in_short);
        fadeInLong = AnimationUtils.loadAnimation(this, R.anim.fade_in_long);
        fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        fadeInExtraLong = AnimationUtils.loadAnimation(this, R.anim.fade_in_extra_long);
        pushLeft = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        rotateReverse = AnimationUtils.loadAnimation(this, R.anim.rotate_reverse);
        wait1 = AnimationUtils.loadAnimation(this, R.anim.wait1);
        wait2 = AnimationUtils.loadAnimation(this, R.anim.wait2);

        // Make sure the answer buttons are hidden
        answersLayout.setVisibility(View.INVISIBLE);
        answers3Layout.setVisibility(View.INVISIBLE);
        answers2Layout.setVisibility(View.INVISIBLE);

        // Set started to false
        if (startBox.getVisibility() == View.VISIBLE) started = false;

        // SqLite database handler
        session = new SessionManager(getApplicationContext());
        // The database name comes from the session, so the session must be built first.
        db = new SQLiteHandler(getApplicationContext(), session.getDatabaseName());

        // Back button click event listener
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This leaves for the ArkeApp screen without resetting JoinGame's state or calling
                // removePlayer, unlike the exit button.
                Intent intent = new Intent(GroupGame.this, ArkeApp.class);
                startActivity(intent);
                finish();

                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        // Answer 1 button listener
        answer1Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are disabled before sending, so a second tap cannot post
                // another answer. showAnswers enables them again for the next question. The number
                // sent is the 1-based position of the tapped button.
                answer1Btn.setEnabled(false);
                answer2Btn.setEnabled(false);
                answer3Btn.setEnabled(false);
                answer4Btn.setEnabled(false);
                sendAnswer(1);
            }
        });

        // Answer 2 button listener
        answer2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer1Btn.setEnabled(false);
                answer2Btn.setEnabled(false);
                answer3Btn.setEnabled(false);
                answer4Btn.setEnabled(false);
                sendAnswer(2);
            }
        });

        // Answer 3 button listener
        answer3Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer1Btn.setEnabled(false);
                answer2Btn.setEnabled(false);
                answer3Btn.setEnabled(false);
                answer4Btn.setEnabled(false);
                sendAnswer(3);
            }
        });

        // Answer 4 button listener
        answer4Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer1Btn.setEnabled(false);
                answer2Btn.setEnabled(false);
                answer3Btn.setEnabled(false);
                answer4Btn.setEnabled(false);
                sendAnswer(4);
            }
        });

        // Answer 3_1 button listener
        answer31Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three-answer group uses the same pattern: lock all three buttons, then send
                // the 1-based choice.
                answer31Btn.setEnabled(false);
                answer32Btn.setEnabled(false);
                answer33Btn.setEnabled(false);
                sendAnswer(1);
            }
        });

        // Answer 3_2 button listener
        answer32Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer31Btn.setEnabled(false);
                answer32Btn.setEnabled(false);
                answer33Btn.setEnabled(false);
                sendAnswer(2);
            }
        });

        // Answer 3_3 button listener
        answer33Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer31Btn.setEnabled(false);
                answer32Btn.setEnabled(false);
                answer33Btn.setEnabled(false);
                sendAnswer(3);
            }
        });

        // Answer 2_1 button listener
        answer21Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two-answer group locks both buttons and sends 1 or 2.
                answer21Btn.setEnabled(false);
                answer22Btn.setEnabled(false);
                sendAnswer(1);
            }
        });

        // Answer 2_2 button listener
        answer22Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer21Btn.setEnabled(false);
                answer22Btn.setEnabled(false);
                sendAnswer(2);
            }
        });

        // Exit button listener
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This ends the player's session and returns to JoinGame; the request runs in
                // removePlayer.
                removePlayer();
            }
        });

        // OK results button listener
        okResultsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the totals screen resets the counts and the shown score for a new game
                // and returns to the waiting screen. Setting resultsViewed stops a results reply
                // that polling may still receive from reopening the totals.
                rightAnswers = 0;
                wrongAnswers = 0;
                scoreTxt.setText(getString(R.string.score) + " 0");

                started = false;
                startImg.setVisibility(View.VISIBLE);
                startImg.startAnimation(pushLeft);
                startImageBackground.setVisibility(View.VISIBLE);
                startImageBackground.startAnimation(pushLeft);
                totalResult.setVisibility(View.INVISIBLE);
                startBox.setVisibility(View.VISIBLE);
                startBox.startAnimation(pushLeft);
                totalResult.startAnimation(fadeOut);
                resultsViewed = true;
                // This restarts polling, which stopped rescheduling once started turned true for
                // the results.
                waitingForStart();
            }
        });
    }

    // Check the server if the games starts every 1 seconds
    private void waitingForStart() {

        // Handler for the 1 sec timeout to check the server
        final Handler handler = new Handler();

        // Start the "waiting for players" animation
        squareWait.startAnimation(wait1);
        diamondWait.startAnimation(wait2);

        // Each run, one second after the previous one, sends one request on a new thread. Each
        // call of waitingForStart begins its own chain of these runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Need a new thread for networking
                Thread thread = new Thread(new Runnable(){
                    @Override
                    public void run() {
                        try {
                            // Nothing is sent until JoinGame holds a nonzero player id and a pin
                            // other than empty or "0", which are the values removePlayer and a
                            // dash reply reset it to. The loop keeps running meanwhile.
                            if (JoinGame.playerId != 0 && !JoinGame.pin.equals("") && !JoinGame.pin.equals("0")) {

                                // Prepare string to pass to servlet
                                URL url = new URL("http://game-server.example/StartServlet");

                                // Pass the user ID and the Pin as a single string
                                URLConnection conn = url.openConnection();
                                // The request body is playerId|pin, for example 7|1234.
                                String inputString = JoinGame.playerId + "|" + JoinGame.pin;

                                Log.d("inputString", inputString);

                                // Write the passed string
                                conn.setDoOutput(true);
                                // With doOutput set, URLConnection sends this body as a POST. The
                                // writer uses the platform default charset.
                                OutputStreamWriter out = new OutputStreamWriter(
                                        conn.getOutputStream());
                                out.write(inputString);
                                out.close();

                                // Get the string returned by the servlet
                                BufferedReader in = new BufferedReader(
                                        new InputStreamReader(conn.getInputStream()));
                                // Only the last line of the reply is kept. If the body is empty,
                                // reply stays the current response, so the previous reply is
                                // handled again.
                                String returnString, reply = response;
                                while ((returnString = in.readLine()) != null) {
                                    reply = returnString;
                                }

                                in.close();
                                // The value is copied into a final local so the UI runnable can
                                // capture it. response itself is then written only on the UI
                                // thread.
                                final String lastReply = reply;

                                // Handle the returned string on the UI thread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                            response = lastReply;
                                            // A start reply is acted on once. started turns true
                                            // and stays so until hideAnswers runs, so the same
                                            // start reply from further polls is ignored.
                                            if (response.contains("start") && !started) {
                                                // If the response contains the string "start"
                                                // start the animation and wait for the answers
                                                // Set started to true;
                                                started = true;
                                                resultsViewed = false;

                                                // On the first question reset the score; read the answer time
                                                int time;
                                                // The answer time comes from two digits at a fixed
                                                // offset. After start1 they sit at indices 7 to 8;
                                                // after plain start they sit at 6 to 7. For a reply
                                                // shaped like start1|20|4, time is 20*1000-900 =
                                                // 19100 ms.
                                                if (response.contains("start1")) {
                                                    rightAnswers = 0;
                                                    wrongAnswers = 0;
                                                    scoreTxt.setText(getString(R.string.score) + " 0");
                                                    score = "0";
                                                    time = (Integer.valueOf(response.substring(7, 9))*1000)-900;
                                                } else {
                                                    time = (Integer.valueOf(response.substring(6, 8))*1000)-900;
                                                }

                                                // The last character gives the count passed to
                                                // showAnswers, so it must be a single digit. In
                                                // start1|20|4 it is 4.
                                                final int numberOfQuestions = Integer.valueOf(response.substring(response.length()-1));

                                                // Shows the 3 2 1 and starts game
                                                messageTxt.setText("3");
                                                // The countdown shows 3, then 2 at 1 s and 1 at 2 s.
                                                // At 3 s the waiting screen zooms away, and one
                                                // second later, 4 s after the start reply, the
                                                // answer buttons appear.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        messageTxt.setText("2");
                                                    }
                                                }, 1000);
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        messageTxt.setText("1");
                                                    }
                                                }, 2000);

                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        startBox.setVisibility(View.INVISIBLE);
                                                        startImg.setVisibility(View.INVISIBLE);
                                                        startImageBackground.setVisibility(View.INVISIBLE);
                                                        startBox.startAnimation(fadeOut);
                                                        startImg.startAnimation(zoomIn);
                                                        startImageBackground.startAnimation(zoomIn);

                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                messageTxt.setText("\u00B7\u00B7\u00B7");
                                                                showAnswers(numberOfQuestions);
                                                            }
                                                        }, 1000);
                                                    }
                                                }, 3000);

                                                // The deadline runs from the start reply, not from
                                                // when the buttons appear. With 19100 ms the buttons
                                                // are open for about 15 s. If it fires, the question
                                                // ends with the time-out message and +0; sendAnswer
                                                // cancels it first.
                                                timeOut.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        hideAnswers();
                                                        resultMessage.setText("Tiempo agotado");
                                                        responseOK = false;
                                                        showScore();
                                                    }
                                                }, time);
                                            } else if (response.contains("-")) {
                                                // This branch is checked only when the start branch
                                                // does not apply. It clears the join state to the
                                                // same values removePlayer uses and sends the player
                                                // to JoinGame.
                                                JoinGame.connected = false;
                                                JoinGame.pin = "0";
                                                JoinGame.playerId = 0;
                                                score="0";

                                                Intent intent = new Intent(GroupGame.this, JoinGame.class);
                                                startActivity(intent);
                                                finish();

                                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                            } else if (response.contains("results") && !started && !resultsViewed) {
                                                // Setting started stops the polling loop and makes
                                                // sure the totals are shown once.
                                                started = true;
                                                String position;

                                                // For a reply shaped like results|3|250, position
                                                // first becomes 3|250. Then score takes the text
                                                // after the next bar, 250, and position is cut to 3.
                                                position = response.substring(response.indexOf("|")+1);
                                                score = position.substring(position.indexOf("|")+1);
                                                position = position.substring(0, position.indexOf("|"));

                                                resultPosition.setText(getString(R.string.position) + " " + position);
                                                showResults();
                                            }
                                    }
                                });

                            }
                        } catch (Exception e) {
                            Log.d("Exception", e.toString());
                        }
                    }
                });

                thread.start();

                // This test reads started and onGame now, before this run's reply has been
                // handled. So after a start or results reply, one more request can go out before
                // the loop stops.
                if (!started && onGame) handler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    /**
     * Posts the chosen 1-based answer to the answer servlet and, on the UI thread, records the
     * outcome and shows it through showScore. The time-out is cancelled first, so it cannot also
     * end the question while the request is in flight.
     */
    private void sendAnswer(final int answer) {

        // Stop the answer timeout
        timeOut.removeCallbacksAndMessages(null);

        // Need a new thread for networking
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                try {

                    // Prepare string to pass to servlet
                    URL url = new URL("http://game-server.example/AnswerServlet");

                    // Pass the user ID and the Answer as a single string
                    URLConnection conn = url.openConnection();
                    // The body is playerId|answer, for example 7|3; the pin is not sent.
                    String inputString = JoinGame.playerId + "|" + answer;

                    Log.d("inputString", inputString);

                    // Write the passed string
                    conn.setDoOutput(true);
                    OutputStreamWriter out = new OutputStreamWriter(
                            conn.getOutputStream());
                    out.write(inputString);
                    out.close();

                    // Get the string returned by the servlet
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    // As in waitingForStart, only the last line is kept, and an empty body falls
                    // back to the current response.
                    String returnString, reply = response;
                    while ((returnString = in.readLine()) != null) {
                        reply = returnString;
                    }

                    in.close();
                    final String lastReply = reply;

                    // Show whether the answer was right on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            response = lastReply;
                            // Replies containing neither ok nor ko are ignored here. ok is tested
                            // first, so a reply containing both counts as right.
                            if (response.contains("ok") || response.contains("ko")) {
                                if (response.contains("ok")) {

                                    // The new total is the text after the first bar, so ok|30
                                    // gives 30. It replaces the score rather than adding to it.
                                    score = response.substring(response.indexOf("|")+1);

                                    scoreTxt.setText(getString(R.string.score) + " " + score);

                                    resultMessage.setText("Has acertado");

                                    rightAnswers++;
                                    responseOK = true;
                                } else {

                                    resultMessage.setText("Has fallado");

                                    wrongAnswers++;
                                    responseOK = false;
                                }
                                hideAnswers();
                                showScore();
                            }
                        }
                    });

                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                    // The time-out was already stopped, so a failed request ends the question here
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideAnswers();
                            resultMessage.setText("Sin conexión");
                            responseOK = false;
                            showScore();
                        }
                    });
                }
            }
        });

        thread.start();
    }

    /**
     * The screen change and the reset of the join state are posted to the UI thread before the
     * request is sent, so the request's "playerId|pin" is read first. The servlet reply is stored
     * but not read.
     */
    private void removePlayer() {

        final String inputString = JoinGame.playerId + "|" + JoinGame.pin;

        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                // The UI work is queued before the request starts, so the screen change does not
                // wait for the network.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JoinGame.connected = false;
                        JoinGame.pin = "0";
                        JoinGame.playerId = 0;
                        score="0";

                        Intent intent = new Intent(GroupGame.this, JoinGame.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        Toast.makeText(getApplicationContext(), getString(R.string.player_removed), Toast.LENGTH_LONG).show();
                    }
                });
                // Failures here are only logged, because the player has already been sent to
                // JoinGame.
                try {
                    // Prepare string to pass to servlet
                    URL url = new URL("http://game-server.example/RemovePlayersServlet");

                    // Pass the user ID and the Pin as a single string
                    URLConnection conn = url.openConnection();

                    Log.d("inputString", inputString);

                    // Write the passed string
                    conn.setDoOutput(true);
                    OutputStreamWriter out = new OutputStreamWriter(
                            conn.getOutputStream());
                    out.write(inputString);
                    out.close();

                    // Get the string returned by the servlet
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    String returnString;
                    while ((returnString = in.readLine()) != null) {
                        response = returnString;
                    }

                    in.close();

                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
            }
        });

        thread.start();
    }

    /**
     * Shows the single-question outcome for four seconds, then brings back the waiting screen and
     * restarts polling. Both charts are set to 0 before one of them is animated to 100.
     */
    private void showScore() {

        doughnutOK.setPercent(0);
        doughnutKO.setPercent(0);

        results.setVisibility(View.VISIBLE);
        results.startAnimation(fadeIn);

        if (responseOK) {
            doughnutKO.animateSetPercent(0);
            doughnutOK.animateSetPercent(100);
            // The shown gain is fixed at +10 or +0 and is not taken from the server's score.
            increaseScore.setText("+" + "10");
        } else {
            doughnutKO.animateSetPercent(100);
            doughnutOK.animateSetPercent(0);
            increaseScore.setText("+" + "0");
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                startImg.setVisibility(View.VISIBLE);
                startImg.startAnimation(pushLeft);
                startImageBackground.setVisibility(View.VISIBLE);
                startImageBackground.startAnimation(pushLeft);
                startBox.setVisibility(View.VISIBLE);
                startBox.startAnimation(pushLeft);
                results.setVisibility(View.INVISIBLE);
                results.startAnimation(fadeOut);
                // Polling resumes here after each question. hideAnswers has already cleared
                // started, so the new loop keeps rescheduling.
                waitingForStart();
            }
        }, 4000);
    }

    /**
     * Swaps the waiting screen for the totals: the counts with percentages, the score from the
     * results reply and the two charts.
     */
    private void showResults() {

        startImg.setVisibility(View.INVISIBLE);
        startImageBackground.setVisibility(View.INVISIBLE);
        startBox.setVisibility(View.INVISIBLE);
        startBox.startAnimation(fadeOut);
        totalResult.setVisibility(View.VISIBLE);
        totalResult.startAnimation(fadeIn);
        startImg.startAnimation(zoomIn);
        startImageBackground.startAnimation(zoomIn);

        int wrongPercent = 0;
        int rightPercent = 0;

        // The guard avoids division by zero when no answers were counted. Integer division
        // truncates, so 1 right and 2 wrong give 33% and 66%.
        if (wrongAnswers + rightAnswers > 0) {
            wrongPercent = wrongAnswers * 100 / (wrongAnswers + rightAnswers);
            rightPercent = rightAnswers * 100 / (wrongAnswers + rightAnswers);
        }

        wrongAnswersTxt.setText(wrongAnswers + " " + getString(R.string.failures) + " (" + wrongPercent + "%)");
        rightAnswersTxt.setText(rightAnswers + " " + getString(R.string.successes) + " (" + rightPercent + "%)");
        totalScoreTxt.setText(score);

        totalDoughnutKO.animateSetPercent(100);
        totalDoughnutOK.animateSetPercent(rightPercent);
    }

    /**
     * A count of 2 or 3 picks the smaller groups; any other value, including 4 or 0, shows the
     * four-button group. Re-enabling here undoes the disabling done by the answer taps and
     * hideAnswers.
     */
    private void showAnswers(int numberOfQuestions) {

        switch (numberOfQuestions) {
            case 2 :
                answers2Layout.setVisibility(View.VISIBLE);
                answers2Layout.startAnimation(fadeInLong);

                shape21.startAnimation(rotate);
                shape22.startAnimation(rotateReverse);

                answer21Btn.setEnabled(true);
                answer22Btn.setEnabled(true);

                break;
            case 3 :
                answers3Layout.setVisibility(View.VISIBLE);
                answers3Layout.startAnimation(fadeInLong);

                shape31.startAnimation(rotate);
                shape32.startAnimation(rotateReverse);
                shape33.startAnimation(rotate);

                answer31Btn.setEnabled(true);
                answer32Btn.setEnabled(true);
                answer33Btn.setEnabled(true);
                break;
            default :
                answersLayout.setVisibility(View.VISIBLE);
                answersLayout.startAnimation(fadeInLong);

                shape1.startAnimation(rotate);
                shape2.startAnimation(rotateReverse);
                shape3.startAnimation(rotate);
                shape4.startAnimation(rotateReverse);

                answer1Btn.setEnabled(true);
                answer2Btn.setEnabled(true);
                answer3Btn.setEnabled(true);
                answer4Btn.setEnabled(true);
                break;
        }
    }

    /**
     * Disables and fades out all three groups whichever one was shown, and clears started so the
     * next start reply is accepted. It is called by the time-out, by each ok or ko reply and when
     * the answer request fails.
     */
    private void hideAnswers() {

        answer1Btn.setEnabled(false);
        answer2Btn.setEnabled(false);
        answer3Btn.setEnabled(false);
        answer4Btn.setEnabled(false);
        answer31Btn.setEnabled(false);
        answer32Btn.setEnabled(false);
        answer33Btn.setEnabled(false);
        answer21Btn.setEnabled(false);
        answer22Btn.setEnabled(false);

        answersLayout.setVisibility(View.INVISIBLE);
        answersLayout.startAnimation(fadeOut);

        answers3Layout.setVisibility(View.INVISIBLE);
        answers3Layout.startAnimation(fadeOut);

        answers2Layout.setVisibility(View.INVISIBLE);
        answers2Layout.startAnimation(fadeOut);

        started = false;
    }

    /**
     * Runs after onCreate and on each return to the screen. With a valid join state it shows the
     * pin and the kept score and starts a new polling loop; otherwise it leaves for JoinGame. Here
     * connected is tested, but the pin is not compared with "0".
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resume from pause
        onGame = true;

        if (JoinGame.connected && !JoinGame.pin.equals("") && JoinGame.playerId != 0) {

            pinTxt.setText(getString(R.string.pin) + ": " + JoinGame.pin);
            scoreTxt.setText(getString(R.string.score) + " "  + score);

            waitingForStart();
        } else {
            Intent intent = new Intent(GroupGame.this, JoinGame.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * Clearing onGame stops the polling loop at its next reschedule test. A run already posted
     * still sends one more request.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pause on screen off or press off
        onGame = false;
    }
}
