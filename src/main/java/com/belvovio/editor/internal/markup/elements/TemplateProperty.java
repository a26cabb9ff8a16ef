/*
 * Holds the xlink attributes href, type, actuate and title plus a meta:date timestamp, read from
 * attributes and written back; element content is skipped. Type, actuate and date have defaults
 * (the simple type, 0 and the minimum date) that are omitted on write. href is written
 * unconditionally.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TemplateProperty extends TextElementBase {

	private String href;
	private int type;
	private int actuate;
	private String title;
	/**
	 * A single mutable value that is filled in place with copyTo and never replaced.
	 */
	private DateTimeValue date = new DateTimeValue();

	public static final int SIMPLE_TYPE = PropertyTypeLookup.parse("simple");
	/**
	 * A private copy of the minimum date serves as the unset marker: a date that was never parsed
	 * still equals it and is not written.
	 */
	public static final DateTimeValue MIN_DATE = DateTimeValue.MIN_VALUE.copy();

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"xlink:href", "xlink:type", "xlink:actuate",
		"xlink:title", "meta:date");

	public TemplateProperty(XmlReader2 reader) {
		resetDefaults();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					href = value;
					return true;
				case 1:
					type = PropertyTypeLookup.parse(value);
					return true;
				case 2:
					actuate = ActionEventType.parseValue(value);
					return true;
				case 3:
					title = value;
					return true;
				case 4:
					// Parses with the invariant culture and copies the result into the existing
					// date object rather than replacing it.
					DateTimeValue.parse(value, BindingContext.getInvariantCulture(), 16).copyTo(date);
					return true;
				}
				return false;
			}
		});
		skipElement(reader);
	}

	public TemplateProperty() {
		resetDefaults();
	}

	private void resetDefaults() {
		type = SIMPLE_TYPE;
		actuate = 0;
		// Copies the minimum into date so the field never shares the MIN_DATE object.
		MIN_DATE.copyTo(date);
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);

		writer.writeAttributeUri("xlink:href", href);

		if (type != SIMPLE_TYPE) {
			writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(type));
		}

		if (actuate != 0) {
			writer.writeAttributeUri("xlink:actuate", ActionEventType.formatValue(actuate));
		}

		if (title != null) {
			writer.writeAttributeUri("xlink:title", title);
		}

		if (DateTimeValue.notEqual(date, MIN_DATE)) {
			// Formats a copy with seven fractional-second digits and a time-zone suffix.
			writer.writeAttributeUri("meta:date",
				XmlConvert.formatDateTime(date.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		}

		writer.writeEndElement();
	}
}
