/*
 * Base for JPEG2000 box readers: read puts the four-byte length field into length, then hands the
 * stream to a subclass's readBody. That method resolves the real size with readExtendedLength and
 * reads the body.
 */
package com.belvovio.editor.internal.c.a.i.internal.jp2Boxes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.Jpeg2000Exception;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.jp2Boxes.Box;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class BoxReader {

    /**
     * Total box length in bytes, header included; readLength sets it and subclasses replace it
     * with the resolved size.
     */
    long length;

    /**
     * Leaves the stream just after the type field, so callers restore the position themselves.
     */
    static int readBoxType(Stream stream) {
        // skip box length (origin 1 = current position)
        stream.seek(4, 1);
        byte[] buffer = new byte[4];
        if (buffer.length != (stream.read(buffer, 0, buffer.length))) {
            throw new Jpeg2000Exception(StringHelper.format("Failed to read {0} bytes from JPEG2000 file stream", new Object[]{buffer.length}));
        }
        return ByteConverter2.toInt32(buffer, 0);
    }

    public Box read(Stream stream) {
        this.length = readLength(stream);
        return readBody(stream);
    }

    protected abstract Box readBody(Stream stream);

    private static long readLength(Stream stream) {
        byte[] barr = new byte[4];
        if (barr.length != (stream.read(barr, 0, barr.length))) {
            throw new Jpeg2000Exception(StringHelper.format("Failed to read {0} bytes from JPEG2000 file stream", new Object[]{barr.length}));
        }
        // The mask keeps the value unsigned, in the range 0 to 4294967295.
        long lengthVal = (long) ByteConverter2.toUInt32(barr, 0) & 4294967295L; // box length
        return lengthVal;
    }

    /**
     * Expects the stream just past the length field, with length[0] holding that field, and
     * returns the body size. A length of 20 gives 20 - 8 = 12. At position 108 after the type in a
     * 200-byte stream, a length of 0 becomes 100 and the body 92.
     */
    protected static long readExtendedLength(Stream stream, long[] length) {
        // skip box type (origin 1 = current position)
        stream.seek(4, 1);
        int headerLength = 8;
        if (length[0] == 1) {
            // extended size value stored after box type
            byte[] extendedLength = new byte[8];
            if (extendedLength.length != (stream.read(extendedLength, 0, extendedLength.length))) {
                throw new Jpeg2000Exception(StringHelper.format("Failed to read {0} bytes from JPEG2000 file stream", new Object[]{extendedLength.length}));
            }
            length[0] = ByteConverter2.toInt64(extendedLength, 0);
            headerLength += 8;
        } else if (length[0] == 0) {
            // box extends to the end of the file
            length[0] = stream.getLength() - stream.getPosition() + 8;
        }
        return (length[0] - headerLength);
    }
}
