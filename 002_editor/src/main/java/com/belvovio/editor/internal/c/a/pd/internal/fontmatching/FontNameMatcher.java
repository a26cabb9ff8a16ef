package com.belvovio.editor.internal.c.a.pd.internal.fontmatching;

import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.LogFactory;
import com.belvovio.editor.internal.c.a.pd.internal.factories.FontProgramFactory;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontLookupOptions;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontObject;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontResourceCache;
import com.belvovio.editor.internal.c.a.pd.internal.fontprogram.FontDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.fontprogram.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.fontprogram.FontType;
import com.belvovio.editor.internal.c.a.pd.internal.fontutils.FontMatchUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.FontSource;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.substitution.FontReplaceMode;
import com.belvovio.editor.internal.c.a.pd.internal.type1.Type1FontUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Resolves a font by name through the shared FontCache. Only the name is kept, so matchers built
 * from fonts with equal names behave the same.
 */
public class FontNameMatcher extends FontMatcherBase
{
	private static final Logger logger = LogFactory.getLogger(FontNameMatcher.class.getName());

	private String fontName;

	/**
	 * Initializes a new instance of the {@link FontNameMatcher} class.
	 * 
	 * @param font
	 *            The font.
	 */
	public FontNameMatcher(FontObject font)
	{
		// Only the name is taken from the font; the font object itself is not retained.
		fontName = font.getName();
	}

	/**
	 * Initializes a new instance of the {@link FontNameMatcher} class.
	 * 
	 * @param fontName
	 *            The font name.
	 */
	public FontNameMatcher(String fontName)
	{
		this.fontName = fontName;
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
		FontResourceCache fontResources = FontResourceCache.getCacheFor(context);
		// All three outputs are cleared first, so every false return leaves them null.
		font[0] = null;
		substituteFontName[0] = null;
		source[0] = null;
		boolean isSubstitute = false;

		FontDefinition matchedFont = FontCache.getInstance().findFont(this.fontName);
		if (matchedFont != null)
		{
			FontProgram fontProgram = FontProgramFactory.createProgram(context.getFontCache(), matchedFont);
			boolean fitsText = FontMatchUtil.fitsText(fontProgram, text);

			if (!fitsText)
			{
				// Reached only when the named font cannot render the text; a second lookup with
				// status false is tried as a substitute.
				FontDefinition substitutedFontDefinition = FontCache.getInstance().findFontWithStatus(this.fontName, false);
				if (substitutedFontDefinition != null)
				{
					fontProgram = FontProgramFactory.createProgram(context.getFontCache(), substitutedFontDefinition);
					isSubstitute = true;
				}
			}

			// A substitute is accepted only if it also fits the text. Otherwise the method falls
			// through to false with the outputs still null.
			if (fitsText || isSubstitute && FontMatchUtil.fitsText(fontProgram, text))
			{
				// Type 1 font data is looked up by its font index
				if (Type1FontUtil.isValidType1(fontProgram.getFontData())
						&& fontProgram.getType() == FontType.Type1)
				{
					// Receives the font index read from the Type 1 data. The cache then supplies
					// the font for that index instead of building an instance from the program.
					int[] leneexec = { 0 };
					Type1FontUtil.readFontIndex(fontProgram.getFontData(), leneexec);

					FontObject embeddedFont = fontResources.getFont(context, leneexec[0], substituteFontName);
					font[0] = embeddedFont;
				}
				else
				{
					FontObject fontInstance = fontResources.getFontInstance(context, fontProgram, loadFontProgram, returnFallbackFont, substituteFontName);

					font[0] = fontInstance;
				}

				// create and bind font source to the font
				font[0].bindSource(text, source);
				// Any failure while preparing the program surfaces as InvalidOperationException2.
				// The original exception is logged at INFO level only.
				try
				{
					if (loadFontProgram == true && font[0].isLoaded() == false)
					{
						FontMatchUtil.prepareFont(font[0]);
					}
				}
				catch (Exception e)
				{
					logger.log(Level.INFO, "Exception occur", e);
					throw new InvalidOperationException2("The font (" + fontName + ") was not found. Please check if your font path is present in Document.getLocalFontPath() if not - add it with FontRepository.addLocalFontPath(string)");
				}

				// Also returns true when loadFontProgram is false, in which case the font may
				// remain unloaded.
				return true;
			}
		}

		return false;
	}

	/**
	 * Loads font for the request if possible.
	 * 
	 * @param text
	 *            The text.
	 * @param context
	 *            The context.
	 * @param renderingMode
	 *            The rendering mode.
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
	public boolean loadFontForRequest(String text, RenderContext context, int renderingMode, boolean loadFontProgram, boolean returnFallbackFont, FontLookupOptions fontLookupOptions, FontSource[] source, FontObject[] font, String[] substituteFontName)
	{
		// Same lookup as match, but with no substitute retry: if the named font cannot render the
		// text, the result is false. Lookup options go to bindSource, and exceptions from
		// prepareFont propagate unwrapped.
		FontResourceCache fontResources = FontResourceCache.getCacheFor(context);
		font[0] = null;
		substituteFontName[0] = null;
		source[0] = null;

		FontDefinition matchedFont = FontCache.getInstance().findFont(this.fontName);
		if (matchedFont != null)
		{
			FontProgram fontProgram = FontProgramFactory.createProgram(context.getFontCache(), matchedFont);
			if (FontMatchUtil.fitsText(fontProgram, text) == true)
			{
				// Type 1 font data is looked up by its font index
				if (Type1FontUtil.isValidType1(fontProgram.getFontData())
						&& fontProgram.getType() == FontType.Type1)
				{
					int[] leneexec = { 0 };
					Type1FontUtil.readFontIndex(fontProgram.getFontData(), leneexec);
					FontObject embeddedFont = fontResources.getFont(context, leneexec[0], substituteFontName);
					font[0] = embeddedFont;
				}
				else
				{
					font[0] = fontResources.getFontInstance(context, fontProgram, loadFontProgram, returnFallbackFont, substituteFontName);
				}

				// create and bind font source to the font
				font[0].bindSource(text, source, fontLookupOptions);
				if (loadFontProgram == true && font[0].isLoaded() == false)
				{
					FontMatchUtil.prepareFont(font[0]);
				}
				return true;
			}
		}

		return false;
	}
}
