package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents an element containing string of characters as the only attribute.
 */
public class StringValueElement extends TextElementBase {
    /**
     * Initializes a new instance of the {@link StringValueElement} class.
     *
     * @param reader The XmlReader2 that contains data to be read.
     */
    public StringValueElement(final XmlReader2 reader) {
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only the "val" attribute is kept. Other attributes return false and are ignored
                // here.
                switch (valueName.indexOf(name)) {
                    case 0: {
                        StringValueElement.this.value = value;
                        return true;
                    }

                    default:
                        return false;
                }
            }
        });
        // The reader moves past the element after its attributes are read, so any content inside
        // it is not read.
        skipElement(reader);
    }

    /**
     * Initializes a new instance of the {@link StringValueElement} class.
     */
    public StringValueElement() {
    }

    private static final NameIndex valueName = new NameIndex("val");

    /**
     * Stays null when the element has no "val" attribute.
     */
    private String value;

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String element) {
        writer.writeAttributeValue(prefix, element, null);
        // A null value omits the attribute, so an element read without "val" is written back
        // without it.
        if (value != null) {
            writer.writeAttributeUri("val", value);
        }
        writer.writeEndElement();
    }
}
