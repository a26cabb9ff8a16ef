/*
 * Holds a numeric value with its format text, a normalized format code and a divisor, and renders
 * it to text on first request, caching the result. The date or non-date class of the format code
 * is cached in formatKind; setFormatCode clears it so the next check reclassifies.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateTimeValue;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;

class FormattedNumber extends ComparableValue {
    private double value;
    private String formatCode;
    private String formatText;
    private double divisor;
    private String cachedText = "";
    /**
     * -1 means not yet classified; isEmpty stores 1 for a date format code and 0 for anything
     * else.
     */
    private byte formatKind = -1;

    FormattedNumber(int row, double value, String format) {
        this(row, value, format, 1.0);
    }

    FormattedNumber(int row, double value, String format, double divisor) {
        super(row, 2);

        this.value = value;
        // Goes through setFormatText so formatCode is derived from the same text.
        setFormatText(format);
        this.divisor = divisor;
    }

    final void setDivisor(double value) {
        divisor = value;
    }


    /**
     * NaN gives "#N/A". A General picture and any non-date picture format the scaled number value
     * / divisor; a date picture uses the unscaled value. For example, value 1500, divisor 1000 and
     * a plain numeric picture format 1.5.
     */
    static String formatValue(double value, double divisor, String pictureText) {
        if (Double.isNaN(value)) {
            return "#N/A";
        }

        double number = value / divisor;
        if (FormatCodes.isGeneral(pictureText)) {
            return ValueFormatter.formatGeneral(number);
        }

        if (FormatCodes.isDateFormat(pictureText)) {
            return formatAsFraction(value, pictureText);
        }

        return ValueFormatter.format(number, pictureText);
    }

    /**
     * Negative serials give an empty string. Otherwise the value becomes a DateTimeValue, and a
     * General picture is replaced by the default date pattern.
     */
    private static String formatAsFraction(double value, String pictureText) {
        if (value < 0) {
            return "";
        }

        DateTimeValue date = NodeTypeChecker.toDateTime(value);
        String str = pictureText;
        if (FormatCodes.isGeneral(str)) {
            str = NumberFormatter.getDefaultDatePattern();
        }
        return ValueFormatter.formatDate(date, str);
    }

    @Override
    final String getStringValue() {
        // An empty cache counts as unset, so a value that formats to empty text is formatted again
        // on every call.
        if (StringFormatter.isNullOrEmpty(cachedText)) {
            cachedText = formatValue(value, divisor, formatCode);
        }

        return cachedText;
    }

    @Override
    final boolean isEmpty() {
        // The result is true only for a date format code, and it is computed once per format code.
        if (formatKind == -1) {
            formatKind = FormatCodes.isDateFormat(formatCode) ? (byte) 1 : (byte) 0;
        }

        return formatKind == 1;
    }

    @Override
    final double getValue() {
        return value;
    }

    final String getFormatCode() {
        return formatCode;
    }

    final void setFormatCode(String value) {
        formatCode = FormatCodes.normalize(value);
        formatKind = -1;
    }

    final String getFormatText() {
        return formatText;
    }

    private void setFormatText(String value) {
        formatText = value;
        setFormatCode(formatText);
    }

    final double getScaledValue() {
        return value / divisor;
    }
}
