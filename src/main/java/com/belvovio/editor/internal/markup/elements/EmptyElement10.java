/*
 * Models an element whose content is never kept: reading skips all of it, and writing emits only
 * an empty start and end pair under the caller's prefix and name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class EmptyElement10 extends TextElementBase {

	public EmptyElement10(XmlReader2 reader) {
		this.skipElement(reader);
	}

	public EmptyElement10() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);
		writer.writeEndElement();
	}
}
