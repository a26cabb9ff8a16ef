package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageSourceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.ByteBlock;

/**
 * The loader for the resource, which keeps the ICC untagged profile flag.
 */
public class IccUntaggedLoader implements ImageResourceParser {

    /**
     * Gets the resource identifier, which this parser can process.
     *
     * @return The resource identifier.
     */
    @Override
    public int getResourceId() {
        return 0x411;
    }

    /**
     * Parses the specified data bytes.
     *
     * @param data The data bytes.
     * @return The result block.
     */
    @Override
    public EncodedRecord parse(byte[] data) {
        // Created before validation so the thrown exception carries the block.
        ByteBlock imageResource = new ByteBlock();
        // Only an empty array is rejected; one byte is enough.
        if (data.length < 1) {
            throw new ImageSourceException("The IccUntagged resource data is corrupted.", imageResource);
        }
        // Only the first byte is kept, as a signed byte value, and any further bytes are ignored.
        imageResource.setValue(data[0]);
        return imageResource;
    }
}
