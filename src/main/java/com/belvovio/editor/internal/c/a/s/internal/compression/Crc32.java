package com.belvovio.editor.internal.c.a.s.internal.compression;

class Crc32
{

    private static final long[] CRC_TABLE = getCrcTable();

    private static long[] getCrcTable()
    {
        long c;
        long[] crcTable = new long[256];
        long n, k;

        for (n = 0; (n & 0xFFFFFFFFL) < 256; n++)
        {
            c = n;
            for (k = 8; (k & 0xFFFFFFFFL) > 0; k--)
            {
                if ((((c & 0xFFFFFFFFL) & 1) & 0xFFFFFFFFL) == 1)
                {
                    c = ((c & 0xFFFFFFFFL) >> 1) ^ 0xEDB88320L;
                    c &= 0xFFFFFFFFL;
                }
                else
                {
                    c = (c & 0xFFFFFFFFL) >> 1;
                    c &= 0xFFFFFFFFL;
                }
            }
            crcTable[(int)n] = c;
        }

        return crcTable;
    }

    private long crc = (long)(0xFFFFFFFFL);
    private long totalBytes;

    /// Returns the CRC32 checksum generated from the incoming stream.
    /// The checksum is computed dynamically as the stream is written to.
    public final int getValue()
    {
        return (int)((~crc) & 0xFFFFFFFF);
    }

    /// Returns the total number of input bytes written to the stream.
    public final long getTotalIn()
    {
        return totalBytes;
    }
    /// Updates the checksum value for the contents of a input buffer.
    /// The checksum is computed dynamically as the stream is written to,
    /// which eliminates the need for multiple passes of the data.
    /// The resulting checksum is read with the getValue() method.
    /// data The input byte array over which to compute the checksum.
    /// offset The starting offset of the data.
    /// count The number of bytes in the buffer to compute.
    /// XmpBadParamException thrown if the input data buffer is null.
    public final void update(byte[] data, int offset, int count)
    {
        if (data == null)
        {
            throw new com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpBadParamException("The data buffer must not be null.");
        }

        long c = this.crc;
        long[] crcTable = CRC_TABLE;
        for (int i = 0; i < count; i++)
        {
            c = (c & 0xFFFFFFFFL) >> 8 ^ crcTable[(int)(((int)(data[offset + i] & 0xFF) ^ (c & 0xFFFFFFFFL) & 0x00FF) & 0xFFFFFFFFL)];
            c &= 0xFFFFFFFFL;
        }
        this.crc = c;
        this.totalBytes += (long)count;
    }

}
