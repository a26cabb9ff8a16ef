/*
 * Converts presentation attribute strings into numbers, colors and durations, and formats such
 * values back into strings. Lengths are turned into points by their unit suffix, and
 * formatCentimeters and formatCompactLength reverse that conversion. Percentages, hex colors,
 * angles, insets, point lists and ISO 8601 durations each have a parser, and most parsers have a
 * paired formatter. Named-value helpers search a NamedValue array by name and return, collect or
 * index the matching values. The class keeps no state, so its methods can be called in any order.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.colorspace.CmykColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.vendor.office.presentation.internal.drawing.Colors;
import com.belvovio.editor.internal.vendor.office.presentation.internal.globalization.InvariantCulture;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.vendor.office.presentation.internal.regex.Regex;
import com.belvovio.editor.internal.vendor.office.presentation.internal.threading.Async;
import com.belvovio.editor.internal.vendor.office.presentation.internal.threading.AsyncInvocation;
import com.belvovio.editor.internal.vendor.office.presentation.internal.naming.NamedObject;
import com.belvovio.editor.internal.vendor.office.presentation.internal.naming.NamedValue;
import com.belvovio.editor.internal.vendor.office.presentation.internal.conversion.Casts;
import com.belvovio.editor.internal.vendor.office.presentation.ms.System.AsyncCallback2;
import com.belvovio.editor.internal.vendor.office.presentation.ms.System.AsyncResult;
import com.belvovio.editor.internal.vendor.office.presentation.ms.System.CharUtils;
import com.belvovio.editor.internal.vendor.office.presentation.ms.System.Delegate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.vendor.office.presentation.ms.System.Duration;
import com.belvovio.editor.internal.vendor.office.presentation.ms.System.DurationBuilder;
import com.belvovio.editor.internal.vendor.office.presentation.ms.System.FloatConverter;
import com.belvovio.editor.internal.vendor.office.presentation.ms.System.FloatParser;
import com.belvovio.editor.internal.vendor.office.presentation.ms.System.IntParser;
import com.belvovio.editor.internal.vendor.office.presentation.ms.System.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.vendor.office.presentation.ms.System.Xml.IntFormatter;

/**
 * Holds only static helpers plus the key-selector delegate type used by the dictionary and list
 * helpers.
 */
class OdpHelpers
{
    /**
     * Each component string goes through parseLength, so a component with a unit suffix is
     * converted to points and one without a suffix is read as centimeters.
     */
    public static CmykColor parseCmykColor(String c, String m, String y, String k)
    {
        CmykColor cmyk = new CmykColor((float)parseLength(c), (float)parseLength(m), (float)parseLength(y), (float)parseLength(k));
        
        // Components that could not be parsed are reset to zero.
        if (FloatParser.isNaN(cmyk.getCyan()))
            cmyk.setCyan(0.0f);
        
        if (FloatParser.isNaN(cmyk.getMagenta()))
            cmyk.setMagenta(0.0f);
        
        return cmyk;
    }
    
    /**
     * Returns the value of the first entry whose name matches exactly, cast to T; later entries
     * with the same name are ignored. When no entry matches, the result comes from
     * Casts.getDefault for the given class.
     */
    public static <T extends NamedObject> T getNamedObject(java.lang.Class<T> t, String name, NamedValue[] namedObjects)
    {
        if (Strings.isNullOrEmpty(name))
            throw new ArgumentNullException("name");
        
        if (namedObjects == null)
            throw new ArgumentNullException("namedObjects");
        
        for (NamedValue namedValue : namedObjects)
        {
            if (Strings.areEqual(namedValue.getName(), name))
                return (T)namedValue.getValue();
        }
        
        return (T)Casts.getDefault(t);
    }
    
    /**
     * Falls back to the factory whenever getNamedObject yields null, which covers both no matching
     * name and a match whose value is null; the factory's new entry is not added to the array.
     */
    public static <T extends NamedObject> T getNamedObjectOrDefault(java.lang.Class<T> t, String name, NamedValue[] namedObjects, NamedValue.NamedValueFactory factory)
    {
        NamedObject namedObject = getNamedObject(t, name, namedObjects);
        if (namedObject == null)
            namedObject = factory.create(name).getValue();
        return (T)namedObject;
    }
    
    /**
     * Results come back through one-element arrays used as out parameters. The value must hold
     * four space-separated integers in the order top, left, bottom, right, for example "1 2 3 4".
     */
    public static void parseInsets(String value, int[] top, int[] left, int[] bottom, int[] right)
    {
        // All four outputs are zeroed first, so a null or empty value returns zeros instead of
        // leaving stale contents.
        right[0] = 0;
        bottom[0] = 0;
        left[0] = 0;
        top[0] = 0;
        
        if (Strings.isNullOrEmpty(value))
            return;
        
        String[] tokens = Strings.split(value, (char)0x20);
        top[0] = IntParser.toInt(tokens[0]);
        left[0] = IntParser.toInt(tokens[1]);
        bottom[0] = IntParser.toInt(tokens[2]);
        right[0] = IntParser.toInt(tokens[3]);
    }
    
    /**
     * Reads "width height" from a space-separated pair into one-element out arrays, after zeroing
     * both.
     */
    public static void parseSize(String value, int[] width, int[] height)
    {
        height[0] = 0;
        width[0] = 0;
        
        if (Strings.isNullOrEmpty(value))
            return;
        
        String[] tokens = Strings.split(value, (char)0x20);
        // Unlike parseInsets, this uses tryParse and ignores its boolean result, so a token that
        // does not parse does not throw here.
        IntUtils.tryParse(tokens[0], width);
        IntUtils.tryParse(tokens[1], height);
    }
    
    /**
     * Splits on spaces and commas alike and pairs consecutive tokens, so "10,20 30,40" gives
     * [10,20] and [30,40]; the token count must be even. A null or empty value gives an empty
     * list.
     */
    public static List<int[]> parsePointList(String value)
    {
        List list = new List();
        if (!Strings.isNullOrEmpty(value))
        {
            String[] tokens = Strings.splitOnAny(value, (char)0x20, (char)0x2c);
            
            for (int index = 0; index < tokens.length; index += 2)
            {
                int[] number = new int[2];
                
                number[0] = IntParser.toInt(tokens[index]);
                number[1] = IntParser.toInt(tokens[index + 1]);
                
                list.addItem(number);
            }
        }
        
        return list;
    }
    
    /**
     * Collects the values of every entry whose name matches, in array order, unlike
     * getNamedObject, which stops at the first match.
     */
    public static <T extends NamedObject> Object[] getNamedValues(String name, NamedValue[] namedObjects)
    {
        if (Strings.isNullOrEmpty(name))
            throw new ArgumentNullException("name");
        
        if (namedObjects == null)
            throw new ArgumentNullException("namedObjects");
        
        List list = new List();
        for (NamedValue namedValue : namedObjects)
        {
            if (Strings.areEqual(namedValue.getName(), name))
                list.addItem(namedValue.getValue());
        }
        return (Object[])list.toArray(new Object[0]);
    }
    
    /**
     * Only checks that a '%' appears somewhere in the string, not that the rest is numeric.
     */
    public static boolean isPercentage(String value)
    {
        if (Strings.isNullOrEmpty(value))
            return false;
        
        return Strings.indexOf(value, "%") > -1;
    }
    
    public static boolean hasValue(String value)
    {
        return !Strings.isNullOrEmpty(value);
    }
    
    public static boolean isNotSentinel(Sentinel instance)
    {
        return instance != Sentinel.getDefault();
    }
    
    /**
     * Uses 100 as the fallback, so a missing or malformed percentage counts as full scale.
     */
    public static int parsePercentage(String value)
    {
        return parsePercentageOrDefault(value, 100);
    }
    
    /**
     * Any value without a '%' returns the default. Otherwise the signs are removed before parsing,
     * so "50%" gives 50 and "abc%" gives the default because the parse fails.
     */
    public static int parsePercentageOrDefault(String value, int defaultValue)
    {
        if (!hasValue(value) || !isPercentage(value))
            return defaultValue;
        
        String percentlessValue = Strings.replace(value, "%", "");
        double[] percentVal = { 0d };
        
        boolean parsed = DoubleUtils.tryParse(percentlessValue, 511, InvariantCulture.getInstance(), percentVal);
        return parsed ? Casts.toInt(percentVal[0], 14) : defaultValue;
    }
    
    public static double parseLength(String value)
    {
        return parseLengthOrDefault(value, Double.NaN);
    }
    
    /**
     * A unit suffix is only recognised when it is not at index 0. "in" is checked before "pt", and
     * any other value, including a bare number, is parsed as centimeters.
     */
    public static double parseLengthOrDefault(String value, double defaultValue)
    {
        if (!hasValue(value))
            return defaultValue;
        
        double result = Double.NaN;
        if (Strings.indexOfWithComparison(value, "in", (short)4) > 0)
            result = parseInches(value);
        else if (Strings.indexOfWithComparison(value, "pt", (short)4) > 0)
            result = parsePoints(value);
        else
            result = parseCentimeters(value);
        
        return result;
    }
    
    public static double parseSignedLength(String value)
    {
        return parseSignedLengthOrDefault(value, Double.NaN);
    }
    
    /**
     * Encodes two kinds in one double. Percentages stay positive (for example "40%" gives 40), and
     * lengths are negated, so "2cm" gives about -56.696. formatCompactLength decodes this: values
     * at or below zero are lengths and positive values are percentages.
     */
    public static double parseSignedLengthOrDefault(String value, double defaultValue)
    {
        if (!hasValue(value))
            return defaultValue;
        
        if (isPercentage(value))
            return parsePercentage(value);
        
        return parseLength(value) * -1;
    }
    
    /**
     * Removes every "in" and scales by 72.02813067150636, so "2in" gives about 144.056.
     */
    public static double parseInches(String value)
    {
        if (Strings.indexOf(value, "in") > 0)
            value = Strings.replace(value, "in", "");
        
        return DoubleUtils.parse(value, InvariantCulture.getInstance()) * 72.02813067150636;
    }
    
    /**
     * Removes every "cm" and scales by 28.348214285714285, so "1cm" gives about 28.348.
     */
    public static double parseCentimeters(String value)
    {
        if (Strings.indexOf(value, "cm") > 0)
            value = Strings.replace(value, "cm", "");
        
        return DoubleUtils.parse(value, InvariantCulture.getInstance()) * 28.348214285714285;
    }
    
    /**
     * Only the "pt" text is removed; the number is returned unscaled.
     */
    public static double parsePoints(String value)
    {
        if (Strings.indexOf(value, "pt") > 0)
            value = Strings.replace(value, "pt", "");
        
        return DoubleUtils.parse(value, InvariantCulture.getInstance());
    }
    
    /**
     * Maps a 0 to 100 percent onto 0 to 255 and passes it with a copy of the color to fromArgb.
     * For example, 50 gives 127.5, which rounds to 128.
     */
    public static Color2 scaleColor(Color2 color, int percent)
    {
        int factor = Casts.toByte(FloatConverter.round(((float)percent / (float)100) * (float)255), 14) & 0xff;
        return Color2.fromArgb(factor, color.copy());
    }
    
    public static Color2 parseColor(String value)
    {
        return parseColorOrDefault(value, Colors.fromValue(255).copy());
    }
    
    /**
     * Accepts "#rrggbb", "#rgb", the same forms without '#', or "transparent" in any letter case.
     * A value of any other length falls through with red, green and blue left at 0.
     */
    public static Color2 parseColorOrDefault(String value, Color2 defaultColor)
    {
        if (!hasValue(value))
            return defaultColor;
        
        // The transparent keyword is only checked when there is no '#', so "#transparent" is read
        // as a color string.
        if (Strings.indexOfChar(value, (char)0x23) != -1) {
            value = Strings.replace(value, "#", "");
        } else if (Strings.areEqual(Strings.toLower(value), "transparent"))
            return Color2.TRANSPARENT;
        
        int red = 0;
        int green = 0;
        int blue = 0;
        
        // The substring arguments are start and length, so the pairs at offsets 0, 2 and 4 give
        // red, green and blue.
        if (value.length() == 6) {
            red = IntUtils.parseStyled(Strings.substring(value, 0, 2), 512);
            green = IntUtils.parseStyled(Strings.substring(value, 2, 2), 512);
            blue = IntUtils.parseStyled(Strings.substring(value, 4, 2), 512);
        }
        else if (value.length() == 3) {
            // Each short-form digit is doubled before parsing, so "f0a" is read as "ff", "00" and
            // "aa".
            red = IntUtils.parseStyled(Strings.prependChar(value.charAt(0), CharUtils.asString(value.charAt(0))), 512);
            green = IntUtils.parseStyled(Strings.prependChar(value.charAt(1), CharUtils.asString(value.charAt(1))), 512);
            blue = IntUtils.parseStyled(Strings.prependChar(value.charAt(2), CharUtils.asString(value.charAt(2))), 512);
        }
        
        return Color2.fromRgb(red, green, blue);
    }
    
    /**
     * Writes "#rrggbb" in lowercase hex, or "transparent" for the transparent color, which
     * parseColorOrDefault reads back.
     */
    public static String formatColor(Color2 color)
    {
        if (Color2.areEqual(color, Color2.TRANSPARENT))
            return "transparent";
        
        int red = color.getR() & 0xff, green = color.getG() & 0xff, blue = color.getB() & 0xff;
        
        String redStr   = IntParser.toStringRadix(red, 16);
        String greenStr = IntParser.toStringRadix(green, 16);
        String blueStr  = IntParser.toStringRadix(blue, 16);
        
        // A single hex digit is padded to two, so a channel value of 10 becomes "0a" and each
        // channel keeps its fixed width.
        if (redStr.length() == 1) redStr = Strings.concat("0", redStr);
        if (greenStr.length() == 1) greenStr = Strings.concat("0", greenStr);
        if (blueStr.length() == 1) blueStr = Strings.concat("0", blueStr);
        
        return Strings.concat("#", redStr, greenStr, blueStr);
    }
    
    /**
     * An "in" suffix uses the factor 72, so "2in" gives 144. The "pt", "in" and "%" texts are all
     * removed, so a percentage comes back as its plain number.
     */
    public static double parseDimensionInPoints(String value)
    {
        double factor = 1;
        
        if (Strings.indexOf(value, "in") > 0)
            factor = 72;
        
        value = Strings.replace(value, "pt", "");
        value = Strings.replace(value, "in", "");
        value = Strings.replace(value, "%", "");
        
        return DoubleUtils.parse(value, InvariantCulture.getInstance()) * factor;
    }
    
    /**
     * Only acts when the entry's name matches. A matching value that cannot be cast to T throws
     * InvalidOperationException. When two values share a key, the first one added is kept and
     * later ones are skipped.
     */
    public static <T> void addNamedObjectToDictionary(java.lang.Class<T> t, IGenericDictionary<String, T> dict, String name, NamedValue namedValue, GetPropertyDelegate<T> keySelector)
    {
        if (Strings.areEqual(namedValue.getName(), name))
        {
            Object result = Casts.tryCast(namedValue.getValue(), t);
            if (result == null) throw new InvalidOperationException();
            if (!dict.containsKey(keySelector.invoke((T)result)))
                dict.addItem(keySelector.invoke((T)result), (T)result);
        }
    }
    
    /**
     * Same name and type checks as the dictionary variant, but with no duplicate check, so every
     * matching value is appended and keySelector is never called.
     */
    public static <T> void addNamedObjectToList(java.lang.Class<T> t, IGenericList<T> list, String name, NamedValue namedValue, GetPropertyDelegate<T> keySelector)
    {
        if (Strings.areEqual(namedValue.getName(), name))
        {
            Object result = Casts.tryCast(namedValue.getValue(), t);
            if (result == null)
                throw new InvalidOperationException();
            list.addItem((T)result);
        }
    }
    
    /**
     * The first unit found in the order cm, mm, in, pt picks the coefficient. Without a unit the
     * factor stays 1.
     */
    public static double parseMeasureToPoints(String measure)
    {
        double coef = 1.0f;
        if (Strings.indexOfWithComparison(measure, "cm", (short)4) > 0)
            coef = 28.348214285714285;
        else if (Strings.indexOfWithComparison(measure, "mm", (short)4) > 0)
            coef = 2.8348214285714284;
        else if (Strings.indexOfWithComparison(measure, "in", (short)4) > 0)
            coef = 72.02813067150636;
        else if (Strings.indexOfWithComparison(measure, "pt", (short)4) > 0)
            coef = 803.3883971827371;
        
        // Every character other than digits, '.' and '-' is removed before parsing, so "2.5cm" is
        // parsed as 2.5 and scaled by 28.348214285714285.
        return coef * DoubleUtils.parse(Regex.replace(measure, "[^0-9.-]", ""), InvariantCulture.getInstance());
    }
    
    /// <summary>
    /// Formats length value.
    /// </summary>
    public static String formatCentimeters(double cm)
    {
        // The multiplier is about the reciprocal of the centimeter factor in parseCentimeters, so
        // 28.348214285714285 points formats as about 1 and "2cm" read by parseLength comes back as
        // "2cm".
        double inches = 0.0352755905511811 * cm;
        return Strings.format("{0}cm", DoubleUtils.format(inches, InvariantCulture.getInstance()));
    }
    
    /// <summary>
    /// Formats length value.
    /// </summary>
    public static String formatPoints(double points)
    {
        // Formats with the invariant culture, like formatPointsValue, so the decimal separator is
        // always '.'.
        return Strings.format("{0}pt", DoubleUtils.format(points, InvariantCulture.getInstance()));
    }
    
    public static byte booleanToByte(boolean value)
    {
        return value ? (byte)1 : (byte)0;
    }
    
    /**
     * A NaN value is written as "100%", which matches the 100 fallback of parsePercentage.
     */
    public static String formatPercent(double value)
    {
        String percentString = DoubleUtils.format(DoubleUtils.isNaN(value) ? 100 : value, InvariantCulture.getInstance());
        return Strings.concat(percentString, "%");
    }
    
    /**
     * Reverses parseSignedLengthOrDefault. Zero or negative values are negated and written in
     * centimeters, for example -56.696 gives "2cm", while positive values are converted to an
     * integer and written as a percent.
     */
    public static String formatCompactLength(double value)
    {
        return value <= 0
            ? formatCentimeters(value * -1)
            : formatIntPercent(Casts.toInt(value, 14));
    }
    
    /**
     * Writes the shape's position and size into four one-element out arrays as centimeter strings.
     */
    public static void formatShapeBounds(IShape shape, String[] x, String[] y, String[] width, String[] height)
    {
        x[0] = formatCentimeters(shape.getX());
        y[0] = formatCentimeters(shape.getY());
        width[0] = formatCentimeters(shape.getWidth());
        height[0] = formatCentimeters(shape.getHeight());
    }

    /**
     * Formats point value.
     */
    public static String formatPointsValue(double value)
    {
        return Strings.concat(DoubleUtils.format(value, InvariantCulture.getInstance()), "pt");
    }
    
    /**
     * Formats integral percent value.
     */
    public static String formatIntPercent(int percent)
    {
        return Strings.concat(IntFormatter.format(percent), "%");
    }
    
    /**
     * Parses integral list.
     */
    public static int[] parseIntList(String value)
    {
        // A missing value gives a new one-element array holding 0, so callers always receive at
        // least one entry.
        return parseIntListOrDefault(value, new int[] { 0 });
    }

    /**
     * Counts a string of only spaces, CR and LF as empty.
     */
    public static boolean isEmptyIgnoringNewlines(String value)
    {
        return Strings.isNullOrEmpty(Strings.trim(stripNewlines(value)));
    }
    
    /**
     * Removes CR and LF characters but keeps other whitespace.
     */
    public static String stripNewlines(String value)
    {
        return Strings.replace(Strings.replace(value, "\r", ""), "\n", "");
    }
    
    public static String getNamedValueAsString(NamedValue namedValue)
    {
        return Casts.tryCast(namedValue.getContent(), String.class);
    }

    /**
     * Reads a text baseline offset such as "super 33%" or "sub 33%" as a signed number. Any '%'
     * and the text after it are cut off before the keyword is removed.
     */
    public static float parseBaselineOffset(String value)
    {
        if (Strings.isNullOrEmpty(value))
            return 0f;
        
        String baseline = value;
        int index = Strings.indexOfChar(baseline, (char)0x25);
        if (index > 0)
            baseline = Strings.substring(baseline, 0, index - 0);
        
        // The first six characters are dropped for "super", which covers the keyword and one
        // separator, so "super 33" gives 33.
        if (Strings.startsWith(baseline, "super"))
            baseline = Strings.trim(Strings.substringFrom(baseline, 6));
        else if (Strings.startsWith(baseline, "sub"))
        {
            // For "sub" the result is forced negative unless it already starts with '-', so "sub
            // 33" gives -33. Some text must follow "sub", because its first character is read.
            baseline = Strings.trim(Strings.substringFrom(baseline, 3));
            if (baseline.charAt(0) != (char)0x2d)
                baseline = Strings.prependChar((char)0x2d, baseline);
        }
        
        return FloatParser.parse(baseline, InvariantCulture.getInstance().getNumberFormat());
    }
    
    /**
     * Splits on whitespace and rounds each number, so "1.6 2" gives [2, 2].
     */
    public static int[] parseIntListOrDefault(String value, int[] defaultValue)
    {
        if (!hasValue(value))
            return defaultValue;
        
        String[] tokens = Strings.splitWhitespace(value);
        int[] result = new int[tokens.length];
        
        for (int index = 0; index < tokens.length; index++)
            result[index] = Casts.toInt(FloatConverter.round(IntParser.parseNumber(tokens[index], InvariantCulture.getInstance())), 14);
        
        return result;
    }
    
    /**
     * Parses an ISO 8601 duration.
     */
    public static Duration parseIsoDuration(String value)
    {
        // Each component starts at "0", so a part missing from the string contributes nothing.
        String years = "0"; String months = "0"; String days = "0";
        String hours = "0"; String minutes = "0"; String seconds = "0";
        
        // The position of 'T' separates the date part from the time part, which is needed because
        // 'M' means months before it and minutes after it.
        int timePartIndex = Strings.indexOfChar(value, (char)0x54);
        // Each lookahead takes the first run of digits directly before its letter, so only whole
        // numbers are read.
        Match match = new Regex("[0-9]+(?=S)").match(value);
        if (match.isSuccess()) seconds = match.getValue();
        match = new Regex("[0-9]+(?=H)").match(value);
        if (match.isSuccess()) hours = match.getValue();
        match = new Regex("[0-9]+(?=D)").match(value);
        if (match.isSuccess()) days = match.getValue();
        match = new Regex("[0-9]+(?=Y)").match(value);
        if (match.isSuccess()) years = match.getValue();
        
        Regex pattern = new Regex("[0-9]+(?=M)");
        // With a 'T', minutes are searched from the 'T' onward and months only before it. For
        // "P1Y2M3DT4H5M6S", 'T' is at index 8, so minutes is 5 and months is 2.
        if (timePartIndex >= 0 && timePartIndex < value.length()) {
            match = pattern.matchFrom(value, timePartIndex);
            if (match.isSuccess()) minutes = match.getValue();
            if (timePartIndex > 0) {
                match = pattern.matchRange(value, 0, timePartIndex);
                if (match.isSuccess()) months = match.getValue();
            }
        } else {
            match = pattern.match(value);
            if (match.isSuccess()) months = match.getValue();
        }
        
        // Year, month and day are counted from 1, so each is shifted by one.
        DurationBuilder durationBuilder = new DurationBuilder(
            IntUtils.parse(years) + 1,
            IntUtils.parse(months) + 1,
            IntUtils.parse(days) + 1,
            IntUtils.parse(hours),
            IntUtils.parse(minutes),
            IntUtils.parse(seconds));
        
        Duration duration =
            DurationBuilder.subtract(durationBuilder, DurationBuilder.MIN_VALUE).copy();
        
        // A leading '-' makes the whole duration negative; a '-' anywhere else is ignored.
        if (Strings.indexOfChar(value, (char)0x2D) == 0)
            duration.negate().copyTo(duration);
        
        return duration;
    }
    
    /**
     * Reverses parseIsoDuration. It takes the absolute ticks, subtracts the one-based offset from
     * year, month and day, and writes only the nonzero parts. For example, one day and two hours
     * gives "P1DT2H", and a zero duration gives "P".
     */
    public static String formatIsoDuration(Duration duration)
    {
        DurationBuilder builder = new DurationBuilder(duration.abs().getTicks());
        String value = Duration.lessThan(duration, Duration.ZERO) ? "-P" : "P";
        
        if (builder.getYear() - 1 > 0)
            value = Strings.append(value, Strings.concat(IntUtils.format(builder.getYear() - 1), "Y"));
        if (builder.getMonth() - 1 > 0)
            value = Strings.append(value, Strings.concat(IntUtils.format(builder.getMonth() - 1), "M"));
        if (builder.getDay() - 1 > 0)
            value = Strings.append(value, Strings.concat(IntUtils.format(builder.getDay() - 1), "D"));
        
        // The "T" marker is only written when at least one time part is nonzero, so a date-only
        // duration has no trailing "T".
        if (builder.getHour() > 0 || builder.getMinute() > 0 || builder.getSecond() > 0) {
            value = Strings.append(value, "T");
            
            if (builder.getHour() > 0)
                value = Strings.append(value, Strings.concat(IntUtils.format(builder.getHour()), "H"));
            if (builder.getMinute() > 0)
                value = Strings.append(value, Strings.concat(IntUtils.format(builder.getMinute()), "M"));
            if (builder.getSecond() > 0)
                value = Strings.append(value, Strings.concat(IntUtils.format(builder.getSecond()), "S"));
        }
        
        return value;
    }
    
    /**
     * A "rad" suffix is scaled by 57.29578, the number of degrees in a radian. Everything except
     * digits, '.' and '-' is removed before parsing, and an empty value returns the default.
     */
    public static float parseAngle(String value, float defaultValue)
    {
        if (Strings.isNullOrEmpty(value))
            return defaultValue;
        
        float coef = 1.0f;
        if (Strings.indexOfWithComparison(value, "rad", (short)4) > 0)
            coef = 57.29578f;
        else if (Strings.indexOfWithComparison(value, "grad", (short)4) > 0)
            coef = 0.9f;
        
        return (float)(coef * FloatParser.parse(Regex.replace(value, "[^0-9.-]", ""), InvariantCulture.getInstance()));
    }
    
    /**
     * Selects the string key under which addNamedObjectToDictionary stores each value. invoke can
     * be called directly or through the begin and end pair.
     */
    public static abstract class GetPropertyDelegate<T> extends Delegate
    {
        public abstract String invoke(T obj);
        
        /**
         * Runs invoke through Async and stores its string result with pushResult, where endInvoke
         * later reads it.
         */
        public final AsyncResult beginInvoke(T obj, AsyncCallback2 callback, Object state)
        {
            return Async.beginInvoke(
                    new AsyncInvocation(this, callback, state)
                    {
                        @Override public void beginInvoke()
                        {
                            GetPropertyDelegate.this.pushResult(GetPropertyDelegate.this.invoke(obj));
                        }
                    });
        }
        
        /**
         * Must be given the result from beginInvoke. It waits on the call through Async, then
         * reads the stored result and casts it to String.
         */
        public final String endInvoke(AsyncResult result)
        {
            Async.endInvoke(this, result);
            return Casts.cast(peekResult(), String.class);
        }
    }
}
