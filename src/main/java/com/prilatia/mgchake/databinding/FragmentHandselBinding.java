/*
 * Abstract binding for the fragment_handsel layout. It holds ten of that layout's views as public
 * fields: text views, two image views and two LinearLayout containers. It declares no variables,
 * so it serves only as typed view access. inflate and bind resolve the concrete class through the
 * default binding component.
 */
package com.prilatia.mgchake.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.prilatia.mgchake.R;

public abstract class FragmentHandselBinding extends ViewDataBinding {
    @NonNull
    public final TextView btn;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivGz;

    @NonNull
    public final LinearLayout ll1;

    @NonNull
    public final LinearLayout ll2;

    @NonNull
    public final TextView tvQy;

    @NonNull
    public final TextView tvStep;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVip;

    @NonNull
    public final TextView tvZzfl;

    /**
     * Views arrive in the same order as the concrete binding's slots 1 to 10; reordering these
     * parameters would hand each field the wrong view or fail a cast.
     */
    protected FragmentHandselBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btn,
            ImageView ivClose,
            ImageView ivGz,
            LinearLayout ll1,
            LinearLayout ll2,
            TextView tvQy,
            TextView tvStep,
            TextView tvTitle,
            TextView tvVip,
            TextView tvZzfl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btn = btn;
        this.ivClose = ivClose;
        this.ivGz = ivGz;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.tvQy = tvQy;
        this.tvStep = tvStep;
        this.tvTitle = tvTitle;
        this.tvVip = tvVip;
        this.tvZzfl = tvZzfl;
    }

    @NonNull
    public static FragmentHandselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates R.layout.fragment_handsel and attaches it to root only when attachToRoot is
        // true.
        return ViewDataBinding.<FragmentHandselBinding>inflateInternal(inflater, R.layout.fragment_handsel, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHandselBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller adds the returned root to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    public static FragmentHandselBinding bind(@NonNull View view) {
        // Binds an existing view; the cast assumes it came from fragment_handsel.
        return (FragmentHandselBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_handsel);
    }
}
