/*
 * Reads bits from a stream split into consecutive chunks whose start offsets and byte counts come
 * from the TiffOptions2 strip arrays. A CumulativeIndex maps a logical offset to a chunk number.
 * seekChunk picks the chunk, opens a StreamChunkReader over its byte range and clears the
 * inherited bit buffer. readBits then refills that buffer byte by byte from successive reads of
 * the chunk, and nextValue and getPosition turn chunk numbers back into boundary offsets.
 * seekChunk must run before reading, since currentChunk is assigned only in openChunk.
 */
package com.belvovio.editor.internal.imaging.internal.bitstream;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lookup.CumulativeIndex;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.StreamChunkReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ColorSpaceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.IfdInfo;
import com.belvovio.editor.internal.io.streams.Stream2;

public class CompressedStreamReader extends BitSink implements ColorSpaceProvider {

    private final CumulativeIndex offsets;
    /**
     * Taken from config.getXResolutionUnit(). Value 1 makes readBits pass each block to
     * IfdInfo.convertBytes, and value 2 makes getColorSpace do so.
     */
    private final int mode;
    private final Stream2 stream;
    private final long[] startOffsets;
    private final long[] endOffsets;
    private StreamChunkReader currentChunk;
    private int chunkIndex;
    private byte[] data;
    private int dataLength;

    public CompressedStreamReader(Stream2 stream, TiffOptions2 config, int width, int height, int bytesPerPixel) {
        this.stream = stream;
        this.mode = config.getXResolutionUnit();
        // Boundaries are i*bytesPerPixel for i up to height, with the last one forced to width.
        this.offsets = new CumulativeIndex(width, height, bytesPerPixel);
        this.startOffsets = config.getStripOffsets();
        this.endOffsets = config.getStripByteCounts();
    }

    public int getChunkIndex() {
        return this.chunkIndex;
    }

    /**
     * Returns the boundary after the current chunk's start; with boundaries [0,4,8,10] and chunk 1
     * this is nextValue(4), which is 8.
     */
    public int getPosition() {
        return this.nextValue(this.offsets.getOffset(this.chunkIndex));
    }

    /**
     * Returns the boundary that follows the segment holding offset, clamped to the last one. With
     * [0,4,8,10], 0 gives 4, 5 gives 8, and both 9 and 10 give 10. Offsets of zero or below count
     * as segment 0.
     */
    public int nextValue(int offset) {
        int idx = 0;
        if (offset > 0) {
            idx = this.offsets.findIndex(offset);
        }

        // in this case, we need an index for the next value that follows.
        idx++;

        if (idx >= this.offsets.getCount()) {
            // the last offset is a sentinel, so we step back to the previous value
            idx--;
        }

        return this.offsets.getOffset(idx);
    }

    /**
     * Offsets of zero or below select chunk 0. With [0,4,8,10], 5 opens chunk 1 and returns its
     * start, 4.
     */
    public int seekChunk(int offset) {
        if (offset > 0) {
            this.chunkIndex = this.offsets.findIndex(offset);
        } else {
            this.chunkIndex = 0;
        }

        this.openChunk();

        return this.offsets.getOffset(this.chunkIndex);
    }

    public ReadResult readBits(int bitCount, boolean strict) {
        int bits = 0;
        int type = 0;
        String error = null;
        boolean ret = true;
        while (this.availableBits < bitCount) {
            // read bytes until enough bits are buffered
            if (readPosition >= this.dataLength) {
                ColorSpace2 chunk = this.currentChunk.readChunk();
                type = chunk.status;
                // A nonzero status ends the loop with ret false and the chunk's message as error.
                // For status 1 with bits already buffered, those bits are returned with type 0 and
                // availableBits is raised to bitCount; otherwise bits stays 0 and type carries the
                // status.
                if (chunk.status != 0) {
                    if (chunk.status == 1 && this.availableBits != 0) {
                        this.availableBits = bitCount;
                        bits = (int) (bitBuffer & 0xFFFFFFFFL);
                        type = 0;
                    }
                    error = chunk.message;
                    ret = false;
                    break;
                }
                this.data = chunk.data;
                this.dataLength = chunk.length;
                readPosition = 0;
                if (this.mode == 1) {
                    IfdInfo.convertBytes(this.data, 0, this.dataLength);
                }
            }
            // Bytes enter least-significant first: each is shifted left by the count already
            // buffered, so with 5 bits held the next byte lands at bits 5 to 12. Only the low 32
            // bits are kept, and this loop only adds bits; it never drains them.
            this.bitBuffer = (this.bitBuffer & 0xFFFFFFFFL | (this.data[readPosition++] & 0xFF & 0xFFFFFFFFL) << (this.availableBits & 0x1F) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
            this.availableBits += 8;
        }

        if (ret) {
            bits = (int) (bitBuffer & 0xFFFFFFFFL);

            // in case of strict reading, bits beyond the requested count are cut off.
            if (strict) {
                // Strict mode keeps only the low bitCount bits, so bitCount 3 masks with 7;
                // otherwise every buffered bit is returned.
                bits &= (1 << bitCount) - 1;
            }
        }

        final ReadResult readResult = new ReadResult();
        readResult.error = error;
        readResult.bits = bits;
        readResult.type = type;

        return readResult;
    }


    @Override
    public ColorSpace2 getColorSpace() {
        // Reads the next block directly, bypassing the bit buffer. A failed read sets dataLength
        // to 0, so the next readBits refill fetches a new block.
        ColorSpace2 chunk = this.currentChunk.readChunk();

        if (chunk.status == 0) {
            this.data = chunk.data;
            this.dataLength = chunk.length;
            if (this.mode == 2) {
                IfdInfo.convertBytes(chunk.data, 0, chunk.length);
            }
        } else {
            this.data = null;
            this.dataLength = 0;
        }

        return chunk;
    }

    private void openChunk() {
        // Offsets and sizes are masked to their low 32 bits, so they are read as unsigned 32-bit
        // values.
        final long startOffset = this.startOffsets[this.chunkIndex];
        final long size = this.endOffsets[this.chunkIndex];
        this.currentChunk = new StreamChunkReader(this.stream, startOffset & 0xffffffffL, size & 0xffffffffL);
        resetBits();
        this.data = null;
        this.dataLength = 0;
    }
}
