/*
 * Runs a short multiple-choice walkthrough on a single layout. The same five option rows are
 * reused at every step, and only their text, visibility and backgrounds change. onViewCreated sets
 * up the opening question with four animated options. It gives each row a click listener, and the
 * root view a key listener for stepping back; every listener receives this fragment. The public
 * stepIndex field and showStep are what those listeners can reach. showStep redraws the rows for
 * steps 1 to 4, and on step 5 it navigates to the final screen.
 */
package com.evnozo.glab.voicerecorder.screenRecorderWalkthrough;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import com.evnozo.glab.voicerecorder.R;

import ui.paywall.ScreenRecorderOnBoardBinding;

import walkthrough.screens.Question1ClickListener;
import walkthrough.screens.Question2ClickListener;
import walkthrough.screens.Question3ClickListener;
import walkthrough.screens.Question4ClickListener;
import walkthrough.screens.Question5ClickListener;
import walkthrough.screens.StepBackKeyListener;

import androidx.navigation.Navigation;

public final class ScreenRecorderOnBoard extends Fragment {


    /**
     * Assigned in onCreateView and used by every later method, so none of them may run before the
     * view is inflated.
     */
    public ScreenRecorderOnBoardBinding binding;
    public static final int INITIAL_STEP = 0;
    /**
     * Step 0 is the layout that onViewCreated builds, and showStep draws steps 1 to 5. showStep
     * never writes this field, so whoever calls it must keep the two in step.
     */
    public int stepIndex = INITIAL_STEP; // Start with the first question

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the fragment's own inflater, not the one passed in, and with no parent.
        // The returned root is attached by the fragment framework.
        binding = ScreenRecorderOnBoardBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One Animation instance is shared by every row, so they all slide in together.
        Animation slideDownAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_down);


        binding.firstOptionView.startAnimation(slideDownAnimation);
        binding.questions.startAnimation(slideDownAnimation);

        // These rows are set visible explicitly here; showStep leaves rows GONE when a step has
        // fewer options.
        binding.secondOptionView.setVisibility(View.VISIBLE);
        binding.secondOptionView.startAnimation(slideDownAnimation);

        binding.thirdOptionView.setVisibility(View.VISIBLE);
        binding.thirdOptionView.startAnimation(slideDownAnimation);

        binding.fourthOptionView.setVisibility(View.VISIBLE);
        binding.fourthOptionView.startAnimation(slideDownAnimation);

        // The first step offers four options, so the fifth row starts hidden. showStep also keeps
        // it GONE for steps 1 to 4.
        binding.fifthOptionView.setVisibility(View.GONE);


        // Each listener holds this fragment, which lets it act on stepIndex and showStep.
        binding.firstOptionView.setOnClickListener(new Question1ClickListener(this));
        binding.secondOptionView.setOnClickListener(new Question2ClickListener(this));
        binding.thirdOptionView.setOnClickListener(new Question3ClickListener(this));
        binding.fourthOptionView.setOnClickListener(new Question4ClickListener(this));
        binding.fifthOptionView.setOnClickListener(new Question5ClickListener(this));


        // The root view must be focusable in touch mode and hold focus. Otherwise key events such
        // as Back never reach the OnKeyListener set below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        view.setOnKeyListener(new StepBackKeyListener(this));
    }

    // Shows the options of the given step; step 5 moves on to the final screen.
    public final void showStep(int stepIndex) {
        // Loaded fresh on each call, so the question and the first row slide in again even when
        // the switch changes nothing else.
        Animation slideDownAnimationScreenRecord = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_down);
        binding.questions.startAnimation(slideDownAnimationScreenRecord);
        binding.firstOptionView.startAnimation(slideDownAnimationScreenRecord);

        // This switches on the parameter, which shadows the field. Any value outside 1 to 5, such
        // as 0, matches no case: showStep(0) only replays the animation and leaves the previous
        // step's text and rows on screen.
        switch (stepIndex) {
            // Every case first hides all five rows, so no row stays visible from the step before.
            // It then shows only the rows this step needs. Step 1 has four options.
            case 1:
                binding.firstOptionView.setVisibility(View.GONE);
                binding.secondOptionView.setVisibility(View.GONE);
                binding.thirdOptionView.setVisibility(View.GONE);
                binding.fourthOptionView.setVisibility(View.GONE);
                binding.fifthOptionView.setVisibility(View.GONE);
                binding.questions.setText(getString(R.string.q2));
                binding.firstOptionText.setText(getString(R.string.q2_1));
                binding.firstOptionView.setVisibility(View.VISIBLE);
                binding.secondOptionView.setVisibility(View.VISIBLE);
                binding.secondOptionText.setText(getString(R.string.q2_2));
                binding.secondOptionView.startAnimation(slideDownAnimationScreenRecord);
                binding.thirdOptionView.setVisibility(View.VISIBLE);
                binding.thirdOptionText.setText(getString(R.string.q2_3));
                binding.thirdOptionView.startAnimation(slideDownAnimationScreenRecord);
                binding.fourthOptionView.setVisibility(View.VISIBLE);
                binding.fourthOptionText.setText(getString(R.string.q2_4));
                binding.fourthOptionView.startAnimation(slideDownAnimationScreenRecord);
                // The backgrounds mark the row's position in the stack: a head drawable on top,
                // middle ones between, and a bottom-style drawable last. If the fragment has no
                // context, the background is set to null.
                binding.firstOptionView.setBackground(getContext() != null ? getContext().getDrawable(R.drawable.head_3) : null);
                binding.secondOptionView.setBackground(getContext() != null ? getContext().getDrawable(R.drawable.middle_3) : null);
                binding.thirdOptionView.setBackground(getContext() != null ? getContext().getDrawable(R.drawable.bottom_3) : null);
                binding.fourthOptionView.setBackground(getContext() != null ? getContext().getDrawable(R.drawable.border_with_background) : null);
                break;

            // Step 2 has two options, so only the first two rows come back and get head and bottom
            // backgrounds.
            case 2:
                binding.firstOptionView.setVisibility(View.GONE);
                binding.secondOptionView.setVisibility(View.GONE);
                binding.thirdOptionView.setVisibility(View.GONE);
                binding.fourthOptionView.setVisibility(View.GONE);
                binding.fifthOptionView.setVisibility(View.GONE);
                binding.firstOptionView.setVisibility(View.VISIBLE);
                binding.questions.setText(getString(R.string.q3));
                binding.firstOptionText.setText(getString(R.string.q3_1));
                binding.secondOptionView.setVisibility(View.VISIBLE);
                binding.secondOptionText.setText(getString(R.string.q3_2));
                binding.secondOptionView.startAnimation(slideDownAnimationScreenRecord);
                binding.thirdOptionView.setVisibility(View.GONE);
                binding.fourthOptionView.setVisibility(View.GONE);
                binding.fifthOptionView.setVisibility(View.GONE);
                binding.firstOptionView.setBackground(getContext() != null ? getContext().getDrawable(R.drawable.head_2) : null);
                binding.secondOptionView.setBackground(getContext() != null ? getContext().getDrawable(R.drawable.bottom) : null);
                break;
            // Step 3 has three options. The third row takes the same border drawable that the last
            // row used in step 1.
            case 3:
                binding.firstOptionView.setVisibility(View.GONE);
                binding.secondOptionView.setVisibility(View.GONE);
                binding.thirdOptionView.setVisibility(View.GONE);
                binding.fourthOptionView.setVisibility(View.GONE);
                binding.fifthOptionView.setVisibility(View.GONE);
                binding.firstOptionView.setVisibility(View.VISIBLE);
                binding.questions.setText(getString(R.string.q4));
                binding.firstOptionText.setText(getString(R.string.q4_1));
                binding.secondOptionView.setVisibility(View.VISIBLE);
                binding.secondOptionText.setText(getString(R.string.q4_2));
                binding.secondOptionView.startAnimation(slideDownAnimationScreenRecord);
                binding.thirdOptionView.setVisibility(View.VISIBLE);
                binding.thirdOptionText.setText(getString(R.string.q4_3));
                binding.thirdOptionView.startAnimation(slideDownAnimationScreenRecord);
                binding.firstOptionView.setBackground(getContext() != null ? getContext().getDrawable(R.drawable.head_4) : null);
                binding.secondOptionView.setBackground(getContext() != null ? getContext().getDrawable(R.drawable.bottom_4) : null);
                binding.thirdOptionView.setBackground(getContext() != null ? getContext().getDrawable(R.drawable.border_with_background) : null);
                break;
            // Step 4 has three options, with head, middle and bottom drawables in order.
            case 4:
                binding.firstOptionView.setVisibility(View.GONE);
                binding.secondOptionView.setVisibility(View.GONE);
                binding.thirdOptionView.setVisibility(View.GONE);
                binding.fourthOptionView.setVisibility(View.GONE);
                binding.fifthOptionView.setVisibility(View.GONE);
                binding.questions.setText(getString(R.string.q5));
                binding.firstOptionView.setVisibility(View.VISIBLE);
                binding.firstOptionText.setText(getString(R.string.q5_1));
                binding.secondOptionView.setVisibility(View.VISIBLE);
                binding.secondOptionText.setText(getString(R.string.q5_2));
                binding.secondOptionView.startAnimation(slideDownAnimationScreenRecord);
                binding.thirdOptionView.setVisibility(View.VISIBLE);
                binding.thirdOptionText.setText(getString(R.string.q5_3));
                binding.thirdOptionView.startAnimation(slideDownAnimationScreenRecord);
                binding.firstOptionView.setBackground(getContext() != null ? getContext().getDrawable(R.drawable.head_5) : null);
                binding.secondOptionView.setBackground(getContext() != null ? getContext().getDrawable(R.drawable.middle_5) : null);
                binding.thirdOptionView.setBackground(getContext() != null ? getContext().getDrawable(R.drawable.bottom_5) : null);
                break;
            case 5:
                // requireView throws IllegalStateException once the view is destroyed, so this
                // must be called while the view exists. The nav controller is found from that view
                // and navigates by destination id.
                View view = requireView();
                Navigation.findNavController(view).navigate(R.id.finalScreenAnimtion);
                break;
        }

    }


}
