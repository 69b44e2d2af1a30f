/*
 * Shows an array of TitleText slides as RecyclerView pages. SlideHolder keeps the
 * WalkthroughItemBinding built around each inflated walkthrough_item, and onBindViewHolder fills
 * its image, highlighted title and description from the slide at that position.
 */
package adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnozo.glab.voicerecorder.R;

import model.TitleText;
import ui.paywall.WalkthroughItemBinding;

/**
 * Pages of the onboarding pager, one walkthrough_item per slide.
 */
public final class WalkThroughAdapter extends RecyclerView.Adapter<WalkThroughAdapter.SlideHolder> {
    public final Activity activity;
    public final TitleText[] slides;

    public WalkThroughAdapter(Activity activity, TitleText[] slides) {
        this.activity = activity;
        this.slides = slides;
    }

    @NonNull
    @Override
    public SlideHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the parent only for its layout parameters and is not attached,
        // because RecyclerView attaches the holder's view itself.
        return new SlideHolder(new WalkthroughItemBinding(null, activity.getLayoutInflater().inflate(R.layout.walkthrough_item, parent, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull SlideHolder holder, int position) {
        holder.binding.image.setImageResource(slides[position].drawable);
        holder.binding.highlightedText.setText(slides[position].title);
        holder.binding.description.setText(slides[position].body);
    }

    @Override
    public int getItemCount() {
        // The page count is the array's length, so the slides array must be set before the pager
        // asks for it.
        return slides.length;
    }

    public static final class SlideHolder extends RecyclerView.ViewHolder {
        public final WalkthroughItemBinding binding;

        public SlideHolder(WalkthroughItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
