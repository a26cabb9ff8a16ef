/*
 * Recognizes a resource by a fixed signature followed by the brit tag and wraps a fixed 8-byte
 * payload in a BrightnessContrastResource.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.BrightnessContrastResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class GenericResourceLoader implements ImageResourceHandler {
    @Override
    public final boolean isMatch(StreamContainer2 stream, int format) {
        boolean match = false;
        byte[] buf = new byte[8];
        // A match needs a full 8-byte read from the current position; a short read returns false.
        if (stream.read(buf) == 8)
            match = ByteConverter2.readInt(buf, 0) == 0x3842494d && 0x62726974/*brit*/ == ByteConverter2.readInt(buf, 4);

        return match;
    }

    @Override
    public final ResourceBlock load(StreamContainer2 stream, int format) {
        // Jumps over the 4-byte length field at offset 8 without reading it, so the payload is
        // always exactly bytes 12 to 19.
        stream.seek(12, 0);
        return new BrightnessContrastResource(StreamStringUtils.readBytes(stream, 8));
    }
}
