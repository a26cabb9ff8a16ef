/*
 * Reads and writes a palette record: a 16-bit flags value, a 16-bit color count and that many
 * 32-bit colors.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PaletteHeader;

public final class PaletteCodec {
    private PaletteCodec() {
    }

    public static PaletteHeader readPalette(BinaryReader2 reader) {
        PaletteHeader paletteRecord = new PaletteHeader();
        paletteRecord.setFlags(reader.readInt16());
        // The count comes from the stream, and readColors reads exactly that many colors right
        // after it.
        int count = (int) reader.readInt16();
        paletteRecord.setColors(readColors(reader, count));
        return paletteRecord;
    }

    public static void writePalette(BinaryWriter writer, PaletteHeader palette) {
        writer.write(palette.getFlags());
        writer.write((short) palette.getColors().length);
        writeColors(writer, palette.getColors());
    }

    public static int[] readColors(BinaryReader2 reader, int count) {
        int[] array = new int[count];

        for (int index = 0; index < count; index++) {
            // For example, a stored 0x00112233 becomes 0xFF332211: the low byte moves to bits
            // 16-23, the middle byte stays, bits 16-23 move down to the low byte, and the top byte
            // is forced to 0xFF.
            int color = reader.readInt32();
            // Swaps the red and blue channels and sets full alpha.
            array[index] = (
                0 | ((color & 0xFF) << 16) | (color & 0xFF00) | ((color >> 16) & 0xFF)) | -16777216;
        }

        return array;
    }

    public static void writeColors(BinaryWriter writer, int[] colors) {
        // Colors are written as stored, with no channel swap or alpha change.
        for (int i = 0; i < colors.length; i++) {
            writer.writeInt(colors[i]);
        }
    }
}
