package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Document2;
import com.belvovio.editor.internal.support.internal.FontEntry3;
import com.belvovio.editor.internal.support.internal.MapUtil;

/// <summary>
/// The class which is responsible for font resolving for character properties/run properties.
/// </summary>
final class RunFontResolver
{
	/// <summary>
	/// The font created from the run properties.
	/// </summary>
	Font font;

	/// <summary>
	/// The bold flag used for the default font flags.
	/// </summary>
	private boolean bold;
	/// <summary>
	/// The bold flag used for the font flags of mapping 2.
	/// </summary>
	private boolean italic;
	/// <summary>
	/// The italic flag used for the default font flags.
	/// </summary>
	private boolean underline;
	/// <summary>
	/// The italic flag used for the font flags of mapping 2.
	/// </summary>
	private boolean complex;
	/// <summary>
	/// The name of the font to use for the ASCII range.
	/// </summary>
	private String asciiFontName;
	/// <summary>
	/// The name of the font to use for the non-ASCII range.
	/// </summary>
	String hAnsiFontName;
	/// <summary>
	/// The name of the font to use for East Asian glyphs.
	/// </summary>
	private String eastAsiaFontName;
	/// <summary>
	/// The name of the font to use for the complex scripts.
	/// </summary>
	private String complexFontName;
	/// <summary>
	/// Indicates whether to apply capitalization to the text.
	/// </summary>
	boolean allCaps;
	/// <summary>
	/// Indicates whether to hide the run contents.
	/// </summary>
	boolean hidden;

	/// <summary>
	/// The cached font for the East Asian glyphs.
	/// </summary>
	private FontEntry3 fontCacheEastAsia;
	/// <summary>
	/// The cached font for the ASCII range.
	/// </summary>
	private FontEntry3 fontCacheAscii;
	/// <summary>
	/// The cached font for the non-ASCII range.
	/// </summary>
	private FontEntry3 fontCacheHAnsi;
	/// <summary>
	/// The cached font for the complex scripts.
	/// </summary>
	private FontEntry3 fontCacheComplex;
	
	/// <summary>
	/// The factory to create fonts with.
	/// </summary>
	private Document2 fontFactory;

	/// <summary>
	/// Creates an instance of the <see cref="RunFontResolver"/> class.
	/// </summary>
	/// <param name="properties">The run properties to get the font data from.</param>
	/// <param name="document">The document item that owns the runs.</param>
	/// <param name="fontFactory">The factory to create fonts with.</param>
	RunFontResolver(RunProperties properties, Inline document, Document2 fontFactory)
	{
		// Font names are resolved against the document theme once, here; later theme changes do
		// not reach the stored names.
		DocumentBase dm = document.getDocument();
		Theme theme = dm.getThemeOrNull();

		this.font = new Font(properties, null);

		this.bold = properties.getBold().toBool();
		this.italic = properties.getItalic().toBool();
		this.underline = properties.getUnderline() != 0;
		this.complex = properties.getComplexScript().toBool();

		this.asciiFontName = FontValue.resolveName(properties.getAsciiFont(), theme);
		this.hAnsiFontName = FontValue.resolveName(properties.getHAnsiFont(), theme);
		this.eastAsiaFontName = FontValue.resolveName(properties.getEastAsiaFont(), theme);
		this.complexFontName = FontValue.resolveName(properties.getComplexFont(), theme);

		this.allCaps = properties.getAllCaps().toBool();
		this.hidden = properties.getHidden().toBool();
		// validate runs only after every value has been read from the properties.
		properties.validate();

		this.fontFactory = fontFactory;
	}

	/// <summary>
	/// Gets a font instance for the specified mapping, creating and caching it when needed.
	/// </summary>
	/// <param name="cp">The Unicode character to get the font for.</param>
	/// <param name="mapping">The specified mapping to get the font instance with.</param>
	/// <returns>An instance of <see cref="FontEntry3"/> to use in the run render properties.</returns>
	final FontEntry3 getCachedFont(int cp, int mapping) throws Exception
	{
		FontEntry3 fontCache;
		// Each mapping is cached after its first request, so the character affects only the flags
		// of that first call: a later complex character under mapping 2 still gets the font made
		// for a simple one.
		if ((fontCache = this.getFontCache(mapping)) == null)
		{
			// The font variant is not cached, so chose the needed corresponding font.
			String fontName = this.getFontName(mapping);
			int flags = this.computeFontFlags(mapping, cp);
			fontCache = this.fontFactory.resolveFont(fontName, flags);
			this.setFontCache(mapping, fontCache);
		}

		return fontCache;
	}

	/// <summary>
	/// Gets the name of the font to use with specified mapping type.
	/// </summary>
	/// <param name="mapping">A value indicating the mapping type to get the font name for.</param>
	/// <returns>The name of the font to use.</returns>
	final String getFontName(int mapping)
	{
		return FontNameSelector.select(mapping, this.asciiFontName, this.eastAsiaFontName, this.hAnsiFontName,
			this.complexFontName);
	}

	/// <summary>
	/// Gets the cached font of the specified mapping.
	/// </summary>
	/// <param name="mapping">A value indicating the mapping type to get the font name for.</param>
	/// <returns>The cached font instance (if there is one) to use.</returns>
	private FontEntry3 getFontCache(int mapping)
	{
		// Mapping 1 uses the ASCII slot, 2 hAnsi, 3 East Asian; every other value, including 0 or
		// negative, shares the complex-script slot.
		switch (mapping)
		{
			case 2:
				return this.fontCacheHAnsi;
			case 1:
				return this.fontCacheAscii;
			case 3:
				return this.fontCacheEastAsia;
		}

		return this.fontCacheComplex;
	}

	/// <summary>
	/// Sets the cached font of the specified mapping.
	/// </summary>
	/// <param name="mapping">A value indicating the mapping type to set the font for.</param>
	/// <param name="value">The font instance to cache.</param>
	private void setFontCache(int mapping, FontEntry3 value)
	{
		// Must stay in step with getFontCache, or fonts are stored in one slot and looked up in
		// another.
		switch (mapping)
		{
			case 2:
				this.fontCacheHAnsi = value;
				return;

			case 1:
				this.fontCacheAscii = value;
				return;

			case 3:
				this.fontCacheEastAsia = value;
				return;
		}

		this.fontCacheComplex = value;
	}

	/// <summary>
	/// Computes the style flags of the font.
	/// </summary>
	/// <param name="mapping">The mapping type.</param>
	/// <param name="cp">The Unicode character.</param>
	/// <returns>The combined font flags.</returns>
	private int computeFontFlags(int mapping, int cp)
	{
		// The complex flag is set only for a character that is not simple while the run's complex
		// setting is on.
		boolean complex = !MapUtil.isSimpleChar(cp) && this.complex;
		// Mapping 2 combines italic and complex; every other mapping combines bold and underline.
		return mapping == 2 ? combineFlags(this.italic, complex) : combineFlags(this.bold, this.underline);
	}

	/// <summary>
	/// Combines the font-specific flags.
	/// </summary>
	/// <param name="bold">A value indicating whether use bold style.</param>
	/// <param name="italic">A value indicating whether use italic style.</param>
	/// <returns>The combined font flags.</returns>
	private static int combineFlags(boolean bold, boolean italic)
	{
		// The first argument gives 1, the second 2, both 3; the parameter names do not limit which
		// flags callers pass.
		int flags = 0;
		if (bold)
		{
			flags = 1;
		}
		if (italic)
		{
			flags |= 2;
		}

		return flags;
	}
}
