/*
 * Matches one chunk identifier and copies the chunk's length-prefixed payload, undecoded, into a
 * LinkedLayerResource.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LinkedLayerResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;

public class LinkedLayerReader implements ChunkReader {
    @Override
    public final boolean canReadChunk(StreamContainer streamContainer, int i) {
        boolean result = false;
        byte[] chunk = new byte[8];
        if (streamContainer.read(chunk) == 8) {
            int chunkSize = ByteConverter2.toInt32(chunk, 0);
            int chunkId = ByteConverter2.toInt32(chunk, 4);
            // Both the shared signature constant and this reader's own identifier must match. The
            // probe consumes eight bytes whatever the outcome.
            result = (chunkSize == 943868237) && (1987276147 == chunkId);
        }
        return result;
    }

    @Override
    public final ResourceBlock readEmbedded(StreamContainer streamContainer, int i) {
        // Just read data, chunk was already parsed
        streamContainer.seek(8, 0);
        // After its own seek, the method reads a four-byte length followed by exactly that many
        // payload bytes, which the resource receives whole.
        int length = ByteConverter2.toInt32(com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, 4), 0);
        final byte[] data = com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, length);
        return new LinkedLayerResource(data);
    }
}
