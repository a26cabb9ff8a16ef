/*
 * Base for layouts that carry a scaling transform. The constructor builds and initializes a
 * DiffPath from the sizes, rotation and last argument, and subclasses push their metrics through
 * applyTo.
 */
package com.belvovio.editor.internal.layout4;

abstract class ScaledLayoutBase {


    protected ScaledLayoutBase(long unscaledSize, int scaledSize, int rotation, float flipVertical)
    {
        this.scale = flipVertical;
        this.transform = new DiffPath(unscaledSize, 1.0f, scaledSize, rotation, flipVertical);
        this.transform.initialize();
    }

    private DiffPath transform;

    public final DiffPath getTransform()
    {
        return transform;
    }

    protected final void setTransform(DiffPath transform)
    {
        this.transform = transform;
    }

    private float scale;

    public final float getScale()
    {
        return scale;
    }

    /**
     * Reads the transform's scale rather than the stored scale field, so replacing the transform
     * can change the answer.
     */
    public final boolean isScaledDown()
    {
        return transform.getScale() < 1.0f;
    }

    public abstract void applyTo(ScaledMetrics applyTo);
}
