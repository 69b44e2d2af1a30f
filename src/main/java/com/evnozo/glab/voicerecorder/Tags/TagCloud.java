package com.evnozo.glab.voicerecorder.Tags;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.evnozo.glab.voicerecorder.VRApplication;

import java.util.List;

import app.ui.Utils;
import model.Tag;
import selection.SelectionListener;

/**
 * The tags of a dialog as a column of check boxes, one per tag; checking or unchecking one tells
 * the listener its position in the list.
 */
public class TagCloud extends LinearLayout {

    public TagCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The check boxes stack in a single column.
        setOrientation(VERTICAL);
    }

    public enum TagCloudMode {
        MULTI
    }

    public static final class TagCloudBuilder {
        public TagCloud container;
        public int maxWidth;
        public int maxHeight;
        public List tags;
        public TagCloudMode mode;
        public Boolean scrollable;
        public TagCloudStyle.TagAlignment alignment;
        public SelectionListener tagListener;

        /**
         * The tags are filled in by a task on the app's loading thread, queued before the cloud is
         * built, so the boxes are made on the main thread once that thread has run it.
         */
        public void build() {
            VRApplication.services.getLoadingThread().postTask(new Runnable() {
                @Override
                public void run() {
                    Utils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showTags();
                        }
                    });
                }
            });
        }

        /**
         * Must run on the main thread, because it creates views. Every box is rebuilt from
         * scratch, so calling it again does not duplicate boxes. Each entry of tags must be a Tag,
         * or the cast fails.
         */
        public void showTags() {
            container.removeAllViews();
            container.setGravity(Gravity.LEFT);
            for (int i = 0; i < tags.size(); i++) {
                // The listener reports the index as it was at build time. If tags is reordered
                // later, these positions refer to the old order.
                final int position = i;
                Tag tag = (Tag) tags.get(i);
                CheckBox box = new CheckBox(container.getContext());
                box.setText(tag.name);
                box.setMaxWidth(maxWidth);
                box.setMaxHeight(maxHeight);
                // The initial state is set before the listener is attached, so it does not fire
                // select.
                box.setChecked(tag.selected);
                // Only the position reaches the listener; tag.selected itself is not updated here.
                box.setOnCheckedChangeListener((view, checked) -> {
                    if (checked) {
                        tagListener.select(position);
                    } else {
                        tagListener.deselect(position);
                    }
                });
                container.addView(box);
            }
        }
    }
}
