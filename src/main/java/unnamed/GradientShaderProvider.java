/*
 * Each call builds a new shader from the stored Point: a horizontal red-yellow-green gradient
 * clamped past x, a diagonal cyan-blue-magenta one mirrored past its far corner, and a sweep
 * around the centre.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.SweepGradient;

/**
 * Three gradients across a view of the given size, for the text screen's gradient shuffle. The
 * context is not used.
 */
public class GradientShaderProvider {
    /**
     * The reference is stored, not copied, so every shader is built from the Point's current
     * values.
     */
    private final Point size;

    public GradientShaderProvider(Context context, Point size) {
        this.size = size;
    }

    public Shader primaryShader() {
        return new LinearGradient(0, 0, size.x, 0,
                new int[]{Color.RED, Color.YELLOW, Color.GREEN}, null, Shader.TileMode.CLAMP);
    }

    public Shader secondaryShader() {
        return new LinearGradient(0, 0, size.x, size.y,
                new int[]{Color.CYAN, Color.BLUE, Color.MAGENTA}, null, Shader.TileMode.MIRROR);
    }

    public Shader tertiaryShader() {
        // Ending on the starting yellow hides the seam where the sweep wraps round, and null
        // positions space the colours evenly.
        return new SweepGradient(size.x / 2f, size.y / 2f,
                new int[]{Color.YELLOW, Color.MAGENTA, Color.CYAN, Color.YELLOW}, null);
    }
}
