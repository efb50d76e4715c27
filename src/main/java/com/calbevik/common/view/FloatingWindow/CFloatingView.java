/*
 * A draggable floating container that inflates the given layout into itself and moves by changing
 * its translation. onInterceptTouchEvent claims every gesture. onTouchEvent uses the system touch
 * slop to tell a click from a drag. When a drag is released, moveToEdge snaps only the horizontal
 * position to the nearer side of the parent and reports the result through the optional listener.
 */
package com.calbevik.common.view.FloatingWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮view，松手后吸附到左右边缘（可设置半隐藏在边缘）
 */
public class CFloatingView extends FrameLayout {
    private MagnetViewListener listener;
    private boolean isMovable = true;
    private boolean isHideEdge;
    /**
     * These hold the raw screen position and the translation at the down event. Each move sets the
     * translation to that start value plus the finger's offset.
     */
    private float downX, downY, startTx, startTy;
    private boolean isDrag;
    private final int touchSlop;

    public CFloatingView(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(MagnetViewListener listener) {
        this.listener = listener;
    }

    public void setMovable(boolean movable) {
        isMovable = movable;
    }

    public void setHideEdge(boolean hideEdge) {
        isHideEdge = hideEdge;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true here sends every event to this view, so child views of the inflated
        // layout never receive touches. Clicks come only through the listener.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTx = getTranslationX();
                startTy = getTranslationY();
                isDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once either axis passes the slop, the gesture stays a drag until the next down,
                // even if the finger moves back.
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    isDrag = true;
                }
                // When isMovable is off, a drag is still recorded, so on release the view neither
                // snaps nor reports a click.
                if (isDrag && isMovable) {
                    setTranslationX(startTx + dx);
                    setTranslationY(startTy + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isDrag) {
                    if (listener != null) {
                        listener.onClick(this);
                    }
                } else if (isMovable) {
                    moveToEdge();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 吸附到较近的左/右边缘
     */
    private void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float left = getLeft() + getTranslationX();
        // This compares centres. In a 1080-wide parent, a 200-wide view at left 100 with
        // translation 500 has its centre at 700, which is past 540, so it goes right.
        boolean toLeft = left + getWidth() / 2f < parent.getWidth() / 2f;
        float offset = isHideEdge ? getWidth() / 2f : 0;
        // In that case with hiding on, the offset is 100 and targetLeft is 1080 - 200 + 100 = 980.
        // Half the view then hangs past the right edge.
        float targetLeft = toLeft ? -offset : parent.getWidth() - getWidth() + offset;
        // Translation is relative to the laid-out left, so the result is 980 - 100 = 880. The
        // vertical translation is left as it is.
        setTranslationX(targetLeft - getLeft());
        if (listener != null) {
            // The callback chosen depends on the hide setting, not on which edge the view reached.
            if (isHideEdge) {
                listener.onEndHide(this);
            } else {
                listener.onEndAppear(this);
            }
        }
    }

    public interface MagnetViewListener {
        void onRemove(CFloatingView view);

        void onClick(CFloatingView view);

        void onEndAppear(CFloatingView view);

        void onEndHide(CFloatingView view);
    }
}
