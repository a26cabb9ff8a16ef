/*
 * Reads and rewrites drawing-anchor tokens inside token byte buffers, and routes record operations
 * to one of two encoders by workbook format. Most methods test isBiff8() on the workbook and
 * forward their remaining arguments to Biff8RecordHandler when it is true and to FormulaTokens
 * otherwise. replaceDrawingRecords first runs hasDrawingRecord as a scan. If there is a match, it
 * copies the tokens into a ByteRecordBuffer and swaps each in-range drawing token for a reference
 * token built from DrawingAnchorReader's anchor. readStringRecord and the two flag tests stand on
 * their own.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

import java.util.HashMap;

class DrawingRecordUtil
{
    /**
     * Returns the string only when the first token is of type 0x17 and nothing follows the string
     * read after it. Empty data, a different first token, or bytes left after the string all
     * return null.
     */
    static String readStringRecord(byte[] data, Workbook wb)
    {
        FormulaTokenReader rd = wb.getTokenReader();
        rd.setData(data, 0, -1);

        if (rd.hasMore())
        {
            if (rd.getTokenType() == 0x17)
            {
                rd.skip(1);

                final String name = rd.readString(false);

                if (rd.hasMore())
                {
                    return null;
                }
                else
                {
                    return name;
                }
            }
            else
            {
                return null;
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Null data returns null without touching ws; otherwise the workbook format picks which
     * handler decodes data at index.
     */
    static Object createDrawingObject(WorksheetCollection ws, byte[] data, int index)
    {
        if (data == null)
        {
            return null;
        }
        else if (ws.getWorkbook().isBiff8())
        {
            return Biff8RecordHandler.createDrawingObject(data, index);
        }
        else
        {
            return FormulaTokens.createDrawingObject(data, index);
        }
    }

    /**
     * Scans tokens from off and stops at the first token starting 0x18 0x19 whose anchor
     * DrawingAnchorReader places within startRow to endRow. An out-of-range match is passed by
     * skipping 14 bytes, and any other 0x18 token by skipping 6. Every other token advances
     * through nextToken, and a false result ends the scan with false.
     */
    private static boolean hasDrawingRecord(byte[] pData, int off, int plen, WorksheetCollection ws, int startRow, int endRow)
    {
        FormulaTokenReader rd = ws.getWorkbook().getTokenReader();

        rd.setData(pData, off, plen);

        while (rd.hasMore())
        {
            if (rd.getTokenType() == 0x18)
            {
                // The byte after the type is read straight from pData, and it decides between the
                // 14-byte and the 6-byte skip.
                if (pData[rd.getPosition() + 1] == 0x19)
                {
                    if (DrawingAnchorReader.isInRange(pData, rd.getPosition(), ws, startRow, endRow))
                        return true;
                    else
                        rd.skip(14);
                }
                else
                {
                    rd.skip(6);
                }
            }
            else if (!rd.nextToken())
            {
                break;
            }
        }

        return false;
    }

    /**
     * Returns pData itself, not a copy, when no in-range drawing token exists. Otherwise every
     * token is copied to a new buffer, except in-range 0x18 0x19 tokens, which are replaced by a
     * rebuilt reference token. A plen of -1 marks a full formula: its result gets a new length
     * prefix, followed by the bytes after the tokens. Any other plen returns only the token bytes.
     */
    static byte[] replaceDrawingRecords(byte[] pData, int off, int plen,
                                        WorksheetCollection ws, int startRow, int endRow, int startCol, int endCol)
    {
        if (!hasDrawingRecord(pData, off, plen, ws, startRow, endRow))
            return pData;

        boolean isFormula = plen == -1;
        boolean isBiff8 = ws.getWorkbook().isBiff8();

        // pData.length is only the starting capacity of the buffer.
        final ByteRecordBuffer buffer = new ByteRecordBuffer(pData.length);

        FormulaTokenReader rd = ws.getWorkbook().getTokenReader();

        rd.setData(pData, off, plen);

        while (rd.hasMore())
        {
            // nOff is where the current token starts. After nextToken, the new position minus nOff
            // is the token's full length, which is copied when the token is kept.
            int nOff = rd.getPosition();

            boolean done = false;

            // The match reads the bytes at nOff and nOff + 1 directly, the same test
            // hasDrawingRecord uses.
            if (pData[nOff] == 0x18 && pData[nOff + 1] == 0x19)
            {
                if (DrawingAnchorReader.isInRange(pData, nOff, ws, startRow, endRow))
                {
                    done = true;
                    // Going by the writes below, anchor[0] fills bytes 1 and 2, anchor[1] and
                    // anchor[3] are written as rows, anchor[2] and anchor[4] as columns, and
                    // anchor[5] supplies the flags.
                    int[] anchor = DrawingAnchorReader.readAnchor(ws, pData, nOff, startCol, endCol, false);
                    int ptgOffset = 0;
                    boolean isFixed = false;
                    byte[] drawingPtg = null;

                    if (ws.getWorkbook().isBiff8())
                    {
                        // A single-cell anchor (same start and end row and column) uses the short
                        // 9-byte form, with the row at 3 and the column at 7. Otherwise 15 bytes
                        // hold rows at 3 and 7 and columns at 11 and 13.
                        if (anchor[1] == anchor[3] && anchor[2] == anchor[4])
                        {
                            isFixed = true;
                            ptgOffset = 3;
                            drawingPtg = new byte[9];
                            FieldCodec.writeRow(drawingPtg, ptgOffset, anchor[1], 0, true, false);
                            FieldCodec.writeColumn(drawingPtg, ptgOffset + 4, anchor[2], 0, true, false);
                        }
                        else
                        {
                            ptgOffset = 3;
                            drawingPtg = new byte[15];
                            FieldCodec.writeRow(drawingPtg, ptgOffset, anchor[1], 0, true, false);
                            FieldCodec.writeRow(drawingPtg, ptgOffset + 4, anchor[3], 0, true, false);
                            FieldCodec.writeColumn(drawingPtg, ptgOffset + 8, anchor[2], 0, true, false);
                            FieldCodec.writeColumn(drawingPtg, ptgOffset + 10, anchor[4], 0, true, false);
                        }
                    }
                    else
                    {
                        ptgOffset = 3;
                        // This format writes plain two-byte values. A single cell takes 7 bytes,
                        // with the row at 3 and the column at 5; a range takes 11 bytes, with rows
                        // at 3 and 5 and columns at 7 and 9. Only the first two bytes of each
                        // ByteConverter2 result are copied.
                        if (anchor[1] == anchor[3] && anchor[2] == anchor[4])
                        {
                            isFixed = true;
                            drawingPtg = new byte[7];
                            System.arraycopy(ByteConverter2.getBytes(anchor[1]), 0, drawingPtg, ptgOffset + 0, 2);
                            System.arraycopy(ByteConverter2.getBytes(anchor[2]), 0, drawingPtg, ptgOffset + 2, 2);
                        }
                        else
                        {
                            drawingPtg = new byte[11];
                            System.arraycopy(ByteConverter2.getBytes(anchor[1]), 0, drawingPtg, ptgOffset + 0, 2);
                            System.arraycopy(ByteConverter2.getBytes(anchor[3]), 0, drawingPtg, ptgOffset + 2, 2);
                            System.arraycopy(ByteConverter2.getBytes(anchor[2]), 0, drawingPtg, ptgOffset + 4, 2);
                            System.arraycopy(ByteConverter2.getBytes(anchor[4]), 0, drawingPtg, ptgOffset + 6, 2);
                        }
                    }

                    // The token id depends on the two relative-reference bits of the anchor flags
                    switch (anchor[5] & 0xC00)
                    {
                        case 0:
                            drawingPtg[0] = 0x3B;
                            break;
                        case 0x400:
                            drawingPtg[0] = 0x5B;
                            break;
                        case 0x800:
                            drawingPtg[0] = 0x7B;
                            break;
                        // With both bits set, the value falls to the default and gets the same id
                        // as with neither bit set.
                        default:
                            drawingPtg[0] = 0x3B;
                            break;
                    }

                    // Example: flags 0x800 give 0x7B, and a single-cell anchor turns that into
                    // 0x7A.
                    if (isFixed)
                    {
                        drawingPtg[0]--;//0x3A, 0x5A or 0x7A
                    }

                    // anchor[0] goes into bytes 1 and 2, between the id and the fields that start
                    // at ptgOffset 3.
                    System.arraycopy(ByteConverter2.getBytes(anchor[0]), 0, drawingPtg, 1, 2);
                    buffer.writeBytes(drawingPtg, 0, drawingPtg.length);
                }
            }

            // If the reader cannot step past this token, the position jumps to the end, so nLen
            // covers the rest and the loop ends.
            if (!rd.nextToken())
                rd.setPosition(rd.getEnd());

            int nLen = rd.getPosition() - nOff;

            if (!done)
                buffer.writeBytes(pData, nOff, nLen);
        }

        //Rebuild the whole formula.

        if (isFormula)
        {
            byte[] newData = null;
            int len = buffer.size();

            if (isBiff8)
            {
                // A 4-byte token length comes first. The int32 read just after the tokens gives
                // the count of trailing bytes, which are copied together with that int32. Example:
                // 20 token bytes and a trailing count of 6 give 4 + 20 + 4 + 6 = 34 bytes.
                len += 8;

                int temp = ByteConverter2.toInt32(pData, rd.getPosition());

                len += temp;
                newData = new byte[len];

                int offset = 0;

                System.arraycopy(ByteConverter2.getBytes(buffer.size()), 0, newData, offset, 4);

                offset += 4;
                System.arraycopy(buffer.buffer, 0, newData, offset, buffer.size());

                offset += buffer.size();
                System.arraycopy(pData, rd.getPosition(), newData, offset, temp + 4);
            }
            else
            {
                // Here a 2-byte length comes before the tokens, and everything from the reader
                // position to the end of pData follows them. Example: 20 token bytes and 5
                // remaining bytes give 2 + 20 + 5 = 27 bytes.
                len += 2;

                int temp = pData.length - rd.getPosition();
                newData = new byte[len + temp];

                int offset = 0;

                System.arraycopy(ByteConverter2.getBytes(buffer.size()), 0, newData, offset, 2);
                offset += 2;
                System.arraycopy(buffer.buffer, 0, newData, offset, buffer.size());
                offset += buffer.size();
                System.arraycopy(pData, rd.getPosition(), newData, offset, temp);
            }

            return newData;
        }
        else
        {
            // Without the -1 marker, only the rewritten tokens are returned, with no length
            // prefix.
            return buffer.toByteArray();
        }
    }


    /**
     * Dispatches on the format of the worksheet's workbook; pData and its range are passed through
     * as given.
     */
    static byte[] transformRecords(byte[] pData, int off, int plen, Worksheet worksheet)
    {
        if (worksheet.worksheets.getWorkbook().isBiff8())
        {
            return Biff8RecordHandler.transformRecords(pData, off, plen, worksheet);
        }
        else
        {
            return FormulaTokens.transformRecords(pData, off, plen, worksheet);
        }
    }

    /**
     * ws is read only for the format check, and the handler receives the other arguments.
     */
    static void writeDrawingRecord(WorksheetCollection ws, int row, int col, int rowCount,
                                   int colCount, int startRow, int startColumn, byte[] baseRecord, int pIdex, int record_id)
    {
        if (ws.getWorkbook().isBiff8())
        {
            Biff8RecordHandler.writeDrawingRecord(row, col, rowCount, colCount, startRow, startColumn, baseRecord, pIdex, record_id);
        }
        else
        {
            FormulaTokens.writeDrawingRecord(row, col, rowCount, colCount, startRow, startColumn, baseRecord, pIdex, record_id);
        }
    }


    /**
     * Forwards every argument to the handler for the workbook's format.
     */
    static void updateRecord(Worksheet ws, boolean firstFlag, int drawID, int startRow,
                             int startColumn, int totalRows, int totalColumns, int recordIndex, byte[] value)
    {
        if (ws.worksheets.getWorkbook().isBiff8())
        {
            Biff8RecordHandler.updateRecord(ws,
                    firstFlag,
                    drawID,
                    startRow,
                    startColumn,
                    totalRows,
                    totalColumns,
                    recordIndex,
                    value);
        }
        else
        {
            FormulaTokens.updateRecord(ws,
                    firstFlag,
                    drawID,
                    startRow,
                    startColumn,
                    totalRows,
                    totalColumns,
                    recordIndex,
                    value);
        }
    }

    static void updateRecordBlocks(Worksheet ws, boolean firstFlag, int drawID, int startRow, int startColumn,
                                   int totalRows, int totalColumns, int flag, int destArrayIndex, int srcRowIndex,
                                   int srcColumnIndex, int mode, byte[] value)
    {
        if (ws.worksheets.getWorkbook().isBiff8())
        {
            // value is handed to the handler inside a one-element array, the form its
            // updateRecordBlocks takes, and dest[0] is read back after the call.
            byte[][] dest = new byte[][] { value };

            Biff8RecordHandler.updateRecordBlocks(ws,
                    firstFlag,
                    drawID,
                    startRow,
                    startColumn,
                    totalRows,
                    totalColumns,
                    flag,
                    destArrayIndex,
                    srcRowIndex,
                    srcColumnIndex,
                    mode,
                    dest);
            value = dest[0];
        }
        else
        {
            byte[][] dest = new byte[][] { value };
            FormulaTokens.updateRecordBlocks(ws, firstFlag,
                    drawID,
                    startRow,
                    startColumn,
                    totalRows,
                    totalColumns,
                    flag,
                    destArrayIndex,
                    srcRowIndex,
                    srcColumnIndex,
                    mode,
                    dest);
            value = dest[0];
        }
    }

    /**
     * Forwards every argument to the handler for the workbook's format.
     */
    static void writeRecord(Worksheet ws, boolean firstFlag, int drawID, int startRow, int startColumn, int endRow, int endColumn,
                            int recordIndex, byte[] value)
    {
        if (ws.worksheets.getWorkbook().isBiff8())
        {
            Biff8RecordHandler.writeRecord(ws, firstFlag, drawID, startRow, startColumn, endRow, endColumn, recordIndex, value);
        }
        else
        {
            FormulaTokens.writeRecord(ws, firstFlag, drawID, startRow, startColumn, endRow, endColumn, recordIndex, value);
        }
    }

    /**
     * Returns whatever the chosen handler reports; both maps are passed through as given.
     */
    static boolean remapRecordIds(byte[] pData, int off, int plen, WorksheetCollection ws, HashMap xtis90, HashMap rcis90)
    {
        if (ws.getWorkbook().isBiff8())
        {
            return Biff8RecordHandler.remapRecordIds(pData, off, plen, ws, xtis90, rcis90);
        }
        else
        {
            return FormulaTokens.remapRecordIds(pData, off, plen, ws, xtis90, rcis90);
        }

    }

    /**
     * ws is used only to pick the handler and is not passed on.
     */
    static void clearRecordRange(byte[] pData, int off, int plen, int rw, int col, WorksheetCollection ws)
    {
        if (ws.getWorkbook().isBiff8())
        {
            Biff8RecordHandler.clearRecordRange(pData, off, plen, rw, col);
        }
        else
        {
            FormulaTokens.clearRecordRange(pData, off, plen, rw, col);
        }
    }

    /**
     * Forwards every argument to the handler for the workbook's format.
     */
    static void writeCellAreaRecord(CellArea area, int offset, int type, Worksheet ws, boolean moveDirection, byte[] formulaData, int formulaIndex, int formulaLength)
    {
        if (ws.worksheets.getWorkbook().isBiff8())
        {
            Biff8RecordHandler.writeCellAreaRecord(area, offset, type, ws, moveDirection, formulaData, formulaIndex, formulaLength);
        }
        else
        {
            FormulaTokens.writeCellAreaRecord(area, offset, type, ws, moveDirection, formulaData, formulaIndex, formulaLength);
        }
    }

    /**
     * Returns the bytes built by the handler for the workbook's format.
     */
    static byte[] buildRecord(Worksheet ws, boolean refAbs, int row, int column,
                              boolean refRelMode, int sRef, boolean isRel, int tokenId,
                              int dataLen, byte[] dataBuf)
    {
        if (ws.worksheets.getWorkbook().isBiff8())
        {
            return Biff8RecordHandler.buildRecord(ws, refAbs, row, column, refRelMode, sRef, isRel, tokenId, dataLen, dataBuf);
        }
        else
        {
            return FormulaTokens.buildRecord(ws, refAbs, row, column, refRelMode, sRef, isRel, tokenId, dataLen, dataBuf);
        }
    }

    /**
     * Tests bit 0x80 of the byte: tp = (byte) 0x90 returns true, and 0x4C returns false.
     */
    static boolean hasTopFlag(byte tp)
    {
        return (tp & 0xff & 0x80) != 0;
    }
    /**
     * Tests bit 0x40 of the byte: 0x4C returns true, and (byte) 0x90 returns false.
     */
    static boolean hasSecondFlag(byte tp)
    {
        return (tp & 0xff & 0x40) != 0;
    }
}
