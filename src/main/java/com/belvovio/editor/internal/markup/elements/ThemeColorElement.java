/*
 * Holds a pattern value, colour and fill strings, and theme colour and fill references with their
 * tint and shade, all as w: attributes. The reader constructor turns the pattern and theme values
 * into integers through PatternTypes and ThemeColorValues, keeps the rest as strings and skips the
 * element's content. writeElement always writes w:val and adds each other attribute only when it
 * is set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ThemeColorElement extends TextElementBase
{
	/**
	 * Pattern code from PatternTypes; unlike the theme fields, its default 0 is still written.
	 */
	private int value;
	private String color;
	private int themeColor;
	private String themeTint;
	private String themeShade;
	private String fill;
	private int themeFill;
	private String themeFillTint;
	private String themeFillShade;

	public ThemeColorElement(XmlReader2 reader)
	{
		resetDefaults();
		readAttributes(reader, new AttributeHandler(){
			@Override
			public boolean handle(String name, String value){
				switch (knownAttributes.indexOf(name))
				{

					case 0:
						// Qualified with ThemeColorElement.this because the handler's parameter
						// named value hides the field.
						ThemeColorElement.this.value = PatternTypes.parsePattern(value);
						return true;

					case 1:
						color = value;
						return true;

					case 2:
						themeColor = ThemeColorValues.parseThemeColor(value);
						return true;

					case 3:
						themeTint = value;
						return true;

					case 4:
						themeShade = value;
						return true;

					case 5:
						fill = value;
						return true;

					case 6:
						themeFill = ThemeColorValues.parseThemeColor(value);
						return true;

					case 7:
						themeFillTint = value;
						return true;

					case 8:
						themeFillShade = value;
						return true;

					default:
						return false;
				}
			}
		});
		skipElement(reader);
	}

	public ThemeColorElement()
	{
		resetDefaults();
	}

	private void resetDefaults()
	{
		// 0 is the default for all three integers; for themeColor and themeFill it means absent.
		value = 0;
		themeColor = 0;
		themeFill = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		// Written unconditionally, so an element built with the no-argument constructor still gets
		// w:val, from whatever name PatternTypes gives 0.
		writer.writeAttributeUri("w:val", com.belvovio.editor.internal.markup.elements.PatternTypes.toPatternName(value));
		if (color != null)
			writer.writeAttributeUri("w:color", color);
		if (themeColor != 0)
			writer.writeAttributeUri("w:themeColor", com.belvovio.editor.internal.markup.elements.ThemeColorValues.formatThemeColor(themeColor));
		if (themeTint != null)
			writer.writeAttributeUri("w:themeTint", themeTint);
		if (themeShade != null)
			writer.writeAttributeUri("w:themeShade", themeShade);
		if (fill != null)
			writer.writeAttributeUri("w:fill", fill);
		if (themeFill != 0)
			writer.writeAttributeUri("w:themeFill", com.belvovio.editor.internal.markup.elements.ThemeColorValues.formatThemeColor(themeFill));
		if (themeFillTint != null)
			writer.writeAttributeUri("w:themeFillTint", themeFillTint);
		if (themeFillShade != null)
			writer.writeAttributeUri("w:themeFillShade", themeFillShade);
		writer.endElement();
	}

	/**
	 * Matched by position against incoming attribute names; these keys use underscore forms, while
	 * writeElement emits the w: prefixed names directly without consulting this index.
	 */
	private static final NameIndex knownAttributes = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex(
			"w_Val",
			"w_Color",
			"w_ThemeColor",
			"w_ThemeTint",
			"w_ThemeShade",
			"w_Fill",
			"w_ThemeFill",
			"w_ThemeFillTint",
			"w_ThemeFillShade"
	);
}
