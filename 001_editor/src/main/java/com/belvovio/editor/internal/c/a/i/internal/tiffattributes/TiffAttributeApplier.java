/*
 * Pushes raw data bytes and a tag array into a TIFF reader that supports them. Each of the two
 * steps runs only when reader implements the matching loader type, and an explicit argument wins
 * over the value taken from optionsReader.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffattributes;

import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffRawDataReader;
import com.belvovio.editor.internal.tiff.decode.TiffRawLoader;
import com.belvovio.editor.internal.tiff.decode.TiffTagLoader;

public final class TiffAttributeApplier {
    private TiffAttributeApplier() {
    }

    public static void apply(TiffRawDataReader reader, TiffRawDataReader optionsReader, byte[] dataBytes, TiffDataType[] tiffDataTypes) {
        TiffRawLoader rawLoader = TypeHelper.as(reader, TiffRawLoader.class);
        if (rawLoader != null) {
            byte[] bytes = dataBytes;
            // A null dataBytes falls back to optionsReader's data only when optionsReader is
            // itself a raw loader; otherwise setData receives null, and tags are handled the same
            // way.
            if (bytes == null && TypeHelper.is(optionsReader, TiffRawLoader.class)) {
                bytes = ((TiffRawLoader) optionsReader).getData();
            }
            rawLoader.setData(bytes);
        }
        TiffTagLoader tagLoader = TypeHelper.as(reader, TiffTagLoader.class);
        if (tagLoader != null) {
            TiffDataType[] tags = tiffDataTypes;
            if (tags == null && optionsReader instanceof TiffTagLoader) {
                tags = ((TiffTagLoader) optionsReader).getTags();
            }
            tagLoader.setTags(tags);
        }
    }
}
