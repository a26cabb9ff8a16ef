/*
 * Serializes a color table made of three header values, a color handled by ColorIo, a capacity and
 * a counted list of 32-bit entries. getColorTableSize predicts the byte count that writeColorTable
 * produces, so the two must change together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ColorIo;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ColorTable;

public final class ColorTableCodec {

    private ColorTableCodec() {
    }

    public static int getColorTableSize(ColorTable colorTable) {
        // The 20 bytes cover the fixed fields before the count, the count adds 4, and each entry
        // adds 4 more. For example, three entries give 20 + (1 + 3) * 4 = 36, and no entries give
        // 24.
        int size = 20;
        int[] entries = colorTable.getEntries();
        if (entries != null && entries.length > 0) {
            size += (1 + entries.length) * 4;
        } else {
            size += 4;
        }

        return size;
    }

    public static ColorTable readColorTable(BinaryReader2 reader) {
        ColorTable colorTable = new ColorTable();
        colorTable.setStart(reader.readInt32());
        colorTable.setWidth(reader.readInt32());
        colorTable.setHeight(reader.readInt32());
        colorTable.setEnd(ColorIo.readColor(reader));
        colorTable.setCapacity(reader.readInt32());
        int entriesCount = reader.readInt32();
        // A zero or negative count leaves the entries unset, so no array is allocated.
        if (entriesCount > 0) {
            int[] entries = new int[entriesCount];

            for (int i = 0; i < entries.length; i++) {
                entries[i] = reader.readInt32();
            }

            colorTable.setEntries(entries);
        }

        return colorTable;
    }

    public static void writeColorTable(BinaryWriter writer, ColorTable colorTable) {
        writer.writeInt(colorTable.getStart());
        writer.writeInt(colorTable.getWidth());
        writer.writeInt(colorTable.getHeight());
        ColorIo.writeColor(writer, colorTable.getEnd());
        writer.writeInt(colorTable.getCapacity());

        int[] entries = colorTable.getEntries();
        // A null or empty entry array is written as a count of 0, which the reader turns back into
        // unset entries.
        if (entries != null && entries.length > 0) {
            writer.writeInt(entries.length);

            for (int i = 0; i < entries.length; i++) {
                writer.writeInt(entries[i]);
            }
        } else {
            writer.writeInt(0);
        }
    }
}
