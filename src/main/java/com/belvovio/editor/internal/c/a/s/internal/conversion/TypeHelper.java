/*
 * Provides static helpers for type tests, casts, numeric conversions by type code, boxing and
 * default-value creation. Type tests and casts go through isInstance2, asType and cast, which
 * treat a plain Java array and an Array2 wrapper as interchangeable by unwrapping or wrapping
 * through ArrayHelper2. Each numeric converter switches on the type code to pick the boxed class,
 * then truncates, masks or sign-extends to the target width; NaN, infinite or out-of-range
 * floating input gives a fixed fallback per method instead of an exception. createDefault and
 * createDefaultRaw share three synchronized static caches, and factories installed by
 * registerFactory are tried before constructors. Many of the remaining public methods are aliases
 * that forward to one of these.
 */
package com.belvovio.editor.internal.c.a.s.internal.conversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidCastException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.reflection.TypeMatcher;
import com.belvovio.editor.internal.reflection3.TypeCache;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System2.Copyable;
import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.dotnet.System2.UInt64;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

// The conversion methods take a type code describing how the value is boxed:
// 4 char (Character), 5 signed byte (Byte), 6 unsigned byte (Byte), 7 short (Short),
// 8 unsigned short (Integer), 9 int (Integer), 10 unsigned int (Long), 11 long (Long),
// 12 unsigned long (Long), 13 float (Float), 14 double (Double), 15 Decimal.
public final class TypeHelper {

	/**
	 * Classes already passed once through Class.forName by createDefault or createDefaultRaw; each
	 * access locks on this set.
	 */
	private static final HashSet<Class<?>> loadedTypes = new HashSet<Class<?>>();
	/**
	 * Public no-arg constructors found by getConstructor, keyed by class and read and written only
	 * under a lock on this map.
	 */
	private static final HashMap<Class<?>, Constructor<?>> constructors = new HashMap<Class<?>, Constructor<?>>();
	/**
	 * Factories installed by registerFactory; createDefault and createDefaultRaw consult this map
	 * before any constructor.
	 */
	private static final HashMap<Class, ValueSource> factories = new HashMap<Class, ValueSource>();

	/**
	 * An "as" cast: gives o when it fits the type, null when it does not, and throws only for a
	 * null or primitive-like target. Array targets accept either form, for example an Array2 asked
	 * for as int[] comes back as the unwrapped int[].
	 */
	public static <T> T asType(Object o, Class<T> type) {
		if (o == null)
			return null;

		if (type == null)
			throw new IllegalStateException("type can't be null");

		if (type == Array2.class)
			return (T)wrapArray(o);

		if (type.isArray())
			return (T)asArray(o, type);

		// Targets for which TypeMatcher.toPrimitive gives a result are refused as well as
		// primitives, because a null result could not stand for a failed cast of a value type.
		if (type.isPrimitive() || TypeMatcher.toPrimitive(type) != null)
			throw new IllegalStateException("reference type or nullable type required");

		return type.isInstance(o) ? (T)o : null;
	}

	/**
	 * Gives an Array2 for Array2 targets: an existing wrapper passes through, a Java array is
	 * wrapped, and anything else yields null.
	 */
	private static Array2 wrapArray(Object o) {
		if (Array2.class.isInstance(o))
			return (Array2)o;

		if (o.getClass().isArray())
			return ArrayHelper2.wrap(o);

		return null;
	}

	private static boolean isArrayLike(Object o) {
		return Array2.class.isInstance(o) || o.getClass().isArray();
	}

	/**
	 * Unwraps an Array2 first, so the instance test is always made against the underlying Java
	 * array; a non-array or an array of another component type yields null.
	 */
	private static Object asArray(Object o, Class type) {
		if (Array2.class.isInstance(o))
			o = ArrayHelper2.unwrap((Array2)o);

		if (o.getClass().isArray() && type.isInstance(o))
			return o;

		return null;
	}

	/**
	 * Same unwrapping and test as asArray, returning the outcome as a boolean instead of the
	 * array.
	 */
	private static boolean isArrayOf(Object o, Class type) {
		if (Array2.class.isInstance(o))
			o = ArrayHelper2.unwrap((Array2)o);

		return o.getClass().isArray() && type.isInstance(o);
	}

	/**
	 * The shared type test behind the is-style aliases and cast: null is never an instance, and a
	 * null type throws.
	 */
	public static <T> boolean isInstance2(Object o, Class<T> type) {
		if (o == null)
			return false;

		if (type == null)
			throw new IllegalStateException("type can't be null");

		if (type == Array2.class)
			return isArrayLike(o);

		if (type.isArray())
			return isArrayOf(o, type);

		// A primitive target is tested against its boxed class, so isInstance2(5, int.class) is
		// true because the value arrives as an Integer.
		return (type.isPrimitive() ? TypeMatcher.toBoxed(type) : type).isInstance(o);
	}

	/**
	 * Only an instanceof test on the iterator; nothing is closed or disposed here.
	 */
	public static boolean isDisposableIterator(Iterator iterator, Class<?> type) {
		return type.isInstance(iterator);
	}

	/**
	 * Byte width for a type code; code 3 is accepted here although the conversion methods below do
	 * not handle it.
	 */
	public static byte sizeOfType(int type) {
		switch (type) {
			case 3:
				return 1;
			case 4:
				return 2;

			case 5:
			case 6:
				return 1;

			case 7:
				return 2;

			// Codes 8, 10 and 15, and any code not listed, throw NotImplementedException instead
			// of returning a size.
			case 8:
				throw new NotImplementedException();

			case 9:
				return 4;

			case 10:
				throw new NotImplementedException();

			case 11:
			case 12:
				return 8;

			case 13:
				return 4;

			case 14:
				return 8;

			case 15:
				throw new NotImplementedException();
			default:
				throw new NotImplementedException();
		}
	}

	/**
	 * Converts only between the two array forms; every other value is returned unchanged, and
	 * since the cast to T is erased it performs no type check here.
	 */
	public static <T> T coerce(Object value, Class<T> targetType) {
		if (value == null) {
			// A null value is refused when the target's RuntimeType reports isSpecialType, and
			// passes as null otherwise; this runs before the null-type check.
			if (TypeHelper.getTypeInfo(targetType).isSpecialType())
				throw new IllegalStateException("Value type object can't be null");

			return null;
		}

		if (targetType == null)
			throw new IllegalStateException("type can't be null");

		Class valueType = value.getClass();

		// Convert between plain Java arrays and the ArrayHelper2 wrapper.
		if (targetType.equals(Array2.class) && valueType.isArray()) {
			return (T)ArrayHelper2.wrap(value);
		} else if (targetType.isArray() && value instanceof Array2) {
			return (T)ArrayHelper2.unwrap((Array2)value);
		}
		return (T)value;
	}

	/**
	 * Narrows any coded value to its low 8 bits, so out-of-range integers wrap: a Short 300
	 * becomes 44.
	 */
	public static byte toByte(Object obj, int type) {
		switch (type) {
			case 4:
				return (byte)(char)(Character)obj;
			case 5:
			case 6:
				return (Byte)obj;
			case 7:
				return ((Short)obj).byteValue();
			case 8:
				return (byte)(((Integer)obj).intValue() & 0xFF);
			case 9:
				return ((Integer)obj).byteValue();
			case 10:
				return (byte)(((Long)obj) & 0xFF);
			case 11:
				return ((Long)obj).byteValue();
			case 12:
				return ((Long)obj).byteValue();

			case 13:
				// NaN, infinities and floats above 2^31 give 0; anything else is truncated toward
				// zero through a long before masking.
				if (Float.isInfinite((Float)obj) || Float.isNaN((Float)obj))
					return 0;
				else if ((Float)obj > 0x7FFFFFFF)
					return 0;
				// For example 300.7f truncates to 300, whose low byte 0x2C gives 44, and -1.5f
				// truncates to -1, giving (byte)-1.
				return (byte)(((long)(float)(Float)obj) & 0xFF);

			case 14:
				// Doubles at or above 2^63 and NaN or infinite values give 0; 256.9 truncates to
				// 256 and masks to 0.
				if (Double.isNaN((Double)obj) || Double.isInfinite((Double)obj))
					return 0;
				else if ((Double)obj >= (double)Long.MAX_VALUE)
					return 0;
				return (byte)(Double.valueOf((Double) obj).longValue() & 0xFF);

			case 15:
				// The copy is what is passed to DecimalNumber.toByte, not obj itself.
				return DecimalNumber.toByte(((DecimalNumber)obj).copy());
			default:
				throw new InvalidCastException();
		}
	}

	/**
	 * Narrows any coded value to its low 16 bits; unsigned codes are first widened without sign,
	 * so an unsigned byte of -1 gives 255.
	 */
	public static short toShort(Object obj, int type) {
		switch (type) {
			case 4:
				return (short)(char)(Character)obj;
			case 5:
				return ((Byte)obj).shortValue();
			case 6:
				return (short)(((Byte)obj).byteValue() & 0xFF);
			case 7:
				return (Short)obj;
			case 8:
				return (short)(((Integer)obj).intValue() & 0xFFFF);
			case 9:
				return ((Integer)obj).shortValue();
			case 10:
				return (short)((Long)obj & 0xFFFF);
			case 11:
				return ((Long)obj).shortValue();
			case 12:
				return ((Long)obj).shortValue();

			case 13:
				if (Float.isInfinite((Float)obj) || Float.isNaN((Float)obj))
					return 0;
				else if ((Float)obj > 0x7FFFFFFF)
					return 0;
				return (short)(((long)(float)(Float)obj) & 0xFFFF);

			case 14:
				if (Double.isNaN((Double)obj) || Double.isInfinite((Double)obj))
					return 0;
				else if ((Double)obj > 0x7FFFFFFF)
					return 0;
				// Values fit to int first and then keep their low 16 bits: 70000.5 becomes 70000,
				// then 4464; very negative doubles saturate at Integer.MIN_VALUE, whose low 16
				// bits give 0.
				return (short)((Double)obj).intValue();

			case 15:
				return DecimalNumber.toInt16(((DecimalNumber)obj).copy());
			default:
				throw new InvalidCastException();
		}
	}

	/**
	 * Holds the unsigned 16-bit result in an int; for every non-decimal code the result lies in
	 * 0..65535.
	 */
	public static int toUnsignedInt(Object obj, int type) {
		switch (type) {
			case 4:
				return ((Character)obj).charValue();
			case 5:
				// A signed byte is sign-extended before masking, so -1 gives 65535 here while code
				// 6 gives 255.
				return (((Byte)obj).intValue() & 0xFFFF);
			case 6:
				return ((Byte)obj).byteValue() & 0xFF;
			case 7:
				return (((Short)obj).shortValue() & 0xFFFF);
			case 8:
				return ((Integer)obj).intValue() & 0xFFFF;
			case 9:
				return ((Integer)obj).intValue() & 0xFFFF;
			case 10:
				return ((Long)obj).intValue() & 0xFFFF;
			case 11:
				return ((Long)obj).intValue() & 0xFFFF;
			case 12:
				return (((Long)obj).intValue() & 0xFFFF);

			case 13:
				if (Float.isInfinite((Float)obj) || Float.isNaN((Float)obj))
					return 0;
				else if ((Float)obj > 0x7FFFFFFF)
					return 0;
				// Floats are truncated toward zero and masked: 65537.9f gives 1, -1.0f gives
				// 65535.
				return ((int)(((long)(float)(Float)obj) & 0xFFFF));

			case 14:
				if (Double.isNaN((Double)obj) || Double.isInfinite((Double)obj))
					return 0;
				else if ((Double)obj >= (double)Long.MAX_VALUE)
					return 0;
				return (int)((long)(double)(Double)obj & 0xFFFF);

			case 15:
				return DecimalNumber.toUInt16(((DecimalNumber)obj).copy());
			default:
				throw new InvalidCastException();
		}
	}

	/**
	 * Gives the int value of a coded value; wider integers keep their low 32 bits, and all
	 * floating failures map to Integer.MIN_VALUE.
	 */
	public static int toInt(Object obj, int type) {
		switch (type) {
			case 4:
				return ((Character)obj).charValue();
			case 5:
				return ((Byte)obj).intValue();
			case 6:
				return ((Byte)obj).byteValue() & 0xFF;
			case 7:
				return ((Short)obj).intValue();
			case 8:
				return ((Integer)obj).intValue() & 0xFFFF;
			case 9:
				return ((Integer)obj).intValue();
			case 10:
				// The (int) cast is what keeps the low 32 bits of the unsigned int held in the
				// Long.
				return (int)((Long)obj & 0xFFFFFFFF);
			case 11:
				return ((Long)obj).intValue();
			case 12:
				return ((Long)obj).intValue();
			case 13: {
				float value = (Float)obj;
				if (Float.isInfinite(value) || Float.isNaN(value))
					return Integer.MIN_VALUE;

				// Floor for positive values and ceil for the rest truncates toward zero: 3.7f
				// gives 3 and -3.7f gives -3.
				Double i = null;
				if (value > 0)
					i = Math.floor(value);
				else
					i = Math.ceil(value);

				// The lower bound is MIN_VALUE + 1, but MIN_VALUE itself falls through to the same
				// MIN_VALUE result; 3e9f exceeds the range and also gives MIN_VALUE.
				if (i >= Integer.MIN_VALUE + 1 && i <= Integer.MAX_VALUE)
					return (int)(double)i;

				return Integer.MIN_VALUE;
			}
			case 14: {
				double i = (Double)obj;
				if (Double.isInfinite(i) || Double.isNaN(i))
					return Integer.MIN_VALUE;

				if (i > 0)
					i = Math.floor(i);
				else
					i = Math.ceil(i);

				if (i >= Integer.MIN_VALUE + 1 && i <= Integer.MAX_VALUE)
					return (int)i;

				return Integer.MIN_VALUE;
			}
			case 15:
				return DecimalNumber.toInt32(((DecimalNumber)obj).copy());
			default:
				throw new InvalidCastException();
		}
	}

	/**
	 * Gives an unsigned 32-bit value held in a long; all integer codes keep their low 32 bits, so
	 * a signed byte of -1 becomes 4294967295.
	 */
	public static long toUnsignedLong(Object obj, int type) {
		switch (type) {
			case 4:
				return ((Character)obj).charValue();
			case 5:
				return (((Byte)obj).longValue() & 0xFFFFFFFFL);
			case 6:
				return ((Byte)obj).byteValue() & 0xFF;
			case 7:
				return ((Short)obj).longValue() & 0xFFFFFFFFL;
			case 8:
				return ((Integer)obj).longValue() & 0xFFFFFFFFL;
			case 9:
				return ((Integer)obj).longValue() & 0xFFFFFFFFL;
			case 10:
				return ((Long)obj & 0xFFFFFFFFL);
			case 11:
				return ((Long)obj & 0xFFFFFFFFL);
			case 12:
				return ((Long)obj & 0xFFFFFFFFL);

			case 13: {
				float value = (Float)obj;
				if (Float.isInfinite(value) || Float.isNaN(value))
					return 0;

				Double i = null;
				if (value > 0)
					i = Math.floor(value);
				else
					i = Math.ceil(value);

				// Truncated floats within plus or minus 4294967295 keep their low 32 bits, so
				// -1.5f gives 4294967295; anything wider gives 0.
				if (i >= -0xFFFFFFFFL && i <= 0xFFFFFFFFL)
					return i.longValue() & 0xFFFFFFFFL;

				return 0;
			}
			case 14: {
				double i = (Double)obj;
				if (Double.isNaN(i) || Double.isInfinite(i))
					return 0;

				else if (i >= (double)Long.MAX_VALUE)
					return 0L;

				// Doubles below -2^63 saturate to Long.MIN_VALUE in the cast, whose low 32 bits
				// are 0.
				return (long)i & 0xFFFFFFFFL;
			}
			case 15:
				// The decimal result is also masked, so it too lies in 0..4294967295.
				return DecimalNumber.toUInt32(((DecimalNumber)obj).copy()) & 0xFFFFFFFFL;
			default:
				throw new InvalidCastException();
		}
	}

	/**
	 * Gives the long value of a coded value; unsigned codes 6, 8 and 10 are widened without sign,
	 * and floating failures give Long.MIN_VALUE.
	 */
	public static long toLong(Object obj, int type) {
		switch (type) {
			case 4:
				return ((Character)obj).charValue();
			case 5:
				return ((Byte)obj).longValue();
			case 6:
				return ((Byte)obj).byteValue() & 0xFF;
			case 7:
				return ((Short)obj).longValue();
			case 8:
				// Unlike toLongChecked, the unsigned short and unsigned int codes are masked to 16
				// and 32 bits here.
				return (((Integer)obj).intValue() & 0xFFFF);
			case 9:
				return ((Integer)obj).longValue();
			case 10:
				return ((Long)obj & 0xFFFFFFFFL);
			case 11:
				return (Long)obj;
			// An unsigned long keeps its bit pattern, so values above 2^63 come back negative.
			case 12:
				return (Long)obj;

			case 13: {
				float value = (Float)obj;
				if (Float.isInfinite(value) || Float.isNaN(value))
					return Long.MIN_VALUE;

				Double i = null;
				if (value > 0)
					i = Math.floor(value);
				else
					i = Math.ceil(value);

				// Long.MAX_VALUE as a double is 2^63, so the range accepted is [-2^63, 2^63);
				// above it the result is Long.MIN_VALUE.
				if (i >= Long.MIN_VALUE && i < Long.MAX_VALUE)
					return i.longValue();

				return Long.MIN_VALUE;
			}
			case 14: {
				double i = (Double)obj;
				if (Double.isInfinite(i) || Double.isNaN(i))
					return Long.MIN_VALUE;

				if (i > 0)
					i = Math.floor(i);
				else
					i = Math.ceil(i);

				// Both ends are exclusive for doubles, but -2^63 still ends in Long.MIN_VALUE
				// through the fallback.
				if (i > Long.MIN_VALUE && i < Long.MAX_VALUE)
					return (long)i;

				return Long.MIN_VALUE;
			}
			case 15:
				return DecimalNumber.toInt64(((DecimalNumber)obj).copy());
			default:
				throw new InvalidCastException();
		}
	}

	/**
	 * Gives a long without masking the unsigned codes, and floating input splits its failures by
	 * sign: too large gives 0, too small or NaN gives Long.MIN_VALUE.
	 */
	public static long toLongChecked(Object obj, int type) {
		switch (type) {
			case 4:
				return ((Character)obj).charValue();
			case 5:
				return ((Byte)obj).longValue();
			case 6:
				return ((Byte)obj).byteValue() & 0xFF;
			case 7:
				return ((Short)obj).longValue();
			// The Integer and Long are widened as they stand; codes 8 and 10 are not masked here.
			case 8:
				return ((Integer)obj).longValue();
			case 9:
				return ((Integer)obj).longValue();
			case 10:
				return (Long)obj;
			case 11:
				return (Long)obj;
			case 12:
				return (Long)obj;
			case 13: {
				float value = (Float)obj;
				// Positive infinity gives 0, while NaN and negative infinity give Long.MIN_VALUE.
				if (value == Float.POSITIVE_INFINITY)
					return 0L;

				if (Float.isNaN(value) || value == Float.NEGATIVE_INFINITY)
					return Long.MIN_VALUE;

				Double i = null;
				if (value > 0)
					i = Math.floor(value);
				else
					i = Math.ceil(value);

				if (i <= (double)Long.MIN_VALUE) // lower boundary is inclusive
					return Long.MIN_VALUE;

				if (i.doubleValue() == (double)Long.MAX_VALUE) // upper boundary is exclusive
					return Long.MIN_VALUE;

				// After truncation 1e19f exceeds 2^63 and gives 0, exactly 2^63 gives
				// Long.MIN_VALUE, and 12.9f gives 12.
				if (i > (double)Long.MAX_VALUE)
					return 0L;

				return i.longValue();
			}
			case 14: {
				double i = (Double)obj;
				if ((double)i == Double.POSITIVE_INFINITY)
					return 0L;

				if (Double.isNaN((double)i) || (double)i == Double.NEGATIVE_INFINITY)
					return Long.MIN_VALUE;

				if (i > 0)
					i = Math.floor(i);
				else
					i = Math.ceil(i);
				if (i <= (double)Long.MIN_VALUE) // lower boundary is inclusive
					return Long.MIN_VALUE;

				if (i == (double)Long.MAX_VALUE) // upper boundary is exclusive
					return Long.MIN_VALUE;

				if (i > (double)Long.MAX_VALUE)
					return 0L;

				return (long)i;
			}
			case 15:
				// The decimal code goes through DecimalNumber.toUInt64, not toInt64 as in toLong.
				return DecimalNumber.toUInt64(((DecimalNumber)obj).copy());
			default:
				throw new InvalidCastException();
		}
	}

	/**
	 * Widens any coded value to float; unsigned codes 6, 8 and 10 are read without sign before
	 * widening.
	 */
	public static float toFloat(Object obj, int type) {
		switch (type) {
			case 4:
				return ((Character)obj).charValue();
			case 5:
				return ((Byte)obj).floatValue();
			case 6:
				return ((Byte)obj).byteValue() & 0xFF;
			case 7:
				return ((Short)obj).floatValue();
			case 8:
				return ((Integer)obj).intValue() & 0xFFFF;
			case 9:
				return ((Integer)obj).floatValue();
			case 10:
				return ((Long)obj & 0xFFFFFFFFL);
			case 11:
				return ((Long)obj).floatValue();
			case 12:
				// Code 12 builds a UInt64 from the long's bits and asks it for the float, whereas
				// code 11 uses Long.floatValue directly.
				return new UInt64((Long)obj).floatValue();

			case 13:
				return (Float)obj;
			case 14:
				// Narrowing a double can round, and doubles beyond the float range become infinite
				// under Java's cast.
				return (float)(double)(Double)obj;
			case 15:
				return DecimalNumber.toSingle(((DecimalNumber)obj).copy());
			default:
				throw new InvalidCastException();
		}
	}

	/**
	 * Widens any coded value to double; unsigned codes are read without sign, and code 12 again
	 * goes through UInt64.
	 */
	public static double toDouble(Object obj, int type) {
		switch (type) {
			case 4:
				return ((Character)obj).charValue();
			case 5:
				return ((Byte)obj).doubleValue();
			case 6:
				return ((Byte)obj).byteValue() & 0xFF;
			case 7:
				return ((Short)obj).doubleValue();
			case 8:
				return (((Integer)obj).intValue() & 0xFFFF);
			case 9:
				return ((Integer)obj).doubleValue();
			case 10:
				return ((Long)obj & 0xFFFFFFFFL);
			case 11:
				return ((Long)obj).doubleValue();
			case 12:
				return new UInt64((Long)obj).doubleValue();

			case 13:
				return ((Float)obj).doubleValue();
			case 14:
				return (Double)obj;
			case 15:
				return DecimalNumber.toDouble(((DecimalNumber)obj).copy());
			default:
				throw new InvalidCastException();
		}
	}

	/**
	 * Builds a DecimalNumber with the factory matching the type code; a DecimalNumber input
	 * returns its copy.
	 */
	public static DecimalNumber box(Object value, int type) {
		switch (type) {
			case 4:
				return DecimalNumber.fromChar((Character)value);
			case 5:
				return DecimalNumber.fromSByte((Byte)value);
			case 6:
				return DecimalNumber.fromByte((Byte)value);
			case 7:
				return DecimalNumber.fromInt16((Short)value);
			case 8:
				return DecimalNumber.fromUInt16((Integer)value);
			case 9:
				return DecimalNumber.fromInt32((Integer)value);
			case 10:
				return DecimalNumber.fromUInt32((Long)value);
			case 11:
				return DecimalNumber.fromInt64((Long)value);
			case 12:
				return DecimalNumber.fromUInt64((Long)value);

			case 13:
				return DecimalNumber.fromSingle((Float)value);
			case 14:
				return DecimalNumber.fromDouble((Double)value);
			case 15:
				return ((DecimalNumber)value).copy();
			default:
				throw new InvalidCastException();
		}
	}

	/**
	 * Keeps the low 16 bits of any integer code as a char.
	 */
	public static char toChar(Object obj, int type) {
		switch (type) {
			case 4:
				return (Character)obj;
			case 5:
				// The signed byte is sign-extended first, so -1 gives the char 65535.
				return (char)((Byte)obj).intValue();
			case 6:
				return (char)(((Byte)obj).byteValue() & 0xFF);
			case 7:
				return (char)(((Short)obj).shortValue() & 0xFFFF);
			case 8:
				return (char)(((Integer)obj).intValue());
			case 9:
				return (char)(((Integer)obj).intValue());
			case 10:
				return (char)(((Long)obj).intValue());
			case 11:
				return (char)(((Long)obj).intValue());
			case 12:
				return (char)(((Long)obj).intValue());
			case 13:
				// NaN, infinities and floats above 4294967295 give char 0; other floats truncate
				// toward zero and keep their low 16 bits.
				if (Float.isNaN((Float)obj)
								|| Float.isInfinite((Float)obj)) {
					return 0;
				} else if ((Float)obj > (float)0xFFFFFFFFL) {
					return (char)0;
				}
				// For example 65601.5f truncates to 65601 and keeps 65, the char 'A'.
				return (char)((long)(float)(Float) obj & 0xFFFFL);
			case 14:
				if (Double.isNaN((Double)obj)
								|| Double.isInfinite((Double)obj)) {
					return 0;
				} else if ((Double)obj >= (double)Long.MAX_VALUE) {
					// Doubles at or above 2^63 give 0; others follow the same truncate-and-mask
					// rule as floats.
					return (char)0;
				}
				return (char)((long)(double)(Double) obj & 0xFFFFL);
			case 15:
				return DecimalNumber.toChar(((DecimalNumber)obj).copy());
			default:
				throw new InvalidCastException();
		}
	}

	/**
	 * Copyable values are replaced by their Clone result; every other value, including null, is
	 * returned as the same reference.
	 */
	public static Object cloneValue(Object value) {
		if (value instanceof Copyable)
			return ((Copyable)value).Clone();

		return value;
	}

	/**
	 * These helpers rely on Java autoboxing for the conversion.
	 */
	public static Boolean boxBoolean(boolean value) {
		return value;
	}

	public static Character boxChar(char value) {
		return value;
	}

	public static Byte boxByte(byte value) {
		return value;
	}

	public static Integer boxInt(int value) {
		return value;
	}

	public static Integer boxInt32(int value) {
		return boxInt(value);
	}

	public static Long boxLong(long value) {
		return value;
	}

	public static Float boxFloat(float value) {
		return value;
	}

	public static Double boxDouble(double value) {
		return value;
	}

	/**
	 * Throws NullReferenceException for null; otherwise the cast to T is erased, so no type check
	 * happens here.
	 */
	public static <T> T checkNotNull(Object o, Class<T> type) {
		if (o == null)
			throw new NullReferenceException();

		return (T)o;
	}

	/**
	 * Every typeOf-style alias and getType resolve RuntimeType through this one TypeCache lookup.
	 */
	public static RuntimeType getTypeInfo(Class<?> clazz) {
		return TypeCache.getType(clazz);
	}

	/**
	 * Primitive and wrapper classes give a boxed zero or false and DecimalNumber gives
	 * DecimalNumber.ZERO.copy(); any other class is built by a registered factory, else its public
	 * no-arg constructor, with failures wrapped in RuntimeException.
	 */
	public static <T> T createDefault(Class<T> clazz) {
		if (clazz.equals(byte.class) || clazz.equals(Byte.class))
			return (T)new Byte((byte)0);
		else if (clazz.equals(short.class) || clazz.equals(Short.class))
			return (T)new Short((short)0);
		else if (clazz.equals(int.class) || clazz.equals(Integer.class))
			return (T)new Integer(0);
		else if (clazz.equals(long.class) || clazz.equals(Long.class))
			return (T)new Long(0);
		else if (clazz.equals(char.class) || clazz.equals(Character.class))
			return (T)new Character('\0');
		else if (clazz.equals(boolean.class) || clazz.equals(Boolean.class))
			return (T)new Boolean(false);
		else if (clazz.equals(float.class) || clazz.equals(Float.class))
			return (T)new Float(0f);
		else if (clazz.equals(double.class) || clazz.equals(Double.class))
			return (T)new Double(0d);
		else if (clazz.equals(DecimalNumber.class))
			return (T)DecimalNumber.ZERO.copy();
		else {
			// Class.forName runs the class's static initialiser before the factory table is read,
			// so a factory registered by that initialiser is found by the lookup below; failures
			// to load are ignored.
			boolean requireLoad = false;
			synchronized (loadedTypes) {
				requireLoad = !loadedTypes.contains(clazz);
			}

			if (requireLoad) {
				try {
					Class.forName(clazz.getName());
				} catch (Exception e) {

				}

				// The check and the add hold the lock separately, so two threads can both load the
				// same class once before it is recorded.
				synchronized (loadedTypes) {
					loadedTypes.add(clazz);
				}
			}

			try {
				// A registered factory takes priority over any constructor.
				ValueSource f = getCachedFactory(clazz);
				if (f != null)
					return (T)f.get();

				Constructor<T> c = getCachedConstructor(clazz);
				if (c == null) {
					// getConstructor throws NoSuchMethodException when there is no public no-arg
					// constructor, which the catch below rethrows inside RuntimeException.
					c = clazz.getConstructor();
					if (c != null)
						cacheConstructor(clazz, c);
				}
				if (c != null)
					return c.newInstance();

				return clazz.newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Builds the array through ArrayHelper2 from the class's RuntimeType and the given dimensions,
	 * then returns the unwrapped Java array.
	 */
	public static <T> Object newArray(Class<T> clazz, int... dimensions) {
		return ArrayHelper2.unwrap(ArrayHelper2.createInstance(
						getTypeInfo(clazz),
						dimensions));
	}

	/**
	 * Same defaults as createDefault for primitives, wrappers and DecimalNumber, but only
	 * PropertyBase subclasses are constructed; any other class gives null.
	 */
	public static <T> Object createDefaultRaw(Class<T> clazz) {
		if (clazz.equals(byte.class) || clazz.equals(Byte.class))
			return (byte)0;
		else if (clazz.equals(short.class) || clazz.equals(Short.class))
			return (short)0;
		else if (clazz.equals(int.class) || clazz.equals(Integer.class))
			return 0;
		else if (clazz.equals(long.class) || clazz.equals(Long.class))
			return 0L;
		else if (clazz.equals(char.class) || clazz.equals(Character.class))
			return '\0';
		else if (clazz.equals(boolean.class) || clazz.equals(Boolean.class))
			return false;
		else if (clazz.equals(float.class) || clazz.equals(Float.class))
			return 0f;
		else if (clazz.equals(double.class) || clazz.equals(Double.class))
			return 0d;
		else if (clazz.equals(DecimalNumber.class))
			return DecimalNumber.ZERO.copy();
		else if (PropertyBase.class.isAssignableFrom(clazz)) {
			boolean requireLoad = false;
			synchronized (loadedTypes) {
				requireLoad = !loadedTypes.contains(clazz);
			}

			if (requireLoad) {
				try {
					Class.forName(clazz.getName());
				} catch (Exception e) {

				}

				synchronized (loadedTypes) {
					loadedTypes.add(clazz);
				}
			}

			try {

				ValueSource<T> f = getCachedFactory(clazz);
				if (f != null)
					return (T)f.get();

				Constructor<T> c = getCachedConstructor(clazz);
				if (c == null) {
					c = clazz.getConstructor();
					if (c != null)
						cacheConstructor(clazz, c);
				}
				if (c != null)
					return c.newInstance();

				return clazz.newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		} else
			return null;
	}

	/**
	 * Returns value1 unless it is null, else value2, which may itself be null.
	 */
	public static <T> T coalesce(T value1, T value2) {
		return value1 != null ? value1 : value2;
	}

	/**
	 * Constructor and factory lookups each lock on their own map, so reads and writes from
	 * different threads do not interleave.
	 */
	private static <T> Constructor<T> getCachedConstructor(Class<T> clazz) {
		synchronized (constructors) {
			return (Constructor<T>)constructors.get(clazz);
		}
	}

	private static <T> void cacheConstructor(Class<T> clazz, Constructor<T> constructor) {
		synchronized (constructors) {
			constructors.put(clazz, constructor);
		}
	}

	private static ValueSource getCachedFactory(Class<?> clazz) {
		synchronized (factories) {
			return factories.get(clazz);
		}
	}

	/**
	 * Replaces any earlier factory for the class; later createDefault and createDefaultRaw calls
	 * use the new one.
	 */
	public static <T> void registerFactory(Class<T> clazz, ValueSource<T> factory) {
		synchronized (factories) {
			factories.put(clazz, factory);
		}
	}

	// The names that callers in other packages give to the operations above: "is" checks, "as"
	// casts, unboxing casts, typeof and the numeric conversions by type code.

	public static boolean isInstance(Object o, Class<?> type) {
		// The is-style aliases all forward to isInstance2 with the same arguments, so a null
		// object gives false and a null type throws.
		return isInstance2(o, type);
	}

	public static boolean isInstanceOf(Object o, Class<?> type) {
		return isInstance2(o, type);
	}

	public static boolean is(Object o, Class<?> type) {
		return isInstance2(o, type);
	}

	public static boolean isOfType(Object o, Class<?> type) {
		return isInstance2(o, type);
	}

	public static boolean isType(Object o, Class<?> type) {
		return isInstance2(o, type);
	}

	public static <T> T tryCast(Object o, Class<T> type) {
		// The as-style aliases forward to asType, returning null on a mismatch instead of
		// throwing.
		return asType(o, type);
	}

	public static <T> T as(Object o, Class<T> type) {
		return asType(o, type);
	}

	public static <T> T findRecord(Object o, Class<T> type) {
		return asType(o, type);
	}

	public static <T> T findObject(Object o, Class<T> type) {
		return asType(o, type);
	}

	public static <T> T safeCast(Object o, Class<T> type) {
		return asType(o, type);
	}

	public static <T> T castAs(Object o, Class<T> type) {
		return asType(o, type);
	}

	public static <T> T castOrNull(Object o, Class<T> type) {
		return asType(o, type);
	}

	/**
	 * An explicit cast: null passes for reference types and throws for value types, a value of
	 * another type throws InvalidCastException. A primitive target gives the boxed value.
	 */
	public static <T> T cast(Object o, Class<T> type) {
		if (o == null) {
			// Only a true primitive target rejects null; a wrapper target such as Integer.class
			// lets null through.
			if (type.isPrimitive())
				throw new NullReferenceException();
			return null;
		}
		// The test goes through isInstance2, so an Integer passes for int.class and an Array2
		// passes for a matching Java array type.
		if (!isInstance2(o, type))
			throw new InvalidCastException();
		// An Array2 that matched an array type is returned unwrapped, so callers always receive
		// the Java array.
		if (type.isArray() && !o.getClass().isArray())
			return (T)asArray(o, type);
		return (T)o;
	}

	public static <T> T castTo(Object o, Class<T> type) {
		return cast(o, type);
	}

	/**
	 * Unboxing, (T)o of a boxed value: as cast, so null to a primitive target throws
	 * NullReferenceException and a value of another type throws InvalidCastException.
	 */
	public static <T> T unbox(Object o, Class<T> type) {
		return cast(o, type);
	}

	public static <T> T unboxTo(Object o, Class<T> type) {
		return cast(o, type);
	}

	public static RuntimeType typeOf(Class<?> clazz) {
		return getTypeInfo(clazz);
	}

	public static RuntimeType fromClass(Class<?> clazz) {
		return getTypeInfo(clazz);
	}

	public static RuntimeType toRuntimeType(Class<?> clazz) {
		return getTypeInfo(clazz);
	}

	public static RuntimeType toTypeInfo(Class<?> clazz) {
		return getTypeInfo(clazz);
	}

	/**
	 * Object.GetType(): the run-time type of the value; null throws NullReferenceException.
	 */
	public static RuntimeType getType(Object o) {
		if (o == null)
			throw new NullReferenceException();
		return getTypeInfo(o.getClass());
	}

	/**
	 * (int) of a floating value, as toInt with type code 14.
	 */
	public static int toInt(double value) {
		// Goes through the type-code path, so 2.9 gives 2, -2.9 gives -2, and NaN or 3e9 give
		// Integer.MIN_VALUE.
		return toInt(Double.valueOf(value), 14);
	}

	/**
	 * (int) of a value of the given type code, as toInt; some ported casts are named round.
	 */
	public static int round(Object obj, int type) {
		// round and roundBoxed are aliases of toInt, so no rounding is applied to the value.
		return toInt(obj, type);
	}

	public static int roundBoxed(Object obj, int type) {
		return toInt(obj, type);
	}

	/**
	 * (int) of a floating value, as toInt(double): truncates toward zero, so callers that round
	 * add 0.5 first.
	 */
	public static int round(double value) {
		// For example 2.4 plus 0.5 gives 2.9, which truncates to 2.
		return toInt(value);
	}

	/**
	 * Math.Round(value, digits): rounds to the given number of fractional digits.
	 */
	public static double roundToDigits(double value, int digits) {
		return com.belvovio.editor.internal.globalization.MathHelper.roundToDigits(value, digits);
	}

	/**
	 * (int) of a floating value clamped to the int range: values above or below it give
	 * Integer.MAX_VALUE or MIN_VALUE (Java's own cast), unlike toInt(double); NaN gives 0.
	 */
	public static int clampToInt(double value) {
		// For example 3e9 gives 2147483647 and -3e9 gives -2147483648.
		return (int) value;
	}

	/**
	 * (int) of a long keeps the low 32 bits (an unchecked cast).
	 */
	public static int toInt(long value) {
		// For example 4294967297L keeps its low 32 bits and gives 1.
		return (int)value;
	}

	public static byte toByte(double value) {
		// Goes through the code-14 path: 255.9 gives (byte)-1, and 1e19 gives 0.
		return toByte(Double.valueOf(value), 14);
	}

	public static int toInt32(Object obj, int type) {
		return toInt(obj, type);
	}

	/**
	 * (int) of a floating value, as toInt(double): truncates toward zero.
	 */
	public static int toInt32(double value) {
		return toInt(value);
	}

	/**
	 * (int) of a long keeps the low 32 bits, as toInt(long).
	 */
	public static int toInt32(long value) {
		return toInt(value);
	}

	public static int castToInt(Object obj, int type) {
		return toInt(obj, type);
	}

	public static int castToInt32(Object obj, int type) {
		return toInt(obj, type);
	}

	public static int convertToInt(Object obj, int type) {
		return toInt(obj, type);
	}

	public static short toInt16(Object obj, int type) {
		return toShort(obj, type);
	}

	public static long toUInt32(Object obj, int type) {
		// UInt32 values come back as the low 32 bits in a long, so all three unsigned-32 aliases
		// give 0..4294967295 for non-decimal codes.
		return toUnsignedLong(obj, type);
	}

	public static long castToUInt32(Object obj, int type) {
		return toUnsignedLong(obj, type);
	}

	/**
	 * The unsigned value of obj of type code type, as toUnsignedLong (a UInt32 in a long keeps its
	 * low 32 bits).
	 */
	public static long truncate(Object obj, int type) {
		return toUnsignedLong(obj, type);
	}

	/**
	 * UInt16 values are held in an int, 0..65535.
	 */
	public static int toUInt16(Object obj, int type) {
		// For example an Integer -1 with code 9 gives 65535.
		return toUnsignedInt(obj, type);
	}

	public static int castToUInt16(Object obj, int type) {
		return toUnsignedInt(obj, type);
	}

	public static long toInt64(Object obj, int type) {
		return toLong(obj, type);
	}

	/**
	 * (long) of a floating value: truncates toward zero, as toInt32(double).
	 */
	public static long toInt64(double value) {
		// Java's cast saturates and gives 0 for NaN, unlike toLong with code 14, which gives
		// Long.MIN_VALUE for NaN or out-of-range values.
		return (long) value;
	}

	public static long castToLong(Object obj, int type) {
		return toLong(obj, type);
	}

	public static long convertToLong(Object obj, int type) {
		return toLong(obj, type);
	}

	public static byte castToByte(Object obj, int type) {
		return toByte(obj, type);
	}

	public static float castToFloat(Object obj, int type) {
		return toFloat(obj, type);
	}

	/**
	 * An unboxing conversion to the given type, as cast.
	 */
	public static <T> T convert(Object o, Class<T> type) {
		return cast(o, type);
	}

	/**
	 * (short) of an int keeps the low 16 bits (an unchecked cast).
	 */
	public static short toInt16(int value) {
		return (short)value;
	}

	/**
	 * (short) of a floating value, as toInt16 with type code 14.
	 */
	public static short toInt16(double value) {
		// Goes through toShort with code 14: 40000.0 gives 40000, whose low 16 bits read as
		// -25536.
		return toInt16(Double.valueOf(value), 14);
	}

	public static long castToInt64(Object obj, int type) {
		return toLong(obj, type);
	}

	public static char castToChar(Object obj, int type) {
		return toChar(obj, type);
	}

	/**
	 * Boxing copies a value type (a Copyable); other values box as themselves.
	 */
	public static Object box(Object value) {
		return cloneValue(value);
	}

	/** C# "(object) x": the value itself, seen as an Object. */
	public static Object asObject(Object value) {
		return value;
	}

	public static boolean implementsInterface(Object o, Class<?> type) {
		return isInstance2(o, type);
	}

	public static boolean isAssignable(Object o, Class<?> type) {
		return isInstance2(o, type);
	}

	public static boolean isInstanceOfType(Object o, Class<?> type) {
		return isInstance2(o, type);
	}

	public static boolean implementsType(Object o, Class<?> type) {
		return isInstance2(o, type);
	}

	public static boolean canCast(Object o, Class<?> type) {
		return isInstance2(o, type);
	}

	public static boolean instanceOf(Object o, Class<?> type) {
		return isInstance2(o, type);
	}

	public static int floorToInt(float value) {
		// Floors toward negative infinity before the cast, so -2.5f gives -3 and 2.5f gives 2; NaN
		// gives 0 and out-of-range values saturate under Java's cast.
		return (int) Math.floor(value);
	}
}
