/*
 * Static helpers that work on single-element arrays used as in-out values. One group applies
 * lifting steps that rescale one int from another. normalizeSigns complements and swaps a pair of
 * values. The sample selectors pick a left or diagonal candidate context for a level, using the
 * coder's horizontal flag and codeSymbol. The basic selector first opens a new level.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.coding.ContextState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.coding.ContextSymbol;

public final class LiftingCoder
{
	/**
	 * Step 2 returns predictLifting's step (2 or 3), step 3 returns 3, and any other step comes
	 * back unchanged. In every case interval3[0] receives value's content.
	 */
	public static int applyLiftingStep(ContextState value, int step, boolean useCodec, boolean[] found,
			int[] interval, int[] interval2, int[] interval3)
	{
		switch (step)
		{
			case 2:
			{
				step = predictLifting(useCodec, interval, interval2);
			}
			break;

			case 3:
			{
				updateLifting(useCodec, interval, interval2);
			}
			break;

			default:
			{
			}
			break;
		}

		interval3[0] = value.getValue();
		return step;
	}

	public static void updateLifting(boolean useCodec, int[] earlier, int[] later)
	{
		// Integer halving, so later 8 becomes 4, and the earlier value moves by 2, down without
		// codec and up with it. A later value of 2 or 3 becomes 1, which only decrements without
		// codec.
		later[0] /= 2;
		if (later[0] != 1)
		{
			if (!useCodec)
			{
				earlier[0] -= (later[0] >> 1);
			}
			else
			{
				earlier[0] += (later[0] >> 1);
			}
		}
		else if (!useCodec)
		{
			earlier[0]--;
		}
	}

	public static int predictLifting(boolean useCodec, int[] earlier, int[] later)
	{
		int step;
		step = 2;
		if (!useCodec)
		{
			step = 3;
			// Addition binds before the shift. For example, earlier 7 gives later 4 and earlier 5,
			// while earlier 1 or 2 gives later 1 and resets earlier to 0.
			later[0] = earlier[0] + 1 >> 1;
			if (later[0] == 1)
			{
				earlier[0] = 0;
			}
			else
			{
				earlier[0] -= (later[0] >> 1);
			}
		}
		else
		{
			earlier[0] = (earlier[0] << 1) + 1;
		}

		return step;
	}

	public static int normalizeSigns(int[] v1, int[] v2, int[] v3, boolean inverted, boolean[] toNormalize,
			int[] output, ArithmeticCodec coder)
	{
		toNormalize[0] = !inverted;
		if (toNormalize[0])
		{
			if (coder.isHorizontal())
			{
				// -x - 1 equals the bitwise complement of x.
				v3[0] = -v3[0] - 1;
			}

			// Swaps v1 and v2 while complementing both. For example, v1 = 3 and v2 = 5 become v1 =
			// -6 and v2 = -4.
			int intermediate = -v1[0] - 1;
			v1[0] = -v2[0] - 1;
			v2[0] = intermediate;
		}

		int step = 2;
		output[0] = 1;
		return step;
	}

	public static boolean selectSample(int line1, int line2, ContextState[] state, int line3, int len, int minLen,
			ArithmeticCodec code)
	{
		boolean result;
		if (len == 0)
		{
			result = selectSampleBasic(line1, line2, state, line3, minLen, code);
		}
		else
		{
			result = selectSampleWithLevel(line1, line2, state, line3, len, minLen, code);
		}

		return result;
	}

	public static boolean selectSampleWithLevel(int line1, int line2, ContextState[] state, int line3,
			int len, int minLen, ArithmeticCodec coder)
	{
		// && binds before ||, so codeSymbol runs only when line1 is below minLen and line2 reaches
		// it.
		boolean cond1 = line1 < minLen && line2 >= minLen;
		boolean code = line1 >= minLen || line2 >= minLen && coder.codeSymbol(false, coder.getSymbolHistory().get_Item(len));
		boolean result;
		if (coder.isHorizontal())
		{
			if (cond1)
			{
				result = coder.codeSymbol(line3 >= minLen, coder.getSymbolHistory().get_Item(len));
			}
			else
			{
				result = line3 >= minLen;
			}
		}
		else
		{
			result = code;
		}

		// A true result selects the diagonal candidate at index len, and false selects the left
		// one.
		state[0] = result ? coder.getDiagCandidates().get_Item(len) : coder.getLeftCandidates().get_Item(len);
		return result;
	}

	public static boolean selectSampleBasic(int line1, int line2, ContextState[] lastRow, int currentRow,
			int baseContext, ArithmeticCodec coder)
	{
		int height = coder.getLevel();
		ContextState lastRow2 = lastRow[0];
		// lastRow[0] records the level before the increment. With lists that start at one entry
		// and grow with the level, this equals the index of the entries appended next.
		lastRow2.setValue(height);

		ContextSymbol currentRow2 = new ContextSymbol((byte)0);
		ContextState currentRow3 = new ContextState(0);
		ContextState currentRow4 = new ContextState(0);

		coder.getSymbolHistory().addItem(currentRow2);
		coder.setLevel(coder.getLevel() + 1);
		coder.getLeftCandidates().addItem(currentRow3);
		coder.getDiagCandidates().addItem(currentRow4);

		boolean cond1 = line1 < baseContext && line2 >= baseContext;
		boolean code = line1 >= baseContext || line2 >= baseContext && coder.codeSymbol(false, currentRow2);

		boolean result;
		if (coder.isHorizontal())
		{
			if (cond1)
			{
				result = coder.codeSymbol(currentRow >= baseContext, currentRow2);
			}
			else
			{
				result = currentRow >= baseContext;
			}
		}
		else
		{
			result = code;
		}

		lastRow[0] = result ? currentRow4 : currentRow3;
		return result;
	}

	private LiftingCoder()
	{
	}
}
