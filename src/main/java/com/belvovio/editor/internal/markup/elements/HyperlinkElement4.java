/*
 * Keeps an element's r:link attribute and its optional extLst child, and writes both back as one
 * element. The reading constructor handles attributes first and then children. writeElement opens
 * the element, declares the relationships namespace under the prefix r only when the writer cannot
 * yet resolve it, writes r:link, then the extension list, and closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element holding a relationship link (r:link) and an optional extension list
 */
public class HyperlinkElement4 extends TextElementBase {

	private String	link;
	private ExtensionList3	extLst;

	/**
	 * One table serves two lookups. Index 0 is matched only as an attribute name, and index 1 only
	 * as a child element name.
	 */
	private static final NameIndex	attributeNames	= new NameIndex
		(
		"r:link",		// 0
		"extLst"		// 1
		);

	public HyperlinkElement4(final XmlReader2 reader) {
		// Initialize from attributes
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
					case 0:
						link = value;
						return true;
				}

				return false;
			}
		});

		// Read child elements
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				switch (attributeNames.indexOf(reader.getLocalName())) {
					case 1:
						extLst = new ExtensionList3(reader);
						return true;
				}

				return false;
			}
		});
	}

	public HyperlinkElement4() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);

		// The declaration is written only when the namespace is not already in scope, so an
		// ancestor's declaration is reused and not repeated.
		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
			writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		writer.writeAttributeUri("r:link", link);

		if (extLst != null) {
			extLst.writeElement("a", writer, "extLst");
		}

		writer.writeEndElement();
	}

	public final String getLink() {
		return link;
	}

	public final void setLink(String value) {
		link = value;
	}

}
