package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

/**
 * A gradient blend pattern of factors (EMF+ BlendFactors): at each position (0 to 1 along the
 * gradient) the factor of the end color, in the same order.
 */
public final class EmfPlusBlendFactors {

    private float[] blendPositions;
    private float[] blendFactors;

    public float[] getBlendPositions() {
        return this.blendPositions;
    }

    public void setBlendPositions(float[] value) {
        this.blendPositions = value;
    }

    public float[] getBlendFactors() {
        return this.blendFactors;
    }

    public void setBlendFactors(float[] value) {
        this.blendFactors = value;
    }
}
