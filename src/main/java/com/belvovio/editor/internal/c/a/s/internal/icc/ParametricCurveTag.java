/*
 * Parses a parametric transfer-curve tag and evaluates it as one of five piecewise power
 * functions. read checks the 'para' signature, reads the function type, then fills samples with
 * that type's parameters in the order g, a, b, c, d, e, f. evaluate clamps its input to [0,1] and
 * applies the formula chosen by the same function type, so read must run before evaluate or
 * isParametric.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

/// <summary>
/// Parametric curve tag.
/// </summary>
class ParametricCurveTag extends TransferCurve {
    private int reservedBits;
    private int functionType;

    @Override
    public void read(BinaryReader2 reader) {
        typeSignature = TypeHelper.toInt(Long.valueOf(reader.readUInt32()), 10);
        validate();
        reserved = reader.readUInt32();
        functionType = reader.readUInt16();
        reservedBits = reader.readUInt16();

        int paramCount;
        // The function type sets the parameter count; for example, type 3 reads five values: g, a,
        // b, c and d.
        switch (functionType) {
            case 0:
                paramCount = 1; //Y = X^g
                break;
            case 1:
                paramCount = 3; //Y = (aX + b)^g | X >= -b/a,Y = 0 |          X < -b/a
                break;
            case 2:
                paramCount = 4; //Y = (aX + b)^g + c | X >= -b/a,Y = c |        X < -b/a
                break;
            case 3:
                paramCount = 5; //Y = (aX + b)^g | X >= d,Y = cX |             X < d
                break;
            case 4:
                paramCount = 7; //Y = (aX + b)^g + e | X >= d,Y = cX + f |     X < d
                break;
            default:
                // Unknown types read no parameters, and evaluate later returns the clamped input
                // unchanged.
                paramCount = 0;
                break;
        }

        if (TypeHelper.toUnsignedInt(Integer.valueOf(paramCount), 8) != 0) {
            samples = reader.readFixed16Array(TypeHelper.toInt(Integer.valueOf(paramCount), 8));
        }
    }

    @Override
    protected void validate() {
        if (typeSignature != 1885434465) { // 'para'
            throw new InvalidTagException();
        }
    }

    @Override
    public boolean isParametric() {
        // Only type 0 with an exponent near one, or an unknown type, yields true.
        switch (functionType) {
            case 0:
                return ColorUtils.isNearOne(samples[0]);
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
    public float evaluate(float value) {
        // Because of clamping, an input of 1.3 is evaluated as 1.0 and -0.2 as 0.0.
        if (value < 0.0f) {
            value = 0.0f;
        }

        if (value > 1.0f) {
            value = 1.0f;
        }

        switch (functionType) {
            case 0:
                return (float) MathHelper.pow(value, samples[0]);
            case 1:
                // With a = 1 and b = -0.2, the threshold -b/a is 0.2, so 0.1 maps to 0 and 0.5
                // maps to 0.3^g.
                if (value >= (-samples[2] / samples[1]))
                    return (float) MathHelper.pow(samples[1] * value + samples[2], samples[0]);
                else
                    return 0.0f;
            case 2:
                if (value >= (-samples[2] / samples[1]))
                    return (float) MathHelper.pow((double) samples[1] * value + samples[2], samples[0]) + samples[3];
                else
                    return samples[3];
            case 3:
                // samples[4] is the breakpoint d, and below it the line c*X applies: with d = 0.04
                // and c = 0.1, X = 0.02 gives 0.002.
                if (value >= samples[4]) {
                    return (float) MathHelper.pow((double) samples[1] * value + samples[2], samples[0]);
                } else {
                    return samples[3] * value;
                }
            case 4:
                if (value >= samples[4]) {
                    // samples[5] and samples[6] add the offsets e and f to the power part and the
                    // linear part.
                    return (float) MathHelper.pow((double) samples[1] * value + samples[2], samples[0]) + samples[5];
                } else {
                    return samples[3] * value + samples[6];
                }
            default:
                return value;
        }
    }
}
