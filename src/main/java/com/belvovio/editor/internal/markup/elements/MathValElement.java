/*
 * Holds a single integer read from the m:val attribute and converts between text and code through
 * CenteringConverter. The reading constructor consumes the attributes and then skips the rest of
 * the element, so child content is dropped. writeElement always emits m:val, even for the default
 * 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MathValElement extends TextElementBase {
    private int value;
    private static final NameIndex attributeNames = new NameIndex("m:val");

    public MathValElement(XmlReader2 reader) {
        // Sets the default first, so an element without m:val keeps 0; an unrecognised value also
        // parses to 0.
        this.resetValue();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (MathValElement.attributeNames.indexOf(name)) {
                    case 0:
                        MathValElement.this.value = CenteringConverter.parseCentering(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.skipElement(reader);
    }

    public MathValElement() {
        this.resetValue();
    }

    private void resetValue() {
        this.value = 0;
    }

    @Override
    public void writeElement(String namespace, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(namespace, name, null);
        writer.writeAttributeUri("m:val", CenteringConverter.formatCentering(this.value));
        writer.writeEndElement();
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * No range check here; the value goes as-is to formatCentering on the next write.
     */
    public final void setValue(int value) {
        this.value = value;
    }
}
