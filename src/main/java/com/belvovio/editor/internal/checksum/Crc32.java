package com.belvovio.editor.internal.checksum;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Computes the CRC checksum of an input stream.
 */
public class Crc32 {

    private static final int bufferSize = 8192;
    private static final long[] crcTable;

    private long crc = 4294967295L; // 0xffffffff;
    private long byteCount;

    static {
        long polynomial, value;
        crcTable = new long[256];
        polynomial = 3988292384l; // 0xedb88320l;
        for (long index = 0; index < 256L; index++) {
            value = index;
            for (long bit = 8; bit > 0; --bit) {
                if ((value & 1l) == 1l)
                    value = (value >> 1) ^ polynomial;
                else
                    value >>= 1;
            }

            crcTable[(int) index] = value;
        }
    }

    /**
     * Returns the CRC32 data checksum computed so far.
     *
     * @return The current CRC32 data checksum computed so far.
     */

    public int getCrc() {
        return (int) (~crc);
    }

    /**
     * Returns the total number of bytes input so far.
     *
     * @return The total number of bytes input so far.
     */
    public long getByteCount() {
        return byteCount;
    }

    /**
     * updateByte accepts a single byte for updating the CRC computation.
     *
     * @param initicalCrc the previous CRC32 data checksum.
     * @param value       the byte to use in updating the CRC.
     * @return The CRC32 data checksum computed after including the byte.
     */
    public int updateByte(int initicalCrc, byte value) {
        return crcStep(initicalCrc & 0xffffffffL, value);
    }

    /**
     * Reads an input stream and returns the CRC-32 checksum.
     * 
     * @param inputStream
     *            A stream from which to read in the data
     */
    public int computeCrc(Stream inputStream) {
        return computeCrcCopy(inputStream, null);
    }

    /**
     * computeCrcCopy accepts an input stream and copies the data to an
     * optional output stream while computing the crc32 checksum of the data.
     * 
     * @param inputStream
     *            A stream from which to read in the data
     * @param outputStream
     *            Optional output stream to write a copy of the data to
     */
    public int computeCrcCopy(Stream inputStream, Stream outputStream) {
        if (inputStream == null)
            throw new ArgumentException2(
                    "CompressorException: The input stream must not be null.");

        byte[] buffer = new byte[bufferSize];
        int curArgIsBufferSize = bufferSize;
        byteCount = 0l;
        int readBytes = inputStream.read(buffer, 0, curArgIsBufferSize);

        if (outputStream != null)
            outputStream.write(buffer, 0, readBytes);

        byteCount += readBytes;
        while (readBytes > 0) {
            update(buffer, 0, readBytes);
            readBytes = inputStream.read(buffer, 0, curArgIsBufferSize);
            if (outputStream != null)
                outputStream.write(buffer, 0, readBytes);

            byteCount += readBytes;
        }

        return (int) (~crc);
    }

    /**
     * update adds the given bytes to the CRC-32 checksum and to the byte count.
     *
     * @param inputBuffer
     *            the array of bytes to update the CRC checksum with.
     * @param offset
     *            the start of the data in the buffer.
     * @param count
     *            The number of bytes from the input buffer to update the CRC
     *            with.
     */
    public void update(byte[] inputBuffer, int offset, int count) {
        if (inputBuffer == null)
            throw new ArgumentException2(
                    "CompressorException: The data buffer must not be null.");

        for (int index = 0; index < count; index++) {
            crc = crcTable[(int) (((crc & 0xffl) ^ inputBuffer[offset + index]) & 0xffl)]
                    ^ (crc >> 8);
        }

        byteCount += count;
    }

    int crcStep(long crcValue, byte curByte) {
        return (int) (crcTable[(int) ((crcValue ^ curByte) & 0xffl)] ^ (crcValue >> 8));
    }
}
