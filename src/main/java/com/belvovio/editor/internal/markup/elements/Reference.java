/*
 * Holds the ref attribute of an element whose content is ignored: reading stores the attribute
 * through readAttributes and then skips the element, and writing emits an empty element carrying
 * ref.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class Reference extends TextElementBase {

    private String reference;

    private static final NameIndex NAMES = new NameIndex(new String[]{ "ref" });

    public Reference(final XmlReader2 reader) {
        this.readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String attributeValue) {
                int nameId = NAMES.indexOf(name);
                String value = attributeValue;

                switch (nameId) {
                case 0:
                    reference = value;
                    return true;
                default:
                    return false;
                }
            }
        });
        
        // Skipping after the attribute pass discards any child content, since only the ref
        // attribute is kept.
        skipElement(reader);
    }

    public Reference() {
    }
    
    @Override
    public void writeElement(String prefix, final OoxmlUriWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // ref is written on every call, unlike the optional attributes that sibling element
        // classes guard with a null check.
        writer.writeAttributeUri("ref", this.reference);
        writer.writeEndElement();
    }

    public final String getReference() {
        return this.reference;
    }

}
