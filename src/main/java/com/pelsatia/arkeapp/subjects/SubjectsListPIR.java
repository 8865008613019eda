/*
 * Activity for the PIR subject set: it copies the PIR subjects from AppController, shows them with
 * SubjectPIRAdapter and offers four ways into the Test screen. A row tap starts a test for that
 * subject. Three buttons start a full mock exam, a short mock exam or a wrong-questions test, each
 * identified by its own TEST_CODE. The wrong-questions button is enabled only when the global flag
 * says at least one wrong question exists, and every exit, including back to ArkeApp, finishes
 * this activity with a left-push animation.
 */
package com.pelsatia.arkeapp.subjects;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsatia.arkeapp.ArkeApp;
import com.pelsatia.arkeapp.R;
import com.pelsatia.arkeapp.helper.SQLiteHandler;
import com.pelsatia.arkeapp.helper.SessionManager;
import com.pelsatia.arkeapp.tests.Test;
import com.pelsatia.arkeapp.volley.AppController;

import java.util.ArrayList;
import java.util.List;

public class SubjectsListPIR extends AppCompatActivity{

    /**
     * ButterKnife.bind in onCreate fills these five fields, and they stay null until then.
     */
    @Bind(R.id.back) Button backBtn;
    @Bind(R.id.listView) ListView listView;
    @Bind(R.id.global_full) Button globalBtn;
    @Bind(R.id.global_short) Button globalShortBtn;
    @Bind(R.id.wrong_questions) Button wrongQuestionsBtn;

    List<Subject> subjectList = new ArrayList<>();
    SQLiteHandler db;

    private SessionManager session;

    // Flags
    boolean atLessWrongQuestion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjects_pir);

        // This call runs after setContentView so that the ids exist in the inflated layout.
        ButterKnife.bind(this);

        // Global Variables
        AppController globalVariable = (AppController) getApplicationContext();

        session = new SessionManager(getApplicationContext());

        // Database Handler
        db = new SQLiteHandler(this, session.getDatabaseName());

        // No subjects loaded, go back to the main screen
        if (globalVariable.getSubjectPIRList().size() == 0) {
            // With no PIR subjects loaded there is nothing to list, so the user is sent back to
            // ArkeApp.
            Intent intent = new Intent(this, ArkeApp.class);
            startActivity(intent);
            finish();
        }

        // Copy the list generated previously in the ArkeApp screen
        subjectList.addAll(globalVariable.getSubjectPIRList());

        // The adapter gets this activity's own copy of the list, which holds the same Subject
        // objects.
        listView.setAdapter(new SubjectPIRAdapter(this, subjectList));

        // Change button state according to result
        // if there is one or more questions to make the test then enabled
        if(globalVariable.getAtLessOneWrongQuestion()){
            // The text colour is set by hand in both branches alongside setEnabled: blue when a
            // wrong-questions test is possible, grey otherwise.
            wrongQuestionsBtn.setEnabled(true);
            wrongQuestionsBtn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.blue)));
        }else{
            wrongQuestionsBtn.setEnabled(false);
            wrongQuestionsBtn.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.grey)));
        }


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubjectsListPIR.this, ArkeApp.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                // The row's Subject comes from SubjectPIRAdapter.getItem at that position.
                Subject subject = (Subject) parent.getItemAtPosition(position);

                Intent intent = new Intent(SubjectsListPIR.this, Test.class);

                // TEST_CODE 5 is the only request here that also carries ID_SUBJECT, so Test gets
                // the chosen subject's id, with its name as the subtitle.
                intent.putExtra("TEST_TITLE", "Preguntas por materia");
                intent.putExtra("TEST_SUBTITLE", subject.getSubject());
                intent.putExtra("TEST_CODE", 5);
                intent.putExtra("ID_SUBJECT", subject.getId());

                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        globalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SubjectsListPIR.this, Test.class);

                // Code 6 sends no subject id; the title and subtitle are display text.
                intent.putExtra("TEST_TITLE", "Examen PIR");
                intent.putExtra("TEST_SUBTITLE", "Simulacro de examen");
                intent.putExtra("TEST_CODE", 6);

                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        globalShortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SubjectsListPIR.this, Test.class);

                intent.putExtra("TEST_TITLE", "Examen PIR");
                intent.putExtra("TEST_SUBTITLE", "Simulacro resumido");
                // Code 7 differs from the full exam only in its code and subtitle.
                intent.putExtra("TEST_CODE", 7);

                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        wrongQuestionsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SubjectsListPIR.this, Test.class);

                intent.putExtra("TEST_TITLE", "Examen PIR");
                intent.putExtra("TEST_SUBTITLE", "Preguntas falladas");
                // Code 8 can be sent only while the button is enabled.
                intent.putExtra("TEST_CODE", 8);

                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }
}
