/*
 * Holds the font map keyed by normalized family name, together with the family list and the
 * FontLookup that answer face and family queries. The constructor only stores the map. initialize
 * must be called before findFontFace or findFontEntry, which delegate to the lookup and would
 * otherwise hit a null field. registerFont adds or replaces one map entry, after which callers
 * rebuild the families and call initialize again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.FontLookup;

import java.awt.Font;
import java.util.Locale;
import java.util.Map;

/**
 * Implement font cache
 */
public final class FontCache
{
	private final Map<String, Font[]> fontMap;
	private FontFamily[] fontFamilies;
	private FontLookup fontSource;

	public FontCache(Map<String, Font[]> fontMap)
	{
		this.fontMap = fontMap;
	}

	public FontInfo2 findFontFace(String face, int style)
	{
		return fontSource.getFont(face, style);
	}

	public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.FontFamily findFontEntry(String family)
	{
		return fontSource.getFontFamily(family);
	}

	/**
	 * Gets the fonts.
	 * 
	 * @param family
	 *            The family.
	 */
	public Font[] getFonts(String family)
	{
		if (family == null)
			return null;
			
		// Lookup uses the same normalization as registerFont, so a name that normalizes to another
		// family finds the entry stored under that family.
		String normalizedFamily = FontFamilyUtils.normalizeFamily(family);
		return fontMap.get(normalizedFamily);
	}

	/**
	 * Gets the font map.
	 */
	public Map<String, Font[]> getFontMap()
	{
		return fontMap;
	}

	/**
	 * Gets the font families.
	 */
	public FontFamily[] getFontFamilies()
	{
		return fontFamilies;
	}

	public FontLookup getFontSource()
	{
		return fontSource;
	}

	/**
	 * @param font
	 *            New font.
	 */
	public void registerFont(Font font)
	{
		String family = font.getFamily(Locale.ROOT);
		String normalizedFamily = FontFamilyUtils.normalizeFamily(family);
		// The stored fonts are recreated from the family name through deriveStyles rather than
		// taken from the passed instance, and they replace any earlier entry for that family.
		fontMap.put(normalizedFamily, FontFamilyUtils.deriveStyles(normalizedFamily));
	}

	public void initialize(FontFamily[] fontFamilies, FontLookup fontSource)
	{
		this.fontSource = fontSource;
		this.fontFamilies = fontFamilies;
	}
}
