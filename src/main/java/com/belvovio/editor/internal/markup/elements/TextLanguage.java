/*
 * Holds a lang attribute and a val attribute. Reading takes both and then skips the rest of the
 * element. Writing puts out lang only when it is not empty, and val always.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextLanguage extends TextElementBase {
    public TextLanguage(XmlReader2 reader) {
        // lang starts empty, so an element read without lang, or built with the no-arg
        // constructor, is written without it.
        initialize();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: // lang
                        lang = value;
                        return true;
                    case 1: // val
                        TextLanguage.this.value = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Skips any children after the attributes, so they are not kept.
        skipElement(reader);
    }

    public TextLanguage() {
        initialize();
    }

    private void initialize() {
        lang = "";
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        if (!"".equals(lang)) {
            writer.writeAttributeUri("lang", lang);
        }

        // val is written even when it was never read or set.
        writer.writeAttributeUri("val", value);
        writer.writeEndElement();
    }

    private String lang; // written only when not empty
    private String value;

    private static final NameIndex attributeNames = new NameIndex("lang", "val");
}
