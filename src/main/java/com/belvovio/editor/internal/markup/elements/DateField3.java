/*
 * Reads a date field element: three attributes plus the text it contains, which are then written
 * back as an element holding that text. Attributes absent from the input stay at their
 * resetDefaults values and are left out on output. Child elements inside the field are skipped
 * rather than parsed.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DateField3 extends TextElementBase {
	/**
	 * Three-state value: -1 when the attribute is absent, otherwise whatever parseBoolean returns;
	 * writeElement prints "true" only for 1 and "false" for any other value except -1.
	 */
	private byte fixed;
	private String dataStyleName;
	private DateTimeValue dateValue = new DateTimeValue();
	private String text;

	public static final DateTimeValue MIN_DATE = DateTimeValue.MIN_VALUE.copy();

	/**
	 * The names include their namespace prefixes, so attributes are matched by their full names,
	 * such as "text:fixed".
	 */
	private static final NameIndex attributeNames = new NameIndex("text:fixed", "style:data-style-name",
			"text:date-value");

	public DateField3(final XmlReader2 reader) {
		resetDefaults();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				case 0:
					fixed = parseBoolean(value);
					break;
				case 1:
					dataStyleName = value;
					break;
				case 2:
					DateTimeValue.parse(value, BindingContext.getFormatProvider(), 16).copyTo(dateValue);
					break;
				default:
					return false;
				}
				return true;
			}
		});

		// An empty element has no content to read, so text stays null and writeElement writes no
		// text.
		if (reader.isEmptyElement())
			return;

		// collect the text content up to the matching end element, skipping child elements
		String localName = reader.getLocalName();
		// Set after reader.skip(). While it is true and the reader is not at end of file, the loop
		// condition does not call read(), so the node that skip() landed on is examined instead of
		// being passed over.
		boolean advance = false;
		while ((advance && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), localName))) {
			advance = false;

			if (reader.getNodeType() == 1) {
				// With only a default case, every child element is skipped whatever its name.
				switch (attributeNames.indexOf(reader.getLocalName())) {
				default:
					reader.skip();
					advance = true;
					continue;
				}
			}

			// Values of node types 3, 13 and 14 are appended in document order, so text split
			// around a skipped child is joined into one string.
			if ((reader.getNodeType() == 3) || (reader.getNodeType() == 13) || (reader.getNodeType() == 14))
				text = StringHelper.concat(text, reader.getValue());
		}
	}

	public DateField3() {
		resetDefaults();
	}

	private void resetDefaults() {
		fixed = -1;
		MIN_DATE.copyTo(dateValue);
	}

	@Override
	public void writeElement(String name, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue(name, prefix, null);

		if (fixed != -1)
			writer.writeAttributeUri("text:fixed", fixed == 1 ? "true" : "false");

		if (dataStyleName != null)
			writer.writeAttributeUri("style:data-style-name", dataStyleName);

		if (DateTimeValue.notEquals(dateValue, MIN_DATE))
			writer.writeAttributeUri("text:date-value",
					XmlConvert.formatDateTime(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));

		if (text != null)
			writer.writeText(text);

		writer.writeEndElement();
	}
}
