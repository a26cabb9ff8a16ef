package com.belvovio.editor.internal.c.a.pd.internal.graphics3;

/**
 * Represents a point that is defined by integer x-coordinate and y-coordinate.
 */
public class IntPoint implements Value {
    /**
     * Integer counterpart of PointD2: x becomes the abscissa and y the ordinate. Both can still
     * change afterwards through the public setters.
     */
    public IntPoint(int x, int y) {
        this.setAbscissa(x);
        this.setOrdinate(y);
    }

    /**
     * Determines whether two {@link IntPoint} instances have the same values. This serves as an equality comparison
     * between two {@link IntPoint} objects.
     * @return True if the values have the same value; otherwise false.
     */
    public static boolean areEqual(IntPoint value1, IntPoint value2) {
        // Exact integer comparison with no tolerance. Both arguments must be non-null, or a
        // NullPointerException follows.
        return value1.getAbscissa() == value2.getAbscissa() &&
                value1.getOrdinate() == value2.getOrdinate();
    }

    /**
     * Determines whether two {@link IntPoint} instances do not have the same values.
     * This serves as an inequality comparison between two {@link IntPoint} objects.
     * @return True if the values are not equivalent; otherwise, false.
     */
    public static boolean notEqual(IntPoint value1, IntPoint value2) {
        return !areEqual(value1, value2);
    }

    private int abscissa;
    /**
     * Gets the horizontal position in the coordinate system.
     */
    public int getAbscissa() {
        return abscissa;
    }

    /**
     * Sets the horizontal position in the coordinate system.
     */
    public void setAbscissa(int abscissa) {
        this.abscissa = abscissa;
    }

    private int ordinate;
    /**
     * Gets the vertical position in the coordinate system.
     */
    public int getOrdinate() {
        return ordinate;
    }

    /**
     * Sets the vertical position in the coordinate system.
     */
    public void setOrdinate(int ordinate) {
        this.ordinate = ordinate;
    }
}
