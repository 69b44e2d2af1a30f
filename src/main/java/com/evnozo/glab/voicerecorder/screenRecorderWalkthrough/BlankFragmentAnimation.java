/*
 * Shows a three-view intro screen that animates in and then moves on by itself. onCreateView
 * inflates the layout, looks up the image and two text views, wraps them with the root in binding
 * and posts autoDismissTask on the main-thread handler for 3000 ms. onViewCreated, which runs
 * after onCreateView, slides both texts down and the image up through binding. onDestroyView
 * removes the pending task, so navigation to screenRecorderOnBoard only happens while the view
 * still exists.
 */
package com.evnozo.glab.voicerecorder.screenRecorderWalkthrough;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import androidx.navigation.Navigation;
import androidx.viewbinding.ViewBindings;
import com.evnozo.glab.voicerecorder.R;

import ui.paywall.FaqItemViews;

import kotlin.jvm.internal.Intrinsics;

public final class BlankFragmentAnimation extends Fragment{
    public static final int $stable = 0;

    public FaqItemViews binding;

    /**
     * Bound to the main looper so the delayed navigation runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * requireView throws IllegalStateException once the view is gone, which is why
         * onDestroyView must cancel this task.
         */
        public final Runnable autoDismissTask = () -> Navigation.findNavController(requireView()).navigate(R.id.screenRecorderOnBoard);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without a parent; the fragment container attaches the returned root.
        View root = getLayoutInflater().inflate(R.layout.fragment_blank_animation, null, false);
        // missingId tracks the last view looked up, so a failure reports the first missing ID.
        int missingId = R.id.imageView;
        ImageView iconView = ViewBindings.findChildViewById(root, R.id.imageView);
        if (iconView != null) {
            missingId = R.id.textView1;
            TextView titleView = ViewBindings.findChildViewById(root, R.id.textView1);
            if (titleView != null) {
                missingId = R.id.textView2;
                TextView subtitleView = ViewBindings.findChildViewById(root, R.id.textView2);
                if (subtitleView != null) {
                    // The cast requires the layout's root to be a ConstraintLayout, otherwise a
                    // ClassCastException is thrown.
                    FaqItemViews faqItemViews = new FaqItemViews((ConstraintLayout) root, iconView, titleView, subtitleView);
                    this.binding = faqItemViews;
                    // The delay starts here, so the 3000 ms count from view creation, not from
                    // when the animations end.
                    this.handler.postDelayed(this.autoDismissTask, 3000L);
                    return faqItemViews.root;
                }
            }
        }
        // If, say, textView2 is absent, the message carries its full resource name rather than the
        // raw integer ID.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.handler.removeCallbacks(this.autoDismissTask);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Both animations are loaded on each call; slideDown is shared by the title and the
        // subtitle.
        Animation slideDown = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_down);
        Intrinsics.checkNotNullExpressionValue(slideDown, "loadAnimation(requireContext(), R.anim.slide_down)");
        Animation slideUp = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_up);
        Intrinsics.checkNotNullExpressionValue(slideUp, "loadAnimation(requireContext(), R.anim.slide_up)");
        // binding is set in onCreateView before the root is returned, so these checks pass on the
        // normal path; a throw here means onCreateView never bound the views.
        FaqItemViews faqItemViews = this.binding;
        if (faqItemViews != null) {
            faqItemViews.title.startAnimation(slideDown);
            FaqItemViews faqItemViews2 = this.binding;
            if (faqItemViews2 != null) {
                faqItemViews2.subtitle.startAnimation(slideDown);
                FaqItemViews faqItemViews3 = this.binding;
                if (faqItemViews3 != null) {
                    faqItemViews3.icon.startAnimation(slideUp);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
