/*
 * Recognises a path resource by its eight-byte signature and key. It wraps the payload, a
 * four-byte size followed by that many bytes, in a PathResource without interpreting it.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.io.StreamUtils;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.resources.ImageResource;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.resources.ImageResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.richtext.PathResource;

public class PathResourceLoader implements ImageResourceReader {
    @Override
    public final boolean matches(StreamContainer reader, int resourceId) {
        boolean matches = false;
        byte[] header = new byte[8];
        StreamContainer startPos = reader;
        // A short read yields false, and either way the header bytes are consumed, which is why
        // load seeks.
        if (startPos.read(header) == 8) {
            int sig = ByteConverter.readInt32(header, 0);
            int key = ByteConverter.readInt32(header, 4);
            matches = (sig == 0x3842494D) && (1702391873 == key);
        }
        return matches;
    }

    @Override
    public final ImageResource load(StreamContainer reader, int resourceId) {
        // Seeks to position 8, past the header, so the size field is read regardless of where
        // matches stopped.
        reader.seek(8, 0);
        StreamContainer startPos = reader;
        int dataSize = ByteConverter.readInt32(StreamUtils.readBytes(startPos, 4), 0);
        // For example, a size of 12 reads 12 bytes and leaves the stream 12 bytes past the size
        // field.
        byte[] data = StreamUtils.readBytes(reader, dataSize);
        return new PathResource(data);
    }

}
