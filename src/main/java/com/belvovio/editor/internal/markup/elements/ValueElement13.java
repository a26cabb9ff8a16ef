/*
 * Holds a single string taken from the attribute that readAttributes reports as "w_Val" and writes
 * it back as "w:val". Other attributes and any child content are dropped, and the value is written
 * even when it was never set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ValueElement13 extends TextElementBase {
	private String value;
	private static final NameIndex valueNames = new NameIndex("w_Val");

	public ValueElement13(XmlReader2 reader) {
		readAttributes(reader, new AttributeHandler() {
			public boolean handle(String attrName, String attrValue) {
				switch (valueNames.indexOf(attrName)) {
				case 0:
					value = attrValue;
					return true;
				default:
					return false;
				}
			}
		});
		skipElement(reader);
	}

	public ValueElement13() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
		writer.writeAttributeValue(prefix, elementName, null);
		writer.writeAttributeUri("w:val", value);
		writer.writeEndElement();
	}
}
