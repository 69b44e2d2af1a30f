/*
 * Abstract data-binding base that keeps only the permission button; inflate returns the concrete
 * ActivityPermissionsBinding with a null binding component.
 */
package ui.paywall;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.evnozo.glab.voicerecorder.R;

public abstract class PermissionBinding extends ViewDataBinding {

    public PermissionBinding(Object _bindingComponent, View _root, Button permissionButton) {
        // The 0 tells ViewDataBinding that there are no observed local fields.
        super(_bindingComponent, _root, 0);
        this.permissionButton = permissionButton;
    }

    public final Button permissionButton;

    /**
     * Inflates the layout and binds it without the data-binding mapper.
     */
    public static PermissionBinding inflate(LayoutInflater inflater) {
        return new ActivityPermissionsBinding(null, inflater.inflate(R.layout.activity_permissions, null, false));
    }
}
