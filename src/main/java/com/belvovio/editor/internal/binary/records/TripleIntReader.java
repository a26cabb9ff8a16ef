/*
 * Reads three consecutive ints into a Size3D as X, Y and Z in that order; the stream layout is the
 * same as in DeviceRectReader but fills a different type.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.Size3D;

public class TripleIntReader {

    public static Size3D readTriple(BinaryReader2 reader) {
        Size3D result = new Size3D();
        result.setX(reader.readInt());
        result.setY(reader.readInt());
        result.setZ(reader.readInt());

        return result;
    }

}
