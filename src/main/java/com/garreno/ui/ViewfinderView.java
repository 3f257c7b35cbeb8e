/*
 * Draws the scan overlay around the camera's framing rectangle: a dark mask outside it, corner
 * brackets, a moving laser line and the hint text below. Each draw moves the line down and
 * schedules a redraw of the frame area after 30 ms, so the animation runs for as long as a framing
 * rectangle exists.
 */
package com.garreno.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.garreno.camera.CameraManager;

/**
 * 扫描框：框外半透明遮罩，框的四角，上下移动的扫描线，框下方的提示文字。
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 30L;
    private static final int MASK_COLOR = 0x88000000;
    private static final int CORNER_COLOR = 0xFF1E6FD9;
    private static final int LASER_COLOR = 0xFF00C853;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * -1 lies above any frame, so the first draw puts the line at the frame top.
     */
    private int laserTop = -1;
    private String hint = "";

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * The line shown under the frame.
     */
    public void setHint(String hint) {
        this.hint = hint;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager cameraManager = CameraManager.get();
        Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
        // With no framing rectangle, nothing is drawn and no redraw is scheduled, so the animation
        // stops until the view is invalidated again.
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        paint.setColor(MASK_COLOR);
        // Four rectangles cover the areas above, left of, right of and below the frame, leaving
        // the frame itself uncovered.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        int cornerLength = (int) (20 * density);
        int cornerWidth = (int) (4 * density);
        paint.setColor(CORNER_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // Puts the line back at the top when it is outside the frame, for example after the frame
        // moved, or when it has reached the bottom corner bar.
        if (laserTop < frame.top || laserTop >= frame.bottom - cornerWidth) {
            laserTop = frame.top;
        }
        // With density 2 the line moves 6 px per draw, about 200 px per second at the 30 ms delay.
        laserTop += (int) (3 * density);
        paint.setColor(LASER_COLOR);
        canvas.drawRect(frame.left + cornerWidth, laserTop, frame.right - cornerWidth, laserTop + 2 * density, paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(hint, width / 2f, frame.bottom + 30 * density, paint);

        // Only the frame area is invalidated. The mask and hint outside it are repainted only when
        // the whole view redraws.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
