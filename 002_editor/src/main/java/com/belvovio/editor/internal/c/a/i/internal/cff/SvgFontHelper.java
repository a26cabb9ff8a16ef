/*
 * Creates and throws SvgFontException from the ErrorMessage entries in SvgFontConstants, and
 * converts font bounding boxes to and from their four-number attribute text. The new... methods
 * return the exception for the caller to throw, while the throw... methods throw it themselves,
 * optionally keeping a cause. parseBBox reads a bbox attribute into a FontBBox and reports bad
 * input through throwBBoxError, and formatBBox writes the reverse form.
 */
package com.belvovio.editor.internal.c.a.i.internal.cff;

import com.belvovio.editor.internal.c.a.i.internal.util.DxfCode;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.i.internal.regex.MatchList;
import com.belvovio.editor.internal.c.a.i.internal.regex.RegexUtil;

/**
 * Contains SVG font specific helper methods.
 */
class SvgFontHelper {
    // Pattern for parsing BBox
    private static final String numberPattern = "(([+-]?([0-9]*[.])?[0-9]+)+\\s*)";

    public static SvgFontException newException(ErrorMessage errorMessage) {
        return new SvgFontException(errorMessage.getMessage());
    }

    public static SvgFontException newFormattedException(ErrorMessage errorMessage, Object... params) {
        return new SvgFontException(StringFormatter.format(errorMessage.getMessage(), params));
    }

    public static void throwException(ErrorMessage errorMessage) {
        throw new SvgFontException(errorMessage.getMessage());
    }

    public static void throwFormattedException(ErrorMessage errorMessage, Object... params) {
        throw new SvgFontException(StringFormatter.format(errorMessage.getMessage(), params));
    }

    /**
     * The original exception is kept as the cause, so its stack trace stays attached.
     */
    public static void throwWithCause(ErrorMessage errorMessage, RuntimeException cause) {
        throw new SvgFontException(errorMessage.getMessage(), cause);
    }

    public static void throwFormattedWithCause(ErrorMessage errorMessage, RuntimeException cause, Object... params) {
        throw new SvgFontException(StringFormatter.format(errorMessage.getMessage(), params),
                cause);
    }

    /**
     * The order is x1 y1 x2 y2, the same order parseBBox reads, and whole values go through the
     * integer format instead of the fixed-point one.
     */
    public static String formatBBox(FontBBox bbox) {
        return StringFormatter.format("{0} {1} {2} {3}",
                new Object[] {formatNumber(bbox.getX1()), formatNumber(bbox.getY1()),
                        formatNumber(bbox.getX2()), formatNumber(bbox.getY2())});
    }

    public static FontBBox parseBBox(String attributeValue, String context) {
        // The zero starting values only satisfy definite assignment: throwBBoxError is void, so
        // the compiler cannot see that it always throws.
        double x1 = 0;
        double y1 = 0;
        double x2 = 0;
        double y2 = 0;

        // Exactly four numbers must be found. Each match may carry trailing whitespace and is
        // trimmed before parsing, so "0 -200 1000 800" gives the matches "0 ", "-200 ", "1000 "
        // and "800".
        MatchList matches = RegexUtil.matches(attributeValue, numberPattern);
        if (matches.size() != 4) {
            throwBBoxError(context);
        }

        double[] dArgument = new double[]{0};
        if (!DoubleUtils.tryParse(StringFormatter.trim(matches.get(0).getValue(), new char[0]),
                dArgument)) {
            throwBBoxError(context);
        } else {
            x1 = dArgument[0];
        }

        dArgument = new double[]{0};
        if (!DoubleUtils.tryParse(StringFormatter.trim(matches.get(1).getValue(), new char[0]),
                dArgument)) {
            throwBBoxError(context);
        } else {
            y1 = dArgument[0];
        }

        dArgument = new double[]{0};
        if (!DoubleUtils.tryParse(StringFormatter.trim(matches.get(2).getValue(), new char[0]),
                dArgument)) {
            throwBBoxError(context);
        } else {
            x2 = dArgument[0];
        }

        dArgument = new double[]{0};
        if (!DoubleUtils.tryParse(StringFormatter.trim(matches.get(3).getValue(), new char[0]),
                dArgument)) {
            throwBBoxError(context);
        } else {
            y2 = dArgument[0];
        }

        return new FontBBox(x1, y1, x2, y2);
    }

    private static String formatNumber(double x) {
        int y = (int) x;

        // Double.MIN_VALUE is the smallest positive double, so this holds only when x equals its
        // truncation. For example, 12.0 takes the integer branch, while 12.5, truncated to 12,
        // takes the fixed-point one. Values outside the int range fail the test because the cast
        // clamps them.
        if (Math.abs(x - y) < Double.MIN_VALUE) {
            return DxfCode.format(y, "d");
        } else {
            return DoubleUtils.format(x, "F");
        }
    }

    private static void throwBBoxError(String context) {
        // A null context becomes empty so that the {0} placeholder still gets a value.
        if (context == null) {
            context = "";
        }

        throwFormattedException(SvgFontConstants.incorrectBBoxError,
                context);
    }
}
