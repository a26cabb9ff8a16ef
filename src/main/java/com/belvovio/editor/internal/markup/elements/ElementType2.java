/*
 * Reads and writes an element that carries one type attribute. SpellingMarkers.parse turns the
 * attribute into an int, and writeElement turns it back with SpellingMarkers.format and always
 * writes it as w:type.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ElementType2 extends TextElementBase {
    private int type;

    private static final NameIndex ATTR_NAMES = new NameIndex(
            "w_Type");

    public ElementType2(XmlReader2 reader) {
        init();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTR_NAMES.indexOf(name)) {
                    case 0:
                        // Only an attribute whose name matches the index's single entry is stored.
                        // Every other attribute returns false.
                        type = SpellingMarkers.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Called once the attributes are read. No child content is parsed into this object.
        skipElement(reader);
    }

    public ElementType2() {
        init();
    }

    private void init() {
        type = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        writer.writeAttributeUri("w:type", SpellingMarkers.format(type));

        writer.writeEndElement();
    }

}
