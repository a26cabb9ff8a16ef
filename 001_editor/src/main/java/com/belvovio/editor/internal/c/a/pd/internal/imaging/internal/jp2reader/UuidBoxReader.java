/*
 * Parses the body of a box that BoxFactory sends here for the 'uuid' type. It reads the content
 * length and checks it against the bytes left in the stream. It then peeks at the leading bytes to
 * choose between an XmpBox and a plain UuidBox. Because the peek is undone, the returned box holds
 * the whole content, leading bytes included.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2reader;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.specific.CodecException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoding.ImagingConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2box.Jp2Box;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2box.XmpBox;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Reads the UUID jp2Box.
 */
public class UuidBoxReader extends Box {
    @Override
    protected Jp2Box parseBody(Stream2 stream) {
        // The one-element array lets readContentLength hand back an updated size, which is copied
        // into this.size.
        long[] sizeHelper = new long[]{this.size};
        long dataLength = Box.readContentLength(stream, sizeHelper);
        this.size = sizeHelper[0];
        // A claim of 100 bytes with 40 left in the stream fails here, before any buffer is
        // allocated.
        if (dataLength < 0 || dataLength > stream.getLength() - stream.getPosition()) {
            throw new CodecException("Invalid JPEG2000 box length");
        }

        // Checks if it is XMP jp2Box
        long startPosition = stream.getPosition();
        boolean isXmpBox = false;
        // Shorter content cannot hold the signature, so it stays a plain UuidBox.
        if (dataLength >= ImagingConstants.jp2Signature.length) {
            byte[] signature = new byte[ImagingConstants.jp2Signature.length];

            stream.read(signature, 0, signature.length);
            if (ArrayUtils.arraysEqual(signature, ImagingConstants.jp2Signature)) {
                isXmpBox = true;
            }
        }
        // Rewinds so that the data read below starts at the first content byte.
        stream.setPosition(startPosition);

        byte[] data = new byte[(int) dataLength];
        stream.read(data, 0, data.length);
        if (isXmpBox) {
            return new XmpBox(1970628964, data);
        }
        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2box.UuidBox(1970628964, data);
    }
}
