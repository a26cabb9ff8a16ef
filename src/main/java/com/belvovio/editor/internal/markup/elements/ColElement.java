/*
 * Models an element whose only data is a bar direction held as an int code, read from and written
 * to its "val" attribute.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * <para>Element with a single "val" attribute holding a bar direction value.</para>
 *
 *
 * @see TextElementBase
 */
public class ColElement extends TextElementBase
{
    /**
     * Starts as the code for "col" and is replaced only when a val attribute is read.
     */
    private int colIndex;
    private static final NameIndex ATTRIBUTE_NAMES;

    public ColElement(final XmlReader2 reader) {
        this.resetDefaults();
        this.readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(final String name, final String value) {
                switch (ColElement.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        ColElement.this.colIndex = BarDirections.parseBarDirection(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Only the attributes are kept; the rest of the element, including any children, is passed
        // over.
        this.skipElement(reader);
    }

    public ColElement() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        this.colIndex = BarDirections.parseBarDirection("col");
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String tagName) {
        writer.writeAttributeValue(prefix, tagName, null);
        // val is always written, including when it still holds the "col" default.
        writer.writeAttributeUri("val", BarDirections.formatBarDirection(this.colIndex));
        writer.endElement();
    }

    public final int getColIndex() {
        return this.colIndex;
    }

    /**
     * Takes a raw code without checks; writeElement formats it with
     * BarDirections.formatBarDirection.
     */
    public final void setColIndex(final int value) {
        this.colIndex = value;
    }

    static {
        ATTRIBUTE_NAMES = new NameIndex("val");
    }
}
