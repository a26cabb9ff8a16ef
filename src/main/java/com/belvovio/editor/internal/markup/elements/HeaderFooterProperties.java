/*
 * Holds an optional FrameStyleProperties child and writes it back out. The reading constructor
 * builds it from a child named header-footer-properties and returns false for any other child. The
 * no-arg constructor leaves it null. writeElement frames its output between writeAttributeValue,
 * given the caller's prefix and local name, and writeEnd.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class HeaderFooterProperties extends TextElementBase {
	private FrameStyleProperties styleProperties;

	public HeaderFooterProperties(final XmlReader2 reader) {
		this.readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				switch (PROPERTY_NAMES.indexOf(reader.getName())) {
					case 0: {
						HeaderFooterProperties.this.styleProperties = new FrameStyleProperties(reader);
						return true;
					}

					default:
						return false;
				}
			}
		});
	}

	public HeaderFooterProperties() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, (String) null);
		// Null when no matching child was read, and then nothing is nested between the opening and
		// writeEnd.
		if (this.styleProperties != null) {
			this.styleProperties.writeElement("style", writer, "header-footer-properties");
		}

		writer.writeEnd();
	}

	private static final NameIndex PROPERTY_NAMES = new NameIndex("header-footer-properties");
}
