/*
 * Holds a text:style-name string and a text:display value stored as a NameFormat code, read from
 * attributes with the element's remaining content skipped. Display starts at the code for
 * "number", and writeElement leaves it out while it still equals that default; style-name is
 * written only when set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class TextDisplayElement extends TextElementBase {
    private String styleName;
    private int display;

    /**
     * Computed once when the class loads, and used both by initDefaults and as the write filter.
     */
    public static final int DEFAULT_DISPLAY = NameFormat.parse("number");

    public TextDisplayElement(XmlReader2 reader) {
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        styleName = value;
                        return true;

                    case 1:
                        display = NameFormat.parse(value);
                        return true;

                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public TextDisplayElement() {
        initDefaults();
    }

    private void initDefaults() {
        display = DEFAULT_DISPLAY;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        if (styleName != null) {
            writer.writeAttributeUri("text:style-name", styleName);
        }

        // Example: display parsed from "number", or absent, writes nothing; any value whose code
        // differs from DEFAULT_DISPLAY is written by NameFormat.format.
        if (display != DEFAULT_DISPLAY) {
            writer.writeAttributeUri("text:display", NameFormat.format(display));
        }

        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "text:style-name",
            "text:display");
}
