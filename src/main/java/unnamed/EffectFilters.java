/*
 * Each public method replaces any colour filter on the view with a single matrix, so effects never
 * stack, and applyOriginal removes it. Only how the view draws the picture changes; the bitmap's
 * pixels stay as they are.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The colour effects of the effects screen, each a colour matrix set on an ImageView.
 */
public class EffectFilters {

    private static void apply(ImageView view, float[] matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static void saturate(ImageView view, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Each channel scaled by its factor, then offset by add. */
    private static void tint(ImageView view, float r, float g, float b, float add) {
        // Each row gives a channel as its factor times that channel plus add, in 0 to 255 units,
        // with alpha passed through; results are clamped to 0 to 255.
        apply(view, new float[]{
                r, 0, 0, 0, add,
                0, g, 0, 0, add,
                0, 0, b, 0, add,
                0, 0, 0, 1, 0});
    }

    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView view) {
        saturate(view, 0);
    }

    /** Sepia. */
    public static void applyEffect4(ImageView view) {
        // White (255, 255, 255) maps to about (345, 307, 239), which clamps to (255, 255, 239), a
        // yellow-brown cast.
        apply(view, new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Negative. */
    public static void applyEffect5(ImageView view) {
        // Each channel becomes 255 minus itself: 200 gives 55.
        tint(view, -1, -1, -1, 255);
    }

    /** Warm. */
    public static void applyEffect6(ImageView view) {
        tint(view, 1.2f, 1.05f, 0.8f, 0);
    }

    /** Cool. */
    public static void applyEffect7(ImageView view) {
        tint(view, 0.8f, 1.0f, 1.25f, 0);
    }

    /** Vivid. */
    public static void applyEffect13(ImageView view) {
        // A saturation above 1 strengthens colour; 0 gives grey and 1 leaves the picture
        // unchanged.
        saturate(view, 2);
    }

    /** Faded. */
    public static void applyEffect14(ImageView view) {
        saturate(view, 0.4f);
    }

    /** Bright. */
    public static void applyEffect15(ImageView view) {
        // Adds 50 to each channel: 220 becomes 270, which clamps to 255.
        tint(view, 1, 1, 1, 50);
    }

    /** High contrast. */
    public static void applyEffect16(ImageView view) {
        // Stretches values around about 128: 128 stays near 128, 200 becomes 243 and 50 becomes 3.
        tint(view, 1.6f, 1.6f, 1.6f, -77);
    }

    /** Dark. */
    public static void applyEffect17(ImageView view) {
        tint(view, 0.6f, 0.6f, 0.6f, 0);
    }

    /** Rose. */
    public static void applyEffect18(ImageView view) {
        tint(view, 1.3f, 0.85f, 1.0f, 0);
    }

    /** Green. */
    public static void applyEffect19(ImageView view) {
        tint(view, 0.85f, 1.3f, 0.85f, 0);
    }

    /** Red and blue swapped. */
    public static void applyEffect20(ImageView view) {
        // The red output takes blue and the blue output takes red, while green and alpha pass
        // through.
        apply(view, new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0});
    }
}
