/*
 * Parses a "table:table-row" element into an ItemCollection5 and adds it to a TableGrid2.
 * Attributes are read first, then the row style is looked up and its properties copied in. After
 * that the row is added to the table, its cells are parsed, and finally table-level format and the
 * repeated marker are applied. The same keyword table serves both row attributes and child cell
 * element names.
 */
package com.belvovio.editor.internal.layout4;

final class TableRowParser2 {

    // Names of row attributes and child elements.
    private final static com.belvovio.editor.internal.support.internal.KeywordTable ROW_ATTRIBUTES = new com.belvovio.editor.internal.support.internal.KeywordTable(
            "number-rows-repeated", "default-cell-style-name", "visibility", "id", "table-cell", "covered-table-cell");

    /**
     * Parses "table:table-row".
     */
    static void parseRow(ImportContext context, TableGrid2 table, boolean repeated) throws Exception {
        ItemCollection5 row = new ItemCollection5();
        // Clears any style name left from earlier parsing, so a row without a style attribute does
        // not pick up a previous element's style.
        context.setStyleName(null);

        readRowAttributes(context, row);
        final TaggedNode rowStyle = (TaggedNode) context.getStyles().findStyle(context.getStyleName(), "table-row", context.getStyleScope(), true);
        if (rowStyle != null && rowStyle.getProperties() != null) {
            rowStyle.getProperties().copyTo(row.getProperties());
        }

        row.setParent(rowStyle);
        // The row is in the table before its cells are parsed, and table properties are applied
        // only after the cells are read.
        table.addRow(row);
        readRowCells(context, table, row);

        if (table.getTableProps() != null) {
            row.getProperties().apply(com.belvovio.editor.internal.support.internal.MapUtil.convert(table.getTableProps().getDefinition().getFormat().getValue()));
        }

        if (repeated) {
            // Repeated rows carry property 4040 set to TRUE.
            row.getProperties().set(4040, Boolean.TRUE);
        }
    }

    /**
     * Parses "table:table-row" with the flag off.
     */
    static void parseRowDefault(ImportContext context, TableGrid2 table) throws Exception {
        parseRow(context, table, false);
    }

    /**
     * Reads row attributes.
     */
    private static void readRowAttributes(ImportContext context, ItemCollection5 row) {
        final ElementCursor2 cursor = context.getCursor();
        while (cursor.moveToNextAttribute()) {
            // Style-name attributes are consumed by the context first and never reach the switch.
            if (context.readStyleName(cursor)) {
                continue;
            }

            switch (ROW_ATTRIBUTES.indexOf(cursor.getLocalName())) {
                case 0:
                    // The "number-rows-repeated" value is stored through setListLevel.
                    row.setListLevel(cursor.getIntValue());
                    continue;
                case 1:
                    row.setStyleName(cursor.getValue());
                    continue;
                case 2:
                // "visibility" and "id" are reported as unsupported rather than warned about as
                // unexpected.
                case 3:
                    context.reportUnsupported(256, false, "table:table-row");
                    continue;
            }

            // Unknown names end here, including "table-cell" and "covered-table-cell" if they
            // appear as attributes, since the switch has no cases 4 or 5.
            context.warnUnexpectedName("table:table-row", cursor.getLocalName());
        }
    }

    /**
     * Reads cells within row.
     */
    private static void readRowCells(ImportContext context, TableGrid2 table, ItemCollection5 row) throws Exception {
        final ElementCursor2 cursor = context.getCursor();

        // Cell children are parsed with the covered flag set only for "covered-table-cell". Any
        // other child is skipped whole.
        while (cursor.moveToNextChild("table-row")) {
            switch (ROW_ATTRIBUTES.indexOf(cursor.getLocalName())) {
                case 4:
                    TableCellParser.parseCell(context, table, row, false);
                    continue;
                case 5:
                    TableCellParser.parseCell(context, table, row, true);
                    continue;
            }

            cursor.skip();
        }
    }
}
