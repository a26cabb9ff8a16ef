/*
 * Decodes resource 1054 into a UrlListResource holding parallel id, value and URL arrays. A signed
 * 32-bit count at offset 0 is checked against the data length before the arrays are sized. Each
 * entry is then read in order as a 32-bit id, a 32-bit value and a UTF-16 string, with a running
 * offset advancing through the data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.UrlListResource;

/**
 * The URL list resource loader
 */
public class LayerInfoLoader implements ImageResourceParser {
    @Override
    public int getResourceId() {
        return 1054;
    }

    @Override
    public EncodedRecord parse(byte[] dataBytes) {
        final UrlListResource resource = new UrlListResource();

        // Read the URL count
        resource.setCount(ByteConverter.readInt32(dataBytes, 0));
        // Each entry holds at least an id and a value (4 bytes each)
        if (resource.getCount() > (dataBytes.length - 4) / 8) {
            // Reached when the count exceeds what the bytes after the count could hold at 8 fixed
            // bytes per entry. For example, 20 bytes allow (20 - 4) / 8 = 2 entries, so a count of
            // 3 lands here; the URL bytes are not part of this bound.
            throw new ArgumentOutOfRangeException("dataBytes", "The URL list resource data is corrupted.");
        }
        // A zero or negative count passes the check but allocates no arrays, and the loop below
        // then runs no iterations.
        if (resource.getCount() > 0) {
            resource.setIds(new int[resource.getCount()]);
            resource.setValues(new int[resource.getCount()]);
            resource.setUrls(new String[resource.getCount()]);
        }

        int offset = 4; // Offset: 4 - the start resource array
        for (int i = 0; i < resource.getCount(); i++) {
            resource.getIds()[i] = ByteConverter.readInt32(dataBytes, offset);
            offset += 4;

            resource.getValues()[i] = ByteConverter.readInt32(dataBytes, offset);
            offset += 4;

            resource.getUrls()[i] = StreamStringUtils.readUtf16StringFromBytes(dataBytes);
            // The offset moves past the URL by its encoded UTF-16 size, so that the next id and
            // value are read after it.
            offset += StreamStringUtils.getUtf16StringSize(resource.getUrls()[i]);
        }

        return resource;
    }
}
