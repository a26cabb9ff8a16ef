/*
 * Reads and writes a table change element with an optional table:id attribute and optional
 * cell-address and change-track-table-cell children. The reading constructor fills the three
 * fields from the input. writeElement emits only those that are non-null, always in the order id,
 * cell-address, change-track-table-cell, under the table prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Table change element with an id, a cell address and a tracked table cell change.
 */
public class TableChangeElement2 extends TextElementBase {
    private String tableId;
    private TableSize cellAddress;
    private TableCell2 changeTrackCell;

    /**
     * Entry 0 is the attribute and entries 1 and 2 are children; both switches depend on these
     * positions.
     */
    private static final NameIndex TABLE_NAMES = new NameIndex("table:id", "cell-address", "change-track-table-cell");

    public TableChangeElement2() {
    }

    /**
     * Initializes a new instance of the TableChangeElement class, based on XmlReader2 reader.
     *
     * @param reader XmlReader2
     */
    public TableChangeElement2(XmlReader2 reader) {
        this.readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only table:id is taken; every other attribute returns false.
                switch (TableChangeElement2.TABLE_NAMES.indexOf(name)) {
                    case 0: //table:id
                        TableChangeElement2.this.tableId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        TextElementBase.NodeFilter2 nodeFilter = new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // A repeated child replaces the earlier one; other names return false and are not
                // kept.
                switch (TableChangeElement2.TABLE_NAMES.indexOf(reader.getLocalName())) {
                    case 1: //cell-address
                        TableChangeElement2.this.cellAddress = new TableSize(reader);
                        break;
                    case 2: //change-track-table-cell
                        TableChangeElement2.this.changeTrackCell = new TableCell2(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        };

        this.readChildren(reader, nodeFilter);
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Opened with no namespace URI. The child order on output is fixed here rather than taken
        // from the input.
        writer.writeAttributeValue(prefix, localName, null);

        // A missing id omits the attribute instead of writing an empty one.
        if (tableId != null)
            writer.writeAttributeUri("table:id", this.tableId);

        if (cellAddress != null)
            this.cellAddress.writeElement("table", writer, "cell-address");

        if (changeTrackCell != null)
            this.changeTrackCell.writeElement("table", writer, "change-track-table-cell");

        writer.writeEndElement();
    }
}
