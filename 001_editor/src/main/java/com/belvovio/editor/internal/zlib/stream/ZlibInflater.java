/*
 * Inflates one block of compressed bytes fetched from a ByteKeySource into a caller's ByteSource.
 * Inflate reads the source, and a non-zero status returns at once with a failure flag and the
 * source's count as index. Otherwise it wraps the data in a stream, starts a fresh Inflater on it,
 * and either parses a zlib wrapper (two header bytes, deflate data, optional four-byte Adler-32
 * trailer) or inflates raw deflate data, closing the stream in every case. The returned CacheKey
 * carries a success flag and an index set from the inflated byte count.
 */
package com.belvovio.editor.internal.zlib.stream;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.compressors.DeflateCompressorException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteKey;
import com.belvovio.editor.internal.embedded.library.runtime.internal.pixels.ByteKeySource;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CacheKey;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.zlib.codec.Adler32;

public class ZlibInflater {
    private final ByteKeySource source;
    private final boolean zlibWrapped;
    /**
     * Reused for the two header bytes and later for the four trailer bytes.
     */
    private final byte[] header = new byte[4];
    private StreamContainer input;
    private Inflater inflater;
    private boolean dictPresent;
    private long adler;
    private static final boolean VERIFY = true;

    public ZlibInflater(final ByteKeySource sourceSource, final boolean zlibWrappedValue) {
        this.source = sourceSource;
        this.zlibWrapped = zlibWrappedValue;
    }

    public final CacheKey Inflate(final ByteSource outputBuffer, final int outputBufferOffset, final int outputBufferLength, final boolean check) {
        final ByteKey srcData = this.source.read();
        if (srcData.status != 0) {
            final CacheKey errorResult = new CacheKey();
            errorResult.setFlag(false);
            errorResult.setIndex(srcData.count);
            return errorResult;
        }
        // Only the first length bytes of the data are exposed to the inflater.
        input = new StreamContainer(new MemoryStream(srcData.data, 0, srcData.length), true);

        try {
            inflater = new Inflater(input);
            inflater.initialize();

            return zlibWrapped
                    ? readZlibHeader(outputBuffer, outputBufferOffset, outputBufferLength, check)
                    : readRawBlock(outputBuffer, outputBufferOffset, outputBufferLength);
        } finally {
            input.close();
        }
    }

    private CacheKey readZlibHeader(final ByteSource outputBuffer, final int outputOffset, final int outputLength, final boolean expectAdler) {
        adler = 1;

        if (input.read(header, 0, 2) != 2) {
            throw new EndOfStreamException("Can't read the header bytes.");
        }

        // The first byte splits into the method in its low nibble and the window size in its high
        // nibble; the dictionary flag is taken from bit 4 (value 16) of the second byte.
        int headerInt = header[0] & 255;
        final byte methodNibble = (byte)(headerInt & 15);
        final byte windowSizeNibble = (byte)((headerInt & 240) >> 4);
        headerInt = headerInt << 8 | header[1] & 255;
        final byte dictNibble = (byte)((headerInt & 16) >> 4);

        // The two bytes read as a big-endian number must be a multiple of 31; 0x78 0x9C gives
        // 30876 = 31 × 996 and passes.
        if (headerInt % 31 != 0) {
            throw new DeflateCompressorException("Check bits for CMF and FLG error");
        }

        dictPresent = (dictNibble & 255) > 0;

        if (dictPresent) {
            // a preset dictionary is not handled
        }

        final CacheKey result = new CacheKey();
        switch (methodNibble & 255) {
            case 8:
                // In zlib a window nibble n stands for a 2^(n+8)-byte window, so 7 (32 KiB) is the
                // largest value accepted.
                if ((windowSizeNibble & 255) > 7) {
                    throw new DeflateCompressorException(
                            "Window size value must be less than or equal to 7.");
                }

                // outputLength is treated as an end index: offset 10 and length 100 request at
                // most 90 bytes.
                int bytesRead = inflater.inflate(outputBuffer, outputOffset, outputLength - outputOffset);

                if (inflater.isFinished()) {
                    // Adler starts at 1 for each call and covers bytesRead bytes from
                    // outputOffset.
                    adler = Adler32.updateFromStream(adler, outputBuffer, outputOffset, bytesRead);
                    result.setIndex(bytesRead - outputOffset);

                    if (!expectAdler) {
                        result.setFlag(true);
                    } else {
                        if (input.read(header, 0, 4) != 4) {
                            throw new EndOfStreamException(
                                    "Can't read the Adler-32 checksum bytes.");
                        }

                        // The trailer is big-endian: header[0] must equal the top byte of the
                        // computed value and header[3] its low byte.
                        boolean checksumOk = (adler & 255L) == (header[3] & 255)
                                && (adler >> 8 & 255L) == (header[2] & 255)
                                && (adler >> 16 & 255L) == (header[1] & 255)
                                && (adler >> 24 & 255L) == (header[0] & 255);

                        if (!checksumOk) {
                            throw new DeflateCompressorException("Incorrect checksum.");
                        }

                        result.setFlag(true);
                    }
                } else {
                    // Unfinished inflation reports failure and leaves the index at its default.
                    result.setFlag(false);
                }
                return result;
            // Method 15 raises NotSupportedException; every value other than 8 and 15 raises
            // DeflateCompressorException.
            case 15:
                throw new NotSupportedException(
                        "CM (Compression method) = 15 is reserved.");
            default:
                throw new DeflateCompressorException("Unknown compression method.");
        }
    }

    /**
     * Raw data has no header or trailer, so the flag is set to true unconditionally and the index
     * holds the inflater's return value.
     */
    private CacheKey readRawBlock(final ByteSource buffer, final int offset, final int length) {
        final CacheKey result = new CacheKey();
        result.setIndex(inflater.inflate(buffer, offset, length - offset));
        result.setFlag(true);
        return result;
    }
}
