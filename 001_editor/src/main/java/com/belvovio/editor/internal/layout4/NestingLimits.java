/*
 * Holds nesting levels and a SizeRange text buffer, and answers through canAppend whether another
 * nested level fits. The primary, secondary and fixed levels are kept non-negative by their
 * setters. Setting the fixed level also marks the object configured, which changes
 * isOptionsEnabled and isAuto. The derived getters combine the secondary level with the buffer's
 * min, max or preferred value by taking the maximum.
 */
package com.belvovio.editor.internal.layout4;

final class NestingLimits
{
	private com.belvovio.editor.internal.layout4.SizeRange textBuffer = new com.belvovio.editor.internal.layout4.SizeRange();
	private boolean configured;
	private com.belvovio.editor.internal.layout4.CellWidthFlags options = new com.belvovio.editor.internal.layout4.CellWidthFlags();
	private int fixedLevel;
	private int secondaryLevel;
	private int primaryLevel;

	final com.belvovio.editor.internal.layout4.SizeRange getTextBuffer()
	{
		return this.textBuffer;
	}

	/**
	 * Table cells use the primary level and other blocks the secondary level, and a specified
	 * request is refused when that level is positive. The level plus twice the depth may not
	 * exceed 5. Example: a non-table block with secondary level 1 passes at depth 2 (1 + 4 = 5)
	 * but fails at depth 3 (1 + 6 = 7). Non-table blocks are also refused when a fixed level is
	 * set or the preferred size exceeds 5, and any block is refused when option flag 4 is set.
	 */
	final boolean canAppend(boolean specified, boolean isTableCell, int depth)
	{
		final int level = isTableCell ? (this.primaryLevel) : (this.secondaryLevel);
		if (level > 0 && specified)
		{
			return false;
		}

		if (level + (depth << 1) > 5)
		{
			return false;
		}

		if (this.textBuffer.getMin() > 5)
		{
			return false;
		}

		if (!isTableCell)
		{
			if (this.fixedLevel > 0)
			{
				return false;
			}

			if (this.textBuffer.getPreferred() > 5)
			{
				return false;
			}
		}

		return !this.options.hasFlag(4);
	}

	final int getPrimaryLevel()
	{
		return this.primaryLevel;
	}

	final void setPrimaryLevel(int value)
	{
		// Zero is accepted and negative values raise IllegalArgumentException; the other two
		// setters follow the same rule.
		if (value < 0)
		{
			throw new IllegalArgumentException(
				"Specified argument was out of the range of valid values.\r\nParameter name: value");
		}

		this.primaryLevel = value;
	}

	final int getSecondaryLevel()
	{
		return this.secondaryLevel;
	}

	final void setSecondaryLevel(int value)
	{
		if (value < 0)
		{
			throw new IllegalArgumentException(
				"Specified argument was out of the range of valid values.\r\nParameter name: value");
		}

		this.secondaryLevel = value;
	}

	final boolean hasSecondaryLevel()
	{
		if (this.secondaryLevel > 0)
		{
			return true;
		}

		return false;
	}

	final int getFixedLevel()
	{
		return this.fixedLevel;
	}

	final void setFixedLevel(int value)
	{
		if (value < 0)
		{
			throw new IllegalArgumentException(
				"Specified argument was out of the range of valid values.\r\nParameter name: value");
		}

		this.fixedLevel = value;
		// configured is only ever set here and never cleared, so even setting the fixed level to 0
		// marks the object configured.
		this.configured = true;
	}

	final boolean isConfigured()
	{
		return this.configured;
	}

	final com.belvovio.editor.internal.layout4.CellWidthFlags getOptions()
	{
		return this.options;
	}

	final boolean isOptionsEnabled()
	{
		// True only while no fixed level has been set and the option flags are empty.
		return !this.configured && this.options.isEmpty();
	}

	final boolean isAuto()
	{
		return !this.hasSecondaryLevel() && !this.configured;
	}

	final int getEffectiveLevel()
	{
		// Example: secondary level 2 and buffer min 3 give 3; getOverallLevel and getDepthLevel
		// then raise this to the buffer's max or preferred value if larger.
		return Math.max(this.secondaryLevel, this.textBuffer.getMin());
	}

	final int getOverallLevel()
	{
		return Math.max(this.getEffectiveLevel(), this.textBuffer.getMax());
	}

	final int getDepthLevel()
	{
		return Math.max(this.getEffectiveLevel(), this.textBuffer.getPreferred());
	}

	final int getLeftDepth()
	{
		return this.textBuffer.getMin();
	}

	final int getRightDepth()
	{
		return this.textBuffer.getMax();
	}

	final int getBlockDepth()
	{
		return this.textBuffer.getPreferred();
	}
}
