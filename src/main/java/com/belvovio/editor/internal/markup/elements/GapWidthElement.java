/*
 * Keeps the gapWidth attribute as the raw string it was read with, with no parsing or range check,
 * and writes it back unchanged. The reader constructor skips any child content. An instance from
 * the empty constructor, or one whose value was set to null, writes an element with no attributes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Gap width element.
 */
public class GapWidthElement extends TextElementBase {
    private String gapWidth;

    public GapWidthElement(XmlReader2 reader) {
        // Attributes.
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        GapWidthElement.this.gapWidth = value;
                        return true;
                    }
                }
                return false;
            }
        });

        // Child elements.
        skipElement(reader);
    }

    public GapWidthElement() {
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer,
                             final String name) {
        writer.writeStartElement(prefix, name, null);

        // Attributes.
        if (gapWidth != null) {
            writer.writeAttributeString("gapWidth", gapWidth);
        }

        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("gapWidth");

    /**
     * Replaces the stored text; passing null drops the gapWidth attribute from the next write.
     */
    public final void setGapWidth(String text) {
        this.gapWidth = text;
    }
}
