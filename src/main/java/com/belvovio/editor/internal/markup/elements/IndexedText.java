/*
 * Stores an unsigned idx attribute and the element's text content, read once from XML and written
 * back with idx always present.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with an 'idx' attribute and text content.
 */
public class IndexedText extends TextElementBase {
	/**
	 * Parsed with parseUnsignedLong and stays 0 when the attribute is missing, and that 0 is then
	 * written out as idx.
	 */
	private long index;
	private String text;

	// Known attributes
	private static final NameIndex ATTR_NAMES = new NameIndex("idx");

	public IndexedText(XmlReader2 reader) {
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTR_NAMES.indexOf(name)) {
				case 0:
					index = parseUnsignedLong(value);
					return true;

				default:
					return false;
				}
			}
		});

		// A self-closing element has no content to read, so text stays null.
		if (reader.isEmptyElement()) {
			return;
		}

		// Moves off the start tag before the content is read as a string.
		reader.read();
		text = reader.readElementString();
	}

	public IndexedText() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
		writer.writeAttributeValue(prefix, elementName, null);

		// idx is written every time, not only when it was present in the input.
		writer.writeAttributeUri("idx", XmlConvert.toString(index));
		writer.writeString(text);

		writer.writeEndElement();
	}

	/**
	 * Gets value of the 'idx' attribute.
	 */
	public final long getIndex() {
		return index;
	}

	/**
	 * Sets value of the 'idx' attribute.
	 */
	public final void setIndex(long value) {
		this.index = value;
	}

	/**
	 * Gets the text content.
	 */
	public final String getText() {
		return text;
	}

	/**
	 * Sets the text content.
	 */
	public final void setText(String value) {
		this.text = value;
	}
}
