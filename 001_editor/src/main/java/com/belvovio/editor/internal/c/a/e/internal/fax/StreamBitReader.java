/*
 * Reads bits from a stream split into chunks whose offsets and byte counts come from a
 * TiffDirectory, feeding them into the accumulator inherited from BitBuffer. A RunIndex built from
 * width, height and chunkHeight maps scanlines to chunk numbers. seekChunk must be called before
 * readBits or getStream, since block stays null until it opens a StreamChunkReader over the chosen
 * chunk and clears the buffered bits. readBits then refills the byte buffer from that reader one
 * block at a time, while getStream hands out a whole block and makes it the current buffer.
 */
package com.belvovio.editor.internal.c.a.e.internal.fax;

import com.belvovio.editor.internal.c.a.e.internal.codec2.StreamProvider;
import com.belvovio.editor.internal.imaging.BufferKey;
import com.belvovio.editor.internal.imaging.StreamChunkReader;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;
import com.belvovio.editor.internal.c.a.e.internal.runs.RunIndex;
import com.belvovio.editor.internal.bundled.graphics.engine.internal.tiff.HorizontalPredictor;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

// Provides bit level decoding from the chunks of a byte stream.
// Each new byte is placed above the bits already buffered.
public class StreamBitReader  extends BitBuffer implements StreamProvider {
    private final Stream stream;
    /**
     * Start offset of each chunk in the stream, indexed by chunkIndex; sizes holds the matching
     * byte counts.
     */
    private final long[] offsets;
    private final long[] sizes;
    private StreamChunkReader block;
    private final RunIndex runIndex;
    private final int predictor;
    private int chunkIndex;
    private byte[] buffer;
    /**
     * Count of valid bytes in buffer; when bitPos reaches it, readBits fetches the next block.
     */
    private int bufferLength;

    public StreamBitReader(Stream stream, TiffDirectory directory, int width, int height, int chunkHeight) {
        this.stream = stream;
        this.predictor = directory.getPredictor();
        this.runIndex = new RunIndex(width, height, chunkHeight);
        this.offsets = directory.getStripOffsets();
        this.sizes = directory.getStripByteCounts();
    }

    public int getChunk() {
        return chunkIndex;
    }

    public int getOffset() {
        return offsetFor(runIndex.start(chunkIndex));
    }

    // Returns the start of the run that follows the one containing the scanline.
    public int offsetFor(int scanline) {
        // Scanlines of 0 or below skip the search and count as run 0.
        int offset = 0;
        if (scanline > 0)
            offset = runIndex.findRun(scanline);
        offset++;

        // Pulls the index back inside the table, so the last run maps to the final boundary. With
        // starts 0, 16, 32, 40, scanline 20 lies in run 1 and gives 32, while scanline 40 finds
        // run 3, steps to 4, is pulled back to 3 and gives 40.
        if (offset >= runIndex.length())
            offset--;

        return runIndex.start(offset);
    }

    // Seek to the block containing the scanline,
    // return the start of that block.
    public int seekChunk(int scanline) {
        // With starts 0, 16, 32, 40, scanline 20 selects chunk 1 and the method returns 16.
        if (scanline > 0)
            chunkIndex = runIndex.findRun(scanline);
        else
            chunkIndex = 0;

        // Opening the chunk zeroes the accumulator and drops the byte buffer, so bits left from
        // the previous chunk are discarded.
        openChunk();
        return runIndex.start(chunkIndex);
    }

    // Buffers at least "toKeep" bits; when "required" is set the value is masked to that many bits.
    public DecodeResult readBits(int toKeep, boolean required) {
        String name = null;
        int flag = 0;
        int value = 0;
        // check stays true on a normal read, so the value is taken from the accumulator after the
        // loop.
        boolean check = true;

        DecodeResult result = new DecodeResult();
        while (bitCount < toKeep) {
            if (bitPos >= bufferLength) {
                BufferKey eob = block.readChunk().copy();
                // A nonzero count ends the read without using the block's data; the count is
                // returned as kind and the block name as message.
                flag = eob.count;
                if (eob.count != 0) {
                    // Count 1 with bits still buffered returns those bits unmasked with kind 0,
                    // and sets bitCount to toKeep as if the request had been met.
                    if (eob.count == 1 && bitCount != 0) {
                        bitCount = toKeep;
                        value = (int)(bits & 0xffffffffL);
                        flag = 0;
                    }
                    name = eob.name;
                    check = false;
                    break;
                }

                // Otherwise the block's data becomes the buffer, with its flags field as the valid
                // length.
                buffer = eob.data;
                bufferLength = eob.flags;
                bitPos = 0;
                if (predictor == 1)
                    HorizontalPredictor.apply(buffer, 0, bufferLength);
            }

            // Each byte goes in at bit position bitCount mod 32 and the accumulator is cut to 32
            // bits; with 5 bits held, the next byte fills bits 5 to 12 and bitCount becomes 13.
            long newBit = ((long)(buffer[bitPos++] & 0xff) << (bitCount & 31));
            bits = ((bits & 0xffffffffL) | newBit) & 0xffffffffL;
            bitCount += 8;
        }

        // Skipped when a block with a nonzero count ended the loop, which leaves value as set
        // there or 0.
        if (check) {
            value = (int)(bits & 0xffffffffL);

            if (required) {
                // Keeps only the low toKeep bits; toKeep 3 gives mask 7.
                int mask = (1 << toKeep) - 1;
                value &= mask;
            }
        }

        result.message = name;
        result.value = value;
        result.kind = flag;
        return result;
    }

    @Override
    public BufferKey getStream() {
        // Reads the next block directly, without going through the bit accumulator.
        BufferKey eob = block.readChunk().copy();

        // Count 0 means the block carries data, which becomes the current buffer; any other count
        // empties the buffer so the next readBits fetches a new block.
        if (eob.count == 0) {
            buffer = eob.data;
            bufferLength = eob.flags;
            if (predictor == 2)
                HorizontalPredictor.apply(eob.data, 0, eob.flags);
        } else {
            buffer = null;
            bufferLength = 0;
        }

        return eob;
    }

    private void openChunk() {
        long offset = offsets[chunkIndex];
        long length = sizes[chunkIndex];
        // Offset and length are cut to their low 32 bits; getTagId then zeroes bitCount, bitPos
        // and bits.
        block = new StreamChunkReader(stream, offset & 0xffffffffL, length & 0xffffffffL);
        getTagId();

        buffer = null;
        bufferLength = 0;
    }
}
