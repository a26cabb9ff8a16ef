/*
 * Models a form control with four date-time values, text and flag attributes, and optional
 * properties and event-listeners children. Construction first resets every field to its default.
 * The reader pass then overwrites only the attributes that are present and picks up the two child
 * elements. writeElement writes the dates and id every time, but leaves out each other attribute
 * while it is null or still equals its default. A round trip therefore drops attributes that were
 * given their default value explicitly, such as disabled="false".
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FormControl11 extends TextElementBase {
    private FormProperties properties;

    private EventListeners eventListeners;

    /**
     * These four fields are never reassigned; reading and resetting only copy new values into the
     * existing objects with copyTo.
     */
    private DateTimeValue value = new DateTimeValue();
    private DateTimeValue currentValue = new DateTimeValue();
    private DateTimeValue minValue = new DateTimeValue();
    private DateTimeValue maxValue = new DateTimeValue();
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private boolean disabled;
    /**
     * Defaults to 0xFFFFFFFFL, which writeElement treats as not set.
     */
    private long maxLength;
    private boolean printable;
    private boolean readOnly;
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private boolean convertEmptyToNull;
    private String dataField;

    private static final NameIndex attributeNames;

    static {
        // Positions 0-16 are the prefixed attribute names and 17-18 are child element names; the
        // attribute switch and the child switch each use only their own range.
        attributeNames = new NameIndex(
                "form:value",
                "form:current-value",
                "form:min-value",
                "form:max-value",
                "form:name",
                "form:control-implementation",
                "form:id",
                "xforms:bind",
                "form:disabled",
                "form:max-length",
                "form:printable",
                "form:readonly",
                "form:tab-index",
                "form:tab-stop",
                "form:title",
                "form:convert-empty-to-null",
                "form:data-field",
                "properties",
                "event-listeners"
        );
    }

    public FormControl11(XmlReader2 reader) {
        // Defaults are set before reading so that an attribute missing from the input keeps its
        // default rather than Java's zero or false.
        resetDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    // 16: DateTimeStyles.AdjustToUniversal
                    case 0:
                        // The handler's own value parameter hides the field, hence the qualified
                        // FormControl11.this.value; the parsed date is copied into the existing
                        // field object.
                        DateTimeValue.parse(value, BindingContext.getDefault(), 16).copyTo(FormControl11.this.value);
                        return true;
                    case 1:
                        DateTimeValue.parse(value, BindingContext.getDefault(), 16).copyTo(FormControl11.this.currentValue);
                        return true;
                    case 2:
                        DateTimeValue.parse(value, BindingContext.getDefault(), 16).copyTo(FormControl11.this.minValue);
                        return true;
                    case 3:
                        DateTimeValue.parse(value, BindingContext.getDefault(), 16).copyTo(FormControl11.this.maxValue);
                        return true;
                    case 4:
                        // Qualified for the same reason: the handler's name parameter hides the
                        // field.
                        FormControl11.this.name = value;
                        return true;
                    case 5:
                        controlImplementation = value;
                        return true;
                    case 6:
                        id = value;
                        return true;
                    case 7:
                        bind = value;
                        return true;
                    case 8:
                        disabled = XmlConvert.parseBoolean(value);
                        return true;
                    case 9:
                        // maxLength and tabIndex are both read through parseUnsignedLong.
                        maxLength = parseUnsignedLong(value);
                        return true;
                    case 10:
                        printable = XmlConvert.parseBoolean(value);
                        return true;
                    case 11:
                        readOnly = XmlConvert.parseBoolean(value);
                        return true;
                    case 12:
                        tabIndex = parseUnsignedLong(value);
                        return true;
                    case 13:
                        tabStop = XmlConvert.parseBoolean(value);
                        return true;
                    case 14:
                        title = value;
                        return true;
                    case 15:
                        convertEmptyToNull = XmlConvert.parseBoolean(value);
                        return true;
                    case 16:
                        dataField = value;
                        return true;
                }

                // Any other attribute is left unhandled, including the two child names, which
                // never appear in this switch.
                return false;
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // Child elements are matched by bare local name, unlike the attributes, which
                // carry their prefixes in the table.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 17:
                        properties = new FormProperties(reader);
                        break;
                    case 18:
                        eventListeners = new EventListeners(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public FormControl11() {
        resetDefaults();
    }

    private void resetDefaults() {
        // Every date starts at DateTimeValue.MIN_VALUE; since all four dates are always written, a
        // date that was never set is output as that minimum.
        DateTimeValue.MIN_VALUE.copyTo(value);
        DateTimeValue.MIN_VALUE.copyTo(currentValue);
        DateTimeValue.MIN_VALUE.copyTo(minValue);
        DateTimeValue.MIN_VALUE.copyTo(maxValue);
        disabled = false;
        // Default maximum length; writing leaves it out while the low 32 bits still equal this
        // value.
        maxLength = 0xFFFFFFFFL;
        printable = true;
        readOnly = false;
        tabIndex = 0L;
        tabStop = true;
        convertEmptyToNull = false;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // All four dates use this same pattern, with seven digits of fractional seconds.
        writer.writeAttributeUri("form:value", XmlConvert.formatDateTime(value.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        writer.writeAttributeUri("form:current-value", XmlConvert.formatDateTime(currentValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        writer.writeAttributeUri("form:min-value", XmlConvert.formatDateTime(minValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        writer.writeAttributeUri("form:max-value", XmlConvert.formatDateTime(maxValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        if (name != null) {
            writer.writeAttributeUri("form:name", name);
        }
        if (controlImplementation != null) {
            writer.writeAttributeUri("form:control-implementation", controlImplementation);
        }
        // id is written even when null, unlike the other text attributes, which are guarded.
        writer.writeAttributeUri("form:id", id);
        if (bind != null) {
            writer.writeAttributeUri("xforms:bind", bind);
        }
        // Each flag is written only when it differs from its resetDefaults value, so the text
        // written is always the non-default one; disabled true writes "true", and false writes
        // nothing.
        if (disabled != false) {
            writer.writeAttributeUri("form:disabled", disabled ? "true" : "false");
        }
        // Only the low 32 bits are compared: maxLength 100 is written as "100", while the default
        // 0xFFFFFFFFL is left out.
        if ((maxLength & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeUri("form:max-length", XmlConvert.toXmlString(maxLength));
        }
        if (printable != true) {
            writer.writeAttributeUri("form:printable", printable ? "true" : "false");
        }
        if (readOnly != false) {
            writer.writeAttributeUri("form:readonly", readOnly ? "true" : "false");
        }
        // Written only when the low 32 bits are nonzero; tabIndex 3 writes "3", and the default 0
        // writes nothing.
        if ((tabIndex & 0xFFFFFFFFL) != 0L) {
            writer.writeAttributeUri("form:tab-index", XmlConvert.toXmlString(tabIndex));
        }
        if (tabStop != true) {
            writer.writeAttributeUri("form:tab-stop", tabStop ? "true" : "false");
        }
        if (title != null) {
            writer.writeAttributeUri("form:title", title);
        }
        if (convertEmptyToNull != false) {
            writer.writeAttributeUri("form:convert-empty-to-null", convertEmptyToNull ? "true" : "false");
        }
        if (dataField != null) {
            writer.writeAttributeUri("form:data-field", dataField);
        }
        // Children come after all attributes; properties uses the form prefix and event-listeners
        // uses the office prefix.
        if (properties != null) {
            properties.writeElement("form", writer, "properties");
        }
        if (eventListeners != null) {
            eventListeners.writeElement("office", writer, "event-listeners");
        }
        writer.writeEndElement();
    }
}
