/*
 * Base for a family of linear direction strategies, picked by forName from a parameter name. Each
 * subclass applies long or float values to a DrawingElement and converts and interpolates between
 * long and float forms.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Linear direction.
 */
abstract class LinearDirection {

    // Names of possible linear direction parameters.
    private static final com.belvovio.editor.internal.support.internal.KeywordTable DIRECTION_NAMES = new com.belvovio.editor.internal.support.internal.KeywordTable(
            "fromB", "fromL", "fromR", "fromT");

    /**
     * Creates new instance of LinearDirection.
     */
    public static LinearDirection forName(String name) {
        // The cases are positions in DIRECTION_NAMES: "fromB" gives ScaledOffsetFunction, "fromL"
        // FromLeftDirection, "fromR" OffsetCalculator and "fromT" UnitConverter. Any name not in
        // the table throws instead of returning null.
        switch (DIRECTION_NAMES.indexOf(name)) {
            case 0:
                return new ScaledOffsetFunction();
            case 1:
                return new FromLeftDirection();
            case 2:
                return new OffsetCalculator();
            case 3:
                return new UnitConverter();
            default:
                throw new IllegalStateException("Unexpected linear direction parameter.");
        }
    }

    public abstract void applyLongValue(DrawingElement target, long value, ItemCollection4 frags);

    public abstract void applyFloatValue(DrawingElement target, float value, ItemCollection4 frags);

    public abstract float getFloatForLong(long value);

    public abstract float getFloatForLongAlt(long value);

    public abstract long toLong(float low, float avg);

    public abstract float interpolateFloat(float f1, long l, int i1, int i2);

    public abstract long interpolate(float f1, float f2, float l, long la);
}
