/*
 * Converts between SortOrder values and the fifteen list-marker keywords, such as disc,
 * lower-roman and none, in both directions. format reads the integer from value() and returns the
 * matching keyword. tryParse passes the string through StringUtils.normalize, looks it up in the
 * keyword table and turns the index into a SortOrder constant. Both switches and the table follow
 * one order, so they must be edited together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SortOrder;

class ListStyleTypeConverter extends KeywordConverter<SortOrder>
{
	/**
	 * Index order drives tryParse: "decimal-leading-zero" is entry 4 and becomes
	 * SortOrder.DECIMAL_LEADING_ZERO, while "lower-alpha" at 12 stays distinct from "lower-latin"
	 * at 8.
	 */
	private static final KeywordTable keywords = new KeywordTable(
		"disc",
		"circle",
		"square",
		"decimal",
		"decimal-leading-zero",
		"lower-roman",
		"upper-roman",
		"lower-greek",
		"lower-latin",
		"upper-latin",
		"armenian",
		"georgian",
		"lower-alpha",
		"upper-alpha",
		"none"
		);

	@Override
	public String format(SortOrder value)
	{
		switch (value.value())
		{
		case 0:
			return "disc";
		case 1:
			return "circle";
		case 2:
			return "square";
		case 3:
			return "decimal";
		case 4:
			return "decimal-leading-zero";
		case 5:
			return "lower-roman";
		case 6:
			return "upper-roman";
		case 7:
			return "lower-greek";
		case 8:
			return "lower-latin";
		case 9:
			return "upper-latin";
		case 10:
			return "armenian";
		case 11:
			return "georgian";
		case 12:
			return "lower-alpha";
		case 13:
			return "upper-alpha";
		case 14:
			return "none";
		}
		// Any code outside 0 to 14 has no keyword, so formatting fails with an ArgumentException
		// naming the value parameter.
		throw new ArgumentException("value");
	}

	@Override
	public boolean tryParse(String str, SortOrder[] out_value1)
	{
		switch (keywords.indexOf(StringUtils.normalize(str)))
		{
		case 0:
			out_value1[0] = SortOrder.DISC;
			return true;
		case 1:
			out_value1[0] = SortOrder.CIRCLE;
			return true;
		case 2:
			out_value1[0] = SortOrder.SQUARE;
			return true;
		case 3:
			out_value1[0] = SortOrder.DECIMAL;
			return true;
		case 4:
			out_value1[0] = SortOrder.DECIMAL_LEADING_ZERO;
			return true;
		case 5:
			out_value1[0] = SortOrder.LOWER_ROMAN;
			return true;
		case 6:
			out_value1[0] = SortOrder.UPPER_ROMAN;
			return true;
		case 7:
			out_value1[0] = SortOrder.LOWER_GREEK;
			return true;
		case 8:
			out_value1[0] = SortOrder.LOWER_LATIN;
			return true;
		case 9:
			out_value1[0] = SortOrder.UPPER_LATIN;
			return true;
		case 10:
			out_value1[0] = SortOrder.ARMENIAN;
			return true;
		case 11:
			out_value1[0] = SortOrder.GEORGIAN;
			return true;
		case 12:
			out_value1[0] = SortOrder.LOWER_ALPHA;
			return true;
		case 13:
			out_value1[0] = SortOrder.UPPER_ALPHA;
			return true;
		case 14:
			out_value1[0] = SortOrder.NONE;
			return true;
		// With no match, out_value1[0] keeps whatever the caller put there, and failure is
		// signalled only by returning false.
		default:
			return false;
		}
	}
}
