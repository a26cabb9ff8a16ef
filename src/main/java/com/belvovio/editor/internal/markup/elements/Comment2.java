/*
 * Holds a comment element's author, date and numeric id, read from XML attributes and written back
 * as one empty element. The reader constructor calls resetDefaults before reading, so an attribute
 * that is absent leaves its field at the default. writeElement then leaves out the date while it
 * still equals MIN_DATE.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class Comment2 extends TextElementBase {
	private String author;
	private DateTimeValue date = new DateTimeValue();
	private int commentId;

	/**
	 * Sentinel for "no date": resetDefaults sets date to it, and writeElement writes the date
	 * attribute only when date differs from it.
	 */
	public static final DateTimeValue MIN_DATE = DateTimeValue.MIN_VALUE.copy();

	private static final NameIndex attributeNames = new NameIndex("w_Author", "w_Date", "w_Id");

	public Comment2(final XmlReader2 reader) {
		resetDefaults();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				// The case numbers are positions in attributeNames, so reordering that list
				// changes which field each attribute fills; any unmatched name returns false.
				switch (attributeNames.indexOf(name)) {
				case 0:
					author = value;
					break;
				case 1:
					DateTimeValue.parse(value, BindingContext.getFormatProvider(), 16).copyTo(date);
					break;
				case 2:
					commentId = XmlConvert.toInt32(value);
					break;
				default:
					return false;
				}
				return true;
			}
		});
		// Only attributes are kept; whatever the element contains is handed to skipElement.
		skipElement(reader);
	}

	public Comment2() {
		resetDefaults();
	}

	private void resetDefaults() {
		MIN_DATE.copyTo(date);
	}

	@Override
	public void writeElement(String name, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue(name, prefix, null);
		writer.writeAttributeUri("w:author", author);
		if (DateTimeValue.notEquals(date, MIN_DATE))
			writer.writeAttributeUri("w:date", XmlConvert.formatDateTime(date.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		writer.writeAttributeUri("w:id", XmlConvert.formatInt(commentId));
		writer.writeEndElement();
	}
}
