/*
 * Recognises the "iOpa" resource and wraps its payload in an OpacityResource. isMatch compares the
 * eight header bytes at the current position against a fixed signature and key. load seeks to the
 * length field at absolute offset 8 and reads exactly that many payload bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.OpacityResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;

public class ChannelDataHandler implements ImageResourceHandler {
    @Override
    public final boolean isMatch(StreamContainer2 imageSource, int resourceId) {
        boolean isResult = false;
        byte[] buffer = new byte[8];
        // Fewer than eight readable bytes means no match rather than an error.
        if (imageSource.read(buffer) == 8) {
            int signature = ByteConverter2.readInt32(buffer, 0);
            int key = ByteConverter2.readInt32(buffer, 4);
            isResult = (signature == 943868237) &&
                    (0x694F7061 == key); //iOpa
        }
        return isResult;
    }

    @Override
    public final ResourceBlock load(StreamContainer2 imageSource, int ResourceId) {
        imageSource.seek(8, 0);
        byte[] buffer = StreamStringUtils.readBytes(imageSource, 4);
        // The four bytes at offset 8 give the payload size; the payload that follows is passed
        // whole and unparsed to the resource.
        int length = ByteConverter2.readInt32(buffer, 0);
        buffer = StreamStringUtils.readBytes(imageSource, length);
        return new OpacityResource(buffer);
    }
}
