/*
 * Requests four blocks of 256 bytes each, 1024 bytes in all, and stores them in the order first,
 * second, third, fourth.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.Buffers;

public class RectReader2 {

    public static Buffers read(BinaryReader2 reader) {
        Buffers buffers = new Buffers();
        buffers.setFirst(reader.readBytes(256));
        buffers.setSecond(reader.readBytes(256));
        buffers.setThird(reader.readBytes(256));
        buffers.setFourth(reader.readBytes(256));
        return buffers;
    }
}
