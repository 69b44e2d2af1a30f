/*
 * Abstract binding for the walkthrough layout that holds its button, icon, tab strip, title and
 * pager as final fields, each set once by a subclass constructor. inflate is the entry point and
 * always produces an OnboardingBindingImpl.
 */
package ui.paywall;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.evnozo.glab.voicerecorder.R;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class OnboardingBinding extends ViewDataBinding {
    public final Button button;
    public final ImageView icon;
    public final TabLayout tabLayout;
    public final TextView title;
    public final ViewPager2 viewPager;


    public OnboardingBinding(Object _bindingComponent, View _root, Button button, ImageView icon, TabLayout tabLayout, TextView title, ViewPager2 viewPager) {
        super(_bindingComponent, _root, 0);
        this.button = button;
        this.icon = icon;
        this.tabLayout = tabLayout;
        this.title = title;
        this.viewPager = viewPager;
    }

    /**
     * Inflates the layout and binds it without the data-binding mapper.
     */
    public static OnboardingBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated view is attached nowhere and no
        // DataBindingComponent is passed. The caller places the root, for example with
        // setContentView(getRoot()).
        return new OnboardingBindingImpl(null, inflater.inflate(R.layout.activity_walkthrough, null, false));
    }
}
