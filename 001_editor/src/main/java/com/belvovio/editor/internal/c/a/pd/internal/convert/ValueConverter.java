/*
 * Static helpers that convert between booleans, int, long, float, double, Decimal, DateTime,
 * TimeSpan, byte arrays and strings, plus a table of type-code bases. Text output goes through
 * XmlConvert, numeric casts through Convert, and Decimal values are built with
 * Operators.toDecimal. Each parse method hands its string straight to an XmlConvert reader, so the
 * accepted formats and the failures on bad text come from XmlConvert. No state is kept, so call
 * order never matters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Decimal;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.TimeSpan;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Internal value conversion methods.
 */
class ValueConverter {
    /**
     * Every member is static, so the constructor is private and the class is never instantiated.
     */
    private ValueConverter() {
    }

    /**
     * Maps a type code to the code it is derived from, or 0 when it has none.
     */
    public static int getBaseTypeCode(int kind) {
        // Repeated calls walk a chain until 0: 42 gives 41, 41 gives 14, and 14 is not listed, so
        // it gives 0; likewise 52 to 47 to 14 to 0.
        switch (kind) {
            case 10:
                return 1;

            case 11:
                return 12;

            case 30:
                return 29;

            // These nine codes share base 12 with code 11.
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
                return 12;

            case 41:
                return 14;

            case 42:
                return 41;

            case 43:
                return 40;

            case 45:
                return 44;

            case 46:
                return 44;

            case 47:
                return 14;

            case 48:
                return 47;

            case 49:
                return 40;

            case 50:
                return 44;

            case 51:
                return 50;

            case 52:
                return 47;

            // Unknown codes, negatives and the chain roots 1, 12, 14, 29, 40 and 44 all return 0,
            // so 0 does not tell a root apart from an unknown code.
            default:
                return 0;
        }
    }

    /**
     * Returns the same reference, so null passes through unchanged.
     */
    public static String ofString(String value) {
        return value;
    }

    /**
     * The bytes become Base64 text through Convert, and that text is read back by
     * XmlConvert.toBytes, so the result depends on how that reader decodes it.
     */
    public static byte[] encodeBytes(byte[] kind) {
        return XmlConvert.toBytes(Convert.toBase64String(kind));
    }

    /**
     * Produces the Base64 text of data, the reverse direction of stringToBytes.
     */
    public static String decodeBytes(byte[] data) {
        return Convert.toBase64String(data);
    }

    public static Decimal boolToValue(boolean value) {
        return Convert.toDecimal(value);
    }

    public static double boolToDouble(boolean value) {
        return Convert.toDouble(value);
    }

    public static float boolToFloat(boolean value) {
        return Convert.toSingle(value);
    }

    public static int boolToInt(boolean value) {
        return Convert.toInt32(value);
    }

    public static long boolToLong(boolean value) {
        return Convert.toInt64(value);
    }

    /**
     * Writes the lowercase literals itself instead of going through Convert like the other boolean
     * methods.
     */
    public static String boolToString(boolean value) {
        return value ? "true" : "false";
    }

    /**
     * Returns date.getDate(), the same as duplicate.
     */
    public static DateTime copyOf(DateTime date) {
        return date.getDate();
    }

    /**
     * The projection methods build a new DateTime from the chosen year, month and day parts and
     * pass 0 for the rest; a value with year Y, month M and day D gives (0, 0, D) here and (0, M,
     * D) from projectToYZ.
     */
    public static DateTime projectToZ(DateTime date) {
        return new DateTime(0, 0, date.getDay());
    }

    public static DateTime projectToY(DateTime date) {
        return new DateTime(0, date.getMonth(), 0);
    }

    public static DateTime projectToYZ(DateTime date) {
        return new DateTime(0, date.getMonth(), date.getDay());
    }

    public static DateTime projectToX(DateTime date) {
        return new DateTime(date.getYear(), 0, 0);
    }

    public static DateTime projectToXY(DateTime date) {
        return new DateTime(date.getYear(), date.getMonth(), 0);
    }

    /**
     * Keeps only the tick count of the time of day and makes a DateTime from those ticks, so the
     * year, month and day parts are lost.
     */
    public static DateTime flattenToUnit(DateTime date) {
        return new DateTime(date.getTimeOfDay().getTicks());
    }

    public static DateTime duplicate(DateTime date) {
        return date.getDate();
    }

    /**
     * The Copy variants have the same bodies as the projections without the suffix.
     */
    public static DateTime projectToZCopy(DateTime date) {
        return new DateTime(0, 0, date.getDay());
    }

    public static DateTime projectToYCopy(DateTime date) {
        return new DateTime(0, date.getMonth(), 0);
    }

    public static DateTime projectToYZCopy(DateTime date) {
        return new DateTime(0, date.getMonth(), date.getDay());
    }

    public static DateTime projectToXCopy(DateTime date) {
        return new DateTime(date.getYear(), 0, 0);
    }

    public static DateTime projectToXYCopy(DateTime date) {
        return new DateTime(date.getYear(), date.getMonth(), 0);
    }

    /**
     * Both date formatters pass getDateTimeValue() to the default XmlConvert formatter, so they
     * produce the same text.
     */
    public static String toDateString(DateTime value) {
        return XmlConvert.toString(value.getDateTimeValue());
    }

    public static String toDateTimeString(DateTime value) {
        return XmlConvert.toString(value.getDateTimeValue());
    }

    /**
     * Formats offset.duration() rather than offset itself.
     */
    public static String formatOffset(TimeSpan offset) {
        return XmlConvert.toString(offset.duration());
    }

    public static String formatOffsetAsString(TimeSpan offset) {
        // duration() is applied here and again inside formatOffset.
        return formatOffset(offset.duration());
    }

    public static boolean toBool(Decimal flags) {
        // Any Decimal that differs from zero maps to true.
        return Decimal.notEquals(flags, Operators.toDecimal(Integer.valueOf(0), 9));
    }

    public static double toDouble(Decimal flags) {
        // The Decimal-to-number methods unwrap getValue() and let Convert do the conversion.
        return Convert.toDouble(flags.getValue());
    }

    public static float toFloat(Decimal flags) {
        return Convert.toSingle(flags.getValue());
    }

    public static int toInt(Decimal flags) {
        return Convert.toInt32(flags.getValue());
    }

    public static long toLong(Decimal flags) {
        return Convert.toInt64(flags.getValue());
    }

    public static String toStr(Decimal flags) {
        return XmlConvert.toString(flags.getValue());
    }

    public static boolean isNonZero(double value) {
        // Both 0.0 and -0.0 equal 0, so both give false, while NaN differs from 0 and gives true.
        return value != 0;
    }

    public static Decimal doubleToValue(double value) {
        Decimal value_result = Operators.toDecimal(value, 14);
        return value_result;

    }

    public static float doubleToFloat(double value) {
        return Convert.toSingle(value);
    }

    public static int doubleToInt(double value) {
        return Convert.toInt32(value);
    }

    public static long doubleToLong(double value) {
        return Convert.toInt64(value);
    }

    public static String doubleToString(double value) {
        return XmlConvert.toString(value);
    }

    public static TimeSpan parseOffset(String value) {
        return XmlConvert.toTimeSpan(value);
    }

    public static String normalizeOffset(String value) {
        // Parses the text and reformats its duration, so any form XmlConvert accepts comes back in
        // XmlConvert's own form, and unreadable text fails in toTimeSpan before anything is
        // formatted.
        return XmlConvert.toString(XmlConvert.toTimeSpan(value).duration());
    }

    public static TimeSpan parseOffsetCopy(String value) {
        return XmlConvert.toTimeSpan(value);
    }

    public static boolean isNonZeroFloat(float value) {
        return value != 0;
    }

    public static Decimal floatToValue(float value) {
        Decimal value_result = Operators.toDecimal(value, 13);
        return value_result;

    }

    public static double floatToDouble(float value) {
        return Convert.toDouble(value);
    }

    public static int floatToInt(float value) {
        return Convert.toInt32(value);
    }

    public static long floatToLong(float value) {
        return Convert.toInt64(value);
    }

    public static String floatToString(float value) {
        return XmlConvert.toString(value);
    }

    public static String dateTimeToOffsetString(DateTime value) {
        // Uses only the day of the month as a day count: day 15 gives a 15-day span, and the year,
        // month and time parts are ignored.
        return XmlConvert.toString(TimeSpan.fromDays((double) value.getDay()).duration());
    }

    public static String dateTimeToSpanString(DateTime value) {
        // Maps day, hour, minute and second onto the four-argument TimeSpan; day 3 at 04:05:06
        // gives 3 days, 4 hours, 5 minutes and 6 seconds.
        return XmlConvert.toString(new TimeSpan(value.getDay(), value.getHour(), value.getMinute(), value.getSecond()));
    }

    public static String timeOfDayString(DateTime value) {
        return XmlConvert.toString(new TimeSpan(0, value.getMonth(), 0));
    }

    public static String dateComponentString(DateTime value) {
        return XmlConvert.toString(new TimeSpan(value.getYear(), value.getMonth(), 0));
    }

    public static String yearTextString(DateTime value) {
        return XmlConvert.toString(new TimeSpan(new DateTime(value.getYear(), 0, 0).getTicks()));
    }

    public static String bytesToString(byte[] value) {
        return XmlConvert.toString(value);
    }

    public static byte[] asBytes(byte[] value) {
        return value;
    }

    public static boolean isNonZeroLong(long value) {
        return value != 0;
    }

    public static Decimal longToValue(long value) {
        return Operators.toDecimal(value, 11);
    }

    public static double longToDouble(long value) {
        return Convert.toDouble(value);
    }

    public static float longToFloat(long value) {
        return Convert.toSingle(value);
    }

    public static int longToInt(long value) {
        return Convert.toInt32(value);
    }

    public static String longToString(long value) {
        return XmlConvert.toString(value);
    }

    public static boolean intToBool(int value) {
        return value != 0;
    }

    public static Decimal intToValue(int value) {
        Decimal value_result = Operators.toDecimal(value, 9);
        return value_result;

    }

    public static double intToDouble(int value) {
        return Convert.toDouble(value);
    }

    public static float intToFloat(int value) {
        return Convert.toSingle(value);
    }

    public static long intToLong(int value) {
        // int widens to long with no loss, so no Convert call is needed here.
        return value;
    }

    public static String intToString(int value) {
        return XmlConvert.toString(value);
    }

    public static String toText(Decimal flags) {
        // toStr, toText and toDisplay have the same body.
        return XmlConvert.toString(flags.getValue());
    }

    public static String toDisplay(Decimal flags) {
        return XmlConvert.toString(flags.getValue());
    }

    public static DateTime asDateTime(DateTime value) {
        return value;
    }

    public static String formatTime(DateTime value) {
        // The fixed pattern holds only hours, minutes, seconds and the zone marker, so the date
        // part never appears in the output.
        return XmlConvert.toString(value.getDateTimeValue(), "HH:mm:ssZ");
    }

    public static String formatOffsetText(TimeSpan value) {
        return XmlConvert.toString(value.duration());
    }

    public static String formatOffsetCopy(TimeSpan value) {
        return formatOffsetText(value.duration());
    }

    public static String asString(String value) {
        return value;
    }

    public static byte[] stringToBytes(String value) {
        // Decodes Base64 text; malformed input fails inside Convert.fromBase64String.
        return Convert.fromBase64String(value);
    }

    public static boolean parseBoolean(String value) {
        return XmlConvert.toBoolean(value);
    }

    public static DateTime parseDateTime(String value) {
        // All the DateTime parsers here call XmlConvert.toDateTime with no format, so each accepts
        // the same text whatever its name says.
        return XmlConvert.toDateTime(value);
    }

    public static DateTime parseDateTimeValue(String value) {
        return XmlConvert.toDateTime(value);
    }

    public static TimeSpan parseOffsetText(String value) {
        return XmlConvert.toTimeSpan(value);
    }

    public static Decimal parseBits(String value) {
        return XmlConvert.toDecimal(value);
    }

    public static double parseDouble(String value) {
        return XmlConvert.toDouble(value);
    }

    public static String roundTripOffset(String value) {
        return XmlConvert.toString(XmlConvert.toTimeSpan(value).duration());
    }

    public static float parseFloat(String value) {
        return XmlConvert.toSingle(value);
    }

    public static DateTime parseDateOnly(String value) {
        return XmlConvert.toDateTime(value);
    }

    public static DateTime parseDateTimeLocal(String value) {
        return XmlConvert.toDateTime(value);
    }

    public static DateTime parseDateTimeUtc(String value) {
        return XmlConvert.toDateTime(value);
    }

    public static DateTime parseTimeOfDay(String value) {
        return XmlConvert.toDateTime(value);
    }

    public static DateTime parseYearMonth(String value) {
        return XmlConvert.toDateTime(value);
    }

    public static byte[] parseBytes(String value) {
        return XmlConvert.toBytes(value);
    }

    public static int parseIntValue(String value) {
        return XmlConvert.toInt32(value);
    }

    public static long parseLong(String value) {
        return XmlConvert.toInt64(value);
    }

    public static Decimal parseBitMath(String value) {
        return XmlConvert.toDecimal(value);
    }

    public static Decimal parseBitMathValue(String value) {
        return XmlConvert.toDecimal(value);
    }

    public static DateTime parseDateFull(String value) {
        return XmlConvert.toDateTime(value);
    }

    public static long parseLongValue(String value) {
        // Reads the text as an unsigned 32-bit number, then widens it to long through
        // Operators.toInt64.
        return Operators.toInt64(XmlConvert.toUInt32(value), 10);
    }

    public static Decimal parseBitsFromLong(String value) {
        // Reads the text as an unsigned 64-bit number into a long before building the Decimal.
        long tempLong = XmlConvert.toUInt64(value);
        return Operators.toDecimal(tempLong, 12);
    }

    public static int parseIntFromBytes(String value) {
        // Reads the text as an unsigned 16-bit number, then converts it to int through
        // Operators.toInt32.
        return Operators.toInt32(XmlConvert.toUInt16(value), 8);
    }

    public static TimeSpan parseOffsetValue(String value) {
        // Same body as parseOffset, parseOffsetCopy and parseOffsetText.
        return XmlConvert.toTimeSpan(value);
    }
}
