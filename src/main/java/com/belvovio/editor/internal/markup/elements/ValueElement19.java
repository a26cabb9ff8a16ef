/*
 * Reads and writes an element with a single w:val attribute, converted to and from an int by
 * EmphasisMark; any content of the element is skipped.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with a single w:val attribute.
 */
public class ValueElement19 extends TextElementBase {
    /**
     * Stays 0 when w:val is absent, and that 0 is then formatted on write.
     */
    private int value;

    private static final NameIndex VALUE_NAMES = new NameIndex("w_Val");

    public ValueElement19() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.value = 0;
    }

    /**
     * Initializes a new instance of the ValueElement19 class, based on XmlReader2 reader.
     *
     * @param reader XmlReader2
     */
    public ValueElement19(XmlReader2 reader) {
        this.initDefaults();

        this.readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (VALUE_NAMES.indexOf(name)) {
                    case 0: //w:val
                        // Parsing goes through EmphasisMark, and writeElement formats with its
                        // counterpart, so the stored int passes through the same mapping both
                        // ways.
                        ValueElement19.this.value = EmphasisMark.parseEmphasisMark(value);
                        return true;
                }
                return false;
            }
        });

        // Content after the attributes goes to skipElement, so no child is kept.
        skipElement(reader);
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Written on every call, so an element read without w:val gains one on output.
        writer.writeAttributeUri("w:val", EmphasisMark.formatEmphasisMark(this.value));
        writer.writeEndElement();
    }
}
