/*
 * Reads and writes an extended pen: style, width, brush style, color and hatch, then an int32
 * count and that many int32 style entries. getLogPenExSize returns the number of bytes
 * writeLogPenEx produces, so the two must change together.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfrecords;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPenEx;
import com.belvovio.editor.internal.c.a.i.internal.helpers.ColorCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

import java.util.Arrays;

public final class LogPenExSerializer {
    private LogPenExSerializer() {
    }
    public static EmfLogPenEx readLogPenEx(BinaryReader2 reader) {
        EmfLogPenEx logPenEx = new EmfLogPenEx();

        logPenEx.setPenStyle(reader.readInt32());
        logPenEx.setWidth(reader.readInt32());
        logPenEx.setBrushStyle(reader.readInt32());
        logPenEx.setArgb32ColorRef(ColorCodec.readColor(reader));
        logPenEx.setBrushHatch(reader.readInt32());
        int numStyleEntries = reader.readInt32();
        // Only a positive count reads entries. Zero or a negative count reads nothing more and
        // leaves the style entries unset.
        if (numStyleEntries > 0) {
            int[] styleEntries = readInt32Values(reader, numStyleEntries);
            logPenEx.setStyleEntry(styleEntries);
        }

        return logPenEx;
    }

    /**
     * Grows the array as values are read instead of allocating the full count up front: it starts
     * at no more than 1024 and doubles, capped at the count.
     */
    private static int[] readInt32Values(BinaryReader2 reader, int count) {
        int[] values = new int[Math.min(count, 1024)];
        for (int i = 0; i < count; i++) {
            if (i == values.length)
                values = Arrays.copyOf(values, (int) Math.min((long) count, 2L * values.length));
            values[i] = reader.readInt32();
        }
        return values;
    }

    public static int getLogPenExSize(EmfLogPenEx logPenEx) {
        int size = 20;
        int[] styleEntries = logPenEx.getStyleEntry();

        // 20 bytes cover the five fixed fields and 4 more the count, with each entry adding 4.
        // Three entries give 20 + 4 * 4 = 36; none give 24.
        if (styleEntries != null && (styleEntries != null && styleEntries.length > 0))
            size += (4 * (1 + styleEntries.length));
        else
            size += 4;

        return size;
    }

    public static void writeLogPenEx(BinaryWriter writer, EmfLogPenEx logPenEx) {
        writer.writeInt32(logPenEx.getPenStyle());
        writer.writeInt32(logPenEx.getWidth());
        writer.writeInt32(logPenEx.getBrushStyle());
        ColorCodec.writeColor(writer, logPenEx.getArgb32ColorRef());
        writer.writeInt32(logPenEx.getBrushHatch());

        int[] styleEntries = logPenEx.getStyleEntry();
        // A null or empty array writes a zero count and no entries, which the read side turns back
        // into unset entries.
        if (styleEntries != null && (styleEntries != null && styleEntries.length > 0)) {
            writer.writeInt32(styleEntries.length);
            for (int i = 0; i < styleEntries.length; i++) {
                writer.writeInt32(styleEntries[i]);
            }
        } else {
            writer.writeInt32(0);
        }
    }
}
