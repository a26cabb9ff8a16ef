/*
 * Static helpers for arithmetic codec state steps, returning extra results through one-element
 * arrays. decodeState applies the range step for code 2 or 3 and copies the context value.
 * resolveSign mirrors a range around -1. decideBranch picks the primary or secondary context at an
 * index, and adds a fresh entry to each parallel list when the index is 0.
 */
package com.belvovio.editor.internal.c.a.i.internal.arithmetic;

import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.coding.BitContext;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.coding.CodingContext;

public final class DecodeHelper
{

	/**
	 * Code 2 can come back as 3 from initializeRange, moving the caller on to the update step;
	 * every other code is returned unchanged.
	 */
	public static int decodeState(CodingContext context, int code, boolean flagD,
			boolean[] outflag, int[] outval1, int[] outval2, int[] contextValue)
	{
		int temp = code;
		switch (code)
		{
		case 2:
				temp = initializeRange(flagD, outval1, outval2);
			break;
		case 3:
			updateRange(flagD, outval1, outval2);
			break;
		default:
			break;
		}
		contextValue[0] = context.getValue();
		return temp;
	}

	/**
	 * Halves the step, then moves the value by half the new step, down unless flagD is set.
	 * Example: step 8, value 10 and flagD false give step 4, value 8. Once the step reaches 1, the
	 * value drops by 1 only when flagD is false.
	 */
	public static void updateRange(boolean flagD, int[] outval1, int[] outval2)
	{
		outval2[0] /= 2;
		if (outval2[0] != 1)
		{
			if (!flagD)
				outval1[0] -= outval2[0] >> 1;
			else
				outval1[0] += outval2[0] >> 1;
		}
		else if (!flagD)
			outval1[0] -= 1;
	}

	/**
	 * Example with flagD false: value 7 gives step 4, value 5 and code 3. With flagD true, value 5
	 * becomes 11 and the code stays 2, so the next code-2 step doubles the value again.
	 */
	public static int initializeRange(boolean flagD, int[] outval1, int[] outval2)
	{
		int temp = 2;
		if (!flagD)
		{
			temp = 3;
			outval2[0] = (outval1[0] + 1) >> 1;
			if (outval2[0] == 1)
				outval1[0] = 0;
			else
				outval1[0] -= outval2[0] >> 1;
		}
		else
		{
			outval1[0] <<= 1;
			outval1[0] += 1;
		}
		return temp;
	}

	/**
	 * Maps x to -x-1, which flips the range around -1: low -5 and high 10 become low -11 and high
	 * 4. The value is flipped with the range only for inverted codecs, and the result is always
	 * code 2 with a count of 1.
	 */
	public static int resolveSign(int[] low, int[] high, int[] value, boolean positive,
			boolean[] negated, int[] outCount, ArithmeticCodec codecBase)
	{
		negated[0] = !positive;
		if (negated[0])
		{

					if (codecBase.getInverted())
				value[0] = (-value[0] - 1);
			int tempa = -low[0] - 1;
			low[0] = ((-high[0]) - 1);
			high[0] = tempa;
		}
		int temp = 2;
		outCount[0] = 1;
		return temp;
	}

	public static boolean decideBranch(int first, int second, CodingContext[] contextA,
			int value, int index, int threshold, ArithmeticCodec codecBase)
	{
		boolean flag;
		if (index == 0)
		{
			flag = decideNew(first, second, contextA, value, threshold, codecBase);
		}
		else
		{
			flag = decideExisting(first, second, contextA, value, index, threshold, codecBase);
		}
		return flag;
	}

	public static boolean decideExisting(int first, int second, CodingContext[] contextA,
			int value, int index, int threshold, ArithmeticCodec codecBase)
	{

			boolean sureNotPrimary = (first < threshold) && (second >= threshold);
			// Evaluated before the inverted check, so its decodeBit call also runs in inverted
			// mode whenever first is below the threshold and second reaches it.
			boolean mayNotBePrimary = (first >= threshold) || ((second >= threshold) && (codecBase.decodeBit(false, codecBase.getBitContextList().get_Item(index))));
			boolean flag = mayNotBePrimary;
			if (codecBase.getInverted())
			{
				flag = sureNotPrimary;
					if (flag)
						flag = codecBase.decodeBit(value >= threshold, codecBase.getBitContextList().get_Item(index));
					else
						flag = value >= threshold;
			}

		if (flag)
			contextA[0] = codecBase.getSecondaryContextList().get_Item(index);
		else
			contextA[0] = codecBase.getPrimaryContextList().get_Item(index);
		return flag;
	}

	public static boolean decideNew(int first, int second, CodingContext[] contexts,
			int value, int threshold, ArithmeticCodec codec)
	{
		int temp = codec.getLevel();
		// The stored value is the current level, which is the index the entries appended below
		// receive while level matches the list length.
		contexts[0].setValue(temp);
		BitContext contextBit = new BitContext((byte) 0);
		CodingContext oneContext = new CodingContext(0);
		CodingContext twoContext = new CodingContext(0);
		codec.getBitContextList().addItem(contextBit);
		codec.setLevel(codec.getLevel() + 1);
		codec.getPrimaryContextList().addItem(oneContext);
		codec.getSecondaryContextList().addItem(twoContext);
		boolean sureNotPrimary = (first < threshold) && (second >= threshold);
		boolean mayNotBePrimary = (first >= threshold) || ((second >= threshold) && (codec.decodeBit(false, contextBit)));
		boolean flag = mayNotBePrimary;
		if (codec.getInverted())
		{
			flag = sureNotPrimary;
			if (flag)
				flag = codec.decodeBit(value >= threshold, contextBit);
			else
				flag = value >= threshold;
		}

		if (flag)
			contexts[0] = twoContext;
		else
			contexts[0] = oneContext;
		return flag;
	}

	private DecodeHelper()
	{
	}
}
