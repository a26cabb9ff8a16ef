/*
 * Holds one alignment code read from the m:val attribute and written back as m:val; the element's
 * content is skipped on read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MathBaseJc extends TextElementBase {

	/**
	 * Alignment code from VerticalAlignment2; 0 when the attribute is absent.
	 */
	private int value;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("m:val");

	public MathBaseJc(XmlReader2 reader) {
		resetDefaults();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					// The qualified this is needed because the handler's value parameter shadows
					// the field.
					MathBaseJc.this.value = VerticalAlignment2.parseAlignment(value);
					return true;
				}
				return false;
			}
		});

		skipElement(reader);
	}

	public MathBaseJc() {
		resetDefaults();
	}

	private void resetDefaults() {
		value = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);

		// Always written, even at the default 0, since no unset marker is checked.
		writer.writeAttributeUri("m:val", VerticalAlignment2.formatAlignment(value));

		writer.writeEndElement();
	}

	public final int getValue() {
		return value;
	}

	public final void setValue(int newValue) {
		value = newValue;
	}
}
