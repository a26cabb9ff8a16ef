/*
 * Abstract Shading2 subtype that adds domain, range and gradient-stop functions and passes the
 * shading type up to Shading2. The setters keep the given arrays themselves, without copying or
 * checking them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5;

public abstract class ShadingBase extends Shading2 {
    private float[] domain;

    protected ShadingBase(int shadingType) {
        super(shadingType);
    }

    private GradientStop[] functions;

    /**
     * Returns the stored array itself, so changes to its elements are visible to every holder of
     * it.
     */
    public GradientStop[] getFunctions() {
        return this.functions;
    }

    public void setFunctions(GradientStop[] value) {
        this.functions = value;
    }

    private float[] range;

    public float[] getRange() {
        return this.range;
    }

    public void setRange(float[] value) {
        this.range = value;
    }

    public float[] getDomain() {
        return this.domain;
    }

    public void setDomain(float[] value) {
        this.domain = value;
    }
}
