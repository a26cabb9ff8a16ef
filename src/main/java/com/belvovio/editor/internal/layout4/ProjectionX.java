/*
 * Returns radius times the cosine of the angle after MapUtil.toRadians, giving the x of a polar
 * point.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class ProjectionX implements BinaryDoubleOperator {
    @Override
    public final double apply(double radius, double angle) {
        return radius * Math.cos(MapUtil.toRadians(angle));
    }
}
