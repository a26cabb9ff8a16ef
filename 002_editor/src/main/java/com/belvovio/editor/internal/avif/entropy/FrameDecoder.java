/*
 * Adds synthesized grain to the Y, U and V planes of a frame. decode first fills three
 * BlockContext planes, either from a frame kept in CodecState or from the ByteReader's picture
 * volume. When the grain flags allow, it draws random templates from NoiseTable with a 16-bit
 * shift-register generator and smooths them with an auto-regressive filter. It then builds one
 * 256-entry scaling table per plane from the header's curve points, cuts the templates into
 * overlapping blocks and adds the scaled grain to each plane. The planes, templates, tables,
 * generator state and clip range live in instance fields, so the stages depend on running in
 * order: setQuantRange before any draw, templates and tables before the block step, planes before
 * reconstruction. setupPlanes, generateNoise, buildLookupTables and filterBlocks each repeat one
 * stage of decode, and reconstructFrame repeats all of the grain stages.
 */
package com.belvovio.editor.internal.avif.entropy;

import com.belvovio.editor.internal.codec.internal.bitmath.BitMath;
import com.belvovio.editor.internal.codec.internal.bitmath.IntHyperGrid;
import com.belvovio.editor.internal.codec.internal.bitmath.IntVolume;
import com.belvovio.editor.internal.c.a.i.internal.decoder.CodecState;
import com.belvovio.editor.internal.c.a.i.internal.decoder.TileInfo;
import com.belvovio.editor.internal.imaging.avif.codec.internal.math.FloatMath;
import com.belvovio.editor.internal.c.a.i.internal.model.FrameHeader;
import com.belvovio.editor.internal.imaging.avif.codec.internal.planes.BlockContext;
import com.belvovio.editor.internal.c.a.i.internal.quantizer.NoiseTable;
import com.belvovio.editor.internal.c.a.i.internal.header.SequenceHeader;

import java.util.Arrays;

/**
 * Each decode call creates new BlockContext planes and new templates and stores them in fields. A
 * TileInfo returned earlier keeps its own plane objects, while the fields move on to the newest
 * frame.
 */
class FrameDecoder {
    
    /**
     * Supplies the picture volume whose channels 0, 1 and 2 fill Y, U and V when the header does
     * not select a stored frame.
     */
    private final ByteReader source;
    
    public FrameDecoder(final ByteReader source) {
        this.source = source;
    }
    
    /**
     * Builds the Y, U and V planes of a frame and, when the sequence and the
     * frame enable it, adds synthesized grain to them.
     *
     * @param seq Sequence header.
     * @param quant Codec state holding the stored frames.
     * @param header Frame header.
     * @return the three planes together with the bit depth and plane count.
     */
    public final TileInfo decode(final SequenceHeader seq,
            final CodecState quant, final FrameHeader header) {
        // These four start at zero and are set by whichever branch below runs; the grain stages
        // read final copies of them.
        int planeWidth = 0;
        int planeHeight = 0;
        int chromaH = 0;
        int chromaV = 0;
        
        boolean previousTreeValid = seq.deltaFrameId != 0;
        if (previousTreeValid && unity() == 0) {
            return null;
        }
        
        // When set, the planes come from a frame kept in CodecState, chosen by header.cr read as
        // an unsigned byte. Width, height, both sub-sampling shifts and the samples all come from
        // per-frame tables indexed by that value.
        if (header.isTileInfoSet) {
            final int qi = header.cr & 0xff;
            planeWidth = quant.getSymbolCdf().get(qi);
            planeHeight = quant.getSkipCdf().get(qi);
            chromaH = quant.getDeltaMasks()[qi] & 0xff;
            chromaV = quant.getRefIds()[qi] & 0xff;
            yPlane = new BlockContext(planeHeight, planeWidth);
            // The grid is addressed as [frame][plane][row][col], with plane 0 holding Y samples
            // and planes 1 and 2 holding the U and V samples.
            IntHyperGrid filters = quant.getFilterParams();
            for (int y = 0; y < planeHeight; y++) {
                for (int x = 0; x < planeWidth; x++) {
                    yPlane.set(y, x,
                            filters.get(qi & 0xff, 0, y, x));
                }
            }
            
            // Build U and V planes (sub-sampled by chromaH / chromaV)
            int uvWidth = (planeWidth + chromaH) >> chromaH;
            // Adding the shift before shifting rounds odd sizes up: a height of 5 with a shift of
            // 1 gives 3 chroma rows, and a shift of 0 keeps all 5.
            int uvHeight = (planeHeight + chromaV) >> chromaV;
            uPlane = new BlockContext(uvHeight, uvWidth);
            vPlane = new BlockContext(uvHeight, uvWidth);
            for (int y = 0; y < uvHeight; y++) {
                for (int x = 0; x < uvWidth; x++) {
                    uPlane.set(y, x,
                            filters.get(qi & 0xff, 1, y, x));
                    vPlane.set(y, x,
                            filters.get(qi & 0xff, 2, y, x));
                }
            }
            // The stored frame's bit depth replaces the one in seq.frameHeader. Every later
            // getBitDepth call here, including those for the noise shifts and clip ranges, sees
            // the new value, and it stays in seq after decode returns.
            seq.frameHeader.setBitDepth(
                    (int) quant.getOrderHints()[header.cr]);
        } else {
            // Otherwise the size comes from the frame header and the sub-sampling shifts from the
            // sequence header.
            planeWidth = header.frameSize.width;
            planeHeight = header.frameSize.height;
            chromaH = seq.frameHeader.subsamplingX;
            chromaV = seq.frameHeader.subsamplingY;
            
            yPlane = new BlockContext(planeHeight, planeWidth);
            
            // Chroma row count, rounded up the same way as in the stored-frame branch.
            final int chromaV2 = (planeHeight + chromaV) >> chromaV;
            
            // Picture data: channel 0 is Y at full resolution, channels 1
            // and 2 are U and V at the sub-sampled resolution.
            final IntVolume volume = source.getPicture().getVolume();
            
            // Y plane data: from volume's first channel.
            for (int y = 0; y < planeHeight; y++) {
                for (int x = 0; x < planeWidth; x++) {
                    yPlane.set(y, x,
                            volume.get(0, y, x));
                }
            }
            final int chromaH2 = (planeWidth + chromaH) >> chromaH;
            uPlane = new BlockContext(chromaV2, chromaH2);
            vPlane = new BlockContext(chromaV2, chromaH2);
            // U / V planes
            for (int y = 0; y < chromaV2; y++) {
                for (int x = 0; x < chromaH2; x++) {
                    uPlane.set(y, x,
                            volume.get(1, y, x));
                    vPlane.set(y, x,
                            volume.get(2, y, x));
                }
            }
        }
        // Final copies of size and shifts; past this point nothing depends on which branch filled
        // the planes.
        final int width = planeWidth;
        final int height = planeHeight;
        final int chromaHoriz = chromaH;
        final int chromaVert = chromaV;
        
        // Grain is added only when both flags are set. Otherwise the planes go back exactly as
        // they were read.
        if (seq.enableInterIntra && header.grain.enabled) {
            final int precision = seq.frameHeader.getBitDepth();
            final int prngSeed = header.grain.seed;
            // Seeds the generator with the frame's grain seed and sets clipMin and clipMax for the
            // depth; at 10 bits these are -512 and 511. The luma template draws start from this
            // seed.
            setQuantRange(precision, prngSeed);
            
            if (seq.frameHeader.monochrome) {
                // Luma grain template only
                yResidual = new int[73][82];
                // The shift is 12 minus the bit depth plus the header's extra shift: 4 at 8 bits
                // with scaleShift 0, and 2 at 10 bits.
                final int noiseShift = (12 - seq.frameHeader.getBitDepth())
                        + (header.grain.scaleShift & 0xff);
                for (int y = 0; y < 73; y++) {
                    for (int x = 0; x < 82; x++) {
                        short grn = 0;
                        // Each draw takes 11 bits, so the NoiseTable index runs from 0 to 2047.
                        // With no luma points the template stays all zero and the generator is not
                        // advanced.
                        if ((header.grain.yPointCount
                                & 0xff) > 0) {
                            grn = NoiseTable.getSamples()[nextBits(0xb)];
                        }
                        yResidual[y][x] = BitMath.roundShift(grn, noiseShift);
                    }
                }
                // Auto-regressive filter over the luma template
                final int lrShift = (header.grain.arShift
                        & 0xff) + 6;
                // Rows start at 3 and columns run from 3 to 78, so every tap row y-lag and tap
                // column x±lag stays inside the 73 by 82 template while arLag is at most 3.
                // Working in place, row by row, means each sample is filtered with neighbours
                // above and to its left that were already filtered.
                for (int y = 3; y < 73; y++) {
                    for (int x = 3; x < 79; x++) {
                        long accLong = 0;
                        int regIdx = 0;
                        // Taps cover all lag rows above, and on the current row only the samples
                        // to the left. The break at (0,0) ends the last row, so there are
                        // 2*lag*(lag+1) coefficients, 24 for a lag of 3; a lag of 0 takes no taps
                        // at all.
                        for (int j = -(header.grain.arLag
                                & 0xfffffff);
                                j <= 0; j++) {
                            for (int i = -(header.grain.arLag
                                    & 0xfffffff);
                                    i <= (header.grain.arLag
                                    & 0xffffffffL); i++) {
                                if (j == 0 && i == 0) {
                                    break;
                                }
                                // Coefficients are stored unsigned with 128 as zero, giving
                                // weights from -128 to 127.
                                final int weight = ((header.grain
                                        .yCoeffs[regIdx] & 0xff) - 128);
                                // Products and the running sum are kept in long so the
                                // accumulation does not wrap before the single cast back to int.
                                final long contrib = (long) yResidual[y + j][x + i]
                                        * weight;
                                accLong += contrib;
                                regIdx++;
                            }
                        }
                        final int acc = (int) accLong;
                        // The weighted sum is brought down by arShift plus 6 bits, then added to
                        // the sample and clamped into the range set by setQuantRange.
                        final int applied = BitMath.roundShift(acc, lrShift);
                        final int clamped = BitMath.clamp(clipMin, clipMax,
                                yResidual[y][x] + applied);
                        yResidual[y][x] = clamped;
                    }
                }
            } else {
                // Chroma planes
                int uvWidth = 82;
                int uvHeight = 73;
                // With horizontal sub-sampling the chroma template is 44 wide instead of 82, and
                // with vertical sub-sampling it is 38 tall instead of 73. Either shift may be set
                // without the other.
                if ((seq.frameHeader.subsamplingX
                        & 0xffffffffL) > 0L) {
                    uvWidth = 44;
                }
                if ((seq.frameHeader.subsamplingY
                        & 0xffffffffL) > 0L) {
                    uvHeight = 38;
                }
                uResidual = new int[uvHeight][uvWidth];
                vResidual = new int[uvHeight][uvWidth];
                
                final int noiseShift = (int) (((12 - seq.frameHeader.getBitDepth())
                        + (header.grain.scaleShift & 0xff))
                        & 0xffffffffL);
                
                // U restarts the generator from the frame seed XORed with a fixed constant, and
                // the clip range is set again for the same depth. Its draws therefore do not
                // depend on how many draws came before.
                setQuantRange(precision, prngSeed ^ 0xb524);
                for (int y = 0; y < uvHeight; y++) {
                    for (int x = 0; x < uvWidth; x++) {
                        short uGrn = 0;
                        // A chroma template gets noise when its plane has scaling points or when
                        // chroma scaling follows luma; otherwise it stays zero.
                        if ((header.grain.cbPointCount
                                & 0xff) > 0
                                || header.grain.chromaFromLuma) {
                            uGrn = NoiseTable.getSamples()[nextBits(0xb)];
                        }
                        uResidual[y][x] = BitMath.roundShift((int) uGrn,
                                noiseShift);
                    }
                }
                
                // V restarts from the seed XORed with a second constant, so its template is the
                // same whether or not U drew any samples.
                setQuantRange(precision, prngSeed ^ 0x49d8);
                for (int y = 0; y < uvHeight; y++) {
                    for (int x = 0; x < uvWidth; x++) {
                        short vGrn = 0;
                        if ((header.grain.crPointCount
                                & 0xff) > 0
                                || header.grain.chromaFromLuma) {
                            vGrn = NoiseTable.getSamples()[nextBits(0xb)];
                        }
                        vResidual[y][x] = BitMath.roundShift((int) vGrn,
                                noiseShift);
                    }
                }
                
                // Auto-regressive filter over the chroma templates; the
                // last tap uses the averaged co-located luma samples.
                final int lrShift = (header.grain.arShift
                        & 0xff) + 6;
                // Rows start at 3 and columns stop three short of the right edge, matching the
                // reach of the taps for a lag of up to 3.
                for (int y = 3; y < uvHeight; y++) {
                    for (int x = 3; x < uvWidth - 3; x++) {
                        long sumU = 0;
                        long sumV = 0;
                        int regIdx = 0;
                        for (int j = (int) -(header.grain.arLag
                                & 0xffffffffL);
                                j <= 0; j++) {
                            for (int i = (int) -(header.grain.arLag
                                    & 0xffffffffL);
                                    i <= (header.grain.arLag
                                    & 0xffffffffL); i++) {
                                // Both weights are read before the centre test. At the centre,
                                // regIdx is one past the last neighbour tap and selects the
                                // luma-coupling coefficient, index 24 for a lag of 3 or index 0
                                // for a lag of 0, so each coefficient array needs that extra
                                // entry.
                                final int uWeight = (header.grain.cbCoeffs
                                        [regIdx] & 0xff) - 128;
                                final int vWeight = (header.grain.crCoeffs
                                        [regIdx] & 0xff) - 128;
                                if (j != 0 || i != 0) {
                                    final long uContrib =
                                            (long) uResidual[y + j][x + i]
                                            * uWeight;
                                    sumU += uContrib;
                                    final long vContrib =
                                            (long) vResidual[y + j][x + i]
                                            * vWeight;
                                    sumV += vContrib;
                                    regIdx++;
                                    continue;
                                }
                                // The centre tap adds luma only when the luma plane has scaling
                                // points. Either way, the break then ends both loops, because
                                // (0,0) is the last tap position.
                                if ((header.grain.yPointCount
                                        & 0xff) > 0) {
                                    long avgSum = 0;
                                    // Compute average of luma residuals
                                    final int rowAdj = 3;
                                    final int colAdj = 3;
                                    // cx and cy map the chroma template position to luma. With
                                    // both shifts at 1, chroma (3,3) maps to luma (3,3), and
                                    // chroma column 40, row 37 maps to luma column 77, row 71; the
                                    // loops then add the 2 by 2 block that starts there.
                                    final int cx =
                                            ((x - colAdj) << seq.frameHeader.subsamplingX)
                                            + colAdj;
                                    final int cy =
                                            ((y - rowAdj) << seq.frameHeader.subsamplingY)
                                            + rowAdj;
                                    for (int j2 = 0; j2 <= (seq.frameHeader.subsamplingY & 0xffffffffL); j2++) {
                                        for (int i2 = 0; i2 <= (seq.frameHeader.subsamplingX & 0xffffffffL); i2++) {
                                            avgSum += yResidual[cy + j2][cx + i2];
                                        }
                                    }
                                    final int avg = (int) avgSum;
                                    // The (1+subX)*(1+subY) luma samples are brought back to one
                                    // value by shifting subX+subY bits: 2 bits for four samples, 0
                                    // when no sub-sampling leaves a single sample.
                                    final int norm = (int) ((seq.frameHeader.subsamplingX & 0xffffffffL)
                                            + (seq.frameHeader.subsamplingY & 0xffffffffL));
                                    final int avgShifted = 
                                            BitMath.roundShift(avg, norm);
                                    final long uFilter =
                                            (long) avgShifted * uWeight;
                                    sumU += uFilter;
                                    final long vFilter =
                                            (long) avgShifted * vWeight;
                                    sumV += vFilter;
                                }
                                break;
                            }
                        }
                        {
                            // U and V finish the same way as luma: shift by arShift plus 6, add to
                            // the template sample, clamp to the setQuantRange bounds.
                            final int uAcc = (int) sumU;
                            final int uShifted = BitMath.roundShift(uAcc, (int) lrShift);
                            final int uClamped = BitMath.clamp(clipMin, clipMax,
                                    uResidual[y][x]
                                    + (int) uShifted);
                            uResidual[y][x] = (int) uClamped;
                            
                            final int vAcc = (int) sumV;
                            final int vShifted = BitMath.roundShift(vAcc, (int) lrShift);
                            final int vClamped = BitMath.clamp(clipMin, clipMax,
                                    vResidual[y][x]
                                    + vShifted);
                            vResidual[y][x] = vClamped;
                        }
                    }
                }
            }
            
            // Piecewise-linear scaling lookup tables, one per plane.
            final int numPlanes = seq.frameHeader.planeCount & 0xff;
            // Each plane gets a new 256-entry table indexed by an 8-bit sample level;
            // computeFilterValue reads it later and interpolates for deeper bit depths.
            lookupTables = new int[numPlanes][256];
            for (int p = 0; p < numPlanes; p++) {
                int coeffCount;
                // When chroma scaling follows luma, every plane is built from the luma points, so
                // all tables come out identical.
                if (p == 0 || header.grain.chromaFromLuma) {
                    coeffCount = header.grain.yPointCount & 0xff;
                } else if (p == 1) {
                    coeffCount = header.grain.cbPointCount & 0xff;
                } else {
                    coeffCount = header.grain.crPointCount & 0xff;
                }
                final int[] table = lookupTables[p];
                // A plane without points gets an all-zero table, which makes its grain term zero.
                if (coeffCount == 0) {
                    Arrays.fill(table, 0, 256, 0);
                    continue;
                }
                // Positions are read as unsigned bytes. Entries below the first position repeat
                // the first point's value.
                final int firstIdx = readCurvePosition(p, 0, header) & 0xff;
                final int firstVal = readCurveValue(p, 0, header);
                for (int x = 0; x < firstIdx; x++) {
                    table[x] = firstVal;
                }
                for (int i = 0; i < coeffCount - 1; i++) {
                    final int valDelta = readCurveValue(p, i + 1, header)
                            - readCurveValue(p, i, header);
                    final int posDelta = (readCurvePosition(p, i + 1, header) & 0xff)
                            - (readCurvePosition(p, i, header) & 0xff);
                    // A pair whose positions are equal or descending adds nothing, so those
                    // entries keep what earlier steps wrote, or zero.
                    if (posDelta <= 0) {
                        continue;
                    }
                    // inv is 65536 divided by the gap, rounded, so the slope is a 16.16
                    // fixed-point value. For points (0,20) and (64,40): inv = 65568/64 = 1024,
                    // scaled = 20*1024 = 20480, and at x = 32 interp = (655360+32768)>>16 = 10, so
                    // table[32] = 30.
                    final int inv = (0x10000 + (posDelta >> 1)) / posDelta;
                    final int scaled = valDelta * inv;
                    for (int x = 0; x < posDelta; x++) {
                        final int interp = (x * scaled + 0x8000) >> 0x10;
                        final int val = readCurveValue(p, i, header)
                                + interp;
                        final int pos = readCurvePosition(p, i, header) & 0xff;
                        // pos+x stays below the next point's position, which is at most 255, so
                        // the write stays inside the table.
                        table[pos + x] = val;
                    }
                }
                // From the last point's position through 255 the table holds the last value,
                // covering every level after the final span.
                final int remainCount = coeffCount - 1;
                final int remainVal = readCurveValue(p, remainCount,
                        header);
                final int remainPos = readCurvePosition(p, remainCount,
                        header) & 0xff;
                for (int x = remainPos; x < 256; x++) {
                    table[x] = remainVal;
                }
            }
            
            // Allocate grain blocks: 34 rows per plane (32 plus 2 overlap rows)
            final int[][][][] filterElements = new int[32][][][];
            // Each of the 32 entries holds three planes. Luma has 34 rows at full width, and
            // chroma has 34 >> chromaVert rows, 17 when vertically sub-sampled. Entries are chosen
            // by blockIndex, which must stay below 32.
            for (int x = 0; x < 32; x++) {
                filterElements[x] = new int[3][][];
                filterElements[x][0] = new int[34][];
                for (int y = 0; y < 34; y++) {
                    filterElements[x][0][y] = new int[width];
                }
                int lumaH = 34 >> chromaVert;
                filterElements[x][1] = new int[lumaH][];
                filterElements[x][2] = new int[lumaH][];
                for (int y = 0; y < lumaH; y++) {
                    filterElements[x][1][y] = new int[
                            BitMath.roundShift(width, chromaHoriz)];
                    filterElements[x][2][y] = new int[
                            BitMath.roundShift(width, chromaHoriz)];
                }
            }
            
            // Block filtering loop.
            // PRNG seed per block row:
            //   rand = seed ^ (((idx * 37 + 178) & 0xff) << 8)
            //   rand = rand ^ ((idx * 173 + 105) & 0xff)
            int blockIndex = 0;
            // Each 16-step of y and x over the halved dimensions stands for one 32-sample block. A
            // height of 100 gives 101/2 = 50, so y takes 0, 16, 32 and 48: four block rows.
            for (int y = 0; y < (height + 1) / 2; y += 0x10) {
                // The generator restarts from the frame seed mixed with blockIndex; for blockIndex
                // 0 that is the seed XOR 0xB269 (178 shifted up 8 bits, then 105). Because
                // blockIndex rises once per block, the value at the start of a row is the number
                // of blocks already done.
                prngState = header.grain.seed;
                prngState ^= ((blockIndex * 37 + 178) & 0xff) << 8;
                prngState ^= (blockIndex * 173 + 105) & 0xff;
                for (int x = 0; x < (width + 1) / 2; x += 0x10) {
                    // One 8-bit draw per block picks its template offset: the high nibble goes to
                    // filterYs and the low nibble to filterXs, each 0 to 15.
                    final int rand = nextBits(8);
                    final int filterYs = rand >> 4;
                    final int filterXs = rand & 0xf;
                    
                    for (int plane = 0; plane < (seq.frameHeader.planeCount
                            & 0xffffffffL); plane++) {
                        final int pSubX = plane > 0 ? chromaHoriz : 0;
                        final int pSubY = plane > 0 ? chromaVert : 0;
                        
                        // px is the template column, taken from the high nibble, and py is the
                        // row, taken from the low nibble. On a full-resolution axis the offset is
                        // 9 plus twice the nibble, at most 39, so 34 samples end at index 72,
                        // inside 82 columns and 73 rows. On a sub-sampled axis it is 6 plus the
                        // nibble, at most 21, so 17 samples end at 37.
                        final int px = pSubX > 0 ? (6 + filterYs) : (9 + filterYs * 2);
                        final int py = pSubY > 0 ? (6 + filterXs) : (9 + filterXs * 2);
                        
                        // A block copies 34 samples along a full-resolution axis and 17 along a
                        // sub-sampled one: two, or one, more than the 32 or 16 spacing between
                        // block starts.
                        for (int i = 0; i < (34 >> pSubY); i++) {
                            for (int j = 0; j < (34 >> pSubX); j++) {
                                int filterValue;
                                if (plane == 0) {
                                    filterValue = yResidual[py + i][px + j];
                                } else if (plane == 1) {
                                    filterValue = uResidual[py + i][px + j];
                                } else {
                                    filterValue = vResidual[py + i][px + j];
                                }
                                // At full width, block columns start at x*2, so the block at x =
                                // 16 writes columns 32 to 65. With overlap on and x past 0, its
                                // first two columns are mixed with the value already stored at
                                // that position in the current entry, with weights 27 and 17 for
                                // the first column and 17 and 27 for the second, then shifted by 5
                                // and clamped.
                                if (pSubX == 0) {
                                    if (j < 2 && header.grain.overlap && x > 0) {
                                        // Blend with the overlapping columns
                                        final int prev = filterElements[blockIndex][plane][i][x * 2 + j];
                                        final int raw = (j == 0)
                                                ? (prev * 0x1b + filterValue * 0x11)
                                                : (prev * 0x11 + filterValue * 0x1b);
                                        filterValue = BitMath.clamp(clipMin, clipMax,
                                                BitMath.roundShift(raw, 5));
                                    }
                                    filterElements[blockIndex][plane][i][x * 2 + j] = filterValue;
                                } else {
                                    // At sub-sampled width, columns start at x, and only the first
                                    // column is mixed when overlap is on: 23 times the stored
                                    // value plus 22 times the new one, shifted by 5 and clamped.
                                    if (j == 0 && header.grain.overlap && x > 0) {
                                        // Blend with the overlapping column on sub-sampled width
                                        final int prev = filterElements[blockIndex][plane][i][x + j];
                                        final int raw = prev * 0x17 + filterValue * 0x16;
                                        filterValue = BitMath.clamp(clipMin, clipMax,
                                                BitMath.roundShift(raw, 5));
                                    }
                                    filterElements[blockIndex][plane][i][x + j] = filterValue;
                                }
                            }
                        }
                    }
                    // blockIndex counts blocks across the whole frame, not rows. It selects both
                    // the storage entry and the next row's seed.
                    blockIndex++;
                }
            }
            
            // Stitch the blocks into per-plane grain: [plane][row][col]
            final int[][][] result = new int[seq.frameHeader.planeCount][][];
            // result holds the stitched grain as [plane][row][col] at each plane's own resolution,
            // so the reconstruction loops index it with the same coordinates as the planes.
            for (int plane = 0; plane < (seq.frameHeader.planeCount
                    & 0xff); plane++) {
                final int pSubX = plane > 0 ? chromaHoriz : 0;
                final int pSubY = plane > 0 ? chromaVert : 0;
                
                final int planeRows = (height + pSubY) >> pSubY;
                result[plane] = new int[planeRows][];
                for (int row = 0; row < planeRows; row++) {
                    // Each row maps to an entry with 32 rows per entry at full resolution and 16
                    // when sub-sampled. Luma row 33 gives rowBlock 1 and rowOffset 1.
                    final int rowBlock = row >> (5 - pSubY);
                    final int rowOffset = row - (rowBlock << (5 - pSubY));
                    final int planeCols = (width + pSubX) >> pSubX;
                    result[plane][row] = new int[planeCols];
                    for (int col = 0; col < planeCols; col++) {
                        int filterValue = filterElements[rowBlock][plane][rowOffset][col];
                        if (pSubY == 0) {
                            // At full resolution, the first two rows of every entry after the
                            // first are mixed with rows 32 and 33 of the previous entry, weights
                            // 27/17 and then 17/27. For luma row 33, prev comes from entry 0, row
                            // 33.
                            if (rowOffset < 2 && rowBlock > 0 && header.grain.overlap) {
                                final int prevBlock = rowBlock - 1;
                                final int prevRowOffset = rowOffset + 32;
                                final int prev =
                                        filterElements[prevBlock][plane][prevRowOffset][col];
                                final int raw = (rowOffset == 0)
                                        ? (prev * 0x1b + filterValue * 0x11)
                                        : (prev * 0x11 + filterValue * 0x1b);
                                filterValue = BitMath.clamp(clipMin, clipMax,
                                        BitMath.roundShift(raw, 5));
                            }
                        } else if (rowOffset < 1 && rowBlock > 0 && header.grain.overlap) {
                            // Vertically sub-sampled planes mix only row 0 of an entry with row 16
                            // of the previous entry, weights 23 and 22.
                            final int prevBlock = rowBlock - 1;
                            final int prevRowOffset = rowOffset + 0x10;
                            final int prev =
                                    filterElements[prevBlock][plane][prevRowOffset][col];
                            final int raw = prev * 0x17 + filterValue * 0x16;
                            filterValue = BitMath.clamp(clipMin, clipMax,
                                    BitMath.roundShift(raw, 5));
                        }
                        result[plane][row][col] = filterValue;
                    }
                }
            }

            
            // Reconstruct the planes.
            // Clipping bounds: restricted (studio) range or the full range.
            final int clipMinY;
            final int clipMaxY;
            final int clipMinChroma;
            // Restricted bounds are 16 and 235 for luma and 240 as the chroma top, all shifted up
            // by depth minus 8: at 10 bits luma runs 64 to 940 and chroma tops at 960. With
            // matrixCoefficients 0 the chroma top equals the luma top. clipMinChroma holds that
            // chroma upper bound.
            if (header.grain.clipRestricted) {
                final int denom = seq.frameHeader.getBitDepth() - 8;
                clipMinY = 0x10 << denom;
                clipMaxY = 0xeb << denom;
                if (seq.frameHeader.matrixCoefficients == 0) {
                    clipMinChroma = clipMaxY;
                } else {
                    clipMinChroma = 0xf0 << denom;
                }
            } else {
                // Full range runs from 0 to (256 << (depth - 8)) - 1, which is 1023 at 10 bits,
                // with the same top for chroma.
                clipMinY = 0;
                clipMaxY = (0x100 << (seq.frameHeader.getBitDepth() - 8)) - 1;
                clipMinChroma = clipMaxY;
            }
            
            // Shift applied to the scaled grain.
            final int roundAmount = (header.grain.scalingShift & 0xff) + 8;
            // roundAmount is scalingShift plus 8, for example 11 when scalingShift is 3. It is
            // also kept in scaleBits.
            this.scaleBits = roundAmount;
            
            // Chroma loop
            final int chromaYCount = height + chromaVert;
            
            // Chroma runs before luma because lumaValue is read from yPlane before luma grain is
            // added, so chroma scaling depends on the grain-free luma. The row count rounds up: a
            // height of 5 with chromaVert 1 gives chroma rows 0 to 2, and planeY reaches 4.
            for (int y = 0; y < (chromaYCount >> chromaVert); y++) {
                final int planeY = y << chromaVert;
                for (int x = 0; x < ((width + chromaHoriz) >> chromaHoriz); x++) {
                    final int planeX = x << chromaHoriz;
                    
                    // Luma value: average of two adjacent Y samples when chroma
                    // is sub-sampled horizontally, else a single sample.
                    final int lx1 = planeX + 1;
                    final int lxMax = width - 1;
                    // lxNext limits the right neighbour to width - 1. With width 5 and chroma x =
                    // 2, planeX is 4 and lxNext is 4, so the average uses column 4 twice.
                    final int lxNext = FloatMath.min(lx1, lxMax);
                    
                    final int lumaValue;
                    if (chromaHoriz > 0) {
                        final int sum = yPlane.get(planeY,
                                planeX)
                                + yPlane.get(planeY,
                                lxNext);
                        lumaValue = BitMath.roundShift(sum, 1);
                    } else {
                        lumaValue = yPlane.get(planeY,
                                planeX);
                    }
                    
                    // U chroma
                    if ((header.grain.cbPointCount & 0xff) > 0
                            || header.grain.chromaFromLuma) {
                        // U changes only when it has scaling points or follows luma; otherwise it
                        // keeps the value read earlier.
                        final int uSample = uPlane.get(y, x);
                        final int derived;
                        if (header.grain.chromaFromLuma) {
                            derived = lumaValue;
                        } else {
                            // Without chroma-from-luma, the scaling index mixes luma and chroma,
                            // with both multipliers stored with 128 as zero and the offset with
                            // 256 as zero. At 8 bits with cbLumaMult 128, cbMult 192 and
                            // chromaOffset 256: w1 = 0, w2 = 64, w0 = 0, and derived =
                            // (uSample*64)>>6 = uSample.
                            final int w1 = (header.grain.cbLumaMult & 0xff) - 0x80;
                            final int w2 = (header.grain.cbMult & 0xff) - 0x80;
                            final int w0 = header.grain.chromaOffset - 0x100;
                            final int acc =
                                    (lumaValue * w1) + (uSample * w2);
                            final int shifted = (acc >> 6)
                                    + (w0 << (seq.frameHeader.getBitDepth() - 8));
                            derived = BitMath.clampUnsigned(shifted,
                                    seq.frameHeader.getBitDepth());
                        }
                        // The table value at the derived level scales this position's grain. The
                        // shifted product is added to the original sample and clamped between the
                        // luma floor and the chroma top.
                        final int look = computeFilterValue(1, derived, seq);
                        final int scaled = look * result[1][y][x];
                        final int rounded =
                                BitMath.roundShift(scaled, roundAmount) + uSample;
                        uPlane.set(y, x,
                                BitMath.clamp(clipMinY, clipMinChroma, rounded));
                    }
                    
                    // V chroma
                    if ((header.grain.crPointCount & 0xff) > 0
                            || header.grain.chromaFromLuma) {
                        // V repeats the U steps with the cr multipliers and table 2; chromaOffset
                        // is shared by both planes.
                        final int vSample = vPlane.get(y, x);
                        final int derived;
                        if (header.grain.chromaFromLuma) {
                            derived = lumaValue;
                        } else {
                            final int w1 = (header.grain.crLumaMult & 0xff) - 0x80;
                            final int w2 = (header.grain.crMult & 0xff) - 0x80;
                            final int w0 = header.grain.chromaOffset - 0x100;
                            final int acc =
                                    (lumaValue * w1) + (vSample * w2);
                            final int shifted = (acc >> 6)
                                    + (w0 << (seq.frameHeader.getBitDepth() - 8));
                            derived = BitMath.clampUnsigned(shifted,
                                    seq.frameHeader.getBitDepth());
                        }
                        final int look = computeFilterValue(2, derived, seq);
                        final int scaled = look * result[2][y][x];
                        final int rounded =
                                BitMath.roundShift(scaled, roundAmount) + vSample;
                        vPlane.set(y, x,
                                BitMath.clamp(clipMinY, clipMinChroma, rounded));
                    }
                }
            }
            
            // Y plane final reconstruction loop
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    final int yValue = yPlane.get(y, x);
                    // Luma uses its own grain-free value as the index into table 0.
                    final int look = computeFilterValue(0, yValue, seq);
                    final int scaled = look * result[0][y][x];
                    final int rounded = BitMath.roundShift(scaled, roundAmount) + yValue;
                    // With no luma points the sum is computed but not stored, so Y keeps its input
                    // values.
                    if ((header.grain.yPointCount & 0xff) > 0) {
                        yPlane.set(y, x,
                                BitMath.clamp(clipMinY, clipMaxY, rounded));
                    }
                }
            }
        }
        
        // The TileInfo carries the bit depth in index and the plane count in count. Field cr
        // receives the Y plane, luma receives the U plane and cb receives the V plane.
        final TileInfo t = new TileInfo();
        t.index = seq.frameHeader.getBitDepth();
        t.count = seq.frameHeader.planeCount;
        t.cr = yPlane;
        t.luma = uPlane;
        t.cb = vPlane;
        return t;
    }

    /**
     * Planes built by decode or setupPlanes. The grain stages change them in place, and the
     * TileInfo from decode refers to these same objects.
     */
    private BlockContext yPlane;
    private BlockContext uPlane;
    private BlockContext vPlane;
    /**
     * Grain templates: 73 by 82 for luma, and for chroma 73 or 38 rows by 82 or 44 columns
     * depending on sub-sampling. Values stay within clipMin and clipMax once filtered.
     */
    private int[][] yResidual;
    private int[][] uResidual;
    private int[][] vResidual;
    /**
     * One 256-entry scaling table per plane, read as [plane][value >> (depth - 8)].
     */
    private int[][] lookupTables;
    /**
     * Shift-register state that nextBits reads and advances. setQuantRange, the chroma reseeds and
     * the block loop replace it.
     */
    private int prngState;
    /**
     * Half of the sample range, 128 << (depth - 8); clipMin and clipMax are derived from it.
     */
    private int midpoint;
    /**
     * Signed bounds for template and block values: -128 to 127 at 8 bits.
     */
    private int clipMin;
    private int clipMax;
    /**
     * Holds the roundAmount used by the last reconstruction.
     */
    private int scaleBits;


    /**
     * Looks up the scaling for a sample value, interpolating between table
     * entries for bit depths above 8.
     */
    private int computeFilterValue(final int plane, final int value,
            final SequenceHeader seq) {
        // For the 10-bit value 514: shift is 2, idx is 128 and delta is 2, and the result is
        // table[128] plus (table[129] - table[128]) * 2 brought down by 2 bits.
        final int shift = (seq.frameHeader.getBitDepth() - 8);
        final int idx = value >> shift;
        final int delta = value - (idx << shift);
        // At 8 bits there is nothing to interpolate, and idx 255 has no right neighbour, so both
        // cases return the entry directly. Values must lie in 0 to (256 << shift) - 1 for idx to
        // stay inside the table.
        if (seq.frameHeader.getBitDepth() == 8 || idx == 0xff) {
            return lookupTables[plane][idx];
        }
        final int base = lookupTables[plane][idx];
        final int next = lookupTables[plane][idx + 1];
        final int diff = next - base;
        final int scaled = diff * delta;
        final int result = BitMath.roundShift(scaled, shift);
        return base + result;
    }

    private int unity() {
        return 1;
    }
    
    /**
     * Builds the Y, U and V planes and returns the plane width, plane height
     * and the horizontal and vertical chroma sub-sampling through the
     * one-element arrays.
     */
    @SuppressWarnings("unused")
    private void setupPlanes(final int[] planeWidthRef, final int[] planeHeightRef,
            final int[] chromaHRef, final int[] chromaVRef,
            final SequenceHeader seq, final CodecState state,
            final FrameHeader header) {
        // Follows the same two paths as decode's first stage, but hands back size and shifts
        // through element 0 of the four arrays, which each need at least one element.
        if (header.isTileInfoSet) {
            final int qi = header.cr & 0xff;
            planeWidthRef[0] = state.getSymbolCdf().get(qi);
            planeHeightRef[0] = state.getSkipCdf().get(qi);
            chromaHRef[0] = state.getDeltaMasks()[qi] & 0xff;
            chromaVRef[0] = state.getRefIds()[qi] & 0xff;
            yPlane = new BlockContext(planeHeightRef[0], planeWidthRef[0]);
            IntHyperGrid filters = state.getFilterParams();
            for (int y = 0; y < planeHeightRef[0]; y++) {
                for (int x = 0; x < planeWidthRef[0]; x++) {
                    yPlane.set(y, x,
                            filters.get(qi & 0xff, 0, y, x));
                }
            }
            // U and V BlockContexts with sub-sampled dimensions.
            int uvWidth = (planeWidthRef[0] + chromaHRef[0]) >> chromaHRef[0];
            int uvHeight = (planeHeightRef[0] + chromaVRef[0]) >> chromaVRef[0];
            uPlane = new BlockContext(uvHeight, uvWidth);
            vPlane = new BlockContext(uvHeight, uvWidth);
            for (int y = 0; y < uvHeight; y++) {
                for (int x = 0; x < uvWidth; x++) {
                    uPlane.set(y, x,
                            filters.get(qi & 0xff, 1, y, x));
                    vPlane.set(y, x,
                            filters.get(qi & 0xff, 2, y, x));
                }
            }
            // Rewrites the sequence bit depth from the stored frame, as decode does.
            seq.frameHeader.setBitDepth(
                    (int) state.getOrderHints()[header.cr]);
        } else {
            // Otherwise size comes from the frame header and shifts from the sequence header, with
            // samples from the picture volume.
            planeWidthRef[0] = header.frameSize.width;
            planeHeightRef[0] = header.frameSize.height;
            chromaHRef[0] = seq.frameHeader.subsamplingX;
            chromaVRef[0] = seq.frameHeader.subsamplingY;
            yPlane = new BlockContext(planeHeightRef[0], planeWidthRef[0]);
            int uvHeight = (planeHeightRef[0] + chromaVRef[0]) >> chromaVRef[0];
            final IntVolume volume = source.getPicture().getVolume();
            for (int y = 0; y < planeHeightRef[0]; y++) {
                for (int x = 0; x < planeWidthRef[0]; x++) {
                    yPlane.set(y, x,
                            volume.get(0, y, x));
                }
            }
            int uvWidth = (planeWidthRef[0] + chromaHRef[0]) >> chromaHRef[0];
            uPlane = new BlockContext(uvHeight, uvWidth);
            vPlane = new BlockContext(uvHeight, uvWidth);
            for (int y = 0; y < uvHeight; y++) {
                for (int x = 0; x < uvWidth; x++) {
                    uPlane.set(y, x,
                            volume.get(1, y, x));
                    vPlane.set(y, x,
                            volume.get(2, y, x));
                }
            }
        }
    }

    
    /**
     * Adds grain to the planes: generates the templates, builds the scaling
     * tables, cuts the templates into blocks and reconstructs the planes.
     */
    @SuppressWarnings("unused")
    private void reconstructFrame(final int width, final int height,
            final int chromaHoriz, final int chromaVert,
            final FrameHeader headerFields, final SequenceHeader seq) {
        // Reads yPlane, uPlane and vPlane, so they must already hold planes of the given width,
        // height and shifts. This method does not test the grain enable flags itself.
        final int precision = seq.frameHeader.getBitDepth();
        final int prngSeed = headerFields.grain.seed;
        // Sets clipMin and clipMax before the first draw; the auto-regressive clamps below depend
        // on them.
        setQuantRange(precision, prngSeed);
        
        if (seq.frameHeader.monochrome) {
            yResidual = new int[73][82];
            // Same shift as in decode: 12 minus the bit depth plus scaleShift.
            final int noiseShift = (12 - seq.frameHeader.getBitDepth())
                    + (headerFields.grain.scaleShift & 0xff);
            for (int y = 0; y < 73; y++) {
                for (int x = 0; x < 82; x++) {
                    short grn = 0;
                    if ((headerFields
                            .grain.yPointCount & 0xff) > 0) {
                        grn = NoiseTable.getSamples()[nextBits(0xb)];
                    }
                    yResidual[y][x] = BitMath.roundShift(grn, noiseShift);
                }
            }
            final int lrShift = (headerFields
                    .grain.arShift & 0xff) + 6;
            // Bounds keep every tap inside the 73 by 82 template for a lag of up to 3; a lag of 0
            // takes no taps.
            for (int y = 3; y < 73; y++) {
                for (int x = 3; x < 79; x++) {
                    long acc = 0;
                    int regIdx = 0;
                    for (int j = -(headerFields
                            .grain.arLag & 0xfffffff);
                         j <= 0; j++) {
                        for (int i = -(headerFields
                                .grain.arLag & 0xfffffff);
                             i <= (headerFields
                                     .grain.arLag & 0xffffffffL);
                             i++) {
                            // Stopping at (0,0) leaves 2*lag*(lag+1) taps, all from samples
                            // already filtered.
                            if (j == 0 && i == 0) break;
                            final int weight = ((headerFields
                                    .grain.yCoeffs[regIdx] & 0xff) - 128);
                            acc += (long) yResidual[y + j][x + i] * weight;
                            regIdx++;
                        }
                    }
                    final int applied = BitMath.roundShift((int) acc, lrShift);
                    yResidual[y][x] = BitMath.clamp(clipMin, clipMax,
                            yResidual[y][x] + applied);
                }
            }
        } else {
            // 44 columns and 38 rows replace 82 and 73 along a sub-sampled axis.
            int uW = 82;
            int uH = 73;
            if ((seq.frameHeader.subsamplingX & 0xffffffffL) > 0L) uW = 44;
            if ((seq.frameHeader.subsamplingY & 0xffffffffL) > 0L) uH = 38;
            uResidual = new int[uH][uW];
            vResidual = new int[uH][uW];
            final int noiseShift = (int) (((12 - seq.frameHeader.getBitDepth())
                    + (headerFields.grain.scaleShift & 0xff)) & 0xffffffffL);
            // U and V each restart from the seed XORed with their own constant, with the clip
            // range reset for the same depth.
            setQuantRange(precision, prngSeed ^ 0xb524);
            for (int y = 0; y < uH; y++) {
                for (int x = 0; x < uW; x++) {
                    short grn = 0;
                    if ((headerFields
                            .grain.cbPointCount & 0xff) > 0 || headerFields.grain.chromaFromLuma) {
                        grn = NoiseTable.getSamples()[nextBits(0xb)];
                    }
                    uResidual[y][x] = BitMath.roundShift((int) grn, noiseShift);
                }
            }
            setQuantRange(precision, prngSeed ^ 0x49d8);
            for (int y = 0; y < uH; y++) {
                for (int x = 0; x < uW; x++) {
                    short grn = 0;
                    if ((headerFields
                            .grain.crPointCount & 0xff) > 0 || headerFields.grain.chromaFromLuma) {
                        grn = NoiseTable.getSamples()[nextBits(0xb)];
                    }
                    vResidual[y][x] = BitMath.roundShift((int) grn, noiseShift);
                }
            }
            // chroma auto-regressive filter
            final int lrShift = (headerFields
                    .grain.arShift & 0xff) + 6;
            for (int y = 3; y < uH; y++) {
                // Columns stop three short of the right edge, matching the tap reach.
                for (int x = 3; x < uW - 3; x++) {
                    long sumU = 0;
                    long sumV = 0;
                    int regIdx = 0;
                    for (int j = (int) -(headerFields
                            .grain.arLag & 0xffffffffL);
                         j <= 0; j++) {
                        for (int i = (int) -(headerFields
                                .grain.arLag & 0xffffffffL);
                             i <= (headerFields
                                     .grain.arLag & 0xffffffffL);
                             i++) {
                            // At the centre position regIdx points one past the neighbour taps,
                            // selecting the luma-coupling coefficient.
                            final int uWeight = (headerFields
                                    .grain.cbCoeffs[regIdx] & 0xff) - 128;
                            final int vWeight = (headerFields
                                    .grain.crCoeffs[regIdx] & 0xff) - 128;
                            if (j != 0 || i != 0) {
                                sumU += (long) uResidual[y + j][x + i] * uWeight;
                                sumV += (long) vResidual[y + j][x + i] * vWeight;
                                regIdx++;
                            } else {
                                if ((headerFields
                                        .grain.yPointCount & 0xff) > 0) {
                                    long avgSum = 0;
                                    final int rowAdj = 3;
                                    final int colAdj = 3;
                                    // Maps the chroma position to the top-left of its luma block,
                                    // for example chroma column 40 to luma column 77 when both
                                    // shifts are 1.
                                    final int cx = ((x - colAdj) << seq.frameHeader.subsamplingX) + colAdj;
                                    final int cy = ((y - rowAdj) << seq.frameHeader.subsamplingY) + rowAdj;
                                    for (int j2 = 0; j2 <= (seq.frameHeader.subsamplingY & 0xffffffffL); j2++) {
                                        for (int i2 = 0; i2 <= (seq.frameHeader.subsamplingX & 0xffffffffL); i2++) {
                                            avgSum += yResidual[cy + j2][cx + i2];
                                        }
                                    }
                                    final int avg = (int) avgSum;
                                    // Shifting by subX+subY divides the sum of 1, 2 or 4 luma
                                    // samples back to a single value.
                                    final int norm = (int) ((seq.frameHeader.subsamplingX & 0xffffffffL)
                                            + (seq.frameHeader.subsamplingY & 0xffffffffL));
                                    final int avgShifted =
                                            BitMath.roundShift(avg, norm);
                                    sumU += (long) avgShifted * uWeight;
                                    sumV += (long) avgShifted * vWeight;
                                }
                                break;
                            }
                        }
                    }
                    int uAcc = (int) sumU;
                    uAcc = BitMath.roundShift(uAcc, lrShift);
                    uResidual[y][x] = BitMath.clamp(clipMin, clipMax,
                            uResidual[y][x] + uAcc);
                    int vAcc = (int) sumV;
                    vAcc = BitMath.roundShift(vAcc, lrShift);
                    vResidual[y][x] = BitMath.clamp(clipMin, clipMax,
                            vResidual[y][x] + vAcc);
                }
            }
        }
        
        // Build curve lookup tables.
        final int numPlanes = seq.frameHeader.planeCount & 0xff;
        // One 256-entry table per plane, built the same way as in decode.
        lookupTables = new int[numPlanes][256];
        for (int p = 0; p < numPlanes; p++) {
            int coeffCount;
            if (p == 0 || headerFields.grain.chromaFromLuma) {
                coeffCount = headerFields.grain.yPointCount & 0xff;
            } else if (p == 1) {
                coeffCount = headerFields.grain.cbPointCount & 0xff;
            } else {
                coeffCount = headerFields.grain.crPointCount & 0xff;
            }
            final int[] table = lookupTables[p];
            // No points gives an all-zero table and therefore no grain on that plane.
            if (coeffCount == 0) {
                Arrays.fill(table, 0, 256, 0);
                continue;
            }
            final int firstIdx = readCurvePosition(p, 0, headerFields) & 0xff;
            final int firstVal = readCurveValue(p, 0, headerFields);
            for (int x = 0; x < firstIdx; x++) {
                table[x] = firstVal;
            }
            for (int i = 0; i < coeffCount - 1; i++) {
                final int valDelta = readCurveValue(p, i + 1, headerFields)
                        - readCurveValue(p, i, headerFields);
                final int posDelta = (readCurvePosition(p, i + 1, headerFields) & 0xff)
                        - (readCurvePosition(p, i, headerFields) & 0xff);
                if (posDelta <= 0) {
                    continue;
                }
                // 16.16 slope; points (0,20) and (64,40) give 1024 here and table[32] = 30.
                final int inv = (0x10000 + (posDelta >> 1)) / posDelta;
                final int scaled = valDelta * inv;
                for (int x = 0; x < posDelta; x++) {
                    final int interp = (x * scaled + 0x8000) >> 0x10;
                    final int val = readCurveValue(p, i, headerFields) + interp;
                    final int pos = readCurvePosition(p, i, headerFields) & 0xff;
                    table[pos + x] = val;
                }
            }
            // Fills from the last point's position through 255 with the last value.
            final int remainCount = coeffCount - 1;
            final int remainVal = readCurveValue(p, remainCount, headerFields);
            final int remainPos = readCurvePosition(p, remainCount, headerFields) & 0xff;
            for (int x = remainPos; x < 0x100; x++) {
                table[x] = remainVal;
            }
        }
        
        // Allocate grain blocks: 34 rows per plane (32 plus 2 overlap rows)
        final int[][][][] filterElements = new int[32][][][];
        // 32 entries, each with 34 luma rows and 34 >> chromaVert chroma rows; blockIndex must
        // stay below 32.
        for (int x = 0; x < 32; x++) {
            filterElements[x] = new int[3][][];
            filterElements[x][0] = new int[34][];
            for (int y = 0; y < 34; y++) {
                filterElements[x][0][y] = new int[width];
            }
            int lumaH = 34 >> chromaVert;
            filterElements[x][1] = new int[lumaH][];
            filterElements[x][2] = new int[lumaH][];
            for (int y = 0; y < lumaH; y++) {
                filterElements[x][1][y] = new int[
                        BitMath.roundShift(width, chromaHoriz)];
                filterElements[x][2][y] = new int[
                        BitMath.roundShift(width, chromaHoriz)];
            }
        }
        
        int blockIndex = 0;
        for (int y = 0; y < (height + 1) / 2; y += 0x10) {
            // Reseeds per row from the frame seed and the running block count.
            prngState = headerFields.grain.seed;
            prngState ^= ((blockIndex * 37 + 178) & 0xff) << 8;
            prngState ^= (blockIndex * 173 + 105) & 0xff;
            for (int x = 0; x < (width + 1) / 2; x += 0x10) {
                // High nibble selects the template column offset, low nibble the row offset.
                final int rand = nextBits(8);
                final int filterYs = rand >> 4;
                final int filterXs = rand & 0xf;
                
                for (int plane = 0; plane < (seq.frameHeader.planeCount
                        & 0xffffffffL); plane++) {
                    final int pSubX = plane > 0 ? chromaHoriz : 0;
                    final int pSubY = plane > 0 ? chromaVert : 0;
                    
                    final int px = pSubX > 0 ? (6 + filterYs) : (9 + filterYs * 2);
                    final int py = pSubY > 0 ? (6 + filterXs) : (9 + filterXs * 2);
                    
                    for (int i = 0; i < (34 >> pSubY); i++) {
                        for (int j = 0; j < (34 >> pSubX); j++) {
                            int filterValue;
                            if (plane == 0) {
                                filterValue = yResidual[py + i][px + j];
                            } else if (plane == 1) {
                                filterValue = uResidual[py + i][px + j];
                            } else {
                                filterValue = vResidual[py + i][px + j];
                            }
                            // At full width, blocks start at x*2 and mix their first two columns
                            // 27/17 and 17/27 with the stored value when overlap is on.
                            if (pSubX == 0) {
                                if (j < 2 && headerFields.grain.overlap && x > 0) {
                                    final int prev = filterElements[blockIndex][plane][i][x * 2 + j];
                                    final int raw = (j == 0)
                                            ? (prev * 0x1b + filterValue * 0x11)
                                            : (prev * 0x11 + filterValue * 0x1b);
                                    filterValue = BitMath.clamp(clipMin, clipMax,
                                            BitMath.roundShift(raw, 5));
                                }
                                filterElements[blockIndex][plane][i][x * 2 + j] = filterValue;
                            } else {
                                // At sub-sampled width only the first column is mixed, 23/22.
                                if (j == 0 && headerFields.grain.overlap && x > 0) {
                                    final int prev = filterElements[blockIndex][plane][i][x + j];
                                    final int raw = prev * 0x17 + filterValue * 0x16;
                                    filterValue = BitMath.clamp(clipMin, clipMax,
                                            BitMath.roundShift(raw, 5));
                                }
                                filterElements[blockIndex][plane][i][x + j] = filterValue;
                            }
                        }
                    }
                }
                blockIndex++;
            }
        }
        
        final int[][][] scaledElements = new int[seq.frameHeader.planeCount][][];
        for (int plane = 0; plane < (seq.frameHeader.planeCount
                & 0xff); plane++) {
            final int pSubX = plane > 0 ? chromaHoriz : 0;
            final int pSubY = plane > 0 ? chromaVert : 0;
            
            final int planeRows = (height + pSubY) >> pSubY;
            scaledElements[plane] = new int[planeRows][];
            for (int row = 0; row < planeRows; row++) {
                // 32 rows per entry at full resolution, 16 when sub-sampled.
                final int rowBlock = row >> (5 - pSubY);
                final int rowOffset = row - (rowBlock << (5 - pSubY));
                final int planeCols = (width + pSubX) >> pSubX;
                scaledElements[plane][row] = new int[planeCols];
                for (int col = 0; col < planeCols; col++) {
                    int filterValue = filterElements[rowBlock][plane][rowOffset][col];
                    if (pSubY == 0) {
                        // Rows 0 and 1 of later entries mix with rows 32 and 33 of the previous
                        // entry.
                        if (rowOffset < 2 && rowBlock > 0 && headerFields.grain.overlap) {
                            final int prevBlock = rowBlock - 1;
                            final int prevRowOffset = rowOffset + 32;
                            final int prev =
                                    filterElements[prevBlock][plane][prevRowOffset][col];
                            final int raw = (rowOffset == 0)
                                    ? (prev * 0x1b + filterValue * 0x11)
                                    : (prev * 0x11 + filterValue * 0x1b);
                            filterValue = BitMath.clamp(clipMin, clipMax,
                                    BitMath.roundShift(raw, 5));
                        }
                    } else if (rowOffset < 1 && rowBlock > 0 && headerFields.grain.overlap) {
                        // Sub-sampled planes mix row 0 with row 16 of the previous entry.
                        final int prevBlock = rowBlock - 1;
                        final int prevRowOffset = rowOffset + 0x10;
                        final int prev =
                                filterElements[prevBlock][plane][prevRowOffset][col];
                        final int raw = prev * 0x17 + filterValue * 0x16;
                        filterValue = BitMath.clamp(clipMin, clipMax,
                                BitMath.roundShift(raw, 5));
                    }
                    scaledElements[plane][row][col] = filterValue;
                }
            }
        }
        
        final int clipMinY;
        final int clipMaxY;
        final int clipMinChroma;
        // Restricted bounds scale 16, 235 and 240 by the depth; with matrixCoefficients 0 chroma
        // uses the luma top.
        if (headerFields.grain.clipRestricted) {
            final int denom = seq.frameHeader.getBitDepth() - 8;
            clipMinY = 0x10 << denom;
            clipMaxY = 0xeb << denom;
            if (seq.frameHeader.matrixCoefficients == 0) {
                clipMinChroma = clipMaxY;
            } else {
                clipMinChroma = 0xf0 << denom;
            }
        } else {
            clipMinY = 0;
            clipMaxY = (0x100 << (seq.frameHeader.getBitDepth() - 8)) - 1;
            clipMinChroma = clipMaxY;
        }
        
        // Shift for the scale-times-grain product.
        final int roundAmount = (headerFields.grain.scalingShift & 0xff) + 8;
        this.scaleBits = roundAmount;
        
        final int chromaYCount = height + chromaVert;
        // Chroma before luma, so the luma values used for chroma scaling are still grain-free.
        for (int y = 0; y < (chromaYCount >> chromaVert); y++) {
            final int planeY = y << chromaVert;
            for (int x = 0; x < ((width + chromaHoriz) >> chromaHoriz); x++) {
                final int planeX = x << chromaHoriz;
                
                final int lx1 = planeX + 1;
                final int lxMax = width - 1;
                // Right luma neighbour limited to the last column.
                final int lxNext = FloatMath.min(lx1, lxMax);
                
                final int lumaValue;
                if (chromaHoriz > 0) {
                    final int sum = yPlane.get(planeY,
                            planeX)
                            + yPlane.get(planeY,
                            lxNext);
                    lumaValue = BitMath.roundShift(sum, 1);
                } else {
                    lumaValue = yPlane.get(planeY,
                            planeX);
                }
                
                if ((headerFields.grain.cbPointCount & 0xff) > 0
                        || headerFields.grain.chromaFromLuma) {
                    final int uSample = uPlane.get(y, x);
                    final int derived;
                    if (headerFields.grain.chromaFromLuma) {
                        derived = lumaValue;
                    } else {
                        // Multipliers use 128 as zero and the offset 256; cbMult 192 with the
                        // others at zero gives back uSample at 8 bits.
                        final int w1 = (headerFields.grain.cbLumaMult & 0xff) - 0x80;
                        final int w2 = (headerFields.grain.cbMult & 0xff) - 0x80;
                        final int w0 = headerFields.grain.chromaOffset - 0x100;
                        final int acc =
                                (lumaValue * w1) + (uSample * w2);
                        final int shifted = (acc >> 6)
                                + (w0 << (seq.frameHeader.getBitDepth() - 8));
                        derived = BitMath.clampUnsigned(shifted,
                                seq.frameHeader.getBitDepth());
                    }
                    // Scaled grain is added to the sample, then clamped between the luma floor and
                    // the chroma top.
                    final int look = computeFilterValue(1, derived, seq);
                    final int scaled = look * scaledElements[1][y][x];
                    final int rounded =
                            BitMath.roundShift(scaled, roundAmount) + uSample;
                    uPlane.set(y, x,
                            BitMath.clamp(clipMinY, clipMinChroma, rounded));
                }
                
                if ((headerFields.grain.crPointCount & 0xff) > 0
                        || headerFields.grain.chromaFromLuma) {
                    final int vSample = vPlane.get(y, x);
                    final int derived;
                    if (headerFields.grain.chromaFromLuma) {
                        derived = lumaValue;
                    } else {
                        final int w1 = (headerFields.grain.crLumaMult & 0xff) - 0x80;
                        final int w2 = (headerFields.grain.crMult & 0xff) - 0x80;
                        final int w0 = headerFields.grain.chromaOffset - 0x100;
                        final int acc =
                                (lumaValue * w1) + (vSample * w2);
                        final int shifted = (acc >> 6)
                                + (w0 << (seq.frameHeader.getBitDepth() - 8));
                        derived = BitMath.clampUnsigned(shifted,
                                seq.frameHeader.getBitDepth());
                    }
                    // Same for V with the cr multipliers and table 2.
                    final int look = computeFilterValue(2, derived, seq);
                    final int scaled = look * scaledElements[2][y][x];
                    final int rounded =
                            BitMath.roundShift(scaled, roundAmount) + vSample;
                    vPlane.set(y, x,
                            BitMath.clamp(clipMinY, clipMinChroma, rounded));
                }
            }
        }
        
        // Luma last; with no luma points Y keeps its values.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                final int yValue = yPlane.get(y, x);
                final int look = computeFilterValue(0, yValue, seq);
                final int scaled = look * scaledElements[0][y][x];
                final int rounded = BitMath.roundShift(scaled, roundAmount) + yValue;
                if ((headerFields.grain.yPointCount & 0xff) > 0) {
                    yPlane.set(y, x,
                            BitMath.clamp(clipMinY, clipMaxY, rounded));
                }
            }
        }
    }

    
    /**
     * Seeds the PRNG and sets the grain clipping range for the bit depth.
     */
    private void setQuantRange(final int precision, final int prngSeed) {
        prngState = prngSeed;
        // At 8 bits midpoint 128 gives -128 to 127; at 10 bits, 512 gives -512 to 511.
        midpoint = 0x80 << (precision - 8);
        clipMin = -midpoint;
        clipMax = ((0x100 << (precision - 8)) - 1) - midpoint;
    }

    
    /**
     * Get next N-bit random value from LFSR PRNG.
     */
    private int nextBits(final int bitCount) {
        // Feedback is the XOR of bits 0, 1, 3 and 12. The state moves right one bit with the
        // feedback entering bit 15, and the top bitCount of those 16 bits are returned. From state
        // 1: feedback 1, new state 0x8000, and nextBits(8) returns 0x80.
        final int currentState = prngState;
        int tapBits = 0;
        tapBits = tapBits ^ currentState;
        tapBits = tapBits ^ (currentState >> 1);
        tapBits = tapBits ^ (currentState >> 3);
        tapBits = tapBits ^ (currentState >> 0xc);
        final int feedbackBit = tapBits & 1;
        int shiftedState = currentState >> 1;
        shiftedState = shiftedState | (feedbackBit << 0xf);
        final int resultBits = shiftedState >> (0x10 - bitCount);
        // The mask keeps the result below 1 << bitCount even when the state has bits above 15, so
        // an 11-bit draw indexes 0 to 2047.
        final int mask = (1 << bitCount) - 1;
        final int masked = resultBits & mask;
        prngState = shiftedState;
        return masked;
    }

    
    /**
     * Generate the grain templates for the luma plane or the chroma planes.
     */
    @SuppressWarnings("unused")
    private void generateNoise(final SequenceHeader seq, final FrameHeader header) {
        // The clamps below read clipMin and clipMax without setting them, so setQuantRange must
        // already have run for the current bit depth.
        if (seq.frameHeader.monochrome) {
            yResidual = new int[73][82];
            // 12 minus the depth plus scaleShift, for example 4 at 8 bits.
            final int noiseShift = (12 - seq.frameHeader.getBitDepth())
                    + (header.grain.scaleShift & 0xff);
            for (int y = 0; y < 73; y++) {
                for (int x = 0; x < 82; x++) {
                    short grn = 0;
                    if ((header
                            .grain.yPointCount & 0xff) > 0) {
                        grn = NoiseTable.getSamples()[nextBits(0xb)];
                    }
                    // Zero draws leave zero samples when there are no luma points, and the
                    // generator then does not advance.
                    yResidual[y][x] = BitMath.roundShift(grn, noiseShift);
                }
            }
            final int lrShift = (header
                    .grain.arShift & 0xff) + 6;
            // In-place causal filter; rows from 3 and columns 3 to 78 keep lags up to 3 inside the
            // template.
            for (int y = 3; y < 73; y++) {
                for (int x = 3; x < 79; x++) {
                    long acc = 0;
                    int regIdx = 0;
                    for (int j = -(header
                            .grain.arLag & 0xfffffff);
                         j <= 0; j++) {
                        for (int i = -(header
                                .grain.arLag & 0xfffffff);
                             i <= (header
                                     .grain.arLag & 0xffffffffL);
                             i++) {
                            if (j == 0 && i == 0) break;
                            final int weight = ((header
                                    .grain.yCoeffs[regIdx] & 0xff) - 128);
                            acc += (long) yResidual[y + j][x + i] * weight;
                            regIdx++;
                        }
                    }
                    final int applied = BitMath.roundShift((int) acc, lrShift);
                    yResidual[y][x] = BitMath.clamp(clipMin, clipMax,
                            yResidual[y][x] + applied);
                }
            }
        } else {
            // Chroma template size shrinks along each sub-sampled axis.
            int uW = 82;
            int uH = 73;
            if ((seq.frameHeader.subsamplingX & 0xffffffffL) > 0L) uW = 44;
            if ((seq.frameHeader.subsamplingY & 0xffffffffL) > 0L) uH = 38;
            uResidual = new int[uH][uW];
            vResidual = new int[uH][uW];
            final int noiseShift = (int) (((12 - seq.frameHeader.getBitDepth())
                    + (header.grain.scaleShift & 0xff)) & 0xffffffffL);
            // Only the generator state is set here, so the clip range from the earlier
            // setQuantRange call stays in force.
            prngState = header.grain.seed ^ 0xb524;
            for (int y = 0; y < uH; y++) {
                for (int x = 0; x < uW; x++) {
                    short grn = 0;
                    if ((header
                            .grain.cbPointCount & 0xff) > 0 || header.grain.chromaFromLuma) {
                        grn = NoiseTable.getSamples()[nextBits(0xb)];
                    }
                    uResidual[y][x] = BitMath.roundShift((int) grn, noiseShift);
                }
            }
            // V gets its own stream, independent of how many draws U made.
            prngState = header.grain.seed ^ 0x49d8;
            for (int y = 0; y < uH; y++) {
                for (int x = 0; x < uW; x++) {
                    short grn = 0;
                    if ((header
                            .grain.crPointCount & 0xff) > 0 || header.grain.chromaFromLuma) {
                        grn = NoiseTable.getSamples()[nextBits(0xb)];
                    }
                    vResidual[y][x] = BitMath.roundShift((int) grn, noiseShift);
                }
            }
            // Apply chroma auto-regressive filter
            final int lrShift = (header
                    .grain.arShift & 0xff) + 6;
            // Chroma filter with the luma-coupling tap at the centre, as in decode.
            for (int y = 3; y < uH; y++) {
                for (int x = 3; x < uW - 3; x++) {
                    long sumU = 0;
                    long sumV = 0;
                    int regIdx = 0;
                    for (int j = (int) -(header
                            .grain.arLag & 0xffffffffL);
                         j <= 0; j++) {
                        for (int i = (int) -(header
                                .grain.arLag & 0xffffffffL);
                             i <= (header
                                     .grain.arLag & 0xffffffffL);
                             i++) {
                            // Read before the centre test so that the centre uses the entry after
                            // the last neighbour tap.
                            final int uWeight = (header
                                    .grain.cbCoeffs[regIdx] & 0xff) - 128;
                            final int vWeight = (header
                                    .grain.crCoeffs[regIdx] & 0xff) - 128;
                            if (j != 0 || i != 0) {
                                sumU += (long) uResidual[y + j][x + i] * uWeight;
                                sumV += (long) vResidual[y + j][x + i] * vWeight;
                                regIdx++;
                            } else {
                                if ((header
                                        .grain.yPointCount & 0xff) > 0) {
                                    long avgSum = 0;
                                    final int rowAdj = 3;
                                    final int colAdj = 3;
                                    // Luma block for this chroma position; the following loops add
                                    // 1, 2 or 4 samples.
                                    final int cx = ((x - colAdj) << seq.frameHeader.subsamplingX) + colAdj;
                                    final int cy = ((y - rowAdj) << seq.frameHeader.subsamplingY) + rowAdj;
                                    for (int j2 = 0; j2 <= (seq.frameHeader.subsamplingY & 0xffffffffL); j2++) {
                                        for (int i2 = 0; i2 <= (seq.frameHeader.subsamplingX & 0xffffffffL); i2++) {
                                            avgSum += yResidual[cy + j2][cx + i2];
                                        }
                                    }
                                    final int avg = (int) avgSum;
                                    final int norm = (int) ((seq.frameHeader.subsamplingX & 0xffffffffL)
                                            + (seq.frameHeader.subsamplingY & 0xffffffffL));
                                    final int avgShifted =
                                            BitMath.roundShift(avg, norm);
                                    sumU += (long) avgShifted * uWeight;
                                    sumV += (long) avgShifted * vWeight;
                                }
                                break;
                            }
                        }
                    }
                    // Shift by arShift plus 6, add, and clamp into the current clip range.
                    int uAcc = (int) sumU;
                    uAcc = BitMath.roundShift(uAcc, lrShift);
                    uResidual[y][x] = BitMath.clamp(clipMin, clipMax,
                            uResidual[y][x] + uAcc);
                    int vAcc = (int) sumV;
                    vAcc = BitMath.roundShift(vAcc, lrShift);
                    vResidual[y][x] = BitMath.clamp(clipMin, clipMax,
                            vResidual[y][x] + vAcc);
                }
            }
        }
    }

    
    /**
     * Build piece-wise linear lookup tables for the scaling curves.
     */
    @SuppressWarnings("unused")
    private void buildLookupTables(final SequenceHeader seq, final FrameHeader header) {
        // Touches only lookupTables, reading the header's points and the plane count, so it does
        // not depend on template generation.
        final int numPlanes = seq.frameHeader.planeCount & 0xff;
        lookupTables = new int[numPlanes][256];
        for (int p = 0; p < numPlanes; p++) {
            int coeffCount;
            // Chroma-from-luma makes every plane use the luma points.
            if (p == 0 || header.grain.chromaFromLuma) {
                coeffCount = header.grain.yPointCount & 0xff;
            } else if (p == 1) {
                coeffCount = header.grain.cbPointCount & 0xff;
            } else {
                coeffCount = header.grain.crPointCount & 0xff;
            }
            final int[] table = lookupTables[p];
            // An empty curve gives a zero table.
            if (coeffCount == 0) {
                Arrays.fill(table, 0, 256, 0);
                continue;
            }
            final int firstIdx = readCurvePosition(p, 0, header) & 0xff;
            final int firstVal = readCurveValue(p, 0, header);
            for (int x = 0; x < firstIdx; x++) {
                table[x] = firstVal;
            }
            // Interpolates each span with a rounded 16.16 slope; equal or descending positions are
            // skipped.
            for (int i = 0; i < coeffCount - 1; i++) {
                final int valDelta = readCurveValue(p, i + 1, header)
                        - readCurveValue(p, i, header);
                final int posDelta = (readCurvePosition(p, i + 1, header) & 0xff)
                        - (readCurvePosition(p, i, header) & 0xff);
                if (posDelta <= 0) {
                    continue;
                }
                // For a gap of 64 this gives (65536 + 32) / 64 = 1024.
                final int inv = (0x10000 + (posDelta >> 1)) / posDelta;
                final int scaled = valDelta * inv;
                for (int x = 0; x < posDelta; x++) {
                    final int interp = (x * scaled + 0x8000) >> 0x10;
                    final int val = readCurveValue(p, i, header) + interp;
                    final int pos = readCurvePosition(p, i, header) & 0xff;
                    table[pos + x] = val;
                }
            }
            // From the last position through 255 the table holds the last value.
            final int remainCount = coeffCount - 1;
            final int remainVal = readCurveValue(p, remainCount, header);
            final int remainPos = readCurvePosition(p, remainCount, header) & 0xff;
            for (int x = remainPos; x < 0x100; x++) {
                table[x] = remainVal;
            }
        }
    }

    
    /**
     * Returns the stored signed byte, so positions above 127 come back negative; every caller
     * masks with 0xff to get 0 to 255.
     */
    private static byte readCurvePosition(final int plane, final int index,
            final FrameHeader header) {
        byte val;
        if (plane == 0 || header.grain.chromaFromLuma) {
            val = header.grain.yPointPositions[index];
        } else if (plane == 1) {
            val = header.grain.cbPointPositions[index];
        } else {
            val = header.grain.crPointPositions[index];
        }
        return (byte) val;
    }

    
    /**
     * Returns the point value as 0 to 255 from the plane's own array, or from the luma array for
     * every plane when chroma follows luma.
     */
    private static int readCurveValue(final int plane, final int index,
            final FrameHeader header) {
        int val;
        if (plane == 0 || header.grain.chromaFromLuma) {
            val = header.grain.yPointValues[index] & 0xff;
        } else if (plane == 1) {
            val = header.grain.cbPointValues[index] & 0xff;
        } else {
            val = header.grain.crPointValues[index] & 0xff;
        }
        return val;
    }


    
    /**
     * Cuts the grain templates into blocks, blends the overlaps and adds the
     * scaled grain to the luma and chroma planes.
     */
    @SuppressWarnings("unused")
    private void filterBlocks(final int width, final int height,
            final int chromaHoriz, final int chromaVert,
            final SequenceHeader seq, final FrameHeader header) {
        // Needs the three templates, the lookup tables, clipMin and clipMax and the three planes
        // set beforehand. It reseeds prngState per block row and leaves it changed.
        final int[][][][] filterElements = new int[32][][][];
        for (int x = 0; x < 32; x++) {
            filterElements[x] = new int[3][][];
            filterElements[x][0] = new int[34][];
            for (int y = 0; y < 34; y++) {
                filterElements[x][0][y] = new int[width];
            }
            int lumaH = 34 >> chromaVert;
            filterElements[x][1] = new int[lumaH][];
            filterElements[x][2] = new int[lumaH][];
            for (int y = 0; y < lumaH; y++) {
                filterElements[x][1][y] = new int[
                        BitMath.roundShift(width, chromaHoriz)];
                filterElements[x][2][y] = new int[
                        BitMath.roundShift(width, chromaHoriz)];
            }
        }
        
        // Same block walk as decode: one 8-bit draw per 32-sample block picks the template
        // offsets.
        int blockIndex = 0;
        for (int y = 0; y < (height + 1) / 2; y += 0x10) {
            prngState = header.grain.seed;
            prngState ^= ((blockIndex * 37 + 178) & 0xff) << 8;
            prngState ^= (blockIndex * 173 + 105) & 0xff;
            for (int x = 0; x < (width + 1) / 2; x += 0x10) {
                // High nibble to filterYs, which sets the column offset, and low nibble to
                // filterXs, which sets the row offset.
                final int rand = nextBits(8);
                final int filterYs = rand >> 4;
                final int filterXs = rand & 0xf;
                
                for (int plane = 0; plane < (seq.frameHeader.planeCount
                        & 0xffffffffL); plane++) {
                    final int pSubX = plane > 0 ? chromaHoriz : 0;
                    final int pSubY = plane > 0 ? chromaVert : 0;
                    
                    final int px = pSubX > 0 ? (6 + filterYs) : (9 + filterYs * 2);
                    final int py = pSubY > 0 ? (6 + filterXs) : (9 + filterXs * 2);
                    
                    for (int i = 0; i < (34 >> pSubY); i++) {
                        for (int j = 0; j < (34 >> pSubX); j++) {
                            int filterValue;
                            if (plane == 0) {
                                filterValue = yResidual[py + i][px + j];
                            } else if (plane == 1) {
                                filterValue = uResidual[py + i][px + j];
                            } else {
                                filterValue = vResidual[py + i][px + j];
                            }
                            // Full-width columns start at x*2 and mix two columns when overlap is
                            // on.
                            if (pSubX == 0) {
                                if (j < 2 && header.grain.overlap && x > 0) {
                                    final int prev = filterElements[blockIndex][plane][i][x * 2 + j];
                                    final int raw = (j == 0)
                                            ? (prev * 0x1b + filterValue * 0x11)
                                            : (prev * 0x11 + filterValue * 0x1b);
                                    filterValue = BitMath.clamp(clipMin, clipMax,
                                            BitMath.roundShift(raw, 5));
                                }
                                filterElements[blockIndex][plane][i][x * 2 + j] = filterValue;
                            } else {
                                // Sub-sampled columns start at x and mix one column, 23/22.
                                if (j == 0 && header.grain.overlap && x > 0) {
                                    final int prev = filterElements[blockIndex][plane][i][x + j];
                                    final int raw = prev * 0x17 + filterValue * 0x16;
                                    filterValue = BitMath.clamp(clipMin, clipMax,
                                            BitMath.roundShift(raw, 5));
                                }
                                filterElements[blockIndex][plane][i][x + j] = filterValue;
                            }
                        }
                    }
                }
                blockIndex++;
            }
        }
        
        // Stitches entries into per-plane grain at each plane's own resolution.
        final int[][][] scaledElements = new int[seq.frameHeader.planeCount][][];
        for (int plane = 0; plane < (seq.frameHeader.planeCount
                & 0xff); plane++) {
            final int pSubX = plane > 0 ? chromaHoriz : 0;
            final int pSubY = plane > 0 ? chromaVert : 0;
            
            final int planeRows = (height + pSubY) >> pSubY;
            scaledElements[plane] = new int[planeRows][];
            for (int row = 0; row < planeRows; row++) {
                // Luma row 33 falls in entry 1 at offset 1.
                final int rowBlock = row >> (5 - pSubY);
                final int rowOffset = row - (rowBlock << (5 - pSubY));
                final int planeCols = (width + pSubX) >> pSubX;
                scaledElements[plane][row] = new int[planeCols];
                for (int col = 0; col < planeCols; col++) {
                    int filterValue = filterElements[rowBlock][plane][rowOffset][col];
                    // With overlap on, the top rows of later entries mix with the tail rows of the
                    // previous entry.
                    if (pSubY == 0) {
                        if (rowOffset < 2 && rowBlock > 0 && header.grain.overlap) {
                            final int prevBlock = rowBlock - 1;
                            final int prevRowOffset = rowOffset + 32;
                            final int prev =
                                    filterElements[prevBlock][plane][prevRowOffset][col];
                            final int raw = (rowOffset == 0)
                                    ? (prev * 0x1b + filterValue * 0x11)
                                    : (prev * 0x11 + filterValue * 0x1b);
                            filterValue = BitMath.clamp(clipMin, clipMax,
                                    BitMath.roundShift(raw, 5));
                        }
                    } else if (rowOffset < 1 && rowBlock > 0 && header.grain.overlap) {
                        // Sub-sampled row 0 mixes with row 16 of the previous entry.
                        final int prevBlock = rowBlock - 1;
                        final int prevRowOffset = rowOffset + 0x10;
                        final int prev =
                                filterElements[prevBlock][plane][prevRowOffset][col];
                        final int raw = prev * 0x17 + filterValue * 0x16;
                        filterValue = BitMath.clamp(clipMin, clipMax,
                                BitMath.roundShift(raw, 5));
                    }
                    scaledElements[plane][row][col] = filterValue;
                }
            }
        }
        
        // Same bounds as decode; clipMinChroma holds the chroma upper bound.
        final int clipMinY;
        final int clipMaxY;
        final int clipMinChroma;
        if (header.grain.clipRestricted) {
            final int denom = seq.frameHeader.getBitDepth() - 8;
            clipMinY = 0x10 << denom;
            clipMaxY = 0xeb << denom;
            if (seq.frameHeader.matrixCoefficients == 0) {
                clipMinChroma = clipMaxY;
            } else {
                clipMinChroma = 0xf0 << denom;
            }
        } else {
            clipMinY = 0;
            clipMaxY = (0x100 << (seq.frameHeader.getBitDepth() - 8)) - 1;
            clipMinChroma = clipMaxY;
        }
        
        // scalingShift plus 8, also stored in scaleBits.
        final int roundAmount = (header.grain.scalingShift & 0xff) + 8;
        this.scaleBits = roundAmount;
        
        final int chromaYCount = height + chromaVert;
        // Chroma first so luma is read before its grain is added.
        for (int y = 0; y < (chromaYCount >> chromaVert); y++) {
            final int planeY = y << chromaVert;
            for (int x = 0; x < ((width + chromaHoriz) >> chromaHoriz); x++) {
                final int planeX = x << chromaHoriz;
                
                final int lx1 = planeX + 1;
                final int lxMax = width - 1;
                final int lxNext = FloatMath.min(lx1, lxMax);
                
                final int lumaValue;
                if (chromaHoriz > 0) {
                    final int sum = yPlane.get(planeY,
                            planeX)
                            + yPlane.get(planeY,
                            lxNext);
                    lumaValue = BitMath.roundShift(sum, 1);
                } else {
                    lumaValue = yPlane.get(planeY,
                            planeX);
                }
                
                // U changes only with its own points or chroma-from-luma.
                if ((header.grain.cbPointCount & 0xff) > 0
                        || header.grain.chromaFromLuma) {
                    final int uSample = uPlane.get(y, x);
                    final int derived;
                    if (header.grain.chromaFromLuma) {
                        derived = lumaValue;
                    } else {
                        final int w1 = (header.grain.cbLumaMult & 0xff) - 0x80;
                        final int w2 = (header.grain.cbMult & 0xff) - 0x80;
                        final int w0 = header.grain.chromaOffset - 0x100;
                        final int acc =
                                (lumaValue * w1) + (uSample * w2);
                        final int shifted = (acc >> 6)
                                + (w0 << (seq.frameHeader.getBitDepth() - 8));
                        derived = BitMath.clampUnsigned(shifted,
                                seq.frameHeader.getBitDepth());
                    }
                    final int look = computeFilterValue(1, derived, seq);
                    final int scaled = look * scaledElements[1][y][x];
                    final int rounded =
                            BitMath.roundShift(scaled, roundAmount) + uSample;
                    uPlane.set(y, x,
                            BitMath.clamp(clipMinY, clipMinChroma, rounded));
                }
                
                if ((header.grain.crPointCount & 0xff) > 0
                        || header.grain.chromaFromLuma) {
                    final int vSample = vPlane.get(y, x);
                    final int derived;
                    if (header.grain.chromaFromLuma) {
                        derived = lumaValue;
                    } else {
                        final int w1 = (header.grain.crLumaMult & 0xff) - 0x80;
                        final int w2 = (header.grain.crMult & 0xff) - 0x80;
                        final int w0 = header.grain.chromaOffset - 0x100;
                        final int acc =
                                (lumaValue * w1) + (vSample * w2);
                        final int shifted = (acc >> 6)
                                + (w0 << (seq.frameHeader.getBitDepth() - 8));
                        derived = BitMath.clampUnsigned(shifted,
                                seq.frameHeader.getBitDepth());
                    }
                    final int look = computeFilterValue(2, derived, seq);
                    final int scaled = look * scaledElements[2][y][x];
                    final int rounded =
                            BitMath.roundShift(scaled, roundAmount) + vSample;
                    vPlane.set(y, x,
                            BitMath.clamp(clipMinY, clipMinChroma, rounded));
                }
            }
        }
        
        // Luma grain is stored only when luma has scaling points.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                final int yValue = yPlane.get(y, x);
                final int look = computeFilterValue(0, yValue, seq);
                final int scaled = look * scaledElements[0][y][x];
                final int rounded = BitMath.roundShift(scaled, roundAmount) + yValue;
                if ((header.grain.yPointCount & 0xff) > 0) {
                    yPlane.set(y, x,
                            BitMath.clamp(clipMinY, clipMaxY, rounded));
                }
            }
        }
    }

}
