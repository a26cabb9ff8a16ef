/*
 * Holds one direction code parsed from the dir attribute through Orientation3, with the element's
 * content skipped when read. The code is written back only when it differs from the code for horz,
 * so the default never appears on output.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

public class TextDirectionElement extends TextElementBase {
	private byte direction;
	/**
	 * Computed once from horz and shared by initDefaults and writeElement. Both must use the same
	 * code for the default to be omitted on write.
	 */
	public static final byte defaultDirection = Orientation3.parseOrientation("horz");
	private static final NameIndex dirName = new NameIndex("dir");

	public TextDirectionElement(XmlReader2 reader) {
		initDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String attributeName, String attributeValue) {
				switch (dirName.indexOf(attributeName)) {
				case 0:
					direction = Orientation3.parseOrientation(attributeValue);
					return true;
				default:
					return false;
				}
			}
		});
		skipElement(reader);
	}

	public TextDirectionElement() {
		initDefaults();
	}

	private void initDefaults() {
		direction = defaultDirection;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String element_sealed) {
		writer.writeAttributeValue(prefix, element_sealed, null);

		if (direction != defaultDirection) {
			writer.writeAttributeUri("dir", Orientation3.formatOrientation(direction));
		}

		writer.writeEndElement();
	}

	public final byte getDirection() {
		return direction;
	}

	public final void setDirection(byte value) {
		direction = value;
	}
}
