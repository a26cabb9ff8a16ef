/*
 * Holds an entity reference made of a kind code and an id, read from the entityType and entityId
 * attributes and written back under the same two names. Inside the object the kind is an int:
 * LocationKind.parseLocationKind converts the attribute text on reading, and formatLocationKind
 * converts it back on writing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class EntityReference4 extends TextElementBase {
    private int entityType;

    private String entityId;


    public EntityReference4(XmlReader2 reader) {
        // Sets entityType to 0 before parsing, so an element without an entityType attribute keeps
        // that value.
        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (elementKeys.indexOf(name)) {
                    case 0: {
                        entityType = LocationKind.parseLocationKind(value);
                        return true;
                    }
                    case 1: {
                        entityId = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        // Content after the attributes is skipped, because only the attributes carry data.
        skipElement(reader);
    }

    public EntityReference4() {
        resetDefaults();
    }

    private void resetDefaults() {
        entityType = 0;
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        writer.writeAttributeUri("entityType", LocationKind.formatLocationKind(entityType));
        writer.writeAttributeUri("entityId", entityId);
        writer.writeEndElement();
    }

    private static final NameIndex elementKeys = new NameIndex("entityType", "entityId");
}
