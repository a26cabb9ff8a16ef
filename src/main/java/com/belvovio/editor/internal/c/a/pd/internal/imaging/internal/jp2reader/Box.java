package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2reader;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.specific.CodecException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2box.Jp2Box;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Reads a JPEG2000 file box.
 */
public abstract class Box {
    long size;

    static int readBoxType(Stream2 stream) {
        // Skips the box size to reach the box type
        stream.seek(4L, 1);

        byte[] data = new byte[4];
        if (data.length != stream.read(data, 0, data.length)) {
            throw new CodecException(StringUtils.format("Failed to read {0} bytes from JPEG2000 file stream",
                    new Object[]{data.length}));
        }
        return ByteConverter2.toInt32(data, 0);
    }

    /**
     * Reads jp2Box from stream
     *
     * @return JPEG2000 file jp2Box
     */
    public Jp2Box read(Stream2 stream) {
        this.size = Box.readBoxSize(stream);
        return this.parseBody(stream);
    }

    protected abstract Jp2Box parseBody(Stream2 stream);

    private static long readBoxSize(Stream2 stream) {
        byte[] data = new byte[4];
        if (data.length != stream.read(data, 0, data.length)) {
            throw new CodecException(StringUtils.format("Failed to read {0} bytes from JPEG2000 file stream",
                    new Object[]{data.length}));
        }
        return ByteConverter2.toUInt32(data, 0) & 0xffffffffL;
    }

    /**
     * Gets content length.
     *
     * @param stream Stream.
     * @param size   Box size.
     * @return length.
     */
    protected static long readContentLength(Stream2 stream, long[] size) {

        // Skips the box type
        stream.seek(4L, 1);

        int bytesToSkip = 8;
        if (size[0] == 1) {
            // extended box length stored in the next 8 bytes
            byte[] data = new byte[8];
            if (data.length != stream.read(data, 0, data.length)) {
                throw new CodecException(StringUtils.format("Failed to read {0} bytes from JPEG2000 file stream",
                        new Object[]{data.length}));
            }
            size[0] = ByteConverter2.toInt64(data, 0);
            bytesToSkip += 8;
        } else if (size[0] == 0) {
            // box extends to the end of the stream
            size[0] = stream.getLength() - stream.getPosition() + 8;
        }

        return size[0] - bytesToSkip;
    }
}
