/*
 * Shows a text view above a bottom navigation bar. Item selections go to a NavigationItemListener
 * built with this activity, which can reach the text view through getMessageView.
 */
package com.evnozo.glab.voicerecorder;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import core.internal.app.helpers.NavigationItemListener;

public class MainBottomActivity extends AppCompatActivity {

  public TextView messageView;

  /**
   * Created when the activity is constructed, before onCreate has found any views.
   */
  public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new NavigationItemListener(this);

  public static TextView getMessageView(MainBottomActivity activity) {
    return activity.messageView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_bottom);

    messageView = findViewById(R.id.message);
    BottomNavigationView navigation = findViewById(R.id.navigation);
    navigation.setOnNavigationItemSelectedListener(navigationListener);
  }

}
