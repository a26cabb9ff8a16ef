/*
 * Fills an 18-byte record body for one column: two index fields, a scaled width, a style index and
 * option flags.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.ShortWriter;

class ColumnInfoRecord extends BaseRecord {
    ColumnInfoRecord() {
        this.recordId = 60;
    }

    void writeColumnInfo(Column column, int index, int badXfMode, int xfIndex) {
        this.data = new byte[18];
        ShortWriter.writeInt(this.data, 0, column.getIndex());
        ShortWriter.writeInt(this.data, 4, index);
        // Widths of 1 or more give width*256 + badXfMode, and smaller ones give width*(256 +
        // badXfMode). Both round by adding 0.5 and truncating. For example, 8.5 with badXfMode 0
        // gives 2176.
        ShortWriter.writeInt(this.data, 8, column.getWidth() >= 1.0D ? (int) (column.getWidth() * 256.0D + (double) badXfMode + 0.5D) : (int) (column.getWidth() * (256.0D + (double) badXfMode) + 0.5D));
        ShortWriter.writeInt(this.data, 12, xfIndex);
        short options = 0;
        if (column.isHidden()) {
            options = (short) (options | 1);
        }

        // The low byte of the outline level goes into the high byte, so level 2 adds 512. Hidden
        // adds 1, collapsed adds 4096, and 2 is always set.
        if ((column.getOutlineLevel() & 255) > 0) {
            options = (short) (options | (column.getOutlineLevel() & 255) << 8);
        }

        if (column.isCollapsed()) {
            options = (short) (options | 4096);
        }

        options = (short) (options | 2);
        ShortWriter.writeShort(this.data, 16, options);
    }
}
