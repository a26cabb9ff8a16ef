/*
 * Holds the input and output buffers, cursors and byte totals for a DeflateEncoder, in the style
 * of a zlib stream. Callers fill InputBuffer, NextIn and AvailableBytesIn, and OutputBuffer,
 * NextOut and AvailableBytesOut, then call deflate. The initialize methods create the encoder and
 * pass it this object. The package-private read_buf and flushPending move bytes from the input
 * into the encoder and from its pending buffer to the output, advancing the cursors and totals.
 * After endDeflate drops the encoder, deflate, endDeflate and resetDeflate throw until an
 * initialize method runs again.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

final class ZlibEncoder {
    public byte[] InputBuffer;

    public int NextIn;

    public int AvailableBytesIn;

    public long TotalBytesIn;

    public byte[] OutputBuffer;

    public int NextOut;

    public int AvailableBytesOut;

    public long TotalBytesOut;

    DeflateEncoder deflateEncoder;

    /**
     * Adler-32 of the input taken by read_buf, updated only when the encoder wants zlib header
     * bytes, and kept to 32 unsigned bits.
     */
    private long adler32;

    private int compressLevel = 6;

    public long getAdler32() {
        return adler32;
    }

    public void setAdler32(long value) {
        adler32 = value;
    }

    public int getCompressLevel() {
        return compressLevel;
    }

    public void setCompressLevel(int value) {
        compressLevel = value;
    }

    public int WindowBits = 15;

    public int Strategy = 0;

    /**
     * Starts at level 6 with zlib header bytes and throws on a nonzero status, whereas the public
     * overloads return the status.
     */
    public ZlibEncoder() {
        if (initializeDeflate() != 0)
            throw new InvalidOperationException("CompressorException: Cannot initialize for deflate.");
    }

    private int initializeDeflate() {
        return internalInitializeDeflate(true);
    }

    public int initializeDeflate(int level) {
        setCompressLevel(level);
        return internalInitializeDeflate(true);
    }

    public int initializeDeflate(int level, boolean wantRfc1950HeaderBytes) {
        setCompressLevel(level);
        return internalInitializeDeflate(wantRfc1950HeaderBytes);
    }

    /**
     * Each call replaces any existing encoder with a new one, dropping that encoder's state.
     */
    private int internalInitializeDeflate(boolean wantRfc1950HeaderBytes) {
        deflateEncoder = new DeflateEncoder();
        deflateEncoder.setWantRfc1950HeaderBytes(wantRfc1950HeaderBytes);
        return deflateEncoder.initialize(this, getCompressLevel());
    }

    public int deflate(boolean flush) {
        if (deflateEncoder == null) {
            throw new InvalidOperationException("CompressorException: No Deflate State!");
        }
        return deflateEncoder.deflate(flush);
    }

    public int endDeflate() {
        if (deflateEncoder == null)
            throw new InvalidOperationException("CompressorException: No Deflate State!");
        int result = deflateEncoder.end();
        deflateEncoder = null;
        return result;
    }

    public void resetDeflate() {
        if (deflateEncoder == null)
            throw new InvalidOperationException("CompressorException: No Deflate State!");
        deflateEncoder.reset();
    }



    /**
     * Copies as much pending output as fits. With PendingCount 100 and AvailableBytesOut 40, 40
     * bytes move, PendingCount drops to 60 and NextPending advances by 40. Once PendingCount
     * reaches 0, NextPending resets to 0.
     */
    void flushPending() {
        int len = deflateEncoder.PendingCount;

        if (len > AvailableBytesOut) len = AvailableBytesOut;
        if (len == 0) return;
        // Throws if a cursor is already past the end of its array, or if the copy would run past
        // the end of either array.
        if (deflateEncoder.Pending.length <= deflateEncoder.NextPending
                || OutputBuffer.length <= NextOut
                || deflateEncoder.Pending.length < (deflateEncoder.NextPending + len)
                || (OutputBuffer.length < (NextOut + len))) {
            throw new InvalidOperationException(
                    StringExtensions.format("CompressorException: Invalid State. (pending.Length={0}, pendingCount={1})",
                            Operators.boxing(Integer.valueOf(deflateEncoder.Pending.length)),
                            Operators.boxing(Integer.valueOf(deflateEncoder.PendingCount))));
        }

        System.arraycopy(deflateEncoder.Pending, deflateEncoder.NextPending, OutputBuffer, NextOut, len);

        NextOut += len;
        deflateEncoder.NextPending += len;
        TotalBytesOut += len;
        AvailableBytesOut -= len;
        deflateEncoder.PendingCount -= len;
        if (deflateEncoder.PendingCount == 0) {
            deflateEncoder.NextPending = 0;
        }
    }

    /**
     * Returns 0 when no input is available or size is 0. The checksum covers the taken bytes
     * before NextIn advances past them.
     */
    int read_buf(byte[] buffer, int start, int size) {
        int len = AvailableBytesIn;

        if (len > size)
            len = size;
        if (len == 0)
            return 0;

        AvailableBytesIn -= len;

        if (deflateEncoder.getWantRfc1950HeaderBytes()) {
            setAdler32(Adler.adler32(getAdler32() & 0xFFFFFFFFL, InputBuffer, NextIn, len) & 0xFFFFFFFFL);
        }
        System.arraycopy(InputBuffer, NextIn, buffer, start, len);
        NextIn += len;
        TotalBytesIn += len;
        return len;
    }

}
