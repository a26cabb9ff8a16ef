/*
 * Reads and writes an element that carries one text:change-id attribute. The reading constructor
 * keeps only that attribute and skips the element's content. writeElement emits an element whose
 * only attribute is the id.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

public class ChangeReference extends TextElementBase {
	private String changeId;
	private static final NameIndex changeIdName = new NameIndex("text:change-id");

	public ChangeReference(XmlReader2 reader) {
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String attributeName, String attributeValue) {
				switch (changeIdName.indexOf(attributeName)) {
				case 0:
					changeId = attributeValue;
					return true;
				default:
					return false;
				}
			}
		});
		// The element's remaining content is passed over and not stored, so writeElement never
		// reproduces it.
		skipElement(reader);
	}

	public ChangeReference() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String element_sealed) {
		writer.writeAttributeValue(prefix, element_sealed, null);
		writer.writeAttributeUri("text:change-id", changeId);
		writer.writeEndElement();
	}
}
