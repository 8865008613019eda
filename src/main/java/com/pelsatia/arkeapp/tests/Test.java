/*
 * Runs one quiz session. It loads a question set from the local database according to the
 * TEST_CODE extra, shows questions one at a time with timed answer reveals, records each answer in
 * the database and hands the score to Results. onCreate loads and shuffles the questions, caps
 * maxQuestions and wires every listener. A start button animates the start box away and calls
 * setQuestionView, an answer tap calls checkAnswer and showSolution, and nextBtn or
 * nextQuestionBtn bring in the next entry of questionList. For the simulation code 6, the question
 * order and the progress are stored through SQLiteHandler and SessionManager so a later visit can
 * continue the same run.
 */
package com.pelsatia.arkeapp.tests;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsatia.arkeapp.R;
import com.pelsatia.arkeapp.glossary.Glossary;
import com.pelsatia.arkeapp.glossary.GlossaryAdapter;
import com.pelsatia.arkeapp.helper.SQLiteHandler;
import com.pelsatia.arkeapp.helper.SessionManager;
import com.pelsatia.arkeapp.questionsservice.Question;
import com.pelsatia.arkeapp.results.Results;
import com.pelsatia.arkeapp.subjects.SubjectsList;
import com.pelsatia.arkeapp.subjects.SubjectsListPIR;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Test extends AppCompatActivity {

    /**
     * Opened in onCreate on the database whose name the session returns; every question query and
     * answer update below goes through it.
     */
    SQLiteHandler db;

    @Bind(R.id.back) Button backBtn;
    @Bind(R.id.backStarBox) Button backSartBoxBtn;
    @Bind(R.id.percent) TextView questionNumber;
    @Bind(R.id.glossary) Button glossaryBtn;
    @Bind(R.id.next_question) Button nextQuestionBtn;
    @Bind(R.id.question_text) TextView questionText;
    @Bind(R.id.answer1) Button answer1Btn;
    @Bind(R.id.answer2) Button answer2Btn;
    @Bind(R.id.answer3) Button answer3Btn;
    @Bind(R.id.answer4) Button answer4Btn;
    @Bind(R.id.answer1withShape) RelativeLayout answer1Box;
    @Bind(R.id.answer2withShape) RelativeLayout answer2Box;
    @Bind(R.id.answer3withShape) RelativeLayout answer3Box;
    @Bind(R.id.answer4withShape) RelativeLayout answer4Box;
    @Bind(R.id.exposition) RelativeLayout expositionBox;
    @Bind(R.id.test) RelativeLayout testBox;
    @Bind(R.id.start) Button startBtn;
    @Bind(R.id.memori) LinearLayout memoriButtons;
    @Bind(R.id.new_sim) Button newSimBtn;
    @Bind(R.id.continue_sim) Button continueSimButton;

    @Bind(R.id.startBox) RelativeLayout startBox;
    @Bind(R.id.start_image) ImageView startImage;
    @Bind(R.id.start_image_background) ImageView startImageBackground;
    @Bind(R.id.test_title) TextView testTitle;
    @Bind(R.id.test_title_2) TextView testTitle2;

    @Bind(R.id.next) Button nextBtn;
    @Bind(R.id.view_results) Button viewResultsBtn;
    @Bind(R.id.right_wrong) ImageView rightWorng;
    @Bind(R.id.exposition_test) TextView expositionTxt;
    @Bind(R.id.scroll) ScrollView scrollView;
    @Bind(R.id.layout) RelativeLayout mainLayout;

    @Bind(R.id.checkBox_wrong_questions) CheckBox checkBoxWrongQuestions;

    /**
     * Underline images, one per possible line of the question text. drawQuestionUnderlines shows
     * index i only when the text has more than i lines, so text longer than 20 lines gets no
     * further underlines.
     */
    ImageView[] underlines = new ImageView[20];

    // List that stores all the glossary terms
    List<Glossary> allTermsGlossaryList;

    // Array that stores the question list
    List<Question> questionList, questionWrongList = new ArrayList<>();

    // Declare other variables
    Question currentQuestion;
    /**
     * questionId counts the questions drawn so far and is also the index of the next one in
     * questionList. maxQuestions is the session length after capping to the list size, and
     * rightAnswers counts correct taps. testCode picks the query in onCreate and, below 5, the
     * non-PIR update method and back screen. The last three mirror intent extras and are passed on
     * to Results.
     */
    int questionId = 0, maxQuestions = 25, rightAnswers = 0, testCode = 0, idSubject = 0, quarters = 0, idLesson = 0;

    // Popup
    LayoutInflater layoutInflater;
    View popupView;
    /**
     * Rebuilt on each glossary tap, so only the latest popup is reachable through this field.
     */
    PopupWindow popupWindow;
    List<Glossary> glossaryList;

    private Animation moveIn, fadeInLong, fadeOut, zoomIn, fadeInShort, fadeIn;

    /**
     * showResults turns true on the first answer and stays true, so back and the results button
     * open Results from then on. testStarted gates the save in onPause. answered is true between
     * an answer tap and the next question, and decides whether the question on screen counts as
     * answered.
     */
    private boolean showResults = false, testStarted = false, answered = false;
    /**
     * Milliseconds of wall-clock time when a start path ran, passed to Results as START_TIME.
     */
    private long startTime;

    private SessionManager session;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Must follow setContentView: the generated binder looks up each @Bind id in the inflated
        // layout and fails if one is absent.
        ButterKnife.bind(this);

        // These 20 views are looked up by hand rather than bound; drawQuestionUnderlines uses all
        // 20 entries with no null check, so every id must exist in the layout.
        underlines[0] = (ImageView) findViewById(R.id.underline1);
        underlines[1] = (ImageView) findViewById(R.id.underline2);
        underlines[2] = (ImageView) findViewById(R.id.underline3);
        underlines[3] = (ImageView) findViewById(R.id.underline4);
        underlines[4] = (ImageView) findViewById(R.id.underline5);
        underlines[5] = (ImageView) findViewById(R.id.underline6);
        underlines[6] = (ImageView) findViewById(R.id.underline7);
        underlines[7] = (ImageView) findViewById(R.id.underline8);
        underlines[8] = (ImageView) findViewById(R.id.underline9);
        underlines[9] = (ImageView) findViewById(R.id.underline10);
        underlines[10] = (ImageView) findViewById(R.id.underline11);
        underlines[11] = (ImageView) findViewById(R.id.underline12);
        underlines[12] = (ImageView) findViewById(R.id.underline13);
        underlines[13] = (ImageView) findViewById(R.id.underline14);
        underlines[14] = (ImageView) findViewById(R.id.underline15);
        underlines[15] = (ImageView) findViewById(R.id.underline16);
        underlines[16] = (ImageView) findViewById(R.id.underline17);
        underlines[17] = (ImageView) findViewById(R.id.underline18);
        underlines[18] = (ImageView) findViewById(R.id.underline19);
        underlines[19] = (ImageView) findViewById(R.id.underline20);

        // Get extras from intent
        testTitle.setText(getIntent().getStringExtra("TEST_TITLE"));
        testTitle2.setText(getIntent().getStringExtra("TEST_SUBTITLE"));

        // Missing extras default to 0, which for TEST_CODE selects the first case of the switch
        // below.
        testCode = getIntent().getIntExtra("TEST_CODE",0);
        idSubject = getIntent().getIntExtra("ID_SUBJECT",0);
        quarters = getIntent().getIntExtra("QUARTERS",0);
        idLesson = getIntent().getIntExtra("ID_LESSON",0);

        // Set start layout
        expositionBox.setVisibility(View.INVISIBLE);
        // Only the start box shows at first; the test box appears through a start path, the
        // exposition and results button through showSolution.
        testBox.setVisibility(View.INVISIBLE);
        viewResultsBtn.setVisibility(View.INVISIBLE);

        checkBoxWrongQuestions.setChecked(false);
        // Hidden until onCreate finds at least one wrongly answered question below.
        checkBoxWrongQuestions.setVisibility(View.INVISIBLE);

        // Skipping is blocked until setQuestionView unlocks the buttons after the last answer
        // appears.
        nextQuestionBtn.setClickable(false);

        // Get animations
        moveIn = AnimationUtils.loadAnimation(this, R.anim.move_in);
        fadeInLong = AnimationUtils.loadAnimation(this, R.anim.fade_in_long);
        fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        fadeInShort = AnimationUtils.loadAnimation(this, R.anim.fade_in_short);
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        // Session manager and SQLite database handler
        session = new SessionManager(getApplicationContext());

        // The same database name also keys every session value read and written in this class.
        db = new SQLiteHandler(this, session.getDatabaseName());

        // Each code from 0 to 8 picks one query. Codes 3 and 4 also pass quarters, and codes 5 to
        // 8 read PIR question sets.
        switch (testCode) {
            case 0:
                questionList = db.getPIRQuestions();
                break;
            case 1:
                questionList = db.getQuestionsBySubject(idSubject);
                break;
            case 2:
                questionList = db.getQuestionsByLesson(idLesson);
                break;
            case 3:
                questionList = db.getQuestionsByFirstQuarter(idSubject, quarters);
                break;
            case 4:
                questionList = db.getQuestionsBySecondQuarter(idSubject, quarters);
                break;
            case 5:
                questionList = db.getPIRQuestionsBySubject(idSubject);
                break;
            case 6:
                questionList = db.getPIRQuestionsSimulation();
                break;
            case 7:
                questionList = db.getPIRQuestionsShortSimulation();
                break;
            case 8:
                questionList = db.getPIRQuestionsFailed();
                break;
            default:
                break;
        }

        // The whole glossary is loaded once; getGlossaryTerms filters it per question.
        allTermsGlossaryList = db.getGlossaryTerms();


        questionWrongList.clear();

        // Only codes below 6 offer the wrong-only option. Any question whose answered value is
        // negative is collected, and answer taps store -1 for a wrong answer. The checkbox shows
        // only if at least one exists, and the wrong list gets its own shuffle.
        if (testCode < 6) {
            for (int i = 0; i < questionList.size(); i++) {
                if (questionList.get(i).getAnswered() < 0) questionWrongList.add(questionList.get(i));
            }

            if (questionWrongList.size() > 0) {
                checkBoxWrongQuestions.setVisibility(View.VISIBLE);
                Collections.shuffle(questionWrongList, new Random());
            }
        }

        // Session length: 225 questions for the full sim, 25 for the short one, otherwise the
        // per-database setting from the session.
        if (testCode == 6) {
            // Set number of questions
            maxQuestions = 225;
            // Check if sim is already started
            if (session.getSimStarted(session.getDatabaseName())) {
                // Show correct buttons
                memoriButtons.setVisibility(View.VISIBLE);
                // A sim left unfinished offers the new and continue buttons in place of the start
                // button.
                startBtn.setVisibility(View.INVISIBLE);
            }
        } else if (testCode == 7) {
            maxQuestions = 25;
        } else {
            // Codes 0 to 5 and 8 all use the stored per-database setting.
            maxQuestions = session.getMaxQuestions(session.getDatabaseName());
        }

        // Never ask for more questions than were loaded: a setting of 25 with 10 questions gives
        // 10. This keeps questionId from passing the end of the list as it climbs to maxQuestions.
        if (questionList.size() < maxQuestions) maxQuestions = questionList.size();

        // Arranged and select a new current question randomly
        Collections.shuffle(questionList, new Random());
        // With no questions the start button stays disabled and currentQuestion stays null.
        if (questionList.size() > 0) {
            // questionId is 0 here, so the first entry after the shuffle becomes current.
            currentQuestion = questionList.get(questionId);
            startBtn.setEnabled(true);
        } else {
            startBtn.setEnabled(false);
        }

        // Back button listener method
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both back buttons share goBack, so either one opens Results after an answer.
                goBack();

            }
        });

        // Back button listener method
        backSartBoxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                goBack();

            }
        });

        // View results at the end button listener method
        viewResultsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same hand-off as goBack. This button only becomes visible when showSolution
                // finds questionId at or past maxQuestions.
                if(showResults) {
                    Intent intent = new Intent(Test.this, Results.class);
                    intent.putExtra("TEST_TITLE", testTitle.getText());
                    intent.putExtra("TEST_SUBTITLE", testTitle2.getText());
                    intent.putExtra("MAX_QUESTIONS", maxQuestions);
                    intent.putExtra("RIGHT_ANSWERS", rightAnswers);
                    intent.putExtra("TEST_CODE", testCode);
                    intent.putExtra("ID_SUBJECT", idSubject);
                    intent.putExtra("QUARTERS", quarters);
                    intent.putExtra("ID_LESSON", idLesson);
                    // ANSWERED_QUESTIONS leaves out a question that is shown but not answered: on
                    // question 10 it is 10 if answered, otherwise 9.
                    if (answered) {
                        intent.putExtra("ANSWERED_QUESTIONS", questionId);
                    } else {
                        intent.putExtra("ANSWERED_QUESTIONS", questionId - 1);
                    }
                    // START_TIME lets Results work out the elapsed time from the moment the test
                    // began.
                    intent.putExtra("START_TIME",startTime);
                    startActivity(intent);
                    // The lines after finish still run. For code 6 they mark the sim as not
                    // started, so the next visit shows the plain start button again.
                    finish();

                    // Mark the sim as finished
                    if (testCode == 6) session.setSimStarted(session.getDatabaseName(), false);

                } else {
                    // Before any answer, showResults is false, and this leaves through
                    // onBackPressed to a subject list.
                    onBackPressed();
                }

            }
        });

        // First 'Start' button listener method
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Arms the sim progress save in onPause. The button is disabled at once, so a
                // second tap cannot begin another run; for code 6 createTest enables it again when
                // done.
                testStarted = true;
                startBtn.setEnabled(false);

                // Wrong-only mode: the session switches to the shuffled wrong list and uses its
                // size. questionId is still 0, so the first wrong question becomes current.
                if (checkBoxWrongQuestions.isChecked()) {
                    questionList.clear();
                    questionList = questionWrongList;
                    currentQuestion = questionList.get(questionId);
                    maxQuestions = questionList.size();
                }

                // The full sim first stores its question order in the background; createTest runs
                // the same start animation once the rows are written.
                if (testCode == 6) {

                    Toast.makeText(getApplicationContext(), "Creando test...", Toast.LENGTH_LONG).show();

                    new createTest().execute();

                } else {
                    // Set layers to hardware type
                    startBox.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    // Hardware layers for the start animation; showSolution sets all four back to
                    // LAYER_TYPE_NONE on the first answer.
                    testBox.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    startImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    startImageBackground.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                    // Timing starts as the start box begins to fade, one second before the first
                    // question appears.
                    startTime = System.currentTimeMillis();

                    // START ANIMATION
                    startBox.setVisibility(View.INVISIBLE);
                    startImage.setVisibility(View.INVISIBLE);
                    startImageBackground.setVisibility(View.INVISIBLE);
                    startBox.startAnimation(fadeOut);
                    startImageBackground.startAnimation(zoomIn);
                    startImage.startAnimation(zoomIn);

                    // Show Test Box with 1 second of delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 1000 ms later on the main thread, after the start animation,
                            // then draws the first question.
                            testBox.setVisibility(View.VISIBLE);
                            testBox.startAnimation(fadeInLong);

                            setQuestionView();
                        }
                    }, 1000);
                }

            }
        });

        // Create new sim listener
        newSimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts a fresh sim: testStarted arms the onPause save, and for code 6 createTest
                // replaces the stored sim questions with the list shuffled in onCreate.
                testStarted = true;
                newSimBtn.setEnabled(false);

                if (testCode == 6) {

                    Toast.makeText(getApplicationContext(), "Creando test...", Toast.LENGTH_LONG).show();

                    new createTest().execute();

                } else {

                    // Same start sequence as startBtn, without the hardware layer setup.
                    startTime = System.currentTimeMillis();

                    // START ANIMATION
                    startBox.setVisibility(View.INVISIBLE);
                    startImage.setVisibility(View.INVISIBLE);
                    startImageBackground.setVisibility(View.INVISIBLE);
                    startBox.startAnimation(fadeOut);
                    startImageBackground.startAnimation(zoomIn);
                    startImage.startAnimation(zoomIn);

                    // Show Test Box with 1 second of delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            testBox.setVisibility(View.VISIBLE);
                            testBox.startAnimation(fadeInLong);

                            setQuestionView();
                        }
                    }, 1000);

                }
            }
        });

        // Continue unfinished sim listener
        continueSimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Resumes a stored sim instead of using the list loaded in onCreate.
                testStarted = true;

                startTime = System.currentTimeMillis();

                // START ANIMATION
                startBox.setVisibility(View.INVISIBLE);
                startImage.setVisibility(View.INVISIBLE);
                startImageBackground.setVisibility(View.INVISIBLE);
                startBox.startAnimation(fadeOut);
                startImageBackground.startAnimation(zoomIn);
                startImage.startAnimation(zoomIn);


                questionList.clear();
                // Refilled from the stored sim rows, which createTest or a skip wrote in their
                // list order.
                questionList.addAll(db.getAllPIRSimQuestions());
                rightAnswers = session.getSimRightAnswers(session.getDatabaseName());
                // The stored index is the question that was on screen at the last pause, so that
                // question is shown again. Paused on question 10, the index is 9; setQuestionView
                // draws entry 9 and moves questionId to 10. A -1 saved before any question
                // appeared is clamped to 0.
                questionId = session.getSimQuestionsId(session.getDatabaseName());
                if (questionId < 0) questionId = 0;
                // The restored rightAnswers keeps the score of the earlier part of the sim.
                currentQuestion = questionList.get(questionId);


                // Show Test Box with 1 second of delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        testBox.setVisibility(View.VISIBLE);
                        testBox.startAnimation(fadeInLong);

                        setQuestionView();
                    }
                }, 1000);
            }
        });

        // Answer 1 button listener
        answer1Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Colors the tapped button green or red, updates the score and stores 1 or -1 as
                // the question's answered value. onCreate collects questions with a negative value
                // for the wrong-only option. Codes below 5 store through updateQuestionState,
                // codes 5 and above through updatePIRQuestionState.
                if (checkAnswer(answer1Btn.getText().toString())) {
                    ViewCompat.setBackgroundTintList(answer1Btn, ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.green)));
                    answer1Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.green)));
                    rightAnswers++;
                    rightWorng.setImageResource(R.drawable.right);
                    // Without an exposition, the text shown after answering is one string resource
                    // for a right answer and another for a wrong one.
                    if (currentQuestion.getExposition().equals("")) expositionTxt.setText(getString(R.string.good_lock));
                    currentQuestion.setAnswered(1);
                    if (testCode < 5) {
                        db.updateQuestionState(currentQuestion.getId(), String.valueOf(currentQuestion.getAnswered()));
                    } else {
                        db.updatePIRQuestionState(currentQuestion.getId(), String.valueOf(currentQuestion.getAnswered()));
                    }
                } else {
                    ViewCompat.setBackgroundTintList(answer1Btn, ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.redVivid)));
                    answer1Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.redVivid)));
                    rightWorng.setImageResource(R.drawable.wrong);
                    if (currentQuestion.getExposition().equals("")) expositionTxt.setText(getString(R.string.cheer_up));
                    currentQuestion.setAnswered(-1);
                    if (testCode < 5) {
                        db.updateQuestionState(currentQuestion.getId(), String.valueOf(currentQuestion.getAnswered()));
                    } else {
                        db.updatePIRQuestionState(currentQuestion.getId(), String.valueOf(currentQuestion.getAnswered()));
                    }
                }

                // answered counts this question in ANSWERED_QUESTIONS, and showResults makes back
                // and exit open Results from now on.
                answered = true;
                showResults = true;

                // showSolution locks the answer buttons at once, so a second tap on the same
                // question cannot score again.
                showSolution();
            }
        });

        // Answer 2 button listener
        answer2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same scoring and storage as the first answer button, here for the second.
                if (checkAnswer(answer2Btn.getText().toString())) {
                    ViewCompat.setBackgroundTintList(answer2Btn, ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.green)));
                    answer2Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.green)));
                    rightAnswers++;
                    rightWorng.setImageResource(R.drawable.right);
                    if (currentQuestion.getExposition().equals("")) expositionTxt.setText(getString(R.string.good_lock));
                    currentQuestion.setAnswered(1);
                    if (testCode < 5) {
                        db.updateQuestionState(currentQuestion.getId(), String.valueOf(currentQuestion.getAnswered()));
                    } else {
                        db.updatePIRQuestionState(currentQuestion.getId(), String.valueOf(currentQuestion.getAnswered()));
                    }
                } else {
                    ViewCompat.setBackgroundTintList(answer2Btn, ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.redVivid)));
                    answer2Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.redVivid)));
                    rightWorng.setImageResource(R.drawable.wrong);
                    if (currentQuestion.getExposition().equals("")) expositionTxt.setText(getString(R.string.cheer_up));
                    currentQuestion.setAnswered(-1);
                    if (testCode < 5) {
                        db.updateQuestionState(currentQuestion.getId(), String.valueOf(currentQuestion.getAnswered()));
                    } else {
                        db.updatePIRQuestionState(currentQuestion.getId(), String.valueOf(currentQuestion.getAnswered()));
                    }
                }

                answered = true;
                showResults = true;

                showSolution();
            }
        });

        // Answer 3 button listener
        answer3Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same scoring and storage as the first answer button, here for the third.
                if (checkAnswer(answer3Btn.getText().toString())) {
                    ViewCompat.setBackgroundTintList(answer3Btn, ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.green)));
                    answer3Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.green)));
                    rightAnswers++;
                    rightWorng.setImageResource(R.drawable.right);
                    if (currentQuestion.getExposition().equals("")) expositionTxt.setText(getString(R.string.good_lock));
                    currentQuestion.setAnswered(1);
                    if (testCode < 5) {
                        db.updateQuestionState(currentQuestion.getId(), String.valueOf(currentQuestion.getAnswered()));
                    } else {
                        db.updatePIRQuestionState(currentQuestion.getId(), String.valueOf(currentQuestion.getAnswered()));
                    }
                } else {
                    ViewCompat.setBackgroundTintList(answer3Btn, ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.redVivid)));
                    answer3Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.redVivid)));
                    rightWorng.setImageResource(R.drawable.wrong);
                    if (currentQuestion.getExposition().equals("")) expositionTxt.setText(getString(R.string.cheer_up));
                    currentQuestion.setAnswered(-1);
                    if (testCode < 5) {
                        db.updateQuestionState(currentQuestion.getId(), String.valueOf(currentQuestion.getAnswered()));
                    } else {
                        db.updatePIRQuestionState(currentQuestion.getId(), String.valueOf(currentQuestion.getAnswered()));
                    }
                }

                answered = true;
                showResults = true;

                showSolution();
            }
        });

        // Answer 4 button listener
        answer4Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same scoring and storage as the first answer button, here for the fourth.
                if (checkAnswer(answer4Btn.getText().toString())) {
                    ViewCompat.setBackgroundTintList(answer4Btn, ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.green)));
                    answer4Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.green)));
                    rightAnswers++;
                    rightWorng.setImageResource(R.drawable.right);
                    if (currentQuestion.getExposition().equals("")) expositionTxt.setText(getString(R.string.good_lock));
                    currentQuestion.setAnswered(1);
                    if (testCode < 5) {
                        db.updateQuestionState(currentQuestion.getId(), String.valueOf(currentQuestion.getAnswered()));
                    } else {
                        db.updatePIRQuestionState(currentQuestion.getId(), String.valueOf(currentQuestion.getAnswered()));
                    }
                } else {
                    ViewCompat.setBackgroundTintList(answer4Btn, ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.redVivid)));
                    answer4Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.redVivid)));
                    rightWorng.setImageResource(R.drawable.wrong);
                    if (currentQuestion.getExposition().equals("")) expositionTxt.setText(getString(R.string.cheer_up));
                    currentQuestion.setAnswered(-1);
                    if (testCode < 5) {
                        db.updateQuestionState(currentQuestion.getId(), String.valueOf(currentQuestion.getAnswered()));
                    } else {
                        db.updatePIRQuestionState(currentQuestion.getId(), String.valueOf(currentQuestion.getAnswered()));
                    }
                }

                answered = true;
                showResults = true;

                showSolution();
            }
        });

        // Next button listener
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Solve possible problems with animations
                answer1Box.clearAnimation();
                // clearAnimation drops the fill-after slides from showSolution, so the boxes
                // return to their layout positions. The buttons hidden there reappear through
                // setQuestionView's delayed fades.
                answer2Box.clearAnimation();
                answer3Box.clearAnimation();
                answer4Box.clearAnimation();
                answer1Box.setVisibility(View.VISIBLE);
                answer2Box.setVisibility(View.VISIBLE);
                answer3Box.setVisibility(View.VISIBLE);
                answer4Box.setVisibility(View.VISIBLE);

                // A null tint list removes the green tint added after the answer.
                ViewCompat.setBackgroundTintList(answer1Btn, null);
                ViewCompat.setBackgroundTintList(answer2Btn, null);
                ViewCompat.setBackgroundTintList(answer3Btn, null);
                ViewCompat.setBackgroundTintList(answer4Btn, null);

                // Resets the text color that showSolution set to green or red.
                answer1Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.blue)));
                answer2Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.blue)));
                answer3Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.blue)));
                answer4Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.blue)));



                expositionBox.setVisibility(View.INVISIBLE);
                // The next question starts unanswered, so it is left out of ANSWERED_QUESTIONS
                // until tapped.
                answered = false;

                // questionId already points at the next entry; the guard keeps the index inside
                // the session length.
                if(questionId < maxQuestions) currentQuestion = questionList.get(questionId);
                setQuestionView();

            }
        });

        // Glossary button listener
        glossaryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is inflated anew on each tap and lists only the glossary terms found
                // in the current question and its answers.
                layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                popupView = layoutInflater.inflate(R.layout.pop_up, null);
                popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

                // Set elevation for API level >= 21
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // setElevation exists only from API 21, hence the version check.
                    popupWindow.setElevation(5.0f);
                }

                ImageButton closeButton = (ImageButton) popupView.findViewById(R.id.close);
                glossaryList = getGlossaryTerms();

                ListView listView = (ListView) popupView.findViewById(R.id.listView);

                // Set Adapter
                GlossaryAdapter adapter = new GlossaryAdapter(getApplicationContext(), glossaryList);
                // The adapter receives a list that has at least one row, because of the
                // placeholder added in getGlossaryTerms.
                listView.setAdapter(adapter);

                // Set listener for close button
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });

                // Improve the popup
                popupWindow.setOutsideTouchable(true);
                popupWindow.setAnimationStyle(R.style.AppTheme_AnimationPopup);
                // Shown centered over mainLayout with the animation style from the app theme.
                popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
            }
        });

        // Next question button listener
        nextQuestionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Skipping only works while questions remain. The skipped question moves to the
                // end of the list, and the cursor steps back one so the entry that slides into its
                // slot is drawn next without changing the count. With [A, B, C] and A on screen
                // (questionId 1): questionId becomes 0, the list becomes [B, C, A], B is current,
                // and setQuestionView sets questionId back to 1.
                if(questionId < maxQuestions) {

                    // Solve possible problems with animations
                    answer1Box.clearAnimation();
                    answer2Box.clearAnimation();
                    answer3Box.clearAnimation();
                    answer4Box.clearAnimation();
                    answer1Box.setVisibility(View.VISIBLE);
                    answer2Box.setVisibility(View.VISIBLE);
                    answer3Box.setVisibility(View.VISIBLE);
                    answer4Box.setVisibility(View.VISIBLE);

                    ViewCompat.setBackgroundTintList(answer1Btn, null);
                    ViewCompat.setBackgroundTintList(answer2Btn, null);
                    ViewCompat.setBackgroundTintList(answer3Btn, null);
                    ViewCompat.setBackgroundTintList(answer4Btn, null);

                    answer1Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.blue)));
                    answer2Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.blue)));
                    answer3Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.blue)));
                    answer4Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.blue)));


                    expositionBox.setVisibility(View.INVISIBLE);
                    answered = false;

                    // Skip the current question by moving it to the end of the list
                    questionId--;
                    // remove(Object) takes out the first element equal to currentQuestion before
                    // it is added again at the end.
                    questionList.remove(currentQuestion);
                    questionList.add(currentQuestion);
                    currentQuestion = questionList.get(questionId);
                    setQuestionView();
                }

                // For the full sim the new order is saved at once, so a later continue follows the
                // skip. This runs on the main thread, unlike createTest, and also runs when the
                // guard above skipped nothing.
                if (testCode == 6) {

                    // Set sim started to true
                    session.setSimStarted(session.getDatabaseName(), true);

                    // Store the current question list as the sim questions
                    db.deleteSimQuestions();
                    // Stores every question in list order, with the four correct flags written as
                    // "1" or "0".
                    for (int i = 0; i < questionList.size(); i++) {
                        db.addPIRSimQuestion(questionList.get(i).getQuestion(),
                                questionList.get(i).getAnswer1(),
                                questionList.get(i).getAnswer2(),
                                questionList.get(i).getAnswer3(),
                                questionList.get(i).getAnswer4(),
                                String.valueOf(questionList.get(i).getVAnswer1() ? 1 : 0),
                                String.valueOf(questionList.get(i).getVAnswer2() ? 1 : 0),
                                String.valueOf(questionList.get(i).getVAnswer3() ? 1 : 0),
                                String.valueOf(questionList.get(i).getVAnswer4() ? 1 : 0),
                                questionList.get(i).getExposition(),
                                String.valueOf(questionList.get(i).getIdLesson()),
                                String.valueOf(questionList.get(i).getAnswered()),
                                questionList.get(i).getId()
                        );
                    }
                }

            }
        });


    }

    /**
     * Shared by both back buttons. After any answer it opens Results with the score, the session
     * length and the extras that identify this test, then closes this screen. Before any answer it
     * leaves through onBackPressed.
     */
    private void goBack() {
        if(showResults) {
            Intent intent = new Intent(Test.this, Results.class);
            intent.putExtra("TEST_TITLE", testTitle.getText());
            intent.putExtra("TEST_SUBTITLE", testTitle2.getText());
            intent.putExtra("MAX_QUESTIONS", maxQuestions);
            intent.putExtra("RIGHT_ANSWERS", rightAnswers);
            intent.putExtra("TEST_CODE", testCode);
            intent.putExtra("ID_SUBJECT", idSubject);
            intent.putExtra("QUARTERS", quarters);
            intent.putExtra("ID_LESSON", idLesson);

            // On question 10, an answered question gives 10 and an unanswered one 9.
            if (answered) {
                intent.putExtra("ANSWERED_QUESTIONS", questionId);
            } else {
                intent.putExtra("ANSWERED_QUESTIONS", questionId - 1);
            }

            intent.putExtra("START_TIME",startTime);
            startActivity(intent);
            finish();

        } else {
            onBackPressed();
        }
    }

    // Method that returns true if answer is correct, checking the answers in order
    private boolean checkAnswer(String answer) {

        // Matches the button text against the stored answers in order and returns that answer's
        // correct flag, so the shuffle in setQuestionView does not matter. Text that equals no
        // answer gives false, and if two answers share a text, the first one's flag decides.
        boolean correct = false;

        if (answer.equals(currentQuestion.getAnswer1())) correct = currentQuestion.getVAnswer1();

        else if (answer.equals(currentQuestion.getAnswer2())) correct = currentQuestion.getVAnswer2();

        else if (answer.equals(currentQuestion.getAnswer3())) correct = currentQuestion.getVAnswer3();

        else if (answer.equals(currentQuestion.getAnswer4())) correct = currentQuestion.getVAnswer4();

        return correct;
    }

    // Method that show the solution to the student
    private void showSolution() {

        // Set layers to default type
        startBox.setLayerType(View.LAYER_TYPE_NONE, null);
        testBox.setLayerType(View.LAYER_TYPE_NONE, null);
        startImage.setLayerType(View.LAYER_TYPE_NONE, null);
        startImageBackground.setLayerType(View.LAYER_TYPE_NONE, null);

        // Deactive buttons
        answer1Btn.setClickable(false);
        answer2Btn.setClickable(false);
        answer3Btn.setClickable(false);
        answer4Btn.setClickable(false);

        // Skipping is locked too, so no skip can run during the delayed reveal below.
        nextQuestionBtn.setClickable(false);

        // After 750 ms, correct answers turn green and slide up over the gaps left by wrong
        // answers, which fade out. order records which answers were right as decimal digits,
        // thousands for answer 1 down to units for answer 4, so 1010 means answers 1 and 3. Each
        // correct box moves up by the heights of the wrong boxes above it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // margin is in pixels, taken from the boxes' measured heights.
                int order = 0, margin = 0;

                // ANSWER 1
                if(checkAnswer(answer1Btn.getText().toString())){
                    ViewCompat.setBackgroundTintList(answer1Btn, ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.green)));
                    answer1Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.green)));
                    // Answer 1 right sets the thousands digit; its box has nothing above it, so it
                    // does not move.
                    order = 1000;
                } else {
                    answer1Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.redVivid)));

                    // Wrong answers are hidden and faded out, leaving the gaps that the correct
                    // boxes slide into.
                    answer1Btn.setVisibility(View.INVISIBLE);
                    answer1Btn.startAnimation(fadeOut);
                }

                // ANSWER 2
                if(checkAnswer(answer2Btn.getText().toString())){
                    ViewCompat.setBackgroundTintList(answer2Btn, ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.green)));
                    answer2Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.green)));
                    // order 0 here means answer 1 was wrong, so box 2 rises by box 1's height. If
                    // answer 1 was right, box 2 stays put.
                    if(order == 0) {
                        margin = -answer1Box.getHeight();
                        Animation buttonAnim = new TranslateAnimation(0, 0, 0, margin);
                        buttonAnim.setDuration(500);
                        buttonAnim.setFillAfter(true);
                        answer2Box.startAnimation(buttonAnim);
                        order = 100;
                    } else {
                        order = 1100;
                    }
                } else {
                    answer2Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.redVivid)));

                    answer2Btn.setVisibility(View.INVISIBLE);
                    answer2Btn.startAnimation(fadeOut);
                }

                // ANSWER 3
                if(checkAnswer(answer3Btn.getText().toString())){
                    ViewCompat.setBackgroundTintList(answer3Btn, ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.green)));
                    answer3Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.green)));
                    // One branch per pattern of answers 1 and 2. For example, order 1000 (1 right,
                    // 2 wrong) lifts box 3 by box 2's height, and order 1100 leaves it in place.
                    if(order == 0) {
                        margin = -answer1Box.getHeight()-answer2Box.getHeight();
                        order = 10;
                    } else if(order == 1000) {
                        margin = -answer2Box.getHeight();
                        order = 1010;
                    } else if(order == 1100) {
                        margin = 0;
                        order = 1110;
                    } else if(order == 100) {
                        margin = -answer1Box.getHeight();
                        order = 110;
                    }
                    // A negative y delta moves the box up, and fillAfter keeps it there until
                    // nextBtn clears the animation.
                    Animation buttonAnim = new TranslateAnimation(0, 0, 0, margin);
                    buttonAnim.setDuration(500);
                    buttonAnim.setFillAfter(true);
                    answer3Box.startAnimation(buttonAnim);
                } else {
                    answer3Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.redVivid)));

                    // An empty third answer has no visible button, so there is nothing to fade.
                    if (!currentQuestion.getAnswer3().equals("")) {
                        answer3Btn.setVisibility(View.INVISIBLE);
                        answer3Btn.startAnimation(fadeOut);
                    }
                }

                // ANSWER 4
                if(checkAnswer(answer4Btn.getText().toString())){
                    ViewCompat.setBackgroundTintList(answer4Btn, ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.green)));
                    answer4Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.green)));
                    // Example with answers 2 and 4 right: answer 2 set order 100 and the wrong
                    // answer 3 kept it, so box 4 rises by the heights of boxes 1 and 3 and order
                    // becomes 101.
                    if(order == 0) {
                        margin = -answer1Box.getHeight()-answer2Box.getHeight()-answer3Box.getHeight();
                        order = 1;
                    } else if(order == 1000) {
                        margin = -answer2Box.getHeight()-answer3Box.getHeight();
                        order = 1001;
                    } else if(order == 1100) {
                        margin = -answer3Box.getHeight();
                        order = 1101;
                    } else if(order == 1010) {
                        margin = -answer2Box.getHeight();
                        order = 1011;
                    } else if(order == 100) {
                        margin = -answer1Box.getHeight()-answer3Box.getHeight();
                        order = 101;
                    } else if(order == 110) {
                        margin = -answer1Box.getHeight();
                        order = 111;
                    } else if(order == 10) {
                        margin = -answer1Box.getHeight()-answer2Box.getHeight();
                        order = 11;
                    } else {
                        // Reached only from 1110, all three answers above right, so box 4 stays in
                        // place and order becomes 1111.
                        margin = 0;
                        order = 1111;
                    }
                    Animation buttonAnim = new TranslateAnimation(0, 0, 0, margin);
                    buttonAnim.setDuration(500);
                    buttonAnim.setFillAfter(true);
                    answer4Box.startAnimation(buttonAnim);
                } else {
                    answer4Btn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.redVivid)));

                    // An empty fourth answer has no visible button, so there is nothing to fade.
                    if (!currentQuestion.getAnswer4().equals("")) {
                        answer4Btn.setVisibility(View.INVISIBLE);
                        answer4Btn.startAnimation(fadeOut);
                    }
                }


                // The exposition box's top margin pulls it up by the total height of the wrong
                // boxes; for 101 that is -(h1 + h3). Order 0 (none right) and 1111 (all right)
                // both fall to the else and use a margin of 12.
                if(order == 1) {
                    margin = -answer1Box.getHeight()-answer2Box.getHeight()-answer3Box.getHeight();
                } else if(order == 10) {
                    margin = -answer1Box.getHeight()-answer2Box.getHeight()-answer4Box.getHeight();
                } else if(order == 11) {
                    margin = -answer1Box.getHeight()-answer2Box.getHeight();
                } else if(order == 100) {
                    margin = -answer1Box.getHeight()-answer3Box.getHeight()-answer4Box.getHeight();
                } else if(order == 101) {
                    margin = -answer1Box.getHeight()-answer3Box.getHeight();
                } else if(order == 110) {
                    margin = -answer1Box.getHeight()-answer4Box.getHeight();
                } else if(order == 111) {
                    margin = -answer1Box.getHeight();
                } else if(order == 1000) {
                    margin = -answer2Box.getHeight()-answer3Box.getHeight()-answer4Box.getHeight();
                } else if(order == 1001) {
                    margin = -answer2Box.getHeight()-answer3Box.getHeight();
                } else if(order == 1010) {
                    margin = -answer2Box.getHeight()-answer4Box.getHeight();
                } else if(order == 1011) {
                    margin = -answer2Box.getHeight();
                } else if(order == 1100) {
                    margin = -answer3Box.getHeight()-answer4Box.getHeight();
                } else if(order == 1101) {
                    margin = -answer3Box.getHeight();
                } else if(order == 1110) {
                    margin = -answer4Box.getHeight();
                } else {
                    margin = 12;
                }

                // The cast requires expositionBox to stay a direct child of a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)expositionBox.getLayoutParams();
                layoutParams.topMargin = margin;
                expositionBox.setLayoutParams(layoutParams);


                // Display exposition
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Shown 500 ms after the reveal, as the slide animations of 500 ms end.
                        expositionBox.setVisibility(View.VISIBLE);
                        expositionBox.startAnimation(fadeInShort);

                        // Once the last question of the session is answered, the next button gives
                        // way to the results button.
                        if (questionId >= maxQuestions) {
                            nextBtn.setVisibility(View.INVISIBLE);
                            viewResultsBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }, 500);


            }
        }, 750);
    }

    // Method that returns the glossary terms found in the current question
    private List<Glossary> getGlossaryTerms() {

        // Joins the question and the four answers with a space at each end, so a term at the very
        // start or end still has a space next to it.
        List<Glossary> glossaryList = new ArrayList<>();
        // Spaces down here are important
        String completeTextQuestion = " " + currentQuestion.getQuestion() + " " +
                currentQuestion.getAnswer1() + " " + currentQuestion.getAnswer2() + " " +
                currentQuestion.getAnswer3() + " " + currentQuestion.getAnswer4()  + " ";

        glossaryList.removeAll(glossaryList);

        // Add the words of the glossary to the glossary list for this question
        for (int i = 0; i < allTermsGlossaryList.size(); i++) {
            Glossary term = allTermsGlossaryList.get(i);
            // A term counts as present when, ignoring case, it is preceded by a space, an inverted
            // question mark or a hyphen and followed by a space, period, comma, hyphen or question
            // mark. Example: text "What is a synapse?" with term "Synapse" contains " synapse?"
            // and matches, while "apse" does not, since a letter comes before it. The last test
            // compares the whole padded text with the term.
            if (completeTextQuestion.toLowerCase().contains(" " + term.getTerm().toLowerCase() + " ") ||
                    completeTextQuestion.toLowerCase().contains(" " + term.getTerm().toLowerCase() + ".") ||
                    completeTextQuestion.toLowerCase().contains(" " + term.getTerm().toLowerCase() + ",") ||
                    completeTextQuestion.toLowerCase().contains(" " + term.getTerm().toLowerCase() + "-") ||
                    completeTextQuestion.toLowerCase().contains(" " + term.getTerm().toLowerCase() + "?") ||
                    completeTextQuestion.toLowerCase().contains("\u00BF" + term.getTerm().toLowerCase() + " ") ||
                    completeTextQuestion.toLowerCase().contains("\u00BF" + term.getTerm().toLowerCase() + ".") ||
                    completeTextQuestion.toLowerCase().contains("\u00BF" + term.getTerm().toLowerCase() + ",") ||
                    completeTextQuestion.toLowerCase().contains("\u00BF" + term.getTerm().toLowerCase() + "-") ||
                    completeTextQuestion.toLowerCase().contains("\u00BF" + term.getTerm().toLowerCase() + "?") ||
                    completeTextQuestion.toLowerCase().contains("-" + term.getTerm().toLowerCase() + " ") ||
                    completeTextQuestion.toLowerCase().contains("-" + term.getTerm().toLowerCase() + ".") ||
                    completeTextQuestion.toLowerCase().contains("-" + term.getTerm().toLowerCase() + ",") ||
                    completeTextQuestion.toLowerCase().contains("-" + term.getTerm().toLowerCase() + "-") ||
                    completeTextQuestion.toLowerCase().contains("-" + term.getTerm().toLowerCase() + "?") ||
                    completeTextQuestion.toLowerCase().equals(term.getTerm().toLowerCase())) {
                // Terms are added in glossary order, and each term at most once.
                glossaryList.add(term);
            }
        }


        // An empty result becomes one placeholder entry with an empty second field, so the popup
        // list always has a row.
        if (glossaryList.size() == 0) {
            Glossary voidItem = new Glossary("No hay ningún término en el glosario para esta pregunta", "");
            glossaryList.add(voidItem);
        }

        return glossaryList;

    }

    // Method that loads all the data for the question
    private void setQuestionView() {

        // Posted, so the scroll to the top runs after the new question text has been applied.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });

        // Load current question
        questionText.setText(currentQuestion.getQuestion());
        // The default text is replaced in an answer listener, according to the result, when the
        // question has no exposition.
        if (currentQuestion.getExposition().equals("")) {
            expositionTxt.setText(getString(R.string.good_lock));
        } else {
            expositionTxt.setText(currentQuestion.getExposition());
        }


        // Underlines depend on the new text's line count, which drawQuestionUnderlines reads after
        // layout.
        drawQuestionUnderlines();

        // Hide buttons
        answer1Btn.setVisibility(View.INVISIBLE);
        answer2Btn.setVisibility(View.INVISIBLE);
        answer3Btn.setVisibility(View.INVISIBLE);
        answer4Btn.setVisibility(View.INVISIBLE);

        // All answers and the skip button stay locked until the last non-empty answer has faded
        // in. Answers fade in at 1200, 2000, 2800 and 3600 ms. With an empty third answer the
        // buttons unlock at 2000 ms, with an empty fourth at 2800 ms, otherwise at 3600 ms.
        answer1Btn.setClickable(false);
        answer2Btn.setClickable(false);
        answer3Btn.setClickable(false);
        answer4Btn.setClickable(false);
        nextQuestionBtn.setClickable(false);

        // Show answer 1 button with 1.2 seconds of delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                answer1Btn.setVisibility(View.VISIBLE);
                answer1Btn.startAnimation(fadeIn);

            }
        }, 1200);

        // Show answer 2 button with 2 seconds of delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                answer2Btn.setVisibility(View.VISIBLE);
                answer2Btn.startAnimation(fadeIn);

                // No third answer means only two are shown, so answering can start now.
                if (currentQuestion.getAnswer3().equals("")) {
                    answer1Btn.setClickable(true);
                    answer2Btn.setClickable(true);
                    answer3Btn.setClickable(true);
                    answer4Btn.setClickable(true);
                    nextQuestionBtn.setClickable(true);
                }


            }
        }, 2000);

        // Show answer 3 button with 2.8 seconds of delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The third button is only shown when there is a third answer.
                if(!currentQuestion.getAnswer3().equals("")) {
                    answer3Btn.setVisibility(View.VISIBLE);
                    answer3Btn.startAnimation(fadeIn);
                }

                // No fourth answer: the reveal ends here, so the buttons unlock.
                if (currentQuestion.getAnswer4().equals("")) {
                    answer1Btn.setClickable(true);
                    answer2Btn.setClickable(true);
                    answer3Btn.setClickable(true);
                    answer4Btn.setClickable(true);
                    nextQuestionBtn.setClickable(true);
                }
            }
        }, 2800);

        // Show answer 4 button with 3.6 seconds of delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // A fourth answer is the last to appear, so unlocking waits for it.
                if(!currentQuestion.getAnswer4().equals("")) {
                    answer4Btn.setVisibility(View.VISIBLE);
                    answer4Btn.startAnimation(fadeIn);

                    answer1Btn.setClickable(true);
                    answer2Btn.setClickable(true);
                    answer3Btn.setClickable(true);
                    answer4Btn.setClickable(true);
                    nextQuestionBtn.setClickable(true);
                }
            }
        }, 3600);

        // Shuffle the available answers (the third and fourth ones may be empty)
        ArrayList<String> answers = new ArrayList<>();
        // Only non-empty answers are shuffled, so answers.get(2) and get(3) are read only when the
        // matching answer exists.
        answers.add(currentQuestion.getAnswer1());
        answers.add(currentQuestion.getAnswer2());
        if(!currentQuestion.getAnswer3().equals("")) answers.add(currentQuestion.getAnswer3());
        if(!currentQuestion.getAnswer4().equals("")) answers.add(currentQuestion.getAnswer4());
        Collections.shuffle(answers, new Random());

        // After the shuffle a button's position no longer shows which answer it holds, which is
        // why checkAnswer matches by text.
        answer1Btn.setText(answers.get(0));
        answer2Btn.setText(answers.get(1));
        if(!currentQuestion.getAnswer3().equals("")) answer3Btn.setText(answers.get(2));
        if(!currentQuestion.getAnswer4().equals("")) answer4Btn.setText(answers.get(3));

        // questionId now counts this question, so the first question of a 25-question session
        // reads "1/25"; the value is also the index of the next entry.
        questionId++;
        questionNumber.setText(questionId + "/" + maxQuestions);

    }

    /**
     * Posted, so getLineCount reflects the new text after layout. With 3 lines, underlines 0 to 2
     * show and the other 17 are gone.
     */
    private void drawQuestionUnderlines() {
        questionText.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 20; i++ ) {
                    underlines[i].setVisibility(View.GONE);
                    if (questionText.getLineCount() > i) underlines[i].setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // Method that goes to the results or the subjects list if pressed back key
    @Override
    public void onBackPressed() {
        // After any answer, back opens Results. As in goBack, an unanswered question on screen is
        // not counted in ANSWERED_QUESTIONS.
        if(showResults) {
            Intent intent = new Intent(Test.this, Results.class);
            intent.putExtra("TEST_TITLE", testTitle.getText());
            intent.putExtra("TEST_SUBTITLE", testTitle2.getText());
            intent.putExtra("MAX_QUESTIONS", maxQuestions);
            intent.putExtra("RIGHT_ANSWERS", rightAnswers);
            intent.putExtra("ANSWERED_QUESTIONS", answered ? questionId : questionId - 1);
            intent.putExtra("START_TIME",startTime);
            intent.putExtra("TEST_CODE", testCode);
            intent.putExtra("ID_SUBJECT", idSubject);
            intent.putExtra("QUARTERS", quarters);
            intent.putExtra("ID_LESSON", idLesson);
            // Results receives the same extras that goBack sends.
            startActivity(intent);
            finish();
        } else {
            // Codes below 5 return to SubjectsList and the others to SubjectsListPIR, both with
            // the push-left transition.
            if (testCode < 5) {
                Intent intent = new Intent(Test.this, SubjectsList.class);
                startActivity(intent);
                finish();
                // Change the transition animation
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                Intent intent = new Intent(Test.this, SubjectsListPIR.class);
                startActivity(intent);
                finish();
                // Change the transition animation
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }

    }

    // Method that preserve the data if minimized or killed app
    @Override
    public void onPause() {
        super.onPause();

        // Saves the index of the question on screen and the current score so a resumed sim
        // continues from it. For example, on question 10 the stored index is 9. Before any
        // question is shown, the stored index is -1. Until a start button is tapped, the stored
        // sim is left as it was.
        if (testCode == 6 && testStarted) {
            // Set the current question id into its variable
            session.setSimQuestionId(session.getDatabaseName(), questionId-1);
            session.setSimRightAnswers(session.getDatabaseName(), rightAnswers);

        }
    }

    /**
     * Writes the full sim question list to the sim table off the main thread, then runs the start
     * animation. Each question's correct flags are stored as "1" or "0", and its lesson id and
     * answered value as decimal strings.
     */
    private class createTest extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            // Set sim started to true
            session.setSimStarted(session.getDatabaseName(), true);

            // Store the current question list as the sim questions
            db.deleteSimQuestions();

            // Each question is added in list order after the old sim rows are deleted, so
            // continueSimButton later reloads this order.
            for (int i = 0; i < questionList.size(); i++) {
                db.addPIRSimQuestion(
                        questionList.get(i).getQuestion(),
                        questionList.get(i).getAnswer1(),
                        questionList.get(i).getAnswer2(),
                        questionList.get(i).getAnswer3(),
                        questionList.get(i).getAnswer4(),
                        String.valueOf(questionList.get(i).getVAnswer1() ? 1 : 0),
                        String.valueOf(questionList.get(i).getVAnswer2() ? 1 : 0),
                        String.valueOf(questionList.get(i).getVAnswer3() ? 1 : 0),
                        String.valueOf(questionList.get(i).getVAnswer4() ? 1 : 0),
                        questionList.get(i).getExposition(),
                        String.valueOf(questionList.get(i).getIdLesson()),
                        String.valueOf(questionList.get(i).getAnswered()),
                        questionList.get(i).getId()
                );
            }

            // No result is needed; onPostExecute only needs to know that the writes are done.
            return null;
        }

        /**
         * Runs on the main thread once the rows are written, and timing starts here rather than at
         * the tap.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            // START ANIMATION
            startTime = System.currentTimeMillis();

            // Same start animation as the other start paths.
            startBox.setVisibility(View.INVISIBLE);
            startImage.setVisibility(View.INVISIBLE);
            startImageBackground.setVisibility(View.INVISIBLE);
            startBox.startAnimation(fadeOut);
            startImageBackground.startAnimation(zoomIn);
            startImage.startAnimation(zoomIn);

            // Show Test Box with 1 second of delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    testBox.setVisibility(View.VISIBLE);
                    testBox.startAnimation(fadeInLong);

                    setQuestionView();

                    // Both start buttons are enabled again only after the first question has been
                    // drawn.
                    startBtn.setEnabled(true);
                    newSimBtn.setEnabled(true);
                }
            }, 1000);



        }
    }


}
