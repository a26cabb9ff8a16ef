/*
 * Reads and evaluates a 'para' curve tag. readFrom chooses how many fixed-point parameters to read
 * from the function type, and evaluate applies one of five formulas to an input first clamped to
 * 0..1. isIdentity reports whether a curve leaves values unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.IccColorMath;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;

class ParametricCurveTag extends Tag {
    private int reserved;
    private int functionType;

    @Override
    public void readFrom(ProfileReader reader) {
        signature = (int)(reader.readUInt32() & 0xFFFFFFFFL);
        validateSignature();
        reserved32 = reader.readUInt32();
        functionType = reader.readUInt16();
        reserved = reader.readUInt16();
        int parameterCount;

        // Types 0 to 4 read 1, 3, 4, 5 and 7 parameters. Any other type reads none and leaves the
        // parameters array as the base class holds it.
        switch (functionType) {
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
            default:
                parameterCount = 0;
                break;
        }

        if ((parameterCount & 0xFFFF) != 0)
            parameters = reader.readS15Fixed16Array(parameterCount & 0xFFFF);
    }

    @Override
    protected void validateSignature() {
        switch (signature) {
            case 1885434465: // 'para'
                break;
            default:
                throw new InvalidTagException();
        }
    }

    @Override
    public boolean isIdentity() {
        // Only type 0 with an exponent of one reports identity, and types 1 to 4 never do. Unknown
        // types report identity because evaluate returns their clamped input unchanged.
        switch (functionType) {
            case 0:
                return IccColorMath.isOne(parameters[0]);
            case 1:
            case 2:
            case 3:
            case 4:
                return false;
        }

        return true;
    }

    @Override
    public float evaluate(float value) {
        // Because clamping comes first, inputs such as -0.2 and 1.3 evaluate as 0 and 1.
        if (value < 0)
            value = 0;
        if (value > 1)
            value = 1;
        switch (functionType) {
            case 0:
                // Worked example: exponent 2.2 with input 0.5 gives 0.5^2.2, about 0.2176.
                value = (float) MathUtil.pow(value, parameters[0]);
                break;

            case 1:
                // Below -parameters[2]/parameters[1] the base of the power would be negative, so
                // the curve returns 0 there.
                if (value >= -parameters[2] / parameters[1])
                    value = (float) MathUtil.pow((parameters[1] * value) + parameters[2], parameters[0]);
                else
                    value = 0f;
                break;

            case 2:
                if (value >= -parameters[2] / parameters[1])
                    value = (float) MathUtil.pow(((double) parameters[1] * value) + parameters[2], parameters[0]) + parameters[3];

                else
                    value = parameters[3];
                break;

            case 3:
                // parameters[4] is the break point, and below it the curve is the line
                // parameters[3]*x. With a slope of 2 and a break of 0.04, input 0.02 gives 0.04.
                if (value >= parameters[4])
                    value = (float) MathUtil.pow(((double) parameters[1] * value) + parameters[2], parameters[0]);
                else
                    value = parameters[3] * value;
                break;

            case 4:
                if (value >= parameters[4])
                    value = (float) MathUtil.pow(((double) parameters[1] * value) + parameters[2], parameters[0]) + parameters[5];
                else
                    value = (parameters[3] * value) + parameters[6];
                break;
        }

        // Unknown types fall through the switch and return the clamped input.
        return value;
    }

}
