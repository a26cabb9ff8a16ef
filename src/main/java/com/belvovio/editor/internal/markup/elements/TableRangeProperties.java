/*
 * Reads and writes nine integer attributes with the table: prefix: a column, row and table, plus a
 * start triple and an end triple of the same three. Each value is parsed with XmlConvert.parseInt.
 * writeElement emits only non-zero values, so zero doubles as the absent value. Child content is
 * skipped once the attributes are read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TableRangeProperties extends TextElementBase
{
    /**
     * All nine fields use 0 to mean not set.
     */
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
     * Names are matched including the table: prefix, in the same order as the case labels and
     * fields below.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("table:column", "table:row", "table:table", "table:start-column", "table:start-row", "table:start-table", "table:end-column", "table:end-row", "table:end-table");


    public TableRangeProperties(XmlReader2 reader)
    {
        this.resetFields();
        this.readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // A repeated attribute overwrites the earlier value. An unlisted name returns
                // false and leaves every field unchanged.
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        column = XmlConvert.parseInt(value);
                        return true;
                    case 1:
                        row = XmlConvert.parseInt(value);
                        return true;
                    case 2:
                        table = XmlConvert.parseInt(value);
                        return true;
                    case 3:
                        startColumn = XmlConvert.parseInt(value);
                        return true;
                    case 4:
                        startRow = XmlConvert.parseInt(value);
                        return true;
                    case 5:
                        startTable = XmlConvert.parseInt(value);
                        return true;
                    case 6:
                        endColumn = XmlConvert.parseInt(value);
                        return true;
                    case 7:
                        endRow = XmlConvert.parseInt(value);
                        return true;
                    case 8:
                        endTable = XmlConvert.parseInt(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Children of the element are skipped, not parsed.
        this.skipElement(reader);
    }

    public TableRangeProperties()
    {
        // Every field starts at 0, the absent value, so an element built without markup writes no
        // attributes.
        this.resetFields();
    }

    private void resetFields()
    {
        // Zero here matches the test in writeElement, so each reset field stays out of the output
        // until it is assigned a non-zero value.
        this.column = 0;
        this.row = 0;
        this.table = 0;
        this.startColumn = 0;
        this.startRow = 0;
        this.startTable = 0;
        this.endColumn = 0;
        this.endRow = 0;
        this.endTable = 0;
    }

    @Override
    public void writeElement(String localPrefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(localPrefix, localName, null);
        // Zero is never written, so an attribute read as "0" is dropped on output. For example,
        // table:row="0" reads as 0 and is written with no table:row, while table:row="3" comes
        // back as "3".
        if (this.column != 0)
            writer.writeAttributeUri("table:column", XmlConvert.toString(this.column));

        if (this.row != 0)
            writer.writeAttributeUri("table:row", XmlConvert.toString(this.row));

        if (this.table != 0)
            writer.writeAttributeUri("table:table", XmlConvert.toString(this.table));

        // Negative values are non-zero, so they are written back as read.
        if (this.startColumn != 0)
            writer.writeAttributeUri("table:start-column", XmlConvert.toString(this.startColumn));

        if (this.startRow != 0)
            writer.writeAttributeUri("table:start-row", XmlConvert.toString(this.startRow));

        if (this.startTable != 0)
            writer.writeAttributeUri("table:start-table", XmlConvert.toString(this.startTable));

        if (this.endColumn != 0)
            writer.writeAttributeUri("table:end-column", XmlConvert.toString(this.endColumn));

        if (this.endRow != 0)
            writer.writeAttributeUri("table:end-row", XmlConvert.toString(this.endRow));

        if (this.endTable != 0)
            writer.writeAttributeUri("table:end-table", XmlConvert.toString(this.endTable));

        writer.writeEndElement();
    }


};
