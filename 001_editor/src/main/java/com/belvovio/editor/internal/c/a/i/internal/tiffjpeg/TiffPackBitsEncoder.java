/*
 * Encodes pixel rows with the PackBits run-length scheme before passing them to a TIFF sink. The
 * first readIntPixels call builds a row encoder from create and a PackBitsRowWriter over a
 * PackBitsBufferProcessor sized for one strip; later calls reuse that chain. Each buffer the
 * processor receives is split into rows that are packed one at a time into its own output array,
 * which goes to the original sink only when finish runs, followed by finishRows.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffjpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.filters.RowFilter;
import com.belvovio.editor.internal.c.a.i.internal.bufferprocessing.BufferProcessorBase;

public class TiffPackBitsEncoder extends TiffRowWriter {
    private PackBitsRowWriter rowWriter;
    private RowWriter encoder;

    public TiffPackBitsEncoder(TiffOptions options, int width, int height) {
        super(options, width, height);
    }

    @Override
    public void readIntPixels(int[] pixels, Rectangle rect, IAdvancedBufferProcessor sink) {
        if (encoder == null) {
            encoder = create(getOptions(), getWidth(), getHeight(), getMemoryManager());

            // Read once here; it fixes the output buffer size for the life of the chain.
            int stripRows = getRowsPerStrip();
            PackBitsBufferProcessor packBitsSink = new PackBitsBufferProcessor(sink, stripRows, getOptions());
            packBitsSink.initialize();

            rowWriter = new PackBitsRowWriter(packBitsSink, getOptions());
        }

        encoder.readIntPixels(pixels, rect, rowWriter);
    }

    @Override
    public void readRawBytes(byte[] buffer, Rectangle rect, IAdvancedBufferProcessor sink, RawDataSettings rawSettings) {
        throw new NotImplementedException();
    }

    @Override
    protected void releaseResources() {
        // Only the encoder is disposed and cleared; since the chain is rebuilt when encoder is
        // null, the next call also makes a new row writer and processor.
        if (encoder != null) {
            encoder.dispose();
            encoder = null;
        }

        super.releaseResources();
    }

    private static class PackBitsBufferProcessor implements IAdvancedBufferProcessor, RowFilter {
        private final IAdvancedBufferProcessor sink;
        private final int stripSize;
        private final int bufferSize;
        private byte[] buffer;
        private int bufferPos;

        public PackBitsBufferProcessor(IAdvancedBufferProcessor sink, int stripRows, TiffOptions options) {
            this.sink = sink;
            // Tiled output uses the tile width as the row length, otherwise the full image width.
            long stripWidth = options.isTiled() ? options.getTileWidth() : options.getImageWidth();
            // Rounds the bit count up to whole bytes: 24 bits per pixel at width 100 gives (2400 +
            // 7) / 8 = 300.
            int rowSize = (options.getBitsPerPixel() * (int) stripWidth + 7) / 8;
            // Allows one header byte per 128 literal bytes: the 300-byte row needs 300 + 3 = 303
            // bytes, and 8 rows per strip give 2,424 bytes.
            bufferSize = (rowSize + (rowSize + 127) / 128) * stripRows;
            // Despite its name this holds one row's byte count, the unit encodeRows packs at a
            // time.
            stripSize = rowSize;
        }

        @Override
        public void initialize() {
            buffer = new byte[bufferSize];
            bufferPos = 0;
        }

        @Override
        public void finish(int rowsRemaining) {
            // Sends only the bytes written so far; bufferPos is not reset here.
            sink.processBuffer(buffer, bufferPos);
            sink.finishRows(rowsRemaining);
        }

        /**
         * Packs each row separately, so no run or literal crosses a row boundary. With 300-byte
         * rows, a length of 900 packs three rows, while 1000 packs three and throws on the 100
         * left over; a zero length also throws.
         */
        public void encodeRows(byte[] buffer, int length) {
            int readPos = 0;
            int bufferSize = length;
            do {
                bufferPos = packBits(buffer, readPos, stripSize, this.buffer, bufferPos);
                readPos += stripSize;
                bufferSize -= stripSize;
            } while (bufferSize >= stripSize);

            if (bufferSize != 0)
                throw new TiffImageException("The strip has corrupted data and cannot be decoded.");
        }

        // PackBits-encodes packedLen bytes of packed starting at packPos into unpacked at unpackPos;
        // returns the position after the last written byte.
        private static int packBits(byte[] packed, int packPos, int packedLen, byte[] unpacked, int unpackPos) {
            // unpackEnd is the index of the last input byte and unpackLen1 the one before it; they
            // bound the look-ahead reads.
            int unpackEnd = packPos + packedLen - 1;
            int unpackLen1 = unpackEnd - 1;
            while (packPos <= unpackEnd) {
                int n = 1;
                byte value = packed[packPos];
                // Counts a run of equal bytes, at most 127, leaving packPos on the run's last
                // byte.
                while (n < 127 && packPos < unpackEnd && (packed[packPos] & 255) == (packed[packPos + 1] & 255)) {
                    n++;
                    packPos++;
                }

                // A run of two or more becomes header 1 - n and the value, so four equal bytes
                // give -3 (0xFD) then the byte; a lone byte writes nothing here and falls to the
                // literal loop.
                if (n > 1) {
                    packPos++;
                    unpacked[unpackPos++] = (byte) (-(n - 1) & 255);
                    unpacked[unpackPos++] = value;
                }

                n = 0;
                // j reserves the header slot; each literal byte is written one past unpackPos, so
                // the first lands at j + 1.
                int j = unpackPos;
                while (true) {
                    if (n >= 128)
                        break;
                    if (packPos < unpackEnd && (packed[packPos] & 255) != (packed[packPos + 1] & 255)) {
                        n++;
                        unpackPos++;
                        unpacked[unpackPos] = packed[packPos++];
                    } else {
                        // An equal pair stays inside the literal unless it starts a run of three
                        // or ends the row; then the loop stops so the next pass can encode a run.
                        if (packPos >= unpackLen1 || (packed[packPos] & 255) == (packed[packPos + 2] & 255))
                            break;
                        n++;
                        unpackPos++;
                        unpacked[unpackPos] = packed[packPos++];
                    }
                }

                // The header holds n - 1, from 0 to 127, and unpackPos steps past the last
                // literal; with n == 0 no slot is used.
                if (n > 0) {
                    unpacked[j] = (byte) ((n - 1) & 255);
                    unpackPos++;
                }

                // A single trailing byte joins the literal just written by raising its header, or
                // else becomes its own literal with header 0. For A A A B C: the run gives FE A, B
                // is copied as a literal, then C joins it, giving FE A 01 B C.
                if (packPos == unpackEnd) {
                    if (n > 0 && n < 128)
                        unpacked[j]++;
                    else
                        unpacked[unpackPos++] = 0;

                    unpacked[unpackPos++] = packed[packPos++];
                }
            }

            return unpackPos;
        }

        @Override
        public final void finishRow() {
            // Row-level finishing is not supported; the chain ends through finish(int).
            throw new NotImplementedException();
        }

        @Override
        public final void finishRows(int rows) {
            throw new NotImplementedException();
        }

        @Override
        public final void processBuffer(byte[] buffer, int length) {
            encodeRows(buffer, length);
        }
    }

    private static class PackBitsRowWriter extends BufferProcessorBase<PackBitsBufferProcessor> {
        public PackBitsRowWriter(PackBitsBufferProcessor packBitsSink, TiffOptions options) {
            super(packBitsSink, options);
        }

        @Override
        public void finishRow() {
            // Reports the base class's stripRows count to finishRows rather than a single row.
            finishRows(stripRows);
        }
    }
}
