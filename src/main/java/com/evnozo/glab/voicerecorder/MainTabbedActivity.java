package com.evnozo.glab.voicerecorder;

import a.b.h.a.h;
import a.b.h.a.n;
import a.b.h.a.x;
import a.b.i.a.m;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import core.internal.app.helpers.TabbedFabClickListener;

/**
 * Three-page tabbed screen with placeholder fragments and a floating action button.
 */
public class MainTabbedActivity extends m{


  public ViewPager viewPager;
  public TabbedSectionsAdapter pagerAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_tabbed);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    a(toolbar);

    pagerAdapter = new TabbedSectionsAdapter(k());

    viewPager = (ViewPager) findViewById(R.id.container);
    viewPager.setAdapter(pagerAdapter);
    FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
    fab.setOnClickListener(new TabbedFabClickListener(this));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_main_tabbed, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    //noinspection SimplifiableIfStatement
    if (id == R.id.action_settings) {
      // Reports the settings item as handled without doing anything.
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  public class TabbedSectionsAdapter extends x {

    public TabbedSectionsAdapter(n fragmentManager) {
      super(fragmentManager);
    }

    @Override
    public h c(int position) {
      h fragment = new PlaceholderFragment();
      Bundle args = new Bundle();
      // Section numbers start at 1. Position 0 is labelled section 1.
      args.putInt(PlaceholderFragment.ARG_SECTION_NUMBER, position + 1);

      fragment.m(args);
      return fragment;
    }

    @Override
    public int a() {
      // Show 3 total pages.
      return 3;
    }
  }

  /**
   * Shows its 1-based section number through the section_format string. The arguments must hold
   * ARG_SECTION_NUMBER, or getInt returns 0.
   */
  public static class PlaceholderFragment extends h {
    private static final String ARG_SECTION_NUMBER = "section_number";

    public PlaceholderFragment() {
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.fragment_main_tabbed, container, false);
      TextView text_label = v.findViewById(R.id.section_label);
      text_label.setText(
        a(R.string.section_format, j().getInt(ARG_SECTION_NUMBER))
      );

      return v;
    }
  }
}
