/*
 * Models a table range element with nine integer attributes: column, row and table, plus a start
 * and an end form of each. The reading constructor first zeroes every field through reset. It then
 * fills each recognised attribute via XmlConvert.toInt32 and skips the element without keeping
 * child content. writeElement writes back only the non-zero fields, so zero also means "absent".
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TableRange3 extends TextElementBase {

    private int column;

    private int row;

    private int table;

    private int startColumn;

    private int startRow;

    private int startTable;

    private int endColumn;

    private int endRow;

    private int endTable;

    /**
     * The position of each name here selects the switch case in the constructor, so reordering
     * entries would route values into the wrong fields.
     */
    private final static NameIndex attributeNames = new NameIndex(
            "table:column",
            "table:row",
            "table:table",
            "table:start-column",
            "table:start-row",
            "table:start-table",
            "table:end-column",
            "table:end-row",
            "table:end-table");

    public TableRange3(XmlReader2 reader) {
        // reset runs before reading so that attributes absent from the input stay at 0.
        reset();

        readAttributes(reader, new AttributeHandler() {

            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        column = XmlConvert.toInt32(value);
                        return true;
                    case 1:
                        row = XmlConvert.toInt32(value);
                        return true;
                    case 2:
                        table = XmlConvert.toInt32(value);
                        return true;
                    case 3:
                        startColumn = XmlConvert.toInt32(value);
                        return true;
                    case 4:
                        startRow = XmlConvert.toInt32(value);
                        return true;
                    case 5:
                        startTable = XmlConvert.toInt32(value);
                        return true;
                    case 6:
                        endColumn = XmlConvert.toInt32(value);
                        return true;
                    case 7:
                        endRow = XmlConvert.toInt32(value);
                        return true;
                    case 8:
                        endTable = XmlConvert.toInt32(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Only attributes are kept; skipElement runs once they are read, so no child content
        // reaches any field.
        skipElement(reader);
    }

    /**
     * Every field starts at 0, which writeElement renders as an element with no table attributes.
     */
    public TableRange3() {
        reset();
    }

    private void reset() {
        column = 0;
        row = 0;
        table = 0;
        startColumn = 0;
        startRow = 0;
        startTable = 0;
        endColumn = 0;
        endRow = 0;
        endTable = 0;
    }


    @Override
    public void writeElement(String name, OoxmlUriWriter writer, String prefix) {
        // Paired with the writeEndElement call at the end; all attributes are written between the
        // two.
        writer.writeAttributeValue(name, prefix, null);

        // Zero stands for unset here, so input with table:row="0" is written back with no
        // table:row attribute at all.
        if (column != 0) {
            writer.writeAttributeUri("table:column", XmlConvert.toString(column));
        }
        if (row != 0) {
            writer.writeAttributeUri("table:row", XmlConvert.toString(row));
        }
        if (table != 0) {
            writer.writeAttributeUri("table:table", XmlConvert.toString(table));
        }
        if (startColumn != 0) {
            writer.writeAttributeUri("table:start-column", XmlConvert.toString(startColumn));
        }
        if (startRow != 0) {
            writer.writeAttributeUri("table:start-row", XmlConvert.toString(startRow));
        }
        if (startTable != 0) {
            writer.writeAttributeUri("table:start-table", XmlConvert.toString(startTable));
        }
        if (endColumn != 0) {
            writer.writeAttributeUri("table:end-column", XmlConvert.toString(endColumn));
        }
        if (endRow != 0) {
            writer.writeAttributeUri("table:end-row", XmlConvert.toString(endRow));
        }
        if (endTable != 0) {
            writer.writeAttributeUri("table:end-table", XmlConvert.toString(endTable));
        }

        writer.writeEndElement();
    }
}
