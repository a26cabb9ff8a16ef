package com.belvovio.editor.internal.imageresources;

import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ImageResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.metafile.records2.ColorIndexRecord;

/**
 * Represents a loader of array of shorts image resource.
 */
public class ShortArrayResourceLoader implements ImageResourceLoader {
    /// <inheritdoc/>

    @Override
    public int getId() {
        return 0x0402;
    }

    @Override
    public ResourceBlock load( byte[] data) {
        ColorIndexRecord record = new ColorIndexRecord();
        // An odd length drops the last byte, and empty data gives an empty array.
        record.setIndices(new short[data.length / 2]);
        short[] indices = record.getIndices();
        for (int i = 0; i < indices.length; i++) {
            // Each index is a signed 16-bit value at offset 2 * i.
            indices[i] = ByteConverter.toInt16(data, i * 2);
        }

        return record;
    }
}
