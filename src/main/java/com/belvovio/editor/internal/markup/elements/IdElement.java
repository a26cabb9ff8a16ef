package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * An element with “id” attribute
 */
public class IdElement extends TextElementBase {
    private String id;

    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ATTRIBUTE_NAMES = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("id");

    /**
     * Initializes a new instance of IdElement from the current element of a XmlReader2
     * @param reader
     */
    public IdElement(XmlReader2 reader)
    {
        // id stays null unless the attribute is present.
        this.readAttributes(reader, new AttributeHandler() {

            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0: id = value; return true;

                    default: return false;
                }
            }
        });

        // Child content is skipped so the reader moves past this element.
        this.skipElement(reader);
    }

    public IdElement()
    {

    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // id is left off when null, so an element read without one is written without one. An
        // empty id is still written.
        if(this.id != null)
            writer.writeAttributeUri("id", this.id);
        writer.endElement();
    }

    /**
     * The id value of the element
     * @return the id
     */
    public final String getId() {
        return id;
    }

    /**
     * The id value
     * @param id the id to set
     */
    public final void setId(String id) {
        this.id = id;
    }
}
