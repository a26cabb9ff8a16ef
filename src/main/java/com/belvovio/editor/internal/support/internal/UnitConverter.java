/*
 * Builds a pair of floats into one long through MapUtil.pack and reads values back out by
 * reinterpreting 32-bit halves of that long as float bits. The many-named one-argument readers all
 * end in getHeight, and the many-named two-argument makers all end in pack, so the bit layout
 * lives in those two places only. The tests compare the decoded floats rather than the raw bits,
 * so their results follow float equality, not bit equality. No state is kept; every member is
 * static.
 */
package com.belvovio.editor.internal.support.internal;

/**
 * The layout engine's float size (or point, or pair) packed in a long, as MapUtil.pack lays it
 * out: the bits of the first value (width, X) in the low 32 bits, the second (height, Y) in the
 * high 32 bits. Callers read the first inline as Float.intBitsToFloat((int) p); the
 * one-argument readers here give the second.
 */
public final class UnitConverter {

    /**
     * The class has only static members, and the private constructor keeps it from being
     * instantiated.
     */
    private UnitConverter() {
    }

    // ---- making a pair

    public static long pack(float width, float height) {
        // Every two-argument maker in this class passes its arguments here in the same order, so
        // the first argument always lands where readers take the first value and the second where
        // getHeight reads.
        return MapUtil.pack(width, height);
    }

    public static long packSize(float width, float height) {
        return pack(width, height);
    }

    public static long createSize(float width, float height) {
        return pack(width, height);
    }

    public static long toSize(float width, float height) {
        return pack(width, height);
    }

    public static long toSizeKey(float width, float height) {
        return pack(width, height);
    }

    public static long encodeSize(float width, float height) {
        return pack(width, height);
    }

    public static long toPoint(float x, float y) {
        return pack(x, y);
    }

    public static long packFloats(float first, float second) {
        return pack(first, second);
    }

    public static long packOffset(float x, float y) {
        return pack(x, y);
    }

    public static long create(float width, float height) {
        return pack(width, height);
    }

    public static long combine(float first, float second) {
        return pack(first, second);
    }

    public static long of(float width, float height) {
        return pack(width, height);
    }

    public static long toEmu(float first, float second) {
        return pack(first, second);
    }

    public static long pixelsToEmu(float first, float second) {
        return pack(first, second);
    }

    public static long toFixed(float first, float second) {
        return pack(first, second);
    }

    public static long computeSize(float first, float second) {
        return pack(first, second);
    }

    public static long fromUnits(float first, float second) {
        return pack(first, second);
    }

    // ---- reading the second value (height, Y)

    public static float getHeight(long p) {
        // The shift moves the high 32 bits down, the cast keeps them as an int, and intBitsToFloat
        // reads them as a float. For example, a pair whose second value is 1.0f has 0x3F800000 in
        // its high half, so p >>> 32 gives 0x3F800000, which is read back as 1.0f.
        return Float.intBitsToFloat((int) (p >>> 32));
    }

    public static float unpackY(long p) {
        return getHeight(p);
    }

    public static float unpackHeight(long p) {
        return getHeight(p);
    }

    public static float unpackWidth(long p) {
        return getHeight(p);
    }

    public static float getHighFloat(long p) {
        return getHeight(p);
    }

    public static float getY(long p) {
        return getHeight(p);
    }

    public static float getHighPart(long p) {
        return getHeight(p);
    }

    public static float getHighWord(long p) {
        return getHeight(p);
    }

    public static float toFloat(long p) {
        return getHeight(p);
    }

    public static float toPoints(long p) {
        return getHeight(p);
    }

    public static float emuToPoints(long p) {
        return getHeight(p);
    }

    public static float toUnits(long p) {
        return getHeight(p);
    }

    public static float convert(long p) {
        return getHeight(p);
    }

    public static float heightOf(long p) {
        return getHeight(p);
    }

    public static float getHeightFloat(long p) {
        return getHeight(p);
    }

    public static float highBitsToFloat(long p) {
        return getHeight(p);
    }

    public static float toHighFloat(long p) {
        return getHeight(p);
    }

    public static float highFloat(long p) {
        return getHeight(p);
    }

    public static float unpackFloat(long p) {
        return getHeight(p);
    }

    public static float longToFloat(long p) {
        return getHeight(p);
    }

    public static float unpack(long p) {
        return getHeight(p);
    }

    public static float unpack2(long p) {
        return getHeight(p);
    }

    public static float getDimension(long p) {
        return getHeight(p);
    }

    public static float measure(long p) {
        return getHeight(p);
    }

    public static float convertToPoints(long p) {
        return getHeight(p);
    }

    public static float convertUnits(long p) {
        return getHeight(p);
    }

    public static float extractOffset(long p) {
        return getHeight(p);
    }

    public static float fromHandle(long p) {
        return getHeight(p);
    }

    public static float unitScale(long p) {
        return getHeight(p);
    }

    // ---- tests

    /** The pair as a point: the first value as X, the second as Y. */
    public static java.awt.geom.Point2D.Float toPointF(long p) {
        // The cast (int) p keeps only the low 32 bits, which is how the first value is read.
        return new java.awt.geom.Point2D.Float(Float.intBitsToFloat((int) p), getHeight(p));
    }

    /** SizeF.IsEmpty: both values are 0. */
    public static boolean isEmpty(long p) {
        // Because the check uses float ==, a half holding -0f counts as 0 and a half holding NaN
        // never does, so a NaN pair is never empty.
        return Float.intBitsToFloat((int) p) == 0f && getHeight(p) == 0f;
    }

    /**
     * Like isZeroSize and isZeroPacked below, this gives the same answer as isEmpty.
     */
    public static boolean isEmptySize(long p) {
        return isEmpty(p);
    }

    public static boolean isZeroSize(long p) {
        return isEmpty(p);
    }

    public static boolean isZeroPacked(long p) {
        return isEmpty(p);
    }

    /** SizeF equality: the same first and the same second value. */
    public static boolean sizeEquals(long a, long b) {
        // Comparing decoded floats means 0f and -0f in the same slot compare equal, while two
        // pairs with identical NaN bits compare unequal, unlike a plain comparison of the longs.
        return Float.intBitsToFloat((int) a) == Float.intBitsToFloat((int) b) && getHeight(a) == getHeight(b);
    }
}
