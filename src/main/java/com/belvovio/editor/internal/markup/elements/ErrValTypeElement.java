package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Error bar value type (c:errValType): its val is an ErrorValueType code.
 */
public class ErrValTypeElement extends TextElementBase {
    private int value;
    /**
     * The schema default. It is omitted on write.
     */
    public static final int FIXED_VALUE = ErrorValueType.parse("fixedVal");

    private static final NameIndex attributeNames = new NameIndex("val");

    public ErrValTypeElement(XmlReader2 reader) {
        // The default is set first, so an element without val ends up as FIXED_VALUE.
        applyDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: {
                        ErrValTypeElement.this.value = ErrorValueType.parse(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public ErrValTypeElement() {
        applyDefaults();
    }

    private void applyDefaults() {
        value = FIXED_VALUE;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Only a value that differs from the default is written.
        if (value != FIXED_VALUE) {
            writer.writeAttributeUri("val", ErrorValueType.format(value));
        }

        writer.writeEndElement();
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
