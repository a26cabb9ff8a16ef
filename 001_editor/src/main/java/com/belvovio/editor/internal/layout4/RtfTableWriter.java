/*
 * Writes RTF row-definition control words for tables, keeping one stack entry per open table with
 * its header row width as the left offset. Outside a nested table, bufferRow renders a row's
 * definition into a memory buffer and writes it out, keeping the bytes so endRow and
 * flushPendingTrailer can repeat them. Rows of nested tables are written directly at endRow
 * instead. startTable and endTable must pair, and bufferRow must precede endRow, because the row
 * counter and the saved outer counter are shared across levels.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.IntStack;

final class RtfTableWriter
{
    private RtfWriterContext writer;

    private TablePropertiesWriter tableProperties;

    private CellPropertiesWriter cellWriter;

    private ByteStream2 bufferStream;

    private TextWriterBase bufferSink;

    /**
     * Pushed by startTable and popped by endTable; more than one entry means a nested table is
     * open.
     */
    private IntStack rowStack = new IntStack();

    private int rowIndex;

    private Row currentRow;

    /**
     * Outer row index captured by bufferRow and restored by endTable, since startTable resets
     * rowIndex to zero for the nested table.
     */
    private int savedRowIndex;

    /**
     * Set when endTable leaves exactly one open table, so the outer row's buffered definition is
     * written again.
     */
    private boolean pendingTrailer;

    RtfTableWriter(RtfWriterContext writer) throws Exception
    {
        this.writer = writer;
        tableProperties = new TablePropertiesWriter(this.writer);
        cellWriter = new CellPropertiesWriter(this.writer);
        bufferStream = new ByteStream2();
        bufferSink = new BufferedTextOutput(bufferStream);
    }

    final void bufferRow(Row row) throws Exception
    {
        if (isBuffering())
            return;
        currentRow = row;
        savedRowIndex = rowIndex;
        writeBufferedRow();
    }

    final void endRow(Row row) throws Exception
    {
        if (isBuffering())
        {
            writeRowControlWords(row);
        }
        else if (!writer.getSaveOptions().getExportCompactSize())
        {
            flushRowBuffer();
        }

        ++rowIndex;
    }

    final void flushPendingTrailer() throws Exception
    {
        if (pendingTrailer)
        {
            flushRowBuffer();
            pendingTrailer = false;
        }
    }

    final void startTable(Table tableElement)
    {
        rowStack.push(tableElement.getHeaderRowWidth());
        rowIndex = 0;
        pendingTrailer = false;
    }

    final void endTable()
    {
        rowStack.pop();
        rowIndex = savedRowIndex;
        pendingTrailer = rowStack.getCount() == 1;
    }

    private void writeBufferedRow() throws Exception
    {
        bufferStream.setPosition(0);
        bufferStream.setLength(0);
        // Flushing before the swap sends pending output to the real sink rather than into the
        // buffer.
        writer.getRtfBuilder().flush();
        TextWriterBase savedSink = writer.getRtfBuilder().getSink();
        writer.getRtfBuilder().setSink(bufferSink);
        writeRowControlWords(currentRow);
        writer.getRtfBuilder().flush();
        writer.getRtfBuilder().setSink(savedSink);
        writer.getRtfBuilder().getSink().writeValue(bufferStream);
    }

    private void flushRowBuffer() throws Exception
    {
        writer.getRtfBuilder().flush();
        writer.getRtfBuilder().getSink().writeValue(bufferStream);
    }

    private void writeRowControlWords(Row row) throws Exception
    {
        writer.getRtfBuilder().writeControl("\\trowd");
        writer.getRtfBuilder().writeControlInt("\\irow", rowIndex);
        writer.getRtfBuilder().writeControlInt("\\irowband", rowIndex);
        writer.getRtfBuilder().writeControlBool("\\lastrow", row.isLastRow());

        TableProperties tableProps = row.getTableAttributes();
        tableProperties.writeProperties(tableProps, false);

        // Cell edges accumulate: a stack top of 100, padding 10 and cells 2000 and 3000 wide give
        // trleft 110 and cellx 2110 then 5110.
        int position = rowStack.getTop() + tableProps.getLeftPaddingAttr();
        writer.getRtfBuilder().writeControlInt("\\trleft", position);
        for (Cell cell = row.getFirstCell(); cell != null; cell = (Cell) cell.getNextNode())
        {
            cellWriter.writeCell(cell.collectAttrs(false));
            position += cell.getAttrs().getCellWidth();
            writer.getRtfBuilder().writeControlInt("\\cellx", position);
        }
    }

    final boolean isBuffering()
    {
        if (rowStack.getCount() > 1)
            return true;
        else
            return false;
    }

    final int getBufferedCount()
    {
        return rowStack.getCount();
    }
}
