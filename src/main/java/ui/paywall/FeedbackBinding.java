package ui.paywall;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnozo.glab.voicerecorder.R;

/**
 * View holder for the feedback layout. inflate inflates the layout with no parent, looks up each
 * child by id and passes the views to the constructor, which only stores them. It does not extend
 * ViewDataBinding, so it has no dirty state and does no rebinding.
 */
public final class FeedbackBinding {

        /**
         * The layout's top LinearLayout, exposed through getRoot and not as a public field.
         */
        private final LinearLayout rootView;
        /**
         * Holds the feedbackRelative view, not the top-level root; getRoot returns the
         * LinearLayout instead.
         */
        public final RelativeLayout root;
        public final ImageView icon;
        public final EditText input;
        public final TextView title;
        public final ImageView closeIcon;
        public final RecyclerView list;
        public final TextView imageData;
        public final ImageView demoImage;
        public final View openCamera;
        public final Button submitButton;

        public FeedbackBinding(
                LinearLayout root,
                RelativeLayout feedbackRelative,
                ImageView icon,
                EditText input,
                TextView title,
                ImageView closeIcon,
                RecyclerView list,
                TextView imageData,
                ImageView demoImage,
                View openCamera,
                Button submitButton) {
            // The constructor's root parameter goes to rootView, and feedbackRelative goes to the
            // public root field.
            this.rootView = root;
            this.root = feedbackRelative;
            this.icon = icon;
            this.input = input;
            this.title = title;
            this.closeIcon = closeIcon;
            this.list = list;
            this.imageData = imageData;
            this.demoImage = demoImage;
            this.openCamera = openCamera;
            this.submitButton = submitButton;
        }

        public LinearLayout getRoot() {
            return rootView;
        }

        /**
         * Inflates activity_feedback; the back button (btnBack) is the close icon.
         */
        public static FeedbackBinding inflate(LayoutInflater inflater) {
            // A null parent with attachToRoot false returns the layout's own root view, unattached
            // and without LayoutParams from its layout_ attributes.
            View view = inflater.inflate(R.layout.activity_feedback, null, false);
            // Each findViewById infers its type from the matching constructor parameter, so a
            // wrong view type throws ClassCastException. A missing id leaves that field null,
            // unchecked.
            return new FeedbackBinding((LinearLayout) view, view.findViewById(R.id.feedbackRelative),
                    view.findViewById(R.id.icon), view.findViewById(R.id.input), view.findViewById(R.id.title),
                    view.findViewById(R.id.btnBack), view.findViewById(R.id.list), view.findViewById(R.id.imageData),
                    view.findViewById(R.id.demoImage), view.findViewById(R.id.openCamera),
                    view.findViewById(R.id.submitButton));
        }
    }
