/*
 * Holds one integer val attribute converted by ChartGroupingConverter, defaulting to the code for
 * standard, and writes the attribute only when it differs from that default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class StyleValueElement extends TextElementBase {
    private static final NameIndex valNames = new NameIndex("val");

    public StyleValueElement(final XmlReader2 reader) {
        initDefaults();
        readAttributes(reader, new AttributeHandler() {
            public boolean handle(String attrName, String attrValue) {

                switch (valNames.indexOf(attrName)) {
                    case 0:
                        // The converter turns the attribute text into its integer code; an absent
                        // val leaves the standard default from initDefaults.
                        value = ChartGroupingConverter.parse(attrValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public StyleValueElement() {
        initDefaults();
    }

    private void initDefaults() {
        value = STANDARD_VALUE;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // Omitting the default means an explicit val of standard in the input is written back
        // without the attribute.
        if (value != STANDARD_VALUE)
            writer.writeAttributeUri("val", ChartGroupingConverter.format(value));
        writer.writeEndElement();
    }

    /**
     * Computed once at class initialisation by parsing standard, so it tracks whatever code the
     * converter assigns to that name.
     */
    public static final int STANDARD_VALUE = ChartGroupingConverter.parse("standard");
    private int value;

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

}
