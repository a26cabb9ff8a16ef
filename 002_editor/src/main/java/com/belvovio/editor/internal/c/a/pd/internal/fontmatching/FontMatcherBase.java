package com.belvovio.editor.internal.c.a.pd.internal.fontmatching;

import com.belvovio.editor.internal.c.a.pd.internal.font.FontLookupOptions;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.FontSource;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.substitution.FontReplaceMode;

/**
 * Base for all matchers. Subclasses must implement match; matchWithOptions is optional.
 */
abstract class FontMatcherBase implements FontMatcher
{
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
	public abstract boolean match(String text, RenderContext context, FontReplaceMode replaceMode, boolean loadFontProgram, boolean returnFallbackFont, FontSource[] source, FontObject[] font, String[] substituteFontName);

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
		// Default for matchers without lookup-option support: clears all outputs and reports no
		// match. FontNameMatcher and FontReplacer inherit this, so their option-based calls always
		// return false.
		source[0] = null;
		font[0] = null;
		substituteFontName[0] = null;
		return false;
	}
}
