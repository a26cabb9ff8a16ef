/*
 * Recognizes a resource chunk by two fixed 4-byte values at its start and reads its layer
 * remapping data into a LayerIdResource. canReadChunk consumes up to 8 bytes, and readEmbedded
 * seeks to offset 8 itself rather than relying on where that check left the stream.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerIdResource;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;

public class BlockReader implements ChunkReader {
    @Override
    public final boolean canReadChunk(StreamContainer streamContainer, int length) {
        byte[] buffer = new byte[8];

        boolean flag = false;
        // A short read leaves flag false, so a truncated chunk is never accepted.
        if (streamContainer.read(buffer) == 8) {
            int first = ByteConverter2.toInt32(buffer, 0);
            int second = ByteConverter2.toInt32(buffer, 4);
            flag = first == 943868237 && 1819896164 == second;
        }

        return flag;
    }

    @Override
    public final ResourceBlock readEmbedded(StreamContainer streamContainer, int length) {
        // Offset 8 is just past the two 4-byte values that canReadChunk compares, where the length
        // field starts.
        streamContainer.seek(8, 0);

        // length of layer remapping data
        byte[] block = PsdIoHelper.readBytes(streamContainer, 4);
        int remappingDataLength = ByteConverter2.toInt32(block, 0);
        // The 4-byte prefix gives the byte count; for example, a prefix of 12 reads the next 12
        // bytes as remapping data.
        byte[] remappingData = PsdIoHelper.readBytes(streamContainer, remappingDataLength);
        LayerIdResource result = new LayerIdResource(remappingData);
        return result;
    }
}
