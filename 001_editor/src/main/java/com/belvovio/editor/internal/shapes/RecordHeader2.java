/*
 * Packs one row's settings into a fixed 25-byte record, reading the row from the tree and filling
 * the remaining slots with three caller-supplied integers.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class RecordHeader2 extends BaseRecord {
    RecordHeader2() {
        this.recordId = 0;
    }

    /**
     * Each call replaces data with a fresh buffer; bytes 10 and 12 are never written, so they stay
     * zero.
     */
    void writeHeader(AbstractTreeMap tree, int i, int i2, int i3) {
        this.data = new byte[25];
        RowFormat rowFormat = tree.getBits(new RowFormat(), 15);
        System.arraycopy(ByteConverter2.getBytes(rowFormat.rowIndex), 0, this.data, 0, 4);
        System.arraycopy(ByteConverter2.getBytes(i3), 0, this.data, 4, 4);
        // Only the first two bytes of the converted height are kept.
        System.arraycopy(ByteConverter2.getBytes(rowFormat.height), 0, this.data, 8, 2);
        // level in the low bits, row flags above it
        byte level = rowFormat.getLevel();
        if (rowFormat.hasBit10()) {
            level = (byte) (level | 8);
        }
        if (rowFormat.hasBit20()) {
            level = (byte) (level | 16);
        }
        // Unlike the other flags, 0x20 marks a height that is not matched.
        if (!rowFormat.isHeightMatched()) {
            level = (byte) (level | 0x20);
        }
        if (rowFormat.hasBit80()) {
            level = (byte) (level | 0x40);
        }
        this.data[11] = level;
        System.arraycopy(ByteConverter2.getBytes(1), 0, this.data, 13, 4);
        System.arraycopy(ByteConverter2.getBytes(i), 0, this.data, 17, 4);
        System.arraycopy(ByteConverter2.getBytes(i2), 0, this.data, 21, 4);
    }
}
