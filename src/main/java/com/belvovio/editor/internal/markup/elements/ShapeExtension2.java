/*
 * Reads six attributes of an element, keeping v:ext and on as integer codes and id, offset, origin
 * and matrix as raw strings. It writes back only the attributes that differ from their unset
 * value.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeExtension2 extends TextElementBase {
	/**
	 * The first entry is matched as the literal name v:ext, prefix included, and is written back
	 * under that same name.
	 */
	private static final NameIndex ATTRIBUTES = new NameIndex("v:ext", "id", "on", "offset", "origin", "matrix");
	private int extension;
	private String id;
	private int on;
	private String offset;
	private String origin;
	private String matrix;

	public ShapeExtension2(final XmlReader2 reader) {
		this.initDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler() {

			@Override
			public boolean handle(String name, String value) {

				// Matched cases break to the shared return true, and any other name returns false
				// from the default branch.
				switch (ATTRIBUTES.indexOf(name)) {
				case 0:
					ShapeExtension2.this.extension = ProtectionModeMap.parseProtectionMode(value);
					break;
				case 1:
					ShapeExtension2.this.id = value;
					break;
				case 2:
					ShapeExtension2.this.on = BooleanValueMap.parseBooleanValue(value);
					break;
				case 3:
					ShapeExtension2.this.offset = value;
					break;
				case 4:
					ShapeExtension2.this.origin = value;
					break;
				case 5:
					ShapeExtension2.this.matrix = value;
					break;
				default:
					return false;
				}

				return true;
			}
		});
		skipElement(reader);
	}

	public ShapeExtension2() {
		this.initDefaults();
	}

	/**
	 * 0 means unset for both int fields and null for the strings. So a v:ext or on value that
	 * parses to 0 cannot be told apart from an absent one, and it is not written.
	 */
	private void initDefaults() {
		this.extension = 0;
		this.on = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		if (this.extension != 0) {
			writer.writeAttributeUri("v:ext", ProtectionModeMap.formatProtectionMode(this.extension));
		}

		if (this.id != null) {
			writer.writeAttributeUri("id", this.id);
		}

		if (this.on != 0) {
			writer.writeAttributeUri("on", BooleanValueMap.formatBooleanValue(this.on));
		}

		if (this.offset != null) {
			writer.writeAttributeUri("offset", this.offset);
		}

		if (this.origin != null) {
			writer.writeAttributeUri("origin", this.origin);
		}

		if (this.matrix != null) {
			writer.writeAttributeUri("matrix", this.matrix);
		}

		writer.writeEndElement();
	}
}
