package com.belvovio.editor.internal.c.a.i.internal.drawing2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.bi;
import com.belvovio.editor.internal.canvascontext.c;
import com.belvovio.editor.internal.c.a.i.internal.layout.h;
import com.belvovio.editor.internal.c.a.i.internal.layout.z;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.f;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.i;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.j;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.l;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.X;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.cE;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;

/**
 * Helper class for gradient operations.
 * <p>
 * This class provides gradient math operations and copies brush colors
 * into gradients.
 * </p>
 */
public final class GradientHelper
{
    // ==================== Private Constructor ====================
 
    private GradientHelper() {
    }

    // ==================== Public Methods ====================

    /**
     * Gets the radius of radial gradient bounds.
     * <p>
     * Calculates the radius based on the bounds of the brush path.
     * </p>
     *
     * @param brush The path gradient brush. Must not be null.
     * @return The radius of the gradient.
     * @throws ArgumentNullException if brush is null
     */
    public static float getBrushRadius(l brush) {
        if (brush == null) {
            throw new ArgumentNullException("brush");
        }

        // The brush path must be a z, or this cast throws ClassCastException.
        z path = (z) brush.f();
        h builder = new h();
        cE rect = builder.a(path);

        // The halving is float division, so a value of 5 gives a radius of 2.5.
        float diameter = bC.a(rect.j(), rect.c());
        return diameter / 2;
    }

    /**
     * Adds the color stops of a brush to a gradient.
     *
     * @param gradient The target gradient. Must not be null.
     * @param sourceGradient The source brush. Must not be null.
     * @throws ArgumentNullException if gradient or sourceGradient is null
     */
    public static void applyGradient(c gradient, f sourceGradient) {
        if (gradient == null) {
            throw new ArgumentNullException("gradient");
        }

        if (sourceGradient == null) {
            throw new ArgumentNullException("brush");
        }

        // Handle brush with explicit color stops
        i[] stops = sourceGradient.c();
        // Explicit stops take priority; type-specific colors are used only when c() is null. An
        // empty array still counts as explicit and adds no stops.
        if (stops != null) {
            addStopArray(gradient, stops);
            return;
        }

        // Otherwise use the colors of the specific brush type
        if (d.b(sourceGradient, l.class)) {
            addLinearStops(gradient, (l) sourceGradient);
            return;
        }

        if (d.b(sourceGradient, j.class)) {
            addRangeStops(gradient, (j) sourceGradient);
        }
    }

    /**
     * Gets the appropriate edge point for a radial gradient based on angle.
     * <p>
     * This method determines which edge of the rectangle to use based on the gradient angle.
     * </p>
     *
     * @param angle The gradient angle in degrees.
     * @param rect The bounding rectangle.
     * @return The edge point on the rectangle.
     */
    public static X getEdgePoint(double angle, cE rect) {
        // Determine which edge to use based on angle
        if (angle <= 90) {
            // Each range includes its upper bound: exactly 90, 180 and 270 take the earlier
            // branch. Angles are not normalized, so negative angles land here and angles above 360
            // take the last branch.
            return new X(rect.e(), rect.i());
        } else if (angle <= 180) {
            return new X(rect.g(), rect.i());
        } else if (angle <= 270) {
            return new X(rect.g(), rect.b());
        } else {
            return new X(rect.e(), rect.b());
        }
    }

    /**
     * Radially selects a point around a rectangle.
     * <p>
     * Calculates the point at the given rotation angle from the rectangle.
     * </p>
     *
     * @param angle The rotation angle in degrees.
     * @param rect The bounding rectangle.
     * @return The selected point.
     */
    public static X getRadialPoint(double angle, cE rect) {
        // The offset from (k(), l()) scales by the full bC.a value, whereas getBrushRadius halves
        // the same value.
        float diameter = bC.a(rect.j(), rect.c());
        double rads = bi.a(angle);

        float x = rect.k() + (float)bC.h((double)rads) * diameter;
        float y = rect.l() + (float)bC.g((double)rads) * diameter;
        return new X(x, y);
    }

    // ==================== Private Helper Methods ====================

    /**
     * Adds the color stops that lie within [0, 1] to the gradient.
     *
     * @param gradient The target gradient.
     * @param stops The array of gradient stops.
     */
    private static void addStopArray(c gradient, i[] stops) {
        for (i stop : stops) {
            // Stops outside [0, 1] are skipped, not clamped: 1.2 is dropped while 0 and 1 are
            // kept. Kept stops go in their array order.
            if (stop.b() >= 0 && stop.b() <= 1) {
                gradient.a(stop.b(), stop.a());
            }
        }
    }

    /**
     * Adds the start and end color stops of a path gradient brush.
     *
     * @param gradient The target gradient.
     * @param pathBrush The source path gradient brush.
     */
    private static void addLinearStops(c gradient, l pathBrush) {
        // Add start color
        if (pathBrush.j() != null && pathBrush.j().length > 0) {
            // Only the first j() entry becomes the start color; a null or empty j() leaves only
            // the end stop.
            gradient.a(0.0f, pathBrush.j()[0]);
        }

        // Add end color
        gradient.a(1.0f, pathBrush.g());
    }

    /**
     * Adds the start and end color stops of a two-color brush.
     *
     * @param gradient The target gradient.
     * @param lineCap The source brush.
     */
    private static void addRangeStops(c gradient, j lineCap) {
        // Exactly two stops at offsets 0 and 1, with nothing in between.
        gradient.a(0.0f, lineCap.g());
        gradient.a(1.0f, lineCap.h());
    }
}
