package com.belvovio.editor.internal.support.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

/**
 * Static helpers of the layout engine: dictionary access with .NET semantics, "as" casts, argument
 * checks, equality, string builder appends, unit conversions (1 pt = 20 twips = 12700 EMU,
 * 1 in = 72 pt = 914400 EMU, 96 px per inch), 16.16 fixed point, bit flags and packing of two ints
 * or floats into one long (the first in the low 32 bits).
 */
public final class MapUtil {

    /** EMU per point. */
    public static final int EMU_PER_POINT = 12700;
    /** EMU per inch. */
    public static final int EMU_PER_INCH = 914400;
    /** Twips per point. */
    public static final int TWIPS_PER_POINT = 20;

    private MapUtil() {
    }

    // ---- dictionaries ----

    /** Dictionary indexer set: adds or replaces. */
    public static <K, V> V put(Map<K, V> map, K key, V value) {
        return map.put(key, value);
    }

    public static <K, V> V putValue(Map<K, V> map, K key, V value) {
        return map.put(key, value);
    }

    public static <K, V> V putEntry(Map<K, V> map, K key, V value) {
        return map.put(key, value);
    }

    public static <K, V> V store(Map<K, V> map, K key, V value) {
        return map.put(key, value);
    }

    /** Dictionary.Add: the key must not be there yet. */
    public static <K, V> void add(Map<K, V> map, K key, V value) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }
        if (map.containsKey(key)) {
            throw new ArgumentException("An item with the same key has already been added.");
        }
        map.put(key, value);
    }

    public static <T> void add(Collection<T> collection, T item) {
        collection.add(item);
    }

    public static <T> void addRange(Collection<T> collection, Iterable<? extends T> items) {
        for (T item : items) {
            collection.add(item);
        }
    }

    /** Value of the key, or null when it is absent. */
    public static <K, V> V get(Map<K, V> map, K key) {
        return map.get(key);
    }

    public static <K, V> V getValue(Map<K, V> map, K key) {
        return map.get(key);
    }

    public static <K, V> V getOrNull(Map<K, V> map, K key) {
        return map.get(key);
    }

    public static <K, V> V getValueOrNull(Map<K, V> map, K key) {
        return map.get(key);
    }

    public static <K, V> V lookup(Map<K, V> map, K key) {
        return map.get(key);
    }

    public static <K, V> V getByKey(Map<K, V> map, K key) {
        return map.get(key);
    }

    public static <K, V> V getOrDefault(Map<K, V> map, K key, V defaultValue) {
        V value = map.get(key);
        return value != null || map.containsKey(key) ? value : defaultValue;
    }

    /** The same for a sorted AttributeKeyMap. */
    public static <K, V> V getOrDefault(AttributeKeyMap<K, V> map, K key, V defaultValue) {
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    public static <K, V> V getValueOrDefault(Map<K, V> map, K key, V defaultValue) {
        return getOrDefault(map, key, defaultValue);
    }

    /** Dictionary.TryGetValue: true when the key is there; the value (or null) goes into {@code value}. */
    public static <K, V> boolean tryGetValue(Map<K, V> map, K key, Ref<V> value) {
        V found = map.get(key);
        boolean has = found != null || map.containsKey(key);
        value.set(has ? found : null);
        return has;
    }

    /** Dictionary.TryGetValue of an int dictionary: 0 when absent. */
    public static <K> boolean tryGetValue(Map<K, Integer> map, K key, RefInt value) {
        Integer found = map.get(key);
        value.set(found == null ? 0 : found.intValue());
        return found != null;
    }

    /** Dictionary.TryGetValue of a bool dictionary: false when absent. */
    public static <K> boolean tryGetValue(Map<K, Boolean> map, K key, com.belvovio.editor.internal.c.a.w.ref.RefBoolean value) {
        Boolean found = map.get(key);
        value.set(found != null && found.booleanValue());
        return found != null;
    }

    public static <K, V> boolean tryGet(Map<K, V> map, K key, Ref<V> value) {
        return tryGetValue(map, key, value);
    }

    public static <K> boolean tryGet(Map<K, Integer> map, K key, RefInt value) {
        return tryGetValue(map, key, value);
    }

    public static <K, V> boolean lookup(Map<K, V> map, K key, Ref<V> value) {
        return tryGetValue(map, key, value);
    }

    /** Dictionary.Remove: true when the key was there. */
    public static <K, V> boolean remove(Map<K, V> map, K key) {
        if (!map.containsKey(key)) {
            return false;
        }
        map.remove(key);
        return true;
    }

    public static <T> boolean remove(Collection<T> collection, Object item) {
        return collection.remove(item);
    }

    public static <K, V> boolean removeKey(Map<K, V> map, K key) {
        return remove(map, key);
    }

    public static <K, V> boolean removeEntry(Map<K, V> map, K key) {
        return remove(map, key);
    }

    // ---- casts ("as": null when the object is not of the type) ----

    public static <T> T cast(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static <T> T safeCast(Object value, Class<T> type) {
        return cast(value, type);
    }

    public static <T> T castTo(Object value, Class<T> type) {
        return cast(value, type);
    }

    public static <T> T tryCast(Object value, Class<T> type) {
        return cast(value, type);
    }

    public static <T> T asType(Object value, Class<T> type) {
        return cast(value, type);
    }

    public static <T> T as(Object value, Class<T> type) {
        return cast(value, type);
    }

    public static <T> T castOrNull(Object value, Class<T> type) {
        return cast(value, type);
    }

    public static <T> T getAs(Object value, Class<T> type) {
        return cast(value, type);
    }

    public static <T> T castIfInstance(Object value, Class<T> type) {
        return cast(value, type);
    }

    public static <T> T asInstance(Object value, Class<T> type) {
        return cast(value, type);
    }

    public static <T> T castAs(Object value, Class<T> type) {
        return cast(value, type);
    }

    public static <T> T castNode(Object value, Class<T> type) {
        return cast(value, type);
    }

    public static <T> T findAs(Object value, Class<T> type) {
        return cast(value, type);
    }

    public static <T> T get(Object value, Class<T> type) {
        return cast(value, type);
    }

    // ---- argument checks ----

    /** ArgumentNullException when the value is null; gives the value back. */
    public static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            throw new ArgumentNullException(name);
        }
        return value;
    }

    public static <T> T validateNotNull(T value, String name) {
        return checkNotNull(value, name);
    }

    public static <T> T requireNotNull(T value, String name) {
        return checkNotNull(value, name);
    }

    public static <T> T requireNonNull(T value, String name) {
        return checkNotNull(value, name);
    }

    public static <T> T requireValue(T value, String name) {
        return checkNotNull(value, name);
    }

    public static <T> T checkArgument(T value, String name) {
        return checkNotNull(value, name);
    }

    public static <T> T checkArgumentNotNull(T value, String name) {
        return checkNotNull(value, name);
    }

    /** ArgumentNullException when null, ArgumentException when empty. */
    public static String checkNotNullOrEmpty(String value, String name) {
        checkNotNull(value, name);
        if (value.isEmpty()) {
            throw new ArgumentException("The string cannot be empty.", name);
        }
        return value;
    }

    public static String requireNotEmpty(String value, String name) {
        return checkNotNullOrEmpty(value, name);
    }

    public static String validateNotEmpty(String value, String name) {
        return checkNotNullOrEmpty(value, name);
    }

    public static String checkNotEmpty(String value, String name) {
        return checkNotNullOrEmpty(value, name);
    }

    public static String requireNonEmpty(String value, String name) {
        return checkNotNullOrEmpty(value, name);
    }

    /** ArgumentOutOfRangeException when the value is outside [min, max]. */
    public static double checkRange(double value, double min, double max, String name) {
        if (value < min || value > max || Double.isNaN(value)) {
            throw new ArgumentOutOfRangeException(name, Double.valueOf(value),
                    StringHelper.format("The value must be between {0} and {1}.", Double.valueOf(min), Double.valueOf(max)));
        }
        return value;
    }

    public static int checkRange(int value, int min, int max, String name) {
        if (value < min || value > max) {
            throw new ArgumentOutOfRangeException(name, Integer.valueOf(value),
                    StringHelper.format("The value must be between {0} and {1}.", Integer.valueOf(min), Integer.valueOf(max)));
        }
        return value;
    }

    /**
     * Range check with the bounds as stored ({@code min}, {@code max}) and as shown to the user
     * ({@code minShown}, {@code maxShown}); {@code inclusive} tells whether the bounds themselves are allowed.
     */
    public static double checkRange(double value, double min, double minShown, double max, double maxShown,
            boolean inclusive, String name) {
        boolean outside = inclusive ? (value < min || value > max) : (value <= min || value >= max);
        if (outside || Double.isNaN(value)) {
            throw new ArgumentOutOfRangeException(name, Double.valueOf(value),
                    StringHelper.format("The value must be between {0} and {1}.", Double.valueOf(minShown), Double.valueOf(maxShown)));
        }
        return value;
    }

    public static double validateRange(double value, double min, double max, String name) {
        return checkRange(value, min, max, name);
    }

    public static int validateRange(int value, int min, int max, String name) {
        return checkRange(value, min, max, name);
    }

    public static double validateRange(double value, double min, double minShown, double max, double maxShown,
            boolean inclusive, String name) {
        return checkRange(value, min, minShown, max, maxShown, inclusive, name);
    }

    public static int checkInRange(int value, int min, int max, String name) {
        return checkRange(value, min, max, name);
    }

    public static int checkArgumentRange(int value, int min, int max, String name) {
        return checkRange(value, min, max, name);
    }

    /**
     * A CSS identifier (written without quotes): an optional '-', then a letter, '_' or a non-ASCII
     * character, then letters, digits, '-', '_' or non-ASCII characters. "Arial" and "-x-name" are
     * identifiers; "Times New Roman", "2col" and "" are not (CssValue keeps them as raw values,
     * the inline style writer quotes such a font family).
     */
    public static boolean isIdentifier(String value) {
        if (value == null || value.length() == 0) {
            return false;
        }
        int i = value.charAt(0) == '-' ? 1 : 0;
        if (i >= value.length()) {
            return false;
        }
        char first = value.charAt(i);
        if (!(first == '_' || first >= 0x80 || (first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z'))) {
            return false;
        }
        for (++i; i < value.length(); ++i) {
            char c = value.charAt(i);
            if (!(c == '_' || c == '-' || c >= 0x80 || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A CSS name as written in a style sheet: an identifier (see isIdentifier) stays as it is,
     * any other text becomes a single-quoted CSS string with '\'' and '\\' escaped.
     */
    public static String quote(String value) {
        if (isIdentifier(value)) {
            return value;
        }
        StringBuilder sb = new StringBuilder(value.length() + 2).append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\'' || c == '\\') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.append('\'').toString();
    }

    /**
     * A CSS identifier as a selector writes it (CSSOM "serialize an identifier"): a leading digit, a
     * digit after a leading '-', and control characters become hex escapes, a lone '-' and every other
     * character outside [A-Za-z0-9_-] and non-ASCII get a backslash, NUL becomes U+FFFD.
     */
    public static String escapeIdentifier(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 4);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == 0) {
                sb.append('\uFFFD');
            } else if ((c >= 0x1 && c <= 0x1F) || c == 0x7F
                    || (c >= '0' && c <= '9' && (i == 0 || (i == 1 && value.charAt(0) == '-')))) {
                sb.append('\\').append(Integer.toHexString(c)).append(' ');
            } else if (i == 0 && c == '-' && value.length() == 1) {
                sb.append("\\-");
            } else if (c >= 0x80 || c == '-' || c == '_' || (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                sb.append(c);
            } else {
                sb.append('\\').append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The text of a double-quoted CSS string, without the quotes (CSSOM "serialize a string"):
     * '"' and '\\' get a backslash, control characters become hex escapes, NUL becomes U+FFFD.
     */
    public static String escapeString(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 4);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == 0) {
                sb.append('\uFFFD');
            } else if ((c >= 0x1 && c <= 0x1F) || c == 0x7F) {
                sb.append('\\').append(Integer.toHexString(c)).append(' ');
            } else {
                if (c == '"' || c == '\\') {
                    sb.append('\\');
                }
                sb.append(c);
            }
        }
        return sb.toString();
    }

    // ---- equality ----

    public static boolean referenceEquals(Object a, Object b) {
        return a == b;
    }

    public static boolean refEquals(Object a, Object b) {
        return a == b;
    }

    public static boolean isSameReference(Object a, Object b) {
        return a == b;
    }

    public static boolean isSame(Object a, Object b) {
        return a == b;
    }

    public static boolean sameReference(Object a, Object b) {
        return a == b;
    }

    public static boolean isSameObject(Object a, Object b) {
        return a == b;
    }

    public static boolean equalsRef(Object a, Object b) {
        return a == b;
    }

    public static boolean areSame(Object a, Object b) {
        return a == b;
    }

    public static boolean isSameNode(Object a, Object b) {
        return a == b;
    }

    /** Object.Equals(a, b): both null, or a.equals(b). */
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalValues(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean objectsEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isEqualOrNull(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean valuesEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean objectEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean sameValue(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsObject(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsOrBothNull(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsNullable(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalOrBothNull(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean valueEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isSameValue(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsValue(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsValues(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** True when both are non-null objects of exactly the same class. */
    public static boolean sameClass(Object a, Object b) {
        return a != null && b != null && a.getClass() == b.getClass();
    }

    public static boolean isSameClass(Object a, Object b) {
        return sameClass(a, b);
    }

    public static boolean sameType(Object a, Object b) {
        return sameClass(a, b);
    }

    public static boolean isSameType(Object a, Object b) {
        return sameClass(a, b);
    }

    public static boolean haveSameType(Object a, Object b) {
        return sameClass(a, b);
    }

    public static boolean areSameType(Object a, Object b) {
        return sameClass(a, b);
    }

    public static boolean bothNull(Object a, Object b) {
        return a == null && b == null;
    }

    public static boolean bothNonNull(Object a, Object b) {
        return a != null && b != null;
    }

    public static boolean bothPresent(Object a, Object b) {
        return a != null && b != null;
    }

    public static boolean eitherNull(Object a, Object b) {
        return a == null || b == null;
    }

    public static boolean isNullValue(Object value) {
        return value == null;
    }

    // ---- comparison ----

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int compare(long a, long b) {
        return Long.compare(a, b);
    }

    public static int compare(double a, double b) {
        return Double.compare(a, b);
    }

    public static <T extends Comparable<? super T>> int compare(T a, T b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }

    public static int compareValues(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int compareValues(double a, double b) {
        return Double.compare(a, b);
    }

    public static <T extends Comparable<? super T>> int compareValues(T a, T b) {
        return compare(a, b);
    }

    public static int compareInts(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int compareInt(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int compareDouble(double a, double b) {
        return Double.compare(a, b);
    }

    public static int compareDoubles(double a, double b) {
        return Double.compare(a, b);
    }

    // ---- string builders ----

    public static StringBuilder append(StringBuilder sb, String value) {
        return sb.append(value);
    }

    public static StringBuilder append(StringBuilder sb, char value) {
        return sb.append(value);
    }

    public static StringBuilder append(StringBuilder sb, Object value) {
        return sb.append(value == null ? "" : value);
    }

    public static StringBuilder append(StringBuilder sb, CharSequence value, int start, int count) {
        return sb.append(value, start, start + count);
    }

    public static StringBuilder appendString(StringBuilder sb, String value) {
        return sb.append(value);
    }

    public static StringBuilder appendText(StringBuilder sb, String value) {
        return sb.append(value);
    }

    public static StringBuilder appendTo(StringBuilder sb, String value) {
        return sb.append(value);
    }

    public static StringBuilder appendTo(StringBuilder sb, char value) {
        return sb.append(value);
    }

    public static StringBuilder appendValue(StringBuilder sb, String value) {
        return sb.append(value);
    }

    public static StringBuilder appendValue(StringBuilder sb, char value) {
        return sb.append(value);
    }

    public static StringBuilder appendValue(StringBuilder sb, Object value) {
        return append(sb, value);
    }

    public static StringBuilder appendObject(StringBuilder sb, Object value) {
        return append(sb, value);
    }

    public static StringBuilder appendItem(StringBuilder sb, Object value) {
        return append(sb, value);
    }

    public static StringBuilder appendChar(StringBuilder sb, char value) {
        return sb.append(value);
    }

    public static StringBuilder appendCodePoint(StringBuilder sb, int codePoint) {
        return sb.appendCodePoint(codePoint);
    }

    /** Appends the content of another builder. */
    public static StringBuilder appendBuilder(StringBuilder sb, CharSequence other) {
        return sb.append(other);
    }

    /** StringBuilder.AppendFormat with .NET composite formatting. */
    public static StringBuilder appendFormat(StringBuilder sb, String format, Object... args) {
        return sb.append(StringHelper.format(format, args));
    }

    /** StringBuilder.Append(char, repeatCount). */
    public static StringBuilder appendRepeated(StringBuilder sb, char value, int count) {
        for (int i = 0; i < count; i++) {
            sb.append(value);
        }
        return sb;
    }

    public static StringBuilder appendRepeat(StringBuilder sb, char value, int count) {
        return appendRepeated(sb, value, count);
    }

    public static StringBuilder repeatInto(StringBuilder sb, char value, int count) {
        return appendRepeated(sb, value, count);
    }

    /** StringBuilder.Replace: every occurrence; a null replacement removes. */
    public static StringBuilder replace(StringBuilder sb, String oldValue, String newValue) {
        return replace(sb, oldValue, newValue, 0, sb.length());
    }

    /** StringBuilder.Replace(old, new, startIndex, count): occurrences inside that range only. */
    public static StringBuilder replace(StringBuilder sb, String oldValue, String newValue, int startIndex, int count) {
        if (oldValue == null) {
            throw new ArgumentNullException("oldValue");
        }
        if (oldValue.isEmpty()) {
            throw new ArgumentException("String cannot be of zero length.", "oldValue");
        }
        String with = newValue == null ? "" : newValue;
        int end = startIndex + count;
        int i = sb.indexOf(oldValue, startIndex);
        while (i >= 0 && i + oldValue.length() <= end) {
            sb.replace(i, i + oldValue.length(), with);
            end += with.length() - oldValue.length();
            i = sb.indexOf(oldValue, i + with.length());
        }
        return sb;
    }

    public static StringBuilder replace(StringBuilder sb, char oldChar, char newChar) {
        for (int i = 0; i < sb.length(); i++) {
            if (sb.charAt(i) == oldChar) {
                sb.setCharAt(i, newChar);
            }
        }
        return sb;
    }

    // ---- numbers ----

    /** Unboxes a numeric property value. */
    public static int asInt(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? 1 : 0;
        }
        return ((Number) value).intValue();
    }

    /** C# (int) conversion: truncates toward zero. */
    public static int toInt(double value) {
        return (int) value;
    }

    public static int toInt(Object value) {
        return asInt(value);
    }

    public static int toIntValue(double value) {
        return (int) value;
    }

    public static int truncateToInt(double value) {
        return (int) value;
    }

    public static int floatToInt(float value) {
        return (int) value;
    }

    public static int doubleToInt(double value) {
        return (int) value;
    }

    /** Nearest int, halves away from zero. */
    public static int roundToInt(double value) {
        return (int) (value < 0 ? -Math.floor(-value + 0.5) : Math.floor(value + 0.5));
    }

    public static int round(double value) {
        return roundToInt(value);
    }

    /** Math.Round(value, digits), halves to even as .NET does. */
    public static double round(double value, int digits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(value).setScale(digits, RoundingMode.HALF_EVEN).doubleValue();
    }

    public static double roundTo(double value, int digits) {
        return round(value, digits);
    }

    public static float toFloat(double value) {
        return (float) value;
    }

    public static float intToFloat(int value) {
        return value;
    }

    public static double toDouble(double value) {
        return value;
    }

    public static long toLong(long value) {
        return value;
    }

    /** int.Parse: optional sign and surrounding white space. */
    public static int parseInt(String value) {
        checkNotNull(value, "s");
        return Integer.parseInt(value.trim());
    }

    public static double toRadians(double degrees) {
        return degrees * Math.PI / 180.0;
    }

    // ---- units ----

    /** Points to EMU (12700 per point), rounded. */
    public static int toEmu(double points) {
        return roundToInt(points * EMU_PER_POINT);
    }

    public static int pointsToEmu(double points) {
        return roundToInt(points * EMU_PER_POINT);
    }

    public static float toEmuUnits(double points) {
        return (float) (points * EMU_PER_POINT);
    }

    public static float toEmuPoints(double points) {
        return (float) (points * EMU_PER_POINT);
    }

    public static float toEmuPrecise(double points) {
        return (float) (points * EMU_PER_POINT);
    }

    /** Points to twips (20 per point), rounded. */
    public static int toTwips(double points) {
        return roundToInt(points * TWIPS_PER_POINT);
    }

    public static int pointsToTwips(double points) {
        return roundToInt(points * TWIPS_PER_POINT);
    }

    public static int roundToTwips(double points) {
        return roundToInt(points * TWIPS_PER_POINT);
    }

    public static int pointToTwip(double points) {
        return roundToInt(points * TWIPS_PER_POINT);
    }

    public static int toIntTwips(double points) {
        return roundToInt(points * TWIPS_PER_POINT);
    }

    /** Points to half points, rounded. */
    public static int toHalfPoints(double points) {
        return roundToInt(points * 2.0);
    }

    /** Points to layout units (thousandths of a point), rounded. */
    public static int scaleToUnits(double points) {
        return roundToInt(points * 1000.0);
    }

    /** Half points (run font size, position) to layout units (thousandths of a point). */
    public static int convertUnits(int halfPoints) {
        return halfPoints * 500;
    }

    /** A rectangle in layout units (thousandths of a point) as a rectangle in points. */
    public static RectF toRect(CellRange range) {
        return new RectF(range.getX() / 1000.0f, range.getY() / 1000.0f, range.getWidth() / 1000.0f,
                range.getHeight() / 1000.0f);
    }

    /** Points to pixels at 96 dpi. */
    public static double pointToPixel(double points) {
        return points * 96.0 / 72.0;
    }

    /** Pixels at 96 dpi to points. */
    public static double pixelToPoint(double pixels) {
        return pixels * 72.0 / 96.0;
    }

    /** A value to 16.16 fixed point. */
    public static int toFixedPoint(double value) {
        return roundToInt(value * 65536.0);
    }

    public static int toFixed(double value) {
        return roundToInt(value * 65536.0);
    }

    // ---- bits and packing ----

    /** Sets or clears the bits of {@code mask}. */
    public static int setFlag(int flags, int mask, boolean value) {
        return value ? flags | mask : flags & ~mask;
    }

    public static int setBit(int flags, int mask, boolean value) {
        return setFlag(flags, mask, value);
    }

    public static int setBits(int flags, int mask, boolean value) {
        return setFlag(flags, mask, value);
    }

    public static boolean hasFlag(int flags, int mask) {
        return (flags & mask) == mask;
    }

    public static boolean isFlagSet(int flags, int mask) {
        return (flags & mask) == mask;
    }

    public static boolean isSet(int flags, int mask) {
        return (flags & mask) == mask;
    }

    /** Two ints in one long: the first in the low 32 bits, the second in the high 32 bits. */
    public static long pack(int low, int high) {
        return (low & 0xFFFFFFFFL) | ((long) high << 32);
    }

    /** Two floats in one long by their bits: the first low, the second high. */
    public static long pack(float low, float high) {
        return pack(Float.floatToIntBits(low), Float.floatToIntBits(high));
    }

    public static long packPair(int low, int high) {
        return pack(low, high);
    }

    public static long packInts(int low, int high) {
        return pack(low, high);
    }

    public static long makeLong(int low, int high) {
        return pack(low, high);
    }

    public static long packPoint(float x, float y) {
        return pack(x, y);
    }

    /** LCID's primary language (its low 10 bits) equals {@code primaryLanguage}. */
    public static boolean isPrimaryLanguage(int lcid, int primaryLanguage) {
        return (lcid & 0x3FF) == primaryLanguage;
    }

    // ---- bytes (little-endian, as BitConverter) ----

    public static byte[] intToBytes(int value) {
        return new byte[] { (byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24) };
    }

    public static byte[] shortToBytes(short value) {
        return new byte[] { (byte) value, (byte) (value >>> 8) };
    }

    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }

    public static int toInt32(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8 | (bytes[offset + 2] & 0xFF) << 16
                | (bytes[offset + 3] & 0xFF) << 24;
    }

    public static int bytesToInt(byte[] bytes, int offset) {
        return toInt32(bytes, offset);
    }

    public static int readInt32(byte[] bytes, int offset) {
        return toInt32(bytes, offset);
    }

    public static int reverseBytes(int value) {
        return Integer.reverseBytes(value);
    }

    // ---- Base64 ----

    public static String toBase64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    public static String toBase64(byte[] bytes, int offset, int length) {
        byte[] part = new byte[length];
        System.arraycopy(bytes, offset, part, 0, length);
        return Base64.getEncoder().encodeToString(part);
    }

    public static String encodeBase64(byte[] bytes) {
        return toBase64(bytes);
    }

    /** Convert.FromBase64String: white space inside is ignored. */
    public static byte[] fromBase64(String text) {
        checkNotNull(text, "s");
        return Base64.getMimeDecoder().decode(text);
    }

    public static byte[] decodeBase64(String text) {
        return fromBase64(text);
    }

    public static byte[] decode(String text) {
        return fromBase64(text);
    }

    // ---- streams ----

    /** The rest of the stream, from its position to its end. */
    public static byte[] readAllBytes(DataStream stream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[81920];
        int n;
        while ((n = stream.read(buffer, 0, buffer.length)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static byte[] readAllBytes(InputStream stream) {
        try {
            return stream.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** MemoryStream.ToArray: the whole content whatever the position, which is kept. */
    public static byte[] toByteArray(DataStream stream) {
        long position = stream.getPosition();
        stream.setPosition(0);
        try {
            return readAllBytes(stream);
        } finally {
            stream.setPosition(position);
        }
    }

    public static byte[] toBytes(DataStream stream) {
        return toByteArray(stream);
    }

    public static byte[] readAll(DataStream stream) {
        return readAllBytes(stream);
    }

    /** Stream.CopyTo: from the source's position to its end. */
    public static void copyStream(DataStream source, DataStream target) {
        byte[] buffer = new byte[81920];
        int n;
        while ((n = source.read(buffer, 0, buffer.length)) > 0) {
            target.write(buffer, 0, n);
        }
    }

    public static void copyStream(InputStream source, OutputStream target) {
        try {
            source.transferTo(target);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void copyTo(DataStream source, DataStream target) {
        copyStream(source, target);
    }

    /** True when at least {@code count} bytes are left after the position. */
    public static boolean canRead(DataStream stream, long count) {
        return stream.getLength() - stream.getPosition() >= count;
    }

    public static boolean hasBytesLeft(DataStream stream, long count) {
        return canRead(stream, count);
    }

    public static <K, V> V get(Map<K, V> map, K key, V defaultValue) {
        return getOrDefault(map, key, defaultValue);
    }

    public static double checkInRange(double value, double min, double max, String name) {
        return checkRange(value, min, max, name);
    }

    public static double checkArgumentRange(double value, double min, double max, String name) {
        return checkRange(value, min, max, name);
    }

    /** ArgumentOutOfRangeException unless the value is greater than zero. */
    public static int checkPositive(int value, String name) {
        if (value <= 0) {
            throw new ArgumentOutOfRangeException(name, Integer.valueOf(value), "The value must be positive.");
        }
        return value;
    }

    public static int validatePositive(int value, String name) {
        return checkPositive(value, name);
    }

    /** ArgumentOutOfRangeException when the value is below zero. */
    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException(name, Integer.valueOf(value), "The value must not be negative.");
        }
        return value;
    }

    public static boolean isNullOrEmpty(RectF rect) {
        return rect == null || rect.isEmpty();
    }

    public static StringBuilder appendChar(StringBuilder sb, CharSequence value) {
        return sb.append(value);
    }

    public static StringBuilder appendAll(StringBuilder sb, CharSequence other) {
        return sb.append(other);
    }

    /** Replaces the whole content of the builder. */
    public static StringBuilder assignText(StringBuilder sb, String text) {
        sb.setLength(0);
        return sb.append(text);
    }

    public static int toIntValue(Object value) {
        return asInt(value);
    }

    public static Boolean boxed(boolean value) {
        return Boolean.valueOf(value);
    }

    public static Double valueOf(double value) {
        return Double.valueOf(value);
    }

    public static Double wrapDouble(double value) {
        return Double.valueOf(value);
    }

    public static double pow(double value, int exponent) {
        return Math.pow(value, exponent);
    }

    /** Smallest power of two not below the value (1 for values up to 1). */
    public static int ceilPowerOfTwo(int value) {
        if (value <= 1) {
            return 1;
        }
        return Integer.highestOneBit(value - 1) << 1;
    }

    public static int bitCount(int value) {
        return Integer.bitCount(value);
    }

    /** Ratios (crop fractions and the like) in 16.16 fixed point. */
    public static int convertRatio(double value) {
        return toFixed(value);
    }

    /** Degrees to DrawingML angle units (60000 per degree), rounded. */
    public static int toAngleUnits(double degrees) {
        return roundToInt(degrees * 60000.0);
    }

    /** A color channel (0-255) as a fraction of full intensity (0-1). */
    public static double toUnitChannel(int channel) {
        return channel / 255.0;
    }

    /** A fraction of full intensity back to a color channel, clamped to 0-255 and rounded. */
    public static int fromUnitChannel(double value) {
        return roundToInt(Math.max(0.0, Math.min(1.0, value)) * 255.0);
    }

    /** Points to centimetres (2.54 cm per inch of 72 points). */
    public static double toCentimeters(double points) {
        return points / 72.0 * 2.54;
    }

    /** A length in pixels at {@code oldDpi} to whole pixels at {@code newDpi}. */
    public static int pixelToNewDpi(double value, double oldDpi, double newDpi) {
        return roundToInt(value * newDpi / oldDpi);
    }

    public static long packLong(int low, int high) {
        return pack(low, high);
    }

    public static long makePoint(int x, int y) {
        return pack(x, y);
    }

    /** Packed center of a rectangle: the X float bits low, the Y float bits high. */
    public static long getCenter(RectF rect) {
        return pack(rect.getLeft() + rect.getWidth() / 2.0f, rect.getTop() + rect.getHeight() / 2.0f);
    }

    /** The bounding box of rect turned by degrees about its centre; a zero angle gives rect itself. */
    public static RectF rotateRect(RectF rect, float degrees) {
        if (degrees == 0.0f) {
            return rect;
        }
        double radians = Math.toRadians(degrees);
        double cos = Math.abs(Math.cos(radians));
        double sin = Math.abs(Math.sin(radians));
        float width = (float)(rect.getWidth() * cos + rect.getHeight() * sin);
        float height = (float)(rect.getWidth() * sin + rect.getHeight() * cos);
        float centerX = rect.getLeft() + rect.getWidth() / 2.0f;
        float centerY = rect.getTop() + rect.getHeight() / 2.0f;
        return new RectF(centerX - width / 2.0f, centerY - height / 2.0f, width, height);
    }

    /** The colour at amount (0 = from, 1 = to) on the straight line between two colours, channel by channel. */
    public static ColorValue2 blend(ColorValue2 from, ColorValue2 to, float amount) {
        return ColorValue2.fromArgb(blendChannel(from.getAlpha(), to.getAlpha(), amount),
                blendChannel(from.getRed(), to.getRed(), amount), blendChannel(from.getGreen(), to.getGreen(), amount),
                blendChannel(from.getBlue(), to.getBlue(), amount));
    }

    private static int blendChannel(int from, int to, float amount) {
        return Math.max(0, Math.min(255, Math.round(from + (to - from) * amount)));
    }

    /** Moves the stream on to the next multiple of align; no move when it already stands on one. */
    public static void alignPosition(DataStream stream, int align) {
        long rest = stream.getPosition() % align;
        if (rest > 0) {
            stream.seek(align - rest, 1);
        }
    }

    public static long packCenter(RectF rect) {
        return getCenter(rect);
    }

    /** Packed top-left corner of a rectangle. */
    public static long getLocation(RectF rect) {
        return pack(rect.getLeft(), rect.getTop());
    }

    /** The rectangle shrunk by {@code amount} on each side. */
    public static RectF inset(RectF rect, float amount) {
        return RectF.fromLTRB(rect.getLeft() + amount, rect.getTop() + amount, rect.getRight() - amount, rect.getBottom() - amount);
    }

    /** Whether the packed float point (X low, Y high) lies in the rectangle. */
    public static boolean contains(RectF rect, long point) {
        return rect.contains(Float.intBitsToFloat((int) point), Float.intBitsToFloat((int) (point >>> 32)));
    }

    /** An option pair: the engine bit low, the public option bit high. */
    public static long mask(int engineBit, int optionBit) {
        return pack(engineBit, optionBit);
    }

    /** Public option bits to engine bits through {@link #mask} pairs. */
    public static int toOptionBits(int options, long[] masks) {
        int bits = 0;
        for (long pair : masks) {
            if ((options & (int) (pair >>> 32)) != 0) {
                bits |= (int) pair;
            }
        }
        return bits;
    }

    /** Engine bits back to public option bits through {@link #mask} pairs. */
    public static int unmask(int bits, long[] masks) {
        int options = 0;
        for (long pair : masks) {
            if ((bits & (int) pair) != 0) {
                options |= (int) (pair >>> 32);
            }
        }
        return options;
    }

    public static byte[] copy(byte[] data) {
        return data == null ? null : data.clone();
    }

    public static byte[] copyBytes(byte[] data) {
        return copy(data);
    }

    public static int readInt(byte[] bytes, int offset) {
        return toInt32(bytes, offset);
    }

    /** A little-endian 16-bit value (.NET BitConverter.ToInt16), like readInt. */
    public static short readShort(byte[] bytes, int offset) {
        return (short) ((bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8);
    }

    /** Hexadecimal digits (two per byte) to bytes. */
    public static byte[] decodeHex(String text) {
        checkNotNull(text, "text");
        if ((text.length() & 1) != 0) {
            throw new ArgumentException("The hex string must have an even length.", "text");
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(text.charAt(2 * i), 16);
            int lo = Character.digit(text.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new ArgumentException("The string is not hexadecimal.", "text");
            }
            bytes[i] = (byte) (hi << 4 | lo);
        }
        return bytes;
    }

    /** char.ConvertToUtf32(s, index). */
    public static int codePointAt(String text, int index) {
        return text.codePointAt(index);
    }

    /** char.ConvertFromUtf32. */
    public static String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    public static String toCodePointString(int codePoint) {
        return codePointToString(codePoint);
    }

    public static String toCharString(int codePoint) {
        return codePointToString(codePoint);
    }

    public static int toCodePoint(char high, char low) {
        return Character.toCodePoint(high, low);
    }

    public static boolean isSurrogate(int ch) {
        return ch >= 0xD800 && ch <= 0xDFFF;
    }

    public static boolean isValidCodePoint(int codePoint) {
        return Character.isValidCodePoint(codePoint) && !isSurrogate(codePoint);
    }

    // Unicode non-characters of the BMP: U+FDD0..U+FDEF, U+FFFE and U+FFFF.
    public static boolean isNonCharacter(char ch) {
        return (ch >= '\uFDD0' && ch <= '\uFDEF') || (ch & 0xFFFE) == 0xFFFE;
    }

    public static boolean isDigit(char ch) {
        return Character.isDigit(ch);
    }

    public static boolean isIdeograph(char ch) {
        return Character.isIdeographic(ch);
    }

    // A char that does not fit in one byte (beyond Latin-1).
    public static boolean isWideChar(char ch) {
        return ch > 0xFF;
    }

    public static byte[] readAllBytes(String fileName) {
        try {
            return Files.readAllBytes(Paths.get(fileName));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static boolean canRead(BinaryReader2 reader, long count) {
        return canRead(reader.getBaseStream(), count);
    }

    public static boolean hasBytesLeft(BinaryReader2 reader, long count) {
        return canRead(reader.getBaseStream(), count);
    }

    public static boolean hasRemaining(BinaryReader2 reader, long count) {
        return canRead(reader.getBaseStream(), count);
    }

    public static boolean hasBytes(BinaryReader2 reader, long count) {
        return canRead(reader.getBaseStream(), count);
    }

    public static InputStream toInputStream(DataStream stream) {
        return stream.toInputStream();
    }

    public static boolean matches(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** LCID's primary language test, as {@link #isPrimaryLanguage}. */
    public static boolean matches(int lcid, int primaryLanguage) {
        return isPrimaryLanguage(lcid, primaryLanguage);
    }

    /** Same length and equal elements in the same order (both null counts as equal). */
    public static boolean sameElements(Iterable<?> a, Iterable<?> b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        Iterator<?> i = a.iterator();
        Iterator<?> j = b.iterator();
        while (i.hasNext() && j.hasNext()) {
            if (!Objects.equals(i.next(), j.next())) {
                return false;
            }
        }
        return !i.hasNext() && !j.hasNext();
    }

    public static boolean equalContents(Iterable<?> a, Iterable<?> b) {
        return sameElements(a, b);
    }

    /** Same packed point (same bits). */
    public static boolean samePoint(long a, long b) {
        return a == b;
    }

    public static boolean isSamePoint(long a, long b) {
        return a == b;
    }

    public static boolean pointsEqual(long a, long b) {
        return a == b;
    }

    private static float xOf(long point) {
        return Float.intBitsToFloat((int) point);
    }

    private static float yOf(long point) {
        return Float.intBitsToFloat((int) (point >>> 32));
    }

    /** Distance between two packed float points (X low, Y high). */
    public static float distance(long a, long b) {
        return (float) Math.sqrt(squaredDistance(a, b));
    }

    public static float computeDistance(long a, long b) {
        return distance(a, b);
    }

    public static double span(long a, long b) {
        return Math.sqrt(squaredDistance(a, b));
    }

    /** Squared distance between two packed float points. */
    public static float distanceSq(long a, long b) {
        return (float) squaredDistance(a, b);
    }

    private static double squaredDistance(long a, long b) {
        double dx = (double) xOf(b) - xOf(a);
        double dy = (double) yOf(b) - yOf(a);
        return dx * dx + dy * dy;
    }

    /** The packed float point {@code length} away from {@code from} on the way to {@code to}. */
    public static long moveTowards(long from, long to, float length) {
        double d = span(from, to);
        if (d == 0) {
            return from;
        }
        double t = length / d;
        return pack((float) (xOf(from) + (xOf(to) - xOf(from)) * t), (float) (yOf(from) + (yOf(to) - yOf(from)) * t));
    }

    public static long pointAlong(long from, long to, float length) {
        return moveTowards(from, to, length);
    }

    /** Base64 text to bytes. */
    public static byte[] toBytes(String base64) {
        return fromBase64(base64);
    }

    /** An int as 4 little-endian bytes. */
    public static byte[] toBytes(int value) {
        return intToBytes(value);
    }

    /** Opens the file with a FileMode and a FileAccess (as FileDictionarySource lists them). */
    public static FileDictionarySource openFile(String path, int mode, int access) {
        return new FileDictionarySource(path, mode, access);
    }

    /** File.OpenRead: an existing file, for reading. */
    public static FileDictionarySource openRead(String path) {
        return new FileDictionarySource(path, 3, 1);
    }

    /** File.OpenWrite: the file, made when missing, for writing from its start (not truncated). */
    public static FileDictionarySource openWrite(String path) {
        return new FileDictionarySource(path, 4, 2);
    }

    /** File.Create: a new or emptied file, for reading and writing. */
    public static FileDictionarySource createFile(String path) {
        return new FileDictionarySource(path, 2, 3);
    }

    /** Runs the static initializer of the class if it has not run yet (.NET RuntimeHelpers.RunClassConstructor). */
    public static void ensureInitialized(Class<?> type) {
        try {
            Class.forName(type.getName(), true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when the closed polygon of packed float points (x low, y high) runs clockwise on a page
     * whose y axis points down, i.e. its shoelace sum is positive; a degenerate polygon is false.
     */
    public static boolean isClockwise(long[] points) {
        double sum = 0.0;
        for (int i = 0; i < points.length; i++) {
            long p = points[i];
            long q = points[(i + 1) % points.length];
            sum += (double) xOf(p) * yOf(q) - (double) xOf(q) * yOf(p);
        }
        return sum > 0.0;
    }

    /** The smallest rectangle that holds every packed point (x low, y high, as PointFactory packs them). */
    public static RectF boundsOf(long[] points) {
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (long p : points) {
            float x = Float.intBitsToFloat((int) p);
            float y = Float.intBitsToFloat((int) (p >>> 32));
            left = Math.min(left, x);
            top = Math.min(top, y);
            right = Math.max(right, x);
            bottom = Math.max(bottom, y);
        }
        return points.length == 0 ? RectF.empty() : RectF.fromLTRB(left, top, right, bottom);
    }

    /** A boolean as the int an int-valued table stores (1 or 0, as .NET Convert.ToInt32). */
    public static int boxBoolean(boolean value) {
        return value ? 1 : 0;
    }

    /** The boolean an int-valued table stored with boxBoolean (non-zero is true, as .NET Convert.ToBoolean). */
    public static boolean unboxBoolean(int value) {
        return value != 0;
    }

    /** The packed int point (x low, y high, as packInts packs it) as a Point. */
    public static java.awt.Point toPoint(long packed) {
        return new java.awt.Point((int) packed, (int) (packed >> 32));
    }

    /** The Point packed as two ints (x low, y high). */
    public static long packPoint(java.awt.Point point) {
        return pack(point.x, point.y);
    }
}
