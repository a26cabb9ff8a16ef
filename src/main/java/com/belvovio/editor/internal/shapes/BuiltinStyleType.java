/*
 * Holds the numeric ids of built-in styles as int constants rather than an enum, so any int can be
 * passed where one is expected and nothing here checks it. No two constants share an id, and every
 * id lies between 0 and 53. The accent styles form six blocks of four: plain accent n is 29 +
 * 4(n-1), and its 20%, 40% and 60% variants follow at +1, +2 and +3. For accent 3 at 40% that
 * gives 29 + 8 + 2 = 39, matching FORTY_PERCENT_ACCENT_3. The other styles sit below 29, except
 * EXPLANATORY_TEXT at 53, right after the last accent block.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Known builtin styles
 */
public final class BuiltinStyleType {
	/**
	 * The private constructor keeps the class from being instantiated, so the ids are only reached
	 * statically, as in BuiltinStyleType.GOOD. Because the class is also final, no subclass can
	 * add ids next to these, and any new style has to be added here without reusing an existing
	 * number.
	 */
	private BuiltinStyleType() {
    }

	/**
	 * Accent 20%, 1
	 */
	public static final int TWENTY_PERCENT_ACCENT_1 = 30;

	/**
	 * Accent 20%, 2
	 */
	public static final int TWENTY_PERCENT_ACCENT_2 = 34;

	/**
	 * Accent 20%, 3
	 */
	public static final int TWENTY_PERCENT_ACCENT_3 = 38;

	/**
	 * Accent 20%, 4
	 */
	public static final int TWENTY_PERCENT_ACCENT_4 = 42;

	/**
	 * Accent 20%, 5
	 */
	public static final int TWENTY_PERCENT_ACCENT_5 = 46;

	/**
	 * Accent 20%, 6
	 */
	public static final int TWENTY_PERCENT_ACCENT_6 = 50;

	/**
	 * Accent 40%, 1
	 */
	public static final int FORTY_PERCENT_ACCENT_1 = 31;

	/**
	 * Accent 40%, 2
	 */
	public static final int FORTY_PERCENT_ACCENT_2 = 35;

	/**
	 * Accent 40%, 3
	 */
	public static final int FORTY_PERCENT_ACCENT_3 = 39;

	/**
	 * Accent 40%, 4
	 */
	public static final int FORTY_PERCENT_ACCENT_4 = 43;

	/**
	 * Accent 40%, 5
	 */
	public static final int FORTY_PERCENT_ACCENT_5 = 47;

	/**
	 * Accent 40%, 6
	 */
	public static final int FORTY_PERCENT_ACCENT_6 = 51;

	/**
	 * Accent 60%, 1
	 */
	public static final int SIXTY_PERCENT_ACCENT_1 = 32;

	/**
	 * Accent 60%, 2
	 */
	public static final int SIXTY_PERCENT_ACCENT_2 = 36;

	/**
	 * Accent 60%, 3
	 */
	public static final int SIXTY_PERCENT_ACCENT_3 = 40;

	/**
	 * Accent 60%, 4
	 */
	public static final int SIXTY_PERCENT_ACCENT_4 = 44;

	/**
	 * Accent 60%, 5
	 */
	public static final int SIXTY_PERCENT_ACCENT_5 = 48;

	/**
	 * Accent 60%, 6
	 */
	public static final int SIXTY_PERCENT_ACCENT_6 = 52;

	/**
	 * Accent 1
	 */
	public static final int ACCENT_1 = 29;

	/**
	 * Accent 2
	 */
	public static final int ACCENT_2 = 33;

	/**
	 * Accent 3
	 */
	public static final int ACCENT_3 = 37;

	/**
	 * Accent 4
	 */
	public static final int ACCENT_4 = 41;

	/**
	 * Accent 5
	 */
	public static final int ACCENT_5 = 45;

	/**
	 * Accent 6
	 */
	public static final int ACCENT_6 = 49;

	/**
	 * Bad
	 */
	public static final int BAD = 27;

	/**
	 * Calculation
	 */
	public static final int CALCULATION = 22;

	/**
	 * Check Cell
	 */
	public static final int CHECK_CELL = 23;

	/**
	 * Comma
	 */
	public static final int COMMA = 3;

	/**
	 * Comma [0]
	 */
	public static final int COMMA_1 = 6;

	/**
	 * Currency
	 */
	public static final int CURRENCY = 4;

	/**
	 * Currency [0]
	 */
	public static final int CURRENCY_1 = 7;

	/**
	 * Explanatory Text
	 */
	public static final int EXPLANATORY_TEXT = 53;

	/**
	 * Good
	 */
	public static final int GOOD = 26;

	/**
	 * Header 1
	 */
	public static final int HEADER_1 = 16;

	/**
	 * Header 2
	 */
	public static final int HEADER_2 = 17;

	/**
	 * Header 3
	 */
	public static final int HEADER_3 = 18;

	/**
	 * Header 4
	 */
	public static final int HEADER_4 = 19;

	/**
	 * Hyperlink
	 */
	public static final int HYPERLINK = 8;

	/**
	 * Followed Hyperlink
	 */
	public static final int FOLLOWED_HYPERLINK = 9;

	/**
	 * Input
	 */
	public static final int INPUT = 20;

	/**
	 * Linked Cell
	 */
	public static final int LINKED_CELL = 24;

	/**
	 * Neutral
	 */
	public static final int NEUTRAL = 28;

	/**
	 * Normal
	 */
	public static final int NORMAL = 0;

	/**
	 * Note
	 */
	public static final int NOTE = 10;

	/**
	 * Output
	 */
	public static final int OUTPUT = 21;

	/**
	 * Percent
	 */
	public static final int PERCENT = 5;

	/**
	 * Title
	 */
	public static final int TITLE = 15;

	/**
	 * Total
	 */
	public static final int TOTAL = 25;

	/**
	 * Warning Text
	 */
	public static final int WARNING_TEXT = 11;

	/**
	 * Row level
	 */
	public static final int ROW_LEVEL = 1;

	/**
	 * Column level
	 */
	public static final int COLUMN_LEVEL = 2;
}
