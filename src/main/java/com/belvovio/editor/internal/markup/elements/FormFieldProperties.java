/*
 * Reads and writes a form field property element: the reader constructor fills fifteen attributes
 * and two optional child elements, and writeElement emits them back under the form and xforms
 * prefixes. Both constructors call initialize first, so any attribute missing from the input keeps
 * its default. On output, optional attributes are written only when set or when they differ from
 * those defaults; the children follow the attributes, properties before event-listeners.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element which represents form field properties.
 */
public class FormFieldProperties extends TextElementBase {
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private String currentValue;
    private boolean disabled;
    /**
     * Holds an unsigned 32-bit value in a long; the default 4294967295 is the largest such value
     * and makes writeElement omit form:max-length.
     */
    private long maxLength;
    private boolean printable;
    private boolean readOnly;
    /**
     * Also unsigned, default 0; writeElement omits form:tab-index while its low 32 bits are zero.
     */
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private String value;
    private boolean convertEmptyToNull;
    private String dataField;
    private FormProperties properties;
    private EventListeners eventListeners;

    public FormFieldProperties(final XmlReader2 reader) {
        // Attributes.
        initialize();
        // The handler maps each attribute name to its position in ATTRIBUTE_NAMES; positions 0 to
        // 14 are attributes, and any other name returns false to readAttributes as not handled
        // here.
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        FormFieldProperties.this.name = value;
                        return true;
                    }
                    case 1: {
                        FormFieldProperties.this.controlImplementation = value;
                        return true;
                    }
                    case 2: {
                        FormFieldProperties.this.id = value;
                        return true;
                    }
                    case 3: {
                        FormFieldProperties.this.bind = value;
                        return true;
                    }
                    case 4: {
                        FormFieldProperties.this.currentValue = value;
                        return true;
                    }
                    case 5: {
                        FormFieldProperties.this.disabled = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 6: {
                        // Numeric attributes go through parseUnsignedLong so values up to
                        // 4294967295 fit, which an int could not hold.
                        FormFieldProperties.this.maxLength = parseUnsignedLong(value);
                        return true;
                    }
                    case 7: {
                        FormFieldProperties.this.printable = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 8: {
                        FormFieldProperties.this.readOnly = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 9: {
                        FormFieldProperties.this.tabIndex = parseUnsignedLong(value);
                        return true;
                    }
                    case 10: {
                        FormFieldProperties.this.tabStop = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 11: {
                        FormFieldProperties.this.title = value;
                        return true;
                    }
                    case 12: {
                        FormFieldProperties.this.value = value;
                        return true;
                    }
                    case 13: {
                        FormFieldProperties.this.convertEmptyToNull = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 14: {
                        FormFieldProperties.this.dataField = value;
                        return true;
                    }
                }
                return false;
            }
        });

        // Child elements.
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Child names share ATTRIBUTE_NAMES and are matched by local name: entry 15 is
                // properties and 16 is event-listeners. Each child object is built from the same
                // reader, positioned on that child, and a repeated child replaces the earlier one.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 15: {
                        FormFieldProperties.this.properties = new FormProperties(reader);
                        break;
                    }
                    case 16: {
                        FormFieldProperties.this.eventListeners = new EventListeners(reader);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public FormFieldProperties() {
        initialize();
    }

    /**
     * Sets the non-null defaults that writeElement compares against, while string fields stay
     * null; it runs before parsing so that attributes read from input override these values.
     */
    private void initialize() {
        this.disabled = false;
        this.maxLength = 4294967295L;
        this.printable = true;
        this.readOnly = false;
        this.tabIndex = 0;
        this.tabStop = true;
        this.convertEmptyToNull = false;
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer,
                             final String name) {
        writer.writeStartElement(prefix, name, null);

        if (this.name != null) {
            writer.writeAttributeString("form:name", this.name);
        }

        if (this.controlImplementation != null) {
            writer.writeAttributeString("form:control-implementation", this.controlImplementation);
        }

        // form:id is written on every call with no null check, unlike the optional string
        // attributes around it; form:current-value and form:value below are handled the same way.
        writer.writeAttributeString("form:id", this.id);

        if (this.bind != null) {
            writer.writeAttributeString("xforms:bind", this.bind);
        }

        writer.writeAttributeString("form:current-value", this.currentValue);

        // Booleans are written only when they differ from initialize's defaults, so disabled is
        // written as "true" here, while printable and tab-stop below are written only as "false".
        if (this.disabled) {
            writer.writeAttributeString("form:disabled", this.disabled ? "true" : "false");
        }

        // Only the low 32 bits are compared with the default: maxLength 100 gives 100 !=
        // 4294967295, so form:max-length="100" is written, while the default writes nothing.
        if ((this.maxLength & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttributeString("form:max-length", XmlConvert.formatLong(this.maxLength));
        }

        if (!this.printable) {
            writer.writeAttributeString("form:printable", this.printable ? "true" : "false");
        }

        if (this.readOnly) {
            writer.writeAttributeString("form:readonly", this.readOnly ? "true" : "false");
        }

        // Same masking as max-length: a tab index of 3 writes form:tab-index="3", and 0 is
        // omitted.
        if ((this.tabIndex & 0xFFFFFFFFL) != 0) {
            writer.writeAttributeString("form:tab-index", XmlConvert.formatLong(this.tabIndex));
        }

        if (!this.tabStop) {
            writer.writeAttributeString("form:tab-stop", this.tabStop ? "true" : "false");
        }

        if (this.title != null) {
            writer.writeAttributeString("form:title", this.title);
        }

        writer.writeAttributeString("form:value", this.value);

        if (this.convertEmptyToNull) {
            writer.writeAttributeString("form:convert-empty-to-null", this.convertEmptyToNull ? "true" : "false");
        }

        if (this.dataField != null) {
            writer.writeAttributeString("form:data-field", this.dataField);
        }

        // Children follow all attributes in a fixed order, whatever order they were read in.
        if (properties != null) {
            properties.writeElement("form", writer, "properties");
        }

        if (eventListeners != null) {
            eventListeners.writeElement("office", writer, "event-listeners");
        }

        writer.writeEndElement();
    }

    /**
     * Entry order fixes the switch indices: 0 to 14 are attribute names and 15 and 16 are child
     * element names, so inserting an entry shifts every later case.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("form:name",
            "form:control-implementation", "form:id", "xforms:bind", "form:current-value", "form:disabled",
            "form:max-length", "form:printable", "form:readonly", "form:tab-index", "form:tab-stop", "form:title",
            "form:value", "form:convert-empty-to-null", "form:data-field", "properties", "event-listeners");
}
