/*
 * Models a form field element with nine optional attributes and two optional child elements,
 * properties and event-listeners. One NameIndex serves both passes: indices 0 to 8 match attribute
 * names in the attribute handler, and indices 9 and 10 match child element names in the child
 * filter. A name must therefore keep its position in that list for both switches to stay correct.
 * The writer emits attributes and children in a fixed order, whatever their order was in the
 * input.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FormFieldElement extends TextElementBase
{
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private boolean disabled;
    private String forRef;
    private String label;
    private boolean printable;
    private String title;
    private FormProperties properties;
    private EventListeners eventListeners;

    private static final NameIndex NAMES = new NameIndex(
            "form:name", "form:control-implementation", "form:id",
            "xforms:bind", "form:disabled", "form:for", "form:label",
            "form:printable", "form:title", "properties", "event-listeners"
    );

    public FormFieldElement(final XmlReader2 reader)
    {
        // Sets disabled and printable before parsing, so an absent attribute reads as false and
        // true respectively.
        initDefaults();

        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // An attribute named properties or event-listeners would map to 9 or 10 here, fall
                // through the switch and be reported as unhandled.
                switch (NAMES.indexOf(name))
                {
                    case 0:
                        FormFieldElement.this.name = value;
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
                        disabled = XmlConvert.toBoolean(value);
                        return true;
                    case 5:
                        forRef = value;
                        return true;
                    case 6:
                        label = value;
                        return true;
                    case 7:
                        printable = XmlConvert.toBoolean(value);
                        return true;
                    case 8:
                        title = value;
                        return true;
                }
                return false;
            }
        });

        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 childReader)
            {
                // Children are matched by local name only, so the namespace prefix of a child does
                // not affect matching.
                switch (NAMES.indexOf(reader.getLocalName()))
                {
                    case 9:
                        properties = new FormProperties(reader);
                        return true;
                    case 10:
                        eventListeners = new EventListeners(reader);
                        return true;
                }
                return false;
            }
        });
    }

    private void initDefaults()
    {
        disabled = false;
        printable = true;
    }

    public FormFieldElement()
    {
        initDefaults();
    }

    @Override
    public void writeElement(String namespaceUri, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(namespaceUri, localName, null);

        // the boolean attributes are only written when they differ from their defaults
        if (name != null)
            writer.writeAttributeUri("form:name", name);
        if (controlImplementation != null)
            writer.writeAttributeUri("form:control-implementation", controlImplementation);
        // form:id is the only string attribute written without a null check.
        writer.writeAttributeUri("form:id", id);
        if (bind != null)
            writer.writeAttributeUri("xforms:bind", bind);
        // This branch runs only when disabled is true, so it always writes "true"; in the same way
        // the printable branch below always writes "false".
        if (disabled)
            writer.writeAttributeUri("form:disabled", disabled ? "true" : "false");
        if (forRef != null)
            writer.writeAttributeUri("form:for", forRef);
        if (label != null)
            writer.writeAttributeUri("form:label", label);
        if (!printable)
            writer.writeAttributeUri("form:printable", printable ? "true" : "false");
        if (title != null)
            writer.writeAttributeUri("form:title", title);

        // Children follow the attributes, properties under the form prefix and event-listeners
        // under office, each only when non-null.
        if (properties != null)
            properties.writeElement("form", writer, "properties");
        if (eventListeners != null)
            eventListeners.writeElement("office", writer, "event-listeners");

        writer.writeEndElement();
    }
}
