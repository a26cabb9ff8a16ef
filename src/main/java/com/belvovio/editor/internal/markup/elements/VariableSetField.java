/*
 * Holds a variable-setting field's name, formula, typed value and display settings, read from an
 * XmlReader2 and written back with only non-default attributes. The reading constructor fills
 * fields from attributes, then walks the element body, skipping child elements and gathering text
 * into extraXml, which writeElement emits after the attributes. Dates and durations live in
 * mutable objects that initDefaults and the parsers overwrite with copyTo, so those objects must
 * exist before either runs.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class VariableSetField extends TextElementBase
{
    /**
     * Baseline for dateValue; writeElement emits office:date-value only when the field no longer
     * equals it.
     */
    public static final DateTimeValue DEFAULT_DATE_VALUE;
    public static final TimeSpan2 DEFAULT_TIME_VALUE;
    private static final NameIndex ATTRIBUTE_NAMES;
    private String name;
    private String formula;
    private int valueType;
    /**
     * NaN marks an absent office:value; any parsed number, 0 included, is written back.
     */
    private double value;
    private String currency;
    private DateTimeValue dateValue;
    private TimeSpan2 timeValue;
    /**
     * -1 means unset; writeElement writes "true" only for 1 and "false" for any other value.
     */
    private byte booleanValue;
    private String stringValue;
    private int display;
    private String dataStyleName;
    /**
     * Accumulated text of the element body; stays null when the element is empty or holds none of
     * the accepted text nodes.
     */
    private String extraXml;

    public VariableSetField(final XmlReader2 reader) {
        // Created before initDefaults, which copies the defaults into these existing objects
        // rather than assigning new ones.
        this.dateValue = new DateTimeValue();
        this.timeValue = new TimeSpan2();
        this.initDefaults();
        this.readAttributes(reader, new ElementBase.AttributeHandler() {
            @Override
            public boolean handle(final String attrName, final String attrValue) {
                switch(VariableSetField.ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0:
                        VariableSetField.this.name = attrValue;
                        return true;
                    case 1:
                        VariableSetField.this.formula = attrValue;
                        return true;
                    case 2:
                        VariableSetField.this.valueType = CellValueType.parseValueType(attrValue);
                        return true;
                    case 3:
                        VariableSetField.this.value = ElementBase.parseDouble(attrValue);
                        return true;
                    case 4:
                        VariableSetField.this.currency = attrValue;
                        return true;
                    case 5:
                        // The date is parsed with the invariant culture, so the result does not
                        // depend on the current locale, and is copied into the existing dateValue
                        // object.
                        DateTimeValue.parse(attrValue, BindingContext.getInvariantCulture(), 16).copyTo(VariableSetField.this.dateValue);
                        return true;
                    case 6:
                        parseDuration(attrValue).copyTo(VariableSetField.this.timeValue);
                        return true;
                    case 7:
                        VariableSetField.this.booleanValue = ElementBase.parseBoolean(attrValue);
                        return true;
                    case 8:
                        VariableSetField.this.stringValue = attrValue;
                        return true;
                    case 9:
                        VariableSetField.this.display = ValueNoneEnum.parse(attrValue);
                        return true;
                    case 10:
                        VariableSetField.this.dataStyleName = attrValue;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // An empty element has no body, and reading on would pull in the following sibling nodes.
        if (reader.isEmptyElement()) {
            return;
        }
        final String startName = reader.getLocalName();
        // Set after reader.skip() so that the next loop pass tests the node the skip left the
        // reader on, instead of calling read() and passing over it.
        boolean needRead = false;
        // collect the text content up to the matching end element (node type 15), skipping child elements (node type 1)
        while (((needRead && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.isEqual(reader.getLocalName(), startName))) {
            needRead = false;
            if (reader.getNodeType() == 1) {
                // Every child element falls to default, so child elements are never parsed and
                // their content never reaches extraXml.
                switch (VariableSetField.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    default: {
                        reader.skip();
                        needRead = true;
                        continue;
                    }
                }
            }
            else {
                // Only the three listed node types contribute text; other non-element nodes are
                // passed over.
                if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                    continue;
                }
                this.extraXml = StringHelper.concat(this.extraXml, reader.readString());
            }
        }
    }

    public VariableSetField() {
        this.dateValue = new DateTimeValue();
        this.timeValue = new TimeSpan2();
        this.initDefaults();
    }

    /**
     * These values are the baseline writeElement compares against; string attributes such as name
     * and formula stay null, meaning absent.
     */
    private void initDefaults() {
        this.valueType = 0;
        this.value = Double.NaN;
        VariableSetField.DEFAULT_DATE_VALUE.copyTo(this.dateValue);
        VariableSetField.DEFAULT_TIME_VALUE.copyTo(this.timeValue);
        this.booleanValue = -1;
        this.display = 0;
    }

    @Override
    public void writeElement(final String namespace, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(namespace, localName, null);
        // text:name is written unconditionally, unlike every other attribute.
        writer.writeAttributeUri("text:name", this.name);
        if (this.formula != null) {
            writer.writeAttributeUri("text:formula", this.formula);
        }
        if (this.valueType != 0) {
            writer.writeAttributeUri("office:value-type", CellValueType.formatValueType(this.valueType));
        }
        if (!DoubleUtils.isNaN(this.value)) {
            writer.writeAttributeUri("office:value", XmlConvert.toXmlString(this.value));
        }
        if (this.currency != null) {
            writer.writeAttributeUri("office:currency", this.currency);
        }
        // Date and time are compared with the shared defaults rather than with null, because these
        // fields are assigned once in the constructors and never set to null.
        if (DateTimeValue.notEquals(this.dateValue, VariableSetField.DEFAULT_DATE_VALUE)) {
            writer.writeAttributeUri("office:date-value", XmlConvert.formatDateTime(this.dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        if (TimeSpan2.notEqual(this.timeValue, VariableSetField.DEFAULT_TIME_VALUE)) {
            writer.writeAttributeUri("office:time-value", formatDuration(this.timeValue.copy()));
        }
        if (this.booleanValue != -1) {
            writer.writeAttributeUri("office:boolean-value", (this.booleanValue == 1) ? "true" : "false");
        }
        if (this.stringValue != null) {
            writer.writeAttributeUri("office:string-value", this.stringValue);
        }
        if (this.display != 0) {
            writer.writeAttributeUri("text:display", ValueNoneEnum.format(this.display));
        }
        if (this.dataStyleName != null) {
            writer.writeAttributeUri("style:data-style-name", this.dataStyleName);
        }
        // The gathered body text follows the attributes and comes before the end element.
        if (this.extraXml != null) {
            writer.writeString(this.extraXml);
        }
        writer.writeEndElement();
    }

    static {
        DEFAULT_DATE_VALUE = DateTimeValue.empty();
        DEFAULT_TIME_VALUE = TimeSpan2.Zero.copy();
        // The order fixes the case numbers in the constructor's switch; for example, position 5 is
        // office:date-value and 6 is office:time-value.
        ATTRIBUTE_NAMES = new NameIndex("text:name", "text:formula", "office:value-type", "office:value", "office:currency", "office:date-value", "office:time-value", "office:boolean-value", "office:string-value", "text:display", "style:data-style-name");
    }
}
