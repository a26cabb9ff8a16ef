/*
 * Applies CSS-style font size, family and decorations to a Font, either for a whole paragraph
 * element or for a style at an index. Both paths share applySize and applyFontName; only the
 * paragraph path applies decorations, and only the per-style path strips three run attributes
 * afterwards. The scaleVerticalAlign flag enlarges sub- and superscript text and resets the
 * paragraph size to 12 beforehand.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class FontStyleApplier extends FontStyleApplier3 {
	
	private boolean scaleVerticalAlign;
	private FontProperty defaultFontProperty;

	FontStyleApplier(boolean scaleVerticalAlign, FontProperty defaultFontProperty) {
		this.scaleVerticalAlign = scaleVerticalAlign;
		this.defaultFontProperty = defaultFontProperty;
	}

	@Override
	protected final void applyParagraphFormat(Font font, ElementContext element) {
		// Resetting to 12 first means a paragraph with no font-size still ends at 12 unless
		// applySize sets another size.
		if (scaleVerticalAlign) {
			font.setSize(12);
			font.setSizeBi(12);
		}

		applySize(font, element.getProperties());
		applyFontName(font, element.getProperties());
		applyDecorations(font, element.getTextDecoration());
	}

	@Override
	protected final void applyStyleAt(Font font, int index, StyleProperties4 properties) {
		applySize(font, properties);
		applyFontName(font, properties);
		removeUnsupportedAttrs(font);
	}

	private void applySize(Font font, StyleProperties4 properties) {
		boolean fontSizeDetermined = false;
		StyleDeclaration fontSizeDeclaration = properties.getEntry("font-size");
		if (fontSizeDeclaration != null) fontSizeDetermined = true;

		// Without a font-size entry, 12 serves only as the base for vertical-align scaling and is
		// not written unless that scaling applies.
		double size = fontSizeDeclaration != null
			? FontSizeUtil.singleValueFontSize(fontSizeDeclaration.getValue())
			: 12;

		if (NumberUtil.isNaN(size))
			return;

        StyleDeclaration verticalAlignDeclaration;
		if (scaleVerticalAlign
				&& (verticalAlignDeclaration = properties.getEntry("vertical-align")) != null
				&& (verticalAlignDeclaration.getValue().containsOnly(CssValue.SUB)
						|| verticalAlignDeclaration.getValue().containsOnly(CssValue.SUPER))) {
			// Sub- or superscript text is enlarged by half, e.g. font-size 8 becomes 12 and an
			// absent size becomes 18.
			size = size * 1.5;
			fontSizeDetermined = true;
		}

		if (fontSizeDetermined) {
			font.setSize(size);
			font.setSizeBi(size);
		}
	}

	private void applyFontName(Font font, StyleProperties4 properties)
	{
		// The -aw-font-family identifier takes precedence over the regular family lookup.
		String awFontFamily = properties.getIdentifier("-aw-font-family");
		if (StringUtils.isNotEmpty(awFontFamily))
		{
			font.setName(awFontFamily);
			return;
		}

		String fontFamily = properties.getFontFamily(defaultFontProperty);
		if (StringUtils.isNotEmpty(fontFamily)) font.setName(fontFamily);
	}

	private static void applyDecorations(Font font, TextDecorationResolver decoration)
	{
		if (decoration.getLineThroughState() == 1)
			font.setStrikeThrough(true);

		if (decoration.getUnderlineState() == 1)
		{
			font.setUnderline(1);
			if (decoration.getColor() != null) font.setUnderlineColorValue(decoration.getColor());
		}
	}
	
	private static void removeUnsupportedAttrs(Font font) {
        font.getRunAttrs().removeRunAttr(140);
        font.getRunAttrs().removeRunAttr(450);
		font.getRunAttrs().removeRunAttr(80);
	}
}
