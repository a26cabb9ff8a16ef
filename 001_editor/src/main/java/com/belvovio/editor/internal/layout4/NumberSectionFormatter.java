/*
 * Builds spreadsheet-style number format codes. buildDigits and buildScientific turn counts of
 * integer, exponent and decimal places into digit patterns, while format joins positive and
 * negative sections taken from styles matched by their VALUE() condition text, falling back to a
 * default text.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class NumberSectionFormatter
{
	static String[] CONDITIONS = new String[]{"VALUE()>0", "VALUE()>=0", "VALUE()<0"};

	/**
	 * Examples with separators: 2 digits give #,#00, 3 give #,000, 5 give 00,000 and 0 give #,###;
	 * without separators 0 digits give #, and decimal 2 appends .00.
	 */
	static String buildDigits(int digits, int decimal, boolean hasSeparator)
	{
		StringBuilder builder = new StringBuilder();
		if (hasSeparator)
		{
			int remainder = digits % 3;
			if (digits <= 3)
			{
				MapUtil.append(builder, "#");
				if (digits < 3)
				{
					MapUtil.append(builder, ",");
					MapUtil.append(builder, StringFormatter.repeat('#', 3 - digits));
				}
			}
			MapUtil.append(builder, StringFormatter.repeat('0', digits % 3));
			digits -= remainder;
			// One group of three zeros per thousands separator
			while (digits > 0)
			{
				MapUtil.append(builder, ",");
				MapUtil.append(builder, StringFormatter.repeat('0', 3));
				digits -= 3;
			}
		}
		else if (digits > 0)
		{
			MapUtil.append(builder, StringFormatter.repeat('0', digits));
		}
		else
		{
			builder.append('#');
		}
		if (decimal > 0)
		{
			MapUtil.append(builder, ".");
			MapUtil.append(builder, StringFormatter.repeat('0', decimal));
		}
		return builder.toString();
	}

	/**
	 * Exponent has remainingDigits zeros, or # when there are none: (1, 2, 1, false) gives
	 * 0.0E+00.
	 */
	static String buildScientific(int digits, int remainingDigits, int decimal, boolean hasSeparator)
	{
		return NumberSectionFormatter.buildDigits(digits, decimal, hasSeparator) + "E+" + (remainingDigits > 0 ? StringFormatter.repeat('0', remainingDigits) : "#");
	}

	/**
	 * A third ;defaultText section is added only when both sections were found; a null list
	 * returns defaultText alone, and a list with no matches gives defaultText;defaultText.
	 */
	static String format(String defaultText, ArrayList<StringPair> availableStyles, StyleCache customStyles)
	{
		if (availableStyles == null)
		{
			return defaultText;
		}
		StringBuilder builder = new StringBuilder();
		String positiveText = NumberSectionFormatter.findSection(availableStyles, "VALUE()>0", "VALUE()>=0");
		String text = positiveText != null ? NumberSectionFormatter.formatFor(positiveText, customStyles) : defaultText;
		MapUtil.append(builder, text);
		MapUtil.append(builder, ";");
		String negativeText = NumberSectionFormatter.findSection(availableStyles, "VALUE()<0");
		text = negativeText != null ? NumberSectionFormatter.formatFor(negativeText, customStyles) : defaultText;
		MapUtil.append(builder, text);
		if (positiveText != null && negativeText != null)
		{
			MapUtil.append(builder, ";");
			MapUtil.append(builder, defaultText);
		}
		return builder.toString();
	}

	private static String formatFor(String text, StyleCache styleIndex)
	{
		TextFormatSink sink;
		if ((sink = MapUtil.asType(styleIndex.getStyle(text, null), TextFormatSink.class)) != null)
		{
			return sink.getFormat();
		}
		return "";
	}

	/**
	 * Items are scanned in list order and the first whose condition equals any filter wins, so the
	 * order of filters sets no priority.
	 */
	private static String findSection(ArrayList<StringPair> availableStyles, String... filters)
	{
		if (availableStyles == null)
		{
			return null;
		}
		for (StringPair item : availableStyles)
		{
			for (String filter : filters)
			{
				if (StringUtils.areEqual(item.getSecond(), filter))
				{
					return item.getFirst();
				}
			}
		}
		return null;
	}
}
