package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * The element that specifies the size of the table.
 */
public class TableSize extends TextElementBase
{
    /// <summary>
    /// The number of columns in the table.
    /// </summary>
    private int columns;

    /// <summary>
    /// The number of rows in the table.
    /// </summary>
    private int rows;

    /// <summary>
    /// The table:table attribute value.
    /// </summary>
    private int tables;

    /**
     * These are attribute names matched with their "table:" prefix, so unprefixed names do not
     * match.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex("table:column", "table:row", "table:table");

    public TableSize(XmlReader2 reader)
    {
        this.readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (CHILD_NAMES.indexOf(name))
                {
                    case 0: // table:column
                        // A count whose attribute is absent keeps the int default of 0.
                        TableSize.this.columns = XmlConvert.parseInt(value);
                        break;

                    case 1: // table:row
                        TableSize.this.rows = XmlConvert.parseInt(value);
                        break;

                    case 2: // table:table
                        TableSize.this.tables = XmlConvert.parseInt(value);
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
        // Only attributes are kept; skipElement is called once they are read.
        this.skipElement(reader);
    }

    /**
     * Initializes a new instance of the {TableSize} class.
     */
    public TableSize()
    {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, final String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // All three attributes are always written, so an unset count is written as 0.
        writer.writeAttribute("table:column", XmlConvert.toText(this.columns));
        writer.writeAttribute("table:row", XmlConvert.toText(this.rows));
        writer.writeAttribute("table:table", XmlConvert.toText(this.tables));

        writer.endElement();
    }
}
