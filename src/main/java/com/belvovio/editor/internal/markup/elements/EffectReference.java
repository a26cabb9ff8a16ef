/*
 * Keeps the ref attribute of an effect element and writes it back on an element with the caller's
 * prefix and name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * The effect element of an effect container: a reference (ref) to another effect or container.
 */
public class EffectReference extends TextElementBase {
    /**
     * Null when no ref attribute was read; writeElement then writes the element with no
     * attributes.
     */
    private String reference;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("ref");

    public EffectReference(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only ref is kept, and any other attribute returns false so that readAttributes
                // handles it.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        reference = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // No children are read into this object, so the written element carries at most the ref
        // attribute and no content.
        skipElement(reader);
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (reference != null) {
            writer.writeAttributeUri("ref", reference);
        }
        writer.writeEndElement();
    }
}
