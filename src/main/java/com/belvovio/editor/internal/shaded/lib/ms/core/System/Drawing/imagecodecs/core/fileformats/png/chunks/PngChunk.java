/*
 * Base for each chunk writer shown here: subclasses return type plus payload bytes from
 * getChunkData, and save frames them as length, type and data, then CRC.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngStream;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.zip.CRC32;

public abstract class PngChunk {
    
    public void save(PngStream stream) {
        MemoryStream chunkStream = new MemoryStream(getChunkData());
        CRC32 crc = new CRC32();
        // The chunk data starts with the 4-byte type, which the length field excludes
        long length = chunkStream.getLength() - 4;
        // The CRC covers the type and the data together, the same bytes written after the length
        // field.
        crc.update(chunkStream.toArray());
        // CRC32.getValue returns a long from 0 to 2^32-1; the int cast keeps those 32 bits.
        int crc32 = (int) crc.getValue();
        
        // For FileEndChunk this writes length 0, the 4 type bytes and a 4-byte CRC, 12 bytes in
        // total.
        stream.write4Bytes(Operators.castToUInt32(length, 11));
        stream.write(chunkStream.toArray(), 0, Operators.castToInt32(Long.valueOf(chunkStream.getLength()), 11));
        stream.write4Bytes(Operators.castToUInt32(crc32, 9));
    }

    /**
     * Must return the 4-byte type first and the payload after it, since save subtracts 4 for the
     * length field.
     */
    protected abstract byte[] getChunkData();
}
