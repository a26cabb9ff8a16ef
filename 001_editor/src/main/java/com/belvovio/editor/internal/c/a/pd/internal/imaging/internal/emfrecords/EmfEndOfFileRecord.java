/*
 * Reads and writes the end-of-file record. Its payload is a palette entry count, the palette
 * offset from the record start, the palette colors, and a final int holding the whole record size
 * including its 8-byte header. read checks that trailing size first and loads the palette only
 * when the count is positive. write computes both offsets from a start point 8 bytes before the
 * payload.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.awt.Color;
import java.io.IOException;

public final class EmfEndOfFileRecord extends Record {
    Color[] palette;

    @Override
    public void read(byte[] data, int startIndex, int recordSize) throws ImageFormatException, IOException {
        int last = BinaryIO.readInt(data, startIndex + (recordSize - 4));
        // A trailing zero skips every other check and leaves palette null.
        if (last == 0) {
            return;
        }

        // The trailing value includes the 8-byte header, which recordSize does not.
        if (last - 8 != recordSize) {
            throw new IOException("Error in EMREOF record");
        }

        int start = startIndex - 8;
        int n = BinaryIO.readInt(data, startIndex);
        startIndex += 4;
        int paletteOffset = BinaryIO.readInt(data, startIndex) + start;
        startIndex += 4;
        if (n > 0) {
            if ((paletteOffset < startIndex) || (paletteOffset + (n * 4L)) > ((startIndex + (long) recordSize) - 4)) {
                throw new IOException("Error reading palette");
            }

            palette = new Color[n];
            for (int i = 0; i < n; i++) {
                palette[i] = BinaryIO.readColor(data, paletteOffset);
                paletteOffset += 4;
            }
        }
    }

    @Override
    public int getRecordType() {
        return 0x0000000E;
    }

    @Override
    public int getDataSize() {
        int size = 3;
        if (palette != null) size += palette.length;
        return size * 4;
    }

    @Override
    public int write(byte[] buffer, int offset) {
        int start = offset - 8;
        int paletteCnt = palette != null ? palette.length : 0;
        BinaryIO.writeInt(buffer, offset, paletteCnt);
        offset += 4;
        BinaryIO.writeInt(buffer, offset, paletteCnt > 0 ? offset - start + 4 : 0);
        offset += 4;
        for (int i = 0; i < paletteCnt; i++) {
            BinaryIO.writeColor(buffer, offset, palette[i]);
            offset += 4;
        }

        // With 2 colors the palette offset is 16, the trailing size is 8 + 8 + 8 + 4 = 28, and
        // getDataSize gives (3 + 2) * 4 = 20, which read then accepts as 28 - 8.
        BinaryIO.writeInt(buffer, offset, offset - start + 4);
        return offset + 4;
    }
}
