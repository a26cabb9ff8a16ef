/*
 * Reads and writes the w:tblGrid column widths of a table and applies them to cell widths. The
 * grid lives in table attribute 5103 as an EdgeList. On a w:tblGridChange, the grid read so far is
 * placed in the attributes of the table's revision context, and after each read a copy is stored
 * under 5107. collectGridTables builds a grid from the first row's cell widths when the table has
 * none with a positive total. Then, per row, it widens the grid if needed, stores the row's left
 * offset and gives each cell the summed width of the columns it spans.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.KeywordTable;

final class TableGridSerializer
{
    /**
     * Index 0 is gridCol, 1 is tblGridChange and 2 is tblGrid; the switch cases in readGrid and
     * readGridChange depend on this order.
     */
    private static final KeywordTable gridTags = new KeywordTable("gridCol", "tblGridChange", "tblGrid");

    static void writeGrid(OpenXmlElementWriter writer, Table table)
    {
        TableProperties tableAttrs = table.getTableAttributes();
        EdgeList gridValues = getGridValues(tableAttrs.getOutermostTable());
        // The revision grid is written only when the table attributes carry revision data; without
        // it no w:tblGridChange element is emitted.
        EdgeList revisionGridValues = (tableAttrs.hasRevisionAttrs()) ? getGridValues(tableAttrs) : null;
        writer.writeStartElement("w:tblGrid");
        for (int i = 0; i < gridValues.getCount(); i++)
        {
            writer.writeElementWithAttributes("w:gridCol", "w:w", gridValues.get(i));
        }
        if (revisionGridValues != null)
        {
            // Nesting is tblGrid > tblGridChange > tblGrid > gridCol. The two end elements close
            // the inner grid and the change wrapper before the outer grid closes.
            writer.writeStartElement("w:tblGridChange");
            writer.writeStartElement("w:tblGrid");
            for (int i = 0; i < revisionGridValues.getCount(); i++)
            {
                writer.writeElementWithAttributes("w:gridCol", "w:w", revisionGridValues.get(i));
            }
            writer.writeEndElement();
            writer.writeEndElement();
        }
        writer.writeEndElement();
    }

    static void readGrid(OoxmlReader reader, TableProperties tableAttrs, ComplianceSettings settings)
    {
        EdgeList grid = new EdgeList();
        // The list is attached before reading, so a grid without gridCol children still leaves an
        // empty list under 5103.
        tableAttrs.setAttribute(5103, grid);
        while (reader.moveToNextChild("tblGrid"))
        {
            switch (gridTags.indexOf(reader.getLocalName()))
            {
                case 0:
                    // A gridCol without a w attribute adds a column of width 0.
                    int width = 0;
                    while (reader.moveToNextAttribute())
                    {
                        if ("w".equals(reader.getLocalName()))
                        {
                            width = reader.readPointSpace(settings);
                        }
                    }
                    grid.add(width);
                    break;
                case 1:
                    readGridChange(reader, tableAttrs, settings);
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }
        // After each grid read, a separate copy of whatever list is under 5103 is stored under
        // 5107.
        storeGridRevision(tableAttrs);
    }

    static void collectGridTables(Row row, ArrayList<Table> gridTables)
    {
        Table table = row.getParentTable();
        // A grid counts as present only if its widths sum to more than 0. Otherwise the widths are
        // taken from the first row and the table is added to gridTables.
        if (!hasGridChange(table.getTableAttributes()))
        {
            captureGrid(table);
            gridTables.add(table);
        }
        // Revision id 0 is applied only for tables with revision attributes, while revision id 1
        // is applied to every row.
        if (table.getTableAttributes().hasRevisionAttrs())
        {
            applyCellWidths(row, 0);
        }
        applyCellWidths(row, 1);
    }

    private static boolean hasGridChange(TableProperties tableAttrs)
    {
        EdgeList gridValues = (EdgeList) tableAttrs.get(5103);
        // Empty, missing or all-zero grids such as [0, 0] return false.
        if (gridValues == null || gridValues.getCount() == 0)
        {
            return false;
        }
        int gridWidth = 0;
        for (int i = 0; i < gridValues.getCount(); i++)
        {
            gridWidth += gridValues.get(i);
        }
        if (gridWidth > 0)
        {
            return true;
        }
        return false;
    }

    private static void applyCellWidths(Row row, int revisionId)
    {
        EdgeList gridValues = (EdgeList) row.getParentTable().getTableAttributes()
                .getAttribute(5103, revisionId);
        if (row.isFirstRow())
        {
            // Only the first row may grow the grid, and it does so before any widths are summed.
            extendGrid(gridValues, row, revisionId);
        }
        // The starting column is the row's 5104 count, and it advances across the cells by each
        // cell's 3900 span.
        int columnIndex = (Integer) row.getRowAttributes().getAttribute(5104, revisionId);
        applyRowOffset(gridValues, row, revisionId);
        if (gridValues.getCount() > 0)
        {
            for (Cell cell : row.getCells())
            {
                CellAttrCollection attrs = cell.getAttrs();
                int span = (Integer) attrs.getAttribute(3900, revisionId);
                int width = 0;
                // Spans past the grid end are clipped. For example, grid [1000,2000,3000] with
                // start 1 and spans 1 and 2 gives widths 2000 and 3000.
                int columnLimit = Math.min(columnIndex + span, gridValues.getCount());
                while (columnIndex < columnLimit)
                {
                    width += gridValues.get(columnIndex++);
                }
                // For revision id 1 the width goes to the merge target. For id 0 it is set only on
                // cells that carry revision attributes.
                if (revisionId == 1)
                {
                    attrs.getMergeTarget().setWidthValue(width);
                }
                else if (attrs.hasRevisionAttrs())
                {
                    attrs.setWidthValue(width);
                }
            }
        }
    }

    private static void extendGrid(EdgeList gridValues, Row row, int revisionId)
    {
        int beforeCount = (Integer) row.getRowAttributes().getAttribute(5104, revisionId);
        int afterCount = (Integer) row.getRowAttributes().getAttribute(5105, revisionId);
        // Columns needed = the 5104 count + the 5105 count + the sum of cell spans. The grid is
        // left alone when it already has that many.
        int columnCount = beforeCount + afterCount;
        for (Cell cell : row.getCells())
        {
            columnCount += (Integer) cell.getAttrs().getAttribute(3900, revisionId);
        }
        if (columnCount <= gridValues.getCount())
        {
            return;
        }
        if (row.getRowAttributes().getAllowAutoFit())
        {
            // With auto-fit, the existing total is spread evenly using integer division; for
            // example, 3001 over 4 columns gives four columns of 750.
            int totalWidth = 0;
            for (int i = 0; i < gridValues.getCount(); i++)
            {
                totalWidth += gridValues.get(i);
            }
            gridValues.clear();
            for (int columnWidth = 0; columnWidth < columnCount; columnWidth++)
            {
                gridValues.add(totalWidth / columnCount);
            }
        }
        else
        {
            while (columnCount > gridValues.getCount())
            {
                // Without auto-fit, each missing column is appended with width 360 and the
                // existing widths are kept.
                gridValues.add(360);
            }
        }
    }

    private static void applyRowOffset(EdgeList gridValues, Row row, int revisionId)
    {
        int beforeCount = (Integer) row.getRowAttributes().getAttribute(5104, revisionId);
        int columnOffset = 0;
        // Sums the widths of the first columns up to the 5104 count, skipping indexes beyond the
        // grid. For example, count 2 over [1000,2000,3000] gives 3000.
        for (int i = 0; i < beforeCount; i++)
        {
            if (gridValues.getCount() > i)
            {
                columnOffset += gridValues.get(i);
            }
        }
        TableProperties rc = row.getRowAttributes();
        // For revision id 1 on a row with revision attributes, the offset goes to the revision
        // context's attributes instead of the row's own.
        if (revisionId == 1 && row.getRowAttributes().hasRevisionAttrs())
        {
            rc = (TableProperties) row.getRowAttributes().getRevisionContext().getAttributes();
        }
        rc.setAttribute(4250, columnOffset);
    }

    private static void captureGrid(Table table)
    {
        EdgeList gridValues = new EdgeList();
        // The list is stored first, then filled with each first-row cell's width after
        // ensureAutoWidth.
        table.getTableAttributes().setAttribute(5103, gridValues);
        for (Cell cell : table.getFirstRow().getCells())
        {
            cell.getAttrs().ensureAutoWidth();
            gridValues.add(cell.getAttrs().getWidthValue());
        }
    }

    private static void readGridChange(OoxmlReader reader, TableProperties tableAttrs, ComplianceSettings settings)
    {
        while (reader.moveToNextChild("tblGridChange"))
        {
            switch (gridTags.indexOf(reader.getLocalName()))
            {
                case 2:
                    EdgeList gridValues = (EdgeList) tableAttrs.get(5103);
                    if (tableAttrs.getRevisionContext() == null)
                    {
                        // A revision context with empty properties is created on demand, so the
                        // grid read so far has somewhere to go.
                        tableAttrs.setRevisionContext(new RevisionProperties(
                                new TableProperties(), "",
                                DateValue.DEFAULT));
                    }
                    tableAttrs.getRevisionContext().getAttributes().setAttribute(5103, gridValues);
                    // readGrid then reads the nested grid and puts a new list under 5103 on the
                    // same attributes.
                    readGrid(reader, tableAttrs, settings);
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }
        storeGridRevision(tableAttrs);
    }

    private static EdgeList getGridValues(WordAttrCollection collection)
    {
        return (EdgeList) collection.get(5103);
    }

    private static void storeGridRevision(TableProperties tableAttrs)
    {
        EdgeList gridValues = (EdgeList) tableAttrs.get(5103);
        if (gridValues == null)
        {
            return;
        }
        // A separate list is built, so later additions to the 5103 list do not reach the 5107
        // copy.
        EdgeList revisionGridValues = new EdgeList(gridValues.getCount());
        revisionGridValues.addAll(gridValues);
        tableAttrs.setAttribute(5107, new ColumnWidthsAttr(revisionGridValues));
    }
}
