/*
 * Builds a binary cell record whose id and body layout depend on the location's value type. The
 * first 8 bytes hold row and column, then the type-specific value, then a 2-byte flag area. The
 * variant bytes come last, either copied as they are or rebuilt into a fixed 17-byte form for
 * shared or array locations.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

class VariantRecordWriter extends BaseRecord {

    void writeRecord(InputStreamSource stream, int row, int column, CellLocation location) throws Exception {
        int variantOffset = 0;
        int variantSize = 0;
        boolean isLong = false;

        // The long form always reserves 17 bytes, whatever length the stored bytes have.
        if (location.isShared() || location.isArray(false)) {
            isLong = true;
            variantSize = 17;
        } else {
            variantSize = location.bytes.length;
        }

        // Each buffer size is 8 header bytes, plus the value, plus 2 flag bytes, plus variantSize.
        // For a number that is 8+8+2 = 18; for a boolean or byte it is 8+1+2 = 11.
        switch (location.type) {
            case 0:
                recordId = 8;
                data = new byte[14 + variantSize];
                // variantOffset comes from the string writer, so the flag area follows wherever
                // the encoded string ends.
                variantOffset = BinaryRecordIO.writeString(data, 8, "");
                break;
            case 1:
                recordId = 9;
                data = new byte[18 + variantSize];
                double value = (Double) location.value;
                ShortWriter.writeDouble(data, 8, value);
                variantOffset = 16;
                break;
            case 2:
                recordId = 10;
                data = new byte[11 + variantSize];
                if ((Boolean) location.value) {
                    data[8] = 1;
                }
                variantOffset = 9;
                break;
            case 3:
                recordId = 11;
                data = new byte[11 + variantSize];
                data[8] = (Byte) location.value;
                variantOffset = 9;
                break;
            case 4:
                recordId = 8;
                // The size allows two bytes per character of the string.
                data = new byte[14 + ((String) location.value).length() * 2 + variantSize];
                variantOffset = BinaryRecordIO.writeString(data, 8, (String) location.value);
                break;
            case 6:
                recordId = 9;
                data = new byte[18 + variantSize];
                // The integer is converted to a double and stored with the same record id and
                // layout as case 1.
                value = DecimalCodec.decodeDouble((Integer) location.value);
                ShortWriter.writeDouble(data, 8, value);
                variantOffset = 16;
                break;
        }

        // row and column
        ShortWriter.writeInt(data, 0, row);
        ShortWriter.writeInt(data, 4, column);

        // Only the first flag byte is set; the second stays zero.
        if (location.isFlagged())
        {
            data[variantOffset] = 2;
        }

        // The variant bytes start right after the 2-byte flag area.
        variantOffset += 2;

        if (isLong) {
            // fixed 17-byte form built from parts of the stored bytes
            data[variantOffset] = 5;
            // Layout: byte 0 is 5, byte 4 is 1, bytes 5–8 are source bytes 5–8, byte 9 is 4, and
            // bytes 10–11 are source bytes 9–10. The rest stays zero, and the source must hold at
            // least 11 bytes.
            int padding = 4;
            data[variantOffset + padding] = 1;
            System.arraycopy(location.bytes, 5, data, variantOffset + 1 + padding, 4);

            data[variantOffset + 1 + padding + 4] = 0x04;
            System.arraycopy(location.bytes, 9, data, variantOffset + 1 + padding + 4 + 4, 2);
        } else {
            System.arraycopy(location.bytes, 0, data, variantOffset, location.bytes.length);
        }
    }
}
