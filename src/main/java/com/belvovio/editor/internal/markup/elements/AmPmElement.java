/*
 * Keeps no attributes or children: reading skips the element's content, and writing emits an empty
 * element under the caller's prefix and local name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class AmPmElement extends TextElementBase {

	public AmPmElement(XmlReader2 reader) {
		skipElement(reader);
	}

	public AmPmElement() {
		
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		
		writer.writeEndElement();
	}
}
