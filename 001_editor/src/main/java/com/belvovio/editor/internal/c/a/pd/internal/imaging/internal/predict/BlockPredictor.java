/*
 * Builds predicted sample blocks: whole-sample copies, bilinear blends in eighth-sample steps, and
 * four- or six-tap filters over 16-, 8- or 4-wide blocks, plus a 4×4 inverse transform that adds a
 * residual onto a block already in the destination. The constructor wraps each kernel in a
 * BlockFilter and stores the filters in two three-level tables, one for tap filters and one for
 * bilinear blends, indexed by block width and by the filter chosen for each direction. The tables
 * are exposed through package-private getters, and each BlockFilter can run predictBlock directly
 * or through the beginPredictBlock/endPredictBlock pair on AsyncRunner. Kernels walk rows with
 * separate destination and source strides, and most thin wrappers only fix the width and tap count
 * before delegating to a shared row loop. Tap filters read coefficient rows and a rounding lookup
 * array from CodecTables, and only the two-pass tap filters draw temporary buffers from the
 * MemoryManager given to the constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predict;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.CodecTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BytePixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;

/**
 * Kernels for block prediction (copy, bilinear and four/six-tap sub-pel filters)
 * and inverse-DCT assembly.
 */
public class BlockPredictor {

    /**
     * Only sixtapPredict2D uses this, so the tap filters that reach that method depend on this
     * instance; every other kernel is static.
     */
    private final MemoryManager allocator;

    // ---- Filter tables (initialized once) ----
    private BlockFilter[][][] sixtapFilters;
    /**
     * Both tables are filled once by the constructor and returned as-is by the getters, so a
     * change a caller makes to the arrays is seen by every other holder of this predictor.
     */
    private BlockFilter[][][] bilinearFilters;

    /**
     * Both tables are complete when construction returns; each init method writes only its own
     * field, so their relative order does not matter.
     */
    public BlockPredictor(MemoryManager memoryManager) {
        this.allocator = memoryManager;
        initSixtapFilters();
        initBilinearFilters();
    }

    /**
     * Returns the live array, not a copy; the index layout is described where initSixtapFilters
     * builds it.
     */
    BlockFilter[][][] getSixtapFilters() {
        return this.sixtapFilters;
    }

    /**
     * Returns the live array, not a copy; width comes first, as in the tap table.
     */
    BlockFilter[][][] getBilinearFilters() {
        return this.bilinearFilters;
    }

    // -------------------------------
    // Inverse DCT (4x4) + add prediction
    // -------------------------------

    /**
     * Performs a 4×4 inverse DCT and adds the result into {@code dst} starting at {@code dstOffset}.
     *
     * @param dst        destination raster (samples to add into)
     * @param dstOffset  byte offset of the top-left sample inside {@code dst}
     * @param coeffs     4×4 quantized coefficients (row-major). Will be zeroed as they are consumed.
     * @param dstLineStride stride in bytes between dst rows (pitch)
     */
    public static void inverseDctAdd(ByteRasterBuffer dst, int dstOffset, short[] coeffs, int dstLineStride) {
        // Runs two one-dimensional passes: the first transforms each column of coeffs and stores
        // it transposed in tmpDst, so the second can read tmpDst with the same column pattern and
        // get one output row per iteration. Each column's four inputs are read before any of them
        // is cleared, and across the four columns all 16 entries of coeffs end up zero. aBase
        // walks down dst one stride per output row.
        int aBase = dstOffset;

        // scratch output after first IDCT pass (expanded layout: [i*4+j])
        short[] tmpDst = new short[16];

        // ---- 1D IDCT along columns ----
        for (int i = 0; i < 4; i++) {
            // Even part of the butterfly: rows 0 and 2 of column i (indices i and i + 8) combine
            // by plain sum and difference.
            int a1 = coeffs[i + 0]  + coeffs[i + 8];
            int b1 = coeffs[i + 0]  - coeffs[i + 8];
            // Odd part: rows 1 and 3 (indices i + 4 and i + 12) are mixed with the two fixed-point
            // multipliers, c1 and d1 differing in which input gets which multiplier and in the
            // sign.
            int c1 = applySineConstant(coeffs[i + 4])  - applyCosineConstant(coeffs[i + 12]);
            // E.g. with coeffs[i + 4] = 100 and coeffs[i + 12] = 0, c1 = 54 and d1 = 130.
            int d1 = applyCosineConstant(coeffs[i + 4]) + applySineConstant(coeffs[i + 12]);

            // clear the consumed column (4 rows apart)
            coeffs[i + 0]  = 0;
            coeffs[i + 4]  = 0;
            coeffs[i + 8]  = 0;
            coeffs[i + 12] = 0;

            // store into expanded scratch as rows i*4 + {0,1,2,3}
            tmpDst[i * 4 + 0] = (short) (a1 + d1);
            tmpDst[i * 4 + 1] = (short) (b1 + c1);
            tmpDst[i * 4 + 2] = (short) (b1 - c1);
            // Outputs are stored in the order a1+d1, b1+c1, b1-c1, a1-d1 for positions 0 to 3;
            // each (short) cast keeps only the low 16 bits, so a sum outside the short range wraps
            // instead of saturating.
            tmpDst[i * 4 + 3] = (short) (a1 - d1);
        }

        // ---- 1D IDCT along rows + add prediction into dst ----
        for (int i = 0; i < 4; i++) {
            // Iteration i reads position i of every transposed column, which together form
            // intermediate row i, and applies the same even/odd butterfly; the rounded results are
            // then added to the samples already in dst, read unsigned through & 0xFF, so the
            // existing prediction is the base the residual lands on.
            int a1 = tmpDst[i + 0] + tmpDst[i + 8];
            int b1 = tmpDst[i + 0] - tmpDst[i + 8];
            int c1 = applySineConstant(tmpDst[i + 4]) - applyCosineConstant(tmpDst[i + 12]);
            int d1 = applyCosineConstant(tmpDst[i + 4]) + applySineConstant(tmpDst[i + 12]);

            // The + 4 here and the later >> 3 divide by 8 rounding to nearest; e.g. 44 gives (44 +
            // 4) >> 3 = 6, while -13 gives (-13 + 4) >> 3 = -2 because the shift floors.
            int r00 = a1 + d1 + 4;
            int r01 = b1 + c1 + 4;
            int r02 = b1 - c1 + 4;
            int r03 = a1 - d1 + 4;

            // add the rounded results to the destination samples
            dst.setByteAt(aBase + 0, ByteConverter2.toSignedByte((dst.getByteAt(aBase + 0) & 0xFF) + (r00 >> 3)));
            dst.setByteAt(aBase + 1, ByteConverter2.toSignedByte((dst.getByteAt(aBase + 1) & 0xFF) + (r01 >> 3)));
            dst.setByteAt(aBase + 2, ByteConverter2.toSignedByte((dst.getByteAt(aBase + 2) & 0xFF) + (r02 >> 3)));
            dst.setByteAt(aBase + 3, ByteConverter2.toSignedByte((dst.getByteAt(aBase + 3) & 0xFF) + (r03 >> 3)));

            // The block touches dst indices up to dstOffset + 3 * dstLineStride + 3, so dst must
            // extend that far.
            aBase += dstLineStride;
        }
    }

    // -------------------------------
    // Simple 4x4 implicit-DC add
    // -------------------------------

    /**
     * Adds DC-only contribution of a 4×4 coefficient block into {@code dst}.
     */
    static void dcOnlyAdd(ByteRasterBuffer dst, int dstOffset, short[] coeffs, int dstLineStride) {
        // Precedence makes this (coeffs[0] + 4) >> 3, the same rounding as the full transform;
        // e.g. a DC of 20 adds 24 >> 3 = 3 to each of the 16 samples, and -20 adds -16 >> 3 = -2.
        int a1 = coeffs[0] + 4 >> 3;
        // Only coeffs[0] is read and cleared; the other fifteen entries are left as they were.
        coeffs[0] = 0;

        // Every sample of the 4×4 area gets the same offset, read unsigned and written through
        // ByteConverter2.toSignedByte as in inverseDctAdd.
        int aBase = dstOffset;
        for (int i = 0; i < 4; i++) {
            dst.setByteAt(aBase + 0, ByteConverter2.toSignedByte((dst.getByteAt(aBase + 0) & 0xFF) + a1));
            dst.setByteAt(aBase + 1, ByteConverter2.toSignedByte((dst.getByteAt(aBase + 1) & 0xFF) + a1));
            dst.setByteAt(aBase + 2, ByteConverter2.toSignedByte((dst.getByteAt(aBase + 2) & 0xFF) + a1));
            dst.setByteAt(aBase + 3, ByteConverter2.toSignedByte((dst.getByteAt(aBase + 3) & 0xFF) + a1));
            aBase += dstLineStride;
        }
    }

    // -------------------------------
    // 8×8 and 16-wide row composite adds (thin wrappers)
    // -------------------------------

    /** 8×8 block composed of four 4×4 DC-only adds. */
    static void inverseDctAdd8x8(ByteRasterBuffer dst, int dstOffset, short[][] block, int dstLineStride) {
        // block[0] is top-left, block[1] top-right, block[2] bottom-left and block[3]
        // bottom-right; each sub-block is DC-only, so any other coefficients in it are ignored and
        // left in place.
        dcOnlyAdd(dst, dstOffset,                             block[0], dstLineStride);
        dcOnlyAdd(dst, dstOffset + 4,                         block[1], dstLineStride);
        dcOnlyAdd(dst, dstOffset + 4 * dstLineStride,         block[2], dstLineStride);
        dcOnlyAdd(dst, dstOffset + 4 * dstLineStride + 4,     block[3], dstLineStride);
    }

    /** 16-wide row: four 4×4 DC-only adds across a 16-pixel-wide row. */
    static void inverseDctAddRow16(ByteRasterBuffer dst, int dstOffset, short[][] block, int dstLineStride) {
        // The four sub-blocks sit side by side at columns 0, 4, 8 and 12 of the same four rows,
        // covering a 16×4 strip.
        dcOnlyAdd(dst, dstOffset,      block[0], dstLineStride);
        dcOnlyAdd(dst, dstOffset + 4,  block[1], dstLineStride);
        dcOnlyAdd(dst, dstOffset + 8,  block[2], dstLineStride);
        dcOnlyAdd(dst, dstOffset + 12, block[3], dstLineStride);
    }

    // -------------------------------
    // Sub-pel six/four-tap helpers
    // -------------------------------

    /** 4-tap filter; the weighted sum, together with {@code dstOffset}, indexes the lookup table. */
    private static byte filter4Tap(ByteRasterBuffer src, int srcOffset, byte[] scratch, int dstOffset,
                                   byte[] f, int step, int x) {
        // Uses coefficients f[1] to f[4] on samples x - step, x, x + step and x + 2 * step,
        // subtracting the outer taps f[1] and f[4]; f[0] and f[5] are not read. A step of 1
        // filters along a row, a step of the row stride down a column.
        int sum = (f[2] & 0xFF) * (src.getByteAt(srcOffset + x) & 0xFF)
                - (f[1] & 0xFF) * (src.getByteAt(srcOffset + x - step) & 0xFF)
                + (f[3] & 0xFF) * (src.getByteAt(srcOffset + x + step) & 0xFF)
                - (f[4] & 0xFF) * (src.getByteAt(srcOffset + x + 2 * step) & 0xFF);

        // Precedence gives (dstOffset + sum + 64) >> 7, so with dstOffset 0x400 the index is 8
        // plus sum / 128 rounded to nearest; e.g. sum 12800 gives (1024 + 12800 + 64) >> 7 = 108.
        // The index stays non-negative only while sum is at least -1088, and scratch must cover
        // every index the coefficient row can produce.
        return scratch[dstOffset + sum + 64 >> 7];
    }

    /** 6-tap sub-pel filter; {@code step} selects horizontal or vertical neighbours. */
    private static byte filter6Tap(ByteRasterBuffer src, int srcOffset, byte[] scratch, int dstOffset,
                                   byte[] f, int step, int x) {
        // Six taps f[0] to f[5] on samples x - 2 * step through x + 3 * step, with f[1] and f[4]
        // subtracted, so the source needs two valid samples before and three after each filtered
        // position along the step direction.
        int sum = (f[2] & 0xFF) * (src.getByteAt(srcOffset + x) & 0xFF)
                - (f[1] & 0xFF) * (src.getByteAt(srcOffset + x - step) & 0xFF)
                + (f[0] & 0xFF) * (src.getByteAt(srcOffset + x - 2 * step) & 0xFF)
                + (f[3] & 0xFF) * (src.getByteAt(srcOffset + x + step) & 0xFF)
                - (f[4] & 0xFF) * (src.getByteAt(srcOffset + x + 2 * step) & 0xFF)
                + (f[5] & 0xFF) * (src.getByteAt(srcOffset + x + 3 * step) & 0xFF);

        // Same rounding and lookup as filter4Tap.
        return scratch[dstOffset + sum + 64 >> 7];
    }

    /** Dispatch to 4/6 tap by integer selector. */
    private static byte filterByTapCount(int taps, ByteRasterBuffer src, int baseOffset, byte[] scratch,
                                         byte[] f, int step, int x) {
        // Any tap count other than 4 falls through default into the six-tap case; both cases pass
        // 0x400 as the lookup base.
        switch (taps) {
            default:
            case 6: // six-tap
                return filter6Tap(src, baseOffset, scratch, 0x400, f, step, x);
            case 4: // four-tap
                return filter4Tap(src, baseOffset, scratch, 0x400, f, step, x);
        }
    }

    // -------------------------------
    // Bilinear predictors (exposed family)
    // -------------------------------

    private static void bilinearPredict16(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                          ByteRasterBuffer src, int srcOffset, int srcStride,
                                          int height, int xFrac, int yFrac) {
        // Horizontal-only bilinear blend at width 16; bilinearPredict4 and bilinearPredict8 below
        // differ only in the width they pass.
        bilinearPredict(16, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private static void bilinearPredict4(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                         ByteRasterBuffer src, int srcOffset, int srcStride,
                                         int height, int xFrac, int yFrac) {
        bilinearPredict(4, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private static void bilinearPredict8(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                         ByteRasterBuffer src, int srcOffset, int srcStride,
                                         int height, int xFrac, int yFrac) {
        bilinearPredict(8, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    /** 2D bilinear predictor (horizontal pass into temp, vertical blend out). */
    private static void bilinear2DBlock16(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                          ByteRasterBuffer src, int srcOffset, int srcStride,
                                          int height, int xFrac, int yFrac) {
        // Two-pass bilinear blend at width 16; it reads height + 1 source rows, and the 4 and 8
        // variants below differ only in width.
        bilinearPredict2DPass(16, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private static void bilinear2DBlock4(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                         ByteRasterBuffer src, int srcOffset, int srcStride,
                                         int height, int xFrac, int yFrac) {
        bilinearPredict2DPass(4, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private static void bilinear2DBlock8(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                         ByteRasterBuffer src, int srcOffset, int srcStride,
                                         int height, int xFrac, int yFrac) {
        bilinearPredict2DPass(8, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    // -------------------------------
    // Four-tap predictors (pass-through variants)
    // -------------------------------

    private static void predict4Tap16(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                      ByteRasterBuffer src, int srcOffset, int srcStride,
                                      int height, int xFrac, int yFrac) {
        // Horizontal-only four-tap filter at width 16; yFrac is passed on but sixtapPassBlock does
        // not read it. The 4 and 8 variants below differ only in width.
        sixtapPassBlock(4, 16, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private static void predict4Tap4(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                     ByteRasterBuffer src, int srcOffset, int srcStride,
                                     int height, int xFrac, int yFrac) {
        sixtapPassBlock(4, 4, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private static void predict4Tap8(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                     ByteRasterBuffer src, int srcOffset, int srcStride,
                                     int height, int xFrac, int yFrac) {
        sixtapPassBlock(4, 8, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    // Four-tap two-pass specializations (instance methods, they allocate temporary buffers)

    private void predict4TapBlock4x16(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                      ByteRasterBuffer src, int srcOffset, int srcStride,
                                      int height, int xFrac, int yFrac) {
        // Four-tap first pass and four-tap second pass (bSize 4) at width 16; each call allocates
        // two temporary buffers through the allocator.
        sixtapPredict2D(4, 4, 16, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private void predict4TapBlock4x4(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                     ByteRasterBuffer src, int srcOffset, int srcStride,
                                     int height, int xFrac, int yFrac) {
        sixtapPredict2D(4, 4, 4, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private void predict4TapBlock4x8(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                     ByteRasterBuffer src, int srcOffset, int srcStride,
                                     int height, int xFrac, int yFrac) {
        sixtapPredict2D(4, 4, 8, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    /**
     * Four-tap first pass with bSize 6, so the first pass covers height + 5 rows and starts
     * further above srcOffset than the bSize 4 variants.
     */
    private void predict4TapBlock6x16(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                      ByteRasterBuffer src, int srcOffset, int srcStride,
                                      int height, int xFrac, int yFrac) {
        sixtapPredict2D(4, 6, 16, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private void predict4TapBlock6x4(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                     ByteRasterBuffer src, int srcOffset, int srcStride,
                                     int height, int xFrac, int yFrac) {
        sixtapPredict2D(4, 6, 4, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private void predict4TapBlock6x8(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                     ByteRasterBuffer src, int srcOffset, int srcStride,
                                     int height, int xFrac, int yFrac) {
        sixtapPredict2D(4, 6, 8, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    // -------------------------------
    // Six-tap predictors (pass-through variants)
    // -------------------------------

    private static void predict6Tap16(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                      ByteRasterBuffer src, int srcOffset, int srcStride,
                                      int height, int xFrac, int yFrac) {
        // Horizontal-only six-tap filter at width 16; each output reads two samples left and three
        // right of its position.
        sixtapPassBlock(6, 16, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private static void predict6Tap4(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                     ByteRasterBuffer src, int srcOffset, int srcStride,
                                     int height, int xFrac, int yFrac) {
        sixtapPassBlock(6, 4, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private static void predict6Tap8(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                     ByteRasterBuffer src, int srcOffset, int srcStride,
                                     int height, int xFrac, int yFrac) {
        sixtapPassBlock(6, 8, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    // Six-tap two-pass specializations (instance methods, they allocate temporary buffers)

    private void predict6TapBlock4x16(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                      ByteRasterBuffer src, int srcOffset, int srcStride,
                                      int height, int xFrac, int yFrac) {
        // Six-tap first pass with bSize 4 at width 16, sharing sixtapPredict2D with the four-tap
        // variants.
        sixtapPredict2D(6, 4, 16, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private void predict6TapBlock4x4(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                     ByteRasterBuffer src, int srcOffset, int srcStride,
                                     int height, int xFrac, int yFrac) {
        sixtapPredict2D(6, 4, 4, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private void predict6TapBlock4x8(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                     ByteRasterBuffer src, int srcOffset, int srcStride,
                                     int height, int xFrac, int yFrac) {
        sixtapPredict2D(6, 4, 8, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private void predict6TapBlock6x16(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                      ByteRasterBuffer src, int srcOffset, int srcStride,
                                      int height, int xFrac, int yFrac) {
        // Six-tap first pass with bSize 6 at width 16, the widest source context of the two-pass
        // family.
        sixtapPredict2D(6, 6, 16, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private void predict6TapBlock6x4(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                     ByteRasterBuffer src, int srcOffset, int srcStride,
                                     int height, int xFrac, int yFrac) {
        sixtapPredict2D(6, 6, 4, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private void predict6TapBlock6x8(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                     ByteRasterBuffer src, int srcOffset, int srcStride,
                                     int height, int xFrac, int yFrac) {
        sixtapPredict2D(6, 6, 8, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    // -------------------------------
    // Four/Six-tap pass-2D pass-through variants (direct vertical pass)
    // -------------------------------

    private static void predict4TapPass2D16(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                            ByteRasterBuffer src, int srcOffset, int srcStride,
                                            int height, int xFrac, int yFrac) {
        // Vertical-only four-tap filter at width 16; the coefficient row comes from yFrac and
        // xFrac is unused.
        filterRowsByTapCount(4, 16, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private static void predict4TapPass2D4(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                           ByteRasterBuffer src, int srcOffset, int srcStride,
                                           int height, int xFrac, int yFrac) {
        filterRowsByTapCount(4, 4, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private static void predict4TapPass2D8(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                           ByteRasterBuffer src, int srcOffset, int srcStride,
                                           int height, int xFrac, int yFrac) {
        filterRowsByTapCount(4, 8, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private static void predict6TapPass2D16(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                            ByteRasterBuffer src, int srcOffset, int srcStride,
                                            int height, int xFrac, int yFrac) {
        // Vertical-only six-tap filter at width 16, reading two rows above and three below each
        // output row.
        filterRowsByTapCount(6, 16, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private static void predict6TapPass2D4(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                           ByteRasterBuffer src, int srcOffset, int srcStride,
                                           int height, int xFrac, int yFrac) {
        filterRowsByTapCount(6, 4, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private static void predict6TapPass2D8(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                           ByteRasterBuffer src, int srcOffset, int srcStride,
                                           int height, int xFrac, int yFrac) {
        filterRowsByTapCount(6, 8, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    // -------------------------------
    // Core kernels
    // -------------------------------

    // Plain copy (exposed as copyBlock16/8/4)
    private static void copyBlock16(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                    ByteRasterBuffer src, int srcOffset, int srcStride,
                                    int height, int xFrac, int yFrac) {
        // Whole-sample copy of 16 bytes per row; both fractions are ignored.
        copyBlockRows(16, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private static void copyBlock4(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                   ByteRasterBuffer src, int srcOffset, int srcStride,
                                   int height, int xFrac, int yFrac) {
        copyBlockRows(4, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private static void copyBlock8(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                   ByteRasterBuffer src, int srcOffset, int srcStride,
                                   int height, int xFrac, int yFrac) {
        copyBlockRows(8, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    /** Bilinear vertical-only blend core (exposed as bilinearBlock16/8/4). */
    private static void bilinearBlock16(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                        ByteRasterBuffer src, int srcOffset, int srcStride,
                                        int height, int xFrac, int yFrac) {
        // Vertical-only bilinear blend at width 16 using yFrac; xFrac is ignored and each row also
        // reads the row below it.
        bilinearRows(16, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private static void bilinearBlock4(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                       ByteRasterBuffer src, int srcOffset, int srcStride,
                                       int height, int xFrac, int yFrac) {
        bilinearRows(4, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    private static void bilinearBlock8(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                       ByteRasterBuffer src, int srcOffset, int srcStride,
                                       int height, int xFrac, int yFrac) {
        bilinearRows(8, dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
    }

    /** One row loop for bilinearPredict variants (uses horizontal weights only). */
    private static void bilinearPredict(int bw, ByteRasterBuffer dst, int dstOffset, int dstStride,
                                        ByteRasterBuffer src, int srcOffset, int srcStride,
                                        int height, int xFrac, int yFrac) {
        // Weights 8 - xFrac and xFrac sum to 8, so for xFrac in 0..8 every result stays in 0..255
        // and the (byte) cast keeps its bits; e.g. xFrac 3 over samples 100 and 108 gives (500 +
        // 324 + 4) >> 3 = 103. Each row reads bw + 1 source samples, and yFrac is not used.
        final int a = 8 - xFrac;
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < bw; ++x) {
                int sum = a * (src.getByteAt(srcOffset + x) & 0xFF) + xFrac * (src.getByteAt(srcOffset + x + 1) & 0xFF);
                sum = sum + 4 >> 3;
                dst.setByteAt(dstOffset + x, (byte) sum);
            }
            // Destination and source advance by their own strides, so the two buffers may have
            // different row pitches.
            dstOffset += dstStride;
            srcOffset += srcStride;
        }
    }

    /** 2D bilinear: first horizontal into temp, then vertical combine. */
    private static void bilinearPredict2DPass(int bw, ByteRasterBuffer dst, int dstOffset, int dstStride,
                                              ByteRasterBuffer src, int srcOffset, int srcStride,
                                              int height, int xFrac, int yFrac) {
        // a and c are the complementary weights for the horizontal and vertical blends; both
        // passes round with + 4 >> 3.
        final int a = 8 - xFrac;
        final int c = 8 - yFrac;
        // Room for 2 * bw + 1 packed rows of bw bytes; the horizontal pass writes height + 1 rows,
        // so height must not exceed 2 * bw, e.g. 33 rows and 528 bytes for bw 16.
        byte[] temp = new byte[(2 * bw + 1) * bw];

        // Write position in temp, stepping by bw per row because temp has no padding.
        int dstO = 0;

        // horizontal pass
        for (int y = 0; y < height + 1; ++y) {
            for (int x = 0; x < bw; ++x) {
                int sum = a * (src.getByteAt(srcOffset + x) & 0xFF) + xFrac * (src.getByteAt(srcOffset + x + 1) & 0xFF);
                sum = sum + 4 >> 3;
                temp[dstO + x] = (byte) sum;
            }
            dstO += bw;
            // Only the source moves in this pass; dstOffset stays at the first output row for the
            // vertical pass.
            srcOffset += srcStride;
        }

        // vertical combine
        dstO = 0;
        // Output row y blends temp row y (weight c) with temp row y + 1 (weight yFrac), bw bytes
        // further on; e.g. yFrac 2 over 80 and 120 gives (480 + 240 + 4) >> 3 = 90.
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < bw; ++x) {
                int sum = c * (temp[dstO + x] & 0xFF) + yFrac * (temp[dstO + x + bw] & 0xFF);
                sum = sum + 4 >> 3;
                dst.setByteAt(dstOffset + x, (byte) sum);
            }
            dstOffset += dstStride;
            dstO += bw;
        }
    }

    // Four/six-tap single-pass core (exposed as predict4Tap/predict6Tap 16/8/4)

    private static void sixtapPassBlock(int taps, int bw, ByteRasterBuffer dst, int dstOffset, int dstStride,
                                        ByteRasterBuffer src, int srcOffset, int srcStride,
                                        int height, int xFrac, int yFrac) {
        // The coefficient row is chosen by xFrac - 1, so xFrac must be 1 or more (0 would index
        // -1).
        byte[] f = CodecTables.subpelFilters[xFrac - 1];
        byte[] scratch = CodecTables.scratch;

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < bw; ++x) {
                // With no default, a taps value other than 4 or 6 writes nothing; the step of 1
                // filters along the row.
                switch (taps) {
                    case 4:
                        dst.setByteAt(dstOffset + x, filter4Tap(src, srcOffset, scratch, 0x400, f, 1, x));
                        break;
                    case 6:
                        dst.setByteAt(dstOffset + x, filter6Tap(src, srcOffset, scratch, 0x400, f, 1, x));
                        break;
                }
            }
            dstOffset += dstStride;
            srcOffset += srcStride;
        }
    }

    /** Vertical-only pass using selected tap count. */
    private static void filterRowsByTapCount(int taps, int bw, ByteRasterBuffer dst, int dstOffset, int dstStride,
                                             ByteRasterBuffer src, int srcOffset, int srcStride,
                                             int height, int xFrac, int yFrac) {
        // The coefficient row comes from yFrac - 1, so yFrac must be 1 or more; passing srcStride
        // as the step makes the taps reach whole rows, one above and two below for four taps, two
        // above and three below for six.
        byte[] scratch = CodecTables.scratch;
        byte[] f = CodecTables.subpelFilters[yFrac - 1];

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < bw; ++x) {
                dst.setByteAt(dstOffset + x, filterByTapCount(taps, src, srcOffset, scratch, f, srcStride, x));
            }
            dstOffset += dstStride;
            srcOffset += srcStride;
        }
    }

    // Six/four-tap two-pass composite (first pass into a temporary buffer, then a second pass; bw per block)

    private void sixtapPredict2D(int taps, int bSize, int bw, ByteRasterBuffer dst, int dstOffset, int dstStride,
                                 ByteRasterBuffer src, int srcOffset, int srcStride,
                                 int height, int xFrac, int yFrac) {
        // Only xFrac picks the coefficient row, and the same f is used by both passes. temp is
        // sized (2 * bw + bSize - 1) * bw bytes, e.g. 37 rows of 16 = 592 bytes for bw 16 and
        // bSize 6.
        byte[] f = CodecTables.subpelFilters[xFrac - 1];
        byte[] scratch = CodecTables.scratch;

        // temporary buffer to hold horizontal results
        ByteRasterBuffer temp = this.allocator.allocateByteCollection((2 * bw + bSize - 1) * bw);

        // ---- horizontal pass ----
        int dstO = 0;
        ByteRasterBuffer dstBuffer = temp;

        // The first pass starts 2 - booleanToInt(bSize == 4) rows above srcOffset, one row for
        // bSize 4 and two otherwise when booleanToInt maps true to 1; the same row count is
        // dropped again when temp is copied into finalBB.
        int d_offset = srcOffset - (2 - NumberConverter2.booleanToInt(Boolean.valueOf(bSize == 4))) * srcStride;
        // Produces height + bSize - 1 rows, e.g. 21 for height 16 and bSize 6, which fits temp
        // while height is at most 2 * bw.
        for (int y = 0; y < height + bSize - 1; ++y) {
            for (int x = 0; x < bw; ++x) {
                // Each first-pass output filters along the source row (step 1) with the tap count
                // given by taps.
                dstBuffer.setByteAt(dstO + x, filterByTapCount(taps, src, d_offset, scratch, f, 1, x));
            }
            dstO += bw;
            d_offset += srcStride;
        }

        // ---- second pass ----
        ByteRasterBuffer finalBB = this.allocator.allocateByteCollection(temp.getLength()
                - (2 - NumberConverter2.booleanToInt(Boolean.valueOf(bSize == 4))) * bw);
        // finalBB receives temp from the row matching srcOffset onward, so its row 0 lines up with
        // the first output row and it is that many rows of bw bytes shorter than temp.
        int temp_offset = 0;
        BytePixelBuffer.copyBuffer(temp, (long) (2 - NumberConverter2.booleanToInt(Boolean.valueOf(bSize == 4))) * bw,
                finalBB, 0L, finalBB.getLength());

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < bw; ++x) {
                // The second pass runs a bSize-tap filter (four for bSize 4, six otherwise) with
                // step 1 over each bw-byte row of finalBB, reusing f, and writes straight into
                // dst.
                dst.setByteAt(dstOffset + x, filterByTapCount(bSize, finalBB, temp_offset, scratch, f, 1, x));
            }
            dstOffset += dstStride;
            // finalBB rows are packed at bw bytes, so temp_offset steps by bw while dst steps by
            // its own stride.
            temp_offset += bw;
        }
    }

    // Bilinear row block core

    private static void bilinearRows(int bw, ByteRasterBuffer dst, int dstOffset, int dstStride,
                                     ByteRasterBuffer src, int srcOffset, int srcStride,
                                     int height, int xFrac, int yFrac) {
        // Weight 8 - yFrac on the current row and yFrac on the row one srcStride below, rounded as
        // (sum + 4) >> 3 before the byte cast; e.g. yFrac 4 over 50 and 70 gives (200 + 280 + 4)
        // >> 3 = 60. The source needs height + 1 rows.
        final int a = 8 - yFrac;
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < bw; ++x) {
                dst.setByteAt(dstOffset + x, (byte) (a * (src.getByteAt(srcOffset + x) & 0xFF)
                        + yFrac * (src.getByteAt(srcOffset + x + srcStride) & 0xFF) + 4 >> 3));
            }
            dstOffset += dstStride;
            srcOffset += srcStride;
        }
    }

    /** Plain row copy core. */
    private static void copyBlockRows(int bw, ByteRasterBuffer dst, int dstOffset, int dstStride,
                                      ByteRasterBuffer src, int srcOffset, int srcStride,
                                      int height, int xFrac, int yFrac) {
        // Copies bw bytes per row for height rows with no filtering; a height of 0 copies nothing.
        for (int y = 0; y < height; ++y) {
            BytePixelBuffer.copyBuffer(src, srcOffset, dst, dstOffset, bw);
            dstOffset += dstStride;
            srcOffset += srcStride;
        }
    }

    // -------------------------------
    // Primitive idct multipliers
    // -------------------------------

    private static int applyCosineConstant(int i) {
        // About 1.3066 * i in fixed point: i * 20091 >> 16 is i times 20091 / 65536 ≈ 0.3066, and
        // adding i supplies the rest; e.g. 100 gives 30 + 100 = 130, and because the shift floors,
        // -100 gives -31 - 100 = -131.
        return (i * 20091 >> 16) + i;
    }

    /**
     * About 0.5412 * i, since 35468 / 65536 ≈ 0.5412; e.g. 100 gives 3546800 >> 16 = 54. For any
     * short input the product stays within int range, 32767 * 35468 being about 1.16e9.
     */
    private static int applySineConstant(int i) {
        return i * 35468 >> 16;
    }

    // -------------------------------
    // Filter table initialization (bilinear and six/four tap)
    // -------------------------------

    private void initBilinearFilters() {
        // Each entry forwards all nine arguments unchanged to one static kernel, so no bilinear
        // filter touches the allocator.
        BlockFilter noFilter            = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.copyBlock16(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter hFilter16           = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.bilinearPredict16(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter vFilter16           = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.bilinearBlock16(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter hvFilter16          = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.bilinear2DBlock16(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };

        BlockFilter noFilter8           = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.copyBlock8(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter hFilter8            = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.bilinearPredict8(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter vFilter8            = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.bilinearBlock8(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter hvFilter8           = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.bilinear2DBlock8(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };

        BlockFilter noFilter4           = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.copyBlock4(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter hFilter4            = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.bilinearPredict4(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter vFilter4            = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.bilinearBlock4(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter hvFilter4           = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.bilinear2DBlock4(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };

        // First index is the width (0 for 16, 1 for 8, 2 for 4). In the 16 and 8 rows, the second
        // index picks the vertical blend and the third the horizontal one, each 0 for none, with 1
        // and 2 giving the same filter; both nonzero selects the two-pass blend, and [s][0][0] is
        // a plain copy. The third row holds the width-4 filters.
        this.bilinearFilters = new BlockFilter[][][]{
                {{noFilter, hFilter16, hFilter16}, {vFilter16, hvFilter16, hvFilter16}, {vFilter16, hvFilter16, hvFilter16}},
                {{noFilter8, hFilter8, hFilter8},  {vFilter8,  hvFilter8, hvFilter8},  {vFilter8,  hvFilter8, hvFilter8}},
                {{noFilter4, hFilter4, vFilter4},  {vFilter4,  hvFilter4, hvFilter4},  {vFilter4,  hvFilter4, hvFilter4}}
        };
    }

    private void initSixtapFilters() {
        // Filters with no two-pass work forward to static kernels; the hv entries call instance
        // methods, so they keep this predictor and draw temporary buffers from its allocator on
        // every call.
        BlockFilter noFilter            = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.copyBlock16(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter h4Filter16          = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.predict4Tap16(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter h6Filter16          = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.predict6Tap16(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        // Vertical-only entries filter down columns using yFrac, while the h entries filter along
        // rows using xFrac.
        BlockFilter v4Filter16          = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.predict4TapPass2D16(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter hv44Filter16        = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                predict4TapBlock4x16(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter hv64Filter16        = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                predict6TapBlock4x16(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter v6Filter16          = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.predict6TapPass2D16(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter hv46Filter16        = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                predict4TapBlock6x16(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter hv66Filter16        = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                predict6TapBlock6x16(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };

        BlockFilter noFilter8           = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.copyBlock8(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter h4Filter8           = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.predict4Tap8(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter h6Filter8           = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.predict6Tap8(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter v4Filter8           = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.predict4TapPass2D8(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter hv44Filter8         = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                predict4TapBlock4x8(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter hv64Filter8         = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                predict6TapBlock4x8(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter v6Filter8           = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.predict6TapPass2D8(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter hv46Filter8         = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                predict4TapBlock6x8(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter hv66Filter8         = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                predict6TapBlock6x8(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };

        BlockFilter noFilter4           = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.copyBlock4(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter h4Filter4           = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.predict4Tap4(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter h6Filter4           = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.predict6Tap4(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter v4Filter4           = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.predict4TapPass2D4(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter hv44Filter4         = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                predict4TapBlock4x4(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter hv64Filter4         = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                predict6TapBlock4x4(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter v6Filter4           = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                BlockPredictor.predict6TapPass2D4(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter hv46Filter4         = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                predict4TapBlock6x4(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };
        BlockFilter hv66Filter4         = new BlockFilter() {
            @Override public void predictBlock(ByteRasterBuffer dst, int dstOffset, int dstStride,
                                               ByteRasterBuffer src, int srcOffset, int srcStride,
                                               int height, int xFrac, int yFrac) {
                predict6TapBlock6x4(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFrac, yFrac);
            }
        };

        // First index is the width (0 for 16, 1 for 8, 2 for 4); the second picks the vertical or
        // second-pass filter and the third the horizontal or first-pass one, each 0 for none, 1
        // for four taps and 2 for six. [s][0][0] copies, [s][0][h] is horizontal only, [s][v][0]
        // vertical only, and both nonzero run sixtapPredict2D with taps from the third index and
        // bSize from the second; e.g. [0][2][1] is hv46Filter16, a four-tap first pass with bSize
        // 6.
        this.sixtapFilters = new BlockFilter[][][]{
                {{noFilter,  h4Filter16, h6Filter16},      {v4Filter16, hv44Filter16, hv64Filter16}, {v6Filter16, hv46Filter16, hv66Filter16}},
                {{noFilter8, h4Filter8,  h6Filter8},       {v4Filter8,  hv44Filter8, hv64Filter8},  {v6Filter8,  hv46Filter8,  hv66Filter8}},
                {{noFilter4, h4Filter4,  h6Filter4},       {v4Filter4,  hv44Filter4, hv64Filter4},  {v6Filter4,  hv46Filter4,  hv66Filter4}}
        };
    }

    // -------------------------------
    // Block filter
    // -------------------------------

    static abstract class BlockFilter extends AsyncOperation {

        /**
         * Every implementation in this class treats the seventh argument as the number of rows and
         * the last two as the horizontal and vertical fractions, whatever the parameter names here
         * say.
         */
        public abstract void predictBlock(
                final ByteRasterBuffer dest,
                final int dstIndex,
                final int dstStride,
                final ByteRasterBuffer src,
                final int srcIndex,
                final int srcStride,
                final int width,
                final int xOffset,
                final int yOffset);

        /**
         * Wraps a predictBlock call in an AsyncAction bound to this filter, the callback and the
         * state, hands it to AsyncRunner.begin and returns what that call gives back. The
         * arguments are final and captured by the action, so execute uses the values given here;
         * the buffers themselves are shared, not copied.
         */
        public final AsyncResult2 beginPredictBlock(
                final ByteRasterBuffer dst, final int dstOffset, final int dstStride,
                final ByteRasterBuffer src, final int srcOffset, final int srcStride,
                final int height, final int xFracSel, final int yFracSel,
                final AsyncCallback2 callback, Object state) {
            return AsyncRunner.begin(new AsyncAction<AsyncResult2>(this, callback, state) {
                @Override public void execute() {
                    // BlockFilter.this reaches the enclosing filter, since inside the anonymous
                    // action this refers to the action itself.
                    BlockFilter.this.predictBlock(dst, dstOffset, dstStride, src, srcOffset, srcStride, height, xFracSel, yFracSel);
                }
            });
        }

        /**
         * Passes this filter and the given result to AsyncRunner.end.
         */
        public final void endPredictBlock(AsyncResult2 result) {
            AsyncRunner.end(this, result);
        }
    }
}
