/*
 * Reads a date-time element whose year, month, day, hour, minute and second attributes are
 * integers and whose dateTimeGrouping is parsed by DateField2, then writes them back. Year and
 * grouping are always written, while each other part appears only when its low 16 bits are
 * nonzero.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class DateTimeElement extends TextElementBase
{
	private int year;

	private int month;

	private int day;

	private int hour;

	private int minute;

	private int second;

	private int dateTimeGrouping;

	public DateTimeElement(XmlReader2 reader)
	{
		super();





		// The optional parts are zeroed before attributes are read, so any attribute that is
		// absent stays 0 and is left out on output.
		this.initialize();
		this.readAttributes(
			reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(String name, String value)
				{
					switch (ATTRIBUTE_NAMES.indexOf(name))
					{
		            case 0:
						DateTimeElement.this.year = XmlConvert.parseInt(value);
						return true;
		            case 1:
						DateTimeElement.this.month = XmlConvert.parseInt(value);
						return true;
		            case 2:
						DateTimeElement.this.day = XmlConvert.parseInt(value);
						return true;
		            case 3:
						DateTimeElement.this.hour = XmlConvert.parseInt(value);
						return true;
		            case 4:
						DateTimeElement.this.minute = XmlConvert.parseInt(value);
						return true;
		            case 5:
						DateTimeElement.this.second = XmlConvert.parseInt(value);
						return true;
		            case 6:
						// The grouping keyword is stored as the integer code DateField2.parse
						// returns and turned back into a name with DateField2.nameOf when written.
						DateTimeElement.this.dateTimeGrouping = DateField2.parse(value);
						return true;
		            default:
						return false;
					}
				}
			}
		);

		// Content after the attributes is passed over with skipElement.
		this.skipElement(reader);
	}

	public DateTimeElement()
	{
		super();


		this.initialize();
	}

	private void initialize()
	{







		this.month = 0;

		this.day = 0;

		this.hour = 0;

		this.minute = 0;

		this.second = 0;

		this.dateTimeGrouping = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);







		writer.writeAttributeUri("year", XmlConvert.formatInt(this.year));

		// Masking with 0xffff tests only the low 16 bits: month 3 gives 3 and is written, month 0
		// gives 0 and is omitted, and 65536 also masks to 0 and is omitted.
		if ((this.month & 0xffff) != 0)
			writer.writeAttributeUri("month", XmlConvert.formatInt(this.month));

		if ((this.day & 0xffff) != 0)
			writer.writeAttributeUri("day", XmlConvert.formatInt(this.day));

		if ((this.hour & 0xffff) != 0)
			writer.writeAttributeUri("hour", XmlConvert.formatInt(this.hour));

		if ((this.minute & 0xffff) != 0)
			writer.writeAttributeUri("minute", XmlConvert.formatInt(this.minute));

		if ((this.second & 0xffff) != 0)
			writer.writeAttributeUri("second", XmlConvert.formatInt(this.second));

		writer.writeAttributeUri("dateTimeGrouping", DateField2.nameOf(this.dateTimeGrouping));

		writer.endElement();
	}

	private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"year",
		"month",
		"day",
		"hour",
		"minute",
		"second",
		"dateTimeGrouping"
	);
}
