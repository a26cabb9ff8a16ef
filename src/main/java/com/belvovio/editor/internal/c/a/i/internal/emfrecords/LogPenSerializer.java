/*
 * Reads and writes a basic pen: an int32 style, a width handled by PointCodec and a color handled
 * by ColorCodec, in the same order both ways.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfrecords;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPen;
import com.belvovio.editor.internal.c.a.i.internal.helpers.ColorCodec;
import com.belvovio.editor.internal.c.a.i.internal.helpers.PointCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class LogPenSerializer {
    private LogPenSerializer() {
    }

    public static EmfLogPen readLogPen(BinaryReader2 reader) {
        EmfLogPen logPen = new EmfLogPen();

        logPen.setPenStyle(reader.readInt32());
        // The width goes through PointCodec on both paths, so its byte layout and size are decided
        // there.
        logPen.setWidth(PointCodec.read(reader));
        logPen.setArgb32ColorRef(ColorCodec.readColor(reader));

        return logPen;
    }

    public static void writeLogPen(BinaryWriter writer, EmfLogPen logPen) {
        writer.writeInt32(logPen.getPenStyle());
        PointCodec.write(writer, logPen.getWidth());
        ColorCodec.writeColor(writer, logPen.getArgb32ColorRef());
    }
}
