/*
 * Reads the compressed bytes of one strip or tile at a time and serves them either as whole blocks
 * or as an LSB-first bit stream. selectStrip or seekToStrip picks a strip and opens a
 * StreamReader2 over its offset and byte count. readBits then pulls blocks from that reader into
 * the BitBuffer accumulator until enough bits are held, and callers drop used bits with
 * consumeBits. Each block's height field acts as a status: zero marks data, and any other value
 * ends reading and is reported through ReadResult.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BlockSource;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.OffsetTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.StreamReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.BitOrder;

public class StripReader2 extends BitBuffer implements BlockSource {

    /**
     * Built from limit, the strip count and bufferSize. Its findIndex and getOffset map between
     * argument values and strip entries.
     */
    private final OffsetTable indexer;
    /**
     * Fill-order value from the image info; it decides whether blocks are passed to
     * BitOrder.reverseBits.
     */
    private final int fillOrder;
    private final DataReader source;
    private final long[] stripOffsets;
    private final long[] stripByteCounts;
    private StreamReader2 decoder;
    private int currentStrip;
    private byte[] buffer;
    private int bufferLength;

    public StripReader2(DataReader source, ImageInfo sourceInfo, int limit, int bufferSize) {
        // 273 = StripOffsets, 279 = StripByteCounts
        this(source, sourceInfo, limit,
                sourceInfo.getCachedLongArray(273),
                sourceInfo.getCachedLongArray(279), bufferSize);
    }

    public StripReader2(
            DataReader source,
            ImageInfo sourceInfo,
            int limit,
            long[] stripOffsets,
            long[] stripByteCounts,
            int bufferSize) {
        super();
        this.source = source;
        fillOrder = sourceInfo.getFillOrder();
        this.stripOffsets = stripOffsets;
        this.stripByteCounts = stripByteCounts;
        // Sized from stripOffsets.length, so both constructors need a non-null offsets array.
        indexer = new OffsetTable(limit, this.stripOffsets.length, bufferSize);
    }

    public int getCurrentStrip() {
        return currentStrip;
    }

    public int getNextStripIndex() {
        // Passes the current strip's indexer offset to nextStrip and returns the offset of the
        // entry after it.
        return nextStrip(indexer.getOffset(currentStrip));
    }

    public int nextStrip(int offset) {
        int index = 0;
        // An offset of zero or less starts from entry 0 without a lookup. The entry is then
        // stepped forward and pulled back when it reaches getCount(). Example: with 4 entries, a
        // found index of 3 stays at 3.
        if (offset > 0) {
            index = indexer.findIndex(offset);
        }
        index++;
        if (index >= indexer.getCount()) {
            index--;
        }
        return indexer.getOffset(index);
    }

    public int selectStrip(int index) {
        // A positive argument goes through findIndex; zero or a negative value selects the first
        // strip.
        if (index > 0) {
            currentStrip = indexer.findIndex(index);
        } else {
            currentStrip = 0;
        }
        loadStrip();
        return indexer.getOffset(currentStrip);
    }

    public int seekToStrip(int index) {
        // Here the argument is a direct strip index and is range-checked against stripOffsets.
        if (index < 0 || index >= stripOffsets.length) {
            throw new CodedException(StringUtils.concat(new String[]{"The strip/tile index=", IntUtils.formatInt(index), " not included in the range from 0 to ", IntUtils.formatInt(stripOffsets.length - 1)}));
        }
        currentStrip = index;
        loadStrip();
        return indexer.getOffset(currentStrip);
    }

    public ReadResult readBits(int count, boolean mask) {
        int value = 0;
        int type = 0;
        int bitsWritten = 0;
        String error = null;
        int needsValue = 1;
        // Fills until at least count bits are held; bits left over from earlier calls count toward
        // that total.
        while (bitCount < count) {
            if (byteIndex >= bufferLength) {
                RasterData pack = decoder.read();
                type = pack.height;
                bitsWritten = pack.stride;
                // A non-zero height is a status, not data. With height 1 and bits still held,
                // those bits are returned as the value with type 0, and bitCount is raised to
                // count.
                if (pack.height != 0) {
                    if (pack.height == 1 && bitCount != 0) {
                        bitCount = count;
                        value = (int) (bits & 0xFFFFFFFFL);
                        type = 0;
                    }
                    error = pack.tag;
                    needsValue = 0;
                    break;
                }
                buffer = pack.pixels;
                bufferLength = pack.width;
                byteIndex = 0;
                // Each new block is bit-reversed here when fillOrder is 1.
                if (fillOrder == 1) {
                    BitOrder.reverseBits(buffer, 0, bufferLength);
                }
            }
            // Appends the next byte above the held bits, low end first, all kept within 32 bits.
            // Example: with bitCount 5, byte 0xA3 goes to bits 5 to 12 and bitCount becomes 13.
            bits = ((bits & 0xFFFFFFFFL) | ((long) (buffer[byteIndex++] & 0xFF) << (bitCount & 0x1F)) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
            bitCount += 8;
        }
        if (needsValue != 0) {
            value = (int) (bits & 0xFFFFFFFFL);
            if (mask) {
                // Keeps only the low count bits. Without mask, the value may carry bits read past
                // count.
                value &= ((1 << count) - 1);
            }
        }
        // length carries the stride of the last block read, or 0 if no block was read in this
        // call.
        ReadResult result = new ReadResult();
        result.text = error;
        result.value = value;
        result.type = type;
        result.length = bitsWritten;
        return result;
    }

    @Override
    public RasterData readNextBlock() {
        // Hands out the raw block to callers that work on whole blocks. A status block clears the
        // buffer, so the next readBits call fetches a new block.
        RasterData pack = decoder.read();
        if (pack.height == 0) {
            buffer = pack.pixels;
            bufferLength = pack.width;
            // In this path, blocks are bit-reversed when fillOrder is 2.
            if (fillOrder == 2) {
                BitOrder.reverseBits(pack.pixels, 0, pack.width);
            }
        } else {
            buffer = null;
            bufferLength = 0;
        }
        return pack;
    }

    private void loadStrip() {
        long offset = stripOffsets[currentStrip];
        long count = stripByteCounts[currentStrip];
        // Offset and count are taken as unsigned 32-bit values. The accumulator is then reset and
        // the buffer dropped, so the first read pulls the strip's first block.
        decoder = new StreamReader2(source, offset & 0xFFFFFFFFL, count & 0xFFFFFFFFL);
        reset();
        buffer = null;
        bufferLength = 0;
    }
}
