package com.belvovio.editor.internal.support.internal;

/**
 * The layout engine's float point packed in a long, as MapUtil.pack lays it out: the bits of X in
 * the low 32 bits, the bits of Y in the high 32 bits. Callers read X inline as
 * Float.intBitsToFloat((int) p); the one-argument readers here give Y.
 */
public final class PointFactory {

    private PointFactory() {
    }

    // ---- making a point

    public static long pack(float x, float y) {
        return MapUtil.pack(x, y);
    }

    public static long create(float x, float y) {
        return pack(x, y);
    }

    public static long packPoint(float x, float y) {
        return pack(x, y);
    }

    public static long of(float x, float y) {
        return pack(x, y);
    }

    public static long make(float x, float y) {
        return pack(x, y);
    }

    public static long createPoint(float x, float y) {
        return pack(x, y);
    }

    public static long toPoint(float x, float y) {
        return pack(x, y);
    }

    public static long pointOf(float x, float y) {
        return pack(x, y);
    }

    public static long fromFloat(float x, float y) {
        return pack(x, y);
    }

    public static long packFloats(float x, float y) {
        return pack(x, y);
    }

    public static long toLong(float x, float y) {
        return pack(x, y);
    }

    /** The point with the X of p and the given Y. */
    public static long withY(long p, float y) {
        return pack(Float.intBitsToFloat((int) p), y);
    }

    // ---- reading Y

    public static float getY(long p) {
        return Float.intBitsToFloat((int) (p >>> 32));
    }

    public static float unpackY(long p) {
        return getY(p);
    }

    public static float toFloat(long p) {
        return getY(p);
    }

    public static float yOf(long p) {
        return getY(p);
    }

    public static float highFloat(long p) {
        return getY(p);
    }

    public static float getYFloat(long p) {
        return getY(p);
    }

    public static float getPointY(long p) {
        return getY(p);
    }

    public static float extractY(long p) {
        return getY(p);
    }

    public static float upperFloat(long p) {
        return getY(p);
    }

    public static float pointX(long p) {
        return getY(p);
    }

    public static float unpackX(long p) {
        return getY(p);
    }

    public static float getCoordinate(long p) {
        return getY(p);
    }

    public static float coordinate(long p) {
        return getY(p);
    }

    public static float toValue(long p) {
        return getY(p);
    }

    public static float transformY(long p) {
        return getY(p);
    }

    public static float getExtra(long p) {
        return getY(p);
    }

    public static float getScale(long p) {
        return getY(p);
    }

    public static float extractOffset(long p) {
        return getY(p);
    }

    public static float fromFixed(long p) {
        return getY(p);
    }

    // ---- tests

    /** PointF.IsEmpty: both coordinates are 0. */
    public static boolean isEmpty(long p) {
        return Float.intBitsToFloat((int) p) == 0f && getY(p) == 0f;
    }

    public static boolean isOrigin(long p) {
        return isEmpty(p);
    }

    /** PointF equality: the same X and the same Y. */
    public static boolean areEqual(long a, long b) {
        return Float.intBitsToFloat((int) a) == Float.intBitsToFloat((int) b) && getY(a) == getY(b);
    }

    public static boolean equalBits(long a, long b) {
        return areEqual(a, b);
    }

    public static boolean pointsEqual(long a, long b) {
        return areEqual(a, b);
    }
}
