/*
 * Captures a run's font attributes once at construction and resolves the four font names through
 * the document theme. Each slot's FontData is then fetched from the FontCache on first use and
 * kept per slot, so later calls for that slot skip the lookup.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.FontCache;
import com.belvovio.editor.internal.cmap.FontData;
import com.belvovio.editor.internal.cmap.LocaleUtil;

/**
 * Font-related attributes of an <see cref="Inline"/> instance.
 */
final class RunFontSettings {
	Font font;
	private boolean bold, italic, underline, strike;
	private String asciiFontName;
	String hAnsiFontName;
	private String eastAsiaFontName, complexFontName;
	boolean smallCaps;
	boolean allCaps;

	private FontData cachedEastAsia, cachedAscii, cachedHAnsi, cachedComplex;

	private FontCache fontCacheFactory;

	RunFontSettings(FontAttributeSource source, Inline inline, FontCache fontCacheFactory) {
		DocumentBase doc = inline.getDocument();
		Theme theme = doc.getThemeInternal();

		font = Font.fromSource(source);

		bold = source.getBold().toBool();
		italic = source.getItalic().toBool();
		underline = source.getUnderline().toBool();
		strike = source.getStrike().toBool();

		asciiFontName = ThemeFontResolver.resolve(source.getAsciiFont(), theme);
		hAnsiFontName = ThemeFontResolver.resolve(source.getHAnsiFont(), theme);
		eastAsiaFontName = ThemeFontResolver.resolve(source.getEastAsianFont(), theme);
		complexFontName = ThemeFontResolver.resolve(source.getComplexFont(), theme);

		smallCaps = source.getSmallCaps().toBool();
		allCaps = source.getAllCaps().toBool();

		source.getSpacing();

		this.fontCacheFactory = fontCacheFactory;
	}

// #region Resolving font

	final FontData resolveFont(int lcid, int slot) throws Exception {
		// Only the slot is the cache key, so the lcid of the first call for a slot fixes its flags
		// and later lcids get that same font; a null from getFont is not cached and is looked up
		// again.
		FontData resolved = getCachedFont(slot);

		if (resolved == null) {
			String name = getFontName(slot);
			int flags = computeFontFlags(slot, lcid);

			resolved = fontCacheFactory.getFont(name, flags);

			setCachedFont(slot, resolved);
		}

		return resolved;
	}

	final String getFontName(int slot) {
		return FontNameSelector.select(slot, asciiFontName, eastAsiaFontName, hAnsiFontName, complexFontName);
	}

	/**
	 * Slots 1, 2 and 3 have their own fields; any other value, including 0 or a negative, shares
	 * cachedComplex, here and in setCachedFont.
	 */
	private FontData getCachedFont(int slot) {
		switch (slot) {
			case 1:
				return cachedAscii;
			case 2:
				return cachedHAnsi;
			case 3:
				return cachedEastAsia;
			default:
				return cachedComplex;
		}
	}

	private void setCachedFont(int slot, FontData font) {
		switch (slot) {
			case 1:
				cachedAscii = font;
				break;
			case 2:
				cachedHAnsi = font;
				break;
			case 3:
				cachedEastAsia = font;
				break;
			default:
				cachedComplex = font;
				break;
		}
	}

	/**
	 * Slot 2 builds its flags from italic and from strike, which East Asian locales drop; other
	 * slots use bold and underline. Example: slot 1 with bold and underline gives 1|2 = 3.
	 */
	private int computeFontFlags(int slot, int lcid) {
		boolean isEastAsian = LocaleUtil.isEastAsianLocale(lcid);
		boolean isBold = bold;
		boolean isItalic = italic;
		boolean isUnderline = underline;
		boolean isStrikeout = !isEastAsian && strike;

		boolean isSecondSlot = slot == 2;

		return buildFlags(
				isSecondSlot ? isItalic : isBold,
				isSecondSlot ? isStrikeout : isUnderline);
	}

	private static int buildFlags(boolean isBold, boolean isItalic) {
		return (isBold ? 1 : 0) | (isItalic ? 2 : 0);
	}

// #endregion
}
