package com.belvovio.editor.internal.c.a.pd.internal.icc3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;

/** <summary>
 * Curve Element Structure
 * </summary>
 */
class CurveType extends CurveBase
{
    public CurveType() { }

    /**
     * Read item method<br>
     */
    @Override
    public void read(IccReader reader) {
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
         * @tag count
         * @type long
         */
        long count = reader.readUInt32();

        /**
         * parameter
         * @tag array of values
         * @type float
         */
        super.values = reader.readUInt16Floats((int) (count & 0xFFFFFFFF));
    }

    /**
     * Check tag type method<br/>
     * Throws exception if tag is wrong.<br/>
     */
    protected void checkTag()
    {
        // 'curv'
        if (super.signature != 1668641398)
            throw new InvalidTagException();
    }

    /**
     * Checks if curves represents identity transform method<br/>
     * Identity curves can be skipped when the transform is applied.
     */
    @Override
    public boolean isIdentity(){
        if (getValues().length == 0)
            /*
             * no curve at all, this is identity
             */
            return true;
        else if (getValues().length == 1)
            /*
            // check for y = x^value
             */
            return CurveUtil.isIdentityGamma (values[0] * 65535f / 256f);
        else
        {
            /*
             * check the curve points - they should be at equal distance from
             * 0 to 1, and correspond to tabulate values
             */
            int i;
            // A table is identity only when point i lies within 1e-7 of i/(n-1). With 3 points
            // that means 0, 0.5 and 1.
            int countMinusOne = (values.length - 1);
            for (i = 0; i < values.length; ++i)
            {
                if (MathUtil.abs(values[i] - (float)i / (float)countMinusOne) > 1e-7f)
                    return false;
            }
        }
        return true;
    }

    /**
     * Returns the curve value for the given argument.
     */
    @Override
    public float evaluate(float v)
    {
        /*
         * clip the argument
         */
        if (v < 0f)
            v = 0f;
        if (v > 1f)
            v = 1f;

        if (values.length == 0)
            /*
             * no curve at all, this is identity
             */
            return v;
        else if (values.length == 1)
        {
            /*
             * y = x^value
             */
            return (float)MathUtil.pow(v, (float)(values[0] * 65535.0 / 256.0));
        }
        else
        {
            /*
             * interpolate between the curve points
             */
            int i;
            int countMinusOne = (values.length - 1);

            // index of the segment start
            i = (int) (v * countMinusOne);

            // At v = 1 the index equals n-1 and there is no next point to interpolate with, so the
            // last value is returned as is. With 5 points, v = 0.7 gives 2.8, so i = 2 and right =
            // 0.8.
            if (i != countMinusOne)
            {
                // position inside the segment
                float right = v * countMinusOne - i;

                // Y = y_0 + (y_1-y_0)*right
                float result = values[i] + ((values[i + 1] - values[i]) * right);

                if (result > 1f)
                    result = 1f;
                return (result);
            }
            else
            {
                float result = values[i];
                return (result);
            }
        }
    }
}
