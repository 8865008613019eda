/*
 * Shows the about layout and wires its back button. The button opens Settings and finishes this
 * screen, using the same slide transition as the other screens.
 */
package com.pelsatia.arkeapp.menu.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsatia.arkeapp.R;

/**
 * Plain text about the app. Back returns to Settings.
 */
public class AboutApp extends AppCompatActivity {

    @Bind(R.id.back) Button backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        // Back starts a new Settings screen rather than popping the stack, and finish drops this
        // screen so it does not stay underneath.
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(AboutApp.this, Settings.class);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }
}
