/*
 * Matches a chunk by an eight-byte signature and decodes it as a length-prefixed payload wrapped
 * in an EmptyResource. readEmbedded ignores its length argument and works from fixed offsets: the
 * length sits at offset 8 and the payload follows directly.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.EmptyResource;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;

public class TrailingBlockReader implements ChunkReader {
    @Override
    public final boolean canReadChunk(StreamContainer streamContainer, int length) {
        byte[] buffer = new byte[8];

        boolean flag = false;
        if (streamContainer.read(buffer) == 8) {
            int first = ByteConverter2.toInt32(buffer, 0);
            int second = ByteConverter2.toInt32(buffer, 4);
            flag = first == 943868237 && 1853256308 == second;
        }

        return flag;
    }

    @Override
    public final ResourceBlock readEmbedded(StreamContainer streamContainer, int length) {
        // Seeks from the start past the signature, so the state canReadChunk left behind doesn't
        // matter.
        streamContainer.seek((long) 8, 0);

        // 4 bytes - length of resource
        byte[] block = PsdIoHelper.readBytes(streamContainer, 4L);
        int nameLength = ByteConverter2.toInt32(block, 0);
        // Reads on from offset 12 with no further seek; for example, a length of 6 takes bytes 12
        // through 17 and passes them unchanged to EmptyResource.
        byte[] resourceData = PsdIoHelper.readBytes(streamContainer, nameLength);
        EmptyResource result = new EmptyResource(resourceData);
        return result;
    }
}
