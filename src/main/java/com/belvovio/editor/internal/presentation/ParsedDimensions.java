/*
 * Parses up to four numbers with unit suffixes from a string, in the order horizontal offset,
 * width, vertical offset, height. For each it records the value and whether its suffix contains
 * "in". Every match consumes the text up to its end, so the next pass searches only what follows.
 * Parsing stops at the first failed match, leaving the remaining values at zero and their flags
 * false.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

class ParsedDimensions
{
	public ParsedDimensions(String value)
	{
		// Matches an optional minus sign and one or more digits, followed by any run of characters
		// other than space, comma, closing parenthesis or backtick, so a unit suffix stays
		// attached to its number.
		com.belvovio.editor.internal.regex2.PatternMatcher oRe = new com.belvovio.editor.internal.regex2.PatternMatcher("[-]?[0-9]+([^ ,\\)`]*)");
		String remainder = value;
		Match match;
		for (int i = 0; i < 4; i++)
		{
			match = oRe.match(remainder);
			if (!match.isSuccess())
			{
				break;
			}

			// For "10in,20pt", the first match "10in" ends at 4, leaving ",20pt" for the next
			// pass. "in" is found at index 2, so the inch flag is set, and cutting two characters
			// leaves "10" to parse.
			int idx = match.getIndex() + match.getLength();
			remainder = StringExtensions.substring(remainder,idx, remainder.length() - idx);

			// The last two characters of each value are taken as its unit and cut off before parsing.
			switch (i)
			{
				case 0:
					this.xIsInches = StringExtensions.indexOf(match.getValue(), "in") > 0;
					this.offsetX = DoubleUtils.parseWithProvider(StringExtensions.substring(match.getValue(), 0, match.getValue().length() - 2), com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext.getFormatProvider());
					break;

				case 1:
					this.wIsInches = StringExtensions.indexOf(match.getValue(), "in") > 0;
					this.extentX = DoubleUtils.parseWithProvider(StringExtensions.substring(match.getValue(), 0, match.getValue().length() - 2), com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext.getFormatProvider());
					break;

				case 2:
					this.yIsInches = StringExtensions.indexOf(match.getValue(), "in") > 0;
					this.offsetY = DoubleUtils.parseWithProvider(StringExtensions.substring(match.getValue(), 0, match.getValue().length() - 2), com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext.getFormatProvider());
					break;

				case 3:
					this.hIsInches = StringExtensions.indexOf(match.getValue(), "in") > 0;
					this.extentY = DoubleUtils.parseWithProvider(StringExtensions.substring(match.getValue(), 0, match.getValue().length() - 2), com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext.getFormatProvider());
					break;
			}
		}
	}

	private double offsetX;

	public final double getOffsetX()
	{
		return this.offsetX;
	}

	private double offsetY;

	public final double getOffsetY()
	{
		return this.offsetY;
	}

	private double extentX;

	public final double getExtentX()
	{
		return this.extentX;
	}

	private double extentY;

	public final double getExtentY()
	{
		return this.extentY;
	}

	private boolean xIsInches;

	public final boolean isXInches()
	{
		return this.xIsInches;
	}

	private boolean yIsInches;

	public final boolean isYInches()
	{
		return this.hIsInches;
	}

	private boolean wIsInches;

	public final boolean isWInches()
	{
		return this.wIsInches;
	}

	private boolean hIsInches;

	public final boolean isHInches()
	{
		return this.yIsInches;
	}

	/**
	 * Only the four numbers are checked and the inch flags play no part, so a string with no
	 * parsable values counts as empty.
	 */
	public final boolean isEmpty()
	{
		return this.offsetX == 0 && this.offsetY == 0 && this.extentX == 0 && this.extentY == 0;
	}
}
