package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Wraps a single r:id relationship reference. Child content is discarded on read.
 */
public class RelationshipReference extends TextElementBase {
    
    private String id;
    private static final NameIndex attributeNames = new NameIndex(
            "r:id"
    );

    public RelationshipReference() {
    }

   public RelationshipReference(XmlReader2 reader) {
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String attributeValue) {
                switch (RelationshipReference.attributeNames.indexOf(localName)) {
                    case 0:
                        id = attributeValue;
                        return true;
                    default:
                        return false;
                }
            }
        });
        
        this.skipElement(reader);
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String tagName) {
        writer.writeAttributeValue(prefix, tagName, null);
        
        // Declare the relationships namespace if it is not yet in scope
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            // The declaration is written after the start tag and before r:id, so the r prefix
            // resolves for that attribute.
            writer.writeNamespacedAttribute("xmlns","r",null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        
        // id is null when no r:id was read and setId was never called.
        writer.writeAttributeUri("r:id", this.id);
        writer.endElement();
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String value) {
        this.id = value;
    }
}
