/*
 * Resolves a font face through a fixed chain of lookups that subclasses supply, and wraps the
 * result in FontMetrics2 with a size and style. Every create method goes through findFont, so all
 * share its fallback order and its exception when nothing is found.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

public abstract class FontManagerBase
{
	/**
	 * Tries the requested family, then defaultFamilyName when ConversionUtils2.isValid accepts it,
	 * then findFontByIndex with the style value as index, then findDefaultFont; it throws only
	 * when all four give null.
	 */
	public FontFace findFont(String familyName, int style, String defaultFamilyName)
	{
		FontFace font = this.findFontByName(familyName, style);
		if (font == null)
		{
			if (ConversionUtils2.isValid(defaultFamilyName))
			{
				font = this.findFontByName(defaultFamilyName, style);
			}
		}

		if (font == null)
		{
			font = this.findFontByIndex(style);
		}

		if (font == null)
		{
			font = this.findDefaultFont();
		}

		if (font == null)
		{
			throw new InvalidOperationException2("Cannot find any fonts installed on the system.");
		}

		return font;
	}

	public FontMetrics2 createFont(String familyName, float size, int style)
	{
		return this.createFontWithFallback(familyName, size, style, null);
	}

	/**
	 * Creates the font.
	 *
	 * @param familyName The name of the family.
	 * @param size The size.
	 * @param style The style.
	 * @return The font metrics.
	 */
	public FontMetrics2 createFontWithFlags(String familyName, float size, int style, int flags)
	{
		return this.createFontWithFallbackFlags(familyName, size, style, null, flags);
	}

	public FontMetrics2 createFontWithFallback(String familyName, float size, int style, String defaultFamilyName)
	{
		return new FontMetrics2(size, style, this.findFont(familyName, style, defaultFamilyName));
	}

	public FontMetrics2 createFontWithFallbackFlags(String familyName, float size, int style, String defaultFamilyName, int flags)
	{
		return new FontMetrics2(size, style, this.findFont(familyName, style, defaultFamilyName), flags);
	}

	public abstract FontFace findFontByName(String familyName, int style);

	public abstract FontFace findFontByIndex(int familyIndex);

	public abstract FontFace findDefaultFont();
}
