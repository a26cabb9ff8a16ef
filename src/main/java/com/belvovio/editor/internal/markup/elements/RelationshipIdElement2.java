/*
 * Carries a single r:id relationship reference, reading it from the element's attributes and
 * skipping any child content. On write it emits the attribute only when set, first adding an
 * xmlns:r declaration if the relationships namespace does not already resolve at that point.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class RelationshipIdElement2 extends TextElementBase {
    public RelationshipIdElement2(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        relationshipId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public RelationshipIdElement2() {
    }

    private String relationshipId;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("r:id");

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // With no id, neither the namespace declaration nor the attribute is written, which leaves
        // an empty element.
        if (relationshipId != null) {
            // Declare the relationships namespace if it is not yet in scope
            if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }

            writer.writeAttributeUri("r:id", relationshipId);
        }

        writer.writeEndElement();
    }
}
