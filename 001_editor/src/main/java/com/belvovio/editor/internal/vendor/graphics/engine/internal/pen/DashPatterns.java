package com.belvovio.editor.internal.vendor.graphics.engine.internal.pen;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;

/// <summary>
/// Returns dash array for pen.
/// </summary>

public final class DashPatterns {
    /**
     * Lengths are in pen-width units. PenChanger multiplies them by the line width, so {3, 2} at
     * width 2 becomes {6, 4}.
     */
    private static final float[] DASH_ARRAY = {3, 2};
    private static final float[] DOT_ARRAY = {1, 2};
    private static final float[] DASH_DOT_ARRAY = {5, 2, 1, 2};
    private static final float[] DASH_DOT_DOT_ARRAY = {5, 2, 1, 2, 1, 2};

    /// <summary>
    /// Returns dash array for pen.
    /// </summary>
    /// <param name="pen">The pen.</param>
    /// <returns>Dash pattern.</returns>
    public static float[] forPen(Pen2 pen) {
        if (pen == null) {
            throw new ArgumentNullException("pen");
        }

        // Styles 1 to 4 map to fixed patterns. Any other value, including 0, falls back to the
        // pen's own pattern. The static arrays are returned directly and must not be modified.
        switch (pen.getDashStyle()) {
            case 1:
                return DASH_ARRAY;
            case 2:
                return DOT_ARRAY;
            case 3:
                return DASH_DOT_ARRAY;
            case 4:
                return DASH_DOT_DOT_ARRAY;
            default:
                return pen.getDashPattern();
        }
    }

    /**
     * Prevents a default instance of the DashPatterns class from being created.
     */
    private DashPatterns() {
    }
}
