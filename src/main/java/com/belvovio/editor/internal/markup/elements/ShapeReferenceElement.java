/*
 * Holds a shape reference made of a numeric shape id, a relationship id and an optional name, read
 * from attributes with any content skipped. On write, it declares the r prefix for the
 * relationships namespace when the writer has no binding for it yet. This keeps the r:id attribute
 * that follows well formed.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeReferenceElement extends TextElementBase {
    /**
     * Parsed as an unsigned value into a long and always written, as 0 if never set.
     */
    private long shapeId;
    private String relationId;
    private String shapeName;
    
    private final static com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex attributeNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("shapeId", "r:id", "name");
    
    public ShapeReferenceElement(final XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String name, final String value) {
                // Names are matched with their prefix, so the relationship id is taken only when
                // the attribute arrives as r:id.
                switch (ShapeReferenceElement.attributeNames.indexOf(name)) {
                    case 0: {
                        ShapeReferenceElement.this.shapeId = TextElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 1: {
                        ShapeReferenceElement.this.relationId = value;
                        return true;
                    }
                    case 2: {
                        ShapeReferenceElement.this.shapeName = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.skipElement(reader);
    }
    
    public ShapeReferenceElement() {
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        writer.writeAttributeUri("shapeId", XmlConvert.toXmlString(this.shapeId));
        // The declaration must come before r:id is written; when the URI already resolves, the
        // declaration is not repeated.
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        // Written whether or not relationId was read; only shapeName is optional.
        writer.writeAttributeUri("r:id", this.relationId);
        if (this.shapeName != null) {
            writer.writeAttributeUri("name", this.shapeName);
        }
        writer.writeEndElement();
    }

}
