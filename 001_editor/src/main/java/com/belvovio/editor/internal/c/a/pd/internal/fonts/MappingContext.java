/*
 * Bundles what a font subsetter needs for one font: the page text collector whose glyph records it
 * reads, a font id, the ErrorLog that receives reports, and the fallback whose isEnabled and
 * resources decide whether unmapped codes get repaired.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts;

public class MappingContext {

	private PageTextCollector source;

	private int fontId;

	/**
	 * Holds the ErrorLog that TrueTypeSubsetter reports unmapped codes to through getEncoding.
	 */
	private ErrorLog encoding;

	private FontFallback fallback;

	public MappingContext(PageTextCollector source, int fontId,
			ErrorLog encoding,
			FontFallback textMapper) {
		this.setEncoding(encoding);
		this.setSource(source);
		this.setFontId(fontId);
		this.setFallback(textMapper);
	}

	public PageTextCollector getSource() {
		return source;
	}

	public void setSource(PageTextCollector source) {
		this.source = source;
	}

	public int getFontId() {
		return fontId;
	}

	public void setFontId(int fontId) {
		this.fontId = fontId;
	}

	public ErrorLog getEncoding() {
		return encoding;
	}

	public void setEncoding(ErrorLog encoding) {
		this.encoding = encoding;
	}

	public FontFallback getFallback() {
		return fallback;
	}

	public void setFallback(FontFallback fallback) {
		this.fallback = fallback;
	}
}
