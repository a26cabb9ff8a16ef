/*
 * Recognises a chunk by two 32-bit values at the current position and loads its payload as a
 * protection flags resource. readEmbedded differs from the eight-byte-header readers: it takes a
 * single 4-byte length at offset 8, reads that many bytes, and leaves the stream just after them.
 * It makes no version check.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ProtectionFlagsResource;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;

public class LengthPrefixedReader implements ChunkReader {
    @Override
    public boolean canReadChunk(StreamContainer stream, int nameLength) {
        byte[] buffer = new byte[8];

        boolean flag = false;
        // Fewer than eight bytes read leaves flag false; the bytes stay consumed either way.
        if (stream.read(buffer) == 8) {
            int first = ByteConverter2.toInt32(buffer, 0);
            int second = ByteConverter2.toInt32(buffer, 4);
            flag = first == 943868237 && 1819504742 == second;
        }

        return flag;
    }

    @Override
    public ResourceBlock readEmbedded(StreamContainer stream, int length) {
        stream.seek(8, 0);

        // The length directly follows the 8-byte signature, so the payload starts at offset 12.
        int dataLength = (int) ByteConverter2.toInt32(PsdIoHelper.readBytes(stream, 4), 0);
        byte[] buffer = PsdIoHelper.readBytes(stream, dataLength);
        return new ProtectionFlagsResource(buffer);
    }
}
