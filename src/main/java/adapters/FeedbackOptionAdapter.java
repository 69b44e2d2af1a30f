/*
 * Lists feedback reasons as tappable rows and remembers which of them are chosen. setOptions
 * supplies the strings and setListener the callback. onBindViewHolder shows each row's text and
 * marks the row selected when its position is in chosen. A tap toggles that position, rebinds the
 * row and reports the position. The set holds positions rather than strings, so it matches the
 * rows only while the options list keeps its order.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evnozo.glab.voicerecorder.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import ui.paywall.ConstraintTextBinding;
import ui.paywall.ConstraintTextBindingImpl;

/**
 * The feedback reasons; a tap marks a row chosen or not and tells the listener its position.
 */
public final class FeedbackOptionAdapter extends RecyclerView.Adapter<FeedbackOptionAdapter.OptionHolder> {
    public Context context;
    public ArrayList<String> options = new ArrayList<>();
    public final Set<Integer> chosen = new HashSet<>();
    public ItemSelectionListener listener;

    public interface ItemSelectionListener {
        void toggleItem(int position);
    }

    public static final class OptionHolder extends RecyclerView.ViewHolder {
        public final ConstraintTextBinding binding;

        public OptionHolder(ConstraintTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setOptions(Context context, ArrayList<String> options) {
        this.context = context;
        this.options = options;
    }

    public void setListener(ItemSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(new ConstraintTextBindingImpl(null,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_recycler, parent, false)));
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        holder.binding.text.setText(options.get(position));
        holder.binding.root.setSelected(chosen.contains(position));
        holder.binding.root.setOnClickListener(view -> {
            // The position is read when the tap happens, not captured at bind time, so it follows
            // the row if the list has shifted since.
            int at = holder.getBindingAdapterPosition();
            // remove returns false when the position was not chosen, so one call either unmarks a
            // chosen row or lets add mark an unchosen one. For example, tapping row 2 twice adds 2
            // and then removes it.
            if (!chosen.remove(at)) {
                chosen.add(at);
            }
            // Rebinding this one row reapplies setSelected from the updated set.
            notifyItemChanged(at);
            listener.toggleItem(at);
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
