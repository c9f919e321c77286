/*
 * The constructor puts the main view, with the border as its background, inside margins, then adds
 * the two handle dots at opposite corners. All movement is applied to the outer FrameLayout
 * through translation, scale and rotation, so the children never change. A body drag adds the
 * finger's raw screen delta to the translation. The scale handle's own listener recomputes scale
 * and rotation from the finger on every move.
 */
package com.bravirex.dragon.photoeditor.Dragonphotoframe.textStickerDemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A movable sticker: its main view inside a border, with a delete handle at the top left and a
 * scale/rotate handle at the bottom right. Dragging the body moves the sticker, dragging the scale
 * handle scales and rotates it around its centre. A touch on the body first tells the callback,
 * and a touch that ends without moving is a click.
 */
public abstract class StickerView extends FrameLayout {
    public interface StickerCallback {
        void onStickerEvent();
    }

    private final StickerCallback callback;
    private final GradientDrawable border = new GradientDrawable();
    private final View deleteHandle, scaleHandle;
    private final int touchSlop;
    /**
     * The last raw screen position, updated after every event, so each move adds only its own
     * delta.
     */
    private float lastX, lastY;
    /**
     * Set once the finger passes touchSlop; UP fires a click only while it is still false.
     */
    private boolean moved;

    public StickerView(Context context, StickerCallback callback, View mainView) {
        super(context);
        this.callback = callback;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The handle size is 24 dp in pixels; at density 2 it is 48, which gives a 4-pixel white
        // stroke, and the stroke is at least 1 pixel on low densities.
        int handle = (int) (24 * getResources().getDisplayMetrics().density);
        // Gravity CENTER places the sticker in the middle of a FrameLayout parent before any drag.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The border is the main view's background, so it sits at the edge of the picture, and
        // the margins leave room for the handles whose centres lie on its corners.
        border.setStroke(Math.max(1, handle / 12), Color.WHITE);
        mainView.setBackground(border);
        LayoutParams inner = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        inner.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        addView(mainView, inner);

        deleteHandle = addHandle(Color.RED, Gravity.TOP | Gravity.LEFT, handle);
        // A tap on the red dot removes the whole sticker from its parent, which must be a
        // ViewGroup.
        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        scaleHandle = addHandle(Color.BLUE, Gravity.BOTTOM | Gravity.RIGHT, handle);
        // The blue dot's listener consumes its touches, so they never reach onTouchEvent and never
        // move the sticker.
        scaleHandle.setOnTouchListener(new ScaleTouchListener());
    }

    private View addHandle(int color, int gravity, int size) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        dot.setStroke(Math.max(1, size / 12), Color.WHITE);
        ImageView view = new ImageView(getContext());
        view.setImageDrawable(dot);
        // Handles are added after the main view, so they draw on top of it and receive touches
        // first.
        addView(view, new LayoutParams(size, size, gravity));
        return view;
    }

    /** Hides or shows the border and both handles. */
    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? INVISIBLE : VISIBLE;
        // Only the border's alpha changes, so hiding keeps the sticker's size; for the same reason
        // the handles become INVISIBLE, not GONE.
        border.setAlpha(hidden ? 0 : 255);
        deleteHandle.setVisibility(visibility);
        scaleHandle.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The callback hears every touch on the body, before any move or click.
                callback.onStickerEvent();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are relative to the screen, so the delta stays correct even as
                // translation moves the view under the finger.
                float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
                // Until the finger passes the touch slop the touch may still be a click.
                if (!moved && Math.hypot(dx, dy) < touchSlop) return true;
                moved = true;
                setTranslationX(getTranslationX() + dx);
                setTranslationY(getTranslationY() + dy);
                break;
            case MotionEvent.ACTION_UP:
                // performClick runs any click listener set on the sticker.
                if (!moved) performClick();
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    /**
     * Follows the vector from the sticker's centre to its bottom-right corner: its length sets the
     * scale and its angle the rotation. At the first touch the vector is the corner as the sticker
     * is drawn now; later it moves with the finger.
     */
    private class ScaleTouchListener implements OnTouchListener {
        /**
         * The difference between the corner vector and the finger's raw position, fixed at DOWN.
         */
        private float offsetX, offsetY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // halfW and halfH are the unscaled half sizes; scale and rotation act around the
            // view's default centre pivot.
            float halfW = getWidth() / 2f, halfH = getHeight() / 2f;
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                double angle = Math.toRadians(getRotation());
                // Only scaleX is read, since the listener always sets both axes to the same value.
                float scale = getScaleX();
                // The corner (halfW, halfH) is rotated by the current angle and scaled by the
                // current scale, minus the finger position. Adding later finger positions then
                // moves that corner along with the finger.
                offsetX = (float) (scale * (halfW * Math.cos(angle) - halfH * Math.sin(angle))) - event.getRawX();
                offsetY = (float) (scale * (halfW * Math.sin(angle) + halfH * Math.cos(angle))) - event.getRawY();
            } else {
                float x = offsetX + event.getRawX(), y = offsetY + event.getRawY();
                // Example: halfW 100, halfH 50, no rotation and scale 1 give the corner vector
                // (100, 50). A drag of (100, 50) makes it (200, 100), so scale becomes 2 and the
                // rotation stays 0.
                float scale = (float) (Math.hypot(x, y) / Math.hypot(halfW, halfH));
                setScaleX(scale);
                setScaleY(scale);
                // Subtracting the unrotated corner's own angle gives rotation 0 whenever the
                // vector points in the corner's resting direction.
                setRotation((float) Math.toDegrees(Math.atan2(y, x) - Math.atan2(halfH, halfW)));
            }
            return true;
        }
    }
}
