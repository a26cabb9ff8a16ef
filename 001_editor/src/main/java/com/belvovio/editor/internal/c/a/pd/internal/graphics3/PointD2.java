package com.belvovio.editor.internal.c.a.pd.internal.graphics3;

import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;

/**
 * Represents a point that is defined by a specified x-coordinate and a y-coordinate.
 */
public class PointD2 implements Value {
    /**
     * Determines whether two {@link PointD2} instances have the same values. This serves as an equality comparison
     * between two {@link PointD2} objects.
     * @return True if the values have the same value; otherwise false.
     */
    public static boolean areEqual(PointD2 value1, PointD2 value2) {
        // Both points must be non-null. Coordinates go through DoubleUtil.areEqual rather than ==,
        // unlike IntPoint, which compares exactly.
        return DoubleUtil.areEqual(value1.getAbscissa(), value2.getAbscissa()) &&
               DoubleUtil.areEqual(value1.getOrdinate(), value2.getOrdinate());
    }

    /**
     * Determines whether two {@link PointD2} instances do not have the same values.
     * This serves as an inequality comparison between two {@link PointD2} objects.
     * @return True if the values are not equivalent; otherwise, false.
     */
    public static boolean notEqual(PointD2 value1, PointD2 value2) {
        return !areEqual(value1, value2);
    }

    /**
     * Abscissa is x and ordinate is y. The setters are public, so a point can change after
     * construction, and every holder of a shared instance sees the change.
     */
    public PointD2(double abscissa, double ordinate) {
        setAbscissa(abscissa);
        setOrdinate(ordinate);
    }

    private double abscissa;
    /**
     * Gets the horizontal position in the coordinate system.
     */
    public double getAbscissa() {
        return abscissa;
    }

    /**
     * Sets the horizontal position in the coordinate system.
     */
    public void setAbscissa(double abscissa) {
        this.abscissa = abscissa;
    }

    private double ordinate;
    /**
     * Gets the vertical position in the coordinate system.
     */
    public double getOrdinate() {
        return ordinate;
    }

    /**
     * Sets the vertical position in the coordinate system.
     */
    public void setOrdinate(double ordinate) {
        this.ordinate = ordinate;
    }
}
