/*
 * Decoding helpers for AVIF tiles. They read sub-exponentially coded values from the shared
 * DecoderConfig bit reader and recenter them around a reference. They also pick transform sets and
 * transform types per block, clamp motion vectors to the frame plus a border, and wrap order-hint
 * differences. Several instance methods read the sequence header and the current frame header
 * through the AvifImage's decoder context, so that state must be set up before they are called.
 * decodeDeltaRef and readSubexpRef consume bits, so their order relative to other reads matters.
 */
package com.belvovio.editor.internal.avif.entropy;

import com.belvovio.editor.internal.c.a.i.fileformats.avif.AvifImage;
import com.belvovio.editor.internal.external.graphics.imaging.internal.reader.DecoderConfig;
import com.belvovio.editor.internal.external.graphics.imaging.internal.syntax.FrameHeader;
import com.belvovio.editor.internal.c.a.i.internal.model.Span;
import com.belvovio.editor.internal.c.a.i.internal.tile.FrameContext;
import com.belvovio.editor.internal.external.graphics.imaging.internal.blocks.TileInfo;
import com.belvovio.editor.internal.c.a.i.internal.quantizer.NoiseTable;
import com.belvovio.editor.internal.c.a.i.internal.decoder.CodecState;
import com.belvovio.editor.internal.external.graphics.imaging.internal.math.FloatMath;
import com.belvovio.editor.internal.codec.internal.bitmath.BitMath;
import com.belvovio.editor.internal.external.graphics.imaging.internal.color.ColorConfig;

public class CoefficientDecoder
{
    private final AvifImage image;
    /**
     * Source of every bit consumed by decodeDeltaRef and readSubexp.
     */
    private final DecoderConfig reader;

    // Indexed by block size, then by the horizontal and vertical subsampling shifts.
    private static final byte[][][] neighborTable = {
            {{0, 0}, {0, 0}},
            {{1, 0}, {22, 0}},
            {{2, 22}, {0, 0}},
            {{3, 2}, {1, 0}},
            {{4, 3}, {22, 1}},
            {{5, 22}, {3, 2}},
            {{6, 5}, {4, 3}},
            {{7, 6}, {22, 4}},
            {{8, 22}, {6, 5}},
            {{9, 8}, {7, 6}},
            {{10, 9}, {22, 7}},
            {{11, 22}, {9, 8}},
            {{12, 11}, {10, 9}},
            {{13, 12}, {22, 10}},
            {{14, 22}, {12, 11}},
            {{15, 14}, {13, 12}},
            {{16, 1}, {22, 1}},
            {{17, 22}, {2, 2}},
            {{18, 4}, {22, 16}},
            {{19, 22}, {5, 17}},
            {{20, 7}, {22, 18}},
            {{21, 22}, {8, 19}}
    };

    public CoefficientDecoder(AvifImage kaviImage, DecoderConfig kaviReader)
    {
        image = kaviImage;
        reader = kaviReader;
    }

    /**
     * Permission flags for inter blocks: the row is the transform set from recenterCoefficients (0
     * to 3) and the column is the transform type (0 to 15); 1 allows the type.
     */
    private final byte[][] contextMaskA = {
            {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0},
            {1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0},
    };
    /**
     * The intra counterpart has only three rows, which matches the intra branch of
     * recenterCoefficients returning only 0, 1 or 2.
     */
    private final byte[][] contextMaskB = {
            {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {1, 1, 1, 1, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0},
            {1, 1, 1, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0},
    };

    /**
     * Values above twice the reference pass through, odd values land below the reference and even
     * ones at or above it; with reference 5, value 3 gives 3, value 4 gives 7 and value 11 gives
     * 11.
     */
    public static int recenterValue(int reference, int value)
    {
        if (value > reference * 2)
        {
            return value;
        }
        else if ((value & 1) > 0)
        {
            return reference - ((value + 1) >> 1);
        }
        else
        {
            return reference + (value >> 1);
        }
    }

    // Returns the index of the first table entry matching both dimensions, or 19 if none does.
    public static int findTxSize(int width, int height)
    {
        int index;
        // The loop has no body; the condition alone advances the index.
        for (index = 0; index < 19 && ((NoiseTable.getTxWidths()[index] & 0xFF) != width
                || (NoiseTable.getTxHeights()[index] & 0xFF) != height); index++)
        {
        }
        return index;
    }

    // A scale factor of 1 << 14 in both directions means the reference frame is not scaled.
    public static boolean isScaledReference(int refFrame, CodecState state, FrameHeader header)
    {
        // refFrame is 1-based here; the scale is the reference size times 2^14 over the frame
        // size, rounded to nearest, so a 1920-wide reference against a 960-wide frame gives 32768.
        int refIndex = header.refFrameIndices[refFrame - 1];
        int xScale = ((state.getRefWidths().get(refIndex) << 14) + header.frameSize.width / 2) / header.frameSize.width;
        int yScale = ((state.getRefHeights().get(refIndex) << 14) + header.frameSize.height / 2) / header.frameSize.height;
        int noScale = 16384;
        return xScale != noScale || yScale != noScale;
    }

    /**
     * Plane 0 always uses the [0][0] entry, other planes are indexed by the sequence subsampling
     * flags, and blockSize must lie in 0..21.
     */
    public final long getCdfValue(int blockSize, int plane)
    {
        byte outerIndex = 0;
        byte middleIndex = 0;

        if (plane > 0)
        {
            ColorConfig frameHdr =
                    image.getDecoderContext().getSequenceHeader().colorConfig;
            outerIndex = frameHdr.subsamplingX;
            middleIndex = frameHdr.subsamplingY;
        }

        return neighborTable[blockSize][outerIndex][middleIndex] & 0xFF;
    }

    /**
     * Returns 0 when the square-up size exceeds 3; inter blocks get 3 for reduced sets or size 3,
     * otherwise 2 when the square size is 2, else 1; intra blocks get 0 for size 3, 2 when reduced
     * or square size 2, else 1.
     */
    public final int recenterCoefficients(int v, FrameContext context)
    {
        int transformSet = NoiseTable.getTxSizeSqr()[v] & 0xFF;
        int bsCode = NoiseTable.getTxSizeSqrUp()[v] & 0xFF;

        if (bsCode > 3)
        {
            return 0;
        }

        if (context.isInter)
        {
            if (!image.getDecoderContext().getFrameState().getCurrentFrame().header.reducedTxSet && bsCode != 3)
            {
                if (transformSet == 2)
                {
                    return 2;
                }

                return 1;
            }
            return 3;
        }

        if (bsCode == 3)
        {
            return 0;
        }

        if (image.getDecoderContext().getFrameState().getCurrentFrame().header.reducedTxSet)
        {
            return 2;
        }

        if (transformSet == 2)
        {
            return 2;
        }

        return 1;
    }

    public final int clampMvRow(int v, int border, FrameContext context)
    {
        int blockHeight = NoiseTable.getBlockHeights4x4()[(int)context.getBlockInfo().miSize] & 0xFF;
        // Edges are in eighth-sample units: mi units times 4 gives samples, then << 3; with miRow
        // 2, miRows 10 and block height 4 the range is -64 to 128, widened by border on each side.
        long topEdge = -((long)context.getBlockInfo().miRow * 4) << 3;
        long bottomEdge = ((long)(image.getDecoderContext().getFrameState().getCurrentFrame().header.miRows - blockHeight - context.getBlockInfo().miRow) << 2) << 3;

        return BitMath.clamp((int)topEdge - border, (int)bottomEdge + border, v);
    }

    public final int clampMvCol(int v, int border, FrameContext context)
    {
        int blockWidth = NoiseTable.getBlockWidths4x4()[(int)context.getBlockInfo().miSize] & 0xFF;
        // Same computation as clampMvRow along the horizontal axis, using miCol, miCols and the
        // block width.
        long leftEdge = -((long)context.getBlockInfo().miCol * 4) << 3;
        long rightEdge = ((long)(image.getDecoderContext().getFrameState().getCurrentFrame().header.miCols - blockWidth - context.getBlockInfo().miCol) << 2) << 3;

        return BitMath.clamp((int)leftEdge - border, (int)rightEdge + border, v);
    }

    /**
     * txSet indexes the mask rows, so it must be within 0..3 for inter blocks and 0..2 for intra
     * blocks, and txType within 0..15.
     */
    private boolean isCoefficientAllowed(int txSet, int txType, FrameContext context)
    {
        if (context.isInter)
        {
            return (contextMaskA[txSet][txType] & 0xFF) > 0;
        }

        return (contextMaskB[txSet][txType] & 0xFF) > 0;
    }

    public final byte getCoefficient(
            int plane,
            int bitDepth,
            int sign,
            int qindex,
            TileInfo context,
            FrameContext frameCtx)
    {
        // bitDepth is used here as a transform size index, while sign and qindex serve as the
        // column and row into txTypes.
        int sqrUpSize = NoiseTable.getTxSizeSqrUp()[bitDepth] & 0xFF;

        if (frameCtx.isLossless() || sqrUpSize > 3)
        {
            return 0;
        }

        // Computed before the plane test even though plane 0 returns without using it.
        int transformSet = recenterCoefficients(bitDepth, frameCtx);

        if (plane == 0)
        {
            return context.txTypes[qindex][sign];
        }

        if (frameCtx.isInter)
        {
            ColorConfig frameHdr =
                    image.getDecoderContext().getSequenceHeader().colorConfig;
            // For inter chroma, the luma position is the coordinate shifted up by the subsampling,
            // raised to at least the block's own mi position.
            int x2 = (int)FloatMath.max(
                            frameCtx.getBlockInfo().miCol,
                            ((long)sign << (frameHdr.subsamplingX & 0xFF))
                    );
            int y2 = (int)FloatMath.max(
                            frameCtx.getBlockInfo().miRow,
                            ((long)qindex << (frameHdr.subsamplingY & 0xFF))
                    );
            byte val = context.txTypes[y2][x2];

            // A stored type that the set does not permit falls back to 0.
            if (!isCoefficientAllowed(transformSet, val & 0xFF, frameCtx))
            {
                return 0;
            }
            return val;
        }
        else {
            // Intra chroma derives its type from the chroma prediction mode and does not read it
            // from the tile.
            byte val = NoiseTable.getModeToTxType()[frameCtx.uvMode];

            if (this.isCoefficientAllowed(transformSet, val & 0xFF, frameCtx) == false)
            {
                return 0;
            }
            return val;
        }
    }

    /**
     * Decodes a sub-exponential value below range, reading bits in the same steps as readSubexp,
     * then recenters it around value, mirrored from the top when value lies in the upper half.
     */
    private int decodeDeltaRef(int range, int value)
    {
        Span span = new Span();
        int step = 0;
        int offset = 0;
        int size = 3;
        int decoded;

        while (true)
        {
            int bits = step > 0
                    ? (size + step) - 1
                    : size;
            int lastStep = 1 << bits;

            if (range <= (offset + (lastStep * 3)))
            {
                // Once the remaining span fits within three of the current steps, the rest is read
                // as one uniform value in [0, range - offset).
                span.uniformValue = reader.readUniform(range - offset);

                // The add is done on unsigned 32-bit values and truncated back to int.
                decoded = (int)((span.uniformValue & 0xFFFFFFFFL) + offset & 0xFFFFFFFFL);
                break;
            }

            span.moreBits = ((reader.readBits(1) & 0xFFFFFFFFL) > 0L);

            if (!span.moreBits)
            {
                span.bitsValue = reader.readBits(bits);
                decoded = (int)((span.bitsValue & 0xFFFFFFFFL) + offset & 0xFFFFFFFFL);
                break;
            }

            ++step;
            offset = offset + lastStep;
        }

        if ((value << 1) <= range)
        {
            return recenterValue(value, decoded);
        }
        else
        {
            return (range - 1) - recenterValue((range - 1) - value, decoded);
        }
    }

    // Reads a sub-exponentially coded value below the given bound.
    private int readSubexp(int range)
    {
        // With range 100, the steps cover 0..7, 8..15 and 16..31, each behind a flag bit, and then
        // a uniform read of 68 values covers 32..99.
        Span span = new Span();
        int step = 0;
        int offset = 0;
        int size = 3;

        while (true)
        {
            // The first two steps both use 3 bits, and each later step adds one bit.
            int bits = step > 0
                    ? (size + step) - 1
                    : size;
            int lastStep = 1 << bits;

            if (range <= (offset + (lastStep * 3)))
            {
                span.uniformValue = reader.readUniform(range - offset);
                return (int)((span.uniformValue & 0xFFFFFFFFL) + offset & 0xFFFFFFFFL);
            }

            span.moreBits = ((reader.readBits(1) & 0xFFFFFFFFL) > 0L);

            if (!span.moreBits)
            {
                span.bitsValue = reader.readBits(bits);
                return (int)((span.bitsValue & 0xFFFFFFFFL) + offset & 0xFFFFFFFFL);
            }

            ++step;
            offset = offset + lastStep;
        }
    }

    /**
     * Decodes a value in [low, high) close to value; with low 0, high 10 and value 8, delta 8
     * doubled exceeds 10, so the result is 9 minus the recentered value around 1.
     */
    public final int readSubexpRef(int low, int high, int value)
    {
        int delta = value - low;
        int range = high - low;

        return (delta << 1) <= range
                ? low + recenterValue(delta, readSubexp(range))
                : low + range - 1 - recenterValue(range - 1 - delta, readSubexp(range));
    }

    // Signed difference of two values, wrapped to the configured number of order hint bits.
    public final long signedModuloDiff(long value, long reference)
    {
        if (!image.getDecoderContext().getSequenceHeader().enableOrderHint)
        {
            return 0;
        }

        // The difference is wrapped to 32 bits first so that the masks below see a
        // two's-complement pattern.
        long diff = (Integer.toUnsignedLong((int)value) - Integer.toUnsignedLong((int)reference));
        diff = Integer.toUnsignedLong((int)diff);

        // With 7 order hint bits the mask is 64 and the result lies in -64..63; value 2 against
        // reference 126 gives -124, whose low 7 bits are 4, so the result is 4.
        int mask = (1 << ((image.getDecoderContext().getSequenceHeader().orderHintBits & 0xFF) - 1));

        return (diff & (mask - 1)) - (diff & mask);
    }
}
