/*
 * Reads four style-name attributes, two under table: and two under text:, and writes all four back
 * on an element with no content. Attributes are matched by their position in styleAttributeNames,
 * any other attribute is refused, and the element's content is handed to skipElement. Only the
 * table and text style names have getters.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * 
 * Represents alternate names of the style for the given property.
 * 
 *
 */
public class StyleNames extends TextElementBase {
    private String tableStyleName;
    private String tableParagraphStyleName;
    private String textStyleName;
    private String textParagraphStyleName;

    /**
     * The handler's case numbers are positions in this list, so reordering the names here would
     * swap the fields they fill.
     */
    private static final NameIndex styleAttributeNames = new NameIndex("table:style-name", "table:paragraph-style-name",
            "text:style-name", "text:paragraph-style-name");

    public StyleNames(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (styleAttributeNames.indexOf(name)) {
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

        // Called only after readAttributes, since the handler sees attributes alone and any child
        // content is left to skipElement.
        skipElement(reader);
    }

    public StyleNames() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // These four writes have no null check, so each field is passed to writeAttributeUri
        // whether or not it was read.
        writer.writeAttributeUri("table:style-name", tableStyleName);
        writer.writeAttributeUri("table:paragraph-style-name", tableParagraphStyleName);

        writer.writeAttributeUri("text:style-name", textStyleName);
        writer.writeAttributeUri("text:paragraph-style-name", textParagraphStyleName);

        writer.writeEndElement();
    }

    /**
     * 
     * Gets the value of the table:style-name attribute.
     * 
     */
    public final String getTableStyleName() {
        return tableStyleName;
    }


    /**
     * 
     * Gets the value of the text:style-name attribute.
     * 
     */
    public final String getTextStyleName() {
        return textStyleName;
    }
}
