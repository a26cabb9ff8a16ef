package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Table template of a styles section (table:table-template): its name (table:name, or
 * text:style-name in older documents), the first/last row start and end columns in both
 * spellings, and one style-name child for each part of the table.
 */
public class TableStyleSet extends TextElementBase {
    /**
     * Positions 0 to 9 are qualified attribute names and 10 to 19 the child local names, in the
     * order the children are written.
     */
    private static final NameIndex NAMES = new NameIndex("table:name", "text:style-name",
            "table:first-row-end-column", "table:first-row-start-column", "table:last-row-end-column", "table:last-row-start-column",
            "text:first-row-end-column", "text:first-row-start-column", "text:last-row-end-column", "text:last-row-start-column",
            "first-row", "last-row", "first-column", "last-column", "body", "even-rows", "odd-rows", "even-columns", "odd-columns", "background");
    private static final int FIRST_CHILD = 10;
    private final String[] attributes = new String[FIRST_CHILD];
    /**
     * One slot per part of the table, indexed by child position minus FIRST_CHILD; a repeated
     * child replaces the earlier one.
     */
    private final StyleNameElement[] parts = new StyleNameElement[10];
    private static final String[] PART_NAMES = new String[] {"first-row", "last-row", "first-column", "last-column", "body", "even-rows", "odd-rows", "even-columns", "odd-columns", "background"};
    private static final String[] ATTRIBUTE_NAMES = new String[] {"table:name", "text:style-name",
            "table:first-row-end-column", "table:first-row-start-column", "table:last-row-end-column", "table:last-row-start-column",
            "text:first-row-end-column", "text:first-row-start-column", "text:last-row-end-column", "text:last-row-start-column"};

    public TableStyleSet(final XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                int index = NAMES.indexOf(name);
                if (index < 0 || index >= FIRST_CHILD) {
                    return false;
                }
                attributes[index] = value;
                return true;
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                int index = NAMES.indexOf(reader.getLocalName());
                if (index < FIRST_CHILD) {
                    return false;
                }
                parts[index - FIRST_CHILD] = new StyleNameElement(reader);
                return true;
            }
        });
    }

    public TableStyleSet() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        for (int i = 0; i < ATTRIBUTE_NAMES.length; i++) {
            if (attributes[i] != null) {
                writer.writeAttributeUri(ATTRIBUTE_NAMES[i], attributes[i]);
            }
        }
        for (int i = 0; i < PART_NAMES.length; i++) {
            if (parts[i] != null) {
                parts[i].writeElement("table", writer, PART_NAMES[i]);
            }
        }
        writer.writeEndElement();
    }

    public final String getName() {
        return attributes[0];
    }

    public final String getStyleName() {
        return attributes[1];
    }
}
