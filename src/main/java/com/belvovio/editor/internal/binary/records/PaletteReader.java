/*
 * Fills a ContainerRecord's byte buffer across chunks. A call with no container creates one from a
 * width and height header, and later calls pass that container back to append more bytes.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.ContainerRecord;
import com.belvovio.editor.internal.c.a.e.internal.state.FixedBuffer;

class PaletteReader {

    private final ContainerRecord cachedData;
    private final int offset;
    private final int length;

    public PaletteReader(ContainerRecord dstContainer, int srcPos, int chunkLength) {
        cachedData = dstContainer;
        offset = srcPos;
        length = chunkLength;

    }

    public final ContainerRecord readEntries(BinaryReader2 reader) {
        ContainerRecord result;
        int pos;
        // First chunk: after the width and height ints, offset - 8 bytes are read into a buffer of
        // length - 8 bytes. Example: offset 100 and length 300 read 92 bytes into a 292-byte
        // buffer.
        if (cachedData == null) {
            result = new ContainerRecord();
            result.setWidth(reader.readInt());
            result.setHeight(reader.readInt());
            pos = offset - 8;
            int readLen = length - 8;
            result.setData(new FixedBuffer(readLen));
        } else {
            // Continuation chunks have no header, so the whole offset count of bytes is appended
            // to the existing buffer.
            result = cachedData;
            pos = offset;
        }

        if (result.getData().append(reader.readBytes(pos))) {
        }

        return result;
    }

}
