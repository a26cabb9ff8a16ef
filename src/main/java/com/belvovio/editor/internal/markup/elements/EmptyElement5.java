/*
 * Represents an element whose attributes and content are not kept: reading hands the whole element
 * to skipElement, and writing emits only its start and end.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class EmptyElement5 extends TextElementBase {
	public EmptyElement5(final XmlReader2 reader) {
		skipElement(reader);
	}

	public EmptyElement5() {
	}

	@Override
	public void writeElement(String name, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue(name, prefix, null);
		writer.writeEndElement();
	}
}
