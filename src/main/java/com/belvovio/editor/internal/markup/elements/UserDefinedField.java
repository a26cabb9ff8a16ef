/*
 * Models a named user field element with an optional fixed flag and data style. Its value may be
 * numeric, date, duration, boolean or string, and any text between its tags is kept as well.
 * Parsing resets each optional value to its not-set marker, applies the attributes, then collects
 * text while skipping child elements, in the same way as ExpressionField. writeElement writes back
 * only values that differ from their markers, followed by the collected text.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;

public class UserDefinedField extends TextElementBase
{
	/**
	 * Tri-state: -1 is not set, 1 is written as "true", and any other parsed value is written as
	 * "false".
	 */
	private byte fixed;
	private String name;
	private String dataStyleName;
	private double value;
	private DateTimeValue dateValue = new DateTimeValue();
	private TimeSpan2 timeValue = new TimeSpan2();
	private byte booleanValue;
	private String stringValue;
	private String rawAttributes;
	/**
	 * dateValue and timeValue are compared against these markers on write, so a date equal to
	 * DateTimeValue.MIN_VALUE or a zero duration is never written.
	 */
	public static final DateTimeValue DEFAULT_DATE = DateTimeValue.MIN_VALUE.copy();
	public static final TimeSpan2 DEFAULT_TIME = TimeSpan2.Zero.copy();

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:fixed", "text:name", "style:data-style-name", "office:value", "office:date-value", "office:time-value", "office:boolean-value", "office:string-value");

	public UserDefinedField()
	{
		resetDefaults();
	}

	public UserDefinedField(XmlReader2 reader)
	{
		// Markers are set first, so attributes missing from the XML keep their not-set values.
		resetDefaults();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String attrName, String attrValue)
			{
				switch (ATTRIBUTE_NAMES.indexOf(attrName))
				{
					case 0:
						fixed = parseBoolean(attrValue);
						return true;
					case 1:
						name = attrValue;
						return true;
					case 2:
						dataStyleName = attrValue;
						return true;
					case 3:
						value = parseDouble(attrValue);
						return true;
					case 4:
						// Parses with the invariant culture and copies into the existing dateValue
						// instance instead of replacing the field.
						DateTimeValue.parse(attrValue, BindingContext.getInvariant(), 16).copyTo(dateValue);
						return true;
					case 5:
						parseDuration(attrValue).copyTo(timeValue);
						return true;
					case 6:
						booleanValue = parseBoolean(attrValue);
						return true;
					case 7:
						stringValue = attrValue;
						return true;
					default:
						return false;
				}
			}
		});

		// A self-closing element has no content and no end tag for the loop to search for.
		if (reader.isEmptyElement())
			return;

		String startTag = reader.getName();

		// Collect the text content up to the matching end tag, skipping child elements
		boolean skip = false;
		// After reader.skip() the reader already sits past the child, so skip makes the condition
		// test that node instead of calling read() again, which would drop it. isEof ends the loop
		// at the end of input.
		while ((skip && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.sameName(reader.getName(), startTag)))
		{
			skip = false;
			if (reader.getNodeType() == 1)
			{
				// Only a default exists, so every child element is skipped, while the values of
				// the listed text node types are appended to rawAttributes in order.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
				{
					default:
						reader.skip();
						skip = true;
						break;
				}
			}
			else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 ||
					reader.getNodeType() == 14)
				rawAttributes = StringHelper.concat(rawAttributes, reader.getValue());
		}
	}

	// -1 and NaN mark values as not set
	private final void resetDefaults()
	{
		fixed = -1;
		value = Double.NaN;
		DEFAULT_DATE.copyTo(dateValue);
		DEFAULT_TIME.copyTo(timeValue);
		booleanValue = -1;
	}

	@Override
	public void writeElement(String elementName, OoxmlUriWriter writer, String elementPrefix)
	{
		// For a field read with only text:name and office:boolean-value parsed as 1, the output
		// holds text:name and office:boolean-value="true", and nothing for the unset numeric,
		// date, duration and string values.
		writer.writeAttributeValue(elementName, elementPrefix, null);
		if (fixed != -1)
			writer.writeAttributeUri("text:fixed", fixed == 1 ? "true" : "false");
		// Written unconditionally, unlike the optional attributes around it.
		writer.writeAttributeUri("text:name", name);
		if (dataStyleName != null)
			writer.writeAttributeUri("style:data-style-name", dataStyleName);
		if (!DoubleUtils.isNaN(value))
			writer.writeAttributeUri("office:value", XmlConvert.toString(value));
		if (DateTimeValue.notEqual(dateValue, DEFAULT_DATE))
			writer.writeAttributeUri("office:date-value", XmlConvert.formatDateTime(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		if (TimeSpan2.notEqual(timeValue, DEFAULT_TIME))
			writer.writeAttributeUri("office:time-value", formatDuration(timeValue.copy()));
		if (booleanValue != -1)
			writer.writeAttributeUri("office:boolean-value", booleanValue == 1 ? "true" : "false");
		if (stringValue != null)
			writer.writeAttributeUri("office:string-value", stringValue);

		// The collected text is written after all attributes and before the end element.
		if (rawAttributes != null)
			writer.writeRawAttributes(rawAttributes);
		writer.writeEndElement();
	}
}
