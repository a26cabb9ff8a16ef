package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Transforms colors.
 */
abstract class ColorTransform {
    /**
     * Transforms a color.
     */
    public abstract Color transform(Color color);

    /**
     * Transforms each color of the array in place.
     */
    public Color[] transformAll(Color[] values) {
        if (values == null) {
            return null;
        }

        for (int i = 0; i < values.length; i++) {
            values[i] = this.transform(values[i]);
        }

        return values;
    }
}
