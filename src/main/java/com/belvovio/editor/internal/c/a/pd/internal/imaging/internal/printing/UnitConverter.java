/*
 * Converts lengths between the four GraphicsUnit codes: hundredths of an inch (DISPLAY),
 * thousandths of an inch, hundredths of a millimeter and tenths of a millimeter. The double
 * overload holds every factor in a nested switch on source unit, then target unit. The int
 * overload rounds that result, and the margin, point, rectangle and size overloads convert each
 * component through the scalar overloads and build a new object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

public final class UnitConverter {
    private UnitConverter() {
    }

    /**
     * The factors follow from 1 inch = 25.4 mm. One display unit equals 10 thousandths of an inch,
     * 25.4 hundredths of a millimeter or 2.54 tenths of a millimeter. For example, 100 display
     * units give 1000, 2540 and 254, and 254 tenths of a millimeter give back 100. Each reverse
     * pair uses the inverse factor, and same-unit pairs return the value unchanged.
     */
    public static double convertUnit(double value, int fromUnit, int toUnit) {
        switch (fromUnit) {
            case GraphicsUnit.DISPLAY:
                switch (toUnit) {
                    case GraphicsUnit.DISPLAY:
                        return value;
                    case GraphicsUnit.THOUSANDTHS_OF_AN_INCH:
                        return value * 10.0;
                    case GraphicsUnit.HUNDREDTHS_OF_A_MILLIMETER:
                        return value * 25.4;
                    case GraphicsUnit.TENTHS_OF_A_MILLIMETER:
                        return value * 2.54;
                }
                // A break rather than a return, so an unknown toUnit falls through to the throw
                // below.
                break;
            case GraphicsUnit.THOUSANDTHS_OF_AN_INCH:
                switch (toUnit) {
                    case GraphicsUnit.DISPLAY:
                        return value / 10.0;
                    case GraphicsUnit.THOUSANDTHS_OF_AN_INCH:
                        return value;
                    case GraphicsUnit.HUNDREDTHS_OF_A_MILLIMETER:
                        return value * 2.54;
                    case GraphicsUnit.TENTHS_OF_A_MILLIMETER:
                        return value * 0.254;
                }
                break;
            case GraphicsUnit.HUNDREDTHS_OF_A_MILLIMETER:
                switch (toUnit) {
                    case GraphicsUnit.DISPLAY:
                        return value / 25.4;
                    case GraphicsUnit.THOUSANDTHS_OF_AN_INCH:
                        return value / 2.54;
                    case GraphicsUnit.HUNDREDTHS_OF_A_MILLIMETER:
                        return value;
                    case GraphicsUnit.TENTHS_OF_A_MILLIMETER:
                        return value / 10.0;
                }
                break;
            case GraphicsUnit.TENTHS_OF_A_MILLIMETER:
                switch (toUnit) {
                    case GraphicsUnit.DISPLAY:
                        return value / 2.54;
                    case GraphicsUnit.THOUSANDTHS_OF_AN_INCH:
                        return value / 0.254;
                    case GraphicsUnit.HUNDREDTHS_OF_A_MILLIMETER:
                        return value * 10.0;
                    case GraphicsUnit.TENTHS_OF_A_MILLIMETER:
                        return value;
                }
                break;
        }

        // Reached when either unit code is outside the four constants, for example 4.
        throw new NotImplementedException();
    }


    /**
     * Goes through the double overload and rounds with ExtendedMath.roundToEven, so small values
     * lose precision: 1 thousandth of an inch is 0.1 display units before rounding.
     */
    public static int convertUnit(int value, int fromUnit, int toUnit) {
        return (int) ExtendedMath.roundToEven(convertUnit((double) value, fromUnit, toUnit));
    }

    /**
     * Converts each edge separately and passes them to the new PageMargins in left, right, top,
     * bottom order.
     */
    public static PageMargins convertUnit(PageMargins margins, int fromUnit, int toUnit) {
        return new PageMargins(convertUnit(margins.getLeft(), fromUnit, toUnit),
                convertUnit(margins.getRight(), fromUnit, toUnit),
                convertUnit(margins.getTop(), fromUnit, toUnit),
                convertUnit(margins.getBottom(), fromUnit, toUnit));
    }

    /**
     * Converts both coordinates independently into a new IntPoint.
     */
    public static IntPoint convertUnit(IntPoint point, int fromUnit, int toUnit) {
        return new IntPoint(convertUnit(point.getX(), fromUnit, toUnit),
                convertUnit(point.getY(), fromUnit, toUnit));
    }

    /**
     * Converts position and size alike, so a rectangle keeps its shape while being rescaled from
     * the same origin unit.
     */
    public static Rectangle2 convertUnit(Rectangle2 rectangle, int fromUnit, int toUnit) {
        return new Rectangle2(convertUnit(rectangle.getX(), fromUnit, toUnit),
                convertUnit(rectangle.getY(), fromUnit, toUnit),
                convertUnit(rectangle.getWidth(), fromUnit, toUnit),
                convertUnit(rectangle.getHeight(), fromUnit, toUnit));
    }

    /**
     * Converts width and height independently into a new Size2.
     */
    public static Size2 convertUnit(Size2 size, int fromUnit, int toUnit) {
        return new Size2(convertUnit(size.getWidth(), fromUnit, toUnit),
                convertUnit(size.getHeight(), fromUnit, toUnit));
    }
}
