/*
 * Decodes PackBits-compressed TIFF strips. For each strip, initializeDecoderForStrip wraps the
 * strip reader in a PackBitsDecoder. decodeStripData then reads the strip's compressed buffer in a
 * single call, expands its runs into the result buffer and reports how many bytes were written.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.readers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.BufferReaderResult;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ValueResult;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.ccitt.StripReader;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IBufferReader;

public class TiffPackBitsReader extends TiffSimpleCompressReader {
    private PackBitsDecoder decoder;

    public TiffPackBitsReader(TiffOptions2 tiffOptions, int width, int height, LoadOptions loadOptions){
        super(tiffOptions, width, height, loadOptions);
    }

    private static class PackBitsDecoder {
        private IBufferReader bufferReader;

        public PackBitsDecoder(IBufferReader bufferReader){
            this.bufferReader = bufferReader;
        }

        /**
         * Expands PackBits runs from src into dst until either array runs out, and returns the
         * number of bytes written. A header n in 0..127 copies the next n+1 literal bytes. A
         * header in -127..-1 repeats the next byte 1-n times, so FE AA gives AA AA AA. Output
         * stops at dst's end, even in the middle of a run.
         */
        private static int decode(byte[] src, int srcOffset, byte[] dst, int dstOffset) {
            int inCount = srcOffset;
            int outCount = dstOffset;
            int dstLength = dst.length;
            int srcLength = src.length;

            while (outCount < dstLength && inCount < srcLength){
                byte header = src[inCount++];
                if (header >= 0 && header <= 127) {
                    for (int i = 0; i < header + 1 && outCount < dstLength && inCount < srcLength; i++) {
                        dst[outCount++] = src[inCount++];
                    }
                } else if (header <= -1 && header >= -127) {
                    byte value = src[inCount++];
                    for (int i = 0; i < -header + 1 && outCount < dstLength; i++) {
                        dst[outCount++] = value;
                    }
                } else {
                    // header -128 also skips the following byte
                    inCount++;
                }
            }

            // The count is measured from dstOffset, so it excludes any bytes before the starting
            // position.
            return outCount - dstOffset;
        }

        public ValueResult decode(byte[] buffer) {
            ValueResult hResult = new ValueResult();

            BufferReaderResult bufferReaderResult = this.bufferReader.readBuffer().Clone();

            // Any nonzero reader result counts as a failure. Its message is passed on, and no
            // decoding is attempted.
            if (bufferReaderResult.Result != 0) {
                hResult.Success = false;
                hResult.ErrorMessage = bufferReaderResult.ErrorMessage;
                return hResult;
            }

            // Decoding always starts at offset 0 of both the source and the result buffer.
            int actualSize = decode(bufferReaderResult.Buffer, 0, buffer, 0);

            hResult.Success = true;
            hResult.Value = actualSize;
            return hResult;
        }
    }

    @Override
    protected void initializeDecoderForStrip(StripReader tiffStripReader) {
        this.decoder = new PackBitsDecoder(tiffStripReader);
    }

    @Override
    protected ValueResult decodeStripData(byte[] resultBuffer, int expectedLength) {
        // expectedLength is not passed on; the output is bounded only by the length of
        // resultBuffer and by the compressed input.
        return this.decoder.decode(resultBuffer);
    }
}
