// Working replacement of FloatingX's control object: show() puts the view on the current activity, hide() takes it off.
package com.petterp.floatingx;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.petterp.floatingx.assist.helper.FxAppHelper;

public class FxAppControl {
    FxAppHelper helper;
    private boolean shown;
    private View view;
    private Activity host;

    public void show() {
        if (helper == null) {
            return;
        }
        shown = true;
        if (FloatingX.current != null) {
            follow(FloatingX.current);
        }
    }

    public void hide() {
        shown = false;
        detach();
    }

    void follow(Activity activity) {
        if (!shown || helper == null || activity.isFinishing()) {
            return;
        }
        if (host == activity && view != null && view.getParent() != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        detach();
        // One view per activity, inflated with that activity's context.
        view = LayoutInflater.from(activity).inflate(helper.layoutId, content, false);
        view.setOnClickListener(helper.clickListener);
        // The layout's own size (params made from it by inflating with the parent), at the helper's gravity.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = helper.gravity.gravity;
        content.addView(view, params);
        host = activity;
    }

    void forget(Activity activity) {
        if (host == activity) {
            detach();
        }
    }

    private void detach() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        host = null;
    }
}
