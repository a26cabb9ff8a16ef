/*
 * Reads four consecutive 256-byte blocks, 1024 bytes in total, into the first, second, third and
 * fourth arrays in the order they appear in the stream.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.ByteQuad;

public class QuadByteRecordReader
{
    public static ByteQuad readQuadBytes(BinaryReader2 reader)
    {
        ByteQuad quadbytes = new ByteQuad();
        quadbytes.setFirst(reader.readBytes(256));
        quadbytes.setSecond(reader.readBytes(256));
        quadbytes.setThird(reader.readBytes(256));
        quadbytes.setFourth(reader.readBytes(256));
        return quadbytes;
    }
}
