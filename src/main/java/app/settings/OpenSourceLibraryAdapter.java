/*
 * Shows a list of LibraryInfo items in a RecyclerView, one row per item. Each row's text is the
 * library name followed by a colored "(License)" marker rendered from HTML. Tapping a row opens
 * that item's url with an ACTION_VIEW intent started from the adapter's context.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnozo.glab.voicerecorder.R;

import java.util.List;

import model.LibraryInfo;

public final class OpenSourceLibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to start the view intent when a row is tapped.
     */
    public Context context;
    public List<LibraryInfo> items;

    public final class LibraryViewHolder extends RecyclerView.ViewHolder {
        public TextView libraryNameView;
        public View rootView;

        public LibraryViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.libraryNameView = (TextView) view.findViewById(R.id.libraryText);
        }
    }

    public OpenSourceLibraryAdapter(List<LibraryInfo> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only creates LibraryViewHolder instances.
        LibraryViewHolder libraryViewHolder = (LibraryViewHolder) viewHolder;
        StringBuilder html = new StringBuilder("<font color=#de000000>");
        html.append(this.items.get(position).name);
        html.append("</font>");
        html.append("<font color=#e51c23> (License)</font>");
        // Compact mode sets compact spacing for block elements.
        libraryViewHolder.libraryNameView.setText(Html.fromHtml(html.toString(), Html.FROM_HTML_MODE_COMPACT));
        // Opens the library's link in a browser.
        libraryViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The captured position is used to read the url from the list when the tap
                // happens, not when the row was bound.
                String link = OpenSourceLibraryAdapter.this.items.get(position).url;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                OpenSourceLibraryAdapter.this.context.startActivity(intent);
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, so the RecyclerView rather than the inflater adds the row to the
        // parent, while the parent still supplies the layout params.
        return new LibraryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_open_source_library, viewGroup, false));
    }
}
