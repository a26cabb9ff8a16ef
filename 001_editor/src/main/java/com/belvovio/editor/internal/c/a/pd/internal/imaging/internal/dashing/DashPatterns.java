package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dashing;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;

/**
 * Generates patterns for dashed pens.
 */
public final class DashPatterns {

    /**
     * Pattern for pens with dash style.
     */
    private static final float[] DASH_PATTERN_DASH = new float[]{3f, 2f};
    /**
     * Pattern for pens with dot style.
     */
    private static final float[] DASH_PATTERN_DOT = new float[]{1f, 2f};
    /**
     * Pattern for pens with dash dot style.
     */
    private static final float[] DASH_PATTERN_DASH_DOT = new float[]{5f, 2f, 1f, 2f};
    /**
     * Pattern for pens with dash dot dot style.
     */
    private static final float[] DASH_PATTERN_DASH_DOT_DOT = new float[]{5f, 2f, 1f, 2f, 1f, 2f};

    private DashPatterns() {
    }

/**
 * Generates a pattern for the given pen.
 * The pen to generate the pattern for.
 */
public static float[] getDashPattern(Pen2 pen) {
    // A null pen throws.
    if (pen == null) {
        throw new ArgumentNullException("pen");
    }

    // Styles 1 to 4 return shared static arrays, so callers must not modify them. PenRenderer only
    // reads them and writes the scaled values into a new array.
    switch (pen.getDashStyle()) {
        case 1:
            return DASH_PATTERN_DASH;
        case 2:
            return DASH_PATTERN_DOT;
        case 3:
            return DASH_PATTERN_DASH_DOT;
        case 4:
            return DASH_PATTERN_DASH_DOT_DOT;
        // Other dash styles use the pen's own dash array.
        default:
            // PenRenderer handles style 0 itself and never asks for a pattern in that case.
            return pen.getDashArray();
    }
}
}
