/*
 * Abstract binding for the dialog_play layout, giving typed access to its single VideoView. It has
 * no variables. inflate and bind obtain the concrete binding through the default component.
 */
package com.prilatia.mgchake.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.prilatia.mgchake.R;

public abstract class DialogPlayBinding extends ViewDataBinding {
    @NonNull
    public final VideoView videoView;

    protected DialogPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            VideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        // The only view exposed; the concrete binding supplies it from slot 1 of its mapped views.
        this.videoView = videoView;
    }

    @NonNull
    public static DialogPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates R.layout.dialog_play and attaches it to root only when attachToRoot is true.
        return ViewDataBinding.<DialogPlayBinding>inflateInternal(inflater, R.layout.dialog_play, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPlayBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the caller must add the returned root view itself.
        return inflate(inflater, null, false);
    }

    public static DialogPlayBinding bind(@NonNull View view) {
        // Binds an existing view; the cast assumes it was inflated from dialog_play.
        return (DialogPlayBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_play);
    }
}
