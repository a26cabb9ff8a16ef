package com.belvovio.editor.internal.bundled.lib.engine.internal.geometry;

import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.e.internal.rendering.IntPoint;

/**
 * Transition class that holds one of the following values: FloatPoint or IntPoint, so the path methods take either
 * point array.
 */
public final class NumericPoint {
    private final FloatPoint floatPoint;
    private final IntPoint intPoint;

    private NumericPoint(FloatPoint floatPoint, IntPoint intPoint) {
        this.floatPoint = floatPoint;
        this.intPoint = intPoint;
    }

    public static NumericPoint[] fromArray(FloatPoint[] values) {
        if (values == null) {
            return null;
        }
        NumericPoint[] result = new NumericPoint[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = new NumericPoint(values[i], null);
        }
        return result;
    }

    public static NumericPoint[] fromArray(IntPoint[] values) {
        if (values == null) {
            return null;
        }
        NumericPoint[] result = new NumericPoint[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = new NumericPoint(null, values[i]);
        }
        return result;
    }

    /** A Float for a FloatPoint, an Integer for an IntPoint. */
    public Number getX() {
        return intPoint != null ? (Number) intPoint.getX() : (Number) floatPoint.getX();
    }

    public Number getY() {
        return intPoint != null ? (Number) intPoint.getY() : (Number) floatPoint.getY();
    }

    /** Whether both points have the same coordinates. */
    public boolean isSame(NumericPoint other) {
        return getX().floatValue() == other.getX().floatValue() && getY().floatValue() == other.getY().floatValue();
    }
}
