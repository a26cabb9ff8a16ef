/*
 * Parses one cell record from a byte buffer into the row's existing Cell, reading optional
 * sections in a fixed order chosen by bits of the style word.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.codec.ByteConverter2;

class CellRecordReader4 extends CellRecordReader2 {
    CellRecordReader4(SheetReader sheet) {
        super(sheet);
    }

    @Override
    Cell createCell(byte[] buffer, int start, int stop, Row row, int column) throws Exception {
        lastRecordKey = -1;
        int i = start;
        Cell cell = row.get(column);
        byte typeCode = buffer[i + 1];
        i += 4;
        int styleInfo = ByteConverter2.readInt(buffer, i);
        i += 4;
        // The typed value's position is fixed up front, 4 bytes per unit that
        // ArgumentChecker.sizeOf reports for the low 16 bits of the style word, because it may be
        // read after sections of varying size.
        int recOffset = i + 4 * ArgumentChecker.sizeOf(styleInfo & 0xffff);
        boolean minimal = (styleInfo & 512) != 0;
        i += 4;
        if ((styleInfo & 2) != 0) {
            i = applyStyle(buffer, i, cell, 0);
        }
        if ((styleInfo & 128) != 0) {
            i = applyStyle(buffer, i, cell, 1);
        }
        if ((styleInfo & 3072) != 0) {
            i += 8;
        }
        // Mask 624 includes bit 512, so a minimal record also goes through applyNamedStyle; bits
        // 1024 and 2048 only skip 8 bytes.
        if ((styleInfo & 624) != 0) {
            i = applyNamedStyle(buffer, i, cell);
        }
        if ((styleInfo & 264) != 0) {
            i = applyBinaryValue(buffer, i, cell);
        }
        if (minimal) {
            recOffset -= 4;
            i = applyTypedValue(buffer, i, cell, typeCode);
        }
        if ((styleInfo & 4096) != 0) {
            i = applyHyperlink(buffer, i, cell);
        }
        if ((styleInfo & 8192) != 0) {
            i = applyComputedValue(buffer, i, cell);
        }
        if ((styleInfo & 4) != 0 && !minimal) {
            i = applyTypedValue(buffer, recOffset, cell, typeCode);
        }
        // lastRecordKey was reset to -1 at the start, so the trailing named style is applied only
        // when this record's parsing set a key and exactly 3 bytes remain.
        if (lastRecordKey != -1 && i + 3 == stop) {
            applyNamedStyle(buffer, i, cell);
        }
        return cell;
    }

}
