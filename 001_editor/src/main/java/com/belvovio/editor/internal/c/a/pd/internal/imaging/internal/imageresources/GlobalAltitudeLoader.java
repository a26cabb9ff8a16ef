package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageSourceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.IntValueBlock2;

/**
 * The loader for the resource, which holds the global altitude value.
 */
public class GlobalAltitudeLoader implements ImageResourceParser {

    public static final int MIN_DATA_SIZE = 4;

    /**
     * Gets the resource identifier, which this parser can process.
     *
     * @return The resource identifier.
     */
    @Override
    public int getResourceId() {
        return 0x419;
    }

    /**
     * Parses the specified input data.
     *
     * @param data the data bytes.
     * @return The result block.
     */
    @Override
    public EncodedRecord parse(byte[] data) {
        // Created before validation so the thrown exception carries the block.
        IntValueBlock2 block = new IntValueBlock2();
        // Data shorter than four bytes is rejected. Longer data is accepted, but only the first
        // integer is used.
        if (data.length < MIN_DATA_SIZE) {
            throw new ImageSourceException("The Global altitude resource data is corrupted.", block);
        }
        // Only offset 0 is read; any trailing bytes are ignored.
        block.setValue(ByteConverter2.readInt(data, 0));
        return block;
    }
}
