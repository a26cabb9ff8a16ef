package com.belvovio.editor.internal.c.a.pd.internal.fontmatching;

import com.belvovio.editor.internal.c.a.pd.internal.font.CffTable;
import com.belvovio.editor.internal.c.a.pd.internal.font.CmapTable;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontFile;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontLookupOptions;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontObject;
import com.belvovio.editor.internal.c.a.pd.internal.fontutils.FontMatchUtil;
import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.VersionParser;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CharMetric;
import com.belvovio.editor.internal.c.a.pd.internal.objects.FontSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.substitution.FontReplaceMode;

import java.util.Iterator;

/**
 * Tests a font that is already at hand and returns it with a fixed substitute name when it is
 * usable for the text.
 */
public class CandidateFontSelector extends FontMatcherBase
{
	private FontObject font;
	private String substituteName;

	/**
	 * @param font
	 *            The font.
	 * @param substituteName
	 *            Name of the substitute.
	 */
	public CandidateFontSelector(FontObject font, String substituteName)
	{
		this.font = font;
		this.substituteName = substituteName;
	}

	/**
	 * Loads font for the request if possible.
	 * 
	 * @param text
	 *            The text.
	 * @param context
	 *            The context.
	 * @param replaceMode
	 *            The replace mode.
	 * @param loadFontProgram
	 *            if set to <c>true</c> we will load the actual font program, otherwise we won't.
	 * @param returnFallbackFont
	 *            Whether to return a fallback font.
	 * @param source
	 *            The font source.
	 * @param font
	 *            The font object.
	 * @param substituteFontName
	 *            The substitute font name.
	 * @return A value indicating whether the request was fulfilled or not.
	 */
	@Override
	public boolean match(String text, RenderContext context, FontReplaceMode replaceMode, boolean loadFontProgram, boolean returnFallbackFont, FontSource[] source, FontObject[] font, String[] substituteFontName)
	{
		// matchesFont may fill source; applyMatch keeps it on success and clears it on failure.
		boolean matched = FontMatchUtil.matchesFont(this.font, text, source);
		return this.applyMatch(text, context, replaceMode, source, font, substituteFontName, matched);
	}

	/**
	 * Loads font for the request if possible.
	 * 
	 * @param text
	 *            The text.
	 * @param context
	 *            The context.
	 * @param replaceMode
	 *            The replace mode.
	 * @param loadFontProgram
	 *            if set to <c>true</c> we will load the actual font program, otherwise we won't.
	 * @param returnFallbackFont
	 *            Whether to return a fallback font.
	 * @param fontLookupOptions
	 *            The font lookup options.
	 * @param source
	 *            The font source.
	 * @param font
	 *            The font object.
	 * @param substituteFontName
	 *            The substitute font name.
	 * @return A value indicating whether the request was fulfilled or not.
	 */
	@Override
	public boolean matchWithOptions(String text, RenderContext context, FontReplaceMode replaceMode, boolean loadFontProgram, boolean returnFallbackFont, FontLookupOptions fontLookupOptions, FontSource[] source, FontObject[] font, String[] substituteFontName)
	{
		boolean matched = FontMatchUtil.matchesFontWithOptions(this.font, text, fontLookupOptions, source);
		return this.applyMatch(text, context, replaceMode, source, font, substituteFontName, matched);
	}

	private boolean applyMatch(
			String text,
			RenderContext context,
			FontReplaceMode replaceMode,
			FontSource[] source,
			FontObject[] font,
			String[] substituteFontName,
			boolean matched)
	{
		// source is not reset here, because the caller's match step may have set it.
		font[0] = null;
		substituteFontName[0] = null;

		// An unembedded subset or an italic non-symbolic font is not accepted on the match result
		// alone. It also needs supported chars, empty text or ReplaceAnyway.
		boolean isUnembeddedSubset = this.font.isSubset() && !this.font.isEmbedded();

		boolean isItalicNonSymbolic = this.font.isItalic() && !this.font.isSymbolic();

		boolean charsSupported = false;

		FontFile fontFile = TypeHelper.tryCast(this.font, FontFile.class);
		if (fontFile != null)
		{
			if (fontFile.getCmap() == null)
			{
				if (fontFile.getWidths() == null)
				{
					double[] documentVersion = { 0 };
					double[] refdocumentVersion = documentVersion;
					// 167: number styles of a floating-point value
					boolean couldNotParseVersion = !VersionParser.tryParse(Strings.replace(context.getPdfDocument().getInfo().getVersion(), '.', ','), 167,
							NumberFormatInfo.getInvariant(), refdocumentVersion);
					documentVersion = refdocumentVersion;
					if (couldNotParseVersion)
					{
						// An unparsable version is treated as 1.7, so the symbolic-font check
						// below does not run.
						documentVersion[0] = 1.7;
					}

					// No widths and no cmap: only symbolic fonts of documents older than 1.5 are checked
					if (fontFile.isSymbolic() && documentVersion[0] < 1.5)
					{
						// For example, a symbolic font in a document of version 1.4 (below 1.5) is
						// checked against its char range only, without widths.
						charsSupported = charsFitEncoding(text, fontFile, false);
					}
					else
					{
						charsSupported = false;
					}
				}
				else
				{
					// Widths are present so we can use them to
					// check for char values
					charsSupported = this.charsFitEncoding(text, fontFile, true);
				}
			}

			// cmap is available, so check whether glyphs are present
			else
			{
				charsSupported = this.hasGlyphsFor(text, fontFile);
			}
		}

		// Empty text and ReplaceAnyway accept the font unconditionally, whatever the match result
		// or the glyph checks.
		if ((matched && !isUnembeddedSubset && !isItalicNonSymbolic) || Strings.equals(text, Strings.Empty) || charsSupported || replaceMode == FontReplaceMode.ReplaceAnyway)
		{
			// we can try to use this font
			font[0] = this.font;
			substituteFontName[0] = this.substituteName;
			return true;
		}

		source[0] = null;
		return false;
	}

	/**
	 * Every char must lie in firstChar..lastChar, and with checkWidth its width must be nonzero.
	 * Example: with firstChar 32, 'A' (65) reads width index 33.
	 */
	private boolean charsFitEncoding(String str, FontFile fontFile, boolean checkWidth)
	{
		for (int i = 0; i < str.length(); i++)
		{
			char ch = str.charAt(i);
			if (ch < fontFile.getFirstChar() || fontFile.getLastChar() < ch)
			{
				return false;
			}

			int index = ch - fontFile.getFirstChar();
			if (checkWidth && ((CharMetric) fontFile.getWidths().get_Item(index)).getWidthInfo().getValue() == 0)
			{
				return false;
			}
		}

		// For subsets of these table types, range and width checks are not enough; their program
		// must also fit the text.
		if (TypeHelper.isInstanceOf(fontFile, CmapTable.class) || TypeHelper.isInstanceOf(fontFile, CffTable.class))
		{
			// subsets must have glyphs for all chars in the font program
			if (fontFile.isSubset())
			{
				if (!FontMatchUtil.fitsText(fontFile.getProgram(), str))
				{
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Every char of the text must map to at least one nonzero glyph id.
	 */
	private boolean hasGlyphsFor(String str, FontFile fontFile)
	{
		// fonts with more than 65500 mappings are not used
		if (fontFile.getCmap().getMappings().getCount() > 65500)
		{
			return false;
		}

		for (int i = 0; i < str.length(); i++)
		{
			char ch = str.charAt(i);
			List2 gids = fontFile.getCmap().getMappings().getGlyphIds(ch);
			int refgids = 0;

			for (Iterator iterator = gids.iterator(); iterator.hasNext();)
			{
				long num = (Long)iterator.next();
				refgids += num;
			}

			// A zero sum means the char has no mapping or maps only to glyph 0, so the text is
			// rejected.
			if (refgids == 0)
			{
				return false;
			}
		}

		return true;
	}
}
