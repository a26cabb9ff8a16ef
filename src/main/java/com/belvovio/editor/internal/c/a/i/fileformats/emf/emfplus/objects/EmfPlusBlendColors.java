package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

/**
 * A gradient blend pattern of colors (EMF+ BlendColors): at each position (0 to 1 along the
 * gradient) an ARGB color, in the same order.
 */
public final class EmfPlusBlendColors {

    private float[] blendPositions;
    private int[] blendArgb32Colors;

    public float[] getBlendPositions() {
        return this.blendPositions;
    }

    public void setBlendPositions(float[] value) {
        this.blendPositions = value;
    }

    public int[] getBlendArgb32Colors() {
        return this.blendArgb32Colors;
    }

    public void setBlendArgb32Colors(int[] value) {
        this.blendArgb32Colors = value;
    }
}
