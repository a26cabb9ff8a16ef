package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageSourceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.IntValueBlock;

/**
 * The loader for the resource, which holds the document specific IDs.
 */
public class DocumentIdsLoader implements ImageResourceParser {

    /**
     * Gets the resource identifier, which this parser can process.
     *
     * @return The resource identifier.
     */
    @Override
    public int getResourceId() {
        return 0x414;
    }

    /**
     * Parses the specified data bytes.
     *
     * @param dataBytes The data bytes.
     * @return The result block.
     */
    @Override
    public EncodedRecord parse(byte[] dataBytes) {
        // The block is created before the length check so that the exception can carry it.
        IntValueBlock data = new IntValueBlock();
        // At least four bytes are needed for the integer at offset 0. Longer data is accepted and
        // only the first four bytes are read.
        if (dataBytes.length < 4) {
            throw new ImageSourceException("The Document specific ids resource data is corrupted.", data);
        }
        // Reads one 32-bit value at offset 0. For example, 6 bytes of input yield one value and
        // leave bytes 4 and 5 unread.
        data.setValue(ByteConverter2.readInt(dataBytes, 0));

        return data;
    }
}
