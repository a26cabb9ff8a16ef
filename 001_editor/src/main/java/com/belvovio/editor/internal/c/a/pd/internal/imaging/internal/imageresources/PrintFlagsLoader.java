package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageSourceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.CompositeBlock;

/**
 * The loader for the resource, which keeps the print flags.
 */
public class PrintFlagsLoader implements ImageResourceParser {

    /**
     * The layout is a short at 0, a byte at 2, an int at 4 and a short at 8, ending at byte 10.
     */
    public static final int MIN_DATA_SIZE = 10;

    /**
     * Gets the resource identifier, which this parser can process.
     *
     * @return The resource identifier.
     */
    @Override
    public int getResourceId() {
        return 0x2710;
    }

    /**
     * Parses the specified input data.
     *
     * @param data the data bytes.
     * @return The result block.
     */
    @Override
    public EncodedRecord parse(byte[] data) {
        CompositeBlock block = new CompositeBlock();
        if (data.length < MIN_DATA_SIZE) {
            throw new ImageSourceException("The PrintFlags resource data is corrupted.", block);
        }
        block.setFirst(ByteConverter2.readShort(data, 0));
        // Byte 3 is never read; the integer starts at offset 4.
        block.setSecond(data[2]);
        block.setThird(ByteConverter2.readInt(data, 4));
        // The last field occupies bytes 8 and 9, which is why at least 10 bytes are required.
        block.setFourth(ByteConverter2.readShort(data, 8));

        return block;
    }
}
