/*
 * Holds one element's r:link value and optional extLst child, either read from an XML reader or
 * left empty, and writes them back out. The reader constructor fills the fields through
 * readAttributes and readChildren callbacks that switch on one shared name index. writeElement
 * writes the start tag, adds the relationships namespace declaration when it is missing, writes
 * r:link, writes extLst under prefix a, and then closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ByteSource extends TextElementBase {

	private String link;
	private ExtensionList3 extensions;
	/**
	 * One index serves both callbacks. Position 0 is matched only as an attribute and position 1
	 * only as a child element, so anything else falls to default and is reported unhandled.
	 */
	private static final NameIndex LINK_ATTRS =  new NameIndex("r:link", "extLst");

	public ByteSource(XmlReader2 reader) {
		super();
		this.readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (LINK_ATTRS.indexOf(name)) {
				case 0: {
					ByteSource.this.link = value;
					return true;
				}
				default: {
					return false;
				}
				}
			}
		});
		this.readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				switch (LINK_ATTRS.indexOf(reader.getLocalName())) {
				case 1: {
					ByteSource.this.extensions = new ExtensionList3(reader);
					return true;
				}
				default: {
					return false;
				}
				}
			}
		});
	}

	public ByteSource() {
		super();
	}

	/**
	 * Writes an element to a markup file.
	 * @param prefix an element namespace prefix to use.
	 * @param writer a writer object.
	 * @param localName an element name.
	 */
	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
			writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		writer.writeAttributeUri("r:link", this.link);
		if (this.extensions != null) {
			this.extensions.writeElement("a", writer, "extLst");
		}
		writer.endElement();
	}
	
}
