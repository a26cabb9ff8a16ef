/*
 * Carries one relationship identifier: the constructor keeps the r:id attribute and skips
 * everything else in the element, and writeElement emits it back as r:id, adding the relationships
 * namespace declaration when the writer cannot yet resolve it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class RelationshipIdElement4 extends TextElementBase {
    public RelationshipIdElement4(final XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            public boolean handle(String attrName, String attrValue) {
                // Matching is on the full qualified name r:id, so the same attribute under a
                // different prefix falls to the default case.
                switch (relIdNames.indexOf(attrName)) {
                    case 0:
                        relationshipId = attrValue;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Skips the element's remaining content, so any children are dropped and will not be
        // written back.
        skipElement(reader);
    }

    public RelationshipIdElement4() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // declare the relationships namespace only when it is not in scope yet
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeNamespacedAttribute("xmlns", "r", null,
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        writer.writeAttributeUri("r:id", relationshipId);
        writer.writeEndElement();
    }

    private static final NameIndex relIdNames = new NameIndex("r:id");
    private String relationshipId;
}
