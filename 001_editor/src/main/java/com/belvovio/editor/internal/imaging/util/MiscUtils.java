/*
 * Static helpers shared across the imaging code, grouped by concern: NaN- and infinity-aware float
 * and double equality, which the array comparisons reuse; clamping; packing RGB colors into a long
 * with red in the low byte; swapping the 32-bit halves of a date's binary form; boxed-list to
 * primitive-array conversion; building escaped file URIs; and zero-terminated string I/O. Nothing
 * is stored between calls. The three static tables and flags are filled once when the class loads
 * and are only read afterwards.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.metrics.PlatformPaths;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.dotnet.System2.Predicate2;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

/**
 * Miscellaneous utility methods.
 */
public class MiscUtils
{
    /**
     * Computed once at class load and only read through isNotJava8OpenJdk, so later changes to
     * system properties are not seen.
     */
    private static final boolean java8OpenJdk = detectJava8OpenJdk();

    /**
     * Both separator styles are trimmed from each end by normalizePath.
     */
    private static final char[] pathSeparators = {'/', '\\'};

    /**
     * Unlike ==, two NaNs count as equal. Two infinities are equal only when their signs match, so
     * (+inf, -inf) gives false. All other values use plain ==, so 0.0f and -0.0f are equal.
     */
    public static boolean equalsFloat(float a, float b)
    {
        float f1 = (float) a ;
        boolean boolean1 = SingleUtils.isNaN(f1);
        float f2 = (float) b ;
        boolean boolean2 = SingleUtils.isNaN(f2);
        // Exactly one operand is NaN, which can never match.
        if ((boolean1 == boolean2))
        {
            if (boolean1)
                return true;
            boolean1 = SingleUtils.isInfinity(f1);
            boolean2 = SingleUtils.isInfinity(f2);
            if ((boolean1 == boolean2))
            {
                // Both infinite: compare only the sign flags, 0 for positive and 1 for negative.
                if (boolean1)
                    return ((((float) a < 0) ? 1 : 0) == (((float) b < 0) ? 1 : 0));
                else
                    return ((float) a == (float) b);
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }

    }

    /**
     * Same rules as equalsFloat, applied to double: NaN matches NaN and infinities must share a
     * sign.
     */
    public static boolean equalsDouble(double a, double b)
    {
        double f1 = (double) a ;
        boolean boolean1 = DoubleUtils.isNaN(f1);
        double f2 = (double) b ;
        boolean boolean2 = DoubleUtils.isNaN(f2);
        if ((boolean1 == boolean2))
        {
            if (boolean1)
                return true;
            boolean1 = DoubleUtils.isInfinity(f1);
            boolean2 = DoubleUtils.isInfinity(f2);
            if ((boolean1 == boolean2))
            {
                if (boolean1)
                    return ((((double) a < 0) ? 1 : 0) == (((double) b < 0) ? 1 : 0));
                else
                    return ((double) a == (double) b);
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * Null equals only null. Otherwise a.equals(b) decides alone, so an asymmetric equals on a's
     * type sets the result.
     */
    public static boolean equalsObject(Object a, Object b)
    {
        if ((a == null && b == null))
            return true;
        if (a == null)
            return false;
        return a.equals(b);
    }

    /**
     * Two null arrays are equal and one null array is not. Elements go through equalsFloat, so NaN
     * in the same slot of both arrays still counts as equal. The loop stops at the first mismatch.
     */
    public static boolean equalsFloatArray(float[] a, float[] b)
    {
        if ((a == null && b == null))
            return true;
        else if ((a != null && b != null))
        {
            if (a.length != b.length)
                return false;
            boolean isEqual = true;
            for (int i = 0; i < a.length; i++)
            {
                if (!equalsFloat(a[i], b[i]))
                {
                    isEqual = false;
                    break;
                }
            }
            return isEqual;
        }
        else
        {
            return false;
        }
    }

    /**
     * Same null and length rules as equalsFloatArray, with elements compared by equalsObject and a
     * return at the first mismatch.
     */
    public static <T> boolean equalsArray(T[] a, T[] b)
    {
        if ((a == null && b == null))
            return true;
        else if ((a != null && b != null))
        {
            if (a.length != b.length)
                return false;
            for (int i = 0; i < a.length; i++)
            {
                if (!equalsObject(a[i], b[i]))
                    return false;
            }
            return true;
        }
        else
        {
            return false;
        }

    }

    /**
     * Expects min <= max. If min > max, values below min give min and every other value gives max.
     */
    public static int clampInt(int value, int min, int max)
    {
        int ret = value;
        if (ret < min)
            ret = min;
        else if (ret > max)
            ret = max;
        return ret;
    }

    /**
     * A NaN value fails both comparisons and is returned unchanged.
     */
    public static float clampFloat(float value, float min, float max)
    {
        float ret = value;
        if (ret < min)
            ret = min;
        else if (ret > max)
            ret = max;
        return ret;
    }

    public static double clampDouble(double value, double min, double max)
    {
        double ret = value;
        if (ret < min)
            ret = min;
        else if (ret > max)
            ret = max;
        return ret;
    }

    /**
     * Red comes from bits 0-7, green from 8-15 and blue from 16-23, and higher bits are ignored.
     * For example, 0xFF8040 gives r=0x40, g=0x80, b=0xFF.
     */
    public static Color2 colorFromLong(long arg)
    {
        int r = (int) arg & 0xFF;
        int g = (int) (arg >> 8) & 0xFF;
        int b = (int) (arg >> 16) & 0xFF;
        return Color2.fromRgb(r, g, b);
    }

    public static int unsignedInt(int value)
    {
        if (value >= 0)
            return value;
        return 0x10000 + value;
    }

    /**
     * Maps negative shorts to 0..65535 by adding 65536, so -1 becomes 65535 and -32768 becomes
     * 32768.
     */
    public static int unsignedShort(short value)
    {
        if (value >= 0)
            return value;
        return 0x10000 + value;
    }

    /**
     * Same byte layout as colorFromLong, with alpha given separately instead of taken from the
     * long.
     */
    public static Color2 colorWithAlpha(int alpha, long arg)
    {
        int r = (int) arg & 0xFF;
        int g = (int) (arg >> 8) & 0xFF;
        int b = (int) (arg >> 16) & 0xFF;
        return Color2.fromArgb(alpha, r, g, b);
    }

    /**
     * Inverse of colorFromLong: blue goes to bits 16-23, green to 8-15 and red to 0-7, and alpha
     * is dropped. R=0x40, G=0x80, B=0xFF gives 0xFF8040.
     */
    public static long colorToLong(Color2 color)
    {
        long length1 = 0;
        long tempVar = ((((color.getB() & 0xFF) << 16) | ((color.getG() & 0xFF) << 8))) & (long) 0xFFFFFFFFL ;
        length1 = (tempVar | (color.getR() & 0xFF)) & (long) 0xFFFFFFFFL;
        return length1;
    }

    /**
     * Exchanges the two 32-bit halves of the binary date value. The mask after the arithmetic
     * shift keeps sign bits out, so 0x1111111122222222 becomes 0x2222222211111111.
     */
    public static long toSwappedLong(DateTimeValue value)
    {
        long val = value.toBinary();
        return ((val & (long) 0xFFFFFFFFL) << 32) | ((val >> 32) & (long) 0xFFFFFFFFL);
    }

    /**
     * Applies the same half swap again, which undoes toSwappedLong, before rebuilding the date.
     */
    public static DateTimeValue fromSwappedLong(long value)
    {
        return DateTimeValue.fromBinary((((value & (long) 0xFFFFFFFFL) << 32) | ((value >> 32) & (long) 0xFFFFFFFFL)));
    }

    /**
     * Returns the first index where the predicate holds. It returns -1 for a null array, an empty
     * array or no match, and the predicate is never called on an empty array.
     */
    public static <T> int indexOf(T[] array, Predicate2<T> predicate)
    {
        if (array == null || array.length == 0)
            return -1;
        for (int i = 0; i < array.length; i++)
        {
            if (predicate.invoke(array[i]))
                return i;
        }
        return -1;
    }

    public static void fillBytes(byte[] bytes, byte value)
    {
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = value;
    }

    public static void fillLongs(long[] longs, long value)
    {
        for (int i = 0; i < longs.length; i++)
            longs[i] = value;
    }

    public static String toFileUri(String filePath)
    {
        try
        {
            Uri path = new Uri(filePath);
            if (!path.isFile())
                return path.getAbsoluteUri();
            TextBuilder2 sb = new TextBuilder2("file:///");

            String localPath = path.getLocalPath();

            for (int i = 0; i < localPath.length(); i++)
            {
                char ch = localPath.charAt(i);
                // Only codes below 128 are looked up, which keeps the index inside the 128-entry
                // table. Higher characters are copied without escaping.
                if ((ch & (long) 0xFFFFFFFFL) < 128L)
                {
                    if (invalidUriChars[ch])
                        sb.append(StringHelper.format("%{0:x2}", new Object[]{Long.valueOf(ch)}));
                    else
                        sb.append(ch);
                }
                else
                    sb.append(ch);
            }
            String resultUri = sb.toString();
            if (PlatformPaths.isPlatformTypeOne && resultUri.contains("////"))
                resultUri = resultUri.replace("////", "///");

            return resultUri;
        }
        catch (RuntimeException ex) {ignoreException(ex); }
        return filePath;
    }

    /**
     * Each source bitmap is disposed in finally, even when its conversion throws, so the input
     * bitmaps cannot be used afterwards. If element i throws, the elements after it are neither
     * converted nor disposed.
     */
    public static BufferedImage[] toBufferedImages(RasterBitmap[] images)
    {
        BufferedImage res[] = new BufferedImage[images.length];
        for (int i = 0; i < images.length; i++)
        {
            try
            {
                res[i] = RasterBitmap.toBufferedImage(images[i]);
            }
            finally
            {
                if (images[i] != null)
                    images[i].dispose();
            }
        }
        return res;
    }

    /**
     * A 128-entry table indexed by character code. Only the codes passed to flagsOf are true, and
     * toFileUri percent-escapes exactly those.
     */
    private static final boolean[] invalidUriChars = flagsOf(0x80, 0x20, 0x23, 0x25, 0x26, 0x5B, 0x5D, 0x5E, 0x60, 0x7B, 0x7D, 0x7F);

    /**
     * Creates length false entries and sets each listed index to true. An index at or beyond
     * length throws ArrayIndexOutOfBoundsException.
     */
    private static boolean[] flagsOf(int length, int... true_indices)
    {
        boolean[] arr = new boolean[length];
        for (int i = 0; i < true_indices.length; i++)
        {
            arr[true_indices[i]] = true;
        }
        return arr;
    }

    // Counts the set bits in the lower 32 bits of the value.
    public static long bitCount(long v)
    {
        // Bits above 32 are masked off first. Each 2-bit field then holds the count of its own two
        // bits: for v=0xFF, 0xFF - 0x55 = 0xAA.
        long c1 = (long) (((v & (long) 0xFFFFFFFFL) - (((((v & (long) 0xFFFFFFFFL) >> 1) & (long) 0xFFFFFFFFL) & ((long) 0x55555555L & (long) 0xFFFFFFFFL))) & (long) 0xFFFFFFFFL)) ;
        // Adjacent 2-bit counts are summed into 4-bit fields: 0xAA becomes 0x22 + 0x22 = 0x44.
        long c2 = (long) ((((((c1 & (long) 0xFFFFFFFFL) & ((long) 0x33333333L & (long) 0xFFFFFFFFL)) & (long) 0xFFFFFFFFL)) + (((((((c1 & (long) 0xFFFFFFFFL) >> 2) & (long) 0xFFFFFFFFL) & ((long) 0x33333333L & (long) 0xFFFFFFFFL))) & (long) 0xFFFFFFFFL)) & (long) 0xFFFFFFFFL)) ;
        // Adjacent nibbles are summed into one count per byte, and the mask clears the leftover
        // high nibbles: 0x44 + 0x04 = 0x48, masked to 0x08.
        long c3 = (long) ((((((c2 & (long) 0xFFFFFFFFL) + (((c2 & (long) 0xFFFFFFFFL) >> 4) & (long) 0xFFFFFFFFL)) & (long) 0xFFFFFFFFL) & ((long) 0xF0F0F0FL & (long) 0xFFFFFFFFL)) & (long) 0xFFFFFFFFL)) ;
        // Multiplying by 0x01010101 adds all four byte counts into the top byte: 0x08 becomes
        // 0x08080808.
        long c4 = (long) ((((c3 * (long) 0x1010101L) & (long) 0xFFFFFFFFL)) & (long) 0xFFFFFFFFL) ;
        // The top byte holds the total, so 0x08080808 >> 24 = 8 set bits for 0xFF.
        return ((((c4 >> 24) & (long) 0xFFFFFFFFL)) & (long) 0xFFFFFFFFL) ;
    }

    /**
     * Each element is unboxed as a long and narrowed to int, keeping only its low 32 bits.
     */
    public static int[] toIntArrayFromLongs(Array2 arr)
    {
        int[] ret = new int[arr.size()];
        for (int i = 0; i < ret.length; i++)
        {
            ret[i] = (int) ((long) arr.getValue(i));
        }
        return ret;
    }

    /**
     * Each item is unboxed into the new array, so a null element throws NullPointerException. The
     * same holds for the other list conversions below.
     */
    public static char[] toCharArray(List<Character> arr)
    {
        char[] ret = new char[arr.size()];
        for (int i = 0; i < ret.length; i++)
        {
            ret[i] = arr.get_Item(i);
        }
        return ret;
    }

    public static byte[] toByteArray(List<Byte> arr)
    {
        byte[] ret = new byte[arr.size()];
        for (int i = 0; i < ret.length; i++)
        {
            ret[i] = arr.get_Item(i);
        }
        return ret;
    }

    public static int[] toIntArray(List<Integer> arr)
    {
        int[] ret = new int[arr.size()];
        for (int i = 0; i < ret.length; i++)
        {
            ret[i] = arr.get_Item(i);
        }
        return ret;
    }

    public static double[] toDoubleArray(List<Double> arr)
    {
        double[] ret = new double[arr.size()];
        for (int i = 0; i < ret.length; i++)
        {
            ret[i] = arr.get_Item(i);
        }
        return ret;
    }

    /**
     * Boxes every byte into a new Byte array of the same length.
     */
    public static Byte[] toBoxedBytes(byte[] bytes)
    {
        Byte[] ret = new Byte[bytes.length];
        for (int i = 0; i < ret.length; i++)
        {
            ret[i] = bytes[i];
        }
        return ret;
    }

    public static float[] toFloatArray(List<Float> arr)
    {
        float[] ret = new float[arr.size()];
        for (int i = 0; i < ret.length; i++)
        {
            ret[i] = arr.get_Item(i);
        }
        return ret;
    }

    public static long[] toLongArray(List<Long> arr)
    {
        long[] ret = new long[arr.size()];
        for (int i = 0; i < ret.length; i++)
        {
            ret[i] = arr.get_Item(i);
        }
        return ret;
    }

    /**
     * A null input gives an empty array, not null. toPoint2DArray mirrors this in the other
     * direction.
     */
    public static PointF2[] toNativePoints(Point2D.Float[] points)
    {
        if (points != null)
        {
            PointF2[] res = new PointF2[points.length];
            for (int i = 0; i < points.length; i++)
            {
                res[i] = PointF2.fromPoint2D(points[i]);
            }
            return res;
        }
        return new PointF2[0];
    }

    public static Point2D.Float[] toPoint2DArray(PointF2[] points)
    {
        if (points != null)
        {
            Point2D.Float[] res = new Point2D.Float[points.length];
            for (int i = 0; i < points.length; i++)
            {
                res[i] = PointF2.toPoint2D(points[i]);
            }
            return res;
        }
        return new Point2D.Float[0];
    }

    /**
     * Reads bytes up to a zero byte, which is consumed but not included. Each byte becomes the
     * char with the same 0-255 code, and there is no length limit.
     */
    public static String readCString(BinaryReader2 reader)
    {
        TextBuilder2 ret = new TextBuilder2();
        byte b = reader.readByte();
        while ((b & 0xFF) != 0)
        {
            ret.append((char) (b & 0xFF));
            b = reader.readByte();
        }
        return ret.toString();
    }

    /**
     * Each char goes through writeChar, and the terminator is always a single zero byte, whatever
     * width writeChar uses.
     */
    public static void writeCString(BinaryWriter writer, String str)
    {
        for (int i = 0; i < str.length(); i++)
        {
            writer.writeChar(str.charAt(i));
        }
        writer.writeByte((byte) 0);
    }

    /**
     * A null or empty path is returned as given. Otherwise every character that CharHelper flags
     * is dropped.
     */
    public static String removeInvalidChars(String path)
    {
        if (!StringHelper.isNullOrEmpty(path))
        {
            TextBuilder2 sb = new TextBuilder2();
            for (int i = 0; i < path.length(); i++)
            {
                char ch = path.charAt(i);
                if (!CharHelper.isInvalidChar(ch))
                    sb.append(ch);
            }
            return sb.toString();
        }
        return path;
    }

    /**
     * Null or empty gives false. Otherwise it returns true at the first flagged character.
     */
    public static boolean containsInvalidChar(String path)
    {
        if (StringHelper.isNullOrEmpty(path))
            return false;
        else
        {
            for (int i = 0; i < path.length(); i++)
            {
                if (CharHelper.isInvalidChar(path.charAt(i)))
                    return true;
            }
            return false;
        }
    }

    /**
     * Always active, independent of JVM assertions. The thrown message is the fixed prefix and a
     * newline followed by message.
     */
    public static void debugAssert(boolean expression, String message)
    {
        if (!expression)
            throw new ApplicationException(StringHelper.concat(new String[]{"Debug assertion failed.\n", message}));
    }

    /**
     * Deliberately ignores the given exception.
     */
    public static void ignoreException(Throwable ex)
    {
    }

    public static boolean isNotJava8OpenJdk()
    {
        if (java8OpenJdk) return false;
        else return true;
    }

    /**
     * True only when the platform flag is set, java.version starts with "1.8." and the VM name
     * starts with "Open". A missing property makes startsWith throw, which is caught and gives
     * false.
     */
    private static boolean detectJava8OpenJdk()
    {
        try
        {
            String osVersion = System.getProperty("java.version");
            String vm = System.getProperty("java.vm.name");
            return PlatformPaths.isPlatformTypeOne && osVersion.startsWith("1.8.") && vm.startsWith("Open");
        }
        catch (Exception e)
        {
            ignoreException(e);
            return false;
        }
    }

    /**
     * Every slot gets its own new Nullable, so no element of the returned array is null.
     */
    public static <T> Nullable<T>[] createArray(Class<T> type, int length)
    {
        Nullable[] array = new Nullable[length];
        for (int i = 0; i < array.length; i++)
            array[i] = new Nullable();
        return (Nullable<T>[])array;
    }

    /**
     * Swaps element 0 of two arrays, letting callers use one-element arrays as swappable holders.
     * Both arrays need at least one element.
     */
    public static <T> void swapFirst(T[] a, T[] b)
    {
        T tmp = a[0];
        a[0] = b[0];
        b[0] = tmp;
    }

    /**
     * Swaps copies rather than the instances, so neither array ends up sharing a Color2 object
     * with the other. A null first element throws.
     */
    public static void swapFirstColor(Color2[] a, Color2[] b)
    {
        Color2 tmp = a[0].copy();
        a[0] = b[0].copy();
        b[0] = tmp;
    }

    /**
     * Decodes the path and trims the '/' and '\' separator characters.
     *
     * @param path
     *            Path to normalize.
     * @return Normalized path.
     */
    public static String normalizePath(String path)
    {
        // Decoding runs before trimming, so separators that only appear once decoded are also
        // trimmed from the ends.
        path = Uri.unescapeDataString(path);
        return StringHelper.trimChars(path, pathSeparators);
    }

    public static String replaceSpacesWithUnderscore(String imageFileName)
    {
        return StringHelper.replace(imageFileName, " ", "_");
    }
}
