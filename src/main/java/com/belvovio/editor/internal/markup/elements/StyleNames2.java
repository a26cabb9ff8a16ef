/*
 * Holds up to four style-name attributes (the table and text style names and their paragraph
 * variants) for an element with no content of its own. Reading copies each matching attribute
 * string unchanged. Writing passes all four to the writer, whether or not they were set. Only the
 * table and text style names can be read back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class StyleNames2 extends TextElementBase {
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("table:style-name", "table:paragraph-style-name", //$NON-NLS-1$ //$NON-NLS-2$
            "text:style-name", "text:paragraph-style-name"); //$NON-NLS-1$ //$NON-NLS-2$

    private String tableStyleName;
    private String tableParagraphStyleName;
    private String textStyleName;
    private String textParagraphStyleName;

    /**
     * No resetDefaults here, so each name stays null unless its attribute appears in the input.
     */
    public StyleNames2(XmlReader2 reader) {
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // The names are matched with their namespace prefix included, such as
                // "table:style-name".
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
                }
                return false;
            }
        });
        // Any content inside the element is skipped once the attributes are read.
        skipElement(reader);
    }

    public StyleNames2() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // All four attributes go to writeAttributeUri every time, including those still null.
        writer.writeAttributeUri("table:style-name", tableStyleName); //$NON-NLS-1$
        writer.writeAttributeUri("table:paragraph-style-name", tableParagraphStyleName); //$NON-NLS-1$
        writer.writeAttributeUri("text:style-name", textStyleName); //$NON-NLS-1$
        writer.writeAttributeUri("text:paragraph-style-name", textParagraphStyleName); //$NON-NLS-1$
        writer.writeEndElement();
    }

    /**
     * Only two of the four names can be read back; the paragraph-style names are reachable only
     * through writeElement.
     */
    public final String getTableStyleName() {
        return tableStyleName;
    }

    public final String getTextStyleName() {
        return textStyleName;
    }
}
