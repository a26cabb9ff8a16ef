package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.imaging.RectangleF2;

/**
 *  Rotation properties.
 */
public class RotationProperties extends AbstractProperties {
    /**
     * angle has no range check, unlike skew.
     */
    private float angle;
    private float skew;
    private RectangleF2 fill = new RectangleF2();

    public RotationProperties(BaseRecord anchor) {
        super(anchor);
    }

    public final boolean isVisible() {
        return hasBit(0x0e);
    }

    /**
     * Gets value of angle.
     *
     * @return Value of angle
     */
    public final float getAngle() {
        return angle;
    }

    /**
     * Sets value of angle.
     *
     * @param value Value of angle
     */
    public final void setAngle(float value) {
        angle = value;
    }

    /**
     * Gets value of skew.
     *
     * @return Value of skew
     */
    public final float getSkew() {
        return skew;
    }

    /**
     * Sets value of skew.
     *
     * @param value Value of skew
     */
    public final void setSkew(float value) {
        // The bounds are inclusive: 360.0 and -360.0 pass, while 360.5 throws. A rejected value
        // leaves skew unchanged.
        if ((value < -360.0) || (value > 360.0)) {
            throw new ArgumentOutOfRangeException("value");
        }

        skew = value;
    }

    /**
     * Gest fill value.
     *
     * @return Fill value
     */
    public final RectangleF2 getFill() {
        // Assigned only at construction, so it is never null. This returns the held instance.
        return fill;
    }

    /**
     * Copies fill value in RectangleF2.
     *
     * @param value RectangleF2
     */
    public final void copyFillTo(RectangleF2 value) {
        value.copyTo(fill);
    }
}
