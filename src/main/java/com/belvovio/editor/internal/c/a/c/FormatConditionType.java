/*
 * Each condition type is a different single bit, from 0x1 up to 0x20000, so types can be joined
 * with | into a mask and tested with &. For example, CONTAINS_TEXT | BEGINS_WITH is 0x20 | 0x80 =
 * 0xA0. A value of zero matches no type.
 */
package com.belvovio.editor.internal.c.a.c;

public final class FormatConditionType
{
	private FormatConditionType() {}

	public static final int CELL_VALUE = 0x001;

	public static final int EXPRESSION = 0x002;

	public static final int TOP_10 = 0x004;

	public static final int UNIQUE_VALUES = 0x008;

	public static final int DUPLICATE_VALUES = 0x010;

	public static final int CONTAINS_TEXT = 0x020;

	public static final int NOT_CONTAINS_TEXT = 0x040;

	public static final int BEGINS_WITH = 0x080;

	public static final int ENDS_WITH = 0x100;

	public static final int CONTAINS_BLANKS = 0x200;

	public static final int NOT_CONTAINS_BLANKS = 0x400;

	public static final int CONTAINS_ERRORS = 0x800;

	public static final int NOT_CONTAINS_ERRORS = 0x1000;

	public static final int TIME_PERIOD = 0x2000;

	public static final int ABOVE_AVERAGE = 0x4000;

	public static final int COLOR_SCALE = 0x8000;

	public static final int DATA_BAR = 0x10000;

	public static final int ICON_SET = 0x20000;
}
