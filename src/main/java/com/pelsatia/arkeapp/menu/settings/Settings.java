/*
 * Settings screen that edits per-database options held by SessionManager and maintains the
 * subject, lesson and statistics lists kept in the AppController application object. onCreate
 * binds the views, opens SQLiteHandler on the session's database and wires each button, and
 * onPause saves the typed question limit. Choosing subjects or refreshing questions writes to the
 * database and then runs saveList, which rebuilds the shared lists and then starts both statistics
 * tasks. resetProgress clears answers and also starts both statistics tasks. Those tasks read the
 * lesson id filters and the parallel list order that saveList sets up.
 */
package com.pelsatia.arkeapp.menu.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsatia.arkeapp.ArkeApp;
import com.pelsatia.arkeapp.R;
import com.pelsatia.arkeapp.helper.SQLiteHandler;
import com.pelsatia.arkeapp.helper.SessionManager;
import com.pelsatia.arkeapp.lessons.Lesson;
import com.pelsatia.arkeapp.questionsservice.QuestionsService;
import com.pelsatia.arkeapp.subjects.Subject;
import com.pelsatia.arkeapp.volley.AppController;

import java.util.List;

public class Settings extends AppCompatActivity {

    /**
     * Both are created in onCreate and used by every handler and background task.
     */
    SessionManager session;
    SQLiteHandler db;

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @Bind(R.id.back) Button backBtn;
    @Bind(R.id.max_questions) EditText maxQuestionsEtxt;
    @Bind(R.id.reset_progress) Button resetProgressBtn;
    @Bind(R.id.update_questions) Button updateQuestionsBtn;
    @Bind(R.id.choose_subjects) Button chooseSubjectsBtn;
    @Bind(R.id.about) Button aboutBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        // The session's database name chooses which SQLite file the handler opens and also keys
        // the max-questions setting, so both calls use the same name.
        session = new SessionManager(getApplicationContext());
        db = new SQLiteHandler(getApplicationContext(), session.getDatabaseName());

        // Shows the stored limit as decimal text, so 25 becomes "25". onPause parses this text
        // back.
        maxQuestionsEtxt.setText(String.valueOf(session.getMaxQuestions(session.getDatabaseName())));

        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Returns to ArkeApp by starting it and finishing this activity. The transition
                // override follows startActivity and finish so that it applies to this switch.
                Intent i = new Intent(Settings.this, ArkeApp.class);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        resetProgressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the positive button starts the reset. The negative button has no listener
                // and just dismisses the dialog.
                new AlertDialog.Builder(Settings.this, R.style.MyAlertDialogStyle)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getString(R.string.reset_progres))
                        .setMessage(getString(R.string.reset_confirm))
                        .setPositiveButton("Si", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // The task runs in the background, so this toast shows at once
                                // while the reset is still running. onPostExecute shows a second
                                // toast when it is done.
                                new resetProgress().execute();
                                Toast.makeText(getApplicationContext(), "Reiniciando progresos... (puede tardar algunos minutos)",
                                        Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        });

        updateQuestionsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(Settings.this, R.style.MyAlertDialogStyle)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getString(R.string.update_questions))
                        .setMessage(getString(R.string.update_confirm))
                        .setPositiveButton("Si", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // updateQuestions checks for a network itself and shows a message
                                // when offline.
                                new updateQuestions().execute();
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        });


        chooseSubjectsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Read fresh on every click, so the dialog reflects the stored flags. Only a
                // checked value of exactly 1 counts as selected.
                final List<Subject> subjectList = db.getAllSubjects();
                // items and checkedValues are parallel arrays indexed like subjectList. For
                // example, subjects A with checked=1 and B with checked=0 give items [A, B] and
                // checkedValues [true, false].
                String[] items = new String[subjectList.size()];
                boolean[] checkedValues = new boolean[subjectList.size()];
                int i = 0;
                while (i < subjectList.size())
                {
                    items[i] = subjectList.get(i).getSubject();
                    if (subjectList.get(i).getChecked() == 1)
                        checkedValues[i] = true;
                    else
                        checkedValues[i] = false;

                    i++;
                }

                new AlertDialog.Builder(Settings.this, R.style.MyAlertDialogStyle)
                        .setIcon(android.R.drawable.ic_dialog_dialer)
                        .setTitle(getString(R.string.select_subjects))
                        .setMultiChoiceItems(items, checkedValues, new DialogInterface.OnMultiChoiceClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int indexSelected, boolean isChecked)
                            {
                                // Toggles change only the in-memory Subject objects. Nothing
                                // reaches the database unless Accept is pressed.
                                if (isChecked)
                                {
                                    subjectList.get(indexSelected).setChecked(1);
                                } else
                                {
                                    subjectList.get(indexSelected).setChecked(0);
                                }
                            }
                        })
                        .setPositiveButton(getString(R.string.accept), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Writes every subject's flag, changed or not, as the string "0"
                                // or "1". saveList then rebuilds the shared lists from the
                                // database.
                                int i = 0;
                                while (i < subjectList.size())
                                {
                                    db.updateSubjectChecked(subjectList.get(i).getId(), String.valueOf(subjectList.get(i).getChecked()));
                                    i++;
                                }

                                new saveList().execute();
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            // Nothing needs undoing here, because the toggled flags were never
                            // written.
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        }).show();
            }
        });


        aboutBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(Settings.this, AboutApp.class);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

    }

    @Override
    public void onPause(){
        // Runs on every pause, including when a button finishes the activity, so leaving the
        // screen by any route saves the typed limit.
        super.onPause();

        try {
            // Integer.valueOf throws NumberFormatException for empty text, non-digits or values
            // beyond int range such as 3000000000. A negative number such as -5 parses and is
            // stored as is.
            session.setMaxQuestions(session.getDatabaseName(), Integer.valueOf(maxQuestionsEtxt.getText().toString()));
        } catch (NumberFormatException e) {
            // Empty or invalid input: keep the stored value
        }
    }


    /**
     * Rebuilds AppController's subject list from subjects flagged 1, and its lessons list in the
     * same order. That way getLessonsList().get(j) always holds the lessons of
     * getSubjectList().get(j). The PIR subject list is read again as well, as ArkeApp fills it.
     */
    private class saveList extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            AppController globalVariable = (AppController)getApplicationContext();

            //Carga la nueva lista de asignaturas seleccionadas
            List<Subject> subjectList = db.getAllSubjects();
            // The application object is the AppController holding these shared lists. All three
            // lists are cleared before refilling, so no stale entry remains.
            globalVariable.getSubjectList().clear();
            globalVariable.getLessonsList().clear();
            globalVariable.getSubjectPIRList().clear();
            globalVariable.getSubjectPIRList().addAll(db.getAllPIRSubjects());

            // Keeps only subjects whose checked flag is exactly 1, in the order the database
            // returned them.
            for (int i=0;i<subjectList.size();i++){
                if (subjectList.get(i).getChecked()==1){
                    globalVariable.getSubjectList().add(subjectList.get(i));
                }
            }

            // One lesson list is added per kept subject, even an empty one, which keeps both lists
            // the same length.
            for (int j=0;j<globalVariable.getSubjectList().size();j++){
                List<Lesson> lessonList = db.getLessonsbySubject(globalVariable.getSubjectList().get(j).getId());
                globalVariable.getLessonsList().add(lessonList);

                if (lessonList.size() > 0) {
                    // Builds a filter from the lesson ids. For example, lessons with ids 4, 9 and
                    // 12 give "id_lesson=4 OR id_lesson=9 OR id_lesson=12". A subject with no
                    // lessons gets no new filter here.
                    String lessonIdsForSQLQuery = "id_lesson="+lessonList.get(0).getId();

                    if (lessonList.size() > 1) {
                        for (int i = 1; i < lessonList.size(); i++) {
                            lessonIdsForSQLQuery += " OR id_lesson="+lessonList.get(i).getId();
                        }
                    }

                    globalVariable.getSubjectList().get(j).setLessonIdsForSQLQuery(lessonIdsForSQLQuery);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the UI thread after the lists are rebuilt, so both statistics
            // tasks start from finished lists.
            new calculateStatistics().execute();
            new calculateStatisticsForLessons().execute();
        }
    }


    public class calculateStatisticsForLessons extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... voids)
        {
            AppController globalVariable = (AppController)getApplicationContext();

            // Index i names the same subject in the subject list and the lessons list. Index j
            // must match the lesson order that saveList stored. The percentages are written onto
            // those cached Lesson objects, not onto the freshly read list.
            for (int i=0;i<globalVariable.getSubjectList().size();i++) {
                List<Lesson> lessonList = db.getLessonsbySubject(globalVariable.getSubjectList().get(i).getId());

                for (int j = 0; j < lessonList.size(); j++) {
                    int idLesson = lessonList.get(j).getId();
                    int totalQuestionsInLesson = db.getNumberOfQuestionsByLesson(idLesson);
                    int numberOfAnsweredQuestions = db.getNumberOfAnsweredQuestionsByLesson(idLesson);
                    int numberOfRightAnsweredQuestions = db.getNumberOfRightQuestionsByLesson(idLesson);

                    // A lesson with no questions keeps its previous percentages and skips the
                    // division by zero. Integer division truncates, so 7 right out of 30 gives 700
                    // / 30 = 23.
                    if (totalQuestionsInLesson > 0) {
                        globalVariable.getLessonsList().get(i).get(j).setRightPercentage(numberOfRightAnsweredQuestions * 100 / totalQuestionsInLesson);
                        globalVariable.getLessonsList().get(i).get(j).setTotalPercentage(numberOfAnsweredQuestions * 100 / totalQuestionsInLesson);
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            AppController globalVariable = (AppController)getApplicationContext();
            // Set only after the per-lesson pass finishes. updateQuestions clears this flag when a
            // refresh starts.
            globalVariable.setStatisticsUpdated(true);
        }
    }


    public class calculateStatistics extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {

            AppController globalVariable = (AppController)getApplicationContext();

            // Running totals over the selected subjects and then over the PIR subjects, used for
            // the overall percentages at the end.
            int totalQuestions = 0, rightAnsweredQuestions = 0, totalAnsweredQuestions = 0;

            for (int i=0;i<globalVariable.getSubjectList().size();i++) {
                // The filter string comes from saveList, and the by-subject counts take it in
                // place of a subject id.
                String subjectLessons = globalVariable.getSubjectList().get(i).getLessonIdsForSQLQuery();

                int totalQuestionsInSubject = db.getNumberOfQuestionsBySubject(subjectLessons);
                int answeredQuestionsInSubject = db.getNumberOfAnsweredQuestionsBySubject(subjectLessons);
                int rightAnsweredQuestionsInSubject = db.getNumberOfRightQuestionsBySubject(subjectLessons);

                if (totalQuestionsInSubject > 0) {
                    globalVariable.getSubjectList().get(i).setRightPercentage(rightAnsweredQuestionsInSubject * 100 / totalQuestionsInSubject);
                    globalVariable.getSubjectList().get(i).setTotalPercentage(answeredQuestionsInSubject * 100 / totalQuestionsInSubject);
                }

                totalQuestions += totalQuestionsInSubject;
                rightAnsweredQuestions += rightAnsweredQuestionsInSubject;
                totalAnsweredQuestions += answeredQuestionsInSubject;
            }

            // Reset before the PIR loop, so the flag ends true only if some PIR subject has more
            // answered than right questions, for example 10 answered and 8 right.
            globalVariable.setAtLessOneWrongQuestion(false);
            for (int i=0;i<globalVariable.getSubjectPIRList().size();i++) {
                int idSubject = globalVariable.getSubjectPIRList().get(i).getId();
                int totalQuestionsInPIRSubject = db.getNumberOfPIRQuestionsBySubject(idSubject);
                int answeredQuestionsInPIRSubject = db.getNumberOfAnsweredPIRQuestionsBySubject(idSubject);
                int rightAnsweredQuestionsInPIRSubject = db.getNumberOfRightPIRQuestionsBySubject(idSubject);
                if (answeredQuestionsInPIRSubject > rightAnsweredQuestionsInPIRSubject) globalVariable.setAtLessOneWrongQuestion(true);

                if (totalQuestionsInPIRSubject > 0) {
                    globalVariable.getSubjectPIRList().get(i).setRightPercentage(rightAnsweredQuestionsInPIRSubject * 100 / totalQuestionsInPIRSubject);
                    globalVariable.getSubjectPIRList().get(i).setTotalPercentage(answeredQuestionsInPIRSubject * 100 / totalQuestionsInPIRSubject);
                }

                totalQuestions += totalQuestionsInPIRSubject;
                rightAnsweredQuestions += rightAnsweredQuestionsInPIRSubject;
                totalAnsweredQuestions += answeredQuestionsInPIRSubject;
            }

            // With no questions at all, the previous overall percentages stay. Otherwise, for
            // example, 45 answered and 30 right out of 120 give 37 and 25.
            if (totalQuestions > 0) {
                globalVariable.setTotalPercent(totalAnsweredQuestions * 100 / totalQuestions);
                globalVariable.setPercentOK(rightAnsweredQuestions * 100 / totalQuestions);
            }

            return null;
        }
    }

    public class updateQuestions extends AsyncTask<Object, Object, Void>
    {
        @Override
        protected Void doInBackground(Object... objects)
        {
            final AppController globalVariable = (AppController) getApplicationContext();
            // A null active network shows the offline toast. Any non-null network goes on to the
            // refresh.
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                // All three flags are raised before loading, and the poll below waits until all
                // three read false. Statistics stay marked as not updated until
                // calculateStatisticsForLessons finishes.
                globalVariable.setUpdatingQuestions(true);
                globalVariable.setUpdatingLessons(true);
                globalVariable.setUpdatingTerms(true);
                globalVariable.setStatisticsUpdated(false);

                // Questions are deleted before the reads, so the refresh replaces them rather than
                // adding to them. The user score is reset to 0 afterwards.
                db.deleteQuestions();

                QuestionsService qService = new QuestionsService();
                qService.setContext(getApplicationContext());
                qService.readQuestions();
                qService.readLessons();
                qService.readSubjects();
                qService.readGlossary();
                qService.readPIRQuestions();
                qService.readPIRSubjects();

                session.setQuestionsLoaded(session.getDatabaseName(), true);
                session.setUserScore(session.getDatabaseName(), 0);

                // Toasts and the Handler need the main thread. A Handler created inside this
                // runnable uses the main looper, so the polling below runs on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), getString(R.string.loading),
                                Toast.LENGTH_SHORT).show();

                        final Handler watingForQuestions = new Handler();
                        // First checks after 1000 ms, then re-posts itself every second until all
                        // three updating flags are false. There is no limit on the number of
                        // retries.
                        watingForQuestions.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //Comprueba si ha terminado la actualización
                                if (!globalVariable.getUpdatingQuestions() &&
                                        !globalVariable.getUpdatingLessons() &&
                                        !globalVariable.getUpdatingTerms()) {
                                    //Ha terminado, desmarca las asignaturas que no
                                    //tienen preguntas
                                    List<Subject> subjectList = db.getAllSubjects();
                                    // After loading, a subject is checked only if it has at least
                                    // one question, which replaces the user's earlier selection.
                                    for (int i = 0; i < subjectList.size(); i++) {
                                        String checked;
                                        if (db.getQuestionsBySubject(subjectList.get(i).getId()).size() == 0) {
                                            checked = "0";
                                        } else {
                                            checked = "1";
                                        }

                                        db.updateSubjectChecked(subjectList.get(i).getId(), checked);
                                    }

                                    // saveList then rebuilds the shared lists and the statistics
                                    // from the new data.
                                    new saveList().execute();

                                    Toast.makeText(getApplicationContext(), getString(R.string.updated),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    //No ha terminado, espera otro segundo y vuelve a comprobar
                                    watingForQuestions.postDelayed(this, 1000);
                                }
                            }
                        }, 1000);
                    }
                });
            }
            else
            {
                // The toast must be posted to the UI thread because doInBackground runs on a
                // worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(getApplicationContext(), getString(R.string.no_network_message),
                                Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }
    }

    public class resetProgress extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... objects)
        {
            // Only rows with a nonzero answered value are rewritten to "0", so untouched questions
            // cause no write. Ordinary questions are cleared first, then PIR questions, then the
            // score.
            List<com.pelsatia.arkeapp.questionsservice.Question> questionsList = db.getAllQuestions();
            for (int i = 0; i < questionsList.size(); i++) {

                if (questionsList.get(i).getAnswered() != 0) {
                    db.updateQuestionState(questionsList.get(i).getId(), "0");
                }
            }

            List<com.pelsatia.arkeapp.questionsservice.Question> questionsPIRList = db.getAllPIRQuestions();
            for (int i = 0; i < questionsPIRList.size(); i++) {

                if (questionsPIRList.get(i).getAnswered() != 0) {
                    db.updatePIRQuestionState(questionsPIRList.get(i).getId(), "0");
                }
            }

            session.setUserScore(session.getDatabaseName(), 0);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Recomputes the percentages on the current shared lists. saveList is not rerun
            // because the subject selection has not changed.
            new calculateStatistics().execute();
            new calculateStatisticsForLessons().execute();

            Toast.makeText(getApplicationContext(), getString(R.string.reset_message),
                    Toast.LENGTH_LONG).show();
        }
    }
}
