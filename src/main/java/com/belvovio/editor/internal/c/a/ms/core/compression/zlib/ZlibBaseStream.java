/*
 * Runs one java.util.zip codec over a wrapped Stream. Writing hands each caller buffer to the
 * codec and writes every output chunk on to the wrapped stream. Reading tops the codec up from the
 * wrapped stream until it yields bytes into the caller's buffer. Both paths share one lazily made
 * working buffer and the counters, and close must be called to finish a compressor and release the
 * codec.
 */
package com.belvovio.editor.internal.c.a.ms.core.compression.zlib;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.private_.ms.core.compression.zlib.ZlibException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * The state under a ZlibStream: compresses (mode 0) what is written into the wrapped stream, or
 * decompresses (mode 1) what is read from it, with java.util.zip. The ZLIB flavor keeps the zlib
 * header and checksum; DEFLATE is raw deflate data. Reading a compressing stream gives the
 * compressed form of what the wrapped stream holds; writing a decompressing stream writes the
 * inflated data on.
 */
final class ZlibBaseStream {

    /** Byte counts of the codec: what went in and what came out. */
    static final class Counters {
        /**
         * TotalBytesIn counts bytes handed to the codec, from the caller when writing or from the
         * wrapped stream when reading.
         */
        long TotalBytesIn;
        long TotalBytesOut;
    }

    final Stream _stream;
    final int _streamMode;
    final Counters _z = new Counters();
    int _flushMode;
    /**
     * Read only when the working buffer is first made, so a change after the first read or write
     * has no effect.
     */
    int _bufferSize = 16384;
    byte[] _workingBuffer;

    private final boolean leaveOpen;
    private final Deflater deflater;
    private final Inflater inflater;
    private boolean finished;
    private boolean closed;

    ZlibBaseStream(Stream stream, int mode, int compressionLevel, int flavor, boolean leaveOpen) {
        this._stream = stream;
        this._streamMode = mode;
        this.leaveOpen = leaveOpen;
        // Only DEFLATE selects nowrap; any other flavor value gets the zlib header and checksum.
        boolean raw = flavor == ZlibStreamFlavor.DEFLATE;
        if (mode == 0) {
            this.deflater = new Deflater(compressionLevel, raw);
            this.inflater = null;
        } else {
            this.inflater = new Inflater(raw);
            this.deflater = null;
        }
    }

    private byte[] workingBuffer() {
        if (_workingBuffer == null) {
            _workingBuffer = new byte[_bufferSize];
        }
        return _workingBuffer;
    }

    void write(byte[] buffer, int offset, int count) {
        if (count == 0) {
            return;
        }
        if (deflater != null) {
            deflater.setInput(buffer, offset, count);
            drainDeflater(Deflater.NO_FLUSH);
        } else {
            inflater.setInput(buffer, offset, count);
            drainInflater();
        }
        _z.TotalBytesIn += count;
    }

    private void drainDeflater(int flush) {
        byte[] out = workingBuffer();
        int n;
        // Each call fills at most out.length bytes, so output larger than the buffer is written in
        // several chunks; the loop ends when a call yields nothing.
        while ((n = deflater.deflate(out, 0, out.length, flush)) > 0) {
            _stream.write(out, 0, n);
            _z.TotalBytesOut += n;
        }
    }

    private void drainInflater() {
        byte[] out = workingBuffer();
        try {
            int n;
            while ((n = inflater.inflate(out, 0, out.length)) > 0) {
                _stream.write(out, 0, n);
                _z.TotalBytesOut += n;
            }
        } catch (DataFormatException e) {
            throw new ZlibException("Bad state (" + e.getMessage() + ")");
        }
    }

    int read(byte[] buffer, int offset, int count) {
        // Once finished is set, every later read returns 0 at once; 0, not -1, marks the end.
        if (count == 0 || finished) {
            return 0;
        }
        byte[] in = workingBuffer();
        try {
            while (true) {
                int n = inflater != null ? inflater.inflate(buffer, offset, count)
                        : deflater.deflate(buffer, offset, count);
                if (n > 0) {
                    _z.TotalBytesOut += n;
                    return n;
                }
                if (inflater != null ? inflater.finished() : deflater.finished()) {
                    finished = true;
                    return 0;
                }
                if (inflater != null && inflater.needsDictionary()) {
                    throw new ZlibException("Bad state (a preset dictionary is needed)");
                }
                int got = _stream.read(in, 0, in.length);
                if (got <= 0) {
                    // At the end of the wrapped stream a compressor is told to finish and the loop
                    // runs again to pull out the final block; a decompressor just stops. Example:
                    // ten bytes read and given to the deflater may yield 0 from deflate, the next
                    // read gets nothing, finish is called, and the next deflate returns the
                    // compressed bytes.
                    if (deflater != null) {
                        deflater.finish();
                        continue;
                    }
                    finished = true;
                    return 0;
                }
                _z.TotalBytesIn += got;
                if (inflater != null) {
                    inflater.setInput(in, 0, got);
                } else {
                    deflater.setInput(in, 0, got);
                }
            }
        } catch (DataFormatException e) {
            throw new ZlibException("Bad state (" + e.getMessage() + ")");
        }
    }

    void flush() {
        if (deflater != null && !closed) {
            // SYNC_FLUSH writes out all pending compressed data so everything written so far can
            // be decoded.
            drainDeflater(Deflater.SYNC_FLUSH);
        }
        _stream.flush();
    }

    void close() {
        if (closed) {
            return;
        }
        // Set before the work below, so a second close after a failure returns at once instead of
        // finishing again.
        closed = true;
        try {
            // finished is only set by read, so a compressor read to its end is not finished a
            // second time here.
            if (deflater != null && !finished) {
                deflater.finish();
                drainDeflater(Deflater.NO_FLUSH);
                _stream.flush();
            }
        } finally {
            // In the finally block so the codec's native memory is released and the wrapped stream
            // closed even when the final drain throws.
            if (deflater != null) {
                deflater.end();
            } else {
                inflater.end();
            }
            if (!leaveOpen) {
                _stream.close();
            }
        }
    }

    static void compressString(String s, ZlibStream compressor) {
        compressBuffer(s.getBytes(StandardCharsets.UTF_8), compressor);
    }

    static void compressBuffer(byte[] b, ZlibStream compressor) {
        try {
            compressor.write(b, 0, b.length);
        } finally {
            compressor.close();
        }
    }

    static String uncompressString(byte[] compressed, ZlibStream decompressor) {
        return new String(uncompressBuffer(compressed, decompressor), StandardCharsets.UTF_8);
    }

    static byte[] uncompressBuffer(byte[] compressed, ZlibStream decompressor) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] working = new byte[1024];
        try {
            int n;
            // Stops when read returns 0; the decompressor is closed in the finally block even if
            // reading throws.
            while ((n = decompressor.read(working, 0, working.length)) != 0) {
                output.write(working, 0, n);
            }
        } finally {
            decompressor.close();
        }
        return output.toByteArray();
    }
}
