/*
 * Builds an embedded resource block whose type depends on the bit depth given at construction:
 * createResource reads a 12-byte header, takes the payload length from the int at offset 8,
 * creates the block for that depth and fills it with that many raw bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.HdrChannelData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerInfoBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.RawDataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

public class EmbeddedResourceFactory {
    /**
     * Set once and never changed; createResource accepts only 16 and 32, so any other value makes
     * every call throw.
     */
    private final int bitDepth;

    public EmbeddedResourceFactory(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    protected ResourceBlock createResource(StreamContainer2 stream, int format) {
        byte[] bts = StreamStringUtils.readBytes(stream, 12);
        int len = ByteConverter2.readInt(bts, 8);
        ResourceBlock hadler;
        // The 12 header bytes are already consumed here, so an unsupported depth throws with the
        // stream advanced; both block types must implement RawDataHolder or the later cast throws
        // ClassCastException.
        switch (bitDepth) {
            case 16:
                hadler = new LayerInfoBlock();
                break;
            case 32:
                hadler = new HdrChannelData(len);
                break;
            default:
                throw new InvalidDescriptorException("Can create only Lr32 and Lr16 embedded resources");
        }

        ((RawDataHolder) hadler).setData(StreamStringUtils.readBytes(stream, len));
        return hadler;
    }
}
