/*
 * Holds static one-step conversions between the value kinds this package handles: booleans, int,
 * long, float, double, DecimalNumber, byte arrays, strings, DateTimeValue and TimeSpan2, plus a
 * code-to-code map in mapCode. Most methods box the argument and hand it to NumberConverter2,
 * ValueConverter or TypeHelper, so those helpers set rounding, range and error behaviour. Text
 * output goes through ValueConverter.toText and text input through ValueConverter's parse methods.
 * Methods share no state and need no call order, and several pairs with different names have
 * identical bodies.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ValueConversions {

    /**
     * Private so the class is never instantiated; all members are static.
     */
    private ValueConversions() {
        // Static helper
    }

    // Maps a type code to its related type code; unlisted codes map to 0.
    public static int mapCode(int value) {
        // Following the result again walks a chain that ends at 0, for example 52 gives 47, 47
        // gives 14 and 14 gives 0; likewise 42 gives 41 then 14, and 51 gives 50 then 44 then 0.
        switch (value) {
            // 10 is the only code that maps to 1, and 31 through 39 all share 12 with 11.
            case 10:
                return 1;
            case 11:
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
            case 30:
                return 29;
            case 41:
            case 47:
                return 14;
            case 42:
                return 41;
            case 43:
            case 49:
                return 40;
            case 45:
            case 46:
            case 50:
                return 44;
            case 48:
            case 52:
                return 47;
            case 51:
                return 50;
            default:
                return 0;
        }
    }

    public static String asString(String v) {
        return v;
    }

    /**
     * Turns the bytes into text with NumberConverter2 and parses that text back with
     * ValueConverter, so the result matches the input only if both helpers use the same text form.
     */
    public static byte[] roundTripBytes(byte[] v) {
        return ValueConverter.parseBytes(NumberConverter2.bytesToString(v));
    }

    public static String bytesToText(byte[] v) {
        return NumberConverter2.bytesToString(v);
    }

    /**
     * Each boolean conversion boxes the flag and lets NumberConverter2 pick the numeric value for
     * true and false.
     */
    public static DecimalNumber booleanToDecimal(boolean v) {
        return NumberConverter2.toDecimal(Boolean.valueOf(v));
    }

    public static double booleanToDouble(boolean v) {
        return NumberConverter2.toDouble(Boolean.valueOf(v));
    }

    public static float booleanToFloat(boolean v) {
        return NumberConverter2.toFloat(Boolean.valueOf(v));
    }

    public static int booleanToInt(boolean v) {
        return NumberConverter2.toInt(Boolean.valueOf(v));
    }

    public static long booleanToLong(boolean v) {
        return NumberConverter2.toLong(Boolean.valueOf(v));
    }

    /**
     * Writes the lowercase literals directly instead of going through ValueConverter.toText.
     */
    public static String booleanToText(boolean v) {
        return v ? "true" : "false";
    }

    public static DateTimeValue toDateTime(DateTimeValue v) {
        return v.normalized();
    }

    /**
     * Keeps only the day in the new value's third constructor slot; a value with year 5, month 3,
     * day 7 becomes (0, 0, 7).
     */
    public static DateTimeValue keepThirdOnly(DateTimeValue v) {
        return new DateTimeValue(0, 0, v.getDay());
    }

    public static DateTimeValue keepSecondOnly(DateTimeValue v) {
        return new DateTimeValue(0, v.getMonth(), 0);
    }

    /**
     * Zeroes only the year, so year 5, month 3, day 7 becomes (0, 3, 7).
     */
    public static DateTimeValue dropFirst(DateTimeValue v) {
        return new DateTimeValue(0, v.getMonth(), v.getDay());
    }

    public static DateTimeValue keepFirstOnly(DateTimeValue v) {
        return new DateTimeValue(v.getYear(), 0, 0);
    }

    public static DateTimeValue dropThird(DateTimeValue v) {
        return new DateTimeValue(v.getYear(), v.getMonth(), 0);
    }

    /**
     * Builds the result from the tick count of the time of day alone, so the date fields of the
     * input do not carry over.
     */
    public static DateTimeValue fromNestedThird(DateTimeValue v) {
        return new DateTimeValue(v.getTimeOfDay().getTicks());
    }

    public static DateTimeValue normalizeDateTime(DateTimeValue v) {
        return v.normalized();
    }

    /**
     * These five methods repeat keepThirdOnly, keepSecondOnly, dropFirst, keepFirstOnly and
     * dropThird exactly, field for field.
     */
    public static DateTimeValue keepThirdValue(DateTimeValue v) {
        return new DateTimeValue(0, 0, v.getDay());
    }

    public static DateTimeValue keepSecondValue(DateTimeValue v) {
        return new DateTimeValue(0, v.getMonth(), 0);
    }

    public static DateTimeValue dropFirstValue(DateTimeValue v) {
        return new DateTimeValue(0, v.getMonth(), v.getDay());
    }

    public static DateTimeValue keepFirstValue(DateTimeValue v) {
        return new DateTimeValue(v.getYear(), 0, 0);
    }

    public static DateTimeValue dropThirdValue(DateTimeValue v) {
        return new DateTimeValue(v.getYear(), v.getMonth(), 0);
    }

    /**
     * Converts to the Date form first, so ValueConverter formats a Date rather than the
     * DateTimeValue; formatTimeValue does the same.
     */
    public static String formatTime(DateTimeValue v) {
        return ValueConverter.toText(v.toDate());
    }

    public static String formatTimeValue(DateTimeValue v) {
        return ValueConverter.toText(v.toDate());
    }

    public static String formatSpan(TimeSpan2 v) {
        return ValueConverter.toText(v.duration());
    }

    public static String formatSpanValue(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2 v) {
        return formatSpan(v.duration());
    }

    /**
     * Any value not equal to DecimalNumber.ZERO counts as true, including negative values.
     */
    public static boolean isTrueDecimal(DecimalNumber v) {
        return DecimalNumber.notEquals(v, DecimalNumber.ZERO);
    }

    public static double decimalToDouble(DecimalNumber v) {
        return NumberConverter2.toDouble(v.getValue());
    }

    public static float decimalToFloat(DecimalNumber v) {
        return NumberConverter2.toFloat(v.getValue());
    }

    public static int decimalToInt(DecimalNumber v) {
        return NumberConverter2.toInt(v.getValue());
    }

    public static long decimalToLong(DecimalNumber v) {
        return NumberConverter2.toLong(v.getValue());
    }

    public static String decimalToText(DecimalNumber v) {
        return ValueConverter.toText(v.getValue());
    }

    /**
     * Uses plain inequality, so NaN compares unequal to 0.0 and maps to true, while both 0.0 and
     * -0.0 map to false.
     */
    public static boolean doubleToBoolean(double v) {
        return v != 0.0;
    }

    public static DecimalNumber doubleToDecimal(double v) {
        return TypeHelper.toDecimal(v, 14);
    }

    public static float doubleToFloat(double v) {
        return NumberConverter2.toFloat(Double.valueOf(v));
    }

    public static int doubleToInt(double v) {
        return NumberConverter2.toInt(Double.valueOf(v));
    }

    public static long doubleToLong(double v) {
        return NumberConverter2.toLong(Double.valueOf(v));
    }

    public static String doubleToText(double v) {
        return ValueConverter.toText(v);
    }

    public static TimeSpan2 parseSpan(String v) {
        return ValueConverter.parseTimeSpan(v);
    }

    /**
     * Parses the text into a span and formats its duration again, so the result is
     * ValueConverter's rendering of the span, not the input string.
     */
    public static String normalizeSpanText(String v) {
        return ValueConverter.toText(ValueConverter.parseTimeSpan(v).duration());
    }

    public static TimeSpan2 parseSpanAlt(String v) {
        return ValueConverter.parseTimeSpan(v);
    }

    /**
     * Same rule as doubleToBoolean: NaN gives true, either zero gives false.
     */
    public static boolean floatToBoolean(float v) {
        return v != 0.0f;
    }

    public static DecimalNumber floatToDecimal(float v) {
        return TypeHelper.toDecimal(v, 13);
    }

    public static double floatToDouble(float v) {
        return NumberConverter2.toDouble(Float.valueOf(v));
    }

    public static int floatToInt(float v) {
        return NumberConverter2.toInt(Float.valueOf(v));
    }

    public static long floatToLong(float v) {
        return NumberConverter2.toLong(Float.valueOf(v));
    }

    public static String floatToText(float v) {
        return ValueConverter.toText(v);
    }

    /**
     * Reads only the day field and converts it to a span of that many days, so a day of 3 yields a
     * three-day span; every other field is ignored.
     */
    public static String formatFromDays(DateTimeValue v) {
        return ValueConverter.toText(TimeSpan2.fromDays((double) v.getDay()).duration());
    }

    /**
     * Takes day, hour, minute and second as span parts; year and month are not used.
     */
    public static String formatFromParts(DateTimeValue v) {
        return ValueConverter.toText(new TimeSpan2(v.getDay(), v.getHour(), v.getMinute(), v.getSecond()));
    }

    public static String formatSecondsOnly(DateTimeValue v) {
        return ValueConverter.toText(new TimeSpan2(0, v.getMonth(), 0));
    }

    public static String formatFirstSecond(DateTimeValue v) {
        return ValueConverter.toText(new TimeSpan2(v.getYear(), v.getMonth(), 0));
    }

    /**
     * Builds a DateTimeValue holding only the year, then turns its tick count into a span, so
     * month, day and time are dropped.
     */
    public static String formatFromDateTime(DateTimeValue v) {
        return ValueConverter.toText(new TimeSpan2(new DateTimeValue(v.getYear(), 0, 0).getTicks()));
    }

    public static String encodeBytes(byte[] v) {
        return ValueConverter.toText(v);
    }

    /**
     * Returns the same array, not a copy; changes by the caller show through.
     */
    public static byte[] identityBytes(byte[] v) {
        return v;
    }

    public static boolean longToBoolean(long v) {
        return v != 0;
    }

    public static DecimalNumber longToDecimal(long v) {
        return TypeHelper.toDecimal(v, 11);
    }

    public static double longToDouble(long v) {
        return NumberConverter2.longToDouble(Long.valueOf(v));
    }

    public static float longToFloat(long v) {
        return NumberConverter2.longToFloat(Long.valueOf(v));
    }

    public static int longToInt(long v) {
        return NumberConverter2.toLong(Long.valueOf(v));
    }

    public static String longToText(long v) {
        return ValueConverter.toText(v);
    }

    public static boolean intToBoolean(int v) {
        return v != 0;
    }

    public static DecimalNumber intToDecimal(int v) {
        return TypeHelper.toDecimal(v, 9);
    }

    public static double intToDouble(int v) {
        return NumberConverter2.toDouble(Integer.valueOf(v));
    }

    public static float intToFloat(int v) {
        return NumberConverter2.toFloat(Integer.valueOf(v));
    }

    /**
     * Plain widening, so every int value fits.
     */
    public static long intToLong(int v) {
        return v;
    }

    public static String intToText(int v) {
        return ValueConverter.toText(v);
    }

    public static String formatDecimal(DecimalNumber v) {
        return ValueConverter.toText(v.getValue());
    }

    public static String formatDecimalValue(DecimalNumber v) {
        return ValueConverter.toText(v.getValue());
    }

    /**
     * Returns the argument unchanged, with no normalization, unlike toDateTime.
     */
    public static DateTimeValue identityDateTime(DateTimeValue v) {
        return v;
    }

    /**
     * Formats with a fixed pattern holding only time-of-day fields and a zone letter; no date
     * parts appear in the text.
     */
    public static String formatTimeZone(DateTimeValue v) {
        return ValueConverter.toText(v.toDate(), "HH:mm:ssZ");
    }

    public static String formatSpanPlain(TimeSpan2 v) {
        return ValueConverter.toText(v.duration());
    }

    /**
     * Passes the duration to formatSpanPlain, which reads duration again, so the span goes through
     * duration twice before formatting.
     */
    public static String formatSpanTwice(TimeSpan2 v) {
        return formatSpanPlain(v.duration());
    }

    /**
     * Returns the same reference; asString does the same.
     */
    public static String identityString(String v) {
        return v;
    }

    public static byte[] stringToBytes(String v) {
        return NumberConverter2.stringToBytes(v);
    }

    public static boolean parseFlag(String v) {
        return ValueConverter.parseBoolean(v);
    }

    /**
     * This and the other parseDateTime variants below all call ValueConverter.parseDateTime with
     * no extra handling, so they give the same result for the same text.
     */
    public static DateTimeValue parseDateTime(String v) {
        return ValueConverter.parseDateTime(v);
    }

    public static DateTimeValue parseDateTimeValue(String v) {
        return ValueConverter.parseDateTime(v);
    }

    public static TimeSpan2 parseSpanFromText(String v) {
        return ValueConverter.parseTimeSpan(v);
    }

    public static DecimalNumber parseDecimal(String v) {
        return ValueConverter.parseDecimal(v);
    }

    public static double parseDouble(String v) {
        return ValueConverter.parseDouble(v);
    }

    public static String normalizeSpanString(String v) {
        return ValueConverter.toText(ValueConverter.parseTimeSpan(v).duration());
    }

    public static float parseFloat(String v) {
        return ValueConverter.parseFloat(v);
    }

    public static DateTimeValue parseDateTimeText(String v) {
        return ValueConverter.parseDateTime(v);
    }

    public static DateTimeValue parseDateTimeRaw(String v) {
        return ValueConverter.parseDateTime(v);
    }

    public static DateTimeValue parseDateTimeSimple(String v) {
        return ValueConverter.parseDateTime(v);
    }

    public static DateTimeValue parseDateTimeBasic(String v) {
        return ValueConverter.parseDateTime(v);
    }

    public static DateTimeValue parseDateTimeFull(String v) {
        return ValueConverter.parseDateTime(v);
    }

    public static byte[] parseBytes(String v) {
        return ValueConverter.parseBytes(v);
    }

    public static int parseInt(String v) {
        return ValueConverter.parseInt(v);
    }

    public static long parseLong(String v) {
        return ValueConverter.parseLong(v);
    }

    public static DecimalNumber parseDecimalText(String v) {
        return ValueConverter.parseDecimal(v);
    }

    public static DecimalNumber parseDecimalRaw(String v) {
        return ValueConverter.parseDecimal(v);
    }

    public static DateTimeValue parseDateTimeLite(String v) {
        return ValueConverter.parseDateTime(v);
    }

    /**
     * The mask keeps the low 32 bits as a non-negative long; an int result of -1 from the parser
     * becomes 4294967295.
     */
    public static long parseUnsignedInt(String v) {
        return ValueConverter.parseUnsignedInt(v) & 0xFFFFFFFFL;
    }

    /**
     * The parsed unsigned value goes through TypeHelper.toDecimal, so range checks, if any, happen
     * there.
     */
    public static DecimalNumber parseDecimalFromLong(String v) {
        return TypeHelper.toDecimal(ValueConverter.parseUnsignedLong(v), 12);
    }

    /**
     * Boxes the parsed unsigned short and lets TypeHelper.convertToInt produce the int.
     */
    public static int parseIntegerFromInt(String v) {
        return TypeHelper.convertToInt(Integer.valueOf(ValueConverter.parseUnsignedShort(v)), 8);
    }

    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2 parseSpanRaw(String v) {
        return ValueConverter.parseTimeSpan(v);
    }
}
