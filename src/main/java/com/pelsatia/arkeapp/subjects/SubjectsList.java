/*
 * Activity that lists the course subjects already loaded into the application-wide AppController.
 * It copies that list into its own, shows it through SubjectAdapter, and on a row tap opens
 * LessonsList for the chosen subject. The back button returns to ArkeApp. Both exits finish this
 * activity and play a left-push animation.
 */
package com.pelsatia.arkeapp.subjects;

import android.content.Intent;
import android.os.Bundle;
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
import com.pelsatia.arkeapp.lessons.LessonsList;
import com.pelsatia.arkeapp.volley.AppController;

import java.util.ArrayList;
import java.util.List;

public class SubjectsList extends AppCompatActivity{

    /**
     * ButterKnife.bind in onCreate fills these fields, so they are null before that call.
     */
    @Bind(R.id.back) Button backBtn;
    @Bind(R.id.listView) ListView listView;

    List<Subject> subjectList = new ArrayList<>();
    SQLiteHandler db;

    private SessionManager session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjects);

        // This call must follow setContentView, because the binder looks the ids up in the
        // inflated layout.
        ButterKnife.bind(this);

        // Global Variables
        AppController globalVariable = (AppController) getApplicationContext();

        session = new SessionManager(getApplicationContext());

        // Database Handler
        db = new SQLiteHandler(this, session.getDatabaseName());

        // No subjects loaded, go back to the main screen
        if (globalVariable.getSubjectList().size() == 0) {
            // An empty global list means there is nothing to show, so the user is sent back to
            // ArkeApp.
            Intent intent = new Intent(this, ArkeApp.class);
            startActivity(intent);
            finish();
        }

        // Copy the list generated previously in the ArkeApp screen
        subjectList.addAll(globalVariable.getSubjectList());

        // The adapter gets this activity's own list, which holds the same Subject objects but is
        // not the global list itself.
        listView.setAdapter(new SubjectAdapter(this, subjectList));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubjectsList.this, ArkeApp.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                // getItemAtPosition returns SubjectAdapter.getItem, the Subject at that index.
                Subject part = (Subject) parent.getItemAtPosition(position);

                Intent intent = new Intent(SubjectsList.this, LessonsList.class);

                // LessonsList receives the chosen subject through these three extras: its id, name
                // and quarters count.
                intent.putExtra("ID_SUBJECT", part.getId());
                intent.putExtra("SUBJECT_NAME", part.getSubject());
                intent.putExtra("QUARTERS", part.getQuarters());

                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }
}
