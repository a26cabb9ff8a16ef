package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageSourceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.IntDoubleBlock;

/**
 * The loader for the resource, which keeps the pixel aspect ratio.
 */
public class PixelAspectRatioLoader implements ImageResourceParser {

    /**
     * Twelve bytes are required: a 4-byte integer at offset 0 followed by an 8-byte double at
     * offset 4.
     */
    public static final int MIN_DATA_SIZE = 12;

    /**
     * Gets the resource identifier, which this parser can process.
     *
     * @return The resource identifier.
     */
    @Override
    public int getResourceId() {
        return 0x428;
    }

    /**
     * Parses the specified input data.
     *
     * @param data the data bytes.
     * @return The result block.
     */
    @Override
    public EncodedRecord parse(byte[] data) {
        IntDoubleBlock block = new IntDoubleBlock();
        // Shorter data is rejected; bytes beyond offset 11 are ignored.
        if (data.length < MIN_DATA_SIZE) {
            throw new ImageSourceException("The PixelAspectRatio resource data is corrupted.", block);
        }
        block.setIntValue(ByteConverter2.readInt(data, 0));
        // The double starts right after the integer, so it ends at byte 11.
        block.setDoubleValue(ByteConverter2.readDouble(data, 4));

        return block;
    }
}
