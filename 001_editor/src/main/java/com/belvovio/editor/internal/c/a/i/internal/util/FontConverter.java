package com.belvovio.editor.internal.c.a.i.internal.util;

import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.de;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.r;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.s;

/// Converts a font to font metrics.
public final class FontConverter
{
	/// Converts the font to font metrics.
	/// The font.
	/// A converted font or null.
	public static r toFontMetrics(Font font)
	{
		// Returns null only for a null font. Unlike toFontMetricsWithUnit, an ArgumentException
		// from the r constructor is not caught here and reaches the caller.
		r fontMetrics = null;
		if (font != null)
		{
			fontMetrics = new r(
				font.getName(), font.getSize(), font.getStyle(), font.getUnit(), (byte)font.getCharacterSet());
		}
		return fontMetrics;
	}
	/// Converts the font to font metrics, using the font's own unit.
	/// The font.
	/// A converted font or null.
	public static r toFontMetricsDefaultUnit(Font font)
	{
		r fontMetrics = null;
		if (font != null)
		{
			fontMetrics = toFontMetricsWithUnit(font, font.getUnit());
		}
		return fontMetrics;
	}
	/// Converts the font to font metrics having supplied units.
	/// The font.
	/// The target unit.
	public static r toFontMetricsWithUnit(Font font, int unit)
	{
		r fontMetrics = null;
		if (font != null)
		{
			// Only ArgumentException is caught; any other failure from the r constructor still
			// reaches the caller.
			try
			{
				fontMetrics = new r(font.getName(), font.getSize(), font.getStyle(), unit, (byte)font.getCharacterSet());
			}
			catch (ArgumentException e)
			{
				// default font will be used  instead of input font
				return de.b();
			}
		}
		return fontMetrics;
	}
	/// Gets the line spacing ratio for the supplied font.
	/// This is basically the amount of vertical space between lines of text, expressed as a ratio
	/// to the font size.
	/// The font to be measured.
	/// A floating point number reflecting the line spacing ratio.
	public static float getLineSpacingRatio(Font font)
	{
		// toFontMetrics returns null only for a null font, so this turns a null argument into
		// ArgumentNullException.
		r fontMetrics = toFontMetrics(font);
		if (fontMetrics == null)
		{
			throw new ArgumentNullException("font");
		}

		try
		{
			s family = fontMetrics.b();
			float cellSize = family.g(fontMetrics.m());
			float cellAscent = family.c(fontMetrics.m());
			// Example: with cellAscent 1800, cellSize 2400 and q() of 12, this gives 1800 * 12 /
			// 2400 = 9.0.
			return (cellAscent * fontMetrics.q()) / cellSize;
		}
		finally
		{
			// Runs even if the family lookups throw, so the metrics are always disposed.
			fontMetrics.dispose();
		}
	}
	/// Gets the size of the font in its own unit.
	/// The input font.
	/// The font size.
	public static float getSizeInUnit(Font font)
	{
		// If the font's own unit is rejected, toFontMetricsDefaultUnit falls back, and the size
		// returned is the fallback's q().
		r fontMetrics = toFontMetricsDefaultUnit(font);
		if (fontMetrics == null)
		{
			throw new ArgumentNullException("font");
		}
		try
		{
			return fontMetrics.q();
		}
		finally
		{
			fontMetrics.dispose();
		}
	}

	private FontConverter()
	{
	}
}
