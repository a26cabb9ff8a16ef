/*
 * Encodes an anchored cell link as a 33-byte record of type 428: the cell area from offset 0, an
 * anchor position at 16, an optional end position at 24, and a flag byte at 32.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class ViewOptionsRecord extends BaseRecord {
    ViewOptionsRecord(CellAnchoredLink object) {
        this.recordId = 428;
        this.data = new byte[33];
        BinaryRecordIO.writeCellArea(object.getArea(), this.data, 0);
        int index2 = 0 + 16;
        int row = object.startRow;
        int column = object.startColumn;
        // The end cell replaces the start as anchor only when the start is not relative and the
        // end is anchored. The end position at 24 is filled only for a relative start and
        // otherwise stays zero.
        if (!object.isRelativeStart() && object.isEndAnchored()) {
            row = object.endRow;
            column = object.endColumn;
        }
        System.arraycopy(ByteConverter2.toBytes(row), 0, this.data, index2, 4);
        System.arraycopy(ByteConverter2.toBytes(column), 0, this.data, index2 + 4, 4);
        int index3 = index2 + 8;
        if (object.isRelativeStart()) {
            System.arraycopy(ByteConverter2.toBytes(object.endRow), 0, this.data, index3, 4);
            System.arraycopy(ByteConverter2.toBytes(object.endColumn), 0, this.data, index3 + 4, 4);
        }
        int index4 = index3 + 8;
        // Flag bits are 1 for start anchored, 2 for relative start, 4 for printable, 8 for
        // auto-fit and 16 for locked; for example, a start-anchored, locked link gives 17.
        byte flags = 0;
        if (object.isStartAnchored()) {
            flags = (byte) (0 | 1);
        }
        if (object.isRelativeStart()) {
            flags = (byte) (flags | 2);
        }
        if (object.isPrintable()) {
            flags = (byte) (flags | 4);
        }
        if (object.isAutoFit()) {
            flags = (byte) (flags | 8);
        }
        if (object.isLocked()) {
            flags = (byte) (flags | 16);
        }
        this.data[index4] = flags;
    }
}
