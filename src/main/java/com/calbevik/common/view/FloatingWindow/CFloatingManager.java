/*
 * Builds a CFloatingView and places it over an activity's content. build returns a FloatingImp
 * that collects layout, listener, movable and edge-hiding options through chained setters; create
 * only returns the same object. attach makes a new view from those options and adds it to the
 * activity's content frame, anchored at the bottom end. Each FloatingImp holds at most one
 * attached view at a time.
 */
package com.calbevik.common.view.FloatingWindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 在Activity内容上显示悬浮view
 */
public class CFloatingManager {

    public static FloatingImp build() {
        return new FloatingImp();
    }

    public static class FloatingImp {
        private int layoutId;
        private CFloatingView.MagnetViewListener listener;
        private boolean isMovable;
        private boolean isHideEdge;
        private CFloatingView floatingView;

        public FloatingImp setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public FloatingImp setListener(CFloatingView.MagnetViewListener listener) {
            this.listener = listener;
            return this;
        }

        public FloatingImp setIsMovable(boolean isMovable) {
            this.isMovable = isMovable;
            return this;
        }

        public FloatingImp setIsHideEdge(boolean isHideEdge) {
            this.isHideEdge = isHideEdge;
            return this;
        }

        public FloatingImp create() {
            return this;
        }

        /**
         * Removes any earlier view first, so attaching to a new activity moves the float rather
         * than duplicating it. Options changed after attach apply only on the next attach.
         */
        public FloatingImp attach(Activity activity) {
            remove();
            floatingView = new CFloatingView(activity, layoutId);
            floatingView.setListener(listener);
            floatingView.setMovable(isMovable);
            floatingView.setHideEdge(isHideEdge);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.END | Gravity.BOTTOM);
            // 160dp above the bottom edge; for example, 480px at density 3.0.
            params.bottomMargin = (int) (160 * activity.getResources().getDisplayMetrics().density);
            ((FrameLayout) activity.findViewById(android.R.id.content)).addView(floatingView, params);
            return this;
        }

        public void remove() {
            // The listener hears onRemove only for a view that was actually attached; the field is
            // cleared in either case.
            if (floatingView != null && floatingView.getParent() != null) {
                ((ViewGroup) floatingView.getParent()).removeView(floatingView);
                if (listener != null) {
                    listener.onRemove(floatingView);
                }
            }
            floatingView = null;
        }
    }
}
