/*
 * Parses a semicolon-separated metrics string whose first four entries are space-separated
 * label-and-value pairs: ascent, descent, font name, then a list of widths. For example, "Ascent
 * 800; Descent -200; Name Sample; Widths 500 600" yields ascent 800, descent -200, the name
 * "Sample" and widths [500, 600]. Numbers are parsed with the invariant culture, so the decimal
 * separator is a dot.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class FontMetrics2
{
	private double ascent;

	private double[] widths;

	private String fontName;

	private double descent;

	public FontMetrics2(String fontMetricsInfo)
	{
		String[] metricsLines = splitEntries(fontMetricsInfo);
		// Fewer than four entries throw; entries after the fourth are ignored.
		if (metricsLines.length < 4)
		{
			throw new ArgumentException2("Invalid format");
		}

		// parse ascent
		this.ascent = parseValue(metricsLines[0]);

		// parse descent
		this.descent = parseValue(metricsLines[1]);

		// parse widths
		this.widths = parseValues(metricsLines[3]);

		// parse font name
		this.fontName = parseString(metricsLines[2]);
	}

	private static double parseValue(String str)
	{
		// The label before the first space is ignored. An entry with no second token makes the [1]
		// index throw ArrayIndexOutOfBoundsException.
		String s = StringUtil.split(str, (char)0x20)[1];
		return parseNumber(s);
	}

	private static double[] parseValues(String str)
	{
		String[] theValues = StringUtil.split(str, (char)0x20);
		// The first token is the label, so a widths entry with no numbers gives an empty array.
		int len = theValues.length - 1;
		double[] values = new double[len];
		for (int i = 0; i < len; i++)
		{
			values[i] = parseNumber(theValues[i + 1]);
		}

		return values;
	}

	private static double parseNumber(String value)
	{
		return DoubleHelper.parseDouble(value, CultureInfo2.getInvariantCulture());
	}

	private static String parseString(String str)
	{
		return StringUtil.split(str, (char)0x20)[1];
	}

	private static String[] splitEntries(String fontMetricsInfo)
	{
		String[] theLines = StringUtil.split(fontMetricsInfo, (char)';');
		for (int i = 0; i < theLines.length; i++)
		{
			// Only spaces are trimmed, which removes the space after each semicolon before the
			// entry is split on spaces.
			theLines[i] = StringUtil.trim(theLines[i], new char[]{' '});
		}

		return theLines;
	}

	public double getAscent()
	{
		return this.ascent;
	}

	public double[] getWidths()
	{
		return this.widths;
	}

	public String getFontName()
	{
		return this.fontName;
	}

	public double getDescent()
	{
		return this.descent;
	}
}
