package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The factory to create handlers.
 */
class HandlerFactory implements HandlerFactoryInterface {
	/**
	 * Creates {@link ElementHandler} for specified elements.
	 *
	 * @param elements Elements for transformations.
	 * @return The new instance of the {@link ElementTranslator} implementation.
	 */
	@Override
	public ElementHandler createTranslator(ElementList elements) {
		return new ElementTranslator(elements);
	}

	/**
	 * Creates {@link FontConvertible} for specified font.
	 *
	 * @param font Font for translation.
	 * @return The new instance of the {@link FontInfoBuilder}, {@link FontInfoBuilder2}, {@link CffGlyphHandler} or {@link TtfFontConverter} implementation.
	 */
	@Override
	public FontConvertible createFontHandler(Font2 font) {
		FontConvertible result;

		// A TrueTypeFont2 of TrueType type gets TtfFontConverter and any other TrueTypeFont2 gets
		// CffGlyphHandler. A Type1Font2 gets FontInfoBuilder2, and everything else, including
		// null, falls through to FontInfoBuilder.
		if (font instanceof TrueTypeFont2) {
			if (TypeHelper.tryCast(font, TrueTypeFont2.class).getFontType() == FontType2.TrueType) {
				result = new TtfFontConverter(font);
			} else {
				result = new CffGlyphHandler(font);
			}
			;
		} else {
			if (font instanceof Type1Font2) {
				result = new FontInfoBuilder2(font);
			} else {
				result = new FontInfoBuilder(font);
			}
			;
		}

		return result;
	}
}
