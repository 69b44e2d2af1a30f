/*
 * Binds a fixed list of FaqItem entries to RecyclerView rows inflated from item_faq, one row per
 * entry in list order. Each holder keeps an FaqItemViews bundle, so binding only sets the question
 * and answer text.
 */
package faq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evnozo.glab.voicerecorder.R;

import java.util.List;

import model.FaqItem;
import ui.paywall.FaqItemViews;

/**
 * Rows of the FAQ screen: each shows a question with its answer below it.
 */
public final class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {
    public final List<FaqItem> items;
    public final Context context;

    public FaqAdapter(List<FaqItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public static final class FaqViewHolder extends RecyclerView.ViewHolder {
        public final FaqItemViews views;

        public FaqViewHolder(View view) {
            super(view);
            // The root of item_faq must be a ConstraintLayout or this cast fails; the icon view is
            // stored, but binding leaves it as inflated.
            views = new FaqItemViews((ConstraintLayout) view, view.findViewById(R.id.faqIcon),
                    view.findViewById(R.id.faqTitle), view.findViewById(R.id.faqText));
        }
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new FaqViewHolder(LayoutInflater.from(context).inflate(R.layout.item_faq, parent, false));
    }

    @Override
    public void onBindViewHolder(FaqViewHolder holder, int position) {
        // Both texts come from the same item, and the answer keeps any styling its CharSequence
        // carries.
        holder.views.title.setText(items.get(position).title);
        holder.views.subtitle.setText(items.get(position).text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
