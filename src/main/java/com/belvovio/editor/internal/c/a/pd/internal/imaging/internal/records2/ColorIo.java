/*
 * Reads and writes a colour as four bytes of red, green, blue and a spare byte, converting to and
 * from a packed ARGB int.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

public final class ColorIo {
    public static int readColor(BinaryReader2 reader) {
        // Masking undoes sign extension; the spare byte is read and ignored, so bytes 10 20 30 xx
        // give opaque 0xFF102030.
        int r = reader.readByte() & 0xff;
        int g = reader.readByte() & 0xff;
        int b = reader.readByte() & 0xff;
        reader.readByte();
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

    public static void writeColor(BinaryWriter writer, int color) {
        // Alpha is not written; the spare byte is always zero.
        writer.writeByte((byte) ((color >> 16) & 0xff));
        writer.writeByte((byte) ((color >> 8) & 0xff));
        writer.writeByte((byte) (color & 0xff));
        writer.writeByte((byte) 0);
    }

    private ColorIo() { }
}
