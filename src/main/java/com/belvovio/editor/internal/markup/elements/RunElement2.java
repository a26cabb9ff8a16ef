/*
 * Reads one "r" attribute into content, skips everything else in the element, and writes the
 * element back with only that attribute.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class RunElement2 extends TextElementBase {
    private String content;

    /**
     * No defaults are set, so content stays null when "r" is absent.
     */
    public RunElement2(XmlReader2 reader) {
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        RunElement2.this.content = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Moves the reader past this element, so any children are dropped.
        this.skipElement(reader);
    }

    public RunElement2() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // The "r" attribute is passed to the writer with no null check.
        writer.writeAttributeValue(prefix, name, null);

        // attributes
        writer.writeAttributeUri("r", this.content);
        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("r");
}
