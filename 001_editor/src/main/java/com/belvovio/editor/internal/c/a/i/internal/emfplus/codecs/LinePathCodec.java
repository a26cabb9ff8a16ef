/*
 * Reads and writes a line path as a point count followed by the path itself, delegating the points
 * to EmfPlusPathCodec with its boolean option set to true both ways.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusLinePath;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class LinePathCodec {

    public static EmfPlusLinePath read(BinaryReader2 reader) {
        EmfPlusLinePath linePath = new EmfPlusLinePath();
        linePath.setLinePath(EmfPlusPathCodec.readPath(reader, true, reader.readInt()));
        return linePath;
    }

    public static void write(EmfPlusLinePath linePath, BinaryWriter writer) {
        // The count comes from the path's own point array, so it agrees with the points written
        // after it.
        writer.writeInt(linePath.getLinePath().getPathPoints().length);
        EmfPlusPathCodec.writePath(linePath.getLinePath(), writer, true);
    }

    private LinePathCodec() {
    }
}
