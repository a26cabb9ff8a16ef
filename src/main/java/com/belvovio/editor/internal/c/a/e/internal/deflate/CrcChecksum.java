/*
 * Keeps a running CRC-32 and a byte tally for bytes passed to update. Lookups use a 256-entry
 * table built once in the static block, and update folds each byte through that table.
 */
package com.belvovio.editor.internal.c.a.e.internal.deflate;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * A class encapsulating the CRC checksum functionality.
 */
@SuppressWarnings({"MagicNumber", "PublicInnerClass"})
class CrcChecksum
{
    private static final long[] crcTable = new long[256];
    private long crc;
    private long byteCount;

    static
    {
        // 0xedb88320 is the bit-reversed CRC-32 polynomial, so bits are shifted out to the right.
        final long polynomial = 0xedb88320L;
        for (long n = 0; n < 256; ++n)
        {
            // Each table entry is the remainder after shifting byte value n through eight
            // polynomial-division steps.
            long c = n;
            long k = 8;
            while (k-- > 0)
            {
                if (c % 2 == 1)
                {
                    c = polynomial ^ (c >> 1);
                }
                else
                {
                    c = c >> 1;
                }
            }
            crcTable[(int) n] = c;
        }
    }

    @SuppressWarnings("AssignmentToForLoopParameter")
    public void update(byte[] bytes, int offset, int count)
    {
        if (bytes == null)
        {
            throw new ArgumentException("CompressorException: The data buffer must not be null.");
        }

        for (int i = 0; i < count; ++i)
        {
            // The table index is the low byte of crc XOR the data byte; the & 0xff drops the sign
            // extension of negative bytes.
            crc = crcTable[(int) ((crc ^ bytes[offset + i]) & 0xff)] ^ (crc >> 8);
        }

        byteCount += count;
    }
}
