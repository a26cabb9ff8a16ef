package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.resample.Fill2;

public class TransformReader {

    /**
     * The six floats go in stream order, because Java evaluates arguments left to right.
     */
    public static Fill2 readTransform(BinaryReader2 reader) {
        return new Fill2(reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat());
    }
}
