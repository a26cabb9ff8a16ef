package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.component.CssRuleParser;
import com.belvovio.editor.htmlcss.css.component.CssValue;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties2.BorderStyle2;
import com.belvovio.editor.htmlcss.css.properties2.BorderWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnCount;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnGap;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnRuleStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnRuleWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnWidth;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;

/**
 * Reads the value of one multi-column declaration (column-count, column-width, column-gap,
 * column-rule-width, column-rule-style) from one simple value. Every method returns null at the end
 * of input or for a value the declaration does not accept; the caller skips to the semicolon.
 */
public class ColumnRecognizer
{
	/**
	 * 'auto', a global keyword, or a unitless integer from 1 to 100.
	 */
	public static ColumnCount parseColumnCount(ComponentValueReader reader)
	{
		CssValue value = readValue(reader);
		if (value == null)
		{
			return null;
		}
		switch (value.getType())
		{
			case 0:
				return StringExtensions.equals("auto", value.getKeyword(), (short) 5) ? ColumnCount.AUTO : null;
			case 1:
				Length length = value.getLength();
				if (length.getUnitType() != Length.Unit.Unitless || !length.isInteger()
						|| length.getIntegerValue() < 1 || length.getIntegerValue() > 100)
				{
					return null;
				}
				return ColumnCount.fromCount((byte) length.getIntegerValue());
			case 2:
				return ColumnCount.INHERIT;
			case 3:
				return ColumnCount.INITIAL;
			case 4:
				return ColumnCount.UNSET;
			default:
				return null;
		}
	}

	/**
	 * 'auto', a global keyword, or a non-negative length.
	 */
	public static ColumnWidth parseColumnWidth(ComponentValueReader reader)
	{
		CssValue value = readValue(reader);
		if (value == null)
		{
			return null;
		}
		switch (value.getType())
		{
			case 0:
				return StringExtensions.equals("auto", value.getKeyword(), (short) 5) ? ColumnWidth.AUTO : null;
			case 1:
				return isLength(value.getLength()) ? ColumnWidth.fromLength(value.getLength()) : null;
			case 2:
				return ColumnWidth.INHERIT;
			case 3:
				return ColumnWidth.INITIAL;
			case 4:
				return ColumnWidth.UNSET;
			default:
				return null;
		}
	}

	/**
	 * 'normal', a global keyword, or a non-negative length.
	 */
	public static ColumnGap parseColumnGap(ComponentValueReader reader)
	{
		CssValue value = readValue(reader);
		if (value == null)
		{
			return null;
		}
		switch (value.getType())
		{
			case 0:
				return StringExtensions.equals("normal", value.getKeyword(), (short) 5) ? ColumnGap.NORMAL : null;
			case 1:
				return isLength(value.getLength()) ? ColumnGap.fromLength(value.getLength()) : null;
			case 2:
				return ColumnGap.INHERIT;
			case 3:
				return ColumnGap.INITIAL;
			case 4:
				return ColumnGap.UNSET;
			default:
				return null;
		}
	}

	/**
	 * 'thin', 'medium', 'thick', a global keyword, or a non-negative length.
	 */
	public static ColumnRuleWidth parseColumnRuleWidth(ComponentValueReader reader)
	{
		CssValue value = readValue(reader);
		if (value == null)
		{
			return null;
		}
		switch (value.getType())
		{
			case 0:
				String keyword = value.getKeyword();
				if (StringExtensions.equals("thin", keyword, (short) 5))
				{
					return ColumnRuleWidth.THIN;
				}
				if (StringExtensions.equals("medium", keyword, (short) 5))
				{
					return ColumnRuleWidth.MEDIUM;
				}
				if (StringExtensions.equals("thick", keyword, (short) 5))
				{
					return ColumnRuleWidth.THICK;
				}
				return null;
			case 1:
				return isLength(value.getLength()) ? ColumnRuleWidth.fromWidth(BorderWidth.ofLength(value.getLength())) : null;
			case 2:
				return ColumnRuleWidth.INHERIT;
			case 3:
				return ColumnRuleWidth.INITIAL;
			case 4:
				return ColumnRuleWidth.UNSET;
			default:
				return null;
		}
	}

	/**
	 * A line-style keyword (none, hidden, dotted ... outset) or a global keyword.
	 */
	public static ColumnRuleStyle parseColumnRuleStyle(ComponentValueReader reader)
	{
		CssValue value = readValue(reader);
		if (value == null)
		{
			return null;
		}
		switch (value.getType())
		{
			case 0:
				try
				{
					return ColumnRuleStyle.fromKeyword(BorderStyle2.parse(value.getKeyword()).copy());
				}
				catch (FormatException ex)
				{
					// not a line-style keyword
					return null;
				}
			case 2:
				return ColumnRuleStyle.INHERIT;
			case 3:
				return ColumnRuleStyle.INITIAL;
			case 4:
				return ColumnRuleStyle.UNSET;
			default:
				return null;
		}
	}

	/**
	 * Skips leading whitespace and reads one simple value; null at the end of input.
	 */
	private static CssValue readValue(ComponentValueReader reader)
	{
		reader.consumeWhitespace();
		if (reader.isEof())
		{
			return null;
		}
		return CssRuleParser.consumeSimpleValue(reader);
	}

	/**
	 * A length with a unit, or a unitless zero, that is not negative.
	 */
	private static boolean isLength(Length length)
	{
		if (length == null || length.isNegative())
		{
			return false;
		}
		return length.getUnitType() != Length.Unit.Unitless || length.isUnitlessZero();
	}
}
