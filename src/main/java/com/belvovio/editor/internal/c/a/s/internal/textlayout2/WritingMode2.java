/*
 * Defines four writing modes, each with a name and a code. applyTo pushes side directions to a
 * WritingModeListener. isHorizontal classifies the mode, and fromValue finds a mode by its code.
 */
package com.belvovio.editor.internal.c.a.s.internal.textlayout2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class WritingMode2 extends NamedCode
{
	/**
	 * The entries line up by index with the constants below, and these arrays must be initialized
	 * before the constants are built.
	 */
	private static final String[] NAMES = { "lr-tb", "rl-tb", "tb-lr", "tb-rl" };
	private static final int[] CODES = { 79, 121, 205, 140 };
	public static final WritingMode2 LR_TB = new WritingMode2(0);
	public static final WritingMode2 RL_TB = new WritingMode2(1);
	public static final WritingMode2 TB_LR = new WritingMode2(2);
	public static final WritingMode2 TB_RL = new WritingMode2(3);
	private static final WritingMode2[] VALUES = { LR_TB, RL_TB, TB_LR, TB_RL };

	private WritingMode2(int value)
	{
		super(NAMES[value], CODES[value]);
	}

	/**
	 * Fills five directions from the code, then calls the listener in a fixed order, ending with
	 * onValue(this).
	 */
	public final void applyTo(WritingModeListener listener)
	{
		// These defaults are the values for code 79, lr-tb.
		WritingMode3 topValue = WritingMode3.LEFT_TO_RIGHT;
		WritingMode3 rightValue = WritingMode3.TOP_TO_BOTTOM;
		WritingMode3 bottomValue = WritingMode3.LEFT_TO_RIGHT;
		WritingMode3 leftValue = WritingMode3.TOP_TO_BOTTOM;
		WritingMode3 endValue = WritingMode3.BOTTOM_TO_TOP;
		switch (getCode())
		{
		case 121:
			rightValue = WritingMode3.TOP_TO_BOTTOM;
			topValue = WritingMode3.RIGHT_TO_LEFT;
			bottomValue = WritingMode3.RIGHT_TO_LEFT;
			endValue = WritingMode3.BOTTOM_TO_TOP;
			leftValue = WritingMode3.TOP_TO_BOTTOM;
			break;
		// For code 140 (tb-rl), the values become top TOP_TO_BOTTOM, right RIGHT_TO_LEFT, bottom
		// TOP_TO_BOTTOM, left RIGHT_TO_LEFT and end LEFT_TO_RIGHT.
		case 140:
			rightValue = WritingMode3.RIGHT_TO_LEFT;
			topValue = WritingMode3.TOP_TO_BOTTOM;
			bottomValue = WritingMode3.TOP_TO_BOTTOM;
			endValue = WritingMode3.LEFT_TO_RIGHT;
			leftValue = WritingMode3.RIGHT_TO_LEFT;
			break;
		// Code 205 (tb-lr) mirrors 140: right and left are LEFT_TO_RIGHT and end is RIGHT_TO_LEFT.
		case 205:
			rightValue = WritingMode3.LEFT_TO_RIGHT;
			topValue = WritingMode3.TOP_TO_BOTTOM;
			bottomValue = WritingMode3.TOP_TO_BOTTOM;
			endValue = WritingMode3.RIGHT_TO_LEFT;
			leftValue = WritingMode3.LEFT_TO_RIGHT;
		}

		// For example, BoxStyle2 stores topValue as top here, and then rightValue, bottomValue,
		// leftValue and endValue in the same order.
		listener.onLeftToRight(topValue);
		listener.onRightToLeft(rightValue);
		listener.onTopToBottom(bottomValue);
		listener.onBottomToTop(leftValue);
		listener.onMode(endValue);
		listener.onValue(this);
	}

	/**
	 * Codes 79 and 121 are horizontal, and 140 and 205 are vertical.
	 */
	public final boolean isHorizontal()
	{
		switch (getCode())
		{
		case 79:
		case 121:
			return true;
        case 140:
        case 205:
			return false;
        default:
			// Any other code is treated as horizontal.
			return true;
        }
    }

	/**
	 * Matches the code, not the index. For example, fromValue(205) returns TB_LR, and any unknown
	 * code throws ArgumentException.
	 */
	public static WritingMode2 fromValue(int value)
	{
		for (int i = 0; i < VALUES.length; ++i)
			if (VALUES[i].getCode() == value)
				return VALUES[i];
		throw new ArgumentException(StringHelper.concat(new String[] { "Illegal writing mode: ", Int32.toStringValue(value) }));

	}

	@Override
	public String toString()
	{
		return getName();
	}
}
