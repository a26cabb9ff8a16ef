/*
 * Copies text styling from a parsed style element onto a portion format. applyStyle looks up the
 * element's named text-properties object and, when there is one, hands it to applyTextProperties.
 * That method writes each attribute in turn, mostly only where the source value is non-empty. Some
 * later steps override earlier ones, so the order of the steps matters. Font names also go through
 * the owning presentation's font lookup to decide the symbol font.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.markup.elements.StyleElement;
import com.belvovio.editor.internal.markup.elements.TextProperties;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class PortionFormatApplier {
	public static void applyStyle(PortionFormat portionFormat, StyleElement styleElement,
			SlideStyleIndex externalStyles) {
		if (portionFormat == null)
			throw new ArgumentNullException("portionFormat");
		if (styleElement == null)
			throw new ArgumentNullException("styleElement");
		TextProperties textProperties = CssValues.findNamedObject(TextProperties.class,
				"text-properties", styleElement.getProperties());
		// A style without text properties leaves the format untouched rather than failing.
		if (textProperties == null)
			return;
		applyTextProperties(portionFormat, textProperties, externalStyles);
	}

	public static void applyTextProperties(PortionFormat portionFormat, TextProperties textProperties,
			SlideStyleIndex externalStyles) {
		if (portionFormat == null)
			throw new ArgumentNullException("portionFormat");
		if (textProperties == null)
			throw new ArgumentNullException("textProperties");
		// Percentage sizes are skipped, so a value like 120% keeps the current font height.
		if (!StringHelper.isNullOrEmpty(textProperties.getFontSize())
				&& !CssValues.hasPercent(textProperties.getFontSize()))
			portionFormat.setFontHeight((float) CssValues.parseRelativeLength(textProperties.getFontSize()));
		// Bold, italic and underline are set on every call, from lookup tables keyed by the source
		// values.
		portionFormat.setFontBold(ColorCodeTables.boldValues.get_Item(textProperties.getBold()));
		portionFormat.setFontItalic(ColorCodeTables.italicValues.get_Item(textProperties.getItalic()));
		portionFormat.setFontUnderline(ColorCodeTables.underlineValues.get_Item(textProperties.getUnderline()));
		if (!StringHelper.isNullOrEmpty(textProperties.getFillColor())) {
			// Setting the solid fill type here is what makes the shadow step below take its base
			// color from this fill.
			portionFormat.getFillFormat().setFillType((byte) 1);
			((ColorFormat) portionFormat.getFillFormat().getSolidFillColor())
					.w9(CssValues.parseRgbColor(textProperties.getFillColor()).toColor());
		}
		if (CssValues.hasText(textProperties.getTextColor()))
			portionFormat.eb().w9(CssValues.parseRgbColor(textProperties.getTextColor()).toColor());
		if (CssValues.hasText(textProperties.getShadow()))
			if (StringHelper.equalsIgnoreCase("none", textProperties.getShadow()))
				portionFormat.getEffectFormat().disableOuterShadowEffect();
			else {
				portionFormat.getEffectFormat().enableOuterShadowEffect();
				IOuterShadow shadow = portionFormat.getEffectFormat().getOuterShadowEffect();
				shadow.setDistance(3.0D);
				shadow.setDirection(45.0F);
				shadow.setRectangleAlign((byte) 0);
				Color2 backColor = Color2.black().toColor();
				// The base color starts black and is replaced by this portion's solid fill or,
				// failing that, the parent's effective fill. A brightness of 0.504 rounds to 0.50
				// and gives black, while 0.494 rounds to 0.49 and gives grey.
				if (portionFormat.getFillFormat().getFillType() == 1)
					((ColorFormat) portionFormat.getFillFormat().getSolidFillColor()).dz()
							.copyTo(backColor);
				else if (portionFormat.getParent_Immediate() != null)
					((FillFormatEffectiveDataImpl) portionFormat.j3().getFillFormat())
							.getColor().copyTo(backColor);
				// bright text gets a dark shadow, dark text a light grey one
				((ColorFormat) shadow.getShadowColor())
						.w9((MathHelper.round(backColor.getBrightness(), 2) >= 0.5D
								? Color2.black()
								: Color2.fromRgb(196, 196, 196)).toColor());
			}
		String fontName = null;
		// Latin font wins over font family, and single quotes are stripped, so 'Times New Roman'
		// becomes Times New Roman.
		if (!StringHelper.isNullOrEmpty(textProperties.getLatinFont()))
			fontName = textProperties.getLatinFont();
		else if (!StringHelper.isNullOrEmpty(textProperties.getFontFamily()))
			fontName = textProperties.getFontFamily();
		if (fontName != null) {
			fontName = StringHelper.replace(fontName, "'", "");
			portionFormat.setLatinFont(new FontData(fontName));
			// Only this branch reads externalStyles. The symbol font is the named font when the
			// lookup reports it measured, and the cache default otherwise.
			portionFormat.setSymbolFont(createFont(TypeHelper.asType(externalStyles.getOwner().getPresentation(),
					Presentation.class).mp().getFontInfo(fontName, (byte) 2, 0,
							18.0F, 0, false),
					fontName));
		}
		if (!StringHelper.isNullOrEmpty(textProperties.getEastAsiaFont()))
			portionFormat.setEastAsianFont(
					new FontData(StringHelper.replace(textProperties.getEastAsiaFont(), "'", "")));
		if (!StringHelper.isNullOrEmpty(textProperties.getComplexScriptFont()))
			portionFormat.setComplexScriptFont(
					new FontData(StringHelper.replace(textProperties.getComplexScriptFont(), "'", "")));
		if (!StringHelper.isNullOrEmpty(textProperties.getBaseline()))
			portionFormat.setEscapement(CssValues.parseVerticalAlign(textProperties.getBaseline()));
		// Runs after the table-based underline, so types 2 and 3 override it.
		if (textProperties.getUnderlineType() == 2)
			portionFormat.setFontUnderline((byte) 2);
		else if (textProperties.getUnderlineType() == 3)
			portionFormat.setFontUnderline((byte) 3);
		if (textProperties.getStrikethrough() == 2)
			portionFormat.setStrikethroughType((byte) 1);
		if (!StringHelper.isNullOrEmpty(textProperties.getSpacing()))
			if (StringHelper.equalsIgnoreCase("normal", textProperties.getSpacing()))
				portionFormat.setSpacing(0.0F);
			else
				portionFormat.setSpacing((float) CssValues.parseMeasure(textProperties.getSpacing()));
	}

	private static FontData createFont(FontInfo2 fontInfo, String fontName) {
		if (fontInfo.isMeasured())
			return new FontData(fontName);
		return FontCache2.defaultFont;
	}
}
