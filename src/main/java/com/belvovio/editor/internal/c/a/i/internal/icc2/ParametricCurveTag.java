/*
 * Curve defined by one of five formulas and a short parameter list instead of a sample table. read
 * stores the function type and its parameters in the inherited table field, and evaluate and
 * isMonotonic switch on that type. Unlisted types read no parameters and evaluate as the identity.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ParametricCurveTag extends ToneCurve {
    private int reserved;
    private int functionType;

    @Override
    public void read(IccReader reader) {
        this.signature = TypeHelper.castToInt32(Long.valueOf(reader.readUInt32()), 10);
        checkSignature();
        this.tagReserved = reader.readUInt32();
        this.functionType = reader.readUInt16();
        this.reserved = reader.readUInt16();
        int parameterCount = 0;
        // Types 0 to 4 take 1, 3, 4, 5 and 7 parameters; any other type leaves the count at 0, and
        // nothing is read.
        switch (this.functionType) {
            case 0:
                parameterCount = 1;
                break;
            case 1:
                parameterCount = 3;
                break;
            case 2:
                parameterCount = 4;
                break;
            case 3:
                parameterCount = 5;
                break;
            case 4:
                parameterCount = 7;
                break;
        }
        if (TypeHelper.castToUInt16(Integer.valueOf(parameterCount), 8) != 0) {
            this.table = reader.readS15Fixed16Array(TypeHelper.castToInt32(Integer.valueOf(parameterCount), 8));
        }
    }

    @Override
    protected void checkSignature() {
        if (this.signature != 1885434465) {
            throw new ColorTransformException();
        }
    }

    @Override
    public boolean isMonotonic() {
        // Type 0 counts only when its exponent is near 1. Types 1 to 4 always return false, and
        // other types return true, matching evaluate's identity.
        switch (this.functionType) {
            case 0:
                return ColorUtils.isNearOne(this.table[0]);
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
    public float evaluate(float input) {
        float x = input;
        if (x < 0.0f) {
            x = 0.0f;
        }
        if (x > 1.0f) {
            x = 1.0f;
        }
        // Parameters by index: 0 exponent, 1 multiplier, 2 addend, 3 linear slope (or type 2's
        // floor constant), 4 threshold, 5 and 6 addends for the upper and lower segments.
        switch (this.functionType) {
            case 0:
                // E.g. exponent 2 maps 0.5 to 0.25.
                return (float) MathUtils.pow(x, this.table[0]);
            case 1:
                // Below -table[2]/table[1] the base would be negative, so the result is 0. E.g.
                // multiplier 2, addend -1 and exponent 1 give 0 below 0.5 and 2x - 1 above.
                if (x >= (-this.table[2]) / this.table[1]) {
                    return (float) MathUtils.pow(this.table[1] * x + this.table[2], this.table[0]);
                }
                return 0.0f;
            case 2:
                if (x >= (-this.table[2]) / this.table[1]) {
                    return ((float) MathUtils.pow((((double) this.table[1]) * ((double) x)) + ((double) this.table[2]), this.table[0])) + this.table[3];
                }
                return this.table[3];
            case 3:
                // Threshold table[4] splits a power segment above from a linear one below; e.g.
                // slope 10 maps 0.01 to 0.1 when the threshold is above 0.01.
                if (x >= this.table[4]) {
                    return (float) MathUtils.pow((((double) this.table[1]) * ((double) x)) + ((double) this.table[2]), this.table[0]);
                }
                return this.table[3] * x;
            case 4:
                if (x >= this.table[4]) {
                    return ((float) MathUtils.pow((((double) this.table[1]) * ((double) x)) + ((double) this.table[2]), this.table[0])) + this.table[5];
                }
                return (this.table[3] * x) + this.table[6];
            default:
                return x;
        }
    }
}
