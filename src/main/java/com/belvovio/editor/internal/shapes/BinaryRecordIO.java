/*
 * Static helpers that read and write fixed binary layouts in byte arrays: length-prefixed strings
 * of two-byte characters, cell areas stored as four 32-bit integers (16 bytes), eight-byte dates,
 * nested byte blocks, and font runs over a text. Readers that must report how far they read take
 * an int[1] cursor, read its value and write the advanced position back; the others take the
 * offset by value. Writers copy into an array the caller supplies at a given offset and never grow
 * it, so the caller must size the buffer. writeString and writeNullableString return the offset
 * after what they wrote.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.c.WorksheetCollection;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Binary Record IO.
 */
class BinaryRecordIO {

    /**
     * Layout at pos is one flag byte and a string read by readString. If flag bit 0x01 is set, an
     * Int32 count follows, then that many four-byte entries, each a UInt16 start offset into the
     * text and a UInt16 font index.
     */
    static void applyFontRuns(WorksheetCollection cells, HashMap escherFontMap, FontSettingCollection fontRuns, byte[] dataB, int pos) throws Exception {
        byte formatFlags = dataB[pos++];
        boolean hasFonts = (formatFlags & 0x01) != 0;
        boolean hasFmtList = (formatFlags & 0x02) != 0;

        // readString moves an int[1] cursor, so pos is passed in through it and taken back out
        // after the call.
        int[] posOut = new int[1];
        posOut[0] = pos;
        fontRuns.text = readString(dataB, posOut);
        pos = posOut[0];

        int format = 0;
        int font = 0;
        int redirection = 0;

        if (hasFonts) {
            int fonts = ByteConverter2.toInt32(dataB, pos);
            pos += 4;
            for (int j = 0; j < fonts; ++j) {
                format = (int) ByteConverter2.toUInt16(dataB, pos) & 0xFFFF;
                int format2 = -1;
                // A run ends where the next entry starts, read from the start field four bytes
                // ahead. Only when that would be exactly the end of the array does the run end at
                // the text length. With starts 0 and 5, a 12-character text and the second entry
                // ending the data, the runs cover 0..5 and 5..12.
                if ((pos + 4) != dataB.length)
                    format2 = (int) ByteConverter2.toUInt16(dataB, pos + 4) & 0xFFFF;
                else
                    format2 = fontRuns.getText().length();

                FontSetting fontSpan = fontRuns.getRun(format, format2 - format);

                font = (int) ByteConverter2.toUInt16(dataB, pos + 2) & 0xFFFF;
                // A font index not below the map's size is skipped, so that run keeps the font
                // getRun gave it. Otherwise the index is mapped to a workbook font, whose settings
                // are copied into the run.
                if (font < escherFontMap.size()) {
                    redirection = (int) escherFontMap.get(font);
                    fontSpan.getFont().copyFrom(cells.getFonts().get(redirection), null);
                }

                // Each entry consumes only four bytes, so the next iteration reads the start that
                // the previous entry used as its end.
                pos += 4;
            }
        }
    }

    /**
     * Read several byte arrays and return its values into a matrix of bytes.
     */
    static byte[][] readByteArrays(byte[] dataB, int[] posOut) {
        int pos = posOut[0];
        int number = ByteConverter2.toInt32(dataB, pos);
        pos += 4;
        posOut[0] = pos;

        // A count below one returns null, but the cursor has already moved past the count.
        if (number < 1)
            return null;

        byte[][] arrays = new byte[number][];

        for (int i = 0; i < number; i++) {
            // Each entry is read through readBlock, which advances the shared cursor. An entry
            // whose first length is below one is stored as null.
            arrays[i] = readBlock(dataB, posOut);
        }

        return arrays;
    }

    /**
     * Read an array of byte data and get a block of bytes. There is a prefix Int32 value.
     */
    static byte[] readBlock(byte[] dataB, int[] posOut) {
        int pos = posOut[0];
        // The four bytes before the length-prefixed block are skipped unread, and the cursor moves
        // past them even if readPrefixedBlock then returns null.
        pos += 4;
        posOut[0] = pos;

        return readPrefixedBlock(dataB, posOut);
    }

    /**
     * Read an array of byte with length prefix
     */
    static byte[] readPrefixedBlock(byte[] data, int[] posOut) {
        int pos = posOut[0];
        int len1 = ByteConverter2.toInt32(data, pos);

        // A first length below one returns null without moving the cursor, whatever the second
        // length is.
        if (len1 < 1)
            return null;

        int len2 = ByteConverter2.toInt32(data, (pos + 4));
        // The input holds len1, then len2, then the two payloads, and the copies reorder this to
        // len1, payload 1, len2, payload 2. With len1 = 3 and len2 = 2, input L1 L2 aaa bb becomes
        // L1 aaa L2 bb, which is 13 bytes, and the cursor moves 13.
        byte[] arrayData = new byte[8 + len1 + len2];

        ArrayHelper2.copy(data, pos, arrayData, 0, 4);
        ArrayHelper2.copy(data, pos + 8, arrayData, 4, len1);

        ArrayHelper2.copy(data, pos + 4, arrayData, len1 + 4, 4);
        pos += 8 + len1;
        ArrayHelper2.copy(data, pos, arrayData, len1 + 8, len2);

        pos += len2;
        posOut[0] = pos;
        return arrayData;
    }

    static CellArea readCellArea(byte[] dataB, int pos) {
        CellArea rang = new CellArea();
        rang.StartRow = ByteConverter2.toInt32(dataB, pos);
        rang.EndRow = ByteConverter2.toInt32(dataB, pos + 4);
        // Columns keep only their low 14 bits (0 to 16383), while rows are taken whole.
        rang.StartColumn = ByteConverter2.toInt32(dataB, pos + 8) & 0x3fff;
        rang.EndColumn = ByteConverter2.toInt32(dataB, pos + 12) & 0x3fff;

        return rang;
    }

    /**
     * Read a list of Cell area.
     */
    static ArrayList readCellAreaList(byte[] dataB, int pos) {
        int count = ByteConverter2.toInt32(dataB, pos);
        ArrayList cellRanges = new ArrayList();
        pos += 4;

        // Each area is 16 bytes. The loop stops after count areas or once pos reaches the array
        // end, so a negative count gives an empty list.
        for (int i = 0; i < count && pos < dataB.length; i++, pos += 16) {
            CellArea rang = new CellArea();
            rang.StartRow = ByteConverter2.toInt32(dataB, pos);
            rang.EndRow = ByteConverter2.toInt32(dataB, pos + 4);
            rang.StartColumn = ByteConverter2.toInt32(dataB, pos + 8) & 0x3fff;
            rang.EndColumn = ByteConverter2.toInt32(dataB, pos + 12) & 0x3fff;

            ListUtil.add(cellRanges, rang);
        }
        return cellRanges;
    }

    /**
     * Read a cell area collection.
     */
    static CellAreaCollection readCellAreaCollection(byte[] dataB, int pos) {
        int count = ByteConverter2.toInt32(dataB, pos);
        // A count of -1, which the writers store when there are no areas, reads back as an empty
        // collection.
        CellAreaCollection cellRanges = new CellAreaCollection(count + 4);
        pos += 4;

        for (int i = 0; i < count && pos < dataB.length; i++, pos += 16) {
            CellArea rang = new CellArea();
            rang.StartRow = ByteConverter2.toInt32(dataB, pos);
            rang.EndRow = ByteConverter2.toInt32(dataB, pos + 4);
            rang.StartColumn = ByteConverter2.toInt32(dataB, pos + 8) & 0x3fff;
            rang.EndColumn = ByteConverter2.toInt32(dataB, pos + 12) & 0x3fff;

            cellRanges.add(rang);
        }
        return cellRanges;
    }

    /**
     * Stores a list of cell area.
     */
    static void writeCellAreaList(ArrayList cellRanges, byte[] data, int pos) {
        // Null and empty both write only a count of -1, which the readers' loops turn into no
        // areas. Otherwise 4 + 16 bytes per area must fit from pos.
        if (cellRanges == null || cellRanges.size() == 0)
            System.arraycopy(ByteConverter2.getBytes(-1), 0, data, pos, 4);
        else {
            System.arraycopy(ByteConverter2.getBytes(cellRanges.size()), 0, data, pos, 4);
            pos += 4;

            for (int i = 0; i < cellRanges.size(); i++) {
                CellArea range = (CellArea) cellRanges.get(i);
                // Columns are written as they are, without the 0x3fff mask that the readers apply.
                System.arraycopy(ByteConverter2.getBytes(range.StartRow), 0, data, pos, 4);
                System.arraycopy(ByteConverter2.getBytes(range.EndRow), 0, data, pos + 4, 4);
                System.arraycopy(ByteConverter2.getBytes(range.StartColumn), 0, data, pos + 8, 4);
                System.arraycopy(ByteConverter2.getBytes(range.EndColumn), 0, data, pos + 12, 4);
                pos += 16;
            }
        }
    }

    /**
     * Save a collection of CellArea.
     */
    static void writeCellAreas(CellAreaCollection cellRanges, byte[] data, int pos) {
        // Uses the same layout as writeCellAreaList, but takes its areas from a
        // CellAreaCollection.
        if (cellRanges == null || cellRanges.getCount() == 0)
            System.arraycopy(ByteConverter2.getBytes(-1), 0, data, pos, 4);
        else {
            System.arraycopy(ByteConverter2.getBytes(cellRanges.getCount()), 0, data, pos, 4);
            pos += 4;

            for (int i = 0; i < cellRanges.getCount(); i++) {
                CellArea range = cellRanges.get(i);
                System.arraycopy(ByteConverter2.getBytes(range.StartRow), 0, data, pos, 4);
                System.arraycopy(ByteConverter2.getBytes(range.EndRow), 0, data, pos + 4, 4);
                System.arraycopy(ByteConverter2.getBytes(range.StartColumn), 0, data, pos + 8, 4);
                System.arraycopy(ByteConverter2.getBytes(range.EndColumn), 0, data, pos + 12, 4);
                pos += 16;
            }
        }
    }

    /**
     * Write an instance of CellArea.
     */
    static void writeCellArea(CellArea range, byte[] data, int pos) {
        // Writes the 16-byte layout that readCellArea reads, with no count prefix.
        System.arraycopy(ByteConverter2.getBytes(range.StartRow), 0, data, pos, 4);
        System.arraycopy(ByteConverter2.getBytes(range.EndRow), 0, data, pos + 4, 4);
        System.arraycopy(ByteConverter2.getBytes(range.StartColumn), 0, data, pos + 8, 4);
        System.arraycopy(ByteConverter2.getBytes(range.EndColumn), 0, data, pos + 12, 4);
    }

    static String readString(byte[] dataB, int[] posOut) throws Exception {
        // At or past the array end the result is null and the cursor is left unchanged.
        if (posOut[0] >= dataB.length)
            return null;

        int num = ByteConverter2.toInt32(dataB, posOut[0]);
        posOut[0] += 4;

        // A negative count returns null after the cursor has moved past the count, and zero
        // returns an empty string.
        if (num < 0)
            return null;

        if (num == 0)
            return "";

        // The count is in two-byte characters, and a byte length that runs past the data is
        // clamped to what remains. A count of 10 with 12 bytes left decodes 12 bytes, 6
        // characters, and moves the cursor 12.
        num *= 2;
        if (posOut[0] + num > dataB.length)
            num = dataB.length - posOut[0];

        String str = Encoding.getUnicode().getString(dataB, posOut[0], num);
        posOut[0] += num;
        return str;
    }

    static DateTime readDateTime(byte[] dataB, int startPos) throws Exception {
        // This default is always replaced by one of the two branches below.
        DateTime newDate = new DateTime(1900, 1, 1);
        int year = ((int) ByteConverter2.toUInt16(dataB, startPos + 0) & 0xFFFF);
        int month = ((int) ByteConverter2.toUInt16(dataB, startPos + 2) & 0xFFFF);

        // A zero day byte gives the first of the month and ignores the time bytes. Otherwise bytes
        // 4 to 7 give day, hour, minute and second, each from 0 to 255.
        if ((int) (dataB[4 + startPos]) == 0)
            newDate = new DateTime(year, month, 1);
        else {
            int day = ((int) dataB[4 + startPos] & 0xFF);
            int hour = ((int) dataB[5 + startPos] & 0xFF);
            int minute = ((int) dataB[6 + startPos] & 0xFF);
            int second = ((int) dataB[7 + startPos] & 0xFF);

            newDate = new DateTime(year, month, day, hour, minute, second);
        }

        return newDate;
    }

    static int writeString(byte[] data, int pos, String str) throws Exception {
        // Null and empty both write a zero count, so readString returns an empty string for
        // either.
        if (StringHelper.isNullOrEmpty(str)) {
            for (int i = 0; i < 4; i++)
                data[pos++] = 0;
        } else {
            // The count is str.length() in UTF-16 units, while the bytes written are whatever the
            // encoder returns. The readers take the count as two-byte characters.
            System.arraycopy(ByteConverter2.getBytes(str.length()), 0, data, pos, 4);
            pos += 4;
            byte[] bytes = Encoding.getUnicode().getBytes(str);
            System.arraycopy(bytes, 0, data, pos, bytes.length);
            pos += bytes.length;
        }

        return pos;
    }

    static int writeNullableString(byte[] data, int pos, String str) throws Exception {
        // Null writes four 0xFF bytes, which an Int32 read sees as -1, so readString returns null.
        // This keeps null distinct from the empty string through a round trip.
        if (str == null) {
            for (int i = 0; i < 4; i++)
                data[pos++] = (byte) 0xff;
        } else if (str.length() == 0) {
            for (int i = 0; i < 4; i++)
                data[pos++] = 0;
        } else {
            System.arraycopy(ByteConverter2.getBytes(str.length()), 0, data, pos, 4);
            pos += 4;
            byte[] bytes = Encoding.getUnicode().getBytes(str);
            System.arraycopy(bytes, 0, data, pos, bytes.length);
            pos += bytes.length;
        }

        return pos;
    }

    static String readUnicodeString(byte[] dataB, int pos) throws Exception {
        int num = ByteConverter2.toInt32(dataB, pos);
        pos += 4;

        if (num < 0)
            return null;

        if (num == 0)
            return "";

        num = num << 1;

        // Unlike readString, data that runs past the end gives an empty string rather than a
        // truncated one.
        if (pos + num <= dataB.length)
            return Encoding.getUnicode().getString(dataB, pos, num);

        return "";
    }

    static String readOptionalString(byte[] dataB, int pos, boolean checkBoundary) {
        int count = ByteConverter2.toInt32(dataB, pos);
        pos += 4;

        if (count < 0)
            return null;

        if (count == 0)
            return "";

        // Bounds are checked only when checkBoundary is set, and an overrun then gives null rather
        // than an empty string.
        if (checkBoundary && pos + count * 2 > dataB.length)
            return null;

        return Encoding.getUnicode().getString(dataB, pos, count * 2);
    }

    static String readShortString(byte[] dataB, int pos) throws Exception {
        // The count here is a 16-bit value, and no bounds check is made before decoding.
        int num = ByteConverter2.toInt16(dataB, pos);
        pos += 2;

        if (num < 0)
            return null;

        if (num == 0)
            return "";

        return Encoding.getUnicode().getString(dataB, pos, num * 2);
    }
}
