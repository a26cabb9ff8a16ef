/*
 * Builds and normalizes font-family data for FontCache and its loader. Family names are normalized
 * through a synchronized static cache that maps a requested name to the family Java resolves it
 * to. Font maps hold four style variants per family, created by deriveStyles. createFontFamilies
 * turns every key of such a map into a FontFamily and skips any that fail.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.SystemEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontsource.FontHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.awt.Font;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The Font family utils
 *
 */
public final class FontFamilyUtils
{
	/**
	 * The font name cache
	 */
	private final static HashMap<String, String> fontNameCache = new HashMap<String, String>();
	/**
	 * Family reported for a Font built with an empty name; normalizeFamily treats a resolution to
	 * this family as no match.
	 */
	private final static String defaultFamily = new Font("", 0, 1).getFamily(Locale.ROOT);

	/**
	 * Creates the font families.
	 * 
	 * @param fontMap
	 *            The font map.
	 * @param holder
	 *            The holder.
	 */
	public static FontFamily[] createFontFamilies(Map<String, Font[]> fontMap, FontHolder holder)
	{
		ObjectList<FontFamily> fontFamilies = new ObjectList<FontFamily>();
		int length = fontMap.size();
		// Keys are copied to an array first, so the loop works on a fixed snapshot of the map's
		// keys.
		String[] fonts = fontMap.keySet().toArray(new String[length]);
		for (int i = 0; i < length; i++)
		{
			try
			{
				fontFamilies.add(new FontFamily(fonts[i], holder));
			}
			catch (RuntimeException ex)
			{
				// A failing family is only logged and left out, so the result can hold fewer
				// entries than the map.
				Diagnostics.write("Unable to crate FontFamily for :" + fonts[i] + SystemEnvironment.lineSeparator + ex.getMessage());
			}
		}
		return (FontFamily[]) fontFamilies.toArray(new FontFamily[0]);
	}

	public static Map<String, Font[]> loadFontMap(String[] fontFamilies)
	{
		TreeMap<String, Font[]> fontMap = createSortedFontMap();
		// Names that compare equal under the map's comparer share one entry, and the last one
		// written wins.
		for (String family : fontFamilies)
			fontMap.put(family, deriveStyles(family));

		return fontMap;
	}

	/**
	 * Creates the default font map.
	 */
	public static TreeMap<String, Font[]> createSortedFontMap()
	{
		return new TreeMap<String, Font[]>(StringComparer2.createCultureIgnoreCase());
	}

	/**
	 * Returns a set of Font objects for the given family name.
	 * 
	 * @param family
	 *            The family.
	 */
	static Font[] deriveStyles(String family)
	{
		Font[] fonts = new Font[4];
		// Indexes 0 to 3 are the java.awt style values PLAIN, BOLD, ITALIC and BOLD|ITALIC, each
		// at size 1.
		for (int i = 0; i <= 3; i++)
			fonts[i] = new Font(family, i, 1);

		// Styles whose family did not resolve are derived from one that did
		Font f = null;
		for (int i = 0; i <= 3; i++)
		{
			if (family.equals(fonts[i].getFamily(Locale.ROOT)))
			{
				f = fonts[i];
				break;
			}
		}

		// When no style resolved to the requested family, all four fallback fonts are returned as
		// created.
		if (f == null)
			return fonts;

		for (int i = 0; i <= 3; i++)
		{
			// For example, if only the plain font resolves, indexes 1 to 3 are replaced by that
			// font derived to bold, italic and bold italic.
			if (!family.equals(fonts[i].getFamily(Locale.ROOT)))
				fonts[i] = f.deriveFont(i);
		}

		return fonts;
	}

	/**
	 * Creates the name.
	 * 
	 * @param family
	 *            The family.
	 * @param style
	 *            The style.
	 */
	private static String buildStyledName(String family, int style)
	{
		StringBuilder stringBuilder = new StringBuilder(family);
		stringBuilder.append(styleSuffix(style));
		return stringBuilder.toString();
	}

	/**
	 * Gets the style suffix.
	 * 
	 * @param style
	 *            The style.
	 */
	private static String styleSuffix(int style)
	{
		// Only the two low style bits are kept, so style 3 gives the Bold Italic suffix and style
		// 4, with neither bit set, gives an empty suffix.
		switch (style & 3)
		{
			case 1:
				return " Bold";
			case 2:
				return " Italic";
			case 3:
				return " Bold Italic";
			default:
				return StringUtils.empty;
		}
	}

	public static String normalizeFamily(String family)
	{
		String retrievedFamily;
		// The static HashMap is shared by all callers, so reads and writes are done under its
		// lock.
		synchronized (fontNameCache)
		{
			retrievedFamily = fontNameCache.get(family);
			if (retrievedFamily == null)
			{
				retrievedFamily = new Font(family, 0, 1).getFamily(Locale.ROOT);
			}

			// Only names that resolve to a different family other than defaultFamily are cached
			// and replaced; any other name comes back unchanged and is resolved again on the next
			// call. For example, a name Java maps to another family returns that family, while an
			// unknown name that falls back to defaultFamily returns itself.
			if (!retrievedFamily.equals(family) && !retrievedFamily.equals(defaultFamily))
			{
				fontNameCache.put(family, retrievedFamily);
				return retrievedFamily;
			}
		}

		return family;
	}
}
