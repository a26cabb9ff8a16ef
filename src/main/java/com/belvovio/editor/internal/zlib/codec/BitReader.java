/*
 * Reads bit fields from a stream least-significant bit first, holding the current byte in
 * bitBuffer and the count of its bits already used in bitCount, where -1 means no byte is loaded.
 * The byte-reading methods call reset first, dropping any partly used byte so byte reads start on
 * the next whole byte.
 */
package com.belvovio.editor.internal.zlib.codec;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;

public class BitReader {
    private final StreamContainer input;
    private int bitBuffer;
    private int bitCount;


    /**
     * Entry n-1 masks n bits; -1 becomes 255 after the & 255 in readBits.
     */
    private final static byte[] BIT_MASKS = {1, 3, 7, 15, 31, 63, 127, -1};

    public BitReader(final StreamContainer sourceWrapper) {
        input = sourceWrapper;
        bitCount = -1;
    }


    public int readBytes(final byte[] buf, final int offset, final int length) {
        reset();
        return input.read(buf, offset, length);
    }


    public int readBytesFromBuffer(final ByteSource deflateBuffer, final int deflateOffset, final int readByteCount) {
        reset();
        return deflateBuffer.readFrom(input.getStream(), deflateOffset, readByteCount);
    }

    public int readBits(int readCount) {
        int deflateNextInputIndex = 0;
        int shift = 0;
        int tblBits2;
        while ((readCount > 0)) {
            if (bitCount < 0 || 8 <= bitCount) {
                bitBuffer = input.readByte();
                bitCount = 0;
                if (bitBuffer == -1) {
                    throw new EndOfStreamException();
                }
            }
            // Takes as many bits as the current byte still holds, up to readCount: with bitCount 5
            // and readCount 6, 3 bits come from this byte, then 3 from the next, shifted left by
            // 3.
            if (bitCount + readCount - 8 > 0) {
                tblBits2 = 8 - bitCount;
            } else {
                tblBits2 = readCount;
            }
            deflateNextInputIndex |= (bitBuffer & (BIT_MASKS[tblBits2 - 1] & 255)) << shift;

            shift += tblBits2;
            bitCount += tblBits2;
            if (bitCount < 8) {
                bitBuffer >>= tblBits2;
            }
            readCount -= tblBits2;
        }
        return deflateNextInputIndex;
    }


    public void reset() {
        bitCount = -1;
    }

}
