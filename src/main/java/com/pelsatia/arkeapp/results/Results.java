/*
 * Shows the outcome of a finished test. It reads counts and the start time from the launching
 * intent, fills the texts and two doughnut charts, animates the score counting up and adds it to
 * the user's stored total. Two background tasks then recompute subject, special-subject and lesson
 * percentages from the database into the shared application object. Continue relaunches the test
 * with the same extras, and back returns to the main screen.
 */
package com.pelsatia.arkeapp.results;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsatia.arkeapp.ArkeApp;
import com.pelsatia.arkeapp.R;
import com.pelsatia.arkeapp.doughnutchart.DoughnutChart;
import com.pelsatia.arkeapp.helper.SQLiteHandler;
import com.pelsatia.arkeapp.helper.SessionManager;
import com.pelsatia.arkeapp.lessons.Lesson;
import com.pelsatia.arkeapp.tests.Test;
import com.pelsatia.arkeapp.volley.AppController;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Results extends AppCompatActivity {
	//Buttons
	@Bind(R.id.back) Button backBtn;
	@Bind(R.id.ok) Button continueBtn;
	//Circles
	@Bind(R.id.doughnutKO) DoughnutChart doughnutKO;
	@Bind(R.id.doughnutOK) DoughnutChart doughnutOK;
	//Texts
	@Bind(R.id.score) TextView scoreText;
	@Bind(R.id.test_title) TextView testTitleText;
	@Bind(R.id.test_subtitle) TextView testSubtitleText;
	@Bind(R.id.number_of_questions) TextView numberOfQuestionsText;
	@Bind(R.id.time) TextView timeText;
	@Bind(R.id.wrong) TextView wrongText;
	@Bind(R.id.right) TextView rightText;
	//Variables
	int score,maxQuestions,answeredQuestions,rightAnswers;
	long startTime;
	Handler increaseHandler = new Handler();
	int increase = 0;
	//Session and database
	private SessionManager session;
	SQLiteHandler db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_results);
		// Binding must follow setContentView, because the views are looked up in the layout it
		// just set.
		ButterKnife.bind(this);
		//Get Session
		session = new SessionManager(getApplicationContext());
		// The background tasks below query through this handler, so it must exist before they are
		// started.
		db = new SQLiteHandler(this,session.getDatabaseName());
		//Get Intents
		maxQuestions = getIntent().getIntExtra("MAX_QUESTIONS",0);
		rightAnswers = getIntent().getIntExtra("RIGHT_ANSWERS",0);
		answeredQuestions = getIntent().getIntExtra("ANSWERED_QUESTIONS",0);
		startTime = getIntent().getLongExtra("START_TIME",0);
		//Populate UI
		testTitleText.setText(getIntent().getStringExtra("TEST_TITLE"));
		testSubtitleText.setText(getIntent().getStringExtra("TEST_SUBTITLE"));
		numberOfQuestionsText.setText(getString(R.string.number_of_questions)+" "+maxQuestions);
		timeText.setText(getString(R.string.time_nedded)+" "+calculateTime());
		// Must run before the score is added to the total further down, because it is what sets
		// score; otherwise 0 would be added.
		calculateStatistics();
		//Calculate the statistics
		new calculateStatistics().execute();
		new calculateStatisticsForLessons().execute();
		//Add the score to the user's total, once: a screen recreated after turning the device has a saved state
		if (savedInstanceState == null) {
			Integer oldScore = session.getUserScore(session.getDatabaseName());
			session.setUserScore(session.getDatabaseName(), oldScore+score);
		}
		continueBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes along the same title, subtitle and ids this screen received so the same
				// test starts again. Absent int extras go on as 0.
				Intent mainIntent = new Intent(Results.this, Test.class);
				mainIntent.putExtra("TEST_TITLE",getIntent().getStringExtra("TEST_TITLE"));
				mainIntent.putExtra("TEST_SUBTITLE",getIntent().getStringExtra("TEST_SUBTITLE"));
				mainIntent.putExtra("TEST_CODE",getIntent().getIntExtra("TEST_CODE",0));
				mainIntent.putExtra("ID_SUBJECT",getIntent().getIntExtra("ID_SUBJECT",0));
				mainIntent.putExtra("QUARTERS",getIntent().getIntExtra("QUARTERS",0));
				mainIntent.putExtra("ID_LESSON",getIntent().getIntExtra("ID_LESSON",0));
				Results.this.startActivity(mainIntent);
				Results.this.finish();
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mainIntent = new Intent(Results.this, ArkeApp.class);
				Results.this.startActivity(mainIntent);
				Results.this.finish();
				// Called after finish so the slide animation applies to leaving this screen.
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	private void calculateStatistics(){
		//Get percentages for the texts
		int wrongPerc = answeredQuestions > 0 ? ((answeredQuestions-rightAnswers)*100)/answeredQuestions : 0;
		int rightPerc = answeredQuestions > 0 ? (rightAnswers*100)/answeredQuestions : 0;
		//Populate Text
		wrongText.setText((answeredQuestions-rightAnswers)+" "+getString(R.string.failures)+" ("+wrongPerc+"%)");
		rightText.setText(rightAnswers+" "+getString(R.string.successes)+" ("+rightPerc+"%)");
		//Calculate the score
		score = (rightAnswers*3)-(answeredQuestions-rightAnswers);
		if (score <0) score = 0;
		//Populate Doughnut
		doughnutOK.setPercentForMainScreen(maxQuestions > 0 ? (rightAnswers*100)/maxQuestions : 0);
		doughnutKO.setPercentForMainScreen(maxQuestions > 0 ? (answeredQuestions*100)/maxQuestions : 0);
		//Show the score
		increaseHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (increase <= score){
					scoreText.setText("+"+increase);
					increase++;
					increaseHandler.postDelayed(this, 2000/(score+1));
				}
			}

		},20);
	}

	/**
	 * Splits the elapsed milliseconds into whole minutes and leftover seconds, so 125000 ms gives
	 * "2 min, 5 sec". It is measured when the screen opens.
	 */
	private String calculateTime(){
		long now = System.currentTimeMillis();
		String diff =  String.format(Locale.getDefault(),"%d min, %d sec",
				TimeUnit.MILLISECONDS.toMinutes(now-startTime),
				TimeUnit.MILLISECONDS.toSeconds(now-startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(now-startTime))
		);
		return diff;
	}

	/**
	 * Adds up total, answered and right counts over every subject and special subject, stores each
	 * one's percentages and then the overall ones on the shared application object.
	 */
	public class calculateStatistics extends AsyncTask<Void,Void,Void> {
		@Override
		protected Void doInBackground(Void... params) {
			AppController globalVariable = (AppController) getApplicationContext();
			int totalQuestions = 0;
			int totalRightAnswers = 0;
			int totalAnsweredQuestions = 0;

			for(int s=0; s<globalVariable.getSubjectList().size(); s++){
				String sql = globalVariable.getSubjectList().get(s).getLessonIdsForSQLQuery();
				//Subjects
				int subjectTotal = db.getNumberOfQuestionsBySubject(sql);
				int solvedTotal = db.getNumberOfAnsweredQuestionsBySubject(sql);
				int rightTotal = db.getNumberOfRightQuestionsBySubject(sql);

				// A subject with no questions keeps its previous percentages but still adds zeros
				// to the totals.
				if (subjectTotal>0) {
					globalVariable.getSubjectList().get(s).setRightPercentage((rightTotal * 100) / subjectTotal);
					globalVariable.getSubjectList().get(s).setTotalPercentage((solvedTotal * 100) / subjectTotal);
				}
				totalQuestions += subjectTotal;
				totalRightAnswers += rightTotal;
				totalAnsweredQuestions += solvedTotal;
			}
			//Special Subject
			globalVariable.setAtLessOneWrongQuestion(false);
			for(int p=0; p<globalVariable.getSubjectPIRList().size(); p++) {
				int id = globalVariable.getSubjectPIRList().get(p).getId();
				int subjectTotal = db.getNumberOfPIRQuestionsBySubject(id);
				int solvedTotal = db.getNumberOfAnsweredPIRQuestionsBySubject(id);
				int rightTotal = db.getNumberOfRightPIRQuestionsBySubject(id);
				if (solvedTotal>rightTotal){
					globalVariable.setAtLessOneWrongQuestion(true);
				}
				if (subjectTotal>0) {
					globalVariable.getSubjectPIRList().get(p).setRightPercentage((rightTotal * 100) / subjectTotal);
					globalVariable.getSubjectPIRList().get(p).setTotalPercentage((solvedTotal * 100) / subjectTotal);
				}
				totalQuestions += subjectTotal;
				totalRightAnswers += rightTotal;
				totalAnsweredQuestions += solvedTotal;
			}
			// Overall percentages keep their old values when the database holds no questions at
			// all. Otherwise 50 answered of 200 gives 25.
			if (totalQuestions>0) {
				globalVariable.setTotalPercent(((totalAnsweredQuestions * 100) / totalQuestions));
				globalVariable.setPercentOK(((totalRightAnswers * 100) / totalQuestions));
			}
			return null;
		}
	}

	/**
	 * For each subject, fetches its lessons from the database and stores each lesson's right and
	 * answered percentages.
	 */
	public class calculateStatisticsForLessons extends AsyncTask<Void,Void,Void> {
		@Override
		protected Void doInBackground(Void... params) {

			AppController globalVariable = (AppController) getApplicationContext();
			for(int s=0; s<globalVariable.getSubjectList().size(); s++){
				//Lessons
				List<Lesson> l = db.getLessonsbySubject(globalVariable.getSubjectList().get(s).getId());
				for(int n=0; n<l.size(); n++){
					int lessonID = l.get(n).getId();
					int lessonTotal = db.getNumberOfQuestionsByLesson(lessonID);
					int solvedTotal = db.getNumberOfAnsweredQuestionsByLesson(lessonID);
					int rightTotal = db.getNumberOfRightQuestionsByLesson(lessonID);
					// Index s and n in the shared lessons list must match the subject order and
					// the order in which the database returns lessons. Otherwise a different
					// lesson is updated, or the lookup fails when that list is shorter.
					if (lessonTotal>0) {
						globalVariable.getLessonsList().get(s).get(n).setRightPercentage((rightTotal * 100) / lessonTotal);
						globalVariable.getLessonsList().get(s).get(n).setTotalPercentage((solvedTotal * 100) / lessonTotal);
					}
				}
			}
			return null;
		}
	}
}
