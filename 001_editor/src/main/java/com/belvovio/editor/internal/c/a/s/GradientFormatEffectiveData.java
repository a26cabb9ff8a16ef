/*
 * Keeps a snapshot of effective gradient settings. reset gives the defaults, with -1 for the
 * integer settings and NaN for the angle. copyFrom copies the plain values through the interface,
 * fills bufferA and bufferB from the concrete source type, and reloads the stops. equals compares
 * direction and shape, then, for shape 0 only, the angle, scaling, tile flip and each stop.
 */
package com.belvovio.editor.internal.c.a.s;

/**
 * Represents format of gradient.
 */
public final class GradientFormatEffectiveData implements IGradientFormatEffectiveData {
    /**
     * Gets or sets fill behavior of gradient fill that occurs when a gradient's path does not cause the
     * color to reach 0% or 100%
     */
    private int tileFlip;

    /**
     * Gets or sets the direction in which a gradient flows.
     */
    private int gradientDirection;

    /**
     * Gets or sets angle of gradient.
     */
    private float linearGradientAngle;

    /**
     * Gets or sets linear gradient scaled property.
     */
    private boolean linearGradientScaled;

    /**
     * Gets or sets value that represents shape of the gradient.
     */
    private byte gradientShape;

    /**
     * bufferA and bufferB are created once in the constructor and later filled in place by
     * copyFrom; equals does not compare them.
     */
    private aei bufferA;

    private aei bufferB;

    /**
     * Gets gradient stops.
     */
    private GradientStopCollectionEffectiveData gradientStops;

    GradientFormatEffectiveData() {
        bufferA = new aei();
        bufferB = new aei();
        reset();
    }

    /**
     * Resets gradient format to default values.
     */
    private void reset() {
        gradientStops = new GradientStopCollectionEffectiveData();
        tileFlip = -1;
        gradientDirection = -1;
        linearGradientAngle = Float.NaN;
        linearGradientScaled = false;
        gradientShape = -1;
        gradientStops.do__5();
    }

    final void copyFrom(IGradientFormatEffectiveData gf) {
        tileFlip = gf.getTileFlip();
        gradientDirection = gf.getGradientDirection();
        linearGradientAngle = gf.getLinearGradientAngle();
        linearGradientScaled = gf.getLinearGradientScaled();
        gradientShape = gf.getGradientShape();

        // If gf passes neither type check, both buffers keep their earlier contents.
        if (com.belvovio.editor.internal.c.a.s.internal.k1.for_.if__4(gf, GradientFormatEffectiveData.class)) {
            bufferA.do__4(((GradientFormatEffectiveData) gf).bufferA);
            bufferB.do__4(((GradientFormatEffectiveData) gf).bufferB);
        } else if (com.belvovio.editor.internal.c.a.s.internal.k1.for_.if__4(gf, o6.class)) {
            bufferA.do__4(((o6) gf).do__8());
            bufferB.do__4(((o6) gf).if__6());
        }

        gradientStops.do__5();
        gradientStops.do__6(gf.getGradientStops());
    }

    @Override
    public boolean equals(Object other) {
        GradientFormatEffectiveData gf =
                com.belvovio.editor.internal.c.a.s.internal.k1.for_.do__4(other, GradientFormatEffectiveData.class);
        if (gf == null) {
            return super.equals(other);
        }

        // Direction is compared for all gradient shape kinds.
        if (gradientDirection != gf.gradientDirection) {
            return false;
        }

        // Shape is compared for all gradient shape kinds.
        if (gradientShape != gf.gradientShape) {
            return false;
        }

        switch (gradientShape) {
            case 0:
                // Angles are compared with ==, so two shape-0 gradients still holding the NaN
                // default never compare equal, since NaN differs from itself.
                if (linearGradientAngle == gf.linearGradientAngle &&
                        linearGradientScaled == gf.linearGradientScaled) {
                    if (tileFlip == gf.tileFlip && gradientStops.size() == gf.gradientStops.size()) {
                        for (int i = 0; i < gradientStops.size(); i++) {
                            // Stops are matched by index: stops at 0 and 1 against stops at 0 and
                            // 0.5 return false at i = 1. A true result from byte_.if__5 on the two
                            // do__4 values also means a mismatch.
                            if (gradientStops.get_Item(i).getPosition() != gf.gradientStops.get_Item(i).getPosition()
                                    || com.belvovio.editor.internal.c.a.s.internal.ey.byte_.if__5(
                                    ((GradientStopEffectiveData) gradientStops.get_Item(i)).do__4(),
                                    ((GradientStopEffectiveData) gf.gradientStops.get_Item(i)).do__4())) {
                                return false;
                            }
                        }
                        return true;
                    }
                    return false;
                }
                return false;
            case 1:
            case 2:
                // Direction was already checked above, so shapes 1 and 2 are equal once shape and
                // direction match; any other shape is equal on those two alone.
                return gradientDirection == gf.gradientDirection;
            default:
                return true;
        }
    }

    @Override
    public int hashCode() {
        // Constant, so equal gradients always share a hash code.
        return 23456;
    }

    @Override
    public final int getTileFlip() {
        return tileFlip;
    }

    @Override
    public final int getGradientDirection() {
        return gradientDirection;
    }

    @Override
    public final float getLinearGradientAngle() {
        return linearGradientAngle;
    }

    @Override
    public final boolean getLinearGradientScaled() {
        return linearGradientScaled;
    }

    @Override
    public final byte getGradientShape() {
        return gradientShape;
    }

    @Override
    public final IGradientStopCollectionEffectiveData getGradientStops() {
        return gradientStops;
    }
}
