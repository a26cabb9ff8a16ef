/*
 * Keeps the two page setup flags autoPageBreaks and fitToPage, read from attributes and written
 * back only where they differ from their defaults.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PageSetupProperties extends TextElementBase {
	private boolean autoPageBreaks;
	private boolean fitToPage;

	public PageSetupProperties(XmlReader2 reader) {
		// Defaults are set before reading so that an absent attribute keeps its default: markup
		// with only fitToPage="1" yields autoPageBreaks true and fitToPage true.
		setDefaults();
		readAttributes(reader, new AttributeHandler() {

					public boolean handle(String name, String value) {
								switch (attributeNames.indexOf(name))
								{
									case 0:
										autoPageBreaks = XmlConvert.toBoolean(value);
										return true;
									case 1:
										fitToPage = XmlConvert.toBoolean(value);
										return true;
									default:
										return false;
								  }
							}
				});
		skipElement(reader);
	}

	public PageSetupProperties() {
		setDefaults();
	}

	private void setDefaults() {
		this.autoPageBreaks = true;
		this.fitToPage = false;
	}

	private static final NameIndex attributeNames = new NameIndex("autoPageBreaks", "fitToPage");

	@Override
	public void writeElement(String name, OoxmlUriWriter writer, String nameUri) {
		writer.writeAttributeValue(name, nameUri, null);
		// Attributes are only written when they differ from their defaults.
		if (!this.autoPageBreaks) {
			// This is reached only when the flag is false, so it always writes "0"; likewise
			// fitToPage below is written only as "1". An object left at its defaults writes a bare
			// element with no attributes.
			writer.writeAttributeUri("autoPageBreaks", this.autoPageBreaks ? "1" : "0");
		}
		if (this.fitToPage) {
			writer.writeAttributeUri("fitToPage", this.fitToPage ? "1" : "0");
		}
		writer.endElement();
	}
}
