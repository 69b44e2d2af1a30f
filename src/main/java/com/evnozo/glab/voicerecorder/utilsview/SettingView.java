/*
 * Combines a title, an info button and a SettingOptionView into one vertical setting row inflated
 * from view_setting_view. populateChips rebuilds the chip group from label and value arrays and
 * posts its layout, and the other methods forward the title, visibility, selection and listeners
 * to the child views.
 */
package com.evnozo.glab.voicerecorder.utilsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import chiplayout.LayoutChipsTask;

import com.evnozo.glab.voicerecorder.R;

import app.ui.Utils;

public class SettingView extends LinearLayout {
    public SettingOptionView chipsView;

    public TextView titleView;

    public ImageButton infoButton;

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.view_setting_view, this);

        chipsView = findViewById(R.id.chips_view);
        titleView = findViewById(R.id.setting_title);
        infoButton = findViewById(R.id.setting_btn_info);


    }


    /**
     * Clears chipsView's layout state, chips and child views and collapses its height before
     * rebuilding. values must be at least as long as chipLables: values[i] becomes the chip key
     * that setSelected matches, and chipLables[i] the shown text. Chips are added only for two or
     * more labels, so a single label leaves the group empty.
     */
    public final void populateChips(String[] chipLables, String[] values) {
        chipsView.rowCount = 0;
        chipsView.totalHeight = 0.0f;
        chipsView.chips.clear();
        chipsView.removeAllViews();
        ViewGroup.LayoutParams params = chipsView.getLayoutParams();
        params.height = 0;
        chipsView.setLayoutParams(params);
        if (chipLables != null) {
            // An availableWidth of 1.0 or less means onLayout has not yet supplied a width, so the
            // screen width minus padding is used as an estimate.
            if (chipsView.availableWidth <= 1.0f) {
                chipsView.availableWidth = ( float ) Utils.getScreenWidth(chipsView.getContext()) - ( float ) chipsView.getPaddingStart() - ( float ) chipsView.getPaddingEnd();
            }


            if (chipLables.length > 1) {
                for (int i = 0; i < chipLables.length; i++) {
                    chipsView.chips.add(new SettingOptionView.ChipItem(values[i], chipsView.createChip(i, values[i], chipsView.getContext(), chipLables[i], chipsView.checkedColor), chipsView.checkedColor));
                    chipsView.addView((( SettingOptionView.ChipItem ) chipsView.chips.get(i)).view);
                }
                chipsView.post(new LayoutChipsTask(chipsView));
            }
        }
    }



    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Forwarding the visibility also makes chipsView post its own chip relayout.
        chipsView.setVisibility(visibility);

    }

    public void setTitle(int title) {
        titleView.setText(title);
    }


    public void setOnChipCheckListener(SettingOptionView.ChipCheckListener listener) {
        chipsView.setOnChipCheckListener(listener);
    }

    public void setOnInfoClickListener(View.OnClickListener listener) {
        infoButton.setOnClickListener(listener);
    }

    public void setSelected(String number) {
        chipsView.setSelected(number);
    }
}
