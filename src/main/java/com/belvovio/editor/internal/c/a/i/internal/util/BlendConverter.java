/*
 * Copies a blend's factors into a new PointBuffer as its Y values and its positions as its X
 * values.
 */
package com.belvovio.editor.internal.c.a.i.internal.util;

import com.belvovio.editor.internal.c.a.i.Blend;
import com.belvovio.editor.internal.drawing3.PointBuffer;

public final class BlendConverter {
    private BlendConverter() {
    }

    public static PointBuffer convertBlend(Blend blend) {
        PointBuffer buffer = new PointBuffer();
        float[] factors = blend.getFactors();
        float[] positions = blend.getPositions();
        // Each array is allocated at its own source length, so factors and positions may differ in
        // length.
        buffer.setYValues(new float[factors.length]);
        buffer.setXValues(new float[positions.length]);
        System.arraycopy(factors, 0, buffer.getYValues(), 0, factors.length);
        System.arraycopy(positions, 0, buffer.getXValues(), 0, positions.length);
        return buffer;
    }
}
