/*
 * Models an element whose entityId attribute is kept as a plain string and whose only recognised
 * child is geoChildTypes, which is parsed into an EntityTypeList. One NameIndex serves both steps:
 * index 0 matches the attribute and index 1 matches the child. As a result, readAttributes accepts
 * only entityId and the child filter accepts only geoChildTypes. Writing emits entityId first and
 * then the child, when there is one.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Represents an element with an {@code entityId} attribute and an optional {@code geoChildTypes} child element.
 */
public class GeoEntity2 extends TextElementBase {
    private String entityId; // Attribute.
    /**
     * This is null when no geoChildTypes child was read, and writeElement then leaves it out.
     */
    private EntityTypeList geoChildren; // Optional element.

    public GeoEntity2(XmlReader2 reader) {

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only index 0 is handled, so a stray attribute named geoChildTypes is reported as
                // not consumed.
                switch (attributeNames.indexOf(name)) {
                    case 0: {
                        entityId = value;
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
                // Index 0 has no case here, so a child element named entityId falls through and is
                // not consumed.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 1: {
                        // If geoChildTypes appears more than once, each later child replaces the
                        // earlier one and only the last is kept.
                        geoChildren = new EntityTypeList(reader);
                    }
                    return true;
                }
                // Returning false marks the child as not taken by this filter.
                return false;
            }
        });
    }

    public GeoEntity2() {
    }

    private static final NameIndex attributeNames = new NameIndex("entityId", "geoChildTypes");

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // entityId is written unconditionally, unlike the optional child.
        writer.writeAttributeUri("entityId", entityId);
        if (geoChildren != null) {
            // The child is always written with the cx prefix and the name geoChildTypes, whatever
            // prefix was passed for this element.
            geoChildren.writeElement("cx", writer, "geoChildTypes");
        }

        writer.writeEndElement();
    }
}
