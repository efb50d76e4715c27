/*
 * Concrete binding for item_keyboard that shows the item's number in an unnamed TextView. The root
 * FrameLayout sits in slot 0, the bound TextView in slot 1 and the id-tagged fl in slot 2. setItem
 * stores the item, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings copies and clears the flags, then rewrites the text if either bit was set.
 */
package com.prilatia.mgchake.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.prilatia.mgchake.BR;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.model.KeyBoardData;

public class ItemKeyboardBindingImpl extends ItemKeyboardBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only fl is listed, at slot 2; the TextView in slot 1 has no id entry and is kept private
        // as mboundView1.
        sViewsWithIds.put(R.id.fl, 2);
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public ItemKeyboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemKeyboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The TextView that executeBindings writes the item's number into.
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit; executeBindings treats it like a changed item because
            // it tests the combined mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only item is recognised; other ids return false.
        if (BR.item == variableId) {
            setItem((KeyBoardData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable KeyBoardData Item) {
        this.mItem = Item;
        synchronized (this) {
            // Bit 0x1 records that item changed; using |= keeps any pending 0x2 from
            // invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that item changed, then schedules executeBindings.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setItem arriving during binding
            // sets fresh bits and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemNum = null;
        com.prilatia.mgchake.model.KeyBoardData item = mItem;
        // Runs when either bit is set: after setItem (0x1), after invalidateAll (0x2), or with the
        // initial all-ones value.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves itemNum null, and the TextView then shows no text.
            if (item != null) {
                itemNum = item.getNum();
            }
            // The adapter skips the call when the new text matches what is already shown, which
            // avoids a needless relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemNum);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
