/*
 * Models a text field element that carries a formula, a typed value and display settings, plus any
 * text found between its tags. The reader constructor first resets each optional value to its
 * not-set marker, then overwrites the values the attributes supply, then collects the element's
 * text. writeElement emits only the values that differ from their markers and appends the
 * collected text before closing the element.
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

public class ExpressionField extends TextElementBase
{
	private String formula;
	private String currency;
	private int valueType;
	private double value;
	private DateTimeValue dateValue = new DateTimeValue();
	private TimeSpan2 timeValue = new TimeSpan2();
	private byte booleanValue;
	private String stringValue;
	private int display;
	private String styleName;
	/**
	 * Holds the concatenated values of the text-type nodes found inside the element, in document
	 * order. It stays null when there are none, and then nothing extra is written.
	 */
	private String rawAttributes;
	/**
	 * dateValue and timeValue start as copies of these markers and are compared against them on
	 * write, so a date equal to DateTimeValue.MIN_VALUE or a zero duration is never written.
	 */
	public static final DateTimeValue DEFAULT_DATE = DateTimeValue.MIN_VALUE.copy();
	public static final TimeSpan2 DEFAULT_TIME = TimeSpan2.Zero.copy();

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:formula", "office:value-type", "office:value", "office:currency", "office:date-value", "office:time-value", "office:boolean-value", "office:string-value", "text:display", "style:data-style-name");

	public ExpressionField()
	{
		resetDefaults();
	}

	public ExpressionField(XmlReader2 reader)
	{
		// Markers are set before parsing, so an attribute missing from the XML keeps its not-set
		// value.
		resetDefaults();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String attrName, String attrValue)
			{
				switch (ATTRIBUTE_NAMES.indexOf(attrName))
				{
					case 0:
						formula = attrValue;
						return true;
					case 1:
						valueType = CellValueType.parseValueType(attrValue);
						return true;
					case 2:
						value = parseDouble(attrValue);
						return true;
					case 3:
						currency = attrValue;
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
					case 8:
						display = ValueFormulaTypes.parseValueType(attrValue);
						return true;
					case 9:
						styleName = attrValue;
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
		// When skip is set, reader.skip() has already moved past a child element, so the condition
		// tests the current node instead of calling read() again. Otherwise the node after each
		// skipped child would be lost. isEof ends the loop if skipping reached the end of input.
		while ((skip && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.sameName(reader.getName(), startTag)))
		{
			skip = false;
			if (reader.getNodeType() == 1)
			{
				// This switch has only a default, so every child element is skipped whatever its
				// name, and only the listed text node types add to rawAttributes.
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

	// 0, -1 and NaN mark values as not set
	private final void resetDefaults()
	{
		valueType = 0;
		value = Double.NaN;
		DEFAULT_DATE.copyTo(dateValue);
		DEFAULT_TIME.copyTo(timeValue);
		booleanValue = -1;
		display = 0;
	}

	@Override
	public void writeElement(String elementName, OoxmlUriWriter writer, String elementPrefix)
	{
		// Each attribute is written only when it differs from the marker set in resetDefaults. For
		// example, a field whose only attribute was office:value writes just office:value,
		// formatted with XmlConvert.toString.
		writer.writeAttributeValue(elementName, elementPrefix, null);
		if (formula != null)
			writer.writeAttributeUri("text:formula", formula);
		if (valueType != 0)
			writer.writeAttributeUri("office:value-type", CellValueType.formatValueType(valueType));
		if (!DoubleUtils.isNaN(value))
			writer.writeAttributeUri("office:value", XmlConvert.toString(value));
		if (currency != null)
			writer.writeAttributeUri("office:currency", currency);
		if (DateTimeValue.notEqual(dateValue, DEFAULT_DATE))
			writer.writeAttributeUri("office:date-value", XmlConvert.formatDateTime(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		if (TimeSpan2.notEqual(timeValue, DEFAULT_TIME))
			writer.writeAttributeUri("office:time-value", formatDuration(timeValue.copy()));
		// Any set value other than 1 is written as "false".
		if (booleanValue != -1)
			writer.writeAttributeUri("office:boolean-value", booleanValue == 1 ? "true" : "false");
		if (stringValue != null)
			writer.writeAttributeUri("office:string-value", stringValue);
		if (display != 0)
			writer.writeAttributeUri("text:display", ValueFormulaTypes.formatValueType(display));
		if (styleName != null)
			writer.writeAttributeUri("style:data-style-name", styleName);

		// The collected text is emitted after all attributes and before the end element.
		if (rawAttributes != null)
			writer.writeRawAttributes(rawAttributes);
		writer.writeEndElement();
	}
}
