/*
 * Declares typed, non-null view references for the activity_passward_input layout, plus static
 * methods that inflate or bind it. Both inflate and bind go through the data binding framework
 * with its default component, which returns the concrete implementation for this layout.
 * PasswordInputActivity reads ivBack, rv, rvImg and tv through this type.
 */
package com.prilatia.mgchake.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.prilatia.mgchake.R;

public abstract class ActivityPasswardInputBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final RecyclerView rvImg;

    @NonNull
    public final TextView tv;

    protected ActivityPasswardInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivBack,
            RecyclerView rv,
            RecyclerView rvImg,
            TextView tv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.rv = rv;
        this.rvImg = rvImg;
        this.tv = tv;
    }

    @NonNull
    public static ActivityPasswardInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Every inflate path ends here, always with the activity_passward_input layout and the
        // default component.
        return ViewDataBinding.<ActivityPasswardInputBinding>inflateInternal(inflater, R.layout.activity_passward_input, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPasswardInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static ActivityPasswardInputBinding bind(@NonNull View view) {
        // The cast holds only when the view was inflated from activity_passward_input.
        return (ActivityPasswardInputBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_passward_input);
    }
}
