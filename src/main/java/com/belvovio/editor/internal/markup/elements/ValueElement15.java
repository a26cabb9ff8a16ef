/*
 * Reads a single val attribute converted through ChangeLevel and discards the element's content.
 * It writes val back every time, formatting 0 when the attribute was absent.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with a single 'val' attribute.
 */
public class ValueElement15 extends TextElementBase {
	private int value;

	// Known attributes
	private static final NameIndex ATTR_NAMES = new NameIndex("val");

	public ValueElement15(XmlReader2 reader) {
		resetValue();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTR_NAMES.indexOf(name)) {
				case 0:
					// The qualified field name is needed because the handler's value parameter
					// shadows the field.
					ValueElement15.this.value = ChangeLevel.parseChangeLevel(value);
					return true;

				default:
					return false;
				}
			}
		});

		// Skips any remaining content so the reader ends past this element.
		skipElement(reader);
	}

	public ValueElement15() {
		resetValue();
	}

	private void resetValue() {
		this.value = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
		writer.writeAttributeValue(prefix, elementName, null);
		writer.writeAttributeUri("val", ChangeLevel.formatChangeLevel(value));
		writer.writeEndElement();
	}
}
