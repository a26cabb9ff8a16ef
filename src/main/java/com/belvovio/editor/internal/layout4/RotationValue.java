/*
 * Holds a CSS angle in degrees: it is serialized as the formatted number followed by "deg" and
 * compared against another value with a small tolerance.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class RotationValue extends CssValue
{
    private double degrees;

    RotationValue(double degrees)
    {
        super(10, degrees);

        this.degrees = degrees;
    }

    @Override
    final void appendCss(StringBuilder sb)
    {
        MapUtil.appendFormat(sb, "{0}deg", new Object[]{NumberFormatter.formatDouble(this.degrees)});
    }

    @Override
    protected final boolean valueEquals(CssValue that)
    {
        if (!(that instanceof RotationValue))
            return false;

        RotationValue rotation = (RotationValue)that;
        // Two rotations count as equal when their degrees differ by no more than the 0.005
        // tolerance, as 30.001 and 30.004 do; a value of any other type is never equal.
        return NumberUtil.approxEquals(this.degrees, rotation.degrees, 0.005);
    }

    @Override
    final double getDoubleValue()
    {
        return this.degrees;
    }
}
