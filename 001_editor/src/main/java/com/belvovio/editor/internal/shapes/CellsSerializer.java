/*
 * Serializes a worksheet's rows and cells into binary records grouped in blocks of 32 rows, and
 * does this up front when the saver supplies a cached cell provider for the sheet. The constructor
 * either writes the cells at once into a temporary file or an in-memory buffer, or leaves them to
 * be produced later. write() then copies that stored output or runs writeCells against a
 * WorksheetCellProvider. writeCells walks rows through nextRow() and cells through nextCell(),
 * buffers a block's cell records and row records separately, and flushBlock emits both followed by
 * an index record. The row and column bounds, blockOffsets and formulaAreas fields are left filled
 * by writeCells.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.shapes.runtime.core.io.ByteArrayOutput;
import com.belvovio.editor.internal.shapes.runtime.core.io.FileHelper;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import java.util.ArrayList;

class CellsSerializer
{
    private Worksheet worksheet;
    private Cells cells;
    private WorkbookSaver caches;
    /**
     * True when the constructor already wrote the cells; write() then only copies the stored bytes
     * instead of walking the worksheet.
     */
    private final boolean preserialized;
    private CachedCellProvider cachedProvider;
    /**
     * In-memory copy of the preserialized records, used when the saver has no cache folder; null
     * otherwise.
     */
    private ByteArrayOutput buffer;
    /**
     * Path of the temporary file that holds the preserialized records; write() deletes the file
     * after copying it.
     */
    private String tempFileName;
    /**
     * Row bounds set by writeCells: firstRow is the first row that produced cells and lastRow is
     * one past the last such row, both 0 when no row produced cells.
     */
    int firstRow = 0;
    int lastRow = 0;
    /**
     * firstColumn is the smallest first-cell column of any row with cells and maxColumn the
     * largest one-past-last column; firstColumn falls back to 0 when no row had cells.
     */
    int firstColumn = 0;
    int maxColumn = 0;
    /**
     * Offsets of each block's index record, measured from the writer position where writeCells
     * began; the constructor may fill it with zero placeholders, which writeCells clears.
     */
    CategoryLayout blockOffsets = new CategoryLayout();
    /**
     * Created on the first shared-string cell whose value is a formula value, then collects
     * one-cell areas for such cells, capped at 8192.
     */
    CellAreaData formulaAreas;
    /**
     * Byte length of the preserialized records, or -1 when the cells are written later by write().
     */
    final int dataSize;

    /**
     * Resolves the worksheet by index and, when the saver's pdfHelper returns a provider for it,
     * serializes the cells immediately; the final field preserialized is assigned in every branch.
     */
    CellsSerializer(WorkbookSaver caches, int sheetIndex)
            throws Exception
    {
        this.caches = caches;
        worksheet = caches.cache.workbook.getWorksheets().get(sheetIndex);
        cells = worksheet.getCells();
        int size = -1;
        if (caches.pdfHelper != null)
        {
            CellStyleProvider provider = caches.pdfHelper.getProvider(worksheet);
            if (provider != null)
            {
                preserialized = true;
                this.cachedProvider = ((CachedCellProvider) provider);
                if (caches.cacheFolder != null)
                {
                    // The file name joins the cache folder, a fixed suffix and the sheet index, so
                    // each sheet gets its own file.
                    tempFileName = (caches.cacheFolder + "_Cells" + sheetIndex + ".dat");
                    InputStreamSource tempStream = FileHelper.create(tempFileName);
                    writeCells(new RecordWriter(tempStream), provider);
                    // The file's length after writing is taken as the record size and narrowed to
                    // int.
                    size = (int) tempStream.getLength();
                    tempStream.close();
                }
                else
                {
                    // Without a cache folder the records go into a buffer that starts with
                    // 1,024,000 bytes of capacity.
                    buffer = new ByteArrayOutput(1024000);
                    writeCells(new RecordWriter(buffer), provider);
                    size = (int) buffer.getLength();
                    // shrink the buffer when much of its capacity is unused
                    if ((buffer.getCapacity() - size) * 10 > size)
                    {
                        // For example, with capacity 1,024,000 and 100,000 bytes written, 924,000
                        // * 10 exceeds 100,000, so the data is copied into an exact 100,000-byte
                        // array and wrapped in a new output.
                        byte[] bytes = new byte[size];
                        System.arraycopy(buffer.getBuffer(), 0, bytes, 0, (int) buffer.getLength());
                        buffer = new ByteArrayOutput(bytes, 0, bytes.length, false, true);
                    }
                }
            }
            else
            {
                preserialized = false;
            }
        }
        else
        {
            preserialized = false;
        }
        dataSize = size;
        // Non-preserialized sheets pre-size blockOffsets with one zero entry per 32-row block
        // spanned by the row tree, searched up to row 65535.
        if (!preserialized)
        {
            AbstractRowTree rowTree = cells.getRowTree();
            if (rowTree.getCount() > 0)
            {
                int rowIndex = rowTree.binarySearch(65535);
                // A negative search result is turned into the insertion point -rowIndex - 1 and
                // passed to adjustIndex; a final index below 0 adds no entries.
                if (rowIndex < 0)
                {
                    rowIndex = rowTree.adjustIndex(-rowIndex - 1, true);
                }
                if (rowIndex > -1)
                {
                    int firstCur = rowTree.getRowAt(rowIndex);
                    int firstCol = rowTree.findIndex(0);
                    if (firstCol < rowIndex)
                    {
                        firstCol = rowTree.getRowAt(firstCol);
                        // For example, with firstCol at row 5 and firstCur at row 70, 70/32 - 5/32
                        // = 2, so the loop runs for k = 2, 1, 0 and adds three zeros.
                        for (int k = firstCur / 32 - firstCol / 32; k > -1; k--)
                        {
                            blockOffsets.add(0);
                        }
                    }
                    else
                    {
                        // When the index from findIndex(0) is not below rowIndex, a single zero is
                        // added.
                        blockOffsets.add(0);
                    }
                }
            }
        }
    }

    /**
     * Emits the cell records into the writer: preserialized output is copied as stored from the
     * temporary file or buffer, otherwise the worksheet is walked now.
     */
    void write(RecordWriter writer)
            throws Exception
    {
        if (preserialized)
        {
            if (tempFileName != null)
            {
                InputStreamSource tempStream = FileHelper.openRead(tempFileName);
                // The copy goes straight to the writer's underlying stream, and the file is closed
                // before it is deleted.
                StringArgs.copy(tempStream, writer.getStream());
                tempStream.close();
                FileHelper.delete(tempFileName);
            }
            else if (buffer != null)
            {
                buffer.seek(0L, 0);
                buffer.writeTo(writer.getStream());
            }
        }
        else
        {
            writeCells(writer, new WorksheetCellProvider(worksheet));
        }
    }

    /**
     * Walks the provider row by row and cell by cell, writing row records and cell records per
     * 32-row block through flushBlock and updating the bounds fields. Cells of one kind in
     * adjacent columns are held back in rowBuffer and styleBuffer so they can be written as one
     * MULRK or MULBLANK record. An interruption reported by the workbook's monitor ends the method
     * at once without flushing the pending block.
     */
    private void writeCells(RecordWriter writer, CellStyleProvider sheet)
            throws Exception
    {
        // State from an earlier run is reset so the bounds and offsets describe only this pass.
        blockOffsets.clear();
        lastRow = 0;
        maxColumn = 0;
        ValueEvaluator cellStyleList = sheet.nextRow();
        // A provider with no rows leaves all bounds at 0 and writes nothing, not even an index
        // record.
        if (cellStyleList == null)
        {
            firstRow = 0;
            firstColumn = 0;
            return;
        }
        // rowStream collects the cell records of the current block and someCellsStream its row
        // records; flushBlock writes the row records first.
        ByteArrayOutput rowStream = new ByteArrayOutput(128000);
        RecordWriter rowTable = new RecordWriter(rowStream);
        ByteArrayOutput someCellsStream = new ByteArrayOutput(640);
        RecordWriter someCell = new RecordWriter(someCellsStream);
        // Start position of this pass in the writer; block offsets are stored relative to it.
        int blockPosition = (int) writer.getPosition();
        // -1 marks that no row or column has been seen yet.
        firstRow = -1;
        firstColumn = -1;
        // rows are written in blocks of 32
        int maxRow = cellStyleList.getMaxRow();
        // Rounds up to the last row of the 32-row block holding the reported row, e.g. 40 becomes
        // 40 - 8 + 31 = 63.
        maxRow = maxRow - maxRow % 32 + 31;
        RowFormat rowDesc = new RowFormat();
        CategoryLayout rowBuffer = new CategoryLayout();
        CategoryLayout styleBuffer = new CategoryLayout();
        // Per-block index data: the writer position, the first row record's size and a 0 when the
        // block's first row arrives, then the rowStream position after each row that had cells.
        ArrayList blockIndexes = new ArrayList();
        AbstractInterruptMonitor interruptMonitor = worksheet.getOwner().interruptMonitor;
        if (interruptMonitor.checkInterruption())
        {
            return;
        }
        do
        {
            boolean defaultCellStyle = true;
            short firstCell = 0;
            int currentCell = 0;
            // Defaults for a row without its own style: style 15, and column styles for cells that
            // carry no style index.
            int currentStyle = 15;
            if (interruptMonitor.checkInterruptionAt(200))
            {
                return;
            }
            RowFormat currentRow = cellStyleList.getRow(rowDesc, 0xF);
            if (currentRow.hasStyle())
            {
                currentStyle = cellStyleList.getStyleIndex();
                defaultCellStyle = false;
            }
            // Style indexes of 4095 and above are replaced by 15, here and for each cell below.
            if (currentStyle >= 4095)
            {
                currentStyle = 0xF;
            }
            int currentCurRow = currentRow.index;
            // A row beyond the current block closes it, and a gap of several blocks gives one
            // flush, so one index record, per block; with maxRow 31 and a row at 100, blocks
            // ending at 31, 63 and 95 are flushed and maxRow becomes 127.
            while (currentCurRow > maxRow)
            {
                flushBlock(blockIndexes, rowStream, someCellsStream, writer, blockPosition);
                maxRow += 32;
            }
            // Rows past 65535 end the walk; the pending block is still flushed after the loop.
            if (currentCurRow > 65535)
            {
                break;
            }
            CellValue cellValue = sheet.nextCell();
            if (cellValue != null)
            {
                firstCell = cellValue.column;
                // The row's first cell lowers firstColumn when it is smaller or when firstColumn
                // is still -1.
                if (firstCell < firstColumn || firstColumn < 0)
                {
                    firstColumn = firstCell;
                }
                do
                {
                    int cellStyle;
                    if (interruptMonitor.checkInterruptionAt(200))
                    {
                        return;
                    }
                    // Columns past 255 end this row's cell loop; the rest of the row is not read
                    // here.
                    if (cellValue.column > 255)
                    {
                        break;
                    }
                    // A pending RK run is written when this cell leaves a gap after it, because
                    // writeRkCells derives the start column from the run length and so assumes
                    // adjacent columns.
                    if (cellValue.column > currentCell && rowBuffer.size() > 0)
                    {
                        writeRkCells(rowTable, rowBuffer, styleBuffer, currentCurRow, currentCell);
                    }
                    if (rowBuffer.size() > 0)
                    {
                        // A pending RK run also ends at any cell that is not itself an RK value
                        // (type 6).
                        if (cellValue.type != 6)
                        {
                            writeRkCells(rowTable, rowBuffer, styleBuffer, currentCurRow, currentCell);
                        }
                    }
                    else if (styleBuffer.size() > 0)
                    {
                        // A pending blank run ends at a non-blank cell or at a blank more than 3
                        // columns away; closer blanks get the gap filled so the run stays
                        // contiguous, e.g. a run ending before column 5 and a blank at column 7
                        // adds columns 5 and 6 with the row or column style.
                        if (cellValue.type != 0)
                        {
                            writeBlankCells(rowTable, styleBuffer, currentCurRow, currentCell);
                        }
                        else if (cellValue.column - currentCell > 3)
                        {
                            writeBlankCells(rowTable, styleBuffer, currentCurRow, currentCell);
                        }
                        else if (currentCell < cellValue.column)
                        {
                            for (int column = currentCell; column < cellValue.column; column++)
                            {
                                if (!defaultCellStyle)
                                {
                                    styleBuffer.add(currentStyle);
                                    continue;
                                }
                                // Gap columns take the column style, or 15 when the column has
                                // none (negative index).
                                cellStyle = cells.columnStyles.getStyleIndex(column);
                                if (cellStyle < 0)
                                {
                                    cellStyle = 0xF;
                                }
                                styleBuffer.add(cellStyle);
                            }
                        }
                    }
                    // A cell style of -1 means inherit: the row's style if it has one, otherwise
                    // the column's, otherwise 15.
                    int cellStyleIndex = cellValue.styleIndex;
                    if (cellStyleIndex == -1)
                    {
                        if (!defaultCellStyle)
                        {
                            cellStyleIndex = currentStyle;
                        }
                        else
                        {
                            cellStyle = cellStyleIndex = cells.columnStyles.getStyleIndex(cellValue.column);
                            if (cellStyle < 0)
                            {
                                cellStyleIndex = 0xF;
                            }
                        }
                    }
                    if (cellStyleIndex >= 4095)
                    {
                        cellStyleIndex = 0xF;
                    }
                    switch (cellValue.type)
                    {
                        case 0:
                            // Blank cells only queue their style; the record is written when the
                            // run ends.
                            styleBuffer.add(cellStyleIndex);
                            break;

                        case 1:
                            // NUMBER record
                            rowTable.writeInt16((short) 515);
                            // Length 14 covers row, column and style (2 bytes each) plus the
                            // 8-byte double.
                            rowTable.writeInt16((short) 14);
                            rowTable.writeUInt16(currentCurRow);
                            rowTable.writeInt16((short) cellValue.column);
                            rowTable.writeInt16((short) cellStyleIndex);
                            rowTable.writeBytes(ByteConverter2.getBytes(((Double) cellValue.value).doubleValue()));
                            break;

                        case 2:
                            // BOOLERR record holding a boolean
                            rowTable.writeInt16((short) 517);
                            rowTable.writeInt16((short) 8);
                            rowTable.writeUInt16(currentCurRow);
                            rowTable.writeInt16((short) cellValue.column);
                            rowTable.writeInt16((short) cellStyleIndex);
                            rowTable.writeByte((byte) (((Boolean) cellValue.value).booleanValue() ? 1 : 0));
                            // The second data byte separates a boolean (0) from an error code (1).
                            rowTable.writeByte((byte) 0);
                            break;

                        case 3:
                            // BOOLERR record holding an error code
                            rowTable.writeInt16((short) 517);
                            rowTable.writeInt16((short) 8);
                            rowTable.writeUInt16(currentCurRow);
                            rowTable.writeInt16((short) cellValue.column);
                            rowTable.writeInt16((short) cellStyleIndex);
                            rowTable.writeByte(((Byte) cellValue.value).byteValue());
                            rowTable.writeByte((byte) 1);
                            break;

                        case 4:

                            NamedToken input = (NamedToken) cellValue.value;
                            int targetIndex = input.stringIndex;
                            if (targetIndex < 0)
                            {
                                // inline LABEL record
                                String tempString = input.text;
                                byte[] unicodeString = RecordUtils.encodeString(tempString);
                                rowTable.writeInt16((short) 516);
                                // Length is 9 bytes for row, column, style, character count and
                                // flag, plus the encoded text.
                                rowTable.writeInt16((short) (9 + unicodeString.length));
                                rowTable.writeUInt16(currentCurRow);
                                rowTable.writeInt16((short) cellValue.column);
                                rowTable.writeInt16((short) cellStyleIndex);
                                rowTable.writeInt16((short) input.text.length());
                                // The flag is 0 when the encoding produced one byte per character
                                // and 1 otherwise.
                                rowTable.writeByte((byte) (input.text.length() == unicodeString.length ? 0 : 1));
                                rowTable.writeBytes(unicodeString, unicodeString.length);
                                break;
                            }

                            // LABELSST record referring to the shared string table
                            rowTable.writeInt16((short) 253);
                            rowTable.writeInt16((short) 10);
                            rowTable.writeUInt16(currentCurRow);
                            rowTable.writeInt16((short) cellValue.column);
                            rowTable.writeInt16((short) cellStyleIndex);
                            // Shared-string cells holding a formula value are also recorded as
                            // one-cell areas; formula text and options come from the first such
                            // cell only.
                            if (cellValue.isFormula && input.isFormulaValue())
                            {
                                EncryptedStreamRecord formulaInner = (EncryptedStreamRecord) cellValue.value;
                                if (formulaAreas == null)
                                {
                                    formulaAreas = new CellAreaData();
                                    formulaAreas.formulaText = formulaInner.getFormulaText();
                                    formulaAreas.formulaOptions = formulaInner.getFormulaOptions();
                                }
                                if (formulaAreas.areas.size() < 8192)
                                {
                                    CellArea cellArea = new CellArea();
                                    cellArea.EndRow = currentCurRow;
                                    cellArea.StartRow = currentCurRow;
                                    cellArea.EndColumn = cellArea.StartColumn = cellValue.column;
                                    ListUtil.add(formulaAreas.areas, cellArea);
                                }
                            }
                            // Index into the shared string table.
                            rowTable.writeInt32(targetIndex);
                            break;

                        case 5:

                            CellLocation someLink = (CellLocation) cellValue.value;
                            // A formula without tokens writes no record at all, yet currentCell
                            // still advances past its column.
                            if (someLink.tokens == null)
                            {
                                break;
                            }

                            PropertyRecord2 propertyRecord = new PropertyRecord2(someLink.tokens);
                            // Flags start from the workbook's formula options; bit 1 is added for
                            // always-calculated formulas and bit 8 for shared ones.
                            byte flags = worksheet.getOwner().settings.formulaOptions.getFlags();
                            if (someLink.isAlwaysCalculated())
                            {
                                flags |= 1;
                            }
                            if (someLink.isShared(true))
                            {
                                flags |= 8;
                            }
                            propertyRecord.setProperty(currentCurRow, (byte) cellValue.column, cellStyleIndex, someLink.resultType, someLink.resultValue, flags);
                            propertyRecord.write(rowTable);
                            // Group formulas are followed by an array or shared formula record and
                            // table formulas by a cell area record; a string result adds a string
                            // record last.
                            if (someLink.isGroupFormula())
                            {
                                if (someLink.isArrayFormula())
                                {
                                    ArrayFormulaRecord baseLink = new ArrayFormulaRecord();
                                    baseLink.setFormula((GroupedFormula) someLink);
                                    baseLink.write(rowTable);
                                }
                                else
                                {
                                    SharedFormulaRecord mediaLink = new SharedFormulaRecord();
                                    mediaLink.setFormula((GroupedFormula) someLink);
                                    mediaLink.write(rowTable);
                                }
                            }
                            else if (someLink.isTableFormula())
                            {
                                CellAreaRecord cellAreaLink = new CellAreaRecord((CellAnchoredLink) someLink);
                                cellAreaLink.write(rowTable);
                            }
                            if (someLink.resultType == 4)
                            {
                                new StringRecord3((String) someLink.resultValue).write(rowTable);
                            }
                            break;

                        case 6:
                            // RK cells queue their encoded value and style together, so both
                            // buffers keep the same length.
                            rowBuffer.add(((Integer) cellValue.value).intValue());
                            styleBuffer.add(cellStyleIndex);
                            break;
                    }
                    // currentCell ends one past the last column processed, which becomes the limit
                    // column for run writers and the row record.
                    currentCell = cellValue.column;
                    currentCell++;
                    cellValue = sheet.nextCell();
                }
                while (cellValue != null);
                // Any run still pending at row end is written before the row record.
                if (rowBuffer.size() > 0)
                {
                    writeRkCells(rowTable, rowBuffer, styleBuffer, currentCurRow, currentCell);
                }
                else if (styleBuffer.size() > 0)
                {
                    writeBlankCells(rowTable, styleBuffer, currentCurRow, currentCell);
                }
            }
            CellAttributesRecord rowAttrs = new CellAttributesRecord();
            // The row record spans from the first cell's column to one past the last; both are 0
            // for a row without cells.
            rowAttrs.fillRecord(currentRow, firstCell, currentCell);
            // The first row of a block opens its index data with the writer position, the size of
            // this row record and 0, the rowStream offset where the block's cell records start.
            if (blockIndexes.size() < 1)
            {
                ListUtil.add(blockIndexes, Long.valueOf(writer.getPosition()));
                long firstHeight = someCellsStream.getPosition();
                rowAttrs.write(someCell);
                long lastHeight = someCellsStream.getPosition() - firstHeight;
                ListUtil.add(blockIndexes, Long.valueOf(lastHeight));
                ListUtil.add(blockIndexes, Long.valueOf(0L));
            }
            else
            {
                rowAttrs.write(someCell);
            }
            // Only rows that produced cells update the column and row bounds and add their end
            // offset in rowStream to the index data.
            if (currentCell > 0)
            {
                if (currentCell > maxColumn)
                {
                    maxColumn = currentCell;
                }
                if (firstRow < 0)
                {
                    firstRow = currentCurRow;
                }
                lastRow = currentCurRow;
                ListUtil.add(blockIndexes, Long.valueOf(rowStream.getPosition()));
            }
            cellStyleList = sheet.nextRow();
        } while (cellStyleList != null);
        // An interruption here skips the final flush.
        if (interruptMonitor.checkInterruption())
        {
            return;
        }
        // Closes the last block, which may hold no rows.
        flushBlock(blockIndexes, rowStream, someCellsStream, writer, blockPosition);
        // With no row that produced cells the bounds fall back to 0; otherwise lastRow becomes
        // exclusive, e.g. cells in rows 3 to 9 give firstRow 3 and lastRow 10.
        if (firstRow < 0)
        {
            firstRow = 0;
            firstColumn = 0;
        }
        else
        {
            lastRow++;
        }
    }

    /**
     * Writes the current block: when it has rows, its row records and then its cell records, and
     * in every case an index record whose offset from blockPosition is appended to blockOffsets.
     * Both buffers and blockIndexes are emptied for the next block.
     */
    private void flushBlock(ArrayList blockIndexes, ByteArrayOutput rowStream, ByteArrayOutput someCellsStream, RecordWriter writer, int blockPosition)
            throws Exception
    {
        if (blockIndexes.size() > 0)
        {
            // Entry 1 becomes the first row record's size, read as unsigned 32-bit, minus the
            // total length of the block's row records.
            blockIndexes.set(1, Long.valueOf((((Long) blockIndexes.get(1)).longValue() & 0xFFFFFFFFL) - someCellsStream.getPosition()));
            // Without cell records the entries from index 2 on are removed; otherwise the last
            // rowStream offset, which marks the end of the final row, is dropped so each remaining
            // offset is a row's start.
            if (rowStream.getLength() < 1L)
            {
                ListUtil.removeRange(blockIndexes, 2,  blockIndexes.size() - 2);
            }
            else
            {
                blockIndexes.remove(blockIndexes.size() - 1);
            }
            InputStreamSource tempStream = writer.getStream();
            someCellsStream.writeTo(tempStream);
            someCellsStream.setLength(0L);
            rowStream.writeTo(tempStream);
            rowStream.setLength(0L);
        }
        // The offset is taken after the buffered records are written, so it points at the index
        // record itself.
        blockOffsets.add((int) writer.getPosition() - blockPosition);
        PivotItemIndexRecord rowBlock = new PivotItemIndexRecord();
        rowBlock.setValues(blockIndexes);
        rowBlock.write(writer);
        // Clearing lets the next row find an empty list and open a new block.
        blockIndexes.clear();
    }

    // writes a single RK record or a MULRK record for several cells
    private void writeRkCells(RecordWriter writer, CategoryLayout rowBuffer, CategoryLayout styleBuffer, int row, int limit)
            throws Exception
    {
        // The run covers the numberCells columns ending just before limit; e.g. limit 8 with 3
        // values starts at column 5 and ends at 7.
        int numberCells = rowBuffer.size();
        int startColumn = limit - numberCells;
        if (numberCells == 1)
        {
            writer.writeInt16((short) 638);
            writer.writeInt16((short) 10);
            writer.writeUInt16(row);
            writer.writeInt16((short) startColumn);
            writer.writeInt16((short) styleBuffer.get(0));
            writer.writeInt32(rowBuffer.get(0));
        }
        else
        {
            writer.writeInt16((short) 189);
            // MULRK length is 6 bytes for row, first and last column plus 6 per cell (2-byte
            // style, 4-byte RK value).
            writer.writeInt16((short) (6 + 6 * numberCells));
            writer.writeUInt16(row);
            writer.writeInt16((short) startColumn);
            for (int i = 0; i < numberCells; i++)
            {
                writer.writeInt16((short) styleBuffer.get(i));
                writer.writeInt32(rowBuffer.get(i));
                startColumn++;
            }
            // After the loop startColumn is one past the last cell, so the trailing last-column
            // field is startColumn - 1.
            writer.writeInt16((short) (startColumn - 1));
        }
        // Both buffers are emptied, which ends the run for the caller.
        rowBuffer.clear();
        styleBuffer.clear();
    }

    // writes a single BLANK record or a MULBLANK record for several cells
    private void writeBlankCells(RecordWriter writer, CategoryLayout rowBuffer, int row, int limit)
            throws Exception
    {
        int numberCells = rowBuffer.size();
        // The start column is derived as in writeRkCells; e.g. limit 10 with 4 styles covers
        // columns 6 to 9.
        int startColumn = limit - numberCells;
        if (numberCells == 1)
        {
            writer.writeInt16((short) 513);
            writer.writeInt16((short) 6);
            writer.writeUInt16(row);
            writer.writeInt16((short) startColumn);
            writer.writeInt16((short) rowBuffer.get(0));
        }
        else
        {
            writer.writeInt16((short) 190);
            // MULBLANK length is 6 bytes for row, first and last column plus 2 per style.
            writer.writeInt16((short) (6 + 2 * numberCells));
            writer.writeUInt16(row);
            writer.writeInt16((short) startColumn);
            for (int i = 0; i < numberCells; i++)
            {
                writer.writeInt16((short) rowBuffer.get(i));
                startColumn++;
            }
            writer.writeInt16((short) (startColumn - 1));
        }
        // Only this style list is cleared; callers pass their styleBuffer as rowBuffer here.
        rowBuffer.clear();
    }
}
