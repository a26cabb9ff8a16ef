package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class RelationshipValueElement extends TextElementBase {
    /**
     * The value.
     */
    private int value;

    /**
     * The default value.
     */
    public static final int DEFAULT_VALUE = ReferenceModeCodes.parseReferenceMode("rel");

    /**
     * The attributes.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("val");

    /**
     * Initializes a new instance of the {@link RelationshipValueElement} class.
     * @param reader The reader.
     */
    public RelationshipValueElement(final XmlReader2 reader) {
        // The value starts at the "rel" mode, so a missing val attribute keeps that default.
        resetValue();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attribute, String value) {
                switch (ATTRIBUTES.indexOf(attribute)) {
                case 0:
                    RelationshipValueElement.this.value = ReferenceModeCodes.parseReferenceMode(value);
                    return true;
                }
                return false;
            }
        });

        // Only the val attribute is read; the element's content is skipped.
        skipElement(reader);
    }

    /**
     * Initializes a new instance of the {@link RelationshipValueElement} class.
     */
    public RelationshipValueElement() {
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

        // The default mode is omitted on write, so "rel" round-trips as an absent attribute.
        if (this.value != DEFAULT_VALUE) {
            writer.writeAttributeUri("val", ReferenceModeCodes.formatReferenceMode(this.value));
        }

        writer.endElement();
    }

    /**
     * Gets the value.
     * @return The value.
     */
    public final int getValue() {
        return this.value;
    }
}
