/*
 * Gathers the font names a document uses into a caller's NameSet, and resolves theme colours on
 * run properties as it goes. collect stores the document's theme and the set, then hands this
 * visitor to the document's accept. The processResource callback adds names from each run's font
 * keys and from its base style. When visiting ends, the theme fonts and the default font name are
 * added.
 */
package com.belvovio.editor.internal.layout4;

final class FontCollector extends ResourceVisitor
{
	private com.belvovio.editor.internal.support.internal.NameSet<String> fontNames;

	private Theme theme;

	final void collect(DocumentBase document, com.belvovio.editor.internal.support.internal.NameSet<String> fontNames) throws Exception
	{
		this.theme = document.getTheme();
		this.fontNames = fontNames;

		document.accept(this);

		// addRequiredFonts writes to fontNames without a null check, so it runs only when a set
		// was given.
		if (this.fontNames != null)
		{
			addRequiredFonts();
		}
	}

	@Override
	protected final void processResource(RunProperties properties)
	{
		if (properties == null)
		{
			return;
		}

		// With no set, colours are still resolved below; only the gathering of names is skipped.
		if (fontNames != null)
		{
			addFontsFrom(properties);

			if (properties.hasBaseStyle())
			{
				addFontsFrom((RunProperties) properties.getBaseStyle().getValue());
			}
		}

		ThemeColorResolver.applyToRunProperties(properties, theme);
	}

	private void addRequiredFonts()
	{
		if (theme != null)
		{
			for (int index : RunProperties.THEME_FONT_CODES)
			{
				String fontName = theme.getFontName(index);

				if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(fontName))
				{
					fontNames.add(fontName);
				}
			}
		}

		fontNames.add(RunProperties.getDefaultFontName());

		com.belvovio.editor.internal.support.internal.MapUtil.equalValues(RunProperties.getDefault(270), 
				RunProperties.getDefault(230));

		com.belvovio.editor.internal.support.internal.MapUtil.equalValues(RunProperties.getDefault(235), 
				RunProperties.getDefault(230));

		com.belvovio.editor.internal.support.internal.MapUtil.equalValues(RunProperties.getDefault(240), 
				RunProperties.getDefault(230));
	}

	private void addFontsFrom(RunProperties properties)
	{
		for (int key : RunProperties.FONT_VALUE_KEYS)
		{
			FontValue fontValue = (FontValue)properties.get(key);

			if (fontValue != null)
			{
				fontNames.add(FontValue.resolveName(fontValue, theme));
			}
		}
	}
}
