/*
 * Builds record 652 with a 24-byte payload from a PageSetup. Bytes 0-15 hold paper size, scale,
 * resolution and copies when printer settings exist, bytes 16-17 an explicit first page number,
 * bytes 18-19 a flag word, and bytes 20-23 are filled with 0xFF.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class PageSetupRecord extends BaseRecord {
    PageSetupRecord(PageSetup pageSetup) {
        this.recordId = 652;
        this.data = new byte[24];
        int flags = 0;
        if (pageSetup.hasPrinterSettings()) {
            if (pageSetup.getOrientation() == 0) {
                flags |= 1;
            }
            System.arraycopy(ByteConverter2.getBytes(pageSetup.getPaperSizeCode()), 0, this.data, 0, 4);
            System.arraycopy(ByteConverter2.getBytes(pageSetup.getScaleValue()), 0, this.data, 4, 4);
            System.arraycopy(ByteConverter2.getBytes(pageSetup.getPrintResolution()), 0, this.data, 8, 4);
            System.arraycopy(ByteConverter2.getBytes(pageSetup.getPrintCopies()), 0, this.data, 12, 4);
        } else {
            // Flag bits are 1 for orientation 0, 2 without printer settings, 4 black and white, 16
            // explicit first page number and 32 draft; printer settings with orientation 0 and
            // draft give 33.
            flags |= 2;
        }
        if (!pageSetup.isAutoFirstPageNumber()) {
            System.arraycopy(ByteConverter2.getBytes(pageSetup.getFirstPageNumber()), 0, this.data, 16, 2);
            flags |= 16;
        }
        if (pageSetup.getBlackAndWhite()) {
            flags |= 4;
        }
        if (pageSetup.getPrintDraft()) {
            flags |= 32;
        }
        System.arraycopy(ByteConverter2.getBytes(flags), 0, this.data, 18, 2);
        System.arraycopy(new byte[]{-1, -1, -1, -1}, 0, this.data, 20, 4);
    }
}
