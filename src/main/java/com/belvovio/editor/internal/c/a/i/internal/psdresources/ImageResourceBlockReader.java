/*
 * Reads one generic image resource block into a FixedDataRecord keyed by its signature and id.
 * canReadChunk always answers false, so this block is reached only when readEmbedded is called
 * directly. That method rewinds and returns null when the signature is not one of two accepted
 * constants.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.FixedDataRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;

public class ImageResourceBlockReader implements ChunkReader {
    @Override
    public final boolean canReadChunk(StreamContainer streamContainer, int i) {
        // Unconditional false, and the stream is left untouched.
        return false;
    }

    @Override
    public final ResourceBlock readEmbedded(StreamContainer streamContainer, int largeBlocks) {

        // Saved so that a rejected signature can be undone and the caller sees the stream
        // unchanged.
        long streamPos = streamContainer.getPosition();
        final byte[] resource_sign = com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, 4);
        int sign = ByteConverter2.toInt32(resource_sign, 0);
        if (sign != 943868237 && sign != 943863348)
        // 8BIM
        {
            streamContainer.seek(streamPos, 0);
            return null;
        }
        final byte[] id = com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, 4);
        int resourceId = ByteConverter2.toInt32(id, 0);
        FixedDataRecord resource = new FixedDataRecord(sign, resourceId);
        long length;

        // The length is eight bytes only for a PSB-specific id with largeBlocks equal to 2;
        // otherwise it is four, matching EmbeddedResourceFactory.
        if (ResourceBlock.isPsbSpecificId(resourceId) && largeBlocks == 2) {
            length = ByteConverter2.toInt64(com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, 8), 0);
        } else {
            length = ByteConverter2.toInt32(com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, 4), 0);
        }

        // The whole payload is read in one call and stored as the record's data.
        resource.setData(com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, (int) length));

        return resource;
    }
}
