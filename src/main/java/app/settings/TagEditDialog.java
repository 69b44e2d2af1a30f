/*
 * Bottom sheet offering delete and rename for one tag and reporting the choice to a
 * RecordActionListener. The two-argument constructor supplies both the tag and the listener.
 * onCreate applies the sheet theme and closes the sheet when it has no tag, and onCreateView
 * inflates the options layout. onViewCreated then wires the two menu items. Each click dismisses
 * the sheet first, then calls onAction with code 0 for delete or 1 for rename, passing the stored
 * tag.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evnozo.glab.voicerecorder.R;

import listeners.RecordActionListener;
import model.Tag;

public final class TagEditDialog extends BottomSheetDialogFragment {
    public Tag item;
    public RecordActionListener listener;

    /** Used by the framework when it re-creates the sheet; such a sheet has no record and closes. */
    public TagEditDialog() {
    }

    public TagEditDialog(Tag tag, RecordActionListener recordActionListener) {
        this.item = tag;
        this.listener = recordActionListener;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme supplies the sheet's look.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        if (this.item == null) {
            dismissAllowingStateLoss();
        }
    }

    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((TextView) view.findViewById(R.id.menu_delete)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                TagEditDialog.this.dismiss();
                TagEditDialog tagEditDialog = TagEditDialog.this;
                tagEditDialog.listener.onAction(0, tagEditDialog.item);
            }
        });
        ((TextView) view.findViewById(R.id.menu_rename)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                TagEditDialog.this.dismiss();
                TagEditDialog tagEditDialog = TagEditDialog.this;
                tagEditDialog.listener.onAction(1, tagEditDialog.item);
            }
        });
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return layoutInflater.inflate(R.layout.layout_more_option_tags, viewGroup, false);
    }
}
