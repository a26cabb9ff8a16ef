package com.belvovio.editor.internal.imageresources;

import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ImageResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.metafile.records2.ValueArrayRecord;

/**
 * Represents a loader of array of int values image resource.
 */
public class IntArrayResourceLoader implements ImageResourceLoader {
    /// <inheritdoc/>

    @Override
    public int getId() {
        return 0x0415;
    }

    @Override
    public ResourceBlock load( byte[] data) {
        ValueArrayRecord record = new ValueArrayRecord();
        // The count comes from the first two bytes; a negative count makes the array allocation
        // throw.
        record.setCount(ByteConverter.toInt16(data, 0));
        record.setValues(new int[record.getCount()]);
        for (int i = 0; i < record.getCount(); i++) {
            // Values follow the 2-byte count, so value i starts at 2 + 4 * i.
            record.getValues()[i] = ByteConverter.toInt32(data, i * 4 + 2);
        }

        return record;
    }
}
