package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Single value element.
 */
public class SingleValueElement extends TextElementBase {
    /**
     * The value.
     */
    private int value;

    /**
     * The default value.
     */
    public static final int DEFAULT_VALUE = UnderlineType.parse("single");

    /**
     * The attributes.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("val");

    /**
     * Initializes a new instance of the {@link SingleValueElement} class.
     * @param reader The Xml reader.
     */
    public SingleValueElement(final XmlReader2 reader) {
        // The value starts at "single", so a missing val attribute keeps that default.
        resetValue();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attribute, String value) {
                switch (ATTRIBUTES.indexOf(attribute)) {
                case 0:
                    SingleValueElement.this.value = UnderlineType.parse(value);
                    return true;
                }
                return false;
            }
        });

        // Only the val attribute is read; the element's content is skipped.
        skipElement(reader);
    }

    /**
     * Initializes a new instance of the {@link SingleValueElement} class.
     */
    public SingleValueElement() {
        resetValue();
    }

    /**
     * Resets the value.
     */
    private void resetValue() {
        this.value = DEFAULT_VALUE;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // The default "single" is omitted on write, so it round-trips as an absent attribute.
        if (this.value != DEFAULT_VALUE) {
            writer.writeAttributeUri("val", UnderlineType.format(this.value));
        }

        writer.endElement();
    }
}
