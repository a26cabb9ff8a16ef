/*
 * Reads one sized resource block and wraps its bytes in the type chosen at construction: resource
 * id 32 yields a Channel32Resource and 16 a LayerInfoResource. The block length is four bytes, or
 * eight when the block id is PSB-specific and largeBlocks is 2.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerBlendingData;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerInfoResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.Channel32Resource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;

/**
 * Creates the embedded Lr16 and Lr32 resources.
 */
public class EmbeddedResourceFactory {
    /**
     * Fixed selector for readResource; only 16 and 32 are accepted there.
     */
    private final int resourceId;

    public EmbeddedResourceFactory(int resourceId) {
        this.resourceId = resourceId;
    }

    protected ResourceBlock readResource(StreamContainer streamContainer, int largeBlocks) {
        // Eight header bytes are consumed, and only the second word, at offset 4, is used as the
        // block id.
        int blockId = ByteConverter2.toInt32(com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, 8), 4);
        // Example: largeBlocks 2 with a PSB-specific id reads an 8-byte length, while largeBlocks
        // 1 always reads 4 bytes.
        boolean largeBlock = ResourceBlock.isPsbSpecificId(blockId) && largeBlocks == 2;
        byte[] lengthBytes = com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, largeBlock ? 8 : 4);
        long length = largeBlock ? ByteConverter2.toInt64(lengthBytes, 0) : ByteConverter2.toInt32(lengthBytes, 0);
        ResourceBlock retval = null;
        switch (resourceId) {
            case 32:
                retval = new Channel32Resource((int) length);
                break;
            case 16:
                retval = new LayerInfoResource();
                break;
            default:
                // An unsupported id fails here, after the header and length have already been read
                // from the stream.
                throw new PsdImageException("Can create only Lr32 and Lr16 embedded resources");
        }
        final byte[] value = com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, length);
        ((LayerBlendingData) retval).setData(value);
        return retval;
    }
}
