/*
 * Reads and writes an extended brush description: an int32 style, a color and an int32 hatch, in
 * that order both ways.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfrecords;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogBrushEx;
import com.belvovio.editor.internal.c.a.i.internal.helpers.ColorCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class LogBrushExSerializer {
    private LogBrushExSerializer() {
    }

    public static EmfLogBrushEx readLogBrushEx(BinaryReader2 reader) {
        EmfLogBrushEx logBrushEx = new EmfLogBrushEx();

        logBrushEx.setBrushStyle(reader.readInt32());
        // The color goes through ColorCodec on both paths, so its encoding is decided there.
        // readColor and writeColor must agree for a written brush to read back the same.
        logBrushEx.setArgb32ColorRef(ColorCodec.readColor(reader));
        logBrushEx.setBrushHatch(reader.readInt32());

        return logBrushEx;
    }

    public static void writeLogBrushEx(BinaryWriter writer, EmfLogBrushEx logBrushEx) {
        writer.writeInt32(logBrushEx.getBrushStyle());
        ColorCodec.writeColor(writer, logBrushEx.getArgb32ColorRef());
        writer.writeInt32(logBrushEx.getBrushHatch());
    }
}
