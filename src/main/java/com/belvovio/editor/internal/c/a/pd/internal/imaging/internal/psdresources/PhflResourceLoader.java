/*
 * Reads a size-prefixed resource block and picks the resource class from a 16-bit version at the
 * start of its content. The version is peeked and the stream rewound, so the bytes handed to the
 * chosen resource still begin with that version. Both isMatch and load assume the 8-byte header
 * sits at the start of the stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.FloatColorResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LabColorResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Reads phfl resource.
 */
public class PhflResourceLoader implements ImageResourceHandler {

    @Override
    public final boolean isMatch(StreamContainer2 stream, int imageMode) {
        boolean result = false;
        byte[] buffer = new byte[8];
        // If fewer than 8 bytes are read, the block is not a match.
        if (stream.read(buffer) == 8) {
            int key = ByteConverter2.readInt32(buffer, 0);
            int signature = ByteConverter2.readInt32(buffer, 4);
            result = (0x3842494D == key) && (0x7068666C == signature);
        }

        return result;
    }

    @Override
    public final ResourceBlock load(StreamContainer2 stream, int imageMode) {
        long offset = 8;
        stream.seek(offset, 0);

        int size = ByteConverter2.readInt32(StreamStringUtils.readBytes(stream, 4L), 0);

        // This is offset 12, where the content begins.
        long versionPosition = stream.getPosition();
        short version = ByteConverter2.readInt16(StreamStringUtils.readBytes(stream, 2L), 0);
        // restore position; the version is read again as part of the content
        stream.seek(versionPosition, 0);

        // With a size of 30, the content holds offsets 12 through 41, and its first two bytes are
        // the version.
        byte[] content = StreamStringUtils.readBytes(stream, (long) size);
        // Version 2 gives a LabColorResource and version 3 a FloatColorResource. Any other value,
        // such as 1, throws NotSupportedException after the content has already been read.
        switch (version) {
            case 2:
                return new LabColorResource(content);
            case 3:
                return new FloatColorResource(content);
            default:
                throw new NotSupportedException("Version of PhflResource is not supported");
        }

    }
}
