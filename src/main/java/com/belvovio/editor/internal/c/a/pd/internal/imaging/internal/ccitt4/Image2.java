package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.RowEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errorcodes.CodedImagingException;

/**
 * TiffPixelWriter that PackBits-encodes the rows of each strip.
 * Note that this implementation uses a buffer to accumulate encoded data.
 */
public class Image2 extends TiffPixelWriter {
    private ScanlineWriter s;
    private StripRowEncoder rowEncoder;

    public Image2(TiffOptions2 options, int width, int height) {
        super(options, width, height);
    }

    @Override
    public void writeRows(int[] pixels, Rectangle2 updateArea, RowEncoder encoder) {
        // Setup waits for the first call because the output encoder arrives only here; later calls
        // reuse the first call's encoder and ignore their own.
        if (s == null) {
            int rowsPerStrip = getRowsPerGroup();
            s = create(getOptions(), getWidth(), getHeight(), rowsPerStrip);

            StripBuffer buffer = new StripBuffer(encoder, rowsPerStrip, getOptions().getBitsPerPixel(), getWidth());
            buffer.start();
            rowEncoder = new StripRowEncoder(buffer, getHeight(), rowsPerStrip);
        }

        s.write(pixels, rowEncoder);
    }

    private static class StripBuffer {
        private final RowEncoder encoder;
        private final int rowBytes; // Number of bytes in one unencoded row.
        private final int bufferSize;
        private byte[] buffer;
        private int bufferPos;

        /**
         * Example: width 100 at 8 bits gives rowBytes 100, plus one byte of PackBits overhead, so
         * 16 rows per strip need 1616 bytes.
         */
        public StripBuffer(RowEncoder encoder, int rowsPerStrip, int bitsPerPixel, int width) {
            this.encoder = encoder;

            // Calculate maximum number of bytes required to store a row.
            int rowBytes = (bitsPerPixel * width + 7) / 8;

            // PackBits inflates data by at most 1 byte per 128 bytes.
            this.bufferSize = ((rowsPerStrip) * (rowBytes + (rowBytes + 127) / 128));
            this.rowBytes = rowBytes;
        }

        public void start() {
            // Allocate a fresh buffer for the next strip.
            buffer = new byte[bufferSize];
            bufferPos = 0;
        }

        public void skipRows(int rowCount) {
            encoder.writeRow(buffer, bufferPos); // Flush.
            encoder.skipRows(rowCount);
        }

        /**
         * dataSize must be a positive multiple of rowBytes, otherwise an exception is thrown.
         */
        public void encodeRows(byte[] row, int dataSize) {
            int rowCount = dataSize;
            int inPtr = 0;
            do {
                bufferPos = encodePackBits(row, inPtr, rowBytes, buffer, bufferPos);
                inPtr += rowBytes;
                rowCount -= rowBytes;
            } while (rowCount >= rowBytes);

            if (rowCount != 0) {
                throw new CodedImagingException("The strip has corrupt data and cannot be decoded.");
            }
        }

        // Encodes one row with PackBits and returns the new position in the destination.
        private static int encodePackBits(byte[] src, int offset, int rowBytes, byte[] dst, int dstOffset) {
            // s is the row's last byte and sMax the one before it, so no run or look-ahead crosses
            // into the next row.
            int s = offset + rowBytes - 1;
            int sMax = s - 1;
            int i = offset;
            int d = dstOffset;
            while (i <= s) {
                // + 1 RLE iteration.
                int byteRepeat = 1;
                byte byteRepeatValue = src[i];

                // Runs are capped at 127 bytes, so the header never goes below -126.
                while (byteRepeat < 127 && i < s &&
                        (byteRepeatValue & 0xFF) == (src[i+1] & 0xFF)) {
                    byteRepeat++;
                    i++;
                }

                if (byteRepeat > 1) {
                    i++;
                    // A run of n bytes is stored as 1-n followed by the byte; 5 copies give -4.
                    dst[d++] = (byte)((-(byteRepeat - 1)) & 0xFF);
                    dst[d++] = byteRepeatValue;
                }

                // + 1 literal iteration.
                int byteSet = 0;
                // Reserve the header slot; literal data is written after it.
                int byteSetSize = d;

                // The literal only stops before three equal bytes, so an equal pair stays in the
                // literal.
                while (byteSet < 128 &&
                        (i < s && (src[i] & 0xFF) != (src[i+1] & 0xFF) ||
                         i < sMax && (src[i] & 0xFF) != (src[i+2] & 0xFF))) {
                    byteSet++;
                    d++;
                    dst[d] = src[i++];
                }

                if (byteSet > 0) {
                    // Header is count-1, e.g. 3 literal bytes give 2.
                    dst[byteSetSize] = (byte)(((byteSet - 1) & 0xFF));
                    d++;
                }

                // If this is the last byte, then it cannot be part of the literal iteration.
                if (i == s) {
                    // Can fit another literal byte appended to previous literal sequence?
                    if (byteSet > 0 && byteSet < 128) {
                        // Grow the previous literal by one instead of opening a new one-byte
                        // literal.
                        dst[byteSetSize]++;
                        dst[d++] = src[i++];
                    }
                    else {
                        // Add one literal item at the end.
                        dst[d++] = 0;
                        dst[d++] = src[i++];
                    }
                }
            }

            return d;
        }
    }

    private static class StripRowEncoder implements RowEncoder {
        private final StripBuffer buffer;
        private final int stripSize;
        private int skipLeft; // Rows still expected in the current strip.
        private int stripLeft; // Rows of the image not yet flushed.

        public StripRowEncoder(StripBuffer buffer, int rowCount, int stripSize) {
            this.buffer = buffer;
            this.stripSize = stripSize;
            this.stripLeft = rowCount;
            this.skipLeft = stripSize;
        }

        @Override
        public void flush() {
            // This closes the strip only when skipLeft equals stripSize.
            skipRows(stripSize);
        }

        @Override
        public void skipRows(int rowCount) {
            // Only an exact hit of zero closes a strip. Example: 10 rows, stripSize 4 gives strips
            // of 4, 4 and 2 rows.
            if ((this.skipLeft -= rowCount) == 0) {
                int rowCountToSkip = ExtendedMath.min(stripSize, stripLeft);
                buffer.skipRows(rowCountToSkip);
                stripLeft -= rowCountToSkip;

                if (stripLeft > 0) {
                    // There is still data to be encoded.
                    this.skipLeft = ExtendedMath.min(stripSize, stripLeft);
                    buffer.start();
                }
            }
        }

        @Override
        public void writeRow(byte[] row, int dataSize) {
            buffer.encodeRows(row, dataSize);
        }
    }
}
