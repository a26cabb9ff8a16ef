/*
 * Builds the 20-byte payload of a page-break record with id 396 for either a horizontal or a
 * vertical break; each fill call replaces the whole data array.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class PageBreakRecord extends BaseRecord {
    PageBreakRecord() {
        this.recordId = 396;
    }

    void fillHorizontal(HorizontalPageBreak horizontalPageBreak) {
        // Bytes 0 to 3 hold the break row, 4 to 7 the first column and 8 to 11 the last column,
        // each converted by ByteConverter2; byte 12 is set to 1 and bytes 13 to 19 stay zero.
        this.data = new byte[20];
        System.arraycopy(ByteConverter2.getBytes(horizontalPageBreak.getRow()), 0, this.data, 0, 4);
        System.arraycopy(ByteConverter2.getBytes(horizontalPageBreak.getStartColumn()), 0, this.data, 4, 4);
        System.arraycopy(ByteConverter2.getBytes(horizontalPageBreak.getEndColumn()), 0, this.data, 8, 4);
        this.data[12] = 1;
    }

    void fillVertical(VerticalPageBreak verticalPageBreak) {
        // Uses the same layout as the horizontal case with the roles turned: the column comes
        // first, then the start and end rows.
        this.data = new byte[20];
        System.arraycopy(ByteConverter2.getBytes(verticalPageBreak.getColumn()), 0, this.data, 0, 4);
        System.arraycopy(ByteConverter2.getBytes(verticalPageBreak.getStartRow()), 0, this.data, 4, 4);
        System.arraycopy(ByteConverter2.getBytes(verticalPageBreak.getEndRow()), 0, this.data, 8, 4);
        this.data[12] = 1;
    }
}
