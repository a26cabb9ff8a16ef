/*
 * Represents an element whose attributes and content are discarded on read by skipElement and
 * which is always written back as an empty element with the given prefix and name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PlaceholderElement2 extends TextElementBase {
	public PlaceholderElement2(XmlReader2 reader) {
		skipElement(reader);
	}

	public PlaceholderElement2() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		writer.writeEndElement();
	}
}
