/*
 * Holds a colour together with an alpha, an angle-valued strength and an offset, and compares them
 * as a value. A new instance starts with an RGB colour carrying an alpha modifier of 0.5 and a
 * strength angle of 0. Its equals and hashCode combine the superclass result with its own four
 * fields, and copy() gives an independent duplicate of the colour.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

/**
 * The key returned by getKey and the Cloneable contract are what the ComparableValue2 machinery
 * sees; copy() depends on clone() succeeding, which Cloneable permits.
 */
final class ColorCurve extends ComparableValue2 implements Cloneable {
    private ColorValue curve;
    private double alpha;
    private Angle strength;
    private double offset;

    ColorCurve() {
        this.curve = new RgbColorModel();
        this.strength = new Angle(0.0d);
        this.curve.setAlphaModifier(new AlphaColorValue());
        this.curve.getAlphaModifier().setValue(0.5d);
    }

    @Override
    public final boolean equals(Object other) {
        // The cast on the next line relies on super.equals having already returned true for other.
        if (!super.equals(other)) {
            return false;
        }
        ColorCurve o = (ColorCurve) other;
        // The doubles are compared with NumberUtil.areClose rather than ==, while the colour and
        // strength are compared as objects.
        if (MapUtil.equalsObject(o.curve, this.curve) && MapUtil.equalsObject(o.strength, this.strength) && NumberUtil.areClose(o.alpha, this.alpha)) {
            return NumberUtil.areClose(o.offset, this.offset);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = super.hashCode();
        if (this.curve != null) {
            hash ^= this.curve.hashCode();
        }
        return hash ^ HashUtil.hash(this.alpha) ^ HashUtil.hash(this.strength.getValue()) ^ HashUtil.hash(this.offset);
    }

    @Override
    final ComparableValue2 copy() {
        // memberwiseClone copies the fields as they are, so only curve is replaced below; strength
        // is not re-copied here.
        ColorCurve curve = (ColorCurve) memberwiseClone();
        if (this.curve != null) {
            curve.curve = this.curve.copy();
        }
        return curve;
    }

    @Override
    final int getKey() {
        return 1;
    }

    final ColorValue getCurve() {
        return this.curve;
    }

    final void setCurve(ColorValue value) {
        this.curve = value;
    }

    final double getAlpha() {
        return this.alpha;
    }

    final void setAlpha(double value) {
        this.alpha = value;
    }

    final Angle getStrength() {
        return this.strength;
    }

    final void setStrength(Angle value) {
        this.strength = value;
    }

    final double getOffset() {
        return this.offset;
    }

    final void setOffset(double value) {
        this.offset = value;
    }

    /**
     * Wraps the checked CloneNotSupportedException from clone() in an IllegalStateException, so
     * callers of copy() do not have to handle it.
     */
    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
