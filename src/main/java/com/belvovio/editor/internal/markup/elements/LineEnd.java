/*
 * Holds the type, w and len attributes of a line-end element as byte codes, read from an XML
 * reader or set directly, and writes only those that are set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class LineEnd extends TextElementBase {
	private static final NameIndex ATTRIBUTES = new NameIndex("type", "w", "len");
	private byte type;
	private byte width;
	private byte length;

	public LineEnd(final XmlReader2 reader) {
		this.initDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler() {

			@Override
			public boolean handle(String name, String value) {
				// Each attribute is turned into a byte code by its own parse method; any name
				// outside these three makes the handler return false.
				switch (ATTRIBUTES.indexOf(name)) {
				case 0:
					LineEnd.this.type = ArrowHeadTypes.parseArrowType(value);
					return true;
				case 1:
					LineEnd.this.width = PresetSize.parsePresetSize(value);
					return true;
				case 2:
					LineEnd.this.length = SizeCodes.parseSizeCode(value);
					return true;
				default:
					return false;
				}
			}
		});
		skipElement(reader);
	}

	public LineEnd() {
		this.initDefaults();
	}

	// -1 marks an attribute that is not set
	private void initDefaults() {
		this.type = -1;
		this.width = -1;
		this.length = -1;
	}

	/**
	 * Each attribute is written only when its field is not -1, so a LineEnd made with the
	 * no-argument constructor writes an element with no attributes.
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		if (this.type != -1) {
			writer.writeAttributeUri("type", ArrowHeadTypes.formatArrowType(this.type));
		}

		if (this.width != -1) {
			writer.writeAttributeUri("w", PresetSize.formatPresetSize(this.width));
		}

		if (this.length != -1) {
			writer.writeAttributeUri("len", SizeCodes.formatSizeCode(this.length));
		}

		writer.writeEndElement();
	}

	public final byte getType() {
		return this.type;
	}

	public final void setType(byte type) {
		this.type = type;
	}

	public final byte getWidth() {
		return this.width;
	}

	public final void setWidth(byte width) {
		this.width = width;
	}

	public final byte getLength() {
		return this.length;
	}

	/**
	 * The setters store any byte unchecked, and passing -1 leaves that attribute out of the next
	 * write.
	 */
	public final void setLength(byte length) {
		this.length = length;
	}
}
