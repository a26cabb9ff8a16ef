/*
 * Keeps one attribute value of an otherwise empty element: the constructor stores the attribute
 * matching the single NAMES entry, then skipElement discards the element's content.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class OriginalName extends TextElementBase {

    private String originalName;

    private static final NameIndex NAMES = new NameIndex(new String[]{ "w_Original" });

    public OriginalName(final XmlReader2 reader) {
        this.readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String attributeValue) {
                int nameId = NAMES.indexOf(name);
                String value = attributeValue;
                switch (nameId) {
                case 0:
                    originalName = value;
                    return true;
                default:
                    return false;
                }
            }
        });
        // Attributes are handled first, while the reader is still on this element; skipElement
        // then consumes the rest.
        skipElement(reader);
    }

    public OriginalName() {
    }

    @Override
    public void writeElement(String localPrefix, final OoxmlUriWriter writer, String localName) {
        writer.writeStartElement(localPrefix, localName, null);
        // The attribute is written as w:original only when a value was read, so an object from the
        // no-argument constructor writes a bare element.
        if (this.originalName != null) {
            writer.writeAttributeUri("w:original", this.originalName);
        }
        writer.writeEndElement();
    }
}
