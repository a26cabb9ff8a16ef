/*
 * Reads a brush DrawingCommand field by field in stream order: two ints, a RectangleF, four more
 * ints, then the brush data that depends on the flags.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.DrawingCommand;

class BrushRecordReader {

    public static DrawingCommand readBrush(BinaryReader2 reader) {
        DrawingCommand result = new DrawingCommand();
        result.setX(reader.readInt());
        result.setBottom(reader.readInt());
        result.setMatrix(RectangleFReader.readRectangleF(reader));
        result.setRight(PrimitiveReader.readInt(reader));
        result.setY(PrimitiveReader.readInt(reader));
        result.setWidth(reader.readInt());
        result.setHeight(reader.readInt());
        // The first int read, stored as X, is the flags word that decides what BrushDataReader
        // consumes, so it must be read before this call.
        result.setPalette(new BrushDataReader(result.getX()).readBrushData(reader));
        return result;

    }

}
