package ui.paywall;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

/**
 * Base for permission-screen bindings; subclasses choose which button becomes permissionButton.
 */
public abstract class PermissionBinding extends ViewDataBinding {

    public PermissionBinding(Object _bindingComponent, View _root, Button permissionButton) {
        super(_bindingComponent, _root, 0);
        this.permissionButton = permissionButton;
    }

    public final Button permissionButton;
}
