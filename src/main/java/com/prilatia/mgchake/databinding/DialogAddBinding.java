/*
 * Abstract binding for the dialog_add layout, giving typed access to its two text views, dir and
 * tv. It declares no variables, so it serves only as a view holder. Instances come from inflate or
 * bind, which resolve the concrete class through the default binding component.
 */
package com.prilatia.mgchake.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.prilatia.mgchake.R;

public abstract class DialogAddBinding extends ViewDataBinding {
    @NonNull
    public final TextView dir;

    @NonNull
    public final TextView tv;

    /**
     * Parameter order must match the slot order the concrete binding casts: dir first, then tv.
     */
    protected DialogAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView dir,
            TextView tv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dir = dir;
        this.tv = tv;
    }

    @NonNull
    public static DialogAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates R.layout.dialog_add and attaches the result to root only when attachToRoot is
        // true.
        return ViewDataBinding.<DialogAddBinding>inflateInternal(inflater, R.layout.dialog_add, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAddBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller adds the returned root view itself.
        return inflate(inflater, null, false);
    }

    public static DialogAddBinding bind(@NonNull View view) {
        // Binds an existing view; the cast assumes it was inflated from dialog_add.
        return (DialogAddBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_add);
    }
}
