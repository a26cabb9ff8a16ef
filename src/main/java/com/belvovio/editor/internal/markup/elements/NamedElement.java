/*
 * Reads an optional name attribute from a markup element and writes it back; when the attribute is
 * absent, or the element is built with the empty constructor, name stays null and writeElement
 * omits it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NamedElement extends TextElementBase {
    private String name;

    public NamedElement(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String value) {
                // Only name, position 0 in nameKeys, is taken; any other attribute returns false
                // and is left unhandled.
                switch (nameKeys.indexOf(attrName)) {
                    case 0:
                        name = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public NamedElement() {
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String value) {
        writer.writeAttributeValue(elementName, value, null);

        if (name != null) {
            writer.writeAttributeUri("name", name);
        }

        writer.endElement();
    }

    private static final NameIndex nameKeys = new NameIndex(
            new String[]
                    {
                            "name"
                    });
}
