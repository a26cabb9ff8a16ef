package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors;

import java.util.zip.Deflater;

/**
 * The deflate state behind a ZlibEncoder, done by java.util.zip.Deflater: it pulls input through
 * the codec's read_buf, keeps the compressed bytes in Pending (PendingCount bytes from
 * NextPending) and hands them out through the codec's flushPending. With RFC 1950 header bytes the
 * output has the zlib header and Adler-32 trailer, else it is raw deflate data. The window is
 * always 32K (WindowBits 15).
 * Return codes are the zlib ones: 0 ok, 1 end of stream, -2 stream error, -5 no room for output.
 */
final class DeflateEncoder {
    private static final int Z_OK = 0;
    private static final int Z_STREAM_END = 1;
    private static final int Z_STREAM_ERROR = -2;
    private static final int Z_BUF_ERROR = -5;

    byte[] Pending;

    int NextPending;

    int PendingCount;

    private boolean wantRfc1950HeaderBytes = true;

    private ZlibEncoder codec;

    private Deflater deflater;

    private final byte[] inputBlock = new byte[16384];

    boolean getWantRfc1950HeaderBytes() {
        return wantRfc1950HeaderBytes;
    }

    void setWantRfc1950HeaderBytes(boolean value) {
        wantRfc1950HeaderBytes = value;
    }

    int initialize(ZlibEncoder codec, int level) {
        if (level < -1 || level > 9) {
            return Z_STREAM_ERROR;
        }
        this.codec = codec;
        this.deflater = new Deflater(level, !wantRfc1950HeaderBytes);
        if (codec.Strategy >= 0 && codec.Strategy <= 2) {
            // zlib and Deflater number the strategies alike: 0 default, 1 filtered, 2 Huffman only
            deflater.setStrategy(codec.Strategy);
        }
        this.Pending = new byte[65536];
        reset();
        return Z_OK;
    }

    /**
     * Compresses what input the codec has and fills its output; with flush the stream is finished
     * once all the input is taken. Returns 1 when the whole stream (trailer included) is out.
     */
    int deflate(boolean flush) {
        if (codec.OutputBuffer == null || (codec.InputBuffer == null && codec.AvailableBytesIn != 0)) {
            return Z_STREAM_ERROR;
        }
        if (codec.AvailableBytesOut == 0) {
            return Z_BUF_ERROR;
        }
        if (PendingCount != 0) {
            codec.flushPending();
            if (codec.AvailableBytesOut == 0) {
                return Z_OK;
            }
        }
        while (true) {
            if (deflater.needsInput() && codec.AvailableBytesIn > 0) {
                int n = codec.read_buf(inputBlock, 0, inputBlock.length);
                deflater.setInput(inputBlock, 0, n);
            }
            if (flush && codec.AvailableBytesIn == 0 && deflater.needsInput()) {
                deflater.finish();
            }
            int produced = deflater.deflate(Pending, 0, Pending.length);
            NextPending = 0;
            PendingCount = produced;
            codec.flushPending();
            if (deflater.finished() && PendingCount == 0) {
                return Z_STREAM_END;
            }
            if (codec.AvailableBytesOut == 0) {
                return Z_OK;
            }
            if (produced == 0 && !flush && deflater.needsInput() && codec.AvailableBytesIn == 0) {
                return Z_OK;
            }
        }
    }

    int end() {
        deflater.end();
        Pending = null;
        PendingCount = 0;
        NextPending = 0;
        return Z_OK;
    }

    /** Starts a new stream: totals back to 0 and the Adler-32 back to 1, nothing pending. */
    void reset() {
        deflater.reset();
        codec.TotalBytesIn = 0;
        codec.TotalBytesOut = 0;
        codec.setAdler32(1);
        PendingCount = 0;
        NextPending = 0;
    }
}
