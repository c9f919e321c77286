/*
 * Drag and pinch state lives in four fields. DOWN and POINTER_UP set the drag anchor. POINTER_DOWN
 * records the pinch baseline. MOVE then rescales the view when two or more fingers are down, and
 * translates it when only one is.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves and scales the view it is set on: one finger drags it through its translation, two
 * fingers pinch its scale. Event coordinates are the view's own, so the point under the finger
 * stays put while the view follows it; a delta is multiplied by the scale to reach the parent's
 * units.
 */
public class ImageTouchListener implements View.OnTouchListener {
    /**
     * All start at zero; if a second finger lands on the first, startSpacing stays zero and MOVE
     * skips scaling.
     */
    private float downX, downY, startSpacing, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float scale = view.getScaleX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Spacing is measured in view units and multiplied by the current scale to get
                // parent units, so the ratio taken in MOVE compares like with like.
                startSpacing = spacing(event) * scale;
                startScale = scale;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays on the view goes on dragging from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                downX = event.getX(stays);
                downY = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (startSpacing > 0) {
                        // Example: fingers 20 apart grow to 40 at scale 1, giving 1 * 40 * 1 / 20
                        // = 2.
                        float newScale = startScale * spacing(event) * scale / startSpacing;
                        view.setScaleX(newScale);
                        view.setScaleY(newScale);
                    }
                } else {
                    // The anchor is never moved, because the view follows the finger and the
                    // finger keeps its view-local point; a drag from (10, 10) to (30, 40) at scale
                    // 1 adds (20, 30).
                    view.setTranslationX(view.getTranslationX() + (event.getX() - downX) * scale);
                    view.setTranslationY(view.getTranslationY() + (event.getY() - downY) * scale);
                }
                break;
        }
        // The event is always consumed, so the view goes on receiving the rest of the gesture
        // after DOWN.
        return true;
    }

    /** Distance between the first two fingers, in the view's coordinates. */
    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
