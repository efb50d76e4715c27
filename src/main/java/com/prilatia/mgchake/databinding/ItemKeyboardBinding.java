/*
 * Abstract binding for the item_keyboard layout. It exposes the FrameLayout fl and a bindable
 * KeyBoardData variable named item. The concrete binding implements setItem, and getItem returns
 * the stored value.
 */
package com.prilatia.mgchake.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.model.KeyBoardData;

public abstract class ItemKeyboardBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fl;

    /**
     * Written only through the subclass's setItem; getItem reads it back and may return null.
     */
    @Bindable
    protected KeyBoardData mItem;

    protected ItemKeyboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout fl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fl = fl;
    }

    /**
     * Implemented by the concrete binding, which also marks itself dirty and schedules a rebind.
     */
    public abstract void setItem(@Nullable KeyBoardData item);

    @Nullable
    public KeyBoardData getItem() {
        return mItem;
    }

    @NonNull
    public static ItemKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates R.layout.item_keyboard and attaches it to root only when attachToRoot is true.
        return ViewDataBinding.<ItemKeyboardBinding>inflateInternal(inflater, R.layout.item_keyboard, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller attaches the returned view.
        return inflate(inflater, null, false);
    }

    public static ItemKeyboardBinding bind(@NonNull View view) {
        // Binds a view already inflated from item_keyboard; the cast depends on that.
        return (ItemKeyboardBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_keyboard);
    }
}
