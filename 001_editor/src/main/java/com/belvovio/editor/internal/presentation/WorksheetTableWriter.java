/*
 * Moves worksheet table definitions between XML table elements and ChartDataRange objects.
 * writeTable scans the part for table elements and turns each one into a range whose properties
 * object holds every table attribute. fillTableCells does the reverse: it rebuilds the column list
 * from the header row and writes one table element. Both methods map each table attribute to a
 * fixed, differently named DocumentProperties field, so the two mappings must stay paired for
 * values to round-trip.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.Table2;
import com.belvovio.editor.internal.markup.elements.TableColumn;
import com.belvovio.editor.internal.markup.elements.TableColumns2;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Reads and writes worksheet tables.
/// </summary>
/*package*/class WorksheetTableWriter extends ZoomShapeBase {
    /// <summary>
    /// Reads the table elements of the part and adds them to the worksheet.
    /// </summary>
    /// <param name="worksheet">The worksheet.</param>
    final void writeTable(ChartDataWorksheet worksheet) {

        // parse starts reading the part; endElement runs only after the reader is exhausted.
        parse();
        while (getReader().read()) {
            // node type 1 is an element
            if (getReader().getNodeType() == 1)
            {
                // Only elements with local name table are converted; all others are skipped, at
                // any depth.
                if ("table".equals(getReader().getLocalName())) {
                    Table2 item = new Table2(getReader());
                    // The range is built from the table's ref, and the table's attributes are
                    // stored on its properties for fillTableCells to write back.
                    ChartDataRange range = new ChartDataRange(worksheet, item.getRef());
                    DocumentProperties items = range.getItems();
                    items.setFontSettings(item.getAutoFilter());
                    items.setSubject(item.getComment());
                    items.setPageLimit(item.getConnectionId());
                    items.setKeywords(item.getDataCellStyle());
                    items.setMaxHeight(item.getDataDxfId());
                    items.setAuthor(item.getDisplayName());
                    items.setMinHeight(item.getHeaderRowBorderDxfId());
                    items.setPassword(item.getHeaderRowCellStyle());
                    items.setPageStep(item.getHeaderRowCount());
                    items.setMaxWidth(item.getHeaderRowDxfId());
                    items.setCreatedTime(item.getId());
                    items.setHidden(item.isInsertRow());
                    items.setLocked(item.isInsertRowShift());
                    items.setTitle(item.getName());
                    items.setReadOnly(item.isPublished());
                    items.setColorSettings(item.getSortState());
                    items.setMarginLeft(item.getTableBorderDxfId());
                    items.setLayoutSettings(item.getTableColumns());
                    items.setPageSettings(item.getTableStyleInfo());
                    items.setEncodingMode(item.getTableType());
                    items.setMarginTop(item.getTotalsRowBorderDxfId());
                    items.setComments(item.getTotalsRowCellStyle());
                    items.setStartPage(item.getTotalsRowCount());
                    items.setMinWidth(item.getTotalsRowDxfId());
                    items.setEnabled(item.isTotalsRowShown());
                    items.setSecuritySettings(item.getExtLst());
                    worksheet.getTables().add(range);
                }
            }
        }
        endElement();
    }

    /// <summary>
    /// Writes the table element of the range; empty header cells get a column name.
    /// </summary>
    /// <param name="tableRange">The table range.</param>
    final void fillTableCells(ChartDataRange tableRange) {
        // beginTable and endTable bracket the write of the single table element.
        this.beginTable();
        Table2 table = new Table2();
        DocumentProperties items = tableRange.getItems();
        TableColumns2 element = table.getTableColumns();
        // id numbers the columns from 1; num counts the empty header cells.
        long id = 1L;
        int num = 0;
        int startColumn = tableRange.getStartColumn();
        // Columns come from the range's header row, from the start column to the end column
        // inclusive.
        while (startColumn <= tableRange.getEndColumn()) {
            ChartDataCell cell = tableRange.getWorksheet().getCells().getCell(tableRange.getStartRow(), startColumn);
            // Line breaks (CRLF, CR or LF) become _x000a_ and tabs become spaces before the text
            // is used as a column name.
            String str = StringHelper.replace(PatternMatcher.replace(cell.getValue(), "(\r\n)|[\n\r]", "_x000a_"), "\t", " ");
            // An empty header gets a generated name, which is also written back into the cell. The
            // first empty one becomes a single space, and later ones become Column02, Column03 and
            // so on.
            if (StringHelper.equals(str, StringHelper.EMPTY)) {
                str = " ";
                num++;
                if (num > 1)
                    str = StringHelper.format("Column{0:00}", num);

                cell.setValue(str);
            }

            TableColumn column = element.addColumn();
            column.setName(str);
            long num3 = id;
            id = num3 + 1L;
            column.setId(num3);
            startColumn++;
        }
        // After the loop, id is one past the last column id, so three columns give ids 1 to 3 and
        // a count of 3; the masks keep the value within 32 unsigned bits.
        element.setCount((id & 0xffffffffL) - 1L & 0xffffffffL);
        // Every attribute except the columns, which were just rebuilt, is copied back from the
        // fields that writeTable filled.
        table.setRef(tableRange.getAddress());
        table.setAutoFilter(items.getFontSettings());
        table.setComment(items.getSubject());
        table.setConnectionId(items.getPageLimit());
        table.setDataCellStyle(items.getKeywords());
        table.setDataDxfId(items.getMaxHeight());
        table.setDisplayName(items.getAuthor());
        table.setHeaderRowBorderDxfId(items.getMinHeight());
        table.setHeaderRowCellStyle(items.getPassword());
        table.setHeaderRowCount(items.getPageStep());
        table.setHeaderRowDxfId(items.getMaxWidth());
        table.setId(items.getCreatedTime());
        table.setInsertRow(items.isHidden());
        table.setInsertRowShift(items.isLocked());
        table.setName(items.getTitle());
        table.setPublished(items.isReadOnly());
        table.setSortState(items.getColorSettings());
        table.setTableBorderDxfId(items.getMarginLeft());
        table.setTableStyleInfo(items.getPageSettings());
        table.setTableType(items.getEncodingMode());
        table.setTotalsRowBorderDxfId(items.getMarginTop());
        table.setTotalsRowCellStyle(items.getComments());
        table.setTotalsRowCount(items.getStartPage());
        table.setTotalsRowDxfId(items.getMinWidth());
        table.setTotalsRowShown(items.isEnabled());
        table.setExtLst(items.getSecuritySettings());
        table.writeElement(null, getNamespace(), "table");
        this.endTable();
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="WorksheetTableWriter" /> class.
    /// </summary>
    /// <param name="part">The part.</param>
    /// <param name="context">The context.</param>
    public WorksheetTableWriter(RelationshipsPart part, ChartWorkbookContext context) {
        // Both constructors pass the part and context to the base class; they differ only in the
        // context type.
        super(part, context);
    }

    public WorksheetTableWriter(RelationshipsPart part, ChartDataContext context) {
        super(part, context);
    }
}
