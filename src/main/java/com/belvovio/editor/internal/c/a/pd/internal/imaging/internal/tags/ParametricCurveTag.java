/*
 * Reads a 'para' element into a function type and its parameter array, then evaluates that
 * piecewise power curve on inputs clamped to [0,1]; evaluateInverse from CurveTag inverts it by
 * bisection over the same evaluate.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags;

import com.belvovio.editor.internal.c.a.i.internal.color.ColorMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors.InvalidTagTypeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc.ProfileReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * The parametric curve (function types 0..4 of the 'para' element)
 */
public class ParametricCurveTag extends CurveTag {
    private int functionType;

    @Override
    public void read(ProfileReader reader) {
        this.type = (int) reader.readUInt32();
        // validateTag runs right after the type word, so a wrong signature throws
        // InvalidTagTypeException with only four bytes consumed.
        this.validateTag();
        this.reserved = reader.readUInt32();

        // The 16-bit function type is followed by 16 reserved bits, skipped on the next line.
        this.functionType = reader.readUInt16();
        reader.readUInt16();
        int count = 0;
        // Parameter counts per type: 1 (g), 3 (g a b), 4 (adds c), 5 (adds d), 7 (adds e f); any
        // other type reads no parameters and leaves values as it was.
        switch (this.functionType) {
            case 0: count = 1; break;
            case 1: count = 3; break;
            case 2: count = 4; break;
            case 3: count = 5; break;
            case 4: count = 7; break;
        }

        if (count != 0) {
            this.values = reader.readFixed16s(count);
        }
    }

    @Override
    public float evaluate(float value) {
        value = ColorMath.clamp01(value);
        float[] v = this.values;
        switch (this.functionType) {
            case 0:
                return (float) ExtendedMath.pow(value, v[0]);
            case 1:
                // Below the threshold -b/a the curve is 0; for example a=2, b=-1 puts it at 0.5,
                // and x=0.75 gives (1.5-1)^g = 0.5^g.
                if (value >= -v[2] / v[1]) {
                    return (float) ExtendedMath.pow(v[1] * value + v[2], v[0]);
                }
                return 0;
            case 2:
                if (value >= -v[2] / v[1]) {
                    return (float) ExtendedMath.pow((double) v[1] * value + v[2], v[0]) + v[3];
                }
                return v[3];
            case 3:
                // Types 3 and 4 switch at d itself rather than at -b/a, with the straight line c*x
                // (plus f for type 4) below it.
                if (value >= v[4]) {
                    return (float) ExtendedMath.pow((double) v[1] * value + v[2], v[0]);
                }
                return v[3] * value;
            case 4:
                if (value >= v[4]) {
                    return (float) ExtendedMath.pow((double) v[1] * value + v[2], v[0]) + v[5];
                }
                return v[3] * value + v[6];
            default:
                return value;
        }
    }

    @Override
    public boolean isIdentity() {
        // Only type 0 can count as identity, through ColorMath.isNearOne on its exponent; unknown
        // types always do, matching evaluate, which returns their clamped input unchanged.
        switch (this.functionType) {
            case 0:
                return ColorMath.isNearOne(this.values[0]);
            case 1:
            case 2:
            case 3:
            case 4:
                return false;
            default:
                return true;
        }
    }

    @Override
    protected void validateTag() {
        // 'para'
        if (this.type != 1885434465) {
            throw new InvalidTagTypeException();
        }
    }
}
