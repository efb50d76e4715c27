/*
 * ImageView that shows a bitmap FIT_CENTER with a draggable four-corner outline on top. Corners
 * are kept in bitmap pixels, and getScale, toViewX and toViewY map them to view coordinates for
 * drawing and hit-testing. The move handler maps touches back the other way. setImageToCrop resets
 * the corners, and getCropPoints returns the live array.
 */
package com.prilatia.mgchake.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 显示图片并可拖动四个角点选择裁剪区域
 */
public class CropImageView extends ImageView {
    private Bitmap bitmap;
    /**
     * The order matters: onDraw joins each point to the next and the last one back to the first.
     */
    private Point[] points;
    /**
     * Index of the corner being dragged, or -1 when no drag is active.
     */
    private int dragIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setColor(Color.parseColor("#3F7FE0"));
        paint.setStrokeWidth(4);
    }

    /**
     * 设置图片，角点重置为图片四角，bitmap可为null
     */
    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        if (bitmap == null) {
            points = null;
        } else {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // The corners start at the image edges, so the whole image is selected; for example, a
            // 400x300 bitmap gives (0,0), (400,0), (400,300), (0,300).
            points = new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
        }
        invalidate();
    }

    /**
     * 图片像素坐标的角点：左上、右上、右下、左下；没有图片时为null
     */
    public Point[] getCropPoints() {
        return points;
    }

    private float getScale() {
        // The same factor FIT_CENTER uses: the smaller of the two ratios. A 1000x800 view with a
        // 400x300 bitmap gives min(2.5, 2.67) = 2.5.
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    private float toViewX(int x) {
        // Adds the left margin that centering leaves. With scale 2.5, (1000 - 400*2.5)/2 = 0, so
        // bitmap x maps to x*2.5.
        return (getWidth() - bitmap.getWidth() * getScale()) / 2 + x * getScale();
    }

    private float toViewY(int y) {
        // The same for the top margin: (800 - 300*2.5)/2 = 25, so bitmap y 100 lands at 25 + 250 =
        // 275.
        return (getHeight() - bitmap.getHeight() * getScale()) / 2 + y * getScale();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before layout, when the width is 0 and getScale would be 0.
        if (points == null || getWidth() == 0) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            Point p = points[i];
            // (i + 1) % 4 wraps the fourth corner back to the first, which closes the outline.
            Point next = points[(i + 1) % 4];
            canvas.drawLine(toViewX(p.x), toViewY(p.y), toViewX(next.x), toViewY(next.y), paint);
            // Each corner gets a round handle with a radius of 20 view pixels.
            canvas.drawCircle(toViewX(p.x), toViewY(p.y), 20, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no image or no size the touch is declined, so it goes to other views.
        if (points == null || getWidth() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Finds the nearest corner within 60 view pixels. If none is that close, dragIndex
                // stays -1 and the gesture is declined.
                dragIndex = -1;
                float min = 60;
                for (int i = 0; i < 4; i++) {
                    float d = (float) Math.hypot(event.getX() - toViewX(points[i].x), event.getY() - toViewY(points[i].y));
                    if (d < min) {
                        min = d;
                        dragIndex = i;
                    }
                }
                // Returning false on DOWN means the later MOVE events of this gesture are not
                // delivered here.
                return dragIndex != -1;
            case MotionEvent.ACTION_MOVE:
                if (dragIndex != -1) {
                    float scale = getScale();
                    // The inverse of toViewX and toViewY: subtract the margin at the bitmap
                    // origin, then divide by the scale. In the example above, a touch at (500,
                    // 275) gives (200, 100).
                    int x = Math.round((event.getX() - toViewX(0)) / scale);
                    int y = Math.round((event.getY() - toViewY(0)) / scale);
                    // Clamped to the bitmap bounds so corners never leave the image. The Point is
                    // changed in place, so an array already returned by getCropPoints sees the
                    // move.
                    points[dragIndex].set(Math.max(0, Math.min(bitmap.getWidth(), x)), Math.max(0, Math.min(bitmap.getHeight(), y)));
                    invalidate();
                }
                return true;
            default:
                // UP, CANCEL and any other action end the drag.
                dragIndex = -1;
                return true;
        }
    }
}
