/*
 * Sets the main layout and, on a first start, adds the online lessons list to containerView as the
 * opening screen.
 */
package org.dalrera.essayevaluations;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the screens in containerView, starting with the online lessons list.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores the shown screen itself, so adding here
        // would put a second list over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.containerView, new OnlineLessonsFragment())
                    .commit();
        }
    }
}
