/*
 * Holds a single string val attribute, read from an XmlReader2 with the rest handed to
 * skipElement, and written back as an element carrying only val.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ValueElement17 extends TextElementBase {
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		// Written with no null check, so an element read without val, or built with the
		// no-argument constructor, passes null here.
		writer.writeAttributeUri("val", this.value);
		writer.writeEndElement();
	}

	public ValueElement17(XmlReader2 reader) {
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ValueElement17.attributeNames.indexOf(name)) {
					case 0 /*val*/:
						ValueElement17.this.value = value;
						return true;
					default:
						return false;
				}
			}
		});

		this.skipElement(reader);
	}

	public ValueElement17() {
	}

	private String value;

	private static final NameIndex attributeNames = new NameIndex("val");
}
