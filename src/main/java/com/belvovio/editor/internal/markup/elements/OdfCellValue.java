/*
 * Models an ODF cell value element, keeping each of its text and office attributes in a typed
 * field. Both constructors first call reset, which gives each field that can be absent a sentinel;
 * the reading constructor then overwrites only the attributes it finds, and writeElement writes an
 * attribute only when its field differs from the sentinel, apart from text:name, which is always
 * written. A field left at its sentinel after reading therefore disappears on output.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class OdfCellValue
        extends TextElementBase {

    private String name;

    private String formula;

    /**
     * Zero means no value type was given; other codes come from CellValueType.
     */
    private int valueType;

    /**
     * NaN marks an absent office:value, so a NaN value is never written.
     */
    private double value;

    private String currency;

    /**
     * Each instance allocates its own date and time objects; parsing and reset write into them
     * with copyTo instead of reassigning the fields.
     */
    private DateTimeValue dateValue = new DateTimeValue();

    private TimeSpan2 timeValue = new TimeSpan2();

    /**
     * Tri-state: -1 means absent, 1 writes "true", and any other value writes "false".
     */
    private byte booleanValue;

    private String stringValue;

    /**
     * Sentinels that reset copies into each instance; a date equal to baseDateTime or a duration
     * equal to baseTimeSpan is treated as absent and not written.
     */
    public static final DateTimeValue baseDateTime = DateTimeValue.MIN_VALUE.copy();

    public static final TimeSpan2 baseTimeSpan = TimeSpan2.Zero.copy();

    /**
     * Each name's position is its case number in the reading constructor, from 0 for text:name to
     * 8 for office:string-value.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "text:name",
            "text:formula",
            "office:value-type",
            "office:value",
            "office:currency",
            "office:date-value",
            "office:time-value",
            "office:boolean-value",
            "office:string-value");

    public OdfCellValue(XmlReader2 reader) {
        reset();

        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(final String attrName, final String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                    case 0:
                        name = attrValue;
                        return true;
                    case 1:
                        formula = attrValue;
                        return true;
                    case 2:
                        valueType = CellValueType.parseValueType(attrValue);
                        return true;
                    case 3:
                        value = parseDouble(attrValue);
                        return true;
                    case 4:
                        currency = attrValue;
                        return true;
                    case 5:
                        DateTimeValue.parse(
                                attrValue,
                                BindingContext.getInvariant(),
                                16).copyTo(dateValue);
                        return true;
                    case 6:
                        parseDuration(attrValue).copyTo(timeValue);
                        return true;
                    case 7:
                        booleanValue = parseBoolean(attrValue);
                        return true;
                    case 8:
                        stringValue = attrValue;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Only attributes are kept; the element body is skipped.
        skipElement(reader);
    }

    public OdfCellValue() {
        reset();
    }

    /**
     * String fields are not touched here and stay null unless an attribute sets them, which is why
     * formula, currency and string-value are null-checked on output.
     */
    private void reset() {
        valueType = 0;
        value = Double.NaN;

        baseDateTime.copyTo(dateValue);
        baseTimeSpan.copyTo(timeValue);

        booleanValue = -1;
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String namespaceUri) {
        writer.writeAttributeValue(elementName, namespaceUri, null);

        // text:name is written even when no name was read.
        writer.writeAttributeUri("text:name", name);

        if (formula != null) {
            writer.writeAttributeUri("text:formula", formula);
        }

        if (valueType != 0) {
            writer.writeAttributeUri("office:value-type", CellValueType.formatValueType(valueType));
        }

        if (!DoubleUtils.isNaN(value)) {
            writer.writeAttributeUri("office:value", XmlConvert.toString(value));
        }

        if (currency != null) {
            writer.writeAttributeUri("office:currency", currency);
        }

        if (DateTimeValue.notEqual(dateValue, baseDateTime)) {
            // Dates are written with seven fractional-second digits and a time zone designator.
            writer.writeAttributeUri("office:date-value", XmlConvert.toString(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }

        if (TimeSpan2.notEqual(timeValue, baseTimeSpan)) {
            writer.writeAttributeUri("office:time-value", formatDuration(timeValue.copy()));
        }

        if (booleanValue != -1) {
            writer.writeAttributeUri("office:boolean-value", booleanValue == 1 ? "true" : "false");
        }

        if (stringValue != null) {
            writer.writeAttributeUri("office:string-value", stringValue);
        }

        writer.writeEndElement();
    }
}
