package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageSourceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.PrintInformationResource;

/**
 * The loader for the resource, which keeps the print scale settings.
 */
public class PrintScaleLoader implements ImageResourceParser {

    /**
     * Fourteen bytes are required: a 2-byte version followed by three 4-byte floats.
     */
    public static final int MIN_DATA_SIZE = 14;

    /**
     * Gets the resource identifier, which this parser can process.
     *
     * @return The resource identifier.
     */
    @Override
    public int getResourceId() {
        return 0x426;
    }

    /**
     * Parses the specified input data.
     *
     * @param data the data bytes.
     * @return The result block.
     */
    @Override
    public EncodedRecord parse(byte[] data) {
        PrintInformationResource block = new PrintInformationResource();
        if (data.length < MIN_DATA_SIZE) {
            throw new ImageSourceException("The PrintScale resource data is corrupted.", block);
        }
        block.setVersion(ByteConverter2.readShort(data, 0));
        // The floats start at offset 2, right after the version, and are not aligned to four
        // bytes.
        block.setBleedWidth(ByteConverter2.readFloat(data, 2));
        block.setBleedHeight(ByteConverter2.readFloat(data, 6));

        // The edge inset occupies bytes 10 to 13, which is why at least 14 bytes are required.
        block.setEdgeInset(ByteConverter2.readFloat(data, 10));

        return block;
    }
}
