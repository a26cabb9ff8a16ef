package com.belvovio.editor.internal.c.a.s.internal.records;

import com.belvovio.editor.internal.c.a.s.internal.font3.ColorPalette2;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Writes a palette record: the version, the entry count and the colors,
 * each with its red and blue bytes swapped.
 */
public class PolyPointWriter extends RecordWriter {
    public void write(BinaryWriter writer, FontStructure palette) {
        ColorPalette2 record = (ColorPalette2) palette;

        // The version and the entry count are each masked to 16 bits.
        writer.write(record.getVersion() & 0xFFFF);

        // Entries

        writer.write(record.getNumEntries() & 0xFFFF);

        // colors
        writeSwappedColors(writer, record.getValues());
    }


    /**
     * Swaps the low and high color bytes, keeps the middle byte and drops the top byte: 0x11223344
     * becomes 0x00443322.
     */
    public static void writeSwappedColors(BinaryWriter writer, int[] colors) {
        // A null array throws; an empty one writes nothing.
        for (int color : colors) {
            int swapped = (color & 0x000000FF) << 16;
            swapped |= color & 0x0000FF00;
            // Masking after the shift discards the sign bits of a negative color.
            swapped |= (color >> 16) & 0x000000FF;
            writer.writeInt(swapped);
        }
    }
}
