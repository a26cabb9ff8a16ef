package com.belvovio.editor.internal.globalization;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * The .NET decimal value: a 96-bit integer scaled by a power of ten from 0 to 28. Equality and
 * order are by value (1.0 equals 1); results beyond +-MAX_VALUE throw ArithmeticException.
 */
public class DecimalNumber implements Comparable<DecimalNumber> {
    private static final int MAX_SCALE = 28;
    private static final BigInteger MAX_UNSCALED = BigInteger.ONE.shiftLeft(96).subtract(BigInteger.ONE);

    public static final DecimalNumber MAX_VALUE = new DecimalNumber(new BigDecimal(MAX_UNSCALED));
    public static final DecimalNumber MIN_VALUE = new DecimalNumber(new BigDecimal(MAX_UNSCALED.negate()));
    public static final DecimalNumber ZERO = new DecimalNumber();

    private BigDecimal value;

    public DecimalNumber() {
        this(BigDecimal.ZERO);
    }

    public DecimalNumber(String value) {
        this(new BigDecimal(value.trim()));
    }

    public DecimalNumber(BigDecimal value) {
        this.value = check(value);
    }

    /** Rounds to at most 28 decimals (half even) and rejects values outside the 96-bit range. */
    private static BigDecimal check(BigDecimal v) {
        if (v.scale() > MAX_SCALE) {
            v = v.setScale(MAX_SCALE, RoundingMode.HALF_EVEN);
        }
        // Drop decimals until the unscaled value fits in 96 bits.
        while (v.unscaledValue().abs().compareTo(MAX_UNSCALED) > 0 && v.scale() > 0) {
            v = v.setScale(v.scale() - 1, RoundingMode.HALF_EVEN);
        }
        if (v.scale() < 0) {
            v = v.setScale(0);
        }
        if (v.unscaledValue().abs().compareTo(MAX_UNSCALED) > 0) {
            throw new ArithmeticException("Value was either too large or too small for a Decimal.");
        }
        return v;
    }

    /** From Decimal.GetBits form: low, middle and high 32 bits of the integer, then the flags (scale at bits 16-23, sign at bit 31). */
    public DecimalNumber(int[] bits) {
        this(fromBits(bits));
    }

    private static BigDecimal fromBits(int[] bits) {
        BigInteger magnitude = BigInteger.valueOf(bits[2] & 0xFFFFFFFFL).shiftLeft(64)
                .or(BigInteger.valueOf(bits[1] & 0xFFFFFFFFL).shiftLeft(32))
                .or(BigInteger.valueOf(bits[0] & 0xFFFFFFFFL));
        int scale = (bits[3] >> 16) & 0xFF;
        if (scale > MAX_SCALE) {
            throw new IllegalArgumentException("Decimal constructor requires an array or span of four valid decimal bytes.");
        }
        return new BigDecimal(bits[3] < 0 ? magnitude.negate() : magnitude, scale);
    }

    public static DecimalNumber valueOf(long value) {
        return fromLong(value);
    }

    public static DecimalNumber valueOf(double value) {
        return fromDouble(value);
    }

    public static DecimalNumber fromInt(int value) {
        return new DecimalNumber(BigDecimal.valueOf(value));
    }

    public static DecimalNumber fromInt32(int value) {
        return fromInt(value);
    }

    public static DecimalNumber fromLong(long value) {
        return new DecimalNumber(BigDecimal.valueOf(value));
    }

    public static DecimalNumber fromInt64(long value) {
        return fromLong(value);
    }

    /** The low 32 bits taken as unsigned. */
    public static DecimalNumber fromUInt32(long value) {
        return fromLong(value & 0xFFFFFFFFL);
    }

    /** The low 16 bits taken as unsigned. */
    public static DecimalNumber fromUInt16(int value) {
        return fromInt(value & 0xFFFF);
    }

    /** Like .NET, keeps at most 15 significant digits of the double. */
    public static DecimalNumber fromDouble(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new ArithmeticException("Value was either too large or too small for a Decimal.");
        }
        return new DecimalNumber(new BigDecimal(value).round(new java.math.MathContext(15, RoundingMode.HALF_EVEN)));
    }

    /** Like .NET, keeps at most 7 significant digits of the float. */
    public static DecimalNumber fromSingle(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            throw new ArithmeticException("Value was either too large or too small for a Decimal.");
        }
        return new DecimalNumber(new BigDecimal(value).round(new java.math.MathContext(7, RoundingMode.HALF_EVEN)));
    }

    public static DecimalNumber fromChar(char value) {
        return fromInt(value);
    }

    public static DecimalNumber fromSByte(byte value) {
        return fromInt(value);
    }

    /** The byte taken as unsigned (0..255). */
    public static DecimalNumber fromByte(byte value) {
        return fromInt(value & 0xFF);
    }

    public static DecimalNumber fromInt16(short value) {
        return fromInt(value);
    }

    /** The long taken as unsigned 64-bit value. */
    public static DecimalNumber fromUInt64(long value) {
        if (value >= 0) {
            return fromLong(value);
        }
        return new DecimalNumber(new BigDecimal(BigInteger.valueOf(value).add(BigInteger.ONE.shiftLeft(64))));
    }

    public BigDecimal toBigDecimal() {
        return value;
    }

    /** Struct copy. */
    public DecimalNumber copy() {
        return new DecimalNumber(value);
    }

    public void copyTo(DecimalNumber target) {
        target.value = value;
    }

    public static DecimalNumber add(DecimalNumber a, DecimalNumber b) {
        return new DecimalNumber(a.value.add(b.value));
    }

    public static DecimalNumber subtract(DecimalNumber a, DecimalNumber b) {
        return new DecimalNumber(a.value.subtract(b.value));
    }

    public static DecimalNumber multiply(DecimalNumber a, DecimalNumber b) {
        return new DecimalNumber(a.value.multiply(b.value));
    }

    /** Division to 28 decimals; division by zero throws ArithmeticException. */
    public static DecimalNumber divide(DecimalNumber a, DecimalNumber b) {
        if (b.value.signum() == 0) {
            throw new ArithmeticException("Attempted to divide by zero.");
        }
        return new DecimalNumber(a.value.divide(b.value, MAX_SCALE, RoundingMode.HALF_EVEN).stripTrailingZeros());
    }

    public static DecimalNumber increment(DecimalNumber a) {
        return new DecimalNumber(a.value.add(BigDecimal.ONE));
    }

    public static DecimalNumber negate(DecimalNumber a) {
        return new DecimalNumber(a.value.negate());
    }

    /** The greatest integral value not above a. */
    public static DecimalNumber floor(DecimalNumber a) {
        return new DecimalNumber(a.value.setScale(0, RoundingMode.FLOOR));
    }

    /** Rounds to the given decimals, a midpoint to even (Decimal.Round(d, decimals)). */
    public static DecimalNumber round(DecimalNumber a, int decimals) {
        return round(a, decimals, (short) 0);
    }

    /** The integral part, rounded toward zero. */
    public static DecimalNumber truncate(DecimalNumber a) {
        return new DecimalNumber(a.value.setScale(0, RoundingMode.DOWN));
    }

    /** Rounds to the given decimals; mode 0 is to even, 1 is away from zero (MidpointRounding). */
    public static DecimalNumber round(DecimalNumber a, int decimals, short mode) {
        if (decimals < 0 || decimals > MAX_SCALE) {
            throw new ArithmeticException("Decimal can only round to between 0 and 28 digits of precision.");
        }
        if (decimals >= a.value.scale()) {
            return a.copy();
        }
        return new DecimalNumber(a.value.setScale(decimals, mode == 1 ? RoundingMode.HALF_UP : RoundingMode.HALF_EVEN));
    }

    public static double toDouble(DecimalNumber a) {
        return a.value.doubleValue();
    }

    /** The integral part as a long; throws when it does not fit. */
    public static long toLong(DecimalNumber a) {
        return a.value.setScale(0, RoundingMode.DOWN).longValueExact();
    }

    /** The integral part as an unsigned 64-bit value held in a long; throws below zero or above 2^64-1. */
    public static long toUnsigned(DecimalNumber a) {
        BigInteger n = a.value.setScale(0, RoundingMode.DOWN).toBigInteger();
        if (n.signum() < 0 || n.bitLength() > 64) {
            throw new ArithmeticException("Value was either too large or too small for a UInt64.");
        }
        return n.longValue();
    }

    /** The integral part (truncated toward zero); throws when it lies outside [min, max]. */
    private static long integral(DecimalNumber a, long min, long max, String type) {
        BigInteger n = a.value.setScale(0, RoundingMode.DOWN).toBigInteger();
        if (n.compareTo(BigInteger.valueOf(min)) < 0 || n.compareTo(BigInteger.valueOf(max)) > 0) {
            throw new ArithmeticException("Value was either too large or too small for " + type + ".");
        }
        return n.longValue();
    }

    /** Decimal.ToByte: 0..255, returned as the same 8 bits. */
    public static byte toByte(DecimalNumber a) {
        return (byte) integral(a, 0, 255, "an unsigned byte");
    }

    public static byte toSByte(DecimalNumber a) {
        return (byte) integral(a, Byte.MIN_VALUE, Byte.MAX_VALUE, "a signed byte");
    }

    public static short toInt16(DecimalNumber a) {
        return (short) integral(a, Short.MIN_VALUE, Short.MAX_VALUE, "an Int16");
    }

    /** Decimal.ToUInt16: 0..65535 as an int. */
    public static int toUInt16(DecimalNumber a) {
        return (int) integral(a, 0, 0xFFFF, "a UInt16");
    }

    public static int toInt32(DecimalNumber a) {
        return (int) integral(a, Integer.MIN_VALUE, Integer.MAX_VALUE, "an Int32");
    }

    /** Decimal.ToUInt32: 0..2^32-1, returned as the same 32 bits. */
    public static int toUInt32(DecimalNumber a) {
        return (int) integral(a, 0, 0xFFFFFFFFL, "a UInt32");
    }

    public static long toInt64(DecimalNumber a) {
        return toLong(a);
    }

    public static long toUInt64(DecimalNumber a) {
        return toUnsigned(a);
    }

    public static float toSingle(DecimalNumber a) {
        return a.value.floatValue();
    }

    /** The explicit (char) conversion: as Decimal.ToUInt16. */
    public static char toChar(DecimalNumber a) {
        return (char) integral(a, 0, 0xFFFF, "a Char");
    }

    /** Decimal.GetBits: the low, middle and high 32 bits of the integer, then the flags (scale at bits 16-23, sign at bit 31). */
    public static int[] getBits(DecimalNumber a) {
        BigInteger unscaled = a.value.unscaledValue();
        BigInteger magnitude = unscaled.abs();
        int flags = (a.value.scale() << 16) | (unscaled.signum() < 0 ? 0x80000000 : 0);
        return new int[]{magnitude.intValue(), magnitude.shiftRight(32).intValue(), magnitude.shiftRight(64).intValue(), flags};
    }

    public static boolean areEqual(DecimalNumber a, DecimalNumber b) {
        return a.value.compareTo(b.value) == 0;
    }

    public static boolean isEqual(DecimalNumber a, DecimalNumber b) {
        return areEqual(a, b);
    }

    public static boolean areNotEqual(DecimalNumber a, DecimalNumber b) {
        return !areEqual(a, b);
    }

    public static boolean notEquals(DecimalNumber a, DecimalNumber b) {
        return !areEqual(a, b);
    }

    public static boolean greaterThan(DecimalNumber a, DecimalNumber b) {
        return a.value.compareTo(b.value) > 0;
    }

    public static boolean greaterThanOrEqual(DecimalNumber a, DecimalNumber b) {
        return a.value.compareTo(b.value) >= 0;
    }

    public static boolean lessThanOrEqual(DecimalNumber a, DecimalNumber b) {
        return a.value.compareTo(b.value) <= 0;
    }

    public static boolean equals(DecimalNumber a, DecimalNumber b) {
        return areEqual(a, b);
    }

    public static boolean lessThan(DecimalNumber a, DecimalNumber b) {
        return a.value.compareTo(b.value) < 0;
    }

    @Override
    public int compareTo(DecimalNumber other) {
        return value.compareTo(other.value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DecimalNumber && areEqual(this, (DecimalNumber) obj);
    }

    @Override
    public int hashCode() {
        return value.signum() == 0 ? 0 : value.stripTrailingZeros().hashCode();
    }

    /** Invariant form, keeping the scale (1.50 stays "1.50"). */
    @Override
    public String toString() {
        return value.toPlainString();
    }
}
