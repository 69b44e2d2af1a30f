package ui.paywall;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of view references assigned once in the constructor, with no data binding behaviour of
 * its own.
 */
public final class FeedbackBinding {

        public final RelativeLayout root;
        public final ImageView icon;
        public final EditText input;
        public final TextView title;
        public final ImageView closeIcon;
        public final RecyclerView list;

        public FeedbackBinding(
                LinearLayout root,
                RelativeLayout feedbackRelative,
                ImageView icon,
                EditText input,
                TextView title,
                ImageView closeIcon,
                RecyclerView list) {
            this.root = feedbackRelative;
            this.icon = icon;
            this.input = input;
            this.title = title;
            this.closeIcon = closeIcon;
            this.list = list;
        }
    }
