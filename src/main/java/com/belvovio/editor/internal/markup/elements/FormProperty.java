/*
 * Parses a form property's attributes into typed fields and writes them back, leaving out optional
 * ones that still hold their unset marker. resetValues sets those markers before parsing: NaN for
 * the numeric value, copies of emptyDate and emptyTime for the date and time, and -1 for the
 * boolean. The strings stay null until read. writeElement compares each field with its marker to
 * decide whether to emit it, but it writes the property name and value type every time.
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

/**
 * Markup representation of a form property.
 *
 */
public class FormProperty extends TextElementBase {

    private String formPropertyName;
    private int valueType;
    private double value;
    private String currency;
    /**
     * The date and time objects are created once per instance; parsing and resetting copy into
     * them with copyTo rather than replacing them.
     */
    private DateTimeValue dateValue = new DateTimeValue();
    private TimeSpan2 timeValue = new TimeSpan2();
    /**
     * Three states: -1 means unset, 1 writes "true", and any other value writes "false".
     */
    private byte booleanValue;
    private String stringValue;

    public static final DateTimeValue emptyDate;
    public static final TimeSpan2 emptyTime;

    static {
        // The empty markers come from DateTimeValue.DEFAULT and TimeSpan2.Zero, so a date or time
        // equal to those defaults is treated as unset and never written.
        emptyDate = DateTimeValue.DEFAULT.copy();
        emptyTime = TimeSpan2.Zero.copy();
    }

    private static final NameIndex FIELD_NAMES = new NameIndex(
            "form:property-name",   // 0
            "office:value-type",    // 1
            "office:value",         // 2
            "office:currency",      // 3
            "office:date-value",    // 4
            "office:time-value",    // 5
            "office:boolean-value", // 6
            "office:string-value"); // 7

    public FormProperty(XmlReader2 reader) {
        resetValues();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String value) {
                switch (FIELD_NAMES.indexOf(attrName)) {
                    case 0: // form:property-name
                        formPropertyName = value;
                        return true;

                    case 1: // office:value-type
                        // The value type is stored as a DataType code and turned back into text
                        // with DataType.format on output.
                        valueType = DataType.parse(value);
                        return true;

                    case 2: // office:value
                        // The qualified form is needed because the handler's parameter named value
                        // hides this field.
                        FormProperty.this.value = parseDouble(value);
                        return true;

                    case 3: // office:currency
                        currency = value;
                        return true;

                    case 4: // office:date-value
                        // Parses with the culture from BindingContext and copies the result into
                        // the existing dateValue object.
                        DateTimeValue.parse(value, BindingContext.getCulture(), 16)
                                .copyTo(dateValue);
                        return true;

                    case 5: // office:time-value
                        parseDuration(value).copyTo(timeValue);
                        return true;

                    case 6: { // office:boolean-value
                        booleanValue = parseBoolean(value);
                        return true;
                    }

                    case 7: // office:string-value
                        stringValue = value;
                        return true;

                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public FormProperty() {
        resetValues();
    }

    private void resetValues() {
        this.valueType = 0;
        // NaN marks "no numeric value". writeElement tests it with isNaN rather than ==, because
        // NaN never compares equal to itself.
        this.value = Double.NaN;
        FormProperty.emptyDate.copyTo(dateValue);
        FormProperty.emptyTime.copyTo(timeValue);
        this.booleanValue = (byte) -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {

        writer.writeAttributeValue(prefix, localName, null);

        // Written without a null check, unlike currency and stringValue.
        writer.writeAttributeUri("form:property-name", this.formPropertyName);

        writer.writeAttributeUri("office:value-type", DataType.format(this.valueType));

        if (!DoubleUtils.isNaN(this.value)) {
            writer.writeAttributeUri("office:value", XmlConvert.formatDouble(this.value));
        }

        if (this.currency != null) {
            writer.writeAttributeUri("office:currency", this.currency);
        }

        if (DateTimeValue.notEquals(this.dateValue, emptyDate)) {
            // Parsing uses the culture from BindingContext, but writing uses this fixed pattern.
            writer.writeAttributeUri("office:date-value", XmlConvert.formatDateTime(this.dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }

        if (TimeSpan2.notEqual(this.timeValue, emptyTime)) {
            writer.writeAttributeUri("office:time-value", formatDuration(this.timeValue.copy()));
        }

        if (this.booleanValue != -1) {
            writer.writeAttributeUri("office:boolean-value", this.booleanValue == 1 ? "true" : "false");
        }

        if (this.stringValue != null) {
            writer.writeAttributeUri("office:string-value", this.stringValue);
        }

        writer.endElement();
    }
}
