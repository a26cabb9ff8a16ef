/*
 * Drives a java.util.zip Deflater or Inflater between a caller and a wrapped Stream. write feeds
 * bytes to the codec and drains its output into the base stream, while read pulls base-stream
 * bytes until the codec yields output for the caller. The first write or read fixes the direction
 * for the instance's life, and the other call then throws. The codec and working buffer are made
 * lazily, so compressionLevel and bufferSize count only if set before first use. The static
 * helpers push a whole byte array or UTF-8 string through a stream made by a factory.
 */
package com.belvovio.editor.internal.compat.net.runtime.internal.zip;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.private_.ms.core.compression.zlib.ZlibException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * The state under a DeflateStream, on java.util.zip: compresses (compression mode 0) or
 * decompresses (1) what is written into, or read from, the wrapped stream. Flavor 1951 (RFC 1951)
 * is raw deflate data; 1950 keeps the zlib header and checksum. {@code mode} is the stream mode,
 * set by the first write (0) or read (1); 2 until then. The codec is made on first use.
 */
class CompressionEngine {

    /** Makes a stream that compresses into the given stream at the given level. */
    interface LeveledStreamFactory {
        Stream create(Stream compressor, int mode, int level);
    }

    /** Makes a stream over the given stream in the given compression mode. */
    interface StreamFactory {
        Stream create(Stream stream, int mode);
    }

    /** The deflater or inflater with its byte counts. */
    static final class Codec {
        /**
         * Exactly one of deflater and inflater is non-null, chosen by compressionMode, and every
         * method branches on which.
         */
        final Deflater deflater;
        final Inflater inflater;
        long totalBytesOut;
        long inputLength;

        /**
         * Mode 0 makes a deflater; any other value makes an inflater. With raw true the codec
         * reads or writes no zlib header or checksum.
         */
        Codec(int compressionMode, int compressionLevel, boolean raw) {
            if (compressionMode == 0) {
                deflater = new Deflater(compressionLevel, raw);
                inflater = null;
            } else {
                inflater = new Inflater(raw);
                deflater = null;
            }
        }

        /** Bytes the codec has consumed. */
        long getTotalBytesIn() {
            // This counts what the codec has consumed, which can lag inputLength while given input
            // is still pending.
            return deflater != null ? deflater.getBytesRead() : inflater.getBytesRead();
        }

        /** Bytes the codec has produced. */
        long getTotalBytesOut() {
            return totalBytesOut;
        }

        /** Bytes handed to the codec as input so far. */
        long getInputLength() {
            return inputLength;
        }

        void setInput(byte[] buffer, int offset, int count) {
            if (deflater != null) {
                deflater.setInput(buffer, offset, count);
            } else {
                inflater.setInput(buffer, offset, count);
            }
            // Counted when handed over, whether or not the codec has consumed it yet.
            inputLength += count;
        }

        int process(byte[] out, int offset, int count, int flush) throws DataFormatException {
            // The flush argument only reaches deflate; inflate has none and throws
            // DataFormatException on corrupt input.
            int n = deflater != null ? deflater.deflate(out, offset, count, flush) : inflater.inflate(out, offset, count);
            totalBytesOut += n;
            return n;
        }

        boolean finished() {
            return deflater != null ? deflater.finished() : inflater.finished();
        }

        void end() {
            if (deflater != null) {
                deflater.end();
            } else {
                inflater.end();
            }
        }
    }

    final Stream baseStream;
    final int compressionMode;
    final int flavor;
    final boolean leaveOpen;
    /**
     * 2 means no direction chosen yet; write sets 0 and read sets 1.
     */
    int mode = 2;
    int compressionLevel;
    int bufferSize = 16384;
    int windowBits = 15;
    byte[] workingBuffer;
    Codec codec;
    private boolean finished;
    private boolean closed;

    CompressionEngine(Stream stream, int compressionMode, int compressionLevel, int flavor, boolean leaveOpen) {
        this.baseStream = stream;
        this.compressionMode = compressionMode;
        this.compressionLevel = compressionLevel;
        this.flavor = flavor;
        this.leaveOpen = leaveOpen;
    }

    private Codec codec() {
        if (codec == null) {
            // The level is read once here, so a later change to compressionLevel does not reach an
            // existing codec.
            codec = new Codec(compressionMode, compressionLevel, flavor == 1951);
        }
        return codec;
    }

    private byte[] workingBuffer() {
        if (workingBuffer == null) {
            // The same buffer serves as deflate output in drain and as compressed input in read.
            workingBuffer = new byte[bufferSize];
        }
        return workingBuffer;
    }

    void write(byte[] buffer, int offset, int count) {
        if (mode == 2) {
            mode = 0;
        } else if (mode != 0) {
            throw new ZlibException("Cannot Write after Reading.");
        }
        // An empty write still fixes the direction, since mode was set above.
        if (count == 0) {
            return;
        }
        codec().setInput(buffer, offset, count);
        // With NO_FLUSH the deflater may hold data back; it reaches the base stream on flush or
        // close.
        drain(Deflater.NO_FLUSH);
    }

    private void drain(int flush) {
        byte[] out = workingBuffer();
        try {
            int n;
            // Repeats until the codec yields nothing more: with a 16384-byte buffer and 40000
            // bytes of output, this writes 16384, 16384 and 7232 bytes, then stops on 0.
            while ((n = codec().process(out, 0, out.length, flush)) > 0) {
                baseStream.write(out, 0, n);
            }
        } catch (DataFormatException e) {
            throw new ZlibException("Bad state (" + e.getMessage() + ")");
        }
    }

    int read(byte[] buffer, int offset, int count) {
        if (mode == 2) {
            mode = 1;
        } else if (mode != 1) {
            throw new ZlibException("Cannot Read after Writing.");
        }
        // After the end of the data, reads return 0 without touching the base stream; callers such
        // as uncompressBuffer stop on 0.
        if (count == 0 || finished) {
            return 0;
        }
        Codec c = codec();
        byte[] in = workingBuffer();
        try {
            while (true) {
                // Output goes straight into the caller's buffer; a read returns as soon as any
                // bytes are produced, so it may fill less than count.
                int n = c.process(buffer, offset, count, Deflater.NO_FLUSH);
                if (n > 0) {
                    return n;
                }
                if (c.finished()) {
                    finished = true;
                    return 0;
                }
                // No dictionary is ever set here, so such data cannot go on.
                if (c.inflater != null && c.inflater.needsDictionary()) {
                    throw new ZlibException("Bad state (a preset dictionary is needed)");
                }
                int got = baseStream.read(in, 0, in.length);
                if (got <= 0) {
                    // With a deflater, read compresses the base stream's bytes; at the base
                    // stream's end, finish lets the loop drain the rest until the codec is
                    // finished.
                    if (c.deflater != null) {
                        c.deflater.finish();
                        continue;
                    }
                    // For an inflater, the base stream running out ends reading with 0 even if the
                    // codec has not reached the end of the compressed data.
                    finished = true;
                    return 0;
                }
                c.setInput(in, 0, got);
            }
        } catch (DataFormatException e) {
            throw new ZlibException("Bad state (" + e.getMessage() + ")");
        }
    }

    void flush() {
        // SYNC_FLUSH pushes out all compressed output so far without ending the data, and only
        // when writing with a live codec.
        if (mode == 0 && codec != null && codec.deflater != null && !closed) {
            drain(Deflater.SYNC_FLUSH);
        }
        baseStream.flush();
    }

    void close() {
        // Repeated calls do nothing, so the codec is ended and the base stream closed at most
        // once.
        if (closed) {
            return;
        }
        closed = true;
        try {
            if (mode == 0 && codec != null) {
                if (codec.deflater != null) {
                    // After finish, draining emits the remaining data and the trailer until
                    // deflate returns 0.
                    codec.deflater.finish();
                }
                drain(Deflater.NO_FLUSH);
                baseStream.flush();
            } else if (mode == 2 && compressionMode == 0) {
                // Nothing was written: still end the compressed data, so it is a valid empty stream.
                codec().deflater.finish();
                drain(Deflater.NO_FLUSH);
                baseStream.flush();
            }
        } finally {
            // Runs even when finishing throws, so the codec is freed and the base stream closed
            // unless leaveOpen.
            if (codec != null) {
                codec.end();
            }
            if (!leaveOpen) {
                baseStream.close();
            }
        }
    }

    static byte[] compressString(String s, LeveledStreamFactory factory) {
        return compressBuffer(s.getBytes(StandardCharsets.UTF_8), factory);
    }

    static byte[] compressBuffer(byte[] b, LeveledStreamFactory factory) {
        MemoryStream ms = new MemoryStream();
        // Mode 0 compresses, here at level 9.
        Stream compressor = factory.create(ms, 0, 9);
        try {
            compressor.write(b, 0, b.length);
        } finally {
            compressor.close();
        }
        // Read only after close, since close writes the final compressed block.
        return ms.toArray();
    }

    static String uncompressString(byte[] compressed, StreamFactory factory) {
        return new String(uncompressBuffer(compressed, factory), StandardCharsets.UTF_8);
    }

    static byte[] uncompressBuffer(byte[] compressed, StreamFactory factory) {
        MemoryStream input = new MemoryStream(compressed);
        Stream decompressor = factory.create(input, 1);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Data is drained in 1024-byte chunks until read returns 0.
        byte[] working = new byte[1024];
        try {
            int n;
            while ((n = decompressor.read(working, 0, working.length)) != 0) {
                output.write(working, 0, n);
            }
        } finally {
            decompressor.close();
        }
        return output.toByteArray();
    }
}
