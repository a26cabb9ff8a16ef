package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.DataBlock2;

/**
 * The loader for the image resource, which keeps the raw layer group enabled ID data.
 */
public class LayerGroupEnabledIdLoader implements ImageResourceParser {

    /**
     * Gets the resource identifier, which this parser can process.
     *
     * @return The resource identifier.
     */
    @Override
    public int getResourceId() {
        return 0x430;
    }

    /**
     * Parses the specified input data.
     *
     * @param data the data bytes.
     * @return The result block.
     */
    @Override
    public EncodedRecord parse(byte[] data) {
        // This loader applies no length check, so any input, including an empty array, is stored
        // as given.
        DataBlock2 block = new DataBlock2();
        // The same array reference the caller passed in is handed to the block.
        block.setData(data);
        return block;
    }
}
