package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageSourceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.ShortBlock;

/**
 * The loader for the resource, which keeps the current layer state.
 */
public class LayerStateLoader implements ImageResourceParser {

    public static final int MIN_DATA_SIZE = 2;

    /**
     * Gets the resource identifier, which this parser can process.
     *
     * @return The resource identifier.
     */
    @Override
    public int getResourceId() {
        return 0x400;
    }

    /**
     * Parses the specified input data.
     *
     * @param data the data bytes.
     * @return The result block.
     */
    @Override
    public EncodedRecord parse(byte[] data) {
        ShortBlock block = new ShortBlock();
        // At least two bytes are required. Longer data is accepted, but only the first short is
        // used.
        if (data.length < MIN_DATA_SIZE) {
            throw new ImageSourceException("The Layer state resource data is corrupted.", block);
        }
        // Reads one 16-bit value at offset 0.
        block.setValue(ByteConverter2.readShort(data, 0));
        return block;
    }
}
