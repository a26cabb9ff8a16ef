/*
 * Holds the single Algorithm attribute of an element read from XML and writes it back. The reading
 * constructor stores that attribute and skips the rest of the element, and writeElement emits an
 * element carrying only that attribute.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class AlgorithmElement extends TextElementBase {
    public AlgorithmElement(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        algorithm = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Any child content is passed over, so only the attribute survives a read and write round
        // trip.
        skipElement(reader);
    }

    public AlgorithmElement() {
    }

    private String algorithm;

    /**
     * A one-entry index, so only Algorithm maps to case 0, and every other attribute returns false
     * to readAttributes.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("Algorithm");

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // Written every time, with no null check on algorithm.
        writer.writeAttributeUri("Algorithm", algorithm);
        writer.writeEndElement();
    }

    public final String getAlgorithm() {
        return algorithm;
    }

    public final void setAlgorithm(String value) {
        algorithm = value;
    }
}
