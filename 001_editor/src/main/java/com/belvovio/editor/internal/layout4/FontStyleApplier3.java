/*
 * Copies CSS-style declarations onto a Font. Both entry points, applyRunFormat for an element
 * context and applyStyle for a style's properties, run the shared helpers and then end with an
 * abstract subclass hook. Each text helper looks up one property by name, returns when it is
 * missing, and reads only the first value. Because the helpers overwrite font settings, whatever
 * is applied later wins.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberUtil;

abstract class FontStyleApplier3
{
	protected abstract void applyStyleAt(Font font, int namedStyleOffset, StyleProperties4 properties) throws Exception;
	
	final void applyRunFormat(Font font, ElementContext coreFormat) throws Exception
	{
		applyCssProperties(font, coreFormat.getProperties());
		// Inline properties go after the general ones, so an inline declaration of the same
		// property overrides it.
		applyCssProperties(font, coreFormat.getInlineProperties());
		applyBorder(font, coreFormat.getBorders());
		applyShading(font, new BackgroundShadingHolder(coreFormat.getShadingSource().getStyleProperties()));
		font.setLocaleId(coreFormat.getLocaleId());
		font.setLocaleIdBi(coreFormat.getLocaleIdBi());
		font.setLocaleIdFarEast(coreFormat.getLocaleIdFarEast());
		// The subclass hook runs last and can override anything set above.
		applyParagraphFormat(font, coreFormat);
	}	
	
	protected abstract void applyParagraphFormat(Font font, ElementContext coreFormat) throws Exception;

	final void applyStyle(Font font, int styleOffset, StyleProperties4 properties) throws Exception
	{
		applyCssProperties(font, properties);
		applyBorder(font, BorderSide2.resolve(properties));
		applyVerticalAlign(font, new VerticalAlignmentValue(properties));
		applyShading(font, new BackgroundShadingHolder(properties));
		// The subclass hook receives the style offset only after all common properties are
		// applied.
		applyStyleAt(font, styleOffset, properties);
	}
	
	/** Text */
	private static void applyCssProperties(Font font, StyleProperties4 properties)
	{
		applyColor(font, properties);
		applyDisplay(font, properties);
		applyFontStyle(font, properties);
		applyFontVariant(font, properties);
		applyFontWeight(font, properties);
		applyLetterSpacing(font, properties);
		applyTextTransform(font, properties);
		applyVisibilityAlign(font, properties);
	}

	private static void applyLetterSpacing(Font font, StyleProperties4 properties)
	{
		StyleDeclaration entry = properties.getEntry("letter-spacing");
		if (entry == null)
			return;

		entry.getValue().getCount();
		CssValue letterSpacingValue = entry.getValue().getFirstValue();
		// The keyword normal maps to spacing 0. Other values go through fontSizeOfValue, and an
		// invalid result leaves the font's spacing unchanged.
		double letterSpacing = letterSpacingValue.isEqualTo(CssValue.NORMAL)
				? 0
				: CssValueConverter.fontSizeOfValue(letterSpacingValue);

		if (!NumberUtil.isInvalid(letterSpacing))
		{
			font.setSpacing(letterSpacing);
		}
	}
	
	/** Border */
	private static void applyBorder(Font font, BorderSide2 side)
	{
		if (side.isAbsent())
			return;
		// An absent side leaves the font border as it was; otherwise the side is copied into the
		// font's own border object.
		side.copyTo(font.getBorder());
	}
	
	private static void applyColor(Font font, StyleProperties4 properties)
	{
		StyleDeclaration entry = properties.getEntry("color");
		if (entry == null)
			return;

		entry.getValue().getCount();
		CssValue directValue = entry.getValue().getFirstValue();
		// Only a value of type 2 is treated as a color; any other type leaves the font color
		// untouched.
		if (directValue.getValueType() == 2)
		{
			font.zzZ0(((ColorValue3)directValue).getColor());
		}
	}

	private static void applyDisplay(Font font, StyleProperties4 properties)
	{
		StyleDeclaration entry = properties.getEntry("display");
		if (entry == null)
			return;

		entry.getValue().getCount();
		CssValue directValue = entry.getValue().getFirstValue();
		// This can only set hidden; any other display value leaves the existing hidden flag as it
		// is.
		if (directValue.isEqualTo(CssValue.NONE))
		{
			font.setHidden(true);
		}
	}

	private static void applyFontVariant(Font font, StyleProperties4 properties)
	{
		StyleDeclaration entry = properties.getEntry("font-variant");
		if (entry == null)
			return;

		entry.getValue().getCount();
		CssValue directValue = entry.getValue().getFirstValue();
		// Any value other than small-caps clears small caps rather than leaving it.
		font.setSmallCaps(directValue.isEqualTo(CssValue.SMALL_CAPS));
	}

	private static void applyFontStyle(Font font, StyleProperties4 properties)
	{
		StyleDeclaration entry = properties.getEntry("font-style");
		if (entry == null)
			return;

		entry.getValue().getCount();
		CssValue directValue = entry.getValue().getFirstValue();
		// Only the italic keyword sets italic, so oblique or normal clear it; the bidi flag
		// mirrors the result.
		font.setItalic(directValue.isEqualTo(CssValue.ITALIC));
		font.setItalicBi(font.getItalic());
	}

	private static void applyFontWeight(Font font, StyleProperties4 properties)
	{
		StyleDeclaration entry = properties.getEntry("font-weight");
		if (entry == null)
			return;

		entry.getValue().getCount();
		CssValue directValue = entry.getValue().getFirstValue();
		boolean value;
		// For keywords, bold and bolder give true and other keywords give false. For numbers, 600
		// or more counts as bold, so 700 sets bold and 500 clears it. Any other value type leaves
		// both flags untouched.
		switch (directValue.getValueType()) {
			case 0:
				value = directValue.isEqualTo(CssValue.BOLD) || directValue.isEqualTo(CssValue.BOLDER);
				break;
			case 3:
				value = directValue.getDoubleValue() >= 600;
				break;
			default:
				return;
		}
		font.setBold(value);
		font.setBoldBi(value);
	}

	private static void applyTextTransform(Font font, StyleProperties4 properties)
	{
		StyleDeclaration entry = properties.getEntry("text-transform");
		if (entry == null)
			return;

		entry.getValue().getCount();
		CssValue directValue = entry.getValue().getFirstValue();
		// Only uppercase sets all caps; lowercase, capitalize or none clear it.
		font.setAllCaps(directValue.isEqualTo(CssValue.UPPERCASE));
	}

	/** Position subscript, superscript */
	private static void applyVerticalAlign(Font font, VerticalAlignmentValue properties)
	{
		if (properties.getVerticalAlign() == null)
			return;

		properties.getVerticalAlign().getCount();

		CssValue value = properties.getVerticalAlign().getFirstValue();
		// Keywords map sub to 2, super to 1 and baseline to 0, and any other keyword changes
		// nothing. A non-keyword value is converted by fontSizeOfValue into a position, which is
		// applied only when valid.
		switch (value.getValueType()) {
			case 0:
				if (value.isEqualTo(CssValue.SUB)) {
					font.setVerticalAlignment(2);
					break;
				} else if (value.isEqualTo(CssValue.SUPER)) {
					font.setVerticalAlignment(1);
					break;
				}
				if (value.isEqualTo(CssValue.BASELINE)) {
					font.setVerticalAlignment(0);
					break;
				}
				break;

			default:
				double position = CssValueConverter.fontSizeOfValue(value);
				if (!NumberUtil.isInvalid(position))
				{
					font.setPosition(position);
				}
		}
	}

	private static void applyVisibilityAlign(Font font, StyleProperties4 properties)
	{
		StyleDeclaration entry = properties.getEntry("vertical-align");
		if (entry == null)
			return;

		entry.getValue().getCount();
		CssValue directValue = entry.getValue().getFirstValue();
		// Like display, this only ever sets hidden and never clears it.
		if (directValue.isEqualTo(CssValue.HIDDEN) || directValue.isEqualTo(CssValue.COLLAPSE))
		{
			font.setHidden(true);
		}
	}

	private static void applyShading(Font font, BackgroundShadingHolder shadingHolder)
	{
		shadingHolder.applyShading(font.getShading());
	}
}
