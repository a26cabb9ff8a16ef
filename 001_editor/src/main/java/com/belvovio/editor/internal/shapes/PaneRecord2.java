/*
 * Builds the 10-byte payload of record type 0x41 from a pane. Horizontal split, vertical split,
 * top row and left column go into 2-byte fields at offsets 0, 2, 4 and 6, the active pane goes at
 * 8, and byte 9 stays zero. writePaneBytes and fillPaneBytes produce the same bytes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class PaneRecord2 extends RecordBase2 {
    PaneRecord2() {
        this.setType(0x41);
    }

    void writePaneBytes(PaneCollection pane) {
        this.setLengthInt(10);
        this.data = new byte[10];
        // Only the first two bytes of each converted value are copied.
        System.arraycopy(ByteConverter2.getBytes(pane.getHorizontalSplit()), 0, this.data, 0, 2);
        System.arraycopy(ByteConverter2.getBytes(pane.getVerticalSplit()), 0, this.data, 2, 2);
        System.arraycopy(ByteConverter2.getBytes(pane.getTopRow()), 0, this.data, 4, 2);
        System.arraycopy(ByteConverter2.getBytes(pane.getLeftColumn()), 0, this.data, 6, 2);
        this.data[8] = pane.getActivePane();
    }

    void fillPaneBytes(PaneCollection pane) {
        this.setLengthInt(10);
        this.data = new byte[10];
        System.arraycopy(ByteConverter2.getBytes(pane.getHorizontalSplit()), 0, this.data, 0, 2);
        System.arraycopy(ByteConverter2.getBytes(pane.getVerticalSplit()), 0, this.data, 2, 2);
        System.arraycopy(ByteConverter2.getBytes(pane.getTopRow()), 0, this.data, 4, 2);
        System.arraycopy(ByteConverter2.getBytes(pane.getLeftColumn()), 0, this.data, 6, 2);
        this.data[8] = pane.getActivePane();
    }
}
