/*
 * Matches a chunk by an eight-byte signature and decodes it into a StringResource. readEmbedded
 * reads a four-byte length at offset 8 and then the data, padding the data out to a multiple of
 * four bytes. The length argument is not used.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.StringResource;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;

public class PaddedBlobReader implements ChunkReader {
    @Override
    public boolean canReadChunk(StreamContainer stream, int length) {
        byte[] buffer = new byte[8];

        boolean flag = false;
        if (stream.read(buffer) == 8) {
            int first = ByteConverter2.toInt32(buffer, 0);
            int second = ByteConverter2.toInt32(buffer, 4);
            flag = first == 943868237 && 1819635305 == second;
        }

        return flag;
    }

    @Override
    public ResourceBlock readEmbedded(StreamContainer stream, int length) {
        // Seeks from the start of the stream past the signature, regardless of what canReadChunk
        // consumed.
        stream.seek(8, 0);

        // length of filter data
        byte[] block = PsdIoHelper.readBytes(stream, 4);
        int filterLength = ByteConverter2.toInt32(block, 0);
        byte[] filterData = PsdIoHelper.readBytes(stream, filterLength);
        // Pads to the next multiple of four with zero bytes, since new Java arrays are
        // zero-filled; for example, 10 bytes become 12, while 8 bytes are kept as is.
        if ((filterLength % 4 != 0)) {
            byte[] buffer = new byte[filterLength + (4 - filterLength % 4)];
            System.arraycopy(filterData, 0, buffer, 0, filterLength);
            filterData = buffer;
        }

        StringResource result = new StringResource();
        // The stored bytes include the padding, so their length can exceed the declared length by
        // up to 3.
        result.setBytes(filterData);
        return result;
    }
}
