package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageSourceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.ShortValueBlock;

/**
 * The loader for the resource, which keeps the index of transparent color.
 */
public class TransparencyIndexLoader implements ImageResourceParser {

    /**
     * Despite the name, this value is used as an exact length.
     */
    public static final int MIN_DATA_SIZE = 2;

    /**
     * Gets the resource identifier, which this parser can process.
     *
     * @return The resource identifier.
     */
    @Override
    public int getResourceId() {
        return 0x417;
    }

    /**
     * Parses the specified input data.
     *
     * @param data the data bytes.
     * @return The result block.
     */
    @Override
    public EncodedRecord parse(byte[] data) {
        ShortValueBlock block = new ShortValueBlock();
        // Unlike the other loaders, any length other than exactly two bytes is rejected, including
        // longer data.
        if (data.length != MIN_DATA_SIZE) {
            throw new ImageSourceException("The transparency index resource is corrupted.", block);
        }
        // Reads one 16-bit value at offset 0.
        block.setValue(ByteConverter2.readShort(data, 0));

        return block;
    }
}
