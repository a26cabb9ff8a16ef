/*
 * Holds a color value plus optional theme color, tint and shade attributes. Parsing matches the
 * attribute keys w_Val, w_ThemeColor, w_ThemeTint and w_ThemeShade; writing emits the w:-qualified
 * names, always including w:val and the rest only when set. The theme color is stored as an int
 * code from ThemeColorValues, and tint and shade stay as raw strings.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ThemeColorAttributes extends TextElementBase {
	
	private String value;
	private int themeColor;
	private String themeTint;
	private String themeShade;
	
	public ThemeColorAttributes(XmlReader2 reader) {
		resetDefaults();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				case 0:
					ThemeColorAttributes.this.value = value;
					return true;
				case 1:
					// The theme color is kept as an int code and turned back into text by
					// formatThemeColor on write.
					ThemeColorAttributes.this.themeColor = ThemeColorValues.parseThemeColor(value);
					return true;
				case 2:
					ThemeColorAttributes.this.themeTint = value;
					return true;
				case 3:
					ThemeColorAttributes.this.themeShade = value;
					return true;
				default:
					return false;
				}
			}
		});
		skipElement(reader);
	}
	
	/**
	 * 0 marks no theme color, so writeElement omits w:themeColor.
	 */
	private void resetDefaults() {
		this.themeColor = 0;
	}
	
	public ThemeColorAttributes() {
		resetDefaults();
	}
	
	@Override
	public void writeElement(String tagName, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue(tagName, prefix, null);
		
		writer.writeAttributeUri("w:val", this.value);
		
		// Tint and shade are written verbatim and only when not null, since they are never parsed.
		if (this.themeColor != 0) {
			writer.writeAttributeUri("w:themeColor", ThemeColorValues.formatThemeColor(this.themeColor));
		}
		
		if (this.themeTint != null) {
			writer.writeAttributeUri("w:themeTint", this.themeTint);
		}
		
		if (this.themeShade != null) {
			writer.writeAttributeUri("w:themeShade", this.themeShade);
		}
		
		writer.writeEndElement();
	}
	
	private static final NameIndex attributeNames = new NameIndex("w_Val", "w_ThemeColor", "w_ThemeTint", "w_ThemeShade");

}
