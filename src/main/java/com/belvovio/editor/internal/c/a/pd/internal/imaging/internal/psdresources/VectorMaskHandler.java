/*
 * Recognises the "levl" resource and returns its payload as a LevelsResource. It follows the
 * shared layout of a four-byte length at offset 8 and the payload from offset 12.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LevelsResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;

public class VectorMaskHandler implements ImageResourceHandler {

    @Override
    public final boolean isMatch(StreamContainer2 imageSource, int ResourceId) {
        boolean bIsResult = false;
        byte[] nonParsedData = new byte[8];
        // The header is read from the current position; fewer than eight bytes gives false rather
        // than an exception.
        if (imageSource.read(nonParsedData) == 8) {
            int signature = ByteConverter2.readInt32(nonParsedData, 0);
            int key = ByteConverter2.readInt32(nonParsedData, 4);
            bIsResult = (signature == 943868237) &&
                    (0x6C65766C == key); //levl
        }
        return bIsResult;
    }

    @Override
    public final ResourceBlock load(StreamContainer2 imageSource, int ResourceId) {
        //skip to data
        imageSource.seek(8, 0);
        //4 bytes is a data length
        byte[] buffer = StreamStringUtils.readBytes(imageSource, 4);
        int length = ByteConverter2.readInt32(buffer, 0);
        //read resource data
        buffer = StreamStringUtils.readBytes(imageSource, length);
        // All payload bytes go to LevelsResource as read, without any parsing here; for a length
        // of 10 the buffer holds exactly the bytes at offsets 12 to 21.
        return new LevelsResource(buffer);
    }
}
