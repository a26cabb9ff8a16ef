/*
 * Wraps a StreamReader2 with the reads a CFF parser needs: unsigned bytes, counts, offset sizes,
 * packed offset arrays, and whole INDEX structures through CffIndex.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.binary.StreamReader2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class FontDataReader {

    private final StreamReader2 stream;
    
    FontDataReader(StreamReader2 stream) {
        this.stream = stream;
    }

    short readByte() {
        // Masking gives 0 to 255 instead of a negative value for bytes above 0x7F.
        return (short) (stream.readByte() & 0xff);
    }
    
    int readCount() {
        return stream.readUInt();
    }

    short readOffSize() {
        return (short) (stream.readByte() & 0xff);
    }
    
    int[] readOffsets(short offSize, int count) {
        if (offSize < 1 || offSize > 4)
        {
            throw new InvalidOperationException("Invalid CFF offset size.");
        }
        Stream input = stream.getStream();
        // The product is taken as long so that a huge count cannot wrap before the remaining-bytes
        // check.
        if (count < 0 || (long) offSize * count > input.getLength() - input.getPosition())
        {
            throw new InvalidOperationException("Invalid CFF index count.");
        }
        int[] offsets = new int[count];
        byte[] range = stream.readBytes(offSize * count);
        // Each offset is big-endian: bytes are OR-ed in and shifted left before each one but the
        // last, so offSize 2 with bytes 0x01 0x2C gives 300.
        for (int i = 0; i < count; i++)
        {
            for (int j = 0; j < offSize; j++)
            {
                offsets[i] |= (int) (range[i * offSize + j] & 0xff);
                if (offSize - j - 1 > 0)
                {
                    offsets[i] <<= 8;
                }
            }
        }
        return offsets;
    }

    StreamReader2 getStream() {
        return stream;
    }

    CffIndex readIndex() {
        return new CffIndex(this);
    }
}
