/*
 * Static helpers around java.math.BigInteger. int and long arguments are widened through
 * BigInteger.valueOf, and comparisons go through compareTo or equals. Random numbers and probable
 * primes draw from one SecureRandom that getRandom creates on first use. The byte conversions
 * treat arrays as unsigned and most significant first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Utility methods for converting to and from long/BigInteger
 */
public class BigIntegers
{

	public static final int MAX_ITERATIONS = 100;
	private static volatile Random random;

	/**
	 * Creates the SecureRandom on the first call and returns that instance afterwards.
	 */
	private static Random getRandom()
	{
		if (random == null)
		{
			random = new SecureRandom();
		}
		return random;
	}

	/**
	 * Return a positive BigInteger in the given byte array.
	 * 
	 * @param bytes
	 *            An array of bytes, most significant ones first.
	 * @return A BigInteger derived from the given bytes.
	 */
	public static BigInteger fromBytes(byte[] bytes)
	{
		// Signum 1 reads the bytes as unsigned, so {0xFF} gives 255 and an empty array gives zero.
		return new BigInteger(1, bytes);
	}

	/**
	 * Return the unsigned byte array for a positive BigInteger.
	 * 
	 * @param n
	 *            The BigInteger to be converted.
	 * @return The big-endian byte array derived from the BigInteger.
	 */
	public static byte[] toBytes(BigInteger n)
	{
		byte[] bytes = n.toByteArray();
		// toByteArray puts a zero sign byte in front when a positive value's top bit is set, and
		// that byte is removed here: 128 gives {0x00, 0x80} and returns {0x80}. Zero gives {0x00}
		// and so returns an empty array.
		if (bytes[0] != 0)
		{
			return bytes;
		}

		int stripped = bytes.length - 1;
		byte[] tmp = new byte[stripped];

		System.arraycopy(bytes, 1, tmp, 0, stripped);

		return tmp;
	}

	public static BigInteger fromInt(int n)
	{
		return BigInteger.valueOf((long)n);
	}

	public static BigInteger fromString(String s)
	{
		return new BigInteger(s);
	}

	public static BigInteger add(BigInteger n1, int n2)
	{
		return n1.add(BigInteger.valueOf((long)n2));
	}

	public static BigInteger add(BigInteger n1, BigInteger n2)
	{
		return n1.add(n2);
	}

	public static BigInteger subtract(BigInteger n1, int n2)
	{
		return n1.subtract(BigInteger.valueOf((long)n2));
	}

	public static BigInteger subtract(BigInteger n1, BigInteger n2)
	{
		return n1.subtract(n2);
	}

	public static BigInteger multiply(BigInteger n1, long n2)
	{
		return n1.multiply(BigInteger.valueOf(n2));
	}

	public static BigInteger multiply(BigInteger n1, BigInteger n2)
	{
		return n1.multiply(n2);
	}

	public static BigInteger divide(BigInteger n1, long n2)
	{
		// Truncates toward zero; a zero divisor throws ArithmeticException.
		return n1.divide(BigInteger.valueOf(n2));
	}

	public static BigInteger divide(BigInteger n1, BigInteger n2)
	{
		return n1.divide(n2);
	}

	public static int modToInt(BigInteger n1, long m)
	{
		// mod throws ArithmeticException when m is 0 or less and otherwise yields 0 to m-1;
		// intValue then keeps the low 32 bits.
		return intValue(n1.mod(BigInteger.valueOf(m)));
	}

	public static BigInteger mod(BigInteger n1, BigInteger m)
	{
		return n1.mod(m);
	}

	public static int intValue(BigInteger n1)
	{
		return n1.intValue();
	}

	public static long longValue(BigInteger n1)
	{
		return n1.longValue();
	}

	public static BigInteger fromLong(long s)
	{
		return BigInteger.valueOf(s);
	}

	public static boolean isGreaterThan(BigInteger n1, int n2)
	{
		return n1.compareTo(BigInteger.valueOf((long)n2)) > 0;
	}

	public static boolean isGreaterThan(BigInteger n1, long n2)
	{
		return n1.compareTo(BigInteger.valueOf(n2)) > 0;
	}

	public static boolean isGreaterThan(BigInteger n1, BigInteger n2)
	{
		return n1.compareTo(n2) > 0;
	}

	public static boolean isGreaterOrEqual(BigInteger n1, BigInteger n2)
	{
		return n1.compareTo(n2) >= 0;
	}

	public static boolean isLessThan(BigInteger n1, BigInteger n2)
	{
		return n1.compareTo(n2) < 0;
	}

	public static boolean isLessOrEqual(BigInteger n1, BigInteger n2)
	{
		return n1.compareTo(n2) <= 0;
	}

	public static boolean isEqual(BigInteger n1, BigInteger n2)
	{
		return n1.equals(n2);
	}

	public static boolean isEqual(BigInteger n1, int n2)
	{
		return n1.equals(BigInteger.valueOf(n2));
	}

	public static BigInteger randomBigInteger(int bits)
	{
		// Uniform over 0 to 2^bits - 1.
		return new BigInteger(bits, getRandom());
	}

	public static BigInteger probablePrime(int bitLength)
	{
		// A bitLength below 2 makes probablePrime throw ArithmeticException.
		return BigInteger.probablePrime(bitLength, getRandom());
	}

}
