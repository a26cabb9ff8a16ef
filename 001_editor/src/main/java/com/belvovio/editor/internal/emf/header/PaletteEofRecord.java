/*
 * Reads and writes the end-of-file record, which can carry an optional palette and ends with a
 * size field. A trailing size of zero is accepted with no palette; otherwise that size must equal
 * the payload length plus 8. The palette offset counts from the record start, 8 bytes before the
 * payload, and every entry must lie between the header fields and the trailing size. write lays
 * out the count, the offset, the colors and the total size in the same order.
 */
package com.belvovio.editor.internal.emf.header;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

import java.awt.Color;
import java.io.IOException;

public final class PaletteEofRecord extends Record {
    Color[] palette;

    @Override
    public void read(byte[] data, int offset, int len) throws MetafileException, IOException {
        int nsize = ByteUtil.readInt(data, offset + len - 4);
        if (nsize == 0) {
            return; // a zero trailing size is allowed
        }

        // The trailing field counts the whole record including its 8 leading bytes, e.g. len 12
        // requires 20.
        if (nsize - 8 != len) {
            throw new IOException("Error in EMREOF record");
        }

        int recordStart = offset - 8;
        nsize = 0;
        int nPalEntries = ByteUtil.readInt(data, offset);
        offset += 4;
        int offPalEntries = ByteUtil.readInt(data, offset) + recordStart;
        offset += 4;
        if (nPalEntries > 0) {
            // The entries may not start inside the two header ints or run into the final 4-byte
            // size field.
            if (offPalEntries < offset || offPalEntries + nPalEntries * 4 > offset + len - 4) {
                throw new IOException("Error reading palette");
            }

            palette = new Color[nPalEntries];
            while (nsize < nPalEntries) {
                palette[nsize] = ByteUtil.readColor(data, offPalEntries);
                nsize++;
                offPalEntries += 4;
            }
        }
    }

    @Override
    public int getDeclaredSize() {
        return 14;
    }

    @Override
    public int getSize() {
        // Count, offset and trailing size take three ints, plus one int per color; e.g. 2 colors
        // give 20, and adding the 8 leading bytes gives the 28 that write puts in the trailing
        // field.
        return (3 + (palette != null ? palette.length : 0)) * 4;
    }

    @Override
    public int write(byte[] buffer, int offset) {
        int recordStart = offset - 8;
        int nPalEntries = (palette != null) ? palette.length : 0;

        ByteUtil.writeInt(buffer, offset, nPalEntries);
        offset += 4;
        // Here offset is recordStart + 12, so the value is 16, pointing just past this field where
        // the colors begin.
        ByteUtil.writeInt(buffer, offset, (nPalEntries > 0) ? offset - recordStart + 4 : 0);
        offset += 4;
        for (int i = 0; i < nPalEntries; i++) {
            ByteUtil.writeColor(buffer, offset, palette[i]);
            offset += 4;
        }

        // The total record length including this field; e.g. with 2 colors offset is recordStart +
        // 24 and 28 is written.
        ByteUtil.writeInt(buffer, offset, offset - recordStart + 4);
        offset += 4;

        return offset;
    }

}
