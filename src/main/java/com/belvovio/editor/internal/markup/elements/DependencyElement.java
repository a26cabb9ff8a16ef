/*
 * Keeps the single table:id attribute of an element whose content is skipped, and writes it back
 * as an element carrying only that attribute.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DependencyElement extends TextElementBase {

    public DependencyElement(XmlReader2 xmlReader) {
        readAttributes(xmlReader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        tableId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Child content is discarded; only table:id is kept.
        skipElement(xmlReader);
    }

    /**
     * Initializes a new instance of the {@code DependencyElement} class.
     */
    public DependencyElement() {
    }

    /**
     * The table:id attribute.
     */
    private String tableId;

    private static final NameIndex attributeNames = new NameIndex("table:id");

    @Override
    public void writeElement(String pref, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(pref, name,null);
        // table:id is written without a null check, including when the no-argument constructor
        // left it unset.
        writer.writeAttributeUri("table:id", this.tableId);
        writer.endElement();
    }

}
