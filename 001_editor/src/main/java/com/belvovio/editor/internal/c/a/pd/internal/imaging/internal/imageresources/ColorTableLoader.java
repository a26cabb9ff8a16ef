package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageSourceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.IntArrayBlock;

/**
 * The loader for the resource, which keeps the indexed color table.
 */
public class ColorTableLoader implements ImageResourceParser {

    /**
     * Gets the resource identifier, which this parser can process.
     *
     * @return The resource identifier.
     */
    @Override
    public int getResourceId() {
        return 0x42D;
    }

    /**
     * Parses the specified data bytes.
     *
     * @param data The data bytes.
     * @return The result block.
     */
    @Override
    public EncodedRecord parse(byte[] data) {
        IntArrayBlock colorTable = new IntArrayBlock();
        // Two bytes are needed just for the entry count.
        if (data.length < 2) {
            throw new ImageSourceException("The color table resource data is corrupted.", colorTable);
        }
        // The count is a 16-bit value, so it can be negative after sign extension.
        colorTable.setCount(ByteConverter2.readShort(data, 0));
        int count = colorTable.getCount();
        // Negative counts are rejected. The long multiply keeps the size test from wrapping. For
        // example, a count of 3 needs 2 + 12 = 14 bytes, and extra bytes are allowed.
        if (count < 0 || (long) count * 4 > data.length - 2) {
            throw new ImageSourceException("The color table resource data is corrupted.", colorTable);
        }
        colorTable.setEntries(new int[colorTable.getCount()]);
        for (int i = 0; i < colorTable.getCount(); i++) {
            // Entry i starts at offset 2 + 4i, just after the count.
            colorTable.getEntries()[i] = ByteConverter2.readInt(data, i * 4 + 2);
        }

        return colorTable;
    }
}
