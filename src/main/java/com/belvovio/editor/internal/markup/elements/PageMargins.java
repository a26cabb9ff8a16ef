/*
 * Holds six page margins, left, right, top, bottom, header and footer, parsed as doubles from
 * attributes of the same names. Element content is skipped on read. writeElement writes all six
 * attributes back in that order. Each margin starts as NaN, so one the source lacked stays
 * distinct from 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PageMargins extends TextElementBase {

	private double left;
	private double right;
	private double top;
	private double bottom;
	private double header;
	private double footer;

	/**
	 * The position of each name is the case number that picks the field in the handler.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"left",
		"right",
		"top",
		"bottom",
		"header",
		"footer");

	public PageMargins(XmlReader2 reader) {
		resetDefaults();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					left = parseDouble(value);
					return true;
				case 1:
					right = parseDouble(value);
					return true;
				case 2:
					top = parseDouble(value);
					return true;
				case 3:
					bottom = parseDouble(value);
					return true;
				case 4:
					header = parseDouble(value);
					return true;
				case 5:
					footer = parseDouble(value);
					return true;
				}
				return false;
			}
		});

		skipElement(reader);
	}

	public PageMargins() {
		resetDefaults();
	}

	private void resetDefaults() {
		// NaN marks a margin that was not read; comparisons with it are always false, so it must
		// be tested with Double.isNaN.
		left = Double.NaN;
		right = Double.NaN;
		top = Double.NaN;
		bottom = Double.NaN;
		header = Double.NaN;
		footer = Double.NaN;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);

		// Every attribute is written, including margins still at NaN, whose text then comes from
		// XmlConvert.toXmlString.
		writer.writeAttributeUri("left", XmlConvert.toXmlString(left));
		writer.writeAttributeUri("right", XmlConvert.toXmlString(right));
		writer.writeAttributeUri("top", XmlConvert.toXmlString(top));
		writer.writeAttributeUri("bottom", XmlConvert.toXmlString(bottom));

		writer.writeAttributeUri("header", XmlConvert.toXmlString(header));
		writer.writeAttributeUri("footer", XmlConvert.toXmlString(footer));

		writer.writeEndElement();
	}
}
