/*
 * Carries a single r:id relationship reference read from an attribute and writes it back. It
 * declares the r prefix on the element when the writer has no binding for the relationships
 * namespace in scope.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class RelationshipIdElement5 extends TextElementBase {
    private String relationId;

    private static final NameIndex attributeKeys = new NameIndex("r:id");

    public RelationshipIdElement5(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String key, String value) {
                switch (attributeKeys.indexOf(key)) {
                case 0:
                    relationId = value;
                    break;

                default:
                    return false;
                }

                return true;
            }
        });
        skipElement(reader);
    }

    public RelationshipIdElement5() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String nodeName) {
        writer.writeAttributeValue(prefix, nodeName, null);
        // resolveUri returning null means the relationships namespace is not bound yet, so xmlns:r
        // is declared only then. This keeps r:id resolvable without repeating a declaration
        // already in scope.
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        writer.writeAttributeUri("r:id", relationId);
        writer.endElement();
    }

}
