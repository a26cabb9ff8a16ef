/*
 * Reads a palette as a 16-bit version, a 16-bit entry count, and then that many 32-bit color
 * entries. Each entry is converted to an ARGB int by readPixels, which other code can also call
 * directly with its own count.
 */
package com.belvovio.editor.internal.emf.records3;

import com.belvovio.editor.internal.c.a.s.internal.font3.ColorPalette2;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class PixelDataReader extends RecordReader {

    public FontStructure read(BinaryReader2 reader) {
        ColorPalette2 palette;
        palette = new ColorPalette2();
        palette.setVersion(reader.readUInt16());
        int numEntries = reader.readUInt16();
        palette.setNumEntries(numEntries);
        // Masking the count keeps it in the range 0 to 65535, so it is never negative.
        palette.setValues(readPixels(reader, (numEntries & 0xFFFF)));
        return palette;
    }

    /**
     * Reads color entries stored as 0x00BBGGRR and returns them as opaque ARGB values.
     */
    public static int[] readPixels(BinaryReader2 reader, long count) {
        int[] pixels = new int[(int) (count & 0xFFFFFFFFL)];
        for (int i = 0; i < (count & 0xFFFFFFFFL); i++) {
            int entry = reader.readInt32();
            // Example: entry 0x00112233 gives red 0x33, green 0x22 and blue 0x11, which is
            // 0xFF332211. The entry's top byte is dropped.
            pixels[i] = 0xFF000000 | ((entry & 0xFF) << 16) | (entry & 0xFF00) | ((entry >> 16) & 0xFF);
        }
        return pixels;
    }
}
