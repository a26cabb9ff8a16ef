/*
 * Reads and writes an element whose only data is the spid attribute, kept as the raw string. Child
 * content is skipped on read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element referencing a shape by its spid attribute.
 */
public class ShapeIdReference extends TextElementBase {
    private String shapeId;

    public ShapeIdReference(XmlReader2 reader) {
        // Attributes.
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Any attribute other than spid returns false from the handler.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        ShapeIdReference.this.shapeId = value;
                        return true;
                    }
                }
                return false;
            }
        });

        // Child elements.
        skipElement(reader);
    }

    public ShapeIdReference() {
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer,
                             final String name) {
        writer.writeStartElement(prefix, name, null);
        // spid is written on every call with no null check, so an instance from the empty
        // constructor passes a null value to writeAttributeString.
        writer.writeAttributeString("spid", shapeId);
        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("spid");
}
