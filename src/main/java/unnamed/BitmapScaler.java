/*
 * Scales by the smaller of the width and height ratios, so the result fits the box with one side
 * touching it; it can enlarge as well as shrink.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapScaler {

    /**
     * The bitmap scaled to fit inside width x height, its aspect ratio kept.
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int width, int height) {
        // Example: 4000x3000 into 1080x1920 gives scale 0.27, so the result is 1080x810.
        float scale = Math.min((float) width / bitmap.getWidth(),
                (float) height / bitmap.getHeight());
        // Math.max keeps each side at least 1 pixel, the smallest size createScaledBitmap accepts.
        return Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
