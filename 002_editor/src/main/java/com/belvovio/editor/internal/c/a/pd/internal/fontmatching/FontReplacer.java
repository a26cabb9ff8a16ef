package com.belvovio.editor.internal.c.a.pd.internal.fontmatching;

import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.FontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontObject;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontResourceCache;
import com.belvovio.editor.internal.c.a.pd.internal.fontprogram.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.fontutils.FontMatchUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.FontSource;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.substitution.FontReplaceMode;

/**
 * Builds a replacement font from a given font program. It only acts in ReplaceFonts mode.
 */
public class FontReplacer extends FontMatcherBase
{
	private final FontProgram fontProgram;

	/**
	 * Initializes a new instance of the {@link FontReplacer} class.
	 * 
	 * @param fontProgram
	 *            The font program.
	 */
	public FontReplacer(FontProgram fontProgram)
	{
		this.fontProgram = fontProgram;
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
		FontLoader fontLoader;
		FontResourceCache fontResources;
		// Outputs are cleared before the mode check, so a false return in any mode leaves them
		// null.
		font[0] = null;
		substituteFontName[0] = null;
		source[0] = null;
		if (replaceMode != FontReplaceMode.ReplaceFonts)
		{
			return false;
		}
		else
		{
			fontLoader = new FontLoader();
		}
		Font[] innerFont = new Font[] { null };
		boolean loaded = fontLoader.loadFont(text, this.fontProgram, true, innerFont);
		// replacementFont is used only when loaded is true.
		Font replacementFont = innerFont[0];
		if (loaded)
		{
			fontResources = FontResourceCache.getCacheFor(context);
			// The cache instance is built from the replacement's underlying font, not directly
			// from fontProgram.
			font[0] = fontResources.getFontInstance(context, replacementFont.getIFont(), loadFontProgram, returnFallbackFont, substituteFontName);

			//create and bind font source to the font
			font[0].bindSource(text, source);
			if (loadFontProgram && !font[0].isLoaded())
			{
				FontMatchUtil.prepareFont(font[0]);
			}
			// Also returns true when loadFontProgram is false, leaving the font possibly unloaded.
			return true;
		}
		else
		{
			return false;
		}
	}

}
