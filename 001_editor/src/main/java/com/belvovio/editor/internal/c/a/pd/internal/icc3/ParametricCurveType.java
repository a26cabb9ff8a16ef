/*
 * Reads and evaluates a 'para' curve, a formula picked by a function type with one to seven 16.16
 * parameters. read stores the type and its parameters. evaluate clips the input to 0..1, applies
 * the formula and clips the result at 1. isIdentity lets a transform skip the curve. Parameters
 * map as values[0] gamma, [1] a, [2] b, [3] c, [4] d, [5] e, [6] f.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;

class ParametricCurveType extends CurveBase
{
    /**
     * second 16-bit field read after the function type
     */
    private int flags;

    /**
     * function type, selects the parameter count and the formula
     */
    private int functionType;

    @Override
    public void read(IccReader reader){
        /**
         * parameter
         * @tag signature
         * @type long
         */
        super.signature = (int)(reader.readUInt32() & 0xFFFFFFFFL);
        checkTag();

        /**
         * parameter
         * @tag reserved
         * @type long
         */
        super.reserved = reader.readUInt32();

        /**
         * parameter
         * function type
         * @type int
         */
        functionType = (int) reader.readUInt16();

        /**
         * parameter
         * flags
         * @type int
         */
        flags = (int) reader.readUInt16();

        /**
         * parameter
         * @type int
         */
        int paramCount = 0;
        // Types 0 to 4 need 1, 3, 4, 5 and 7 parameters. Any other type reads none and leaves
        // values as it was.
        switch (functionType)
        {
            case 0:
                paramCount = 1;
                break;
            case 1:
                paramCount = 3;
                break;
            case 2:
                paramCount = 4;
                break;
            case 3:
                paramCount = 5;
                break;
            case 4:
                paramCount = 7;
                break;
        }
        if ((paramCount & 0xFFFF) != 0)
            super.values = reader.readFixed32Floats((int)(paramCount & 0xFFFF));
    }

    @Override
    protected void checkTag()
    {
        // 'para'
        if (super.signature != 1885434465)
            throw new InvalidTagException();
    }

    @Override
    public boolean isIdentity()
    {
        // Only type 0 can be identity, through its gamma test. Unknown types count as identity,
        // which matches evaluate returning their input.
        switch (functionType)
        {
            case 0:
                return CurveUtil.isIdentityGamma(values[0]);
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return false;
            default:
                return true;
        }
    }

    @Override
    public float evaluate(float value)
    {
        float result;

        // Inputs outside 0..1 are clipped first, so 1.5 evaluates as 1.
        if (value < 0)
            value = 0;
        if (value > 1)
            value = 1;

        switch (functionType)
        {
            case 0: // Y = X^gamma
                // Returns directly, so the final clip at 1 is skipped.
                return (float) MathUtil.pow(value, values[0]);
            // Example: gamma 2, a 1, b 0. The threshold -b/a is 0, so x 0.5 gives 0.5^2 = 0.25.
            case 1:
                // Y = (aX + b)^gamma | X >= -b/a
                // Y = 0              | else
                if (value >= -values[2] / values[1])
                    result = (float) MathUtil.pow(values[1] * value + values[2], values[0]);
                else
                    result = 0;
                break;
            case 2:
                // Y = (aX + b)^gamma + c | X >= -b/a
                // Y = c                  | else
                if (value >= -values[2] / values[1])
                    result = (float) MathUtil.pow((double) values[1] * value + values[2], values[0]) + values[3];
                else
                    result = values[3];
                break;
            // Example: d 0.1, c 0.5. An x of 0.05 is below d, so the result is 0.5 × 0.05 = 0.025.
            case 3:
                // Y = (aX + b)^gamma | X >= d
                // Y = cX             | else
                if (value >= values[4])
                    result = (float) MathUtil.pow((double) values[1] * value + values[2], values[0]);
                else
                    result = values[3] * value;
                break;
            case 4:
                // Y = (aX + b)^gamma + e | X >= d
                // Y = cX + f             | else
                if (value >= values[4])
                    result = (float) MathUtil.pow((double) values[1] * value + values[2], values[0]) + values[5];
                else
                    result = values[3] * value + values[6];
                break;
            default:
                return value;
        }

        // Only the upper bound is clipped. Types 2 and 4 can return values below 0 when an offset
        // parameter is negative.
        if (result > 1)
            result = 1;

        return result;
    }

}
