/*
 * Reads a Coordinate as two ints, X first and then Y, and advances the stream by both reads.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.Coordinate;

class PenReader2 {
    public static Coordinate read(BinaryReader2 reader) {
        Coordinate coordinate = new Coordinate();
        coordinate.setX(reader.readInt());
        coordinate.setY(reader.readInt());
        return coordinate;
    }
}
