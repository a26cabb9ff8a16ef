/*
 * Holds a single val attribute parsed through BranchModes, with defaultValue used when the
 * attribute is absent. The reading constructor takes the attribute and skips the element's
 * content, and writeElement writes val only when it differs from the default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MathIntValue extends TextElementBase {
    private int value;
    /**
     * Parsed once from the name one. Any value equal to it is omitted on write, so reading and
     * rewriting drops an explicit val of that name.
     */
    public static final int defaultValue = BranchModes.parseBranchMode("one");

    private static final NameIndex attributeNames = new NameIndex("val");

    public MathIntValue(XmlReader2 reader) {
        resetValue();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: // val
                        MathIntValue.this.value = BranchModes.parseBranchMode(value);
                        return true;

                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public MathIntValue() {
        resetValue();
    }

    private void resetValue() {
        value = defaultValue;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        if (value != defaultValue) {
            writer.writeAttributeUri("val", BranchModes.formatBranchMode(value));
        }

        writer.writeEndElement();
    }

    public final int getValue() {
        return value;
    }
}
