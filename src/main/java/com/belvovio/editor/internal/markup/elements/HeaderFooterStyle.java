/*
 * Holds one optional header-footer-properties child, read as FrameStyleProperties and written back
 * under the style prefix. No attributes are read or written, and an element without that child is
 * written with nothing between its start and end.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element holding a &lt;style:header-footer-properties&gt; child.
 */
public class HeaderFooterStyle extends TextElementBase {
	private FrameStyleProperties headerFooterProperties;

	// Known child element types
	private static final NameIndex ATTR_NAMES = new NameIndex("header-footer-properties");

	public HeaderFooterStyle(XmlReader2 reader) {
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 childReader) {
				switch (ATTR_NAMES.indexOf(reader.getLocalName())) {
				case 0:
					// If the child appears more than once, the last one read replaces the earlier
					// ones.
					headerFooterProperties = new FrameStyleProperties(reader);
					return true;

				default:
					return false;
				}
			}
		});
	}

	public HeaderFooterStyle() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
		// Opens the element, and writeEndElement below closes it, so the child has to be written
		// between the two calls.
		writer.writeAttributeValue(prefix, elementName, null);

		// Write child nodes
		if (headerFooterProperties != null)
			headerFooterProperties.writeElement("style", writer, "header-footer-properties");

		writer.writeEndElement();
	}
}
