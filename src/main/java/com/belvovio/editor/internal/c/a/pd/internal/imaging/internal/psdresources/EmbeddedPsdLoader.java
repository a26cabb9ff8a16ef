/*
 * Loads an embedded block whose header starts with one of two format signatures into a
 * RawPayloadResource holding the format, a version and the raw payload; isMatch returns false for
 * every stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.RawPayloadResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

public class EmbeddedPsdLoader implements ImageResourceHandler {
    @Override
    public final boolean isMatch(StreamContainer2 stream, int categoryId) {
        return false;
    }

    @Override
    public final ResourceBlock load(StreamContainer2 stream, int categoryId) {
        final long start = stream.getPosition();
        final byte[] bytes = StreamStringUtils.readBytes(stream, 4);
        final int format = ByteConverter2.readInt(bytes, 0);
        if (format != 0x3842494d && format != 0x38423634) {
            // An unknown signature restores the starting position and returns null, so the caller
            // gets the stream back as it was.
            stream.seek(start, 0);
            return null;
        }

        byte[] b = StreamStringUtils.readBytes(stream, 4);
        int version = ByteConverter2.readInt(b, 0);
        final long len;
        RawPayloadResource resource = new RawPayloadResource(format, version);
        // The second signature carries an 8-byte length, the first a 4-byte one.
        if (format == 0x38423634) {
            b = StreamStringUtils.readBytes(stream, 8);
            len = ByteConverter2.readLong(b, 0);
        } else {
            b = StreamStringUtils.readBytes(stream, 4);
            len = ByteConverter2.readInt(b, 0);
        }

        // The length must fit the int passed to readBytes below: an 8-byte length of 4294967296
        // would cast to 0, and a negative 4-byte length is rejected as well.
        if (len < 0 || len > Integer.MAX_VALUE)
            throw new InvalidDescriptorException("Invalid payload length specified for embedded resource.");

        resource.setPayload(StreamStringUtils.readBytes(stream, (int) len));
        return resource;
    }
}
