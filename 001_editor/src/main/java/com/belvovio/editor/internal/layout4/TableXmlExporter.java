/*
 * Writes a table as nested XML elements, driven by the begin and end hooks that the base class
 * calls while walking the table. The output is Table with a fill and a Table.Columns block, then
 * TableRowGroup, with TableRow and TableCell inside. Each begin hook opens an element that its
 * matching end hook closes, so the writer's nesting follows the walk.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class TableXmlExporter extends TableHandler3
{
    private OpenXmlElementWriter writer;

    TableXmlExporter(OpenXmlElementWriter writer)
    {
        super(false);
        this.writer = writer;
    }

    @Override
    protected final void beginTable(final Table table)
    {
        writer.startElement("Table");
        NodeTypeChecker.applyFill(writer, table);
        // Columns are written inside Table before TableRowGroup opens.
        writeColumns();
        writer.startElement("TableRowGroup");
    }

    @Override
    protected final void endTable(final Table table)
    {
        // Two closes are needed because beginTable left both TableRowGroup and Table open.
        writer.endElement();
        writer.endElement();
    }

    @Override
    protected final void beginRow()
    {
        writer.startElement("TableRow");
    }

    @Override
    protected final void endRow()
    {
        writer.endElement();
    }

    @Override
    protected final void writeCell()
    {
        writer.startElement("TableCell");
        MergedCell mergedCell = currentState().getMergedCell();
        // Spans are written only when greater than 1, so single cells carry no span attributes.
        if (mergedCell.getColumnSpan() > 1)
            writer.writeIntAttribute("ColumnSpan", mergedCell.getColumnSpan());
        if (mergedCell.getRowSpan() > 1)
            writer.writeIntAttribute("RowSpan", mergedCell.getRowSpan());
        NodeTypeChecker.applyFill(writer, mergedCell.getProperties());
    }

    @Override
    protected final void endCell()
    {
        writer.endElement();
    }

    private void writeColumns()
    {
        writer.startElement("Table.Columns");
        for (int i = 0; i < currentState().getGridColumnCount(); i++)
        {
            writer.startElement("TableColumn");
            // One TableColumn is written per grid column, with the formatted width plus a pt
            // suffix; for example, a width formatted as 72 gives "72pt".
            String width = StringFormatter.format("{0}pt", NumberFormatter.formatNumber(getColumnWidth(i)));
            writer.writeAttribute("Width", width);
            writer.endElement();
        }
        writer.endElement();
    }
}
