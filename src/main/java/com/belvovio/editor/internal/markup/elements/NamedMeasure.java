/*
 * Keeps the name, value and units attribute strings of an element. After reading the attributes,
 * the constructor skips the rest of the element, so any children or text are not kept. Writing
 * always emits name and value, and emits units only when it is non-null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NamedMeasure extends TextElementBase {
	private String name;
	private String value;
	private String units;

	static {
		attributeNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex(new String[] { "name", "value",
				"units" });
	}

	public NamedMeasure(XmlReader2 reader) {
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				case 0: {
					NamedMeasure.this.name = value;
					return true;
				}
				case 1: {
					NamedMeasure.this.value = value;
					return true;
				}
				case 2: {
					NamedMeasure.this.units = value;
					return true;
				}
				default:
					return false;
				}
			}
		});
		// Discards the remaining content of the element, so anything inside it is lost on a round
		// trip.
		skipElement(reader);
	}

	public NamedMeasure() {
	}

	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex attributeNames;

	@Override
	public void writeElement(String elementName, OoxmlUriWriter writer, String namespaceUri) {
		writer.writeAttributeValue(elementName, namespaceUri, null);
		// Name and value are written even when null. How a null is handled is left to
		// OoxmlUriWriter.
		writer.writeAttributeUri("name", this.name);
		writer.writeAttributeUri("value", this.value);
		if (this.units != null) {
			writer.writeAttributeUri("units", this.units);
		}
		writer.endElement();
	}
}
