/*
 * Wraps one "ref" attribute. The reading constructor stores it and skips any content of the
 * element, and writeElement emits it inside an otherwise empty element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ReferenceElement3 extends TextElementBase {
    /**
     * Only the reading constructor sets this field, so it stays null when the XML has no ref
     * attribute or when the no-argument constructor is used.
     */
    private String ref;

    public ReferenceElement3(XmlReader2 xmlReader) {
        readAttributes(xmlReader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: {
                        ref = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        skipElement(xmlReader);
    }

    public ReferenceElement3() {
    }

    private static final NameIndex attributeNames = new NameIndex(
            "ref");

    @Override
    public void writeElement(String namespace, OoxmlUriWriter writer, String prefix) {
        writer.writeAttributeValue(namespace, prefix, null);
        // Written on every call; there is no default to compare against.
        writer.writeAttributeUri("ref", ref);
        writer.endElement();
    }

    /**
     * @return the ref
     */
    public final String getRef() {
        return ref;
    }
}
