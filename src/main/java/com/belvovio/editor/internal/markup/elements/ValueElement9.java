/*
 * Reads one integer attribute, looked up as "w_Val", and writes it back as "w:val". Any content
 * inside the element is skipped on read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ValueElement9 extends TextElementBase {
	private int value;

	static {
		attributeNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex(new String[] { "w_Val" });
	}

	public ValueElement9(XmlReader2 reader) {
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				case 0: {
					// If the attribute is absent, value stays 0.
					ValueElement9.this.value = com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert
							.parseInt(value);
					return true;
				}
				default:
					return false;
				}
			}
		});
		// Discards the rest of the element, so nothing inside it is preserved.
		skipElement(reader);
	}

	public ValueElement9() {
	}

	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex attributeNames;

	@Override
	public void writeElement(String elementName, OoxmlUriWriter writer, String namespaceUri) {
		writer.writeAttributeValue(elementName, namespaceUri, null);
		// The value is always written, so an element read without the attribute comes back as
		// w:val="0".
		writer.writeAttributeUri("w:val", com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.toString(this.value));
		writer.endElement();
	}
}
