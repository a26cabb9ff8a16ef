package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageSourceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.CopyrightFlagResource;

/**
 * The loader for the resource, which keeps the information about the quick mask channel.
 */
public class QuickMaskInfoLoader implements ImageResourceParser {

    /**
     * Gets the resource identifier, which this parser can process.
     *
     * @return The resource identifier.
     */
    @Override
    public int getResourceId() {
        return 0x3fe;
    }

    /**
     * Parses the specified data bytes.
     *
     * @param data The data bytes.
     * @return The result block.
     */
    @Override
    public EncodedRecord parse(byte[] data) {
        CopyrightFlagResource copyrightFlag = new CopyrightFlagResource();
        // Three bytes are needed: a 16-bit version and one flag byte.
        if (data.length < 3) {
            throw new ImageSourceException("Quick mask information resource data is corrupted", copyrightFlag);
        }

        copyrightFlag.setVersion(ByteConverter2.readShort(data, 0));
        // Masking compares the flag as unsigned. Only the exact value 1 sets true; 0, 2 and any
        // other value all give false.
        copyrightFlag.setCopyrighted((data[2] & 0xff) == 1);

        return copyrightFlag;
    }
}
