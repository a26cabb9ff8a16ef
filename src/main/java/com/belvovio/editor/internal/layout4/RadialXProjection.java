/*
 * Projects length hSize onto x along the direction of (cx, cy): 10 toward (3, 4) gives 6.
 */
package com.belvovio.editor.internal.layout4;

final class RadialXProjection implements TernaryDoubleFunction {
    @Override
    public final double apply(double hSize, double cx, double cy) {
        return hSize * Math.cos(Math.atan2(cy, cx));
    }
}
