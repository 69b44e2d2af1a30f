/*
 * Shows a toolbar, a ViewPager of three placeholder pages and a button handled by
 * TabbedFabClickListener. The adapter gives each page a section number equal to its position plus
 * one. Each placeholder fragment puts that number into R.string.section_format and displays the
 * result.
 */
package com.evnozo.glab.voicerecorder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import core.internal.app.helpers.TabbedFabClickListener;

public class MainTabbedActivity extends AppCompatActivity{


  public ViewPager viewPager;
  public TabbedSectionsAdapter pagerAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_tabbed);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    pagerAdapter = new TabbedSectionsAdapter(getSupportFragmentManager());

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
      // The settings item is consumed here without any action.
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  public class TabbedSectionsAdapter extends FragmentPagerAdapter {

    public TabbedSectionsAdapter(FragmentManager fragmentManager) {
      super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
      // A new fragment is made on each call; for example, position 0 is labelled with section 1.
      Fragment fragment = new PlaceholderFragment();
      Bundle args = new Bundle();
      args.putInt(PlaceholderFragment.ARG_SECTION_NUMBER, position + 1);

      fragment.setArguments(args);
      return fragment;
    }

    @Override
    public int getCount() {
      // Show 3 total pages.
      return 3;
    }
  }

  public static class PlaceholderFragment extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * The framework needs a no-argument constructor to recreate the fragment; the section number
     * comes back from its saved arguments.
     */
    public PlaceholderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.fragment_main_tabbed, container, false);
      TextView sectionLabel = v.findViewById(R.id.section_label);
      // Relies on the adapter having set the arguments; a fragment created without them would have
      // null arguments here.
      sectionLabel.setText(
        getString(R.string.section_format, getArguments().getInt(ARG_SECTION_NUMBER))
      );

      return v;
    }
  }
}
