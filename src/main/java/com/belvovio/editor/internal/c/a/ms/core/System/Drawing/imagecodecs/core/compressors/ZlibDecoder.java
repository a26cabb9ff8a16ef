/*
 * Decompresses one buffer of deflate data on each inflate call, either wrapped in a zlib (RFC
 * 1950) header and Adler-32 trailer or as raw deflate (RFC 1951). Each call takes a fresh buffer
 * from the IBufferReader and wraps it in an in-memory StreamContainer. It then builds a new
 * DeflateDecoder over that buffer, so no compressed state carries over between calls. Bad headers
 * and checksum mismatches throw, while a reader or decoder failure returns an unsuccessful
 * ValueResult.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.BufferReaderResult;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ValueResult;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IBufferReader;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class ZlibDecoder {
    /**
     * Indexed by CINFO, each entry is 2 to the power CINFO + 8: CINFO 0 gives 256 and CINFO 7
     * gives 32768.
     */
    private static final int[] windowSizes = new int[]{256, 512, 1024, 2048, 4096, 8192, 16384, 32768};
    private final IBufferReader bufferReader;
    private final boolean expectRfc1950Header;
    private StreamContainer streamContainer;
    /**
     * Running Adler-32 of the inflated output, reset to 1 (the Adler-32 start value) at the top of
     * each wrapped inflate.
     */
    private long adler32;
    /**
     * Scratch space that holds the two header bytes first and then the four trailer bytes.
     */
    private byte[] tmpBuf = new byte[4];
    private DeflateDecoder decoder;
    private boolean presetDictionaryFlag;
    /**
     * Nothing in this class sets this to false, so a set FDICT bit is only recorded in
     * presetDictionaryFlag and does not raise an error.
     */
    private boolean ignorePresetDictionaryFlag = true;

    public ZlibDecoder(IBufferReader bufferReader, boolean expectRfc1950Header) {
        this.bufferReader = bufferReader;
        this.expectRfc1950Header = expectRfc1950Header;
    }

    public boolean getPresetDictionaryFlag() {
        return presetDictionaryFlag;
    }

    public boolean getIgnorePresetDictionaryFlag() {
        return ignorePresetDictionaryFlag;
    }

    public void startInflate() {
        // Dummy
    }

    public ValueResult inflate(byte[] buffer, int index, int end) {
        // A nonzero Result from the reader is returned as a failed result with its message, before
        // any stream or decoder is built.
        BufferReaderResult readerResult = this.bufferReader.readBuffer().Clone();
        if (readerResult.Result != 0) {
            ValueResult result = new ValueResult();
            result.Success = false;
            result.ErrorMessage = readerResult.ErrorMessage;
            return result;
        }

        this.streamContainer = new StreamContainer(new MemoryStream(readerResult.Buffer, 0, readerResult.BufferLength));
        this.decoder = new DeflateDecoder(this.streamContainer);
        this.decoder.startInflate();

        if (this.expectRfc1950Header) {
            return this.inflateAs1950(buffer, index, end);
        }

        return this.inflateAs1951(buffer, index, end);
    }

    private ValueResult inflateAs1950(byte[] buffer, int index, int end) {
        this.adler32 = 1;

        if (streamContainer.read(this.tmpBuf, 0, 2) != 2) {
            throw new EndOfStreamException("Can't read the header bytes.");
        }

        int cmf = Operators.castToInt32(this.tmpBuf[0], 6);
        byte CM = Operators.castToByte(cmf & 0xf, 9); // CM = 8 - deflate
        byte CINFO = Operators.castToByte((cmf & 0xf0) >> 4, 9); // CINFO = base-2 logarithm of the LZ77 window size minus 8

        int flg = Operators.castToInt32(this.tmpBuf[1], 6);
        byte FDICT = Operators.castToByte((flg & 0x10) >> 4, 9);

        // CMF*256+FLG must be a multiple of 31: the header 0x78 0x9C gives 30876, which is 31
        // times 996, and decodes as CM 8 and CINFO 7.
        if (((cmf << 8) | flg) % 31 != 0) {
            throw new InvalidOperationException("DeflateCompressorException: Check bits for CMF and FLG error");
        }

        this.presetDictionaryFlag = Operators.castToInt32(FDICT, 6) > 0;
        if ((this.presetDictionaryFlag) && (!this.ignorePresetDictionaryFlag)) {
            throw new NotSupportedException("Preset dictionary not supported.");
        }

        ValueResult result = new ValueResult();

        switch (Operators.castToInt32(CM, 6)) {
            case 8:
                if (Operators.castToInt32(CINFO, 6) > 7) {
                    throw new InvalidOperationException("DeflateCompressorException: Window size value must be less than or equal to 7.");
                }

                int repeatCount = windowSizes[Operators.castToInt32(CINFO, 6)];
                // The decoder reads from streamContainer just past the two header bytes, and the
                // trailer read below continues on that same stream.
                int outputCount = this.decoder.inflate(buffer, index, end - index);

                // On decoder failure, this returns without checking the trailer and without
                // setting Value.
                if (!this.decoder.getSuccess()) {
                    result.Success = false;
                    return result;
                }

                this.adler32 = Adler.adler32(this.adler32, buffer, index, outputCount);
                result.Value = outputCount - index;
                // The trailer stores the Adler-32 most significant byte first: an Adler-32 of
                // 0x12345678 must be followed by the bytes 12 34 56 78.
                if (streamContainer.read(this.tmpBuf, 0, 4) != 4) {
                    throw new EndOfStreamException("Can't read the Adler-32 checksum bytes.");
                }

                // Checksum bytes are compared as unsigned values
                if (((this.adler32 & 0xFF) != Operators.castToInt32(this.tmpBuf[3], 6))
                        || (((this.adler32 >> 8) & 0xFF) != Operators.castToInt32(this.tmpBuf[2], 6))
                        || (((this.adler32 >> 16) & 0xFF) != Operators.castToInt32(this.tmpBuf[1], 6))
                        || (((this.adler32 >> 24) & 0xFF) != Operators.castToInt32(this.tmpBuf[0], 6))) {
                    throw new InvalidOperationException("DeflateCompressorException: Incorrect checksum.");
                }

                result.Success = true;
                break;
            case 0xf:
                throw new NotSupportedException("CM (Compression method) = 15 is reserved.");
            default:
                throw new InvalidOperationException("DeflateCompressorException: Unknown compression method.");
        }

        return result;
    }

    /**
     * Raw deflate has no header or trailer, so nothing is checked. Success is set to true without
     * asking the decoder, and Value is the decoder's return value.
     */
    private ValueResult inflateAs1951(byte[] buffer, int index, int end) {
        ValueResult result = new ValueResult();
        result.Value = this.decoder.inflate(buffer, index, end - index);

        result.Success = true;

        return result;
    }

}
