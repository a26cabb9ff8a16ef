package com.belvovio.editor.internal.c.a.pd.internal.helpers;

/**
 * The Hash codes
 *
 */
public class HashCodes
{
	/**
	 * Combines the specified value.
	 *
	 * @param value
	 *            The value.
	 * @return Int32 value
	 */
	public static int combine(Object value)
	{
		// A null value throws NullPointerException. The single-value form applies no mixing and
		// returns the object's own hash.
		return value.hashCode();
	}

	/**
	 * Combines the specified first value.
	 *
	 * @param firstValue
	 *            The first value.
	 * @param secondValue
	 *            The second value.
	 * @return Int32 value
	 */
	public static int combine(Object firstValue, Object secondValue)
	{
		// Neither argument may be null. Order matters, because combine(a, b) and combine(b, a)
		// generally differ.
		return combine(firstValue.hashCode(), secondValue.hashCode());
	}

	/**
	 * Combines the specified first value.
	 *
	 * @param firstValue
	 *            The first value.
	 * @return Int32
	 */
	public static int combine(int firstValue)
	{
		return firstValue;
	}

	/**
	 * Combines the specified value.
	 *
	 * @param firstValue
	 *            The first value.
	 * @param secondValue
	 *            The second value.
	 * @return Int32 value
	 */
	public static int combine(int firstValue, int secondValue)
	{
		// Here + binds tighter than ^, so this is (firstValue * 33) ^ secondValue. For example,
		// combine(1, 2) = 33 ^ 2 = 35. Overflow wraps silently.
		return (firstValue << 5) + firstValue ^ secondValue;
	}

	/**
	 * Combines the specified first value.
	 *
	 * @param firstValue
	 *            The first value.
	 * @param secondValue
	 *            The second value.
	 * @param thirdValue
	 *            The third value.
	 * @return Int32 value
	 */
	public static int combine(int firstValue, int secondValue, int thirdValue)
	{
		return combine(combine(firstValue, secondValue), thirdValue);
	}

	/**
	 * Combines the specified first value.
	 *
	 * @param firstValue
	 *            The first value.
	 * @param secondValue
	 *            The second value.
	 * @param thirdValue
	 *            The third value.
	 * @param fourthValue
	 *            The fourth value.
	 * @return Int32 value
	 */
	public static int combine(int firstValue, int secondValue, int thirdValue, int fourthValue)
	{
		// Values are paired here rather than folded left, so this differs from combine(combine(a,
		// b, c), d). Changing the grouping changes every hash built from it.
		return combine(combine(firstValue, secondValue), combine(thirdValue, fourthValue));
	}

	/**
	 * Combines the specified first value.
	 *
	 * @param firstValue
	 *            The first value.
	 * @param secondValue
	 *            The second value.
	 * @param thirdValue
	 *            The third value.
	 * @param fourthValue
	 *            The fourth value.
	 * @param fifthValue
	 *            The fifth value.
	 * @return Int32 value
	 */
	public static int combine(int firstValue, int secondValue, int thirdValue, int fourthValue, int fifthValue)
	{
		return combine(combine(firstValue, secondValue, thirdValue, fourthValue), fifthValue);
	}

	/**
	 * Combines the specified first value.
	 *
	 * @param firstValue
	 *            The first value.
	 * @param secondValue
	 *            The second value.
	 * @param thirdValue
	 *            The third value.
	 * @param fourthValue
	 *            The fourth value.
	 * @param fifthValue
	 *            The fifth value.
	 * @param sixthValue
	 *            The sixth value.
	 * @return Int32 value
	 */
	public static int combine(
			int firstValue, int secondValue, int thirdValue, int fourthValue, int fifthValue, int sixthValue)
	{
		// This form pairs the values first and then merges the three pair results. It does not
		// extend the five-value form.
		return combine(
				combine(firstValue, secondValue),
				combine(thirdValue, fourthValue),
				combine(fifthValue, sixthValue));
	}

	/// <summary>
	/// Combines the specified first value.
	/// </summary>
	/// <param name="firstValue">The first value.</param>
	/// <param name="secondValue">The second value.</param>
	/// <param name="thirdValue">The third value.</param>
	/// <param name="fourthValue">The fourth value.</param>
	/// <param name="fifthValue">The fifth value.</param>
	/// <param name="sixthValue">The sixth value.</param>
	/// <param name="seventhValue">The seventh value.</param>
	/// <returns>Int32 value</returns>
	public static int combine(
		int firstValue, 
		int secondValue, 
		int thirdValue, 
		int fourthValue, 
		int fifthValue,
		int sixthValue,
		int seventhValue)

	{
		return combine(
			combine(
				firstValue,
				secondValue,
				thirdValue,
				fourthValue,
				fifthValue,
				sixthValue),
			seventhValue);
	}
}
