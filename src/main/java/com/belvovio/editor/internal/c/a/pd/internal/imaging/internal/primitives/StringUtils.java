package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * The .NET string helpers under the name this code imports; the shared members stand in StringHelper.
 */
public class StringUtils extends StringHelper {
    protected StringUtils() {
    }

    /**
     * The outer message of a parse failure whose cause carries the details (the JPEG loader's
     * "Cannot parse file." wrapping).
     */
    public static final String DEFAULT_ERROR_MESSAGE = "Cannot parse file.";

    /** StringComparison.Ordinal, for the comparison arguments below. */
    public static final short ORDINAL = StringComparison2.ORDINAL;

    /**
     * Composite formatting with a format provider. The items are formatted by StringHelper.format,
     * whose numbers follow the invariant culture, the culture these callers pass.
     */
    public static String format(FormatProvider provider, String format, Object... args) {
        return format(format, args);
    }

    /**
     * A culture is both kinds of provider; it takes the FormatProvider overload above.
     */
    public static String format(CultureInfo2 provider, String format, Object... args) {
        return format((FormatProvider) provider, format, args);
    }

    /**
     * The display form of an enum member name: upper case, invariantly ("Sjbz" gives "SJBZ"), as
     * the DjVu block types are shown.
     */
    public static String formatName(String name) {
        return toUpperInvariant(name);
    }

    /**
     * One char per byte (ISO-8859-1), as a font table tag is stored: {'g','l','y','f'} gives "glyf".
     */
    public static String fromBytes(byte[] bytes) {
        return new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /**
     * Compares two file paths as the file system does: ordinal, ignoring case where the file
     * system does (Windows).
     */
    public static boolean equalsPath(String a, String b) {
        return java.io.File.separatorChar == '\\' ? equalsIgnoreCase(a, b) : equalsOrdinal(a, b);
    }

    /**
     * The text after the first occurrence of the marker (.NET Substring(IndexOf(marker, comparison)
     * + marker.Length)); without the marker, the index -1 is used as .NET would.
     */
    public static String extract(String value, String marker, short comparison) {
        return value.substring(indexOf(value, marker, comparison) + marker.length());
    }

    /**
     * The property name of an accessor method: the name without its prefix, whose length the
     * reflection copy records (4 for "get_"/"set_", 3 for "get"/"set"/"has", 2 for "is").
     * Example: ("getWidth", 3) gives "Width".
     */
    public static String getPropertyName(String accessorName, int prefixLength) {
        return accessorName.substring(prefixLength);
    }

    /**
     * The text before the first occurrence of the separator; the whole text when it has none, and
     * nullValue when the text is null.
     */
    public static String substringBefore(String value, String separator, String nullValue) {
        if (value == null) {
            return nullValue;
        }
        int index = value.indexOf(separator);
        return index < 0 ? value : value.substring(0, index);
    }
}
