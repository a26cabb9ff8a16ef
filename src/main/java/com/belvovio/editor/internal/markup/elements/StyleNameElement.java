/*
 * Keeps the table and text style names, each with its paragraph counterpart, from an element's
 * attributes, and writes all four back. The reading constructor fills whichever attributes are
 * present and skips child content, while the no-argument constructor leaves every name null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class StyleNameElement extends TextElementBase {
    public StyleNameElement(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        tableStyleName = value;
                        return true;
                    case 1:
                        tableParagraphStyleName = value;
                        return true;
                    case 2:
                        textStyleName = value;
                        return true;
                    case 3:
                        textParagraphStyleName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public StyleNameElement() {
    }

    /**
     * Each field stays null when its attribute is absent.
     */
    private String tableStyleName;
    private String tableParagraphStyleName;
    private String textStyleName;
    private String textParagraphStyleName;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("table:style-name", "table:paragraph-style-name", "text:style-name", "text:paragraph-style-name");

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // All four attributes are written in a fixed order, table before text, with no null
        // checks, so an attribute missing on read still reaches writeAttributeUri as null.
        writer.writeAttributeUri("table:style-name", tableStyleName);
        writer.writeAttributeUri("table:paragraph-style-name", tableParagraphStyleName);
        writer.writeAttributeUri("text:style-name", textStyleName);
        writer.writeAttributeUri("text:paragraph-style-name", textParagraphStyleName);
        writer.writeEndElement();
    }

    /**
     * Only the two style names have getters; the paragraph style names are reached only through
     * writeElement.
     */
    public final String getTableStyleName() {
        return tableStyleName;
    }

    public final String getTextStyleName() {
        return textStyleName;
    }
}
