/*
 * Reads and writes an element with a string ang attribute and a pos child that is parsed as
 * PointCoordinates. The angle is kept as the raw attribute text, with no numeric conversion. Both
 * members are written every time, in a fixed order: ang first, then pos under the a prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Represents an element with an {@code ang} attribute and a {@code pos} child element.
 */
public class ShadeGradient extends TextElementBase {
    /**
     * The no-argument constructor creates an empty PointCoordinates here. The reader constructor
     * sets it only when a pos child is present.
     */
    private PointCoordinates position;
    private String angle;

    private static final NameIndex attributeNames = new NameIndex("ang", "pos");

    public ShadeGradient(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: {
                        // The text is stored exactly as it appears, so any unit or scaling in it
                        // is passed through unchanged on writing.
                        angle = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Index 0 has no case here, so a child element named ang is not consumed.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 1: {
                        // If pos appears more than once, each later child replaces the earlier
                        // one.
                        position = new PointCoordinates(reader);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public ShadeGradient() {
        position = new PointCoordinates();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // ang is written whether or not it was ever read or set.
        writer.writeAttributeUri("ang", angle);
        position.writeElement("a", writer, "pos");
        writer.writeEndElement();
    }

    public final String getAngle() {
        return angle;
    }

    public final void setAngle(String value) {
        angle = value;
    }

    public final PointCoordinates getPosition() {
        // The live instance is returned, so any change made to it shows up in the next write.
        return position;
    }
}
