package com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing;

import com.belvovio.editor.internal.c.a.pd.devices.Margins;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.msMath;

/**
 * Provides methods for converting between {@code PrinterUnit} values.
 *
 * <p>
 * The sizes of drawn or printed items are largely dependent on the resolution of the screen or printer
 * device context. The {@code PrinterUnit} enumeration is used to specify the unit of measurement
 * used when retrieving or setting various printer settings, such as those that represent the height or
 * width of a printed page. The {@code PrinterUnitConvert} class provides methods to convert between these
 * printer units.</p>
 */
public final class PrinterUnitConvert {

    private PrinterUnitConvert() {
    }

    /**
     * Converts the specified {@code double} value from the specified {@code PrinterUnit} value to the
     * desired {@code PrinterUnit} value.
     *
     * @param value    The {@code double} value to convert.
     * @param fromUnit The {@code PrinterUnit} value of the {@code value} parameter.
     * @param toUnit   The {@code PrinterUnit} value to convert to.
     * @return The equivalent {@code double} value in the specified unit.
     */
    public static double convert(double value, int fromUnit, int toUnit) {
        // Factors follow from Display being 1/100 inch and 1 inch being 25.4 mm. 100 Display is
        // 1000 thousandths of an inch, 2540 hundredths of a millimeter, or 254 tenths of a
        // millimeter. Each pair uses the exact inverse factor, so double conversions round-trip up
        // to floating-point error.
        switch (fromUnit) {
            case PrinterUnit.Display:
                switch (toUnit) {
                    case PrinterUnit.Display:
                        return value;
                    case PrinterUnit.ThousandthsOfAnInch:
                        return value * 10.0;
                    case PrinterUnit.HundredthsOfAMillimeter:
                        return value * 25.4;
                    case PrinterUnit.TenthsOfAMillimeter:
                        return value * 2.54;
                }
                break;
            case PrinterUnit.ThousandthsOfAnInch:
                switch (toUnit) {
                    case PrinterUnit.Display:
                        return value / 10.0;
                    case PrinterUnit.ThousandthsOfAnInch:
                        return value;
                    case PrinterUnit.HundredthsOfAMillimeter:
                        return value * 2.54;
                    case PrinterUnit.TenthsOfAMillimeter:
                        return value * 0.254;
                }
                break;
            case PrinterUnit.HundredthsOfAMillimeter:
                switch (toUnit) {
                    case PrinterUnit.Display:
                        return value / 25.4;
                    case PrinterUnit.ThousandthsOfAnInch:
                        return value / 2.54;
                    case PrinterUnit.HundredthsOfAMillimeter:
                        return value;
                    case PrinterUnit.TenthsOfAMillimeter:
                        return value / 10.0;
                }
                break;
            case PrinterUnit.TenthsOfAMillimeter:
                switch (toUnit) {
                    case PrinterUnit.Display:
                        return value / 2.54;
                    case PrinterUnit.ThousandthsOfAnInch:
                        return value / 0.254;
                    case PrinterUnit.HundredthsOfAMillimeter:
                        return value * 10.0;
                    case PrinterUnit.TenthsOfAMillimeter:
                        return value;
                }
                break;
        }

        // Reached when either unit is not one of the four known values. The error is
        // NotImplementedException, not an argument exception.
        throw new NotImplementedException();
    }

    /**
     * Converts the specified {@code int} value from the specified {@code PrinterUnit} value to the desired
     * {@code PrinterUnit} value.
     *
     * @param value    The {@code int} value to convert.
     * @param fromUnit The {@code PrinterUnit} value of the {@code value} parameter.
     * @param toUnit   The {@code PrinterUnit} value to convert to.
     * @return The equivalent {@code int} value in the specified unit.
     */
    public static int convert(int value, int fromUnit, int toUnit) {
        // The exact result is rounded to the nearest whole unit, so small values can collapse. For
        // example, 1 thousandth of an inch becomes 0.254 tenths of a millimeter and rounds to 0,
        // and converting back gives 0.
        return (int) msMath.round(convert((double) value, fromUnit, toUnit));
    }

    /**
     * Converts the specified {@code Margins} value from the specified {@code PrinterUnit} value to the
     * desired {@code PrinterUnit} value.
     *
     * @param value    The {@code Margins} value to convert.
     * @param fromUnit The {@code PrinterUnit} value of the {@code value} parameter.
     * @param toUnit   The {@code PrinterUnit} value to convert to.
     * @return The equivalent {@code Margins} value in the specified unit.
     */
    public static Margins convert(Margins value, int fromUnit, int toUnit) {
        // Each side is converted and rounded on its own, in the order left, right, top, bottom
        // that the Margins constructor takes.
        return new Margins(
                convert(value.getLeft(), fromUnit, toUnit),
                convert(value.getRight(), fromUnit, toUnit),
                convert(value.getTop(), fromUnit, toUnit),
                convert(value.getBottom(), fromUnit, toUnit));
    }

    /**
     * Converts the specified {@code Point} value from the specified {@code PrinterUnit} value to the desired
     * {@code PrinterUnit} value.
     *
     * @param value    The {@code Point} value to convert.
     * @param fromUnit The {@code PrinterUnit} value of the {@code value} parameter.
     * @param toUnit   The {@code PrinterUnit} value to convert to.
     * @return The equivalent {@code Point} value in the specified unit.
     */
    public static Point convert(Point value, int fromUnit, int toUnit) {
        // X and Y are rounded independently through the int overload.
        return new Point(
                convert(value.getX(), fromUnit, toUnit),
                convert(value.getY(), fromUnit, toUnit));
    }

    /**
     * Converts the specified {@code Rectangle} value from the specified {@code PrinterUnit} value to the
     * desired {@code PrinterUnit} value.
     *
     * @param value    The {@code Rectangle} value to convert.
     * @param fromUnit The {@code PrinterUnit} value of the {@code value} parameter.
     * @param toUnit   The {@code PrinterUnit} value to convert to.
     * @return The equivalent {@code Rectangle} value in the specified unit.
     */
    public static Rectangle convert(Rectangle value, int fromUnit, int toUnit) {
        // Position and size are rounded separately, so the converted right edge (x plus width) can
        // differ by one unit from converting the original right edge.
        return new Rectangle(
                convert(value.getX(), fromUnit, toUnit),
                convert(value.getY(), fromUnit, toUnit),
                convert(value.getWidth(), fromUnit, toUnit),
                convert(value.getHeight(), fromUnit, toUnit));
    }

    /**
     * Converts the specified {@code Size} value from the specified {@code PrinterUnit} value to the desired
     * {@code PrinterUnit} value.
     *
     * @param value    The {@code Size} value to convert.
     * @param fromUnit The {@code PrinterUnit} value of the {@code value} parameter.
     * @param toUnit   The {@code PrinterUnit} value to convert to.
     * @return The equivalent {@code Size} value in the specified unit.
     */
    public static Size convert(Size value, int fromUnit, int toUnit) {
        // Width and height are rounded independently through the int overload.
        return new Size(
                convert(value.getWidth(), fromUnit, toUnit),
                convert(value.getHeight(), fromUnit, toUnit));
    }

}
