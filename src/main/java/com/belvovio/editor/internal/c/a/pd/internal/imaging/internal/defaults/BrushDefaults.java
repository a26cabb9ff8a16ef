package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.defaults;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.Blend;
import com.belvovio.editor.internal.c.a.i.ColorBlend;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Default blends of the gradient brushes, and the null check of their blend setters.
 */
public final class BrushDefaults {
    private BrushDefaults() {
    }

    /**
     * A single factor of 1 at position 1.
     */
    public static Blend defaultBlend() {
        Blend blend = new Blend();
        blend.setFactors(new float[] { 1 });
        blend.setPositions(new float[] { 1 });
        return blend;
    }

    /**
     * Black at 0 to white at 1.
     */
    public static ColorBlend defaultColorBlend() {
        ColorBlend blend = new ColorBlend();
        blend.setColors(new Color[] { Color.getBlack(), Color.getWhite() });
        blend.setPositions(new float[] { 0, 1 });
        return blend;
    }

    public static void requireNonNull(Object value, String parameterName) {
        if (value == null) {
            throw new ArgumentNullException(parameterName);
        }
    }
}
