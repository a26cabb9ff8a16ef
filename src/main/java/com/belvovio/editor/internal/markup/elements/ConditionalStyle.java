/*
 * Holds the condition, apply-style-name and base-cell-address attributes of a conditional style
 * entry. They are read through readAttributes, the rest of the element is skipped, and they are
 * written back as attributes of an otherwise empty element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ConditionalStyle extends TextElementBase {
	private String condition;
	private String applyStyleName;
	private String baseCellAddress;
	private static final NameIndex keys = new NameIndex("style:condition", "style:apply-style-name",
			"style:base-cell-address");

	public ConditionalStyle(final XmlReader2 reader) {
		readAttributes(reader, new AttributeHandler() { // anonymous
			@Override
			public boolean handle(String name, String value) {
				switch (keys.indexOf(name)) {
				case 0: // "style:condition"
					condition = value;
					return true;
				case 1: // "style:apply-style-name"
					applyStyleName = value;
					return true;
				case 2: // "style:base-cell-address"
					baseCellAddress = value;
					return true;
				default:
					return false;
				}
			}
		});
		// Any child content is skipped, so only the three attributes survive a round trip.
		skipElement(reader);
	}

	public ConditionalStyle() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		// condition and apply-style-name are passed even when null; only base-cell-address is left
		// out when unset.
		writer.writeAttributeUri("style:condition", condition);
		writer.writeAttributeUri("style:apply-style-name", applyStyleName);
		if (baseCellAddress != null) {
			writer.writeAttributeUri("style:base-cell-address", baseCellAddress);
		}
		writer.writeEndElement();
	}
}
