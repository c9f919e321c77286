// Stand-in for the colour picker library's ColorPickerView, which no registry serves: a wheel of
// colour dots that the picker dialog (unnamed.ColorPickerBuilder) shows.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Rings of dots around the centre: ring i (0 to density - 1) has saturation i / (density - 1) and
 * 6 * i dots, one per hue step. All dots have the current lightness (HSV value). A touch picks
 * the nearest dot. Both wheel types draw this same wheel.
 */
public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    /** Told of each colour picked by touch. */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final int density;
    private final float[] hsv = new float[3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context, int density) {
        super(context);
        this.density = density;
        paint.setStrokeWidth(3);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return color;
    }

    /** Selects this colour exactly; its lightness becomes the wheel's. */
    public void setColor(int color) {
        this.color = color;
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    /** Sets the lightness (0 to 1) of the wheel and of the selected colour. */
    public void setLightness(float lightness) {
        hsv[2] = lightness;
        color = Color.HSVToColor(hsv);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    private float gap() {
        return getWidth() / 2f / density;
    }

    private int steps(int ring) {
        return Math.max(1, 6 * ring);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float c = getWidth() / 2f;
        float[] dot = {0, 0, hsv[2]};
        paint.setStyle(Paint.Style.FILL);
        for (int ring = 0; ring < density; ring++) {
            for (int step = 0; step < steps(ring); step++) {
                dot[0] = 360f * step / steps(ring);
                dot[1] = ring / (density - 1f);
                paint.setColor(Color.HSVToColor(dot));
                double angle = Math.toRadians(dot[0]);
                canvas.drawCircle(c + (float) Math.cos(angle) * ring * gap(),
                        c + (float) Math.sin(angle) * ring * gap(), gap() * 0.45f, paint);
            }
        }
        // A ring marks the selected hue and saturation.
        double angle = Math.toRadians(hsv[0]);
        float radius = hsv[1] * (density - 1) * gap();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(c + (float) Math.cos(angle) * radius,
                c + (float) Math.sin(angle) * radius, gap() * 0.5f, paint);
    }

    /** Hue from the touch's angle and saturation from its radius, each snapped to the nearest dot. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / gap()));
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        float step = 360f / steps(ring);
        hsv[0] = (Math.round((hue + 360) / step) * step) % 360;
        hsv[1] = ring / (density - 1f);
        color = Color.HSVToColor(hsv);
        invalidate();
        // Fires on every touch event, down and move included, whereas the library notifies its
        // selection listeners once, when the finger lifts.
        listener.onColorSelected(color);
        return true;
    }
}
