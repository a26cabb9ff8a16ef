/*
 * Compresses pixel rows with PackBits run-length coding, one output block per strip. A PixelBuffer
 * from createEncoder turns pixels into row bytes and passes them to a PackBitsBlockWriter. That
 * writer hands them to a PackBitsBuffer, which packs each row separately into a strip-sized array.
 * When all of a strip's rows have been counted, the filled part of the array is written to the
 * output sink with its row count, and a new array is allocated for the next strip.
 */
package com.belvovio.editor.internal.imaging.internal.codec;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.enums.InvalidEnumValueException;
import com.belvovio.editor.internal.imaging.engine.shared.internal.output.EncodedDataSink;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.tiff3.TiffOptions2;

public class PackBitsEncoder extends TiffPixelEncoder {
    private PackBitsBlockWriter blockWriter;
    private PixelBuffer rowEncoder;

    public PackBitsEncoder(TiffOptions2 image, int pixelWidth, int pixelHeight) {
        super(image, pixelWidth, pixelHeight);
    }

    @Override
    public void encode(int[] pixels, IntRectangle rectangle, EncodedDataSink output) {
        if (rowEncoder == null) {
            int rowLength = getRowsPerStrip();
            rowEncoder = createEncoder(getOptions(), getWidth(), getHeight(), rowLength);
            PackBitsBuffer streamWriter = new PackBitsBuffer(output, rowLength, getOptions().getTotalBitsPerPixel(), getWidth());
            streamWriter.reset();
            blockWriter = new PackBitsBlockWriter(streamWriter, getHeight(), rowLength);
        }

        rowEncoder.encodeRows(pixels, blockWriter);
    }

    private static class PackBitsBuffer {
        private final EncodedDataSink sink;
        private final int rowBytes;
        private final int bufferSize;

        private byte[] buffer;
        private int bufferPos;

        /**
         * rowLength is the pixel width. The size allows one extra header byte per 128 bytes of
         * each row: 24 bits per pixel at width 100 gives 300 bytes per row plus (300 + 127) / 128
         * = 3, so 303 bytes times the strip's rows.
         */
        public PackBitsBuffer(EncodedDataSink sink, int rowsPerStrip, int totalBitsPerPixel, int rowLength) {
            this.sink = sink;

            // compute the maximum packed size we'll use for this strip
            int packedRow = (totalBitsPerPixel * rowLength + 7) / 8;
            bufferSize = (packedRow + (packedRow + 127) / 128) * rowsPerStrip;
            rowBytes = packedRow;
        }

        public void reset() {
            buffer = new byte[bufferSize];
            bufferPos = 0;
        }

        /**
         * Writes only the bytes packed so far and reports rowCount rows to the sink.
         */
        public void emit(int rowCount) {
            sink.write(buffer, bufferPos);
            sink.advance(rowCount);
        }

        /**
         * rowIndex is the byte length of the data, which is split into rowBytes chunks packed one
         * at a time. E.g. 600 bytes with 300-byte rows pack two rows, while 450 bytes pack one row
         * and then throw.
         */
        public void writeRows(byte[] array, int rowIndex) {
            int remaining = rowIndex;
            int currentPos = 0;
            do {
                bufferPos = packRow(array, currentPos, rowBytes, buffer, bufferPos);
                currentPos += rowBytes;
                remaining -= rowBytes;
            } while (remaining >= rowBytes);

            // the data must consist of whole rows
            if (remaining != 0) {
                throw new InvalidEnumValueException("The strip has corrupt data and cannot be decoded.");
            }
        }

        /**
         * Packs src[start..start+size-1] into output from offset and returns the next free output
         * position. A run of 2 to 127 equal bytes becomes the header 1 - count followed by the
         * byte, and a literal span of up to 128 bytes becomes the header count - 1 followed by the
         * bytes. For A A A B C the output is FE A 01 B C: the run header -2, then the literal B
         * extended by the final C.
         */
        private static int packRow(byte[] src, int start, int size, byte[] output, int offset) {
            int position = start;
            int outPos = offset;
            int end = start + size - 1;
            int precedingEnd = end - 1;
            int runCount, literalCount, saveCount;

            while (position <= end) {
                byte value;

                // count identical bytes, up to 127
                runCount = 1;
                value = src[position];

                while ((runCount < 127) && (position < end)
                        && (src[position] & 0xff) == (src[position + 1] & 0xff)) {
                    position++;
                    runCount++;
                }

                if (runCount > 1) {
                    ++position;
                    byte b = (byte) ((1 - runCount) & 0xff);
                    output[outPos++] = b;
                    output[outPos++] = value;
                }

                // encode up to 128 non-repeating bytes
                literalCount = 0;
                saveCount = outPos;

                // A literal stops only at three equal bytes in a row or near the row end, so a
                // pair of equal bytes inside it stays literal.
                while ((literalCount < 128) && ((position < end && (src[position] & 0xff) !=
                        (src[position + 1] & 0xff)) || (position < precedingEnd && (src[position] & 0xff) !=
                        (src[position + 2] & 0xff)))) {
                    // not a run
                    literalCount++;
                    // outPos moves before each write, leaving output[saveCount] free for the
                    // header filled in below.
                    outPos++;
                    output[outPos] = src[position++];
                }

                if (literalCount > 0) {
                    byte b = (byte) (literalCount - 1 & 0xff);
                    output[saveCount] = b;
                    outPos++;
                }

                // Neither loop reaches the last byte on its own, because both stop before end.
                if (position == end) {
                    // if there is a single non-repeating byte at end
                    // of line, then tack it onto the current span if
                    // possible, otherwise output as a span of one
                    if (literalCount > 0 && literalCount < 128) {
                        output[saveCount]++;
                        output[outPos++] = src[position++];
                    } else {
                        output[outPos++] = 0;
                        output[outPos++] = src[position++];
                    }
                }
            }

            return outPos;
        }
    }

    private static class PackBitsBlockWriter implements EncodedDataSink {
        private final PackBitsBuffer packer;
        private final int stride;
        private int remaining;
        private int blockRemaining;

        public PackBitsBlockWriter(PackBitsBuffer packer, int rows, int stride) {
            this.packer = packer;
            this.stride = stride;
            this.remaining = rows;
            this.blockRemaining = stride;
        }

        @Override
        public void advance() {
            // The argument-free advance counts a whole strip at once.
            advance(stride);
        }

        @Override
        public void advance(int advance) {
            blockRemaining -= advance;

            // E.g. 10 rows at 4 per strip emit 4, 4 and 2 rows, and reset gives each following
            // strip a fresh array.
            if (blockRemaining == 0) {
                int rowCount = MathUtils.min(stride, remaining);
                packer.emit(rowCount);
                remaining -= rowCount;
                if (remaining > 0) {
                    blockRemaining = MathUtils.min(stride, remaining);
                    packer.reset();
                }
            }
        }

        @Override
        public void write(byte[] array, int rowLength) {
            packer.writeRows(array, rowLength);
        }
    }
}
