/*
 * Recognizes a resource whose first eight bytes hold a fixed signature followed by the vsms tag,
 * and loads the length-prefixed payload after them into a BlockResource.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.BlockResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class BlockDataLoader implements ImageResourceHandler {
    @Override
    public final boolean isMatch(StreamContainer2 stream, int format) {
        boolean match = false;
        byte[] buf = new byte[8];
        // Only a full 8-byte read can match, and the bytes come from the current position; a short
        // read leaves match false.
        if (stream.read(buf) == 8)
            match = ByteConverter2.readInt(buf, 0) == 0x3842494d && 0x76736d73/*vsms*/ == ByteConverter2.readInt(buf, 4);

        return match;
    }

    @Override
    public final ResourceBlock load(StreamContainer2 stream, int format) {
        // Skips the 8 checked bytes; the int at offset 8 sizes the payload, so a length of 20
        // takes bytes 12 to 31.
        stream.seek(8, 0);
        byte[] bts = StreamStringUtils.readBytes(stream, 4);
        int len = ByteConverter2.readInt(bts, 0);
        return new BlockResource(StreamStringUtils.readBytes(stream, len));
    }
}
