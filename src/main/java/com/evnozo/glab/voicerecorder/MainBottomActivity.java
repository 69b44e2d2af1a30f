package com.evnozo.glab.voicerecorder;

import a.b.i.a.m;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.widget.TextView;

import core.internal.app.helpers.NavigationItemListener;

/**
 * Shows a message view driven by bottom navigation selections.
 */
public class MainBottomActivity extends m {

  public TextView messageView;

  /**
   * Created during field initialization, before onCreate, so the listener must not touch
   * messageView until an item is selected.
   */
  public BottomNavigationView.b_2 navigationListener = new NavigationItemListener(this);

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
