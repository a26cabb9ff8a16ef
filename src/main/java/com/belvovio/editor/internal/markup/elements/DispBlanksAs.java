/*
 * Holds the chart's dispBlanksAs setting as an index from 0 to 2 and converts it to and from the
 * val attribute. Reading maps the val text to its position in VALUE_NAMES and then skips the rest
 * of the element. Writing looks the name up by that same index.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * The chart's c:dispBlanksAs element: how blank cells are plotted. The value is the chart's
 * display-blanks-as code, 0 gap, 1 span, 2 zero (the schema default when val is absent).
 */
public final class DispBlanksAs extends TextElementBase {

    private static final NameIndex attributeNames = new NameIndex("val");
    private static final String[] VALUE_NAMES = {"gap", "span", "zero"};
    private static final NameIndex valueNames = new NameIndex(VALUE_NAMES);

    /**
     * 2 is "zero", which stays in place when no val attribute is read.
     */
    private int value = 2;

    DispBlanksAs() {
    }

    DispBlanksAs(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String text) {
                // Only "val" (index 0) is handled; any other attribute returns false.
                if (attributeNames.indexOf(name) != 0)
                    return false;
                int index = valueNames.indexOf(text);
                // Unknown text, such as "none", throws instead of keeping the default.
                if (index < 0)
                    throw new ArgumentOutOfRangeException("val", text, "Unknown value of dispBlanksAs");
                value = index;
                return true;
            }
        });
        // Runs after the attributes, moving the reader past this element and any content it holds.
        skipElement(reader);
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        // The 0 to 2 range keeps VALUE_NAMES[value] in writeElement inside the array.
        if (value < 0 || value > 2)
            throw new ArgumentOutOfRangeException("value");
        this.value = value;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        writer.writeAttributeUri("val", VALUE_NAMES[value]);
        writer.writeEndElement();
    }
}
