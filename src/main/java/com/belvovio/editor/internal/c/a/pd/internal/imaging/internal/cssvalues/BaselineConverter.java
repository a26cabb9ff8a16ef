/*
 * Converts between Baseline values and their CSS keyword text in both directions. format picks the
 * keyword from the integer code that value() returns. tryParse passes the input through
 * StringUtils.normalize, finds its position in the keyword table and maps that position to a
 * Baseline constant. The table, the format switch and the tryParse switch all list the twelve
 * keywords in the same order, so an entry added or moved in one must be matched in the other two.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.Baseline;

class BaselineConverter extends KeywordConverter<Baseline>
{
	/**
	 * Position in this table is what tryParse switches on; for example, "middle" sits at index 9
	 * and yields Baseline.MIDDLE.
	 */
	private static final KeywordTable keywords = new KeywordTable(
		"auto",
		"use-script",
		"no-change",
		"reset-size",
		"alphabetic",
		"hanging",
		"ideographic",
		"mathematical",
		"central",
		"middle",
		"text-after-edge",
		"text-before-edge"
		);

	@Override
	public String format(Baseline value)
	{
		switch (value.value())
		{
		case 0:
			return "auto";
		case 1:
			return "use-script";
		case 2:
			return "no-change";
		case 3:
			return "reset-size";
		case 4:
			return "alphabetic";
		case 5:
			return "hanging";
		case 6:
			return "ideographic";
		case 7:
			return "mathematical";
		case 8:
			return "central";
		case 9:
			return "middle";
		case 10:
			return "text-after-edge";
		case 11:
			return "text-before-edge";
		}
		// Reached for any code outside 0 to 11, which has no keyword.
		throw new ArgumentException("value");
	}

	@Override
	public boolean tryParse(String str, Baseline[] out_value1)
	{
		switch (keywords.indexOf(StringUtils.normalize(str)))
		{
		case 0:
			out_value1[0] = Baseline.AUTO;
			return true;
		case 1:
			out_value1[0] = Baseline.USE_SCRIPT;
			return true;
		case 2:
			out_value1[0] = Baseline.NO_CHANGE;
			return true;
		case 3:
			out_value1[0] = Baseline.RESET_SIZE;
			return true;
		case 4:
			out_value1[0] = Baseline.ALPHABETIC;
			return true;
		case 5:
			out_value1[0] = Baseline.HANGING;
			return true;
		case 6:
			out_value1[0] = Baseline.IDEOGRAPHIC;
			return true;
		case 7:
			out_value1[0] = Baseline.MATHEMATICAL;
			return true;
		case 8:
			out_value1[0] = Baseline.CENTRAL;
			return true;
		case 9:
			out_value1[0] = Baseline.MIDDLE;
			return true;
		case 10:
			out_value1[0] = Baseline.TEXT_AFTER_EDGE;
			return true;
		case 11:
			out_value1[0] = Baseline.TEXT_BEFORE_EDGE;
			return true;
		default:
			return false;
		}
	}
}
