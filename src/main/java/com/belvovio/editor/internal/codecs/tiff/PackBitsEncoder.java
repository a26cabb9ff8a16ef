/*
 * Compresses raster rows with PackBits into strips of a TIFF stream. On the first decode call, a
 * ScanlineWriter from RasterWriter.create and a PackBitsBuffer are built and tied to that call's
 * Codec. baseEncoder.writeSamples then feeds PackBitsBlockWriter, whose writeBytes packs whole
 * rows into the buffer. Once a strip's rows have been reported through writeRow, the packed bytes
 * and row count go to the output and a new buffer is started. begin() must run before any packing,
 * since it allocates the buffer.
 */
package com.belvovio.editor.internal.codecs.tiff;

import com.belvovio.editor.internal.c.a.e.internal.codec2.Codec;
import com.belvovio.editor.internal.ported.imaging.core.internal.tifferrors.TiffStructureException;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;

public class PackBitsEncoder extends RasterWriter {

    private PackBitsBlockWriter packBitsSink;
    private ScanlineWriter baseEncoder;

    /// <summary>
    /// Initializes a new instance of the <see cref="PackBitsEncoder"/> class.
    /// </summary>
    /// <param name="dir">The directory.</param>
    /// <param name="cols">The cols.</param>
    /// <param name="rows">The rows.</param>
    public PackBitsEncoder(TiffDirectory dir, int cols, int rows) {
        super(dir, cols, rows);
    }

    /// <summary>
    /// Writes the specified block of data.
    /// </summary>
    /// <param name="data">The block of data.</param>
    /// <param name="bounds">The bounds.</param>
    /// <param name="output">The output stream.</param>
    @Override
    public void decode(int[] data, Rectangle2 bounds, Codec output) {
        if (this.baseEncoder == null) {
            int rowsPerStrip = this.getRowsPerStrip();
            this.baseEncoder = RasterWriter.create(this.getDirectory(),
                    this.getColumns(),
                    this.getRows(), rowsPerStrip);
            PackBitsBuffer buffer = new PackBitsBuffer(output,
                    rowsPerStrip, this.getDirectory().getBitsPerPixel(),
                    this.getColumns());
            buffer.begin();
            this.packBitsSink = new PackBitsBlockWriter(buffer, this.getRows(),
                    rowsPerStrip);
        }

        this.baseEncoder.writeSamples(data, this.packBitsSink);
    }

    private static class PackBitsBuffer {
        private final Codec outputSink;
        private final int rowBytes;
        private final int capacity;
        private byte[] buffer;
        private int bufferPos;

        public PackBitsBuffer(Codec output, int rows, int bitsPerComponent,
                              int columns) {
            this.outputSink = output;
            // Each row takes the bit count rounded up to whole bytes, and capacity adds one header
            // byte per 128 row bytes. For example, 24 bits per pixel and 100 columns give 300
            // bytes per row plus 3, so 303 bytes times the rows.
            int bytesPerRow = (bitsPerComponent * columns + 7) / 8;
            this.capacity =
                    (bytesPerRow + ((bytesPerRow + 127) / 128)) * rows;
            this.rowBytes = bytesPerRow;
        }

        public void begin() {
            this.buffer = new byte[this.capacity];
            this.bufferPos = 0;
        }

        /**
         * Sends only the bytes packed so far, then the strip's row count; the buffer is replaced
         * by begin() rather than cleared.
         */
        public void finishStrip(int rows) {
            this.outputSink.writeBytes(this.buffer, this.bufferPos);
            this.outputSink.writeRow(rows);
        }

        public void writeRows(byte[] data, int bytes) {
            int toWrite = bytes;
            int startIndex = 0;

            // Each rowBytes slice is packed on its own, so runs never cross row ends. The do-while
            // packs one row even when bytes is below rowBytes, and a length that is not a whole
            // number of rows throws after the full rows are packed. For example, 600 bytes at 300
            // per row packs two rows, while 450 packs one and throws.
            do {
                this.bufferPos = packBits(data, startIndex, this.rowBytes,
                        this.buffer, this.bufferPos);
                startIndex += this.rowBytes;
                toWrite -= this.rowBytes;
            }
            while (toWrite >= this.rowBytes);

            if (toWrite != 0) {
                throw new TiffStructureException("The strip has corrupt " +
                        "data and cannot be decoded.");
            }
        }

        /// <summary>
        /// PackBits compression of one row
        /// </summary>
        /// <param name="input">The input data.</param>
        /// <param name="start">The start index into the input data.</param>
        /// <param name="byteCount">The byte count.</param>
        /// <param name="data">The output data.</param>
        /// <param name="dataIndex">Index of the output data.</param>
        /// <returns>The new index into the output data.</returns>
        private static int packBits(byte[] input, int start, int byteCount,
                                    byte[] data, int dataIndex) {
            int endOfSource = start + byteCount - 1;
            int nextToLastByte = endOfSource - 1;

            while (start <= endOfSource) {
                int runLength = 1;
                byte value = input[start];

                // find equal bytes (max length is 127 = 0x7f)
                int i = start;
                // The test advances i, so each pass compares a byte with the next one; runs stop
                // at 127 bytes, with start left on the run's last byte.
                while ((runLength < 0x7f) && (i < endOfSource) &&
                        ((input[i] & 0xFF) == (input[++i] & 0xFF))) {
                    runLength++;
                    start++;
                }

                // if the run length is larger than 1 then we have found a
                // compressable sequence
                if (runLength > 1) {
                    start++;
                    // A replicate run is two bytes: the negated count minus one, then the value,
                    // so 5 equal bytes give 0xFC followed by the value.
                    data[dataIndex++] = (byte) ((-(runLength - 1)) & 0xFF);
                    data[dataIndex++] = value;
                }

                // The header slot at dataIndex is reserved, and bytes are copied while the next
                // byte or the one after it differs; copying stops at three equal bytes or at the
                // last byte.
                int byteCount2 = 0;
                // position of the literal run's header byte
                i = dataIndex;

                // copy literal bytes up to the next compressable section
                while ((byteCount2 < 128) &&
                        ((start < endOfSource && input[start] != input[start + 1]) ||
                                (start < nextToLastByte && input[start] != input[start + 2]))
                        ) {
                    byteCount2++;
                    dataIndex++;
                    data[dataIndex] = input[start++];
                }

                if (byteCount2 > 0) {
                    // The header holds the literal count minus one; 3 copied bytes give 2.
                    data[i] = (byte) ((byteCount2 - 1) & 0xFF);
                    dataIndex++;
                }

                // A single byte left at the end joins the open literal when that has room,
                // otherwise it becomes its own literal with header 0. For example, A A A B C packs
                // to 0xFE A, then a literal of B that C joins, giving 0x01 B C.
                if (start == endOfSource) {
                    if ((byteCount2 > 0) && (byteCount2 < 128)) {
                        data[i]++;
                        data[dataIndex++] = input[start++];
                    } else {
                        data[dataIndex++] = 0x0;
                        data[dataIndex++] = input[start++];
                    }
                }
            }

            return dataIndex;
        }
    }

    /**
     * Counts the rows reported through writeRow against the strip length given as rowBytes. When a
     * strip fills, it emits min(strip length, rows left) rows and opens a new buffer only if rows
     * remain; 10 rows at 4 per strip give strips of 4, 4 and 2, and the last strip waits for only
     * 2 rows.
     */
    private static class PackBitsBlockWriter implements Codec {

        private final PackBitsBuffer buffer;
        private final int stripBytes;
        private int remaining;
        private int chunkRemaining;

        public PackBitsBlockWriter(PackBitsBuffer buffer, int rows,
                                   int rowBytes) {
            this.buffer = buffer;
            this.stripBytes = rowBytes;
            this.remaining = rows;
            this.chunkRemaining = rowBytes;
        }

        @Override
        public void finish() {
            this.writeRow(this.stripBytes);
        }

        @Override
        public void writeRow(int rows) {
            this.chunkRemaining -= rows;
            if (this.chunkRemaining == 0) {
                int chunk = MathHelper.min(this.stripBytes, this.remaining);
                this.buffer.finishStrip(chunk);
                this.remaining -= chunk;
                if (this.remaining > 0) {
                    this.chunkRemaining = MathHelper.min(this.stripBytes,
                            this.remaining);
                    this.buffer.begin();
                }
            }
        }

        @Override
        public void writeBytes(byte[] line, int length) {
            this.buffer.writeRows(line, length);
        }
    }
}
