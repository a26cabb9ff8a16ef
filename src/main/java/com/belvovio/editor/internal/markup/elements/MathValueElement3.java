package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Math value element.
 */
public class MathValueElement3 extends TextElementBase {
    /**
     * Value of the m:val attribute.
     *
     * @see TextAlignment3
     */
    private int value;

    /**
     * Position 0 is "m:val", the only attribute this element understands.
     */
    private static final NameIndex attrNames;

    private void initFields() {
        value = 0;
    }

    static {
        attrNames = new NameIndex("m:val");
    }

    /**
     * Initializes a new instance of the {@link MathValueElement3} class.
     *
     * @param reader XML reader.
     *
     */
    public MathValueElement3(final XmlReader2 reader) {
        this.initFields();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attrNames.indexOf(name)) {
                    case 0:
                        // The value uses the TextAlignment3 numbering, so it must be formatted
                        // back through TextAlignment3 as well.
                        MathValueElement3.this.value = TextAlignment3.parseAlignment(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Only attributes are kept; any child content of the source element is skipped.
        this.skipElement(reader);
    }

    /**
     * Initializes a new instance of the {@link MathValueElement3} class.
     */
    public MathValueElement3() {
        this.initFields();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // 0 is the unset default from initFields, so the attribute is omitted; a parsed value that
        // maps to 0 is dropped on write too.
        if (this.value != 0) {
            writer.writeAttributeUri("m:val", TextAlignment3.formatAlignment(this.value));
        }

        writer.writeEndElement();
    }

    /**
     * Value of the m:val attribute.
     *
     * @see TextAlignment3
     */

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int newValue) {
        this.value = newValue;
    }
}
