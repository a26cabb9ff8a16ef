/*
 * Holds length/edge floats and fills them with a linear ramp clamped to [0, 1]. The ramp passes
 * through offset at a centre index set by a relative x position.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

final class ValueCurve
{
    private final float[] values;
    private float slope;
    private float offset;

    public ValueCurve(int length, int edge, float slope, float offset)
    {
        // Integer division truncates, so length 100 with edge 30 gives 3 values. An edge of 0
        // throws ArithmeticException.
        int q = length / edge;
        this.slope = slope;
        this.offset = offset;
        values = new float[q];
    }

    public final float[] getValues()
    {
        return values;
    }

    public final void fillValues(float relativeXPoint)
    {
        // With 10 values and relativeXPoint 0.5 the centre is 5. Taking slope 0.2 and offset 0.5,
        // index 7 gets 0.9, and index 8 gets 1.1, which is clamped to 1.
        int center = Operators.castToInt32(Float.valueOf(values.length * relativeXPoint), 13);
        for (int index = 0; index < values.length; index++)
        {
            values[index] = (float) NumberUtil.clamp((index - center) * slope + offset, 0d, 1d);
        }
    }
}
