/*
 * Reads and writes a palette: an int16 version, an int16 entry count and that many 32-bit color
 * entries.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfrecords;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPalette;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class LogPaletteSerializer {
    private LogPaletteSerializer() {
    }

    public static EmfLogPalette readLogPalette(BinaryReader2 reader) {
        EmfLogPalette logPalette = new EmfLogPalette();

        logPalette.setVersion(reader.readInt16());
        // The count is read as this call's argument, after the version and before the entries.
        logPalette.setPaletteArgb32Entries(LogPaletteSerializer.readArgb32Entries(reader, reader.readInt16()));

        return logPalette;
    }

    public static void writeLogPalette(BinaryWriter writer, EmfLogPalette logPalette) {
        writer.writeInt16(logPalette.getVersion());

        // The length is narrowed to 16 bits, so a palette of 40000 entries would be written with a
        // count of -25536.
        writer.writeInt16((short) logPalette.getPaletteArgb32Entries().length);

        LogPaletteSerializer.writeArgb32Entries(writer, logPalette.getPaletteArgb32Entries());
    }

    public static int[] readArgb32Entries(BinaryReader2 reader, int numEntries) {
        int color;
        // A negative numEntries makes this allocation throw NegativeArraySizeException.
        int[] entries = new int[numEntries];

        for (int iEntries = 0; iEntries < numEntries; iEntries++) {
            color = reader.readInt32();
            // Forces alpha to 0xFF, swaps the lowest and third bytes and drops the top input byte;
            // for example 0x00112233 becomes 0xFF332211.
            entries[iEntries] = (0xFF << 24) | ((color & 0xFF) << 16) | (color & 0x00FF00) | ((color >> 16) & 0xFF);
        }
        return entries;
    }

    public static void writeArgb32Entries(BinaryWriter writer, int[] entries) {
        for (int iWrite = 0; iWrite < entries.length; iWrite++) {
            writer.writeInt32(entries[iWrite]);
        }
    }
}
