package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.vendor.imaging.api.internal.compression.RleDecoder;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;

/**
 * Rle reader class
 */
public final class PsdRleReader extends RasterImageBase {

    /**
     * Bytes per sample
     */
    private final int bytesPerSample;

    /**
     * RLE Bytes' count
     */
    private final int headerSize;
    /**
     * RLE header(arrays)
     */
    private byte[] headerBuffer;

    /**
     * Table offset of the header chunk loaded last
     */
    private int lastStart;

    /**
     * Header chunk length
     */
    private int headerLength;

    /**
     * RLE rows, one row per channel
     */
    private RleRow[] rows;

    /**
     * Initializes a new instance of the {@link PsdRleReader} class.
     *
     * @param container      the container
     * @param startPosition  the start position
     * @param header         the image header
     * @param metadata       the metadata
     * @param rawPixels      the pixels info
     * @param rgbPixels      the RGB pixels
     * @param loadMetadata   the load options
     */
    public PsdRleReader(StreamContainer container, long startPosition, PsdHeader header, ColorConverter2 metadata,
            StreamSource rawPixels, StreamSource rgbPixels, LoadOptions loadMetadata) {
        super(container, startPosition, header, metadata, rawPixels, rgbPixels, loadMetadata);
        // Version 1 files store each row's compressed length in 2 bytes and version 2 files store
        // it in 4 bytes, so this choice sets the width of every RLE table entry.
        switch (header.getVersion()) {
            case 1:
                this.bytesPerSample = 2;
                break;
            case 2:
                this.bytesPerSample = 4;
                break;
            default:
                throw new PsdImageException("Unsupported PSD/PSB Header version");
        }
        // The multiply is done in long so an oversized header is caught here rather than wrapping
        // to a bogus int; e.g. height 1000, 3 channels, 2 bytes gives a 6000-byte table.
        long tableSize = (long) getHeader().getHeight() * getHeader().getChannels() * this.bytesPerSample;
        if (tableSize < 0 || tableSize > Integer.MAX_VALUE) {
            throw new PsdImageException("Invalid RLE table size.");
        }
        this.headerSize = (int) tableSize;
    }

    /**
     * Gets the last position of the data.
     *
     * @return the last position
     */
    @Override
    public long getEndOffset() {
        return 0;
    }

    /**
     * Reads the requested pixels.
     *
     * @param from      the left-up coordinates of the area to be read.
     * @param to        the right-down coordinates of the area to read.
     * @param channel   the channel index
     * @param buffer    the data buffer
     * @param count     the buffer capacity
     * @param offset    receives the offset of the first requested byte in the buffer
     * @param readCount receives the number of bytes read
     */
    @Override
    protected void readRows(Point from, Point to, int channel, byte[] buffer, int count, int[] offset, int[] readCount) {
        // rows is filled by onBufferAllocated, so this must not be called before that.
        this.rows[channel].readRegion(from, to, buffer, count, offset, readCount);
    }

    /**
     * Reads the RLE table
     */
    @Override
    protected void onBufferAllocated() {
        short channels = this.getHeader().getChannels();
        this.rows = new RleRow[channels];

        // read RLE table to get row lengths.
        // the rest fills the array for lazy row-by-row reading
        this.headerBuffer =
                (byte[]) AllocatorFactory.sharedAllocator(0).allocateArray(byte.class, this.headerSize);

        // The read length is rounded down to a whole number of 2-byte entries; zero means the
        // header has no rows or no channels.
        int size = (this.headerBuffer.length / 2) * 2;
        if (size == 0) {
            throw new PsdImageException("The RLE header buffer allocated is too small. Cannot continue execution.");
        }

        // The container stream is shared, so the seek and the reads that follow must not
        // interleave with other users of the same stream.
        synchronized (this.getContainer().getSyncRoot()) {
            this.getContainer().seek(this.getDataOffset(), 0);
            if (this.getContainer().read(this.headerBuffer, 0, size) != size) {
                throw new PsdImageException("Cannot load rle table header.");
            }

            this.headerLength = size;
            int tableStart = 0;
            int offset = 0;
            // This is the size in bytes of one channel's table; e.g. height 1000 at 2 bytes per
            // entry gives 2000.
            int bufferLen = this.getHeader().getHeight() * this.bytesPerSample; // 16 or 32 bit per sample
            int[] tableOffsetRef = {0};
            int[] lastStartRef = {0};
            int[] headerLengthRef = {0};
            // The tables of all channels come first, then the compressed data of all channels in
            // the same order. Summing the previous channel's row lengths gives where this
            // channel's data starts, relative to the end of the tables.
            for (int channel = 0; channel < channels; channel++) {
                if (channel > 0) {
                    // this will skip the whole previous channel
                    tableOffsetRef[0] = tableStart;
                    lastStartRef[0] = this.lastStart;
                    headerLengthRef[0] = this.headerLength;
                    offset += RleRow.sumSamples(this.getHeader().getHeight(), tableOffsetRef, bufferLen, lastStartRef,
                            this.headerBuffer, this.getContainer(), this.getDataOffset(), this.bytesPerSample, headerLengthRef);
                    // sumSamples advanced the table cursor by one full channel table, so
                    // tableStart now points at this channel's entries.
                    tableStart = tableOffsetRef[0];
                    this.lastStart = lastStartRef[0];
                    this.headerLength = headerLengthRef[0];
                }

                // offset is relative to the end of the whole table; RleRow adds the data offset
                // and the table size itself.
                RleRow row = new RleRow(this, offset, tableStart, bufferLen, this.bytesPerSample);
                this.rows[channel] = row;
            }
        }
    }

    /**
     * Represents a single RLE row.
     */
    private static class RleRow {

        /**
         * Owner object
         */
        private final PsdRleReader owner;

        /**
         * Size of the channel's RLE table in bytes.
         */
        private final int rowStride;

        /**
         * File offset of the channel's compressed data
         */
        private final long dataStart;

        /**
         * Offset of the channel's RLE table
         */
        private final int tableLength;

        /**
         * Current position
         */
        private long position;

        /**
         * RLE Reader
         */
        private RleDecoder reader;

        /**
         * Byte position within the current row
         */
        private int column;

        /**
         * The row
         */
        private int row;

        private final int bytesPerSample;

        RleRow(PsdRleReader owner, int position, int tableLength, int rowStride, int bytesPerSample) {
            this.rowStride = rowStride;
            this.tableLength = tableLength;

            this.owner = owner;
            // Compressed data begins right after the tables of every channel, hence headerSize,
            // not this channel's table size.
            this.dataStart = owner.getDataOffset() + owner.headerSize + position;
            this.position = this.dataStart;
            this.bytesPerSample = bytesPerSample;
        }

        /**
         * tableOffset, lastStart and count are in/out cells. They carry the table cursor, the
         * table offset of buffer[0] and the number of valid buffered bytes between calls. That
         * lets consecutive calls reuse the loaded chunk.
         */
        static int sumSamples(
                int rows, int[] tableOffset, int rowStride, int[] lastStart, byte[] buffer, StreamContainer stream,
                long dataOffset, int bytesPerSample, int[] count) {
            if (bytesPerSample == 4) {
                return sumSamples32(rows, tableOffset, rowStride, lastStart, buffer, stream, dataOffset, count);
            } else if (bytesPerSample == 2) {
                return sumSamples16(rows, tableOffset, rowStride, lastStart, buffer, stream, dataOffset, count);
            } else {
                throw new InvalidValueException("Unsupported RLE format");
            }
        }

        private static int sumSamples16(
                int rows, int[] tableOffset, int rowStride, int[] lastStart, byte[] buffer, StreamContainer stream, long dataOffset,
                int[] count) {
            int size;

            int offset;
            int samples = 0;
            size = (buffer.length / 2) * 2;

            for (; rows > 0; rows--) {
                // read row length from current table. If current buffer doesn't have current row,
                // load data from stream to buffer again
                offset = tableOffset[0] - lastStart[0];

                // Reload when the entry lies before the buffered chunk or its second byte is past
                // the valid bytes.
                if (offset < 0 || offset + 1 >= count[0]) {
                    stream.seek(dataOffset + tableOffset[0], 0);
                    // The reload stops at the end of the current channel's table. For example,
                    // rowStride 2000 and tableOffset 2100 gives at most 1900 bytes.
                    int i = MathUtils.min(size, rowStride - (tableOffset[0] % rowStride));
                    if (stream.read(buffer, 0, i) != i) {
                        throw new PsdImageException("Cannot load rle table header.");
                    }

                    lastStart[0] = tableOffset[0];
                    offset = 0;
                    count[0] = i;
                }

                tableOffset[0] += 2;
                // Each entry is the compressed byte count of one row, so the sum is the compressed
                // size of the rows visited.
                samples += ByteConverter2.readUInt16(buffer, offset);
            }
            return samples;
        }

        private static int sumSamples32(
                int rows, int[] tableOffset, int rowStride, int[] lastStart, byte[] buffer, StreamContainer stream, long dataOffset,
                int[] count) {
            int size;
            int offset;
            int samples = 0;
            size = (buffer.length / 2) * 2;

            for (; rows > 0; rows--) {
                // read row length from current table. If current buffer doesn't have current row,
                // load data from stream to buffer again
                offset = (tableOffset[0] - lastStart[0]);
                // A 4-byte entry needs offset through offset + 3 inside the valid bytes.
                if (offset < 0 || offset + 3 >= count[0]) {
                    stream.seek(dataOffset + tableOffset[0], 0);
                    int i = MathUtils.min(size, rowStride - (tableOffset[0] % rowStride));

                    if (stream.read(buffer, 0, i) != i) {
                        throw new PsdImageException("Cannot load rle table header.");
                    }

                    offset = 0;
                    lastStart[0] = tableOffset[0];
                    count[0] = i;
                }

                tableOffset[0] += 4;
                samples += ByteConverter2.readInt32(buffer, offset);
            }

            return samples;
        }

        public void readRegion(Point from, Point to, byte[] buffer, int count, int[] offset, int[] readCount) {
            int x = from.getX();
            // This is the byte offset of column x within the row; e.g. x = 10 at 16 bits per
            // channel gives 20.
            int num = x * this.owner.getHeader().getBitsPerChannel() / 8;
            // The decoder only moves forward, so a different row, or a column before the current
            // one, restarts from the channel's first compressed byte.
            if ((this.row != from.getY()) ||
                    ((from.getY() == this.row) && (num < this.column))) {
                // restart reading the row
                this.position = this.dataStart;

                // Summing the first y table entries gives the compressed bytes of all rows above,
                // which are skipped in the stream.
                if (from.getY() > 0) {
                    // this will skip all the rows above
                    int y = from.getY();
                    int[] tableOffsetRef = {this.tableLength};
                    int[] lastStartRef = {this.owner.lastStart};
                    int[] headerLengthRef = {this.owner.headerLength};
                    int samples = RleRow.sumSamples(y, tableOffsetRef, this.rowStride, lastStartRef, this.owner.headerBuffer,
                            this.owner.getContainer(), this.owner.getDataOffset(), this.bytesPerSample, headerLengthRef);
                    this.owner.lastStart = lastStartRef[0];
                    this.owner.headerLength = headerLengthRef[0];
                    this.position += samples;
                }

                this.column = 0;
                this.row = from.getY();
                // Clearing the decoder forces a new one positioned at the recomputed stream
                // position.
                this.reader = null;
            }

            // if required, create the reader which will return decompressed bytes
            // for the requested area
            if (this.reader == null) {
                int tableOffset = (this.row * 2 + this.tableLength);
                // The decoder is limited to the compressed bytes from the current row to the last
                // row of this channel.
                int rows = this.owner.getHeader().getHeight() - this.row;
                int[] tableOffsetRef = {tableOffset};
                int[] lastStartRef = {this.owner.lastStart};
                int[] headerLengthRef = {this.owner.headerLength};
                int packedSamples =
                        sumSamples(rows, tableOffsetRef, this.rowStride, lastStartRef, this.owner.headerBuffer,
                                this.owner.getContainer(), this.owner.getDataOffset(), this.bytesPerSample, headerLengthRef);
                this.owner.lastStart = lastStartRef[0];
                this.owner.headerLength = headerLengthRef[0];
                // The new decoder reads from the shared stream's current position, so this seek
                // must come first.
                this.owner.getContainer().seek(this.position, 0);
                this.reader = new RleDecoder(new StreamContainer(this.owner.getContainer().getStream()), packedSamples);
            }

            int length = owner.getRowBytes();
            int toX = to.getX();
            // r is the byte count from the current column through the last requested byte, with to
            // exclusive. For example, one row, toX 10, 8 bits, column 0 gives 1 + 0 + 9 - 0 = 10.
            int r = 1 + (to.getY() - from.getY() - 1) * length +
                    (((toX - 1) * this.owner.getHeader().getBitsPerChannel() +
                            this.owner.getHeader().getBitsPerChannel() - 1) / 8 - this.column);
            // These are the bytes between the decoder's position and the requested x that must be
            // read and thrown away.
            int i = num - this.column;

            int read;
            do {
                int skip = 0;
                read = this.reader.read(buffer, 0, MathUtils.min(r, count));
                // A zero-length read means the compressed stream ended before the requested area.
                if (read == 0) {
                    throw new PsdImageException("The stream has no more information in the compressed data. Possibly the data is corrupted.");
                }

                r -= read;
                int total = read + this.column;
                // The row and column are tracked across row boundaries; e.g. length 100, column
                // 90, read 30 gives column 20 on the next row.
                this.column = total % length;
                this.row += total / length;

                // When the skipped bytes fill the whole buffer, none of it is requested data, so
                // the buffer is reused for the next read.
                if (i >= count) {
                    // skip bytes from beginning of the row
                    i -= read;
                    skip = 1;
                }
            } while (skip == 1);

            // consider first byte in the buffer to be offset bytes from the start
            offset[0] = i;
            readCount[0] = read;
        }
    }
}
