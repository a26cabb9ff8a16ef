/*
 * Keeps one string value, taken from the attribute that the handler matches as w_Val, skips the
 * element's content, and writes the value back as a w:val attribute on an otherwise empty element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class WordValueElement extends TextElementBase {
	private String value;
	private static final NameIndex keys = new NameIndex("w_Val");

	public WordValueElement(XmlReader2 reader) {
		readAttributes(reader, new AttributeHandler() { // anonymous
			@Override
			public boolean handle(String name, String v) {
				switch (keys.indexOf(name)) {
				case 0: // "w_Val"
					value = v;
					return true;
				default:
					return false;
				}
			}
		});
		skipElement(reader);
	}

	public WordValueElement() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		// The value is passed without a null check, so an instance from the no-argument
		// constructor passes null here.
		writer.writeAttributeUri("w:val", value);
		writer.writeEndElement();
	}
}
