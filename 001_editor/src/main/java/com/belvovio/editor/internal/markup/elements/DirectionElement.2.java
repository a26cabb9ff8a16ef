/*
 * Reads and writes an empty element whose only data is a "dir" attribute, which HorizontalSides
 * converts between text and an int code. Both constructors start from the same default, so an
 * element read without "dir" behaves like a newly created one.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * An element holding a "dir" attribute.
 */
public class DirectionElement extends TextElementBase {
    private int direction;

    private static final NameIndex attributeNames = new NameIndex("dir");

    public DirectionElement(XmlReader2 reader) {
        resetDirection();
        // Only "dir" is claimed; any other attribute name returns false and is left to
        // readAttributes.
        readAttributes(reader, (name, value) -> {
            switch (attributeNames.indexOf(name)) {
                case 0:
                    direction = HorizontalSides.fromName(value);
                    return true;
            }
            return false;
        });
        // The element's content is skipped, so the reader is left past this element.
        skipElement(reader);
    }

    public DirectionElement() {
        resetDirection();
    }

    private void resetDirection() {
        direction = 1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // dir is always written, even when it still holds the default of 1.
        writer.writeAttributeUri("dir", HorizontalSides.toName(direction));
        writer.writeEndElement();
    }

    public final int getDirection() {
        return direction;
    }

    public final void setDirection(int value) {
        direction = value;
    }
}
