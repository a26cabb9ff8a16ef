/*
 * Matches its resource block by two 32-bit header values and hands all loading to
 * EmbeddedResourceFactory, which is constructed with 16.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Reads Lr16 resource.
 */
public class ExtendedHeaderResourceLoader extends EmbeddedResourceFactory implements ImageResourceHandler {

    public ExtendedHeaderResourceLoader() {
        // Passes 16 to the base factory, whose createResource does the reading in load.
        super(16);
    }

    @Override
    public boolean isMatch(StreamContainer2 stream, int imageMode) {
        boolean result = false;
        byte[] buffer = new byte[8];
        // If fewer than 8 bytes are read, the block is not a match.
        if (stream.read(buffer) == 8) {
            int key = ByteConverter2.readInt32(buffer, 0);
            int signature = ByteConverter2.readInt32(buffer, 4);
            result = (0x3842494D == key) && (0x4C723136 == signature);
        }

        return result;
    }

    @Override
    public ResourceBlock load(StreamContainer2 stream, int imageMode) {
        // The stream and image mode go to the base unchanged, and this class adds no parsing of
        // its own.
        return super.createResource(stream, imageMode);
    }
}
