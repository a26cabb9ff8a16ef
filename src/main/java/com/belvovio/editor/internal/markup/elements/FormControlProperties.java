/*
 * Reads and writes the properties of a form control element: ten attributes are stored as strings
 * or booleans, and two optional child elements are parsed into FormProperties and EventListeners.
 * Attribute keys and child local names share one NameIndex, with indices 0 to 9 used by the
 * attribute handler and 10 and 11 by the child filter. Writing emits the attributes in a fixed
 * order, then the properties child, then the event listeners, leaving out null optional strings
 * other than form:id and any boolean still at its default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FormControlProperties extends TextElementBase
{
    private String name;
    private String controlImplementation;
    private String formId;
    private String bindRef;
    private boolean disabled;
    private String imageData;
    private boolean printable;
    private boolean readonly;
    private String title;
    private String dataField;
    private FormProperties properties;
    private EventListeners eventListeners;

    /**
     * Positions in this list are the case numbers used in both handlers, so reordering or
     * inserting a name shifts every case.
     */
    private final static NameIndex attributeNames =
        new NameIndex(
            "form:name",
            "form:control-implementation",
            "form:id",
            "xforms:bind",
            "form:disabled",
            "form:image-data",
            "form:printable",
            "form:readonly",
            "form:title",
            "form:data-field",
            "properties",
            "event-listeners");

    public FormControlProperties(XmlReader2 reader)
    {
        // Defaults come before parsing so that absent boolean attributes read as disabled false,
        // printable true and readonly false.
        resetDefaults();

        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String key, String value)
            {
                switch (attributeNames.indexOf(key))
                {
                    case 0:
                    {
                        name = value;
                        return true;
                    }

                    case 1:
                    {
                        controlImplementation = value;
                        return true;
                    }

                    case 2:
                    {
                        formId = value;
                        return true;
                    }

                    case 3:
                    {
                        bindRef = value;
                        return true;
                    }

                    case 4:
                    {
                        disabled = XmlConvert.toBoolean(value);
                        return true;
                    }

                    case 5:
                    {
                        imageData = value;
                        return true;
                    }

                    case 6:
                    {
                        printable = XmlConvert.toBoolean(value);
                        return true;
                    }

                    case 7:
                    {
                        readonly = XmlConvert.toBoolean(value);
                        return true;
                    }

                    case 8:
                    {
                        title = value;
                        return true;
                    }

                    case 9 :
                    {
                        dataField = value;
                        return true;
                    }

                    default:
                    {
                        return false;
                    }
                }
            }
        });

        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // A second properties or event-listeners child replaces the one parsed earlier
                // instead of being kept beside it.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 10:
                    {
                        properties = new FormProperties(reader);
                        // Matched cases break to the shared return true below; only the default
                        // case returns false.
                        break;
                    }
                    case 11:
                    {
                        eventListeners = new EventListeners(reader);
                        break;
                    }
                    default:
                    {
                        return false;
                    }
                }

                return true;
            }
        });
    }

    public FormControlProperties()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        this.disabled = false;
        // printable defaults to true, the reverse of the other two flags, which is why
        // writeElement tests it with !printable.
        this.printable = true;
        this.readonly = false;
    }

    @Override
    public void writeElement(String namespaceName, OoxmlUriWriter writer, String elementName)
    {
        writer.writeAttributeValue(namespaceName, elementName, null);
        if (name != null)
            writer.writeAttributeUri("form:name", name);

        if (controlImplementation != null)
            writer.writeAttributeUri("form:control-implementation", controlImplementation);

        // form:id is emitted on every write, including when no id was read or set.
        writer.writeAttributeUri("form:id", formId);

        if (bindRef != null)
            writer.writeAttributeUri("xforms:bind", bindRef);

        // Each boolean is written only when it differs from its default: disabled and readonly
        // appear only as true and printable only as false, so a control at its defaults carries
        // none of the three.
        if (disabled)
            writer.writeAttributeUri("form:disabled", disabled ? "true" : "false");

        if (imageData != null)
            writer.writeAttributeUri("form:image-data", imageData);

        if (!printable)
            writer.writeAttributeUri("form:printable", printable ? "true" : "false");

        if (readonly)
            writer.writeAttributeUri("form:readonly", readonly ? "true" : "false");

        if (title != null)
            writer.writeAttributeUri("form:title", title);

        if (dataField != null)
            writer.writeAttributeUri("form:data-field", dataField);

        // Children follow all attributes; properties uses the form prefix and eventListeners the
        // office prefix, whatever namespaceName the caller passed.
        if (properties != null)
            properties.writeElement("form", writer, "properties");

        if (eventListeners != null)
            eventListeners.writeElement("office", writer, "event-listeners");

        writer.endElement();
    }
}
