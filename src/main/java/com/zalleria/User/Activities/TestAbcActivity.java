/*
 * Shows a multiple-choice screen with a question label and four answer buttons, all filled with
 * fixed text when the activity is created.
 */
package com.zalleria.User.Activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalleria.R;

public class TestAbcActivity extends AppCompatActivity {
    private TextView question;
    private Button a1, a2, a3, a4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, or they return null and the
        // setText calls below fail.
        setContentView(R.layout.activity_test_abc);

        a1 = (Button) findViewById(R.id.a1);
        a2 = (Button) findViewById(R.id.a2);
        a3 = (Button) findViewById(R.id.a3);
        a4 = (Button) findViewById(R.id.a4);
        question = (TextView) findViewById(R.id.question);

        question.setText("Pick");
        a1.setText("A");
        a2.setText("B");
        a3.setText("C");
        a4.setText("D");
    }
}
