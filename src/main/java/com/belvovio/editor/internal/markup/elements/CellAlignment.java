/*
 * Holds alignment attributes read from an XML element and writes back only those that differ from
 * their not-set markers. Both constructors call resetAlignment first, so every field starts at its
 * marker. The reading constructor then fills the fields named by attributes and moves past the
 * element. writeElement opens the element, emits each attribute whose value is not its marker, and
 * closes it, so reading then writing keeps only what was present or changed.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Cell alignment properties.
 *
 */
public class CellAlignment extends TextElementBase
{
	/**
	 * Numeric code from ParagraphAlignment; 0 means not set and is not written.
	 */
	private int horizontal;
	private int vertical;
	/**
	 * textRotation, indent and readingOrder hold unsigned 32-bit values in a long; 4294967295
	 * (0xFFFFFFFF) marks them as not set.
	 */
	private long textRotation;
	/**
	 * Tri-state flag: -1 means not set, 1 is written as "1", and any other value as "0";
	 * justifyLastLine and shrinkToFit follow the same rule.
	 */
	private byte wrapText;
	private long indent;
	private int relativeIndent;
	private byte justifyLastLine;
	private byte shrinkToFit;
	private long readingOrder;

	/**
	 * The position of each name is its case number in the attribute handler, so reordering the
	 * names changes which field an attribute fills.
	 */
	private static final NameIndex ATTR_NAMES = new NameIndex("horizontal", "vertical", "textRotation", "wrapText",
			"indent", "relativeIndent", "justifyLastLine", "shrinkToFit", "readingOrder");

	public CellAlignment(final XmlReader2 reader)
	{
		// The reset must come first so that attributes absent from the element keep their not-set
		// markers.
		resetAlignment();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				// Names with no matching case reach the final return false and are left to
				// readAttributes.
				switch (ATTR_NAMES.indexOf(name))
				{
					case 0:
						horizontal = ParagraphAlignment.parseAlignment(value);
						return true;
					case 1:
						vertical = TextAlignment9.parse(value);
						return true;
					case 2:
						textRotation = parseUnsignedLong(value);
						return true;
					case 3:
						wrapText = parseBoolean(value);
						return true;
					case 4:
						indent = parseUnsignedLong(value);
						return true;
					case 5:
						relativeIndent = XmlConvert.toInt32(value);
						return true;
					case 6:
						justifyLastLine = parseBoolean(value);
						return true;
					case 7:
						shrinkToFit = parseBoolean(value);
						return true;
					case 8:
						readingOrder = parseUnsignedLong(value);
						return true;
				}

				return false;
			}
		});

		// Called after the attributes are read, so the reader moves past this element and no child
		// content is kept.
		skipElement(reader);
	}

	public CellAlignment()
	{
		resetAlignment();
	}

	/** Resets all alignment values. */
	private void resetAlignment()
	{
		horizontal = 0;
		vertical = 0;
		textRotation = 4294967295L;
		wrapText = -1;
		indent = 4294967295L;
		relativeIndent = 0;
		justifyLastLine = -1;
		shrinkToFit = -1;
		readingOrder = 4294967295L;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		if (horizontal != 0)
			writer.writeAttributeUri("horizontal", ParagraphAlignment.formatAlignment(horizontal));

		if (vertical != 0)
			writer.writeAttributeUri("vertical", TextAlignment9.format(vertical));

		// The mask keeps only the low 32 bits before comparing with the marker; for example, a
		// textRotation of 90 is written as "90", while 4294967295 is skipped.
		if ((textRotation & 0xffffffffL) != 4294967295L)
			writer.writeAttributeUri("textRotation", XmlConvert.formatUInt32(textRotation));

		// For example, a parsed true (1) writes wrapText="1", a parsed false writes "0", and an
		// untouched -1 writes nothing.
		if (wrapText != -1)
			writer.writeAttributeUri("wrapText", wrapText == 1 ? "1" : "0");

		if ((indent & 0xffffffffL) != 4294967295L)
			writer.writeAttributeUri("indent", XmlConvert.formatUInt32(indent));

		if (relativeIndent != 0)
			writer.writeAttributeUri("relativeIndent", XmlConvert.formatInt32(relativeIndent));

		if (justifyLastLine != -1)
			writer.writeAttributeUri("justifyLastLine", justifyLastLine == 1 ? "1" : "0");

		if (shrinkToFit != -1)
			writer.writeAttributeUri("shrinkToFit", shrinkToFit == 1 ? "1" : "0");

		if ((readingOrder & 0xffffffffL) != 4294967295L)
			writer.writeAttributeUri("readingOrder", XmlConvert.formatUInt32(readingOrder));

		writer.writeEndElement();
	}
}
