/*
 * Builds a fixed 16-byte record from a SheetView: two constant leading bytes, a two-byte zoom at
 * offset 12 taken from zoomLevels[2] (or 100 when the array is null), and a flag byte at offset
 * 14.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class HeaderRecordWriter extends RecordBase2 {
    HeaderRecordWriter() {
        this.setType(2187);
    }

    void fillHeader(SheetView sheet) {
        this.setLengthInt(16);
        this.data = new byte[this.getLength()];
        data[0] = (byte) 139;
        data[1] = (byte) 8;
        // write zoom level
        if (sheet.zoomLevels != null) {
            System.arraycopy(ByteConverter2.getBytes(sheet.zoomLevels[2]),
                    0, data, 12, 2);
        } else {
            data[12] = (byte) 100;
        }

        // write flags
        data[14] = (byte) 64;
        // Flags start at 64; view mode 2 adds 1 and a visible sheet adds 2, so both together give
        // 67.
        if (sheet.getViewMode() == 2)
            data[14] |= 1;
        if (sheet.visible)
            data[14] |= 2;
    }
}
