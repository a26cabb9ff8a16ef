/*
 * Reads and writes an element that carries one o:v attribute as a string; other attributes are not
 * stored in this class, and the reader is moved past any children.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with an “o:v” attribute
 */
public class VmlValueElement extends TextElementBase {
    private String value;
     
    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ATTRIBUTE_NAMES = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("o:v");

    /**
     * Initializes a new instance of VmlValueElement from the current element of an XmlReader2
     * @param reader
     */
    public VmlValueElement(XmlReader2 reader) {
        this.readAttributes(reader, new AttributeHandler() {

            @Override
            public boolean handle(String name, String value) {
                            switch (ATTRIBUTE_NAMES.indexOf(name))
                            {
                                // The qualified this is required because the handler parameter
                                // named value shadows the field.
                                case 0: VmlValueElement.this.value = value; return true;
                                default: return false;
                            }
                        }
        });

        this.skipElement(reader);
    }

    public VmlValueElement()
    {

    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        // o:v is passed to the writer with no null check, so an element made with the no-argument
        // constructor hands it a null value.
        writer.writeAttributeUri("o:v", this.value);
        writer.endElement();
    }
}
