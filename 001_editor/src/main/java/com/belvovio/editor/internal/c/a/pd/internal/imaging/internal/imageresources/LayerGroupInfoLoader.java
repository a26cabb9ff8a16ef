package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.ShortArrayBlock;

/**
 * The loader for the resource, which keeps the layer group information as 16-bit values.
 */
public class LayerGroupInfoLoader implements ImageResourceParser {

    /**
     * Gets the resource identifier, which this parser can process.
     *
     * @return The resource identifier.
     */
    @Override
    public int getResourceId() {
        return 0x402;
    }

    /**
     * Parses the specified input data.
     *
     * @param data the data bytes.
     * @return The result block.
     */
    @Override
    public EncodedRecord parse(byte[] data) {
        ShortArrayBlock shortArrayBlock = new ShortArrayBlock();
        // An odd trailing byte is dropped. For example, 5 bytes yield 2 values, and empty data
        // yields an empty array.
        shortArrayBlock.setValues(new short[data.length / 2]);
        for (int i = 0; i < shortArrayBlock.getValues().length; i++) {
            // Value i is read from bytes 2i and 2i+1.
            shortArrayBlock.getValues()[i] = ByteConverter2.readShort(data, i * 2);
        }
        return shortArrayBlock;
    }
}
