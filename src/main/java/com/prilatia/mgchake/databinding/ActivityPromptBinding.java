/*
 * Abstract binding for the activity_prompt layout. It holds that layout's four image views, iv0 to
 * iv3, and a bindable PromptActivity variable named page. Callers get an instance from inflate or
 * bind, which resolve the concrete class through the default binding component. The subclass
 * implements setPage, and getPage returns whatever that subclass stored.
 */
package com.prilatia.mgchake.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.activity.PromptActivity;

public abstract class ActivityPromptBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iv0;

    @NonNull
    public final ImageView iv1;

    @NonNull
    public final ImageView iv2;

    @NonNull
    public final ImageView iv3;

    /**
     * Written by the subclass's setPage; getPage reads it back, so it may be null.
     */
    @Bindable
    protected PromptActivity mPage;

    protected ActivityPromptBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iv0,
            ImageView iv1,
            ImageView iv2,
            ImageView iv3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iv0 = iv0;
        this.iv1 = iv1;
        this.iv2 = iv2;
        this.iv3 = iv3;
    }

    /**
     * Implemented by the concrete binding, which decides whether setting the page also refreshes
     * any views.
     */
    public abstract void setPage(@Nullable PromptActivity page);

    @Nullable
    public PromptActivity getPage() {
        return mPage;
    }

    @NonNull
    public static ActivityPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates R.layout.activity_prompt and returns its binding; the tree is added to root
        // only when attachToRoot is true.
        return ViewDataBinding.<ActivityPromptBinding>inflateInternal(inflater, R.layout.activity_prompt, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPromptBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the caller adds the returned root view
        // itself.
        return inflate(inflater, null, false);
    }

    public static ActivityPromptBinding bind(@NonNull View view) {
        // Wraps a view that already exists; the cast assumes it was inflated from activity_prompt.
        return (ActivityPromptBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_prompt);
    }
}
