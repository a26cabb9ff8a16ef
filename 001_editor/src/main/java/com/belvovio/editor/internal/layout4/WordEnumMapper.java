/*
 * Maps WordprocessingML keyword strings to integer codes and back, for horizontal alignment,
 * height rule, break type and vertical alignment. Parsing looks the string up in one shared
 * KeywordTable and switches on its index, so the case labels are positions in that table. Unknown
 * strings fall through to each parser's default. Formatting switches on the code and returns an
 * empty string for codes it does not know.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Converts ST_XxxType values from WordprocessingML to our enumerations
 */
final class WordEnumMapper
{
	/**
	 * Indices: left 0, start 1, center 2, right 3, end 4, auto 5, exact 6, atLeast 7, at-least 8,
	 * continue 9, restart 10, top 11, bottom 12. Reordering or inserting entries shifts the
	 * meaning of the case labels below.
	 */
	private static final KeywordTable keywords = new KeywordTable(
		"left", "start", "center", "right", "end",
		"auto", "exact", "atLeast", "at-least", "continue", "restart",
		"top", "bottom");

	/**
	 * Parses the horizontal alignment.
	 */
	static int parseHorizontalAlignment(String s, ComplianceSettings options)
	{
		switch (keywords.indexOf(s))
		{
			case 0: return 0;
			// "start" and "end" give the same codes as "left" and "right", and also call
			// normalizeLevel on options.
			case 1:
				options.normalizeLevel();
				return 0;
			case 2: return 1;
			case 3: return 2;
			case 4:
				options.normalizeLevel();
				return 2;
			default: return 0;
		}
	}

	/**
	 * Formats the horizontal alignment.
	 */
	static String formatHorizontalAlignment(int alignment, boolean isRightToLeft, int compliance)
	{
		// "start" and "end" are written only for right-to-left text with compliance 2. For
		// example, code 2 with right-to-left and compliance 1 gives "right".
		boolean isTransitional = (isRightToLeft) && (compliance == 2);
		switch (alignment)
		{
			case 1: return "center";
			case 0: return isTransitional ? "start" : "left";
			case 2: return isTransitional ? "end" : "right";
			default: return "";
		}
	}

	static int parseHeightRule(String s)
	{
		switch (keywords.indexOf(s))
		{
			case 5: return 2;
			case 6: return 1;
			// Both spellings parse to 0; formatHeightRule picks the spelling by isStrict.
			case 7:
			case 8: return 0;
			// An unknown string gets 2, the same code as "auto".
			default: return 2;
		}
	}

	/**
	 * Formats the height rule.
	 */
	static String formatHeightRule(int rule, boolean isStrict)
	{
		switch (rule)
		{
			case 0: return isStrict ? "atLeast" : "at-least";
			case 1: return "exact";
			case 2: return "auto";
			default: return "";
		}
	}

	/**
	 * Parses the break.
	 */
	static int parseBreakType(String s)
	{
		switch (keywords.indexOf(s))
		{
			case 9: return 2;
			case 10: return 1;
			default: return 0;
		}
	}

	/**
	 * Formats the break.
	 */
	static String formatBreakType(int breakType)
	{
		switch (breakType)
		{
			case 2: return "continue";
			case 1: return "restart";
			default: return "";
		}
	}

	/**
	 * Parses the vertical alignment.
	 */
	static int parseVerticalAlignment(String s)
	{
		switch (keywords.indexOf(s))
		{
			case 11: return 0;
			// "center" shares index 2 with horizontal alignment, where it maps to 1 as well.
			case 2: return 1;
			case 12: return 2;
			default: return 0;
		}
	}

	/**
	 * Formats the vertical alignment.
	 */
	static String formatVerticalAlignment(int alignment)
	{
		switch (alignment)
		{
			case 0: return "top";
			case 1: return "center";
			case 2: return "bottom";
			default: return "";
		}
	}
}
