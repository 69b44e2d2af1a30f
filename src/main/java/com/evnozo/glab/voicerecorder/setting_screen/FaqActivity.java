/*
 * Shows a scrollable list of FAQ entries, and the user can go back or open the privacy policy
 * page. onCreate builds title/text pairs from string resources in a fixed order. It hands that
 * list to FaqAdapter and attaches the adapter to a vertical RecyclerView. The back button is
 * handled by the activity's own onClick, while the more-options button has a separate anonymous
 * listener that starts a browser view.
 */
package com.evnozo.glab.voicerecorder.setting_screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnozo.glab.voicerecorder.R;

import java.util.ArrayList;

import model.FaqItem;

import faq.FaqAdapter;

public class FaqActivity extends Activity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public FaqAdapter adapter;


    /**
     * onCreate replaces this with a new list, and that same list object is what gets passed to
     * FaqAdapter.
     */
    public ArrayList<FaqItem> faqItems = new ArrayList<>();

    @Override
    public void onClick(View view) {
        // Only btnBack is handled here; any other view id falls through and does nothing. The
        // more-options button never reaches this method because it has its own listener.
        switch (view.getId()){
            case R.id.btnBack:
                finish();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        // rvFAQ must exist in activity_faq, otherwise this is null and setLayoutManager below
        // throws.
        this.recyclerView = (RecyclerView) findViewById(R.id.rvFAQ);
        ((ImageButton) findViewById(R.id.btnBack)).setOnClickListener(this);
        (findViewById(R.id.imageButtonMoreOption)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // ACTION_VIEW on an https URI is resolved to whatever app handles web links. If
                // none is installed, startActivity throws ActivityNotFoundException.
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse("https://recorder-app.example/privacy-policy/"));
                startActivity(webIntent);
            }
        });
        // The chained assignment makes the field and the local name the same list, so the entries
        // added below also land in faqItems.
        ArrayList<FaqItem> list = this.faqItems = new ArrayList<FaqItem>();
        String string = getString(R.string.faq_1_title);
        // getText keeps any styling spans defined in the resource, while the titles use getString
        // and come out as plain strings.
        CharSequence text = getText(R.string.faq_1_text);
        list.add(new FaqItem(string, text));
        string = getString(R.string.faq_2_title);
        text = getText(R.string.faq_2_text);
        list.add(new FaqItem(string, text));
        string = getString(R.string.faq_3_title);
        text = getText(R.string.faq_3_text);
        list.add(new FaqItem(string, text));
        string = getString(R.string.faq_4_title);
        text = getText(R.string.faq_4_text);
        list.add(new FaqItem(string, text));
        string = getString(R.string.faq_5_title);
        text = getText(R.string.faq_5_text);
        list.add(new FaqItem(string, text));
        string = getString(R.string.faq_6_title);
        text = getText(R.string.faq_6_text);
        list.add(new FaqItem(string, text));
        string = getString(R.string.faq_7_title);
        text = getText(R.string.faq_7_text);
        list.add(new FaqItem(string, text));
        string = getString(R.string.faq_8_title);
        text = getText(R.string.faq_8_text);
        list.add(new FaqItem(string, text));
        // Display order follows the order of these add calls. The list ends up with 18 entries:
        // resources 1 to 8, then 11 to 20.
        string = getString(R.string.faq_11_title);
        text = getText(R.string.faq_11_text);
        list.add(new FaqItem(string, text));
        string = getString(R.string.faq_12_title);
        text = getText(R.string.faq_12_text);
        list.add(new FaqItem(string, text));
        string = getString(R.string.faq_13_title);
        text = getText(R.string.faq_13_text);
        list.add(new FaqItem(string, text));
        string = getString(R.string.faq_14_title);
        text = getText(R.string.faq_14_text);
        list.add(new FaqItem(string, text));
        string = getString(R.string.faq_15_title);
        text = getText(R.string.faq_15_text);
        list.add(new FaqItem(string, text));
        string = getString(R.string.faq_16_title);
        text = getText(R.string.faq_16_text);
        list.add(new FaqItem(string, text));
        string = getString(R.string.faq_17_title);
        text = getText(R.string.faq_17_text);
        list.add(new FaqItem(string, text));
        string = getString(R.string.faq_18_title);
        text = getText(R.string.faq_18_text);
        list.add(new FaqItem(string, text));
        string = getString(R.string.faq_19_title);
        text = getText(R.string.faq_19_text);
        list.add(new FaqItem(string, text));
        string = getString(R.string.faq_20_title);
        text = getText(R.string.faq_20_text);
        list.add(new FaqItem(string, text));
        this.adapter = new FaqAdapter(list, this);
        Context context = getApplicationContext();
        // A LinearLayoutManager is vertical by default, so items stack top to bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        this.recyclerView.setLayoutManager(layoutManager);
        // DefaultItemAnimator animates rows when items are added, removed or changed.
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is attached last, after the layout manager is set, because RecyclerView
        // needs a layout manager to lay out the rows.
        this.recyclerView.setAdapter(adapter);
    }
}
