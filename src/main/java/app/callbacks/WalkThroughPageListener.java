/*
 * Keeps the walkthrough activity's pageIndex in step with the selected ViewPager2 page. On
 * position 2, the third page, it shows the button and hides the icon, title and tab indicator; any
 * other page reverses this.
 */
package app.callbacks;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.evnozo.glab.voicerecorder.Activity.WalkThrough;

public final class WalkThroughPageListener extends ViewPager2.OnPageChangeCallback {

    public final WalkThrough walkThroughActivity;
    public WalkThroughPageListener(WalkThrough walkThroughActivity){
        this.walkThroughActivity = walkThroughActivity;
    }
    /**
     * Scroll progress and scroll state changes are ignored; only the settled page selection
     * matters here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    @Override
    public void onPageSelected(int position) {
        walkThroughActivity.pageIndex  = position;
        if(position == 2) {
            walkThroughActivity.binding.button.setVisibility(View.VISIBLE);
            walkThroughActivity.binding.icon.setVisibility(View.GONE);
            walkThroughActivity.binding.title.setVisibility(View.GONE);
            walkThroughActivity.binding.tabLayout.setVisibility(View.GONE);
        }else{
            walkThroughActivity.binding.button.setVisibility(View.GONE);
            walkThroughActivity.binding.icon.setVisibility(View.VISIBLE);
            walkThroughActivity.binding.title.setVisibility(View.VISIBLE);
            walkThroughActivity.binding.tabLayout.setVisibility(View.VISIBLE);

        }
    }
}
