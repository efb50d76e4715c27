/*
 * Abstract binding for the item_keyboard_img layout. It gives typed access to its ImageView img
 * plus a bindable String variable named item. Instances come from inflate or bind; the subclass
 * implements setItem, and getItem returns the stored string.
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

public abstract class ItemKeyboardImgBinding extends ViewDataBinding {
    @NonNull
    public final ImageView img;

    /**
     * Holds the last value passed to setItem; may be null.
     */
    @Bindable
    protected String mItem;

    protected ItemKeyboardImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView img) {
        super(_bindingComponent, _root, _localFieldCount);
        this.img = img;
    }

    public abstract void setItem(@Nullable String item);

    @Nullable
    public String getItem() {
        return mItem;
    }

    @NonNull
    public static ItemKeyboardImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates R.layout.item_keyboard_img and attaches it to root only when attachToRoot is
        // true.
        return ViewDataBinding.<ItemKeyboardImgBinding>inflateInternal(inflater, R.layout.item_keyboard_img, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemKeyboardImgBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller attaches the returned view.
        return inflate(inflater, null, false);
    }

    public static ItemKeyboardImgBinding bind(@NonNull View view) {
        // Binds a view already inflated from item_keyboard_img.
        return (ItemKeyboardImgBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_keyboard_img);
    }
}
