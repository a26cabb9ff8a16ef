/*
 * Models a form control element. The reader constructor copies each recognized attribute into a
 * field, converting booleans, tab index, button type, image position and image alignment, then
 * parses optional properties and event-listeners children. Both constructors first apply the same
 * defaults that writeElement compares against, so attributes absent on input stay absent on
 * output, and an attribute equal to its default is not written. A single NameIndex serves both
 * steps: positions 0 to 20 are attribute names and positions 21 and 22 are child element names.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class FormControl7 extends TextElementBase {
    private String formName;
    private String controlImplementation;
    private String id;
    private String bind;
    /**
     * Holds a ButtonTypeConverter code; BUTTON_TYPE_DEFAULT, the code for "push", is both the
     * initial value and the value that suppresses output.
     */
    private int buttonType;
    private boolean disabled;
    private String label;
    private String imageData;
    private boolean printable;
    /**
     * Parsed as unsigned by parseUnsignedLong and kept in a long; only the low 32 bits decide
     * whether it is written.
     */
    private long tabIndex;
    private boolean tabStop;
    private String targetFrame;
    private String href;
    private String title;
    private String value;
    private int imagePosition;
    private int imageAlign;
    private boolean defaultButton;
    /**
     * Three-state: -1 means the attribute was not given, 1 writes "true", and any other value
     * writes "false".
     */
    private byte toggle;
    /**
     * Same three-state encoding as toggle.
     */
    private byte focusOnClick;
    private String xformsSubmission;

    private FormProperties properties;
    private EventListeners eventListeners;

    /**
     * Computed once at class load; changing the default string moves both the initial value and
     * the write filter.
     */
    public static final int BUTTON_TYPE_DEFAULT = ButtonTypeConverter.parse("push");
    public static final int IMAGE_ALIGN_DEFAULT = TextAlignment4.toAlignmentValue("center");

    public FormControl7(XmlReader2 reader) {
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Returning false hands an unrecognized attribute back to readAttributes. The
                // index comes from the shared ATTRIBUTE_NAMES order, so inserting a name there
                // shifts every case below it.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        formName = value;
                        return true;

                    case 1:
                        controlImplementation = value;
                        return true;

                    case 2:
                        id = value;
                        return true;

                    case 3:
                        bind = value;
                        return true;

                    case 4:
                        buttonType = ButtonTypeConverter.parse(value);
                        return true;

                    case 5:
                        disabled = XmlConvert.toBoolean(value);
                        return true;

                    case 6:
                        label = value;
                        return true;

                    case 7:
                        imageData = value;
                        return true;

                    case 8:
                        printable = XmlConvert.toBoolean(value);
                        return true;

                    case 9:
                        tabIndex = parseUnsignedLong(value);
                        return true;

                    case 10:
                        tabStop = XmlConvert.toBoolean(value);
                        return true;

                    case 11:
                        targetFrame = value;
                        return true;

                    case 12:
                        href = value;
                        return true;

                    case 13:
                        title = value;
                        return true;

                    case 14:
                        // Qualified because the handler's parameter named value hides the field of
                        // the same name.
                        FormControl7.this.value = value;
                        return true;

                    case 15:
                        imagePosition = AlignmentConverter2.parse(value);
                        return true;

                    case 16:
                        imageAlign = TextAlignment4.toAlignmentValue(value);
                        return true;

                    case 17:
                        defaultButton = XmlConvert.toBoolean(value);
                        return true;

                    case 18:
                        toggle = parseBoolean(value);
                        return true;

                    case 19:
                        focusOnClick = parseBoolean(value);
                        return true;

                    case 20:
                        xformsSubmission = value;
                        return true;

                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 element) {
                // Only the last two names in ATTRIBUTE_NAMES, indexes 21 and 22, are child
                // elements; a repeated child replaces the earlier one.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 21:
                        properties = new FormProperties(reader);
                        break;

                    case 22:
                        eventListeners = new EventListeners(reader);
                        break;

                    default:
                        // Any other child is reported as not accepted.
                        return false;
                }
                return true;
            }
        });
    }

    public FormControl7() {
        initDefaults();
    }

    /**
     * Runs before any attribute is read, so attributes missing from input keep these values; the
     * values match the comparisons in writeElement.
     */
    private void initDefaults() {
        buttonType = BUTTON_TYPE_DEFAULT;
        disabled = false;
        printable = true;
        tabIndex = 0;
        tabStop = true;
        targetFrame = "_blank";
        imagePosition = 0;
        imageAlign = IMAGE_ALIGN_DEFAULT;
        defaultButton = false;
        // -1 marks toggle and focusOnClick as unspecified, so neither is written unless the input
        // supplied it.
        toggle = -1;
        focusOnClick = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // Optional string attributes are written only when non-null; form:id and form:value below
        // are written without that test.
        if (formName != null) {
            writer.writeAttributeUri("form:name", formName);
        }

        if (controlImplementation != null) {
            writer.writeAttributeUri("form:control-implementation", controlImplementation);
        }

        writer.writeAttributeUri("form:id", id);

        if (bind != null) {
            writer.writeAttributeUri("xforms:bind", bind);
        }

        if (buttonType != BUTTON_TYPE_DEFAULT) {
            writer.writeAttributeUri("form:button-type", ButtonTypeConverter.format(buttonType));
        }

        if (disabled) {
            // Reached only when disabled is true, so the value written is always "true". The same
            // holds for printable and tab-stop with "false", and for default-button with "true".
            writer.writeAttributeUri("form:disabled", disabled ? "true" : "false");
        }

        if (label != null) {
            writer.writeAttributeUri("form:label", label);
        }

        if (imageData != null) {
            writer.writeAttributeUri("form:image-data", imageData);
        }

        if (!printable) {
            writer.writeAttributeUri("form:printable", printable ? "true" : "false");
        }

        // Masks to the low 32 bits: 5 writes "5", 0 is omitted, and 0x100000000 also tests as 0
        // and is omitted.
        if ((tabIndex & 0xFFFFFFFFL) != 0) {
            writer.writeAttributeUri("form:tab-index", XmlConvert.toString(tabIndex));
        }

        if (!tabStop) {
            writer.writeAttributeUri("form:tab-stop", tabStop ? "true" : "false");
        }

        // Example: the default "_blank" is omitted, while "_self" writes
        // office:target-frame="_self".
        if (!"_blank".equals(targetFrame)) {
            writer.writeAttributeUri("office:target-frame", targetFrame);
        }

        if (href != null) {
            writer.writeAttributeUri("xlink:href", href);
        }

        if (title != null) {
            writer.writeAttributeUri("form:title", title);
        }

        writer.writeAttributeUri("form:value", value);

        // Image position 0 is the initial value and is left out.
        if (imagePosition != 0) {
            writer.writeAttributeUri("form:image-position", AlignmentConverter2.format(imagePosition));
        }

        if (imageAlign != IMAGE_ALIGN_DEFAULT) {
            writer.writeAttributeUri("form:image-align", TextAlignment4.toAlignmentName(imageAlign));
        }

        if (defaultButton) {
            writer.writeAttributeUri("form:default-button", defaultButton ? "true" : "false");
        }

        // Example: toggle 1 writes form:toggle="true", 0 writes "false", and -1 writes nothing.
        if (toggle != -1) {
            writer.writeAttributeUri("form:toggle", toggle == 1 ? "true" : "false");
        }

        if (focusOnClick != -1) {
            writer.writeAttributeUri("form:focus-on-click", focusOnClick == 1 ? "true" : "false");
        }

        if (xformsSubmission != null) {
            writer.writeAttributeUri("form:xforms-submission", xformsSubmission);
        }

        // Children follow all attributes, properties before event-listeners, regardless of their
        // order in the input.
        if (properties != null) {
            properties.writeElement("form", writer, "properties");
        }

        if (eventListeners != null) {
            eventListeners.writeElement("office", writer, "event-listeners");
        }

        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "form:name",
            "form:control-implementation",
            "form:id",
            "xforms:bind",
            "form:button-type",
            "form:disabled",
            "form:label",
            "form:image-data",
            "form:printable",
            "form:tab-index",
            "form:tab-stop",
            "office:target-frame",
            "xlink:href",
            "form:title",
            "form:value",
            "form:image-position",
            "form:image-align",
            "form:default-button",
            "form:toggle",
            "form:focus-on-click",
            "form:xforms-submission",
            "properties",
            "event-listeners");
}
