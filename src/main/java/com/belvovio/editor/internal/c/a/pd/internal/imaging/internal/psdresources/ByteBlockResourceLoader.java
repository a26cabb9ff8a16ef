/*
 * Loads a resource block whose header carries its own signature value into an EmptyResource that
 * holds the raw content bytes. isMatch reads the 8-byte header at the current position, and load
 * seeks to offset 8 and reads the size and then the content.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.EmptyResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Reads nvrt resource.
 */
public class ByteBlockResourceLoader implements ImageResourceHandler {

    @Override
    public final boolean isMatch(StreamContainer2 stream, int imageMode) {
        boolean result = false;
        byte[] buffer = new byte[8];
        // A short read leaves the result false.
        if (stream.read(buffer) == 8) {
            int key = ByteConverter2.readInt32(buffer, 0);
            int signature = ByteConverter2.readInt32(buffer, 4);
            result = (0x3842494D == key) && (0x6E767274 == signature);
        }

        return result;
    }

    @Override
    public final ResourceBlock load(StreamContainer2 stream, int imageMode) {
        // Skips the header, whatever position isMatch left the stream in.
        stream.seek(8L, 0);

        int size = ByteConverter2.readInt32(StreamStringUtils.readBytes(stream, 4L), 0);

        // Content is read straight after the size field, so a size of 16 takes the bytes at
        // offsets 12 through 27.
        byte[] content = StreamStringUtils.readBytes(stream, (long) size);

        return new EmptyResource(content);
    }

}
