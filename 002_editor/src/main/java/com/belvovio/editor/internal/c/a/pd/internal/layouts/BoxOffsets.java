package com.belvovio.editor.internal.c.a.pd.internal.layouts;

import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;

/**
 * Resolves box offsets and sizes given as a length or a percentage (transform-origin,
 * background-size, background-position) against the length they refer to.
 */
public final class BoxOffsets {
    private BoxOffsets() {
    }

    /**
     * A percentage becomes that share of the reference (50% of 200pt gives 100pt); any other
     * value (a length, auto, a number) is returned as it is.
     */
    public static LayoutUnit getOffset(LayoutUnit value, LayoutUnit reference) {
        if (value.isPercent()) {
            return LayoutUnit.multiply(reference, value);
        }
        return value.copy();
    }
}
