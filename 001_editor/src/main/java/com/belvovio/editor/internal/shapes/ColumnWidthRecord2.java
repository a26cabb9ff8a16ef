/*
 * Builds a 12-byte record with id 0x1e5 from the worksheet's default column width, a padding value
 * and some cell settings. Bytes 0-3 hold the encoded width, 4-5 the whole width, 6-7 a(), 8 the
 * flags, and 10-11 p() and o().
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class ColumnWidthRecord2 extends BaseRecord {
    ColumnWidthRecord2(Worksheet worksheet) {
        recordId = 0x1e5;
        data = new byte[12];
        double width = worksheet.getCells().getColumns().b();
        int xfIndex = com.belvovio.editor.internal.shapes.ColumnWidthUtils.getDefaultPadding(worksheet.d);
        int encodedWidth;
        // Above 1, padding is added once after scaling by 256: with width 8.43 and padding 5,
        // floor(2158.08 + 5.5) = 2163. At or below 1, padding scales with the width: width 0.5
        // gives floor(0.5 * 261 + 0.5) = 131.
        if (width > 1)
            encodedWidth = (int) Math.floor(width * 256 + xfIndex + 0.5) & 0xffff;
        else
            encodedWidth = (int) Math.floor(width * (256 + xfIndex) + 0.5) & 0xffff;
        System.arraycopy(ByteConverter2.toBytes(encodedWidth), 0, data, 0, 4);
        System.arraycopy(ByteConverter2.toBytes((int) width), 0, data, 4, 2);
        System.arraycopy(ByteConverter2.toBytes(worksheet.getCells().a()), 0, data, 6, 2);
        byte flags = 0;
        // Flag bit 0x2 is set only when a() returns zero.
        if (worksheet.getCells().a() == 0)
            flags |= 0x2;
        data[8] = flags;
        data[10] = worksheet.getCells().p();
        data[11] = worksheet.getCells().o();
    }

}
