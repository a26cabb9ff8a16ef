/*
 * Holds a typed cell value read from "office:" attributes: number, currency, date, duration,
 * boolean and string. Each field starts at an unset marker (NaN, the default date and time, -1 or
 * null), and writeElement writes an attribute only when its field differs from that marker, so any
 * mix of values is written back. The element's content is skipped once the attributes are read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/// <summary>
/// Value. Value containing the actual table cell data.
/// </summary>
public class OfficeValue extends TextElementBase
{
    private double numericValue;
    private String currency;
    /**
     * The date and time objects are created once per instance; parsing and resetValues copy values
     * into them with copyTo.
     */
    private DateTimeValue dateValue = new DateTimeValue();
    private TimeSpan2 timeValue = new TimeSpan2();
    private byte booleanValue;
    private String stringValue;

    /**
     * Copies of MinValue and Zero act as unset markers, so a date equal to MinValue or a zero
     * duration is never written.
     */
    public static final DateTimeValue defaultDate = DateTimeValue.MinValue.copy();
    public static final TimeSpan2 defaultTime = TimeSpan2.Zero.copy();

    private static final NameIndex attributeNames = new NameIndex(
            "office:value", "office:currency", "office:date-value",
            "office:time-value", "office:boolean-value", "office:string-value");

    public OfficeValue(XmlReader2 reader)
    {
        resetValues();

        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String itemName, String itemValue)
            {
                switch (attributeNames.indexOf(itemName))
                {
                    case 0:
                        numericValue = TextElementBase.parseDouble(itemValue);
                        return true;

                    case 1:
                        currency = itemValue;
                        return true;

                    case 2:
                        // Parsed with the invariant binding context, and the result is copied into
                        // the existing dateValue.
                        DateTimeValue.parse(itemValue,
                                BindingContext.getInvariant(), 16).copyTo(dateValue);
                        return true;

                    case 3:
                        // The parsed duration is copied into timeValue and written back later
                        // through formatDuration.
                        parseDuration(itemValue).copyTo(timeValue);
                        return true;

                    case 4:
                        // Stored as a byte code; writeElement writes "true" for 1 and "false" for
                        // any other value except -1.
                        booleanValue = parseBoolean(itemValue);
                        return true;

                    case 5:
                        stringValue = itemValue;
                        return true;

                    default:
                        return false;
                }
            }
        });

        // Moves the reader past the element, so any content inside it is discarded.
        skipElement(reader);
    }

    public OfficeValue()
    {
        resetValues();
    }

    private void resetValues()
    {
        // NaN marks "no number", and writeElement tests it with isNaN because NaN never equals
        // itself.
        numericValue = Double.NaN;
        defaultDate.copyTo(dateValue);
        defaultTime.copyTo(timeValue);
        // -1 marks "no boolean", keeping it apart from the false and true codes.
        booleanValue = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);

        if (!DoubleUtils.isNaN(numericValue)) writer.writeAttributeString("office:value", XmlConvert.toString(numericValue));
        if (currency != null) writer.writeAttributeString("office:currency", currency);
        // Written in a round-trip form with seven fractional digits and a zone designator, for
        // example "2000-01-02T03:04:05.0000000" plus the zone.
        if (DateTimeValue.notEqual(dateValue, defaultDate)) writer.writeAttributeString("office:date-value", XmlConvert.toString(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        if (TimeSpan2.notEqual(timeValue, defaultTime)) writer.writeAttributeString("office:time-value", formatDuration(timeValue.copy()));
        // For example, a booleanValue of 0 is written as "false" and 1 as "true".
        if (booleanValue != -1) writer.writeAttributeString("office:boolean-value", booleanValue == 1 ? "true" : "false");
        if (stringValue != null) writer.writeAttributeString("office:string-value", stringValue);

        writer.writeEndElement();
    }
}
