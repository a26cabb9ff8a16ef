package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.Outline;

class PenReader {

    /**
     * Reads an int32 of flags, then a path, in stream order.
     */
    public static Outline readPen(BinaryReader2 reader) {
        Outline pen = new Outline();
        pen.setWidth(reader.readInt32());
        pen.setFill(PathReader.read(reader));
        return pen;
    }
}
