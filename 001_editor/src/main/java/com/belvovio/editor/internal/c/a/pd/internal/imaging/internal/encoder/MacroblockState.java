/*
 * Walks a frame's macroblocks in row-major order and holds the per-macroblock state the encoder
 * needs along the way. That state is the position (mbX, mbY), a countdown, offsets into the
 * DecoderContext's partition bytes, block-bit array and macroblock-info list, and neighbour edge
 * pixels. workBuffer holds pixel regions at a 32-byte row pitch, borderBuffer holds each plane's
 * left column and top-left corner, and outputRow/topRow hold the top edges. prepareTokens must run
 * before the readBlockTokens sequence, which returns false after sixteen sub-blocks. saveEdges
 * relies on the outputRow/topRow positions that startRow or predictMacroblock set and that advance
 * moves on. The context's arrays are written in place, not copied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoder;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays3.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.CodecTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.FrameBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BytePixelBuffer;

import java.util.Arrays;

public class MacroblockState {
    
    /**
     * Base value that interpolateLevel returns; read from the context's stride once at
     * construction.
     */
    private final int stride;
    private final int chromaStride;
    /**
     * Start of the 8-byte V left column in borderBuffer, with the V corner at chromaEnd - 1.
     */
    private final int chromaEnd;
    /**
     * Macroblocks left in the pass: setCount sets it together with totalCount, advance counts it
     * down, and totalCount - remaining is the number done.
     */
    private int remaining;
    private int totalCount;
    /**
     * Column of the current macroblock in its row, reset to 0 by startRow; because it indexes the
     * block-bit array, each entry is reused by the next row at the same column.
     */
    private int blockIndex;
    private final long[][] accumulators;
    private SegmentParams segment;
    private boolean enabled;
    private final DecoderContext context;
    /**
     * Index of the next 4x4 sub-block for readBlockTokens; 16 means all are done.
     */
    private int coeffIndex;
    /**
     * 37 bytes of edge pixels: 17 from the left column and corner, 16 from the top edge and 4 from
     * the top-right edge, as built by prepareTokens.
     */
    private final byte[] bitBuffer;
    private int bufferPos;
    /**
     * Nine flags taken from the left neighbour's packed bits; this class only clears index 8 and
     * neither packs nor unpacks it.
     */
    private final int[] leftBits;
    private long savedBits;
    /**
     * Nine flags unpacked from, and packed back to, the current column's block-bit entry.
     */
    private final int[] upperBits;
    /**
     * Start of the 8-byte U left column in borderBuffer, with the U corner just before it.
     */
    private final int bottomRowBase;
    private long prevBits;
    /**
     * Chroma top edges, 16 bytes per macroblock from topRowPos: U in the first 8, V in the next 8.
     */
    private byte[] topRow;
    private int topRowPos;
    private int mbX;
    private int mbY;
    /**
     * Start of the 16-byte luma left column in borderBuffer, with the luma corner at borderWidth -
     * 1.
     */
    private final int borderWidth;
    /**
     * Row step of plane 0 (the frame's first stride), used for every luma offset.
     */
    private final int lumaMbCols;
    /**
     * Luma top edges, 16 bytes per macroblock from outputPos; startRow points it at the context's
     * output buffer.
     */
    private byte[] outputRow;
    private int outputPos;
    private final int yOffset;
    /**
     * Left columns and corners of the three planes; with borderWidth 16 that is luma at 15-31, U
     * at 47-55 and V at 63-71.
     */
    private final byte[] borderBuffer;
    /**
     * Pixel scratch at a 32-byte row pitch: each 512-byte region holds 16 rows, with luma in
     * columns 0-15, U in 16-23 and V in 24-31.
     */
    private final byte[] workBuffer;
    private int uWorkOffset;
    private int yWorkOffset;
    private final int crWorkOffset;
    /**
     * Index into the macroblock-info list, equal to row * mbCols + mbX.
     */
    private int partitionIndex;
    /**
     * Offset of this macroblock's 4x4 window in the partition bytes; each macroblock moves it four
     * bytes right.
     */
    private int partitionPos;

    /**
     * With borderWidth 16, bottomRowBase is 48 and chromaEnd is 64, so the V column ends at
     * borderWidth + 55 = 71. That fits the 72-byte borderBuffer only while borderWidth is at most
     * 16. The source region starts at 0 and the work regions at 512, 1024 and 1536. resetState
     * runs last because startRow and initBorders read the final fields set above.
     */
    MacroblockState(DecoderContext context, int borderWidth) {
        this.context = context;
        this.bitBuffer = new byte[37];
        this.upperBits = new int[9];
        this.leftBits = new int[9];
        this.borderBuffer = new byte[72];
        this.workBuffer = new byte[3328];
        this.accumulators = new long[4][];
        for (int i = 0; i < 4; i++) {
            this.accumulators[i] = new long[3];
        }
        this.lumaMbCols = context.getFrame().getStrides()[0];
        this.chromaStride = context.getFrame().getStrides()[1];
        this.yOffset = 0;
        this.yWorkOffset = this.yOffset + 512;
        this.uWorkOffset = this.yWorkOffset + 512;
        this.crWorkOffset = this.uWorkOffset + 512;
        this.stride = context.getStride();
        this.borderWidth = borderWidth;
        this.bottomRowBase = this.borderWidth + 16 + 16;
        this.chromaEnd = this.bottomRowBase + 16;
        this.resetState();
    }

    /**
     * Uses 16, the largest border width that keeps the V column inside the 72-byte borderBuffer.
     */
    MacroblockState(DecoderContext context) {
        this(context, 16);
    }

    long[][] getAccumulators() {
        return this.accumulators;
    }

    SegmentParams getSegment() {
        return this.segment;
    }

    boolean isEnabled() {
        return this.enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    DecoderContext getContext() {
        return this.context;
    }

    int getCoeffIndex() {
        return this.coeffIndex;
    }

    byte[] getBitBuffer() {
        return this.bitBuffer;
    }

    int getBufferPos() {
        return this.bufferPos;
    }

    int[] getLeftBits() {
        return this.leftBits;
    }

    long getSavedBits() {
        return this.savedBits;
    }

    void setSavedBits(long savedBits) {
        this.savedBits = savedBits;
    }

    int[] getUpperBits() {
        return this.upperBits;
    }

    int getBottomRowBase() {
        return this.bottomRowBase;
    }

    long getPrevBits() {
        return this.prevBits;
    }

    void setPrevBits(long prevBits) {
        this.prevBits = prevBits;
    }

    byte[] getTopRow() {
        return this.topRow;
    }

    int getTopRowPos() {
        return this.topRowPos;
    }

    int getMbX() {
        return this.mbX;
    }

    int getMbY() {
        return this.mbY;
    }

    int getBorderWidth() {
        return this.borderWidth;
    }

    int getLumaMbCols() {
        return this.lumaMbCols;
    }

    byte[] getOutputRow() {
        return this.outputRow;
    }

    int getOutputPos() {
        return this.outputPos;
    }

    int getYOffset() {
        return this.yOffset;
    }

    byte[] getBorderBuffer() {
        return this.borderBuffer;
    }

    byte[] getWorkBuffer() {
        return this.workBuffer;
    }

    int getUWorkOffset() {
        return this.uWorkOffset;
    }

    void setUWorkOffset(int uWorkOffset) {
        this.uWorkOffset = uWorkOffset;
    }

    int getYWorkOffset() {
        return this.yWorkOffset;
    }

    void setYWorkOffset(int yWorkOffset) {
        this.yWorkOffset = yWorkOffset;
    }

    int getCrWorkOffset() {
        return this.crWorkOffset;
    }

    int getPartitionIndex() {
        return this.partitionIndex;
    }

    int getPartitionPos() {
        return this.partitionPos;
    }

    /**
     * Replaces the whole blockBits[blockIndex] entry. upperBits go to bits 12-15, 18, 19 and
     * 22-24, and leftBits[0], [1], [2], [4] and [6] go to bits 3, 7, 11, 17 and 21. leftBits[3],
     * [5] and [7] are not stored: unpackBits reads them from bits 15, 19 and 23 of the left
     * neighbour, which hold that neighbour's upperBits[3], [5] and [7]. A flag above 1 would spill
     * into the next bit.
     */
    void packBits() {
        long result = 0L;
        result |= this.upperBits[0] << 12 | this.upperBits[1] << 13;
        result |= this.upperBits[2] << 14 | this.upperBits[3] << 15;
        result |= this.upperBits[4] << 18 | this.upperBits[5] << 19;
        result |= this.upperBits[6] << 22 | this.upperBits[7] << 23;
        result |= this.upperBits[8] << 24;
        result |= this.leftBits[0] << 3 | this.leftBits[1] << 7;
        result |= this.leftBits[2] << 11;
        result |= this.leftBits[4] << 17;
        result |= this.leftBits[6] << 21;
        this.context.getBlockBits()[this.blockIndex] = result;
    }

    /**
     * Does nothing unless copyFromFrame is set. Otherwise it pairs the work region at yWorkOffset
     * (luma at column 0, U at 16, V at 24) with this macroblock's area in the three planes,
     * clipped at the frame edge. For example, a frame 100 wide at mbX 6 gives a luma width of 4
     * and a chroma width of (4 + 1) >> 1 = 2.
     */
    void reconstruct(boolean copyFromFrame) {
        if (copyFromFrame) {
            int yBase = this.yWorkOffset + 0;
            int uBase = this.yWorkOffset + 16;
            int vBase = this.yWorkOffset + 24;
                FrameBuffer frame = this.context.getFrame();
                int yOffset = (this.mbY * this.lumaMbCols + this.mbX) * 16;
                int uOffset = (this.mbY * this.chromaStride + this.mbX) * 8;
                int vOffset = (this.mbY * this.chromaStride + this.mbX) * 8;
                int lumaWidth = frame.getWidth() - this.mbX * 16;
                int lumaHeight = frame.getHeight() - this.mbY * 16;
                if (lumaWidth > 16) {
                    lumaWidth = 16;
                }
                if (lumaHeight > 16) {
                    lumaHeight = 16;
                }
                MacroblockState.copyRows(this.workBuffer, yBase, frame.getPlanes()[0], yOffset, this.lumaMbCols, lumaWidth, lumaHeight);
                int chromaWidth = lumaWidth + 1 >> 1;
                int chromaHeight = lumaHeight + 1 >> 1;
                MacroblockState.copyRows(this.workBuffer, uBase, frame.getPlanes()[1], uOffset, this.chromaStride, chromaWidth, chromaHeight);
                MacroblockState.copyRows(this.workBuffer, vBase, frame.getPlanes()[2], vOffset, this.chromaStride, chromaWidth, chromaHeight);
        }
    }

    /**
     * Loads the source pixels into the region at yOffset, padding a clipped edge out to a full
     * 16x16 luma and 8x8 chroma block. Only when topRow is given does it also fill borderBuffer
     * and topRow with neighbouring pixels read straight from the frame.
     */
    void predictMacroblock(byte[] topRow) {
        int lumaBlockSize = 16;
        int chromaBlockSize = 8;
        FrameBuffer frame = this.context.getFrame();
        // Top-left offset of the macroblock: mbY * 16 rows of the plane stride plus mbX * 16
        // columns for luma, and 8 in place of 16 for chroma.
        int yOffset = (this.mbY * this.lumaMbCols + this.mbX) * 16;
        int uOffset = (this.mbY * this.chromaStride + this.mbX) * 8;
        int vOffset = (this.mbY * this.chromaStride + this.mbX) * 8;
        int lumaWidth = ExtendedMath.min(frame.getWidth() - this.mbX * 16, 16);
        int lumaHeight = ExtendedMath.min(frame.getHeight() - this.mbY * 16, 16);
        int chromaWidth = lumaWidth + 1 >> 1;
        int chromaHeight = lumaHeight + 1 >> 1;
        MacroblockState.copyBlockRows(frame.getPlanes()[0], yOffset, this.lumaMbCols, this.workBuffer, this.yOffset + 0, lumaWidth, lumaHeight, 16);
        MacroblockState.copyBlockRows(frame.getPlanes()[1], uOffset, this.chromaStride, this.workBuffer, this.yOffset + 16, chromaWidth, chromaHeight, 8);
        MacroblockState.copyBlockRows(frame.getPlanes()[2], vOffset, this.chromaStride, this.workBuffer, this.yOffset + 24, chromaWidth, chromaHeight, 8);
        if (topRow == null) {
            return;
        }
        // At the left frame edge there is no left neighbour, so initBorders supplies constant
        // columns and corners.
        if (this.mbX == 0) {
            this.initBorders();
        } else {
            int topLeftPos;
            // In the first row the corners have nothing above them and get 127; below it, each
            // corner is the frame pixel one row up and one column left.
            if (this.mbY == 0) {
                this.borderBuffer[this.chromaEnd - 1] = 127;
                this.borderBuffer[this.bottomRowBase - 1] = 127;
                int topLeftIdx = this.borderWidth;
                topLeftPos = topLeftIdx - 1;
                // Keeps a zero borderWidth from writing index -1.
                if (topLeftIdx != 0) {
                    this.borderBuffer[topLeftPos] = 127;
                }
            } else {
                if (this.borderWidth != 0) {
                    this.borderBuffer[this.borderWidth - 1] = frame.getPlanes()[0].getByteAt(yOffset - 1 - this.lumaMbCols);
                    this.borderBuffer[this.bottomRowBase - 1] = frame.getPlanes()[1].getByteAt(uOffset - 1 - this.chromaStride);
                    this.borderBuffer[this.chromaEnd - 1] = frame.getPlanes()[2].getByteAt(vOffset - 1 - this.chromaStride);
                }
            }
            // With a step of one frame row, fillRow walks down the column just left of the
            // macroblock and repeats its last pixel to reach 16 or 8 entries.
            MacroblockState.fillRow(frame.getPlanes()[0], yOffset - 1, this.lumaMbCols, this.borderBuffer, this.borderWidth, lumaHeight, 16);
            MacroblockState.fillRow(frame.getPlanes()[1], uOffset - 1, this.chromaStride, this.borderBuffer, this.bottomRowBase, chromaHeight, chromaBlockSize);
            MacroblockState.fillRow(frame.getPlanes()[2], vOffset - 1, this.chromaStride, this.borderBuffer, this.chromaEnd, chromaHeight, chromaBlockSize);
        }
        // From here both edge arrays are the caller's array: luma top edge at 0-15 and chroma at
        // 16-31, matching the outputPos and topRowPos that saveEdges reads.
        this.outputRow = topRow;
        this.topRow = topRow;
        this.outputPos = 0;
        this.topRowPos = 16;
        if (this.mbY == 0) {
            Arrays.fill(topRow, (byte) 127);
        } else {
            // With a step of 1, fillRow copies the row just above: luma into 0-15, U into 16-23
            // and V into 24-31, each padded with its last pixel when clipped.
            MacroblockState.fillRow(frame.getPlanes()[0], yOffset - this.lumaMbCols, 1, topRow, 0, lumaWidth, lumaBlockSize);
            MacroblockState.fillRow(frame.getPlanes()[1], uOffset - this.chromaStride, 1, topRow, 16, chromaWidth, chromaBlockSize);
            MacroblockState.fillRow(frame.getPlanes()[2], vOffset - this.chromaStride, 1, topRow, 24, chromaWidth, chromaBlockSize);
        }
    }

    boolean isExhausted() {
        return this.remaining <= 0;
    }

    /**
     * Every per-macroblock offset steps by one macroblock, and reaching mbCols calls startRow,
     * which rebases them all for the next row. Returns whether any macroblock remains; for
     * example, after setCount(6) the sixth call brings remaining to 0 and returns false.
     */
    boolean advance() {
        this.partitionPos += 4;
        ++this.partitionIndex;
        ++this.blockIndex;
        this.outputPos += 16;
        this.topRowPos += 16;
        ++this.mbX;
        if (this.mbX == this.context.getMbCols()) {
            this.startRow(++this.mbY);
        }
        return 0 < --this.remaining;
    }

    /**
     * upperBits come from this column's entry, which still holds what the macroblock above packed
     * until this macroblock's packBits overwrites it. leftBits come from the previous column's
     * entry, already rewritten in this row. At column 0, leftBits[0] to [7] become 0. The int cast
     * keeps bits 0-31, which covers every bit read.
     */
    void unpackBits() {
        int current = (int)this.context.getBlockBits()[this.blockIndex];
        int previous = 0;
        if (this.blockIndex > 0) {
            previous = (int)this.context.getBlockBits()[this.blockIndex - 1];
        }
        this.upperBits[0] = ByteConverter2.getBit(current, 12) & 0xFF;
        this.upperBits[1] = ByteConverter2.getBit(current, 13) & 0xFF;
        this.upperBits[2] = ByteConverter2.getBit(current, 14) & 0xFF;
        this.upperBits[3] = ByteConverter2.getBit(current, 15) & 0xFF;
        this.upperBits[4] = ByteConverter2.getBit(current, 18) & 0xFF;
        this.upperBits[5] = ByteConverter2.getBit(current, 19) & 0xFF;
        this.upperBits[6] = ByteConverter2.getBit(current, 22) & 0xFF;
        this.upperBits[7] = ByteConverter2.getBit(current, 23) & 0xFF;
        this.upperBits[8] = ByteConverter2.getBit(current, 24) & 0xFF;
        this.leftBits[0] = ByteConverter2.getBit(previous, 3) & 0xFF;
        this.leftBits[1] = ByteConverter2.getBit(previous, 7) & 0xFF;
        this.leftBits[2] = ByteConverter2.getBit(previous, 11) & 0xFF;
        this.leftBits[3] = ByteConverter2.getBit(previous, 15) & 0xFF;
        this.leftBits[4] = ByteConverter2.getBit(previous, 17) & 0xFF;
        this.leftBits[5] = ByteConverter2.getBit(previous, 19) & 0xFF;
        this.leftBits[6] = ByteConverter2.getBit(previous, 21) & 0xFF;
        this.leftBits[7] = ByteConverter2.getBit(previous, 23) & 0xFF;
    }

    /**
     * A zero level gives 0. Otherwise the result is stride plus level scaled by the fraction done;
     * for example, stride 10, level 20, totalCount 100 and remaining 75 give 10 + 20 * 25 / 100 =
     * 15. Once remaining reaches 0 it returns stride alone, which also keeps a totalCount of 0 out
     * of the division.
     */
    int interpolateLevel(int level) {
        if (level != 0) {
            int done = this.totalCount - this.remaining;
            return this.remaining <= 0 ? this.stride : this.stride + level * done / this.totalCount;
        }
        return 0;
    }

    /**
     * A type-1 macroblock (marked by fillPartition) clears its whole block-bit entry and
     * leftBits[8]. Any other type keeps only bit 24, where packBits stores upperBits[8].
     */
    void resetPartitionBits() {
        MacroblockInfo info = this.context.getMacroblockInfos().get(this.partitionIndex);
        if (info.getType() == 1) {
            this.context.getBlockBits()[this.blockIndex] = 0L;
            this.leftBits[8] = 0;
        } else {
            this.context.getBlockBits()[this.blockIndex] &= 0x1000000L;
        }
    }

    /**
     * The 4x4 area starts at blockOffset + subblockOffsets[coeffIndex] in the source region. Its
     * bottom row (three 32-byte rows down) goes into the four bytes before bufferPos, so bufferPos
     * must be at least 4. From bufferPos go its right column from row 2 up to row 0. For indexes
     * 3, 7, 11 and 15, the bytes from bufferPos instead take the four bytes four places further
     * on. Returns false once all 16 are done.
     */
    boolean readBlockTokens(int blockOffset) {
        int srcIndex = this.yOffset + blockOffset + CodecTables.subblockOffsets[this.coeffIndex];
        int limit = 3;
        for (int k = 0; k <= limit; k += 1) {
            this.bitBuffer[this.bufferPos - 4 + k] = this.workBuffer[srcIndex + k + 96];
        }
        if ((this.coeffIndex & 3) != 3) {
            limit = 2;
            for (int k = 0; k <= limit; k += 1) {
                this.bitBuffer[this.bufferPos + k] = this.workBuffer[srcIndex + 3 + (2 - k) * 32];
            }
        } else {
            limit = 3;
            for (int k = 0; k <= limit; k += 1) {
                this.bitBuffer[this.bufferPos + k] = this.bitBuffer[this.bufferPos + k + 4];
            }
        }
        if (++this.coeffIndex == 16) {
            return false;
        }
        this.bufferPos = CodecTables.zigzag[this.coeffIndex] & 0xFF;
        return true;
    }

    /**
     * Unless this is the last column, the right luma column and the last U and V columns become
     * the next macroblock's left columns. The last top-edge byte of each plane becomes that
     * macroblock's corner, read before the bottom-row copy below overwrites outputRow and topRow.
     * Unless this is the last row, the bottom luma row (offset 480, row 15) and the bottom U+V row
     * (offset 224, row 7) become the top edges for the macroblock below.
     */
    void saveEdges() {
        int workLumaBase = this.yWorkOffset + 0;
        int workChromaBase = this.yWorkOffset + 16;
        if (this.mbX < this.context.getMbCols() - 1) {
            int k = 0;
            while (k < 16) {
                this.borderBuffer[this.borderWidth + k] = this.workBuffer[workLumaBase + 15 + k * 32];
                ++k;
            }
            for (k = 0; k < 8; ++k) {
                this.borderBuffer[this.bottomRowBase + k] = this.workBuffer[workChromaBase + 7 + k * 32];
                this.borderBuffer[this.chromaEnd + k] = this.workBuffer[workChromaBase + 15 + k * 32];
            }
            this.borderBuffer[this.borderWidth - 1] = this.outputRow[this.outputPos + 15];
            this.borderBuffer[this.bottomRowBase - 1] = this.topRow[this.topRowPos + 7];
            this.borderBuffer[this.chromaEnd - 1] = this.topRow[this.topRowPos + 8 + 7];
        }
        if (this.mbY < this.context.getMbRows() - 1) {
            System.arraycopy(this.workBuffer, workLumaBase + 480, this.outputRow, this.outputPos, 16);
            System.arraycopy(this.workBuffer, workChromaBase + 224, this.topRow, this.topRowPos, 16);
        }
    }

    void setCount(int value) {
        this.totalCount = value;
        this.remaining = value;
    }

    /**
     * Fills the four 4-byte rows of the window, one partition row apart, and marks the macroblock
     * type 1, which resetPartitionBits checks.
     */
    void fillPartition(byte value) {
        int pos = this.partitionPos;
        for (int rows = 4; rows > 0; pos += this.context.getPartitionStride(), --rows) {
            ArrayUtils.fill(this.context.getPartitionBytes(), value, false, pos, 4);
        }
        this.context.getMacroblockInfos().get(this.partitionIndex).setType(1);
    }

    /**
     * Walks the same window, pairing each 4-byte partition row with the next four bytes of output
     * (16 in all), and marks the macroblock type 0.
     */
    void readPartition(byte[] output) {
        int outPos = 0;
        int pos = this.partitionPos;
        for (int rows = 4; rows > 0; outPos += 4, pos += this.context.getPartitionStride(), --rows) {
            ByteConverter2.copyFourBytes(output, this.context.getPartitionBytes(), outPos, pos);
        }
        this.context.getMacroblockInfos().get(this.partitionIndex).setType(0);
    }

    void setPartitionValue(int value) {
        this.context.getMacroblockInfos().get(this.partitionIndex).setUvMode(value);
    }

    /**
     * The segment is chosen by masking row with segmentCount - 1, which cycles through every
     * segment only when segmentCount is a power of two; for example, 4 segments and row 5 give
     * segment 1. partitionPos skips one partition row and one column, so row 0 starts at
     * partitionStride + 1 and each row moves four partition rows down.
     */
    void startRow(int row) {
        this.mbX = 0;
        this.mbY = row;
        this.segment = this.context.getSegments()[row & this.context.getSegmentCount() - 1];
        this.partitionPos = row * 4 * this.context.getPartitionStride() + 1 + this.context.getPartitionStride();
        this.blockIndex = 0;
        this.partitionIndex = row * this.context.getMbCols();
        this.outputRow = this.context.getOutputBuffer();
        this.topRow = this.context.getTopRowBuffer();
        this.outputPos = 0;
        this.topRowPos = 0;
        this.initBorders();
    }

    void setPartitionFlag(boolean flag) {
        this.context.getMacroblockInfos().get(this.partitionIndex).setSkipFlag(flag);
    }

    /**
     * Restarts at sub-block 0. Entries 0-16 are borderBuffer from borderWidth + 15 down to
     * borderWidth - 1, that is the luma left column bottom-up, then the corner. Entries 17-32 are
     * the macroblock's 16 top-edge bytes, and 33-36 are the next four. In the last column there is
     * nothing to the right, so those four repeat entry 32.
     */
    void prepareTokens() {
        this.coeffIndex = 0;
        this.bufferPos = CodecTables.zigzag[0] & 0xFF;
        int limit = 16;
        for (int k = 0; k < limit + 1; k += 1) {
            this.bitBuffer[k] = this.borderBuffer[this.borderWidth + 15 - k];
        }
        for (int k = 0; k < 16; k += 1) {
            this.bitBuffer[17 + k] = this.outputRow[this.outputPos + k];
        }
        limit = 20;
        if (this.mbX < this.context.getMbCols() - 1) {
            for (int k = 16; k < limit; k += 1) {
                this.bitBuffer[17 + k] = this.outputRow[this.outputPos + k];
            }
        } else {
            for (int k = 16; k < limit; k += 1) {
                this.bitBuffer[17 + k] = this.bitBuffer[32];
            }
        }
        this.unpackBits();
    }

    /**
     * Moves the frame offset by srcStride and the work-buffer offset by the fixed 32-byte pitch,
     * handing each row pair to BytePixelBuffer.copyBuffer for pixelWidth bytes; a rowCount of 0 or
     * less does nothing.
     */
    private static void copyRows(byte[] dest, int destOffset, ByteRasterBuffer src, int srcOffset, int srcStride, int pixelWidth, int rowCount) {
        while (rowCount-- > 0) {
            BytePixelBuffer.copyBuffer(dest, destOffset, src, srcOffset, pixelWidth);
            srcOffset += srcStride;
            destOffset += 32;
        }
    }

    /**
     * A row narrower than blockWidth gets a second copyBuffer call, aimed at the last valid column
     * and blockWidth - validWidth bytes long. The height loop below reuses blockWidth because
     * blocks are square; for example, a 4-row luma strip gets 12 more rows, all equal to row 3.
     * validHeight must be at least 1, since that loop reads the row before destOffset.
     */
    private static void copyBlockRows(ByteRasterBuffer src, int srcOffset, int srcStride, byte[] dest, int destOffset, int validWidth, int validHeight, int blockWidth) {
        for (int i = 0; i < validHeight; ++i) {
            BytePixelBuffer.copyBuffer(src, srcOffset, dest, destOffset, validWidth);
            if (validWidth < blockWidth) {
                BytePixelBuffer.copyBuffer(src, srcOffset, dest, (long)destOffset + (long)validWidth - 1L, (long)blockWidth - (long)validWidth);
            }
            destOffset += 32;
            srcOffset += srcStride;
        }
        // Repeat the last row down to the full block height
        for (int i = validHeight; i < blockWidth; ++i) {
            System.arraycopy(dest, destOffset - 32, dest, destOffset, blockWidth);
            destOffset += 32;
        }
    }

    /**
     * A frame row stride reads a column, and a stride of 1 reads a row. validWidth must be at
     * least 1 whenever padding runs, since the padding reads dest[destOffset + validWidth - 1].
     */
    private static void fillRow(ByteRasterBuffer src, int srcOffset, int srcStride, byte[] dest, int destOffset, int validWidth, int blockWidth) {
        int k = 0;
        while (k < validWidth) {
            dest[destOffset + k] = src.getByteAt(srcOffset);
            ++k;
            srcOffset += srcStride;
        }
        // Pad the rest with the last copied value
        for (k = validWidth; k < blockWidth; ++k) {
            dest[destOffset + k] = dest[destOffset + validWidth - 1];
        }
    }

    /**
     * Used where there is no left neighbour. (byte)129 and -127 are the same byte, so below the
     * first row the corners equal the column fill, while in the first row they get 127.
     */
    private void initBorders() {
        byte fillVal = (byte)(this.mbY > 0 ? 129 : 127);
        this.borderBuffer[this.chromaEnd - 1] = fillVal;
        this.borderBuffer[this.bottomRowBase - 1] = fillVal;
        if (this.borderWidth > 0) {
            this.borderBuffer[this.borderWidth - 1] = fillVal;
        }
        ArrayUtils.fill(this.borderBuffer, (byte) -127, false, this.borderWidth, 16);
        ArrayUtils.fill(this.borderBuffer, (byte) -127, false, this.bottomRowBase, 8);
        ArrayUtils.fill(this.borderBuffer, (byte) -127, false, this.chromaEnd, 8);
        this.leftBits[8] = 0;
    }

    /**
     * Sets the first 2 * mbCols * 16 bytes of the output buffer to 127 and zeroes every block-bit
     * entry, so the first row unpacks all-zero flags.
     */
    private void clearContext() {
        int lineWidth = this.context.getMbCols() * 16;
        ArrayUtils.fill(this.context.getOutputBuffer(), (byte)127, false, 0, 2 * lineWidth);
        Arrays.fill(this.context.getBlockBits(), 0L);
    }

    /**
     * Rewinds to macroblock (0, 0) with a countdown of mbCols * mbRows, clears the context's edge
     * and flag arrays, zeroes the four accumulators and leaves the state disabled.
     */
    private void resetState() {
        this.startRow(0);
        this.setCount(this.context.getMbCols() * this.context.getMbRows());
        this.clearContext();
        this.initBorders();
        for (int i = 0; i < 4; ++i) {
            Arrays.fill(this.accumulators[i], 0L);
        }
        this.enabled = false;
    }
}
