/*
 * Represents an element with a single ref attribute, read from XML or set through setRef, and
 * writes it back unchanged.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ReferenceHolder extends TextElementBase {
    private String ref;

    private static final NameIndex childKeys = new NameIndex(
            "ref");

    public ReferenceHolder(final XmlReader2 reader) {
        this.readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (childKeys.indexOf(localName)) {
                    case 0:
                        ref = value;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        // No children are read, so the reader is moved past the rest of the element.
        skipElement(reader);
    }

    public ReferenceHolder() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Passed to the writer without a null check; an instance built with the no-arg constructor
        // has ref null until setRef is called.
        writer.writeAttributeUri("ref", ref);
        writer.writeEndElement();
    }

    public final String getRef() {
        return ref;
    }

    public final void setRef(String ref) {
        this.ref = ref;
    }
}
