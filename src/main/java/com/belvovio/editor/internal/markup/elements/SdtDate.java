/*
 * Models a date content-control element: a full-date attribute plus optional dateFormat, lid,
 * storeMappedDataAs and calendar children. fullDate starts as a copy of the shared defaultDate,
 * and the reading constructor replaces it with the parsed attribute. writeElement writes the date
 * only when it differs from that default, followed by each non-null child under the w prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SdtDate extends TextElementBase
{
	public SdtDate(XmlReader2 reader)
	{
		// fullDate must exist before initDefaults, which copies defaultDate into it rather than
		// assigning it, so later parsing writes into this instance and never alters the shared
		// default.
		fullDate = new DateTimeValue();

		initDefaults();

		readAttributes(reader, new AttributeHandler()
		{

			@Override
			public boolean handle(String name, String value)
			{
				switch (namesIndex.indexOf(name))
				{

					case 0:
						// The parsed value is copied into fullDate in place, keeping the separate
						// instance set up above.
						DateTimeValue.parse(value, BindingContext.getInvariantCulture(), 16).copyTo(fullDate);
						return true;

					default:
						return false;
				}
			}
		});

		readChildren(reader, new NodeFilter2()
		{

			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (namesIndex.indexOf(reader.getLocalName()))
				{

					case 1:
						dateFormat = new WordValueElement(reader);
						break;

					case 2:
						lid = new ValueAttribute(reader);
						break;

					case 3:
						storeMappedDataAs = new ValueElement3(reader);
						break;

					case 4:
						calendar = new IntValueElement4(reader);
						break;

					default:
						return false;
				}
				return true;
			}
		});
	}

	public SdtDate()
	{
		fullDate = new DateTimeValue();
		initDefaults();
	}

	private void initDefaults()
	{
		defaultDate.copyTo(fullDate);
	}

	@Override
	public void writeElement(String elementPrefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(elementPrefix, name, null);
		if (DateTimeValue.notEquals(fullDate, defaultDate))
			writer.writeAttributeUri("w:fullDate", XmlConvert.toString(fullDate.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		if (dateFormat != null)
			dateFormat.writeElement("w", writer, "dateFormat");
		if (lid != null)
			lid.writeElement("w", writer, "lid");
		if (storeMappedDataAs != null)
			storeMappedDataAs.writeElement("w", writer, "storeMappedDataAs");
		if (calendar != null)
			calendar.writeElement("w", writer, "calendar");
		writer.writeEndElement();
	}

	private DateTimeValue fullDate;
	private WordValueElement dateFormat;
	private ValueAttribute lid;
	private ValueElement3 storeMappedDataAs;
	private IntValueElement4 calendar;
	public static final DateTimeValue defaultDate;
	private static final NameIndex namesIndex;

	static
	{
		// The default is the minimum DateTimeValue, so a date left unset is never written.
		defaultDate = DateTimeValue.MIN_VALUE.copy();
		namesIndex = new NameIndex(new String[]{
				"w_FullDate", "dateFormat", "lid", "storeMappedDataAs", "calendar"
		});
	}
}
