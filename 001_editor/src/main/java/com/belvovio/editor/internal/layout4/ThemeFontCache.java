package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.HashMap;

/** 
 Looks up fonts by formatting,
 resolving theme fonts as necessary.
*/
final class ThemeFontCache implements SizeProvider
{
	/** 
	 Theme font names used in font definitions.
	*/
	private static final KeywordTable THEME_FONT_NAMES = new KeywordTable("+mn-lt", "+mn-ea", "+mn-cs", "+mj-lt", "+mj-ea", "+mj-cs");

	/**
	 * Entries are never removed, so the cache holds one font for each distinct formatting seen by
	 * this instance.
	 */
	private HashMap<FormattingProperties, ClusterContext> fontCache = new HashMap<FormattingProperties, ClusterContext>();

	private DocumentBase document;

	/** 
	 Initializes a new instance of the <see cref="ThemeFontCache"/> class.
	 
	 @param document A hosting document.
	*/
	public ThemeFontCache(DocumentBase document)
	{
		this.document = document;
	}

	/** 
	 Gets or creates a font entry.
	 
	 @param formatting Element formatting.
	 @return A font entry.
	*/
	@Override
	public final ClusterContext getSize(FormattingProperties formatting)
	{
		ClusterContext entry;
		// On a miss the font is built once and stored. Later calls with an equal formatting return
		// the same entry.
		if ((entry = MapUtil.lookup(fontCache, formatting)) == null)
		{
			FontReference font = formatting.getFontOrDefault();
			String fontName = resolveThemeFont(font.getStyleName(), document.getTheme());
			double fontSize = formatting.getReflection().getFontSize();
			int flags = formatting.getStyleFlags();

			// The font size is narrowed from double to float here.
			entry = this.document.getTextMeasurer().getFont(fontName, (float)fontSize, flags);
			fontCache.put(formatting, entry);
		}

		return entry;
	}

	/** 
	 Replaces a theme font with a specific font name.
	 
	 @param fontName An input font name
	 @param theme A document's theme
	 @return A replaced name
	*/
	static String resolveThemeFont(String fontName, Theme theme)
	{
		// Without a theme only "+mn-lt" is mapped, to Calibri. Every other name, theme names
		// included, is returned unchanged.
		if (theme == null)
			return "+mn-lt".equals(fontName) ? "Calibri" : fontName;

		ThemeStyleProvider styles = theme;
		// A name that matches none of the six theme names falls through and is returned as given.
		switch (THEME_FONT_NAMES.indexOf(fontName))
		{
			// Minor
			case 0: // +mn-lt
				return styles.getFontName(131073);
			case 1: // +mn-ea
				return styles.getFontName(131075);
			case 2: // +mn-cs
				return styles.getFontName(131074);

			// Major
			case 3: // +mj-lt
				return styles.getFontName(65537);
			case 4: // +mj-ea
				return styles.getFontName(65539);
			case 5: // +mj-cs
				return styles.getFontName(65538);
		}

		return fontName;
	}
}
