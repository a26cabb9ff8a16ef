/*
 * Models a form control element: numeric value bounds, identifying strings, boolean flags, a
 * maximum length, a tab index and two optional child elements, properties and event-listeners.
 * Both constructors start from initDefaults, and the reading constructor then overlays every
 * recognised attribute and child. writeElement mirrors this: the four numeric values and form:id
 * are always written, strings only when non-null, and flags and counters only when they differ
 * from the defaults. A control built with the no-argument constructor therefore writes back only
 * those five attributes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FormControl10
        extends TextElementBase {
    private double value;
    private double currentValue;
    private double minValue;
    private double maxValue;
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private boolean disabled;
    private long maxLength;
    private boolean printable;
    private boolean readonly;
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private boolean convertEmptyToNull;
    private String dataField;
    private FormProperties propertiesElement;
    private EventListeners eventListeners;

    /**
     * These defaults are the reference values that writeElement compares against; changing one
     * here without changing the matching test there makes that attribute be written or dropped out
     * of step. The four numeric values start as NaN rather than zero.
     */
    private void initDefaults() {
		value = Double.NaN;
		currentValue = Double.NaN;
		minValue = Double.NaN;
		maxValue = Double.NaN;
		disabled = false;
		// The 32-bit mask test in writeElement treats this value as the default and omits
		// form:max-length while it holds.
		maxLength = 4294967295l;
		printable = true;
		readonly = false;
		tabIndex = 0;
		tabStop = true;
		convertEmptyToNull = false;
    }

    /**
     * Indexes 0 to 16 are attribute names and 17 and 18 are child element names; the attribute
     * switch and the child switch each match only their own range, so an attribute named
     * properties or a child named form:value is not taken.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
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

    public FormControl10(final XmlReader2 reader) {
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Doubles go through parseDouble, counters through parseUnsignedLong and flags
                // through XmlConvert.toBoolean; strings are kept as given.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: // form:value
                        FormControl10.this.value = parseDouble(value);
                        return true;
                    case 1: // form:current-value
                        FormControl10.this.currentValue = parseDouble(value);
                        return true;
                    case 2: // form:min-value
                        FormControl10.this.minValue = parseDouble(value);
                        return true;
                    case 3: // form:max-value
                        FormControl10.this.maxValue = parseDouble(value);
                        return true;
                    case 4: // form:name
                        FormControl10.this.name = value;
                        return true;
                    case 5: // form:control-implementation
                        FormControl10.this.controlImplementation = value;
                        return true;
                    case 6: // form:id
                        FormControl10.this.id = value;
                        return true;
                    case 7: // xforms:bind
                        FormControl10.this.bind = value;
                        return true;
                    case 8: // form:disabled
                        FormControl10.this.disabled = XmlConvert.toBoolean(value);
                        return true;
                    case 9: // form:max-length
                        FormControl10.this.maxLength = parseUnsignedLong(value);
                        return true;
                    case 10: // form:printable
                        FormControl10.this.printable = XmlConvert.toBoolean(value);
                        return true;
                    case 11: // form:readonly
                        FormControl10.this.readonly = XmlConvert.toBoolean(value);
                        return true;
                    case 12: // form:tab-index
                        FormControl10.this.tabIndex = parseUnsignedLong(value);
                        return true;
                    case 13: // form:tab-stop
                        FormControl10.this.tabStop = XmlConvert.toBoolean(value);
                        return true;
                    case 14: // form:title
                        FormControl10.this.title = value;
                        return true;
                    case 15: // form:convert-empty-to-null
                        FormControl10.this.convertEmptyToNull = XmlConvert.toBoolean(value);
                        return true;
                    case 16: // form:data-field
                        FormControl10.this.dataField = value;
                        return true;
                }

                return false;
            }
        });

        // Children are read after all attributes; a repeated properties or event-listeners child
        // replaces the one read before it.
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 17: // properties
                        FormControl10.this.propertiesElement = new FormProperties(reader);
                        break;
                    case 18: // event-listeners
                        FormControl10.this.eventListeners = new EventListeners(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public FormControl10() {
        initDefaults();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);

		// These four are written unconditionally, so a value never read or set is written as
		// whatever XmlConvert.toXmlString produces for NaN.
		writer.writeAttributeUri("form:value", XmlConvert.toXmlString(value));
		writer.writeAttributeUri("form:current-value", XmlConvert.toXmlString(currentValue));
		writer.writeAttributeUri("form:min-value", XmlConvert.toXmlString(minValue));
		writer.writeAttributeUri("form:max-value", XmlConvert.toXmlString(maxValue));
        if (name != null){
        		writer.writeAttributeUri("form:name", name);
        }
        if (controlImplementation != null){
        		writer.writeAttributeUri("form:control-implementation", controlImplementation);
        }
		// form:id has no null check, unlike the string attributes around it.
		writer.writeAttributeUri("form:id", id);
        if (bind != null){
        		writer.writeAttributeUri("xforms:bind", bind);
        }
        // Inside each guard the ternary always picks the non-default text, so disabled, readonly
        // and convert-empty-to-null are written as "true", while printable and tab-stop are
        // written as "false".
        if (disabled){
        		writer.writeAttributeUri("form:disabled", disabled ? "true" : "false");
        }
        // Only the low 32 bits are compared: 100 is written as "100", while the default, or any
        // value whose low 32 bits are all ones, is omitted.
        if (((maxLength & 4294967295l) != 4294967295l)){
        		writer.writeAttributeUri("form:max-length", XmlConvert.toXmlUnsigned(maxLength));
        }
        if (!printable){
        		writer.writeAttributeUri("form:printable", printable ? "true" : "false");
        }
        if (readonly){
        		writer.writeAttributeUri("form:readonly", readonly ? "true" : "false");
        }
        // Likewise the tab index is written only when its low 32 bits are non-zero: 3 is written,
        // but 0 or 4294967296 is dropped.
        if (((tabIndex & 4294967295l) != 0l)){
        		writer.writeAttributeUri("form:tab-index", XmlConvert.toXmlUnsigned(tabIndex));
        }
        if (!tabStop){
        		writer.writeAttributeUri("form:tab-stop", tabStop ? "true" : "false");
        }
        if (title != null){
        		writer.writeAttributeUri("form:title", title);
        }
        if (convertEmptyToNull){
        		writer.writeAttributeUri("form:convert-empty-to-null", convertEmptyToNull ? "true" : "false");
        }
        if (dataField != null){
        		writer.writeAttributeUri("form:data-field", dataField);
        }
        // The two children use different prefixes, form for properties and office for
        // event-listeners, and both follow all the attributes.
        if (propertiesElement != null){
            propertiesElement.writeElement("form", writer, "properties");
        }
        if (eventListeners != null){
            eventListeners.writeElement("office", writer, "event-listeners");
        }

		writer.endElement();
    }
}
