/*
 * Reads and writes a ColorTriple as a 32-bit integer, a color handled by ColorIo, and another
 * 32-bit integer, stored in the red, green and blue fields in that order. write uses the same
 * sequence as read, so changing one without the other stops written data from reading back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ColorTriple;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ColorIo;

public final class BrushCodec {

    private BrushCodec() {
    }

    public static ColorTriple read(BinaryReader2 reader) {

        ColorTriple brush = new ColorTriple();
        brush.setRed(reader.readInt32());
        brush.setGreen(ColorIo.readColor(reader));
        brush.setBlue(reader.readInt32());
        return brush;
    }

    public static void write(BinaryWriter writer, ColorTriple brush) {

        writer.writeInt32(brush.getRed());
        ColorIo.writeColor(writer, brush.getGreen());
        writer.writeInt32(brush.getBlue());
    }
}
