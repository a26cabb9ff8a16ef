/*
 * Computes a multiplied by the tangent of b, with b passed through MapUtil.toRadians before
 * Math.tan.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class TangentFunction implements BinaryDoubleOperator
{
    @Override
    public final double apply(double a, double b)
    {
        return a * Math.tan(MapUtil.toRadians(b));
    }
}
