/*
 * A float-based direction. Longs are read as floats either by reinterpreting their low 32 bits as
 * float bits or through UnitConverter.unpackFloat. Two floats are packed into one long by
 * UnitConverter.packFloats.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.UnitConverter;

abstract class RatioFunction extends LinearDirection {

    @Override
    public final float getFloatForLong(long longValue) {
        return UnitConverter.unpackFloat(longValue);
    }

    @Override
    public final float getFloatForLongAlt(long longAlt) {
        return Float.intBitsToFloat((int) longAlt);
    }

    @Override
    public final void applyLongValue(DrawingElement de, long value, ItemCollection4 list) {
        list.addLongItem(Float.intBitsToFloat((int) value), de);
    }

    @Override
    public final void applyFloatValue(DrawingElement de, float value, ItemCollection4 list) {
        list.addFloatItem(value, de);
    }

    @Override
    public final long toLong(float rangeStart, float position) {
        return UnitConverter.packFloats(position, rangeStart);
    }

    @Override
    public final float interpolateFloat(float rangeStart, long length, int alignment, int nodeSize) {
        // Let span be the float in length's low 32 bits minus rangeStart. Alignment 0 gives half
        // the span, 1 gives zero, and 2 gives the whole span. For example, rangeStart 10 with
        // length holding 30 gives 10, 0 or 20. Any other alignment throws.
        switch (alignment) {
            case 0:
                return (Float.intBitsToFloat((int) length) - rangeStart) / 2.0f;
            case 1:
                return 0.0f;
            case 2:
                return Float.intBitsToFloat((int) length) - rangeStart;
            default:
                throw new IllegalStateException("Unexpected node alignment.");
        }
    }
}
