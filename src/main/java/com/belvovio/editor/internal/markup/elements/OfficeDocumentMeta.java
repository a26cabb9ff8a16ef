/*
 * Models a metadata wrapper element that carries an optional office:version attribute and at most
 * one meta child. Parsing reads the attribute first and then the children. Writing opens the
 * element, declares the namespaces it needs, writes the version and then the meta child, and
 * closes the element. createMeta and getMeta give access to that single child.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class OfficeDocumentMeta extends TextElementBase {

	/**
	 * attributeNames serves both passes: index 0 is matched only as an attribute name and index 1
	 * only as a child's local name. As a result, a "meta" attribute or any other child returns
	 * false.
	 */
	public OfficeDocumentMeta(final XmlReader2 reader) {
		readAttributes(reader, new AttributeHandler() {

					public boolean handle(String name, String value) {
								switch (attributeNames.indexOf(name))
								{
								case 0:
									version = value;
									return true;
								default:
									return false;
									}
							}
				});
		readChildren(reader, new NodeFilter2() {

					@Override
					public boolean accept(XmlReader2 node) {
								switch (attributeNames.indexOf(reader.getLocalName()))
								{
								case 1:
									meta = new DocumentMetadata(reader);
									return true;
								default:
									return false;
									}
							}
				});
	}

	public OfficeDocumentMeta() {

	}

	private String version;
	private DocumentMetadata meta;
	private static final NameIndex attributeNames = new NameIndex("office:version", "meta");

	@Override
	public void writeElement(String name, OoxmlUriWriter writer, String nameUri) {
		// Two prefixes are always declared. The meta, dc, xlink and text namespaces are declared
		// only when resolveUri returns null for their URI, so a namespace the writer already
		// resolves is not declared a second time.
		writer.writeAttributeValue("office", nameUri, "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
		writer.writeNamespacedAttribute("xmlns", "ooo", null, "http://openoffice.org/2004/office");
		writer.writeNamespacedAttribute("xmlns", "officeooo", null, "http://openoffice.org/2009/office");
		String metaUri = writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
		if (metaUri == null) {
			writer.writeNamespacedAttribute("xmlns", "meta", null, "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
			
		}

		String dcUri = writer.resolveUri("http://purl.org/dc/elements/1.1/");
		if (dcUri == null) {
			writer.writeNamespacedAttribute("xmlns", "dc", null, "http://purl.org/dc/elements/1.1/");
			
		}

		String xLinkUri = writer.resolveUri("http://www.w3.org/1999/xlink");
		if (xLinkUri == null) {
			writer.writeNamespacedAttribute("xmlns", "xlink", null, "http://www.w3.org/1999/xlink");
			
		}

		String textUri = writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0");
		if (textUri == null) {
			writer.writeNamespacedAttribute("xmlns", "text", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			
		}
		if (version != null) {
			writer.writeAttributeUri("office:version", version);
		}

		if (meta != null) {
			meta.writeElement("office", writer, "meta");
		}
		writer.endElement();
	}

	/**
	 * Throws if a meta child already exists; otherwise it stores and returns a new empty
	 * DocumentMetadata, which writeElement will then emit.
	 */
	public final DocumentMetadata createMeta() {
		if (this.meta != null) {
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <meta> element can be added.");
		}

		this.meta = new DocumentMetadata();
		return this.meta;
	}

	public final DocumentMetadata getMeta() {
		return meta;
	}

}
