/*
 * Static helpers that turn editor values into the text an RTF writer needs, and read such text
 * back. They cover control characters, list-level patterns, hex numbers and bytes, colors, packed
 * major.minor pairs, trailing numbers, fonts, border names and unit conversion. Several helpers
 * come in inverse pairs: colorToText and parseColor both treat "auto" as the empty color, and
 * formatPair reads the same high/low 16-bit split that parseVersion builds. Most of the formatting
 * and parsing is done by NumberFormatter and StringFormatter. The class keeps no state apart from
 * two constant tables.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArrayHelper2;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NamedColorTable;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.TextJoiner;

final class RtfValueHelper
{
    /**
     * parseColor strips these characters from both ends of a color value, so "#ff8000" and
     * "ff8000" parse the same way.
     */
    private static char[] delimiters = { '#' };

    /**
     * The order of these names sets the index that borderCode switches on, so a name must not be
     * inserted or moved without updating the cases there.
     */
    private final static KeywordTable borderNames = new KeywordTable(new String[]{"top", "bottom", "left", "start", "right", "end", "tl2br", "tr2bl", "insideH", "insideV"});

    /**
     * Replaces each character with code 0 through 8 with its one-based placeholder, so code 0
     * becomes "%1" and code 8 becomes "%9". All other characters are left as they are.
     */
    static String encodeControlChars(String str)
    {
        for (int i = 0; i < 9; i++)
            str = str.replace(Character.toString((char)i), placeholder(i));

        return str;
    }

    static String buildTabStops(ListFormat2 listFormat)
    {
        String format = listFormat.getNumberFormat();
        int[] offsets = listFormat.getLevelOffsets();
        int[] indents = listFormat.getLevelStarts();

        StringBuilder sb = new StringBuilder();
        int i = 0;
        // The loop tests i, not level. Level grows by one per pass, while i grows by one or two
        // depending on whether a separator follows.
        for (int level=0; i<format.length(); ++level)
        {
            char ch = format.charAt(i++);

            MapUtil.append(sb, placeholder(ch));
            MapUtil.append(sb, ":");
            MapUtil.append(sb, NumberFormatter.toText(offsets[level]));
            MapUtil.append(sb, ":");
            MapUtil.append(sb, NumberFormatter.toText(indents[level]));
            MapUtil.append(sb, ":");

            if (i < format.length())
            {
                ch = format.charAt(i);
                // Codes 0 through 8 mark levels, so only a character above 8 is taken as a
                // separator. A level code that follows is left for the next pass.
                if ((int)ch > 8)
                {
                    sb.append(ch);
                    ++i;
                }
            }
        }

        return sb.toString();
    }

    /**
     * The placeholder is one-based, so index 0 gives "%1".
     */
    private static String placeholder(int index)
    {
        return StringFormatter.format("%{0}", index + 1);
    }

    /**
     * Joins the values with commas and trims the last comma, so {1, 2} gives "1,2" and an empty
     * array gives "".
     */
    static String joinInts(int[] values)
    {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < values.length; i++)
        {
            MapUtil.append(sb, NumberFormatter.toText(values[i]));
            sb.append(',');
        }

        if (sb.length() > 0)
            sb.setLength(sb.length() - 1);

        return sb.toString();
    }

    static String encodeBytes(byte[] data, int offset)
    {
        return StreamUtil2.bytesToHexRange(data, offset, 4, true);
    }

    static String intToText(int value)
    {
        return NumberFormatter.formatLongHex(value);
    }

    /**
     * Gives null for anything that is not an Integer, including null, because instanceof is false
     * for null.
     */
    static String objectToText(Object obj)
    {
        if (obj instanceof Integer)
            return NumberFormatter.formatLongHex((Integer)obj);
        else
            return null;
    }

    static int parseHex(String str)
    {
        return NumberFormatter.parseInt(str);
    }

    static int parseHexWord(String value)
    {
        return NumberFormatter.parseHex(value);
    }

    /**
     * Keeps only the last 8 characters, so at most 32 bits reach the parser. For example,
     * "1234567890" is read as "34567890".
     */
    static int parseLastHex8(String str)
    {
        if (str.length() > 8)
            str = str.substring(str.length() - 8);

        return NumberFormatter.parseHex(str);
    }

    /**
     * The result is always 10 bytes long. Shorter input is padded with zeros at the end and longer
     * input is cut to its first 10 bytes.
     */
    static byte[] toFixedBytes(String value, int defaultLen)
    {
        byte[] bytes = ArrayHelper2.hexToBytes(value);

        if (bytes.length == 10)
            return bytes;

        byte[] array = new byte[10];
        System.arraycopy(bytes, 0, array, 0, Math.min(10, bytes.length));
        return array;
    }

    /**
     * Writes each pair of hex digits in reverse order, so the first pair lands at the highest
     * index. For example, "AABBCC" at index 4 gives pos 6, and writes sdt[6]=AA, sdt[5]=BB and
     * sdt[4]=CC. The value needs an even length and room for length/2 bytes starting at index.
     */
    static void writeHexBytes(String value, byte[] sdt, int index)
    {
        int pos = index + value.length() / 2 - 1;

        for (int i = 0; i < value.length(); i += 2)
            sdt[pos--] = (byte)NumberFormatter.parseHex(value.substring(i, i + 2));
    }

    /**
     * An empty color writes as "auto", which parseColor reads back as ColorValue2.AUTO.
     */
    static String colorToText(ColorValue2 color)
    {
        if (color.isEmpty())
            return "auto";

        // The first two characters of the ARGB text are cut off, so only the color part after the
        // alpha is written.
        String rgbValue = NumberFormatter.formatLongHex(color.toArgb());
        return rgbValue.substring(2);
    }

    static ColorValue2 parseColor(String colorValue)
    {
        // Lower-casing first lets "AUTO" and upper-case hex digits match the checks below.
        colorValue = colorValue.toLowerCase();

        if ("auto".equals(colorValue))
            return ColorValue2.AUTO;

        colorValue = StringFormatter.trimChars(colorValue, delimiters);

        // Only exactly six hex digits are read as RGB. Any other text goes to the named-color
        // table.
        if (isHexColor(colorValue))
            return parseHexRgb(colorValue);

        return NamedColorTable.fromName(colorValue);
    }

    private static ColorValue2 parseHexRgb(String value)
    {
        int rgb = NumberFormatter.parseHex(value);

        // Splits the 24-bit value into bytes. For example, "ff8000" gives r=255, g=128 and b=0.
        int rValue = rgb >> 16 & 255;
        int gValue = rgb >> 8 & 255;
        int bValue = rgb & 255;

        return new ColorValue2(rValue, gValue, bValue);
    }

    private static boolean isHexColor(String value)
    {
        if (value.length() != 6)
            return false;

        for (int i = 0; i < value.length(); i++)
        {
            if (!StringUtils.isHexDigit(value.charAt(i)))
                return false;
        }

        return true;
    }

    /**
     * Reads the layout that parseVersion builds: the high 16 bits are the primary part and the low
     * 16 bits the secondary part. For example, 196618 (3<<16 | 10) splits into 3 and 10. For a
     * negative input both >> and % keep the sign, so the parts come out negative.
     */
    static String formatPair(int packedValue)
    {
        int primary = packedValue >> 16;
        int secondary = packedValue % 65536;

        String primaryText = NumberFormatter.toText(primary);
        String secondaryText = NumberFormatter.toDecimalText(secondary);
        return StringFormatter.format("{0}.{1}", primaryText, secondaryText);
    }

    /**
     * Returns 0 for null or empty text. A missing minor part counts as 0, and parts after the
     * second are ignored, so "3.10.5" gives 3<<16 | 10. A minor part above 65535 would run into
     * the major bits.
     */
    static int parseVersion(String value)
    {
        int version = 0;

        if (StringUtils.isNotEmpty(value))
        {
            String[] parts = StringFormatter.split(value, '.');
            int major = NumberFormatter.parseInt(parts[0]);
            int minor = 0;

            if (parts.length > 1)
                minor = NumberFormatter.parseInt(parts[1]);

            version = major << 16 | minor;
        }

        return version;
    }

    static String joinLines(byte[] bytes)
    {
        return TextJoiner.join(bytes, "\n");
    }

    /**
     * Returns Integer.MIN_VALUE for null or empty text. Otherwise it scans back over digits and
     * dots (code 46) and parses that suffix, so "Heading12" gives 12.
     */
    static int parseTrailingNumber(String value)
    {
        if (!StringUtils.isNotEmpty(value))
            return Integer.MIN_VALUE;

        int index = value.length() - 1;

        while (index >= 0)
        {
            char ch = value.charAt(index);

            if (ch >= '0' && ch <= '9' || ch == 46)
            {
                --index;
            }
            else
                break;
        }

        return NumberFormatter.parseInt(value.substring(index + 1));
    }

    /**
     * Does nothing for empty text. For a theme value, if the parsed theme code does not give a
     * theme font, the property's current value is written back instead, so the existing font is
     * kept.
     */
    static void applyValue(RunProperties runProps, int mapValue, String value, boolean isThemeValue)
    {
        if (StringUtils.isNotEmpty(value))
        {
            FontValue font = isThemeValue ? FontValue.ofThemeCode(ThemeCodes.parseThemeCode(value)) : FontValue.ofName(value);

            if (isThemeValue && !font.isThemeFont())
                font = (FontValue)runProps.getValue(mapValue);

            runProps.setAttr(mapValue, font);
        }
    }

    /**
     * Returns true for any known on or off spelling, so it tells whether the text is a boolean at
     * all, not which value it holds. Matching is case-sensitive, and null gives false.
     */
    static boolean isBooleanText(String value)
    {
        if ("on".equals(value) || "1".equals(value) || "true".equals(value) || "t".equals(value))
            return true;
        else if ("off".equals(value) || "0".equals(value) || "false".equals(value) || "f".equals(value))
            return true;

        return false;
    }

    /**
     * Start shares a code with left, and end shares one with right. Any index outside 0 to 9,
     * which covers names not in the table, throws IllegalStateException.
     */
    static int borderCode(String name)
    {
        switch (borderNames.indexOf(name))
        {
            case 0:
                return 3110;
            case 1:
                return 3130;
            case 2:
            case 3:
                return 3120;
            case 4:
            case 5:
                return 3140;
            case 6:
                return 3150;
            case 7:
                return 3160;
            case 8:
                return 3200;
            case 9:
                return 3210;
            default:
                throw new IllegalStateException("Invalid border name.");
        }
    }

    /**
     * Divides by the source factor and then multiplies by the target factor, so every factor is
     * relative to unit 2, whose factor is 1.0. For example, 12 in unit 2 gives 12/1*20 = 240 in
     * unit 7. When the two units are equal the value is returned unchanged, without looking up any
     * factor.
     */
    static double convertUnits(double value, int fromUnits, int toUnits)
    {
        if (fromUnits != toUnits)
            return value / unitFactor(fromUnits) * unitFactor(toUnits);

        return value;
    }

    private static double unitFactor(int units)
    {
        switch (units)
        {
            case 1:
                return 0.083333333333333329;
            case 2:
                return 1.0;
            case 3:
                return 0.013888888888888888;
            case 4:
                return 0.35277777777777775;
            case 5:
                return 0.035277777777777776;
            case 6:
                return 2.0;
            case 7:
                return 20.0;
            case 8:
                return 100.0;
            case 9:
                return 12700.0;
            default:
                throw new IllegalStateException("Unsupported units.");
        }
    }

    /**
     * Builds "_x0000_" followed by "i" for inline shapes or "s" for others, then the shape id. For
     * example, an inline shape with id 5 gives "_x0000_i5".
     */
    static String shapeIdentifier(ShapeBase shape)
    {
        return StringFormatter.format("_x0000_{0}{1}", shape.isInline() ? "i" : "s", NumberFormatter.toDecimalText(shape.getId()));
    }
}
