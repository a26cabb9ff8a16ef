/*
 * Converts lengths between four unit codes, 0 to 3, with fixed factors, and applies the same
 * conversion to each component of margins, sizes, rectangles and extents. The double overload does
 * the work and all others delegate to it, so an unsupported code throws NotSupportedException3
 * from every entry point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.printing;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

public final class UnitConverter {

    private UnitConverter() {
    }

    /**
     * Each outer case handles one source unit and returns from its inner switch, and each pair of
     * factors is mutually inverse: 0 to 2 multiplies by 25.4 and 2 to 0 divides by 25.4. For
     * example convert(2, 0, 2) returns 50.8 and convert(50.8, 2, 3) returns 5.08.
     */
    public static double convert(double value, int fromUnit, int toUnit) {
        switch (fromUnit) {
            case 0:
                switch (toUnit) {
                    case 0:
                        return value;
                    case 1:
                        return value * 10.0;
                    case 2:
                        return value * 25.4;
                    case 3:
                        return value * 2.54;
                    // An unknown target code breaks out of the inner switch and falls into the
                    // following outer cases, whose inner switches also miss, until the final
                    // throw.
                    default:
                        // unsupported
                        break;
                }

            case 1:
                switch (toUnit) {
                    case 0:
                        return value / 10.0;
                    case 1:
                        return value;
                    case 2:
                        return value * 2.54;
                    case 3:
                        return value * 0.254;
                    default:
                        // unsupported
                        break;
                }

            case 2:
                switch (toUnit) {
                    case 0:
                        return value / 25.4;
                    case 1:
                        return value / 2.54;
                    case 2:
                        return value;
                    case 3:
                        return value / 10.0;
                    default:
                        // unsupported
                        break;
                }

            case 3:
                switch (toUnit) {
                    case 0:
                        return value / 2.54;
                    case 1:
                        return value / 0.254;
                    case 2:
                        return value * 10.0;
                    case 3:
                        return value;
                    default:
                        // unsupported
                        break;
                }

            default:
                // unsupported
                break;
        }

        // Reached only for an unknown source or target code, such as 4 on either side.
        throw new NotSupportedException3();
    }

    /**
     * Converts as double, rounds through MathUtil.round and narrows to int; convert(10, 0, 1)
     * gives 100.
     */
    public static int convert(int value, int fromUnit, int toUnit) {
        return (int) MathUtil.round(convert((double) value, fromUnit, toUnit));
    }

    /**
     * Each side is converted independently and passed to the new table in left, right, top, bottom
     * order.
     */
    public static LookupTable convertMargins(LookupTable margins, int fromUnit, int toUnit) {
        return new LookupTable(
                convert(margins.getLeft(), fromUnit, toUnit),
                convert(margins.getRight(), fromUnit, toUnit),
                convert(margins.getTop(), fromUnit, toUnit),
                convert(margins.getBottom(), fromUnit, toUnit)
        );
    }

    /**
     * Both axes use the same factor, so proportions are preserved.
     */
    public static Point2 convertSize(Point2 size, int fromUnit, int toUnit) {
        return new Point2(convert(size.getX(), fromUnit, toUnit), convert(size.getY(), fromUnit, toUnit));
    }

    /**
     * Position and dimensions are scaled by the same factor with no offset, so a rectangle at the
     * origin stays there.
     */
    public static Rectangle3 convertRectangle(Rectangle3 rectangle, int fromUnit, int toUnit) {
        return new Rectangle3(
                convert(rectangle.getX(), fromUnit, toUnit),
                convert(rectangle.getY(), fromUnit, toUnit),
                convert(rectangle.getWidth(), fromUnit, toUnit),
                convert(rectangle.getHeight(), fromUnit, toUnit)
        );
    }

    public static Extent convertPoint(Extent point, int fromUnit, int toUnit) {
        return new Extent(convert(point.getWidth(), fromUnit, toUnit), convert(point.getHeight(), fromUnit, toUnit));
    }
}
