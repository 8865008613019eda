/*
 * Lists the lessons of one subject and launches tests from them. onCreate reads the subject id,
 * subject name and a quarters value from the starting Intent, builds the title, picks that
 * subject's lessons out of the grouped lists held by the application object, and hands them to a
 * LessonAdapter. Tapping a lesson, the global test button or one of the two quarter buttons starts
 * the Test screen with TEST_CODE 2, 1, 3 or 4 plus the matching ids, then finishes this screen;
 * the back button starts the subjects list instead.
 */
package com.pelsatia.arkeapp.lessons;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsatia.arkeapp.ArkeApp;
import com.pelsatia.arkeapp.R;
import com.pelsatia.arkeapp.helper.SQLiteHandler;
import com.pelsatia.arkeapp.helper.SessionManager;
import com.pelsatia.arkeapp.subjects.SubjectsList;
import com.pelsatia.arkeapp.tests.Test;
import com.pelsatia.arkeapp.volley.AppController;

import java.util.ArrayList;
import java.util.List;

public class LessonsList extends AppCompatActivity {

    SQLiteHandler db;
    private SessionManager session;
    @Bind(R.id.back) Button backBtn;
    @Bind(R.id.listView) ListView listView;
    @Bind(R.id.global_test) Button globalTestBtn;
    @Bind(R.id.subject) TextView subjectTitle;

    @Bind(R.id.no_quarters) RelativeLayout noQuarters;
    @Bind(R.id.quarters) LinearLayout quarters;
    @Bind(R.id.global_test_first_quarter) Button firstQuarterBtn;
    @Bind(R.id.global_test_second_quarter) Button secondQuarterBtn;
    @Bind(R.id.top_bar) RelativeLayout topBar;
    String subjectName;
    String subject;

    int idSubject;
    /**
     * Zero means the subject has no quarter split; any other value shows the quarter buttons and
     * is passed on to the quarter tests.
     */
    int quartersLesson = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lessons);

        // Binding must follow setContentView, since the required views only exist once the layout
        // is set and the lookups would fail before that.
        ButterKnife.bind(this);

        AppController globalVariable = (AppController) getApplicationContext();

        session = new SessionManager(getApplicationContext());

        // Falls back to 0 when the extra is missing.
        idSubject = getIntent().getIntExtra("ID_SUBJECT", 0);
        subjectName = getIntent().getStringExtra("SUBJECT_NAME");

        // Names longer than 30 characters are cut to their first 30 and given an ellipsis, and a
        // second line "Temas" is always added. Example: a 35-character name becomes its first 30
        // characters + "...\nTemas".
        if (subjectName.length() > 30 )
        {
            subject = subjectName.substring(0, 30) + "...\nTemas";
        }
        else
        {
            subject = subjectName + "\nTemas";
        }

        quartersLesson = getIntent().getIntExtra("QUARTERS", 0);

        // With no subjects loaded the app restarts from ArkeApp; finish() does not return early,
        // so the rest of onCreate still runs on this instance.
        if (globalVariable.getSubjectList().size() == 0)
        {
            Intent intent = new Intent(this, ArkeApp.class);
            startActivity(intent);
            finish();
        }

        // Any non-zero value swaps the single global test area for the two quarter buttons;
        // INVISIBLE keeps the hidden area's space in the layout.
        if (quartersLesson != 0)
        {
            quarters.setVisibility(View.VISIBLE);
            noQuarters.setVisibility(View.INVISIBLE);
        }

        subjectTitle.setText(subject);

        // Obtener preferencias para la base de datos.
        db = new SQLiteHandler(this, session.getDatabaseName());

        List<Lesson> theLessons = new ArrayList<>();
        boolean subjectLessonsFound = false;
        int i = 0;

        // Obtener los temas de la asignatura seleccionada agrupados por asignatura en la global variable
        do {
            try
            {
                // An empty group throws here. The exception is swallowed and the loop moves on.
                // The do-while also runs once on an empty list and ends up in the same catch.
                Lesson firstLesson = globalVariable.getLessonsList().get(i).get(0);
                // The first lesson's subject id stands for the whole group, and the loop stops at
                // the first match, so at most one group is added. Example: groups for subjects 3
                // and 5 with idSubject 5 skip i=0, match at i=1, and stop.
                if (firstLesson.getIdSubject() == idSubject)
                {
                    theLessons.addAll(globalVariable.getLessonsList().get(i));
                    subjectLessonsFound = true;
                }
            }
            catch (Exception e){}

            i++;
        }
        while(i < globalVariable.getLessonsList().size() && !subjectLessonsFound);

        // If no group matched, the adapter gets an empty list and the screen shows no rows.
        LessonAdapter adapter = new LessonAdapter(getApplicationContext(), theLessons);

        // Asignar los datos al adaptador y asignarlo al listView
        listView.setAdapter(adapter);

        // Atrás
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back starts SubjectsList anew rather than returning to a previous screen, and
                // this screen is finished.
                Intent intent = new Intent(LessonsList.this, SubjectsList.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        // Acción listView
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                Lesson item = (Lesson) a.getItemAtPosition(position);

                Intent intent = new Intent(LessonsList.this, Test.class);
                intent.putExtra("TEST_TITLE", subjectName);
                intent.putExtra("TEST_SUBTITLE", item.getLesson());
                // Code 2 travels with ID_LESSON, while codes 1, 3 and 4 travel with ID_SUBJECT.
                intent.putExtra("TEST_CODE", 2);
                intent.putExtra("ID_LESSON", item.getId());
                startActivity(intent);
                // Finishing after the start removes this screen from the back stack; the slide
                // animation is set after both calls.
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        // Acción test global
        globalTestBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent intent = new Intent(LessonsList.this, Test.class);
                intent.putExtra("TEST_TITLE", subjectName);
                intent.putExtra("TEST_SUBTITLE", getString(R.string.global_test) );
                // Code 1 sends only the subject id, without the QUARTERS value.
                intent.putExtra("TEST_CODE", 1);
                intent.putExtra("ID_SUBJECT", idSubject);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            }
        });

        // Acción test global del primer cuatrimestre
        firstQuarterBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent intent = new Intent(LessonsList.this, Test.class);
                intent.putExtra("TEST_TITLE", subjectName);
                intent.putExtra("TEST_SUBTITLE", getString(R.string.global_test) + ": " + getString(R.string.first_quarter) );
                // Codes 3 and 4 differ from code 1 by also passing QUARTERS and by naming the
                // quarter in the subtitle.
                intent.putExtra("TEST_CODE", 3);
                intent.putExtra("ID_SUBJECT", idSubject);
                intent.putExtra("QUARTERS", quartersLesson);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        // Acción test global del segundo cuatrimestre
        secondQuarterBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent intent = new Intent(LessonsList.this, Test.class);
                intent.putExtra("TEST_TITLE", subjectName);
                intent.putExtra("TEST_SUBTITLE", getString(R.string.global_test) + ": " + getString(R.string.second_quarter) );
                intent.putExtra("TEST_CODE", 4);
                intent.putExtra("ID_SUBJECT", idSubject);
                intent.putExtra("QUARTERS", quartersLesson);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

    }


}
