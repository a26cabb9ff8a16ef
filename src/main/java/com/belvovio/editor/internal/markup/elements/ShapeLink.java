/*
 * Holds three optional strings, a name, a shape id and a relationship id, read from attributes and
 * written back. The element's content is skipped on read. Each attribute is written only when
 * non-null. Writing the relationship id first ensures that the relationships namespace is
 * declared.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeLink extends TextElementBase {
	private String name;
	private String shapeId;
	private String relId;
	/**
	 * The names looked up on read, "w_Name" and "w_Shapeid", differ from the "w:name" and
	 * "w:shapeid" written by writeElement, while "r:id" is the same in both.
	 */
	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex attributeNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex(
			"w_Name", "w_Shapeid", "r:id");

	public ShapeLink(XmlReader2 reader) {
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				case 0:
					ShapeLink.this.name = value;
					return true;
				case 1:
					ShapeLink.this.shapeId = value;
					return true;
				case 2:
					ShapeLink.this.relId = value;
					return true;
				}
				return false;
			}
		});
		// Skips the rest of the element, so nothing inside it is kept.
		skipElement(reader);
	}

	public ShapeLink() {
	}

	@Override
	public void writeElement(String elementName, OoxmlUriWriter writer, String namespaceUri) {
		writer.writeAttributeValue(elementName, namespaceUri, null);
		if (name != null) {
			writer.writeAttributeUri("w:name", name);
		}
		if (shapeId != null) {
			writer.writeAttributeUri("w:shapeid", shapeId);
		}
		if (relId != null) {
			// Declares xmlns:r only when the relationships namespace has no prefix in scope, so
			// "r:id" can resolve without a duplicate declaration.
			if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
				writer.writeNamespacedAttribute("xmlns", "r", null,
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			}
			writer.writeAttributeUri("r:id", relId);
		}
		writer.endElement();
	}
}
