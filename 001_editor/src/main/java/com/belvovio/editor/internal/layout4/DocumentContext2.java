/*
 * Supplies a document together with its theme, rendering options, size provider and font renderer,
 * creating defaults on demand. The theme, rendering settings and font renderer are each built on
 * first request when absent and then cached, so later calls return the same instance.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DocumentContext;

final class DocumentContext2 implements LayoutContext3  
{
	private DocumentBase document;
	private ThemeStyleProvider themeProvider;
	private DmlRenderingOptions context;
	private TextEffectRenderer fontSource;
	private SizeProvider styles;

	DocumentContext2(DocumentBase document, DmlRenderingOptions context)
	{
		this.document = document;
		this.themeProvider = document.getThemeOrNull();
		this.styles = new ThemeFontCache(document);
		this.context= context;
	}

	private static Theme createDefaultTheme() throws Exception
	{
		DefaultThemeProvider provider = new DefaultThemeProvider();
		return provider.getTheme();
	}

	@Override
	public final DocumentContext getStyles()
	{
		// Goes through getPageSetup, so this also creates default rendering settings when none
		// were given.
		return this.getPageSetup().getFontSettings();
	}

	@Override
	public final SizeProvider getColors()
	{
		return this.styles;
	}

	@Override
	public final ThemeStyleProvider getThemeProvider() throws Exception
	{
		// Also reached after setThemeProvider(null), which brings back a freshly built default
		// theme.
		if (this.themeProvider == null) 
			this.themeProvider = createDefaultTheme();		
		return this.themeProvider;
	}

	@Override
	public final void setThemeProvider(ThemeStyleProvider value)
	{
		this.themeProvider = value;
	}

	@Override
	public final DmlRenderingOptions getPageSetup()
	{
		if (this.context == null) 
			this.context = new RenderingSettings();
		return this.context;
	}

	@Override
	public final TextEffectRenderer getFonts()
	{
		if (this.fontSource == null) 
			this.fontSource = new TextEffectRenderer(this.document.createLayoutEngine());
		return this.fontSource;
	}

	@Override
	public final DocumentBase getDocument()
	{
		return this.document;
	}
}
