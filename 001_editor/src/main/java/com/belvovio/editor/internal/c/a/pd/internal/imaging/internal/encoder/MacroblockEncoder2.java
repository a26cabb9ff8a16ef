/*
 * Chooses intra prediction modes for one macroblock and quantizes its residuals, comparing
 * candidates by a cost that mixes distortion with estimated rate. encodeMacroblock is the entry
 * point. With a positive search level it runs the 16x16 luma search, optionally the per-subblock
 * search, then the chroma search, and leaves the winner in candidates[0]. With level zero it picks
 * modes from the Dsp costs alone and codes them once. Every step reads and writes the shared
 * MacroblockState: its work buffer offsets, upper and left context bits, current subblock index
 * and mode arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoder;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.CodecTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;

/**
 * Keeps no state of its own beyond the MacroblockState reference, so every side effect of a call
 * lands on that object and its context.
 */
public class MacroblockEncoder2 {
    private static final int I4_MODE_COUNT = 10;
    /**
     * Search levels at or above this value switch the encoder's enabled flag on during the search,
     * so encodeLumaSubblock and encodeBlockResidual quantize through trellisQuantize instead of
     * the Dsp quantizers.
     */
    private static final int MAX_SEARCH_LEVEL = 3;
    /**
     * Serves three roles: the method value that turns on the per-subblock search, the search level
     * that triggers a trellis re-encode of the winner, and the last plane offset in
     * measureChromaRate.
     */
    private static final int SECOND_PASS = 2;
    private static final int LAMBDA_I4 = 140;
    /**
     * Starting total for the per-subblock cost sum in chooseIntraModes. The subblock choice must
     * therefore beat the 16x16 score by more than this margin to replace it.
     */
    private static final int INITIAL_SCORE_LIMIT = 4000;
    private static final int FIRST_LEVEL = 1;
    private static final int ZERO_LEVEL = 0;
    private static final int SPLIT_LEVEL = 2;
    private final MacroblockState encoder;

    MacroblockEncoder2(MacroblockState encoder) {
        this.encoder = encoder;
    }

    /**
     * Returns true when the chosen candidate has no non-zero coefficients, and also stores that
     * result as the partition flag. Level 1 searches without the trellis and keeps those
     * coefficients. Level 2 searches without it and then re-encodes the winner with it. Level 3
     * and above use it throughout the search.
     */
    boolean encodeMacroblock(RdCandidate[] candidates, int searchLevel) {
        int method = this.encoder.getContext().getMethod();
        // The score starts far above any real cost, so the first computed candidate always
        // compares lower.
        candidates[0].setScore(36028797018963967L);
        MacroblockEncoder.encodeLumaSplitBlock(this.encoder);
        MacroblockEncoder.encodeLumaBlock(this.encoder);
        if (searchLevel > 0) {
            this.encoder.setEnabled(searchLevel >= MAX_SEARCH_LEVEL);
            searchLumaModes(candidates);
            if (method >= SECOND_PASS) {
                searchSubblockModes(candidates);
            }

            searchChromaModes(candidates);
            if (searchLevel == SECOND_PASS) {
                this.encoder.setEnabled(true);
                // Only level 2 reaches this step. The modes chosen without the trellis are coded
                // again with it enabled, and encodeCoefficients rebuilds levels and non-zero bits
                // into candidates[0].
                encodeCoefficients(candidates[0]);
            }
        } else {
            // Fast path: the modes come from plain Dsp costs, and coefficients are coded once
            // without any rate estimation.
            chooseIntraModes(method >= SECOND_PASS);
            encodeCoefficients(candidates[0]);
        }

        // nonZeros packs one bit per coded block: luma subblocks in bits 0-15, chroma blocks from
        // bit 16 and the transformed luma block in bit 24. A value of zero means nothing needs
        // coding.
        boolean isSkipped = candidates[0].getNonZeros() == 0;
        this.encoder.setPartitionFlag(isSkipped);
        return isSkipped;
    }

    /**
     * Combines a bias indexed by the raw level with a context cost whose index is capped at 67, so
     * all larger levels share the last table entry. For example, level 100 reads levelBias[100]
     * and costs[67].
     */
    static int levelCost(int[] costs, int level) {
        return CodecTables.levelBias[level] + costs[Math.min(level, 67)];
    }

    /**
     * Picks modes without measuring rate. When full is set, both luma layouts are scored, and the
     * per-subblock modes replace the 16x16 mode only if their summed cost is lower. Otherwise only
     * the layout given by the segment's type is scored, and since bestScore then stays at its
     * large start value, the subblock modes are always stored.
     */
    private void chooseIntraModes(boolean full) {
        // A type value of 1 selects the 16x16 luma layout; any other value uses per-subblock
        // modes.
        int isLuma16 = ((MacroblockInfo) this.encoder.getContext().getSegmentMap().get(this.encoder.getPartitionIndex())).getType() == 1 ? 1 : 0;
        long bestScore = 36028797018963967L;
        int bestMode;
        if (full || isLuma16 != 0) {
            bestMode = -1;

            int mode;
            // Each of the four candidates sits at topOffsets[mode] from the Cr work offset and is
            // compared against the source at the Y offset; the lowest cost wins.
            for (mode = 0; mode < 4; ++mode) {
                int offset = this.encoder.getCrWorkOffset() + CodecTables.topOffsets[mode];
                int pos = this.encoder.getYOffset() + 0;
                long cost = this.encoder.getContext().getDsp().getSadCost(this.encoder.getWorkBuffer(), pos, this.encoder.getWorkBuffer(), offset);
                if (cost < bestScore) {
                    bestMode = mode;
                    bestScore = cost;
                }
            }

            this.encoder.fillPartition((byte) bestMode);
        }

        if (full || isLuma16 == 0) {
            byte[] bestModes = new byte[16];
            long totalCost = (long) INITIAL_SCORE_LIMIT;
            // prepareTokens precedes the walk, and readBlockTokens decides whether another
            // subblock follows. getCoeffIndex is read as the current subblock, with column index&3
            // and row index>>2.
            this.encoder.prepareTokens();
            int pos;
            // Stops early once the 4x4 modes can no longer beat the 16x16 score.
            do {
                bestMode = -1;
                long bestSub = 36028797018963967L;
                pos = this.encoder.getYOffset() + 0 + CodecTables.blockOffsets[this.encoder.getCoeffIndex()];
                MacroblockEncoder.encodeChromaBlock(this.encoder);

                for (int mode = 0; mode < 10; ++mode) {
                    int offset = this.encoder.getCrWorkOffset() + CodecTables.subblockOffsets[mode];
                    long cost = this.encoder.getContext().getDsp().getSatdCost(this.encoder.getWorkBuffer(), pos, this.encoder.getWorkBuffer(), offset);
                    if (cost < bestSub) {
                        bestMode = mode;
                        bestSub = cost;
                    }
                }

                // Each subblock's best mode is recorded as it goes. The modes are only stored on
                // the encoder after the loop, if the whole set wins.
                bestModes[this.encoder.getCoeffIndex()] = (byte) bestMode;
                totalCost += bestSub;
            } while (totalCost < bestScore && this.encoder.readBlockTokens(this.encoder.getYOffset() + 0));

            // If the loop stopped because the running sum reached bestScore, the 16x16 mode filled
            // above is kept.
            if (totalCost < bestScore) {
                this.encoder.setModes(bestModes);
            }

        }
    }

    /**
     * Estimates bits for a 16x16 candidate. The transformed block is costed first, with context
     * upper[8]+left[8]. Then the 16 remaining blocks are costed in raster order, each using its
     * column's upper bit plus its row's left bit as context. Each block then overwrites both bits,
     * so later blocks see the results of earlier ones. unpackBits runs first to load the bits this
     * pass reads and writes.
     */
    private int measureLumaRate(RdCandidate candidate) {
        int total = 0;
        this.encoder.unpackBits();
        CostEstimator costs = new CostEstimator(0, 1, this.encoder.getContext());
        costs.accumulate(candidate.getCoefficients());
        int sum = total + costs.estimate(this.encoder.getUpperBits()[8] + this.encoder.getLeftBits()[8]);
        costs.reset(1, 0, this.encoder.getContext());

        for (int i2 = 0; i2 < 4; ++i2) {
            for (int i3 = 0; i3 < 4; ++i3) {
                int pred = this.encoder.getUpperBits()[i3] + this.encoder.getLeftBits()[i2];
                costs.accumulate(candidate.getYLevels()[i3 + i2 * 4]);
                sum += costs.estimate(pred);
                // The context bit written back is 1 when the estimator's accumulator is
                // non-negative after this block, and 0 otherwise.
                int flag = NumberConverter2.toInt(costs.accumulator >= 0!= false);
                this.encoder.getLeftBits()[i2] = flag;
                this.encoder.getUpperBits()[i3] = flag;
            }
        }

        return sum;
    }

    /**
     * Estimates the rate of one block of levels at the current subblock, with the sum of its
     * column and row bits as context. It leaves the bits unchanged; searchSubblockModes updates
     * them once a mode is chosen.
     */
    private int measureBlockRate(short[] levels) {
        int subX = this.encoder.getCoeffIndex() & 3;
        int subY = this.encoder.getCoeffIndex() >> 2;
        int total = 0;
        CostEstimator costs = new CostEstimator(0, 3, this.encoder.getContext());
        int pred = this.encoder.getUpperBits()[subX] + this.encoder.getLeftBits()[subY];
        costs.accumulate(levels);
        return total + costs.estimate(pred);
    }

    /**
     * Returns the mode-cost row for the current subblock, picked by the modes of the blocks above
     * and to the left. Subblocks on the top or left edge read the neighbour mode from the
     * context's pixels array around partitionPos, one stride per row. Interior subblocks read from
     * the passed mode array at index-1 and index-4. For example, index 5 (column 1, row 1) reads
     * pixels[4] for left and pixels[1] for above.
     */
    private short[] selectContextTable(byte[] pixels) {
        DecoderContext context = this.encoder.getContext();
        int stride = context.getStride();
        int subX = this.encoder.getCoeffIndex() & 3;
        int subY = this.encoder.getCoeffIndex() >> 2;
        byte[] pixels1 = context.getPixels();
        // Both neighbour values are masked with 255 so they can serve as non-negative table
        // indexes.
        int left = (subX == 0 ? pixels1[this.encoder.getPartitionPos() + subY * stride - 1] : pixels[this.encoder.getCoeffIndex() - 1]) & 255;
        byte above = subY == 0 ? pixels1[this.encoder.getPartitionPos() - stride + subX] : pixels[this.encoder.getCoeffIndex() - 4];
        return CodecTables.contextTables[above & 255][left];
    }

    /**
     * Estimates the chroma rate over two planes of 2x2 blocks. Plane offset i1 is 0 and then 2,
     * which uses context slots 4-5 and then 6-7. The level index i1*2+i3+i2*2 runs 0-3 for the
     * first plane and 4-7 for the second. Each block then overwrites its row and column bits, as
     * in the luma pass.
     */
    private int measureChromaRate(RdCandidate candidate) {
        int total = 0;
        this.encoder.unpackBits();
        CostEstimator costs = new CostEstimator(0, 2, this.encoder.getContext());
        int[] upper = this.encoder.getUpperBits();
        int[] left = this.encoder.getLeftBits();

        for (int i1 = 0; i1 <= SECOND_PASS; i1 += 2) {
            for (int i2 = 0; i2 < 2; ++i2) {
                for (int i3 = 0; i3 < 2; ++i3) {
                    int pred = upper[4 + i1 + i3] + left[4 + i1 + i2];
                    costs.accumulate(candidate.getUvLevels()[i1 * 2 + i3 + i2 * 2]);
                    total += costs.estimate(pred);
                    int flag = NumberConverter2.toInt(costs.accumulator >= 0!= false);
                    left[4 + i1 + i2] = flag;
                    upper[4 + i1 + i3] = flag;
                }
            }
        }

        return total;
    }

    /**
     * Counts non-zero entries across a number of consecutive 16-entry blocks, skipping the first
     * entry of each block. It returns false as soon as the count exceeds limit. For example, with
     * limit 3, one block holding four non-zero entries after its first returns false. A block
     * count of 0 returns true.
     */
    private static boolean isBelowThreshold(short[] levels, int start, int blocks, long limit) {
        long sum = 0L;

        while (blocks-- > 0) {
            for (int i2 = 1; i2 < 16; ++i2) {
                sum += (long) NumberConverter2.toInt(levels[start + i2] != 0!= false);
                if (sum > limit) {
                    return false;
                }
            }

            start += 16;
        }

        return true;
    }

    /**
     * Multiplies and rounds to the nearest multiple of 1/256. For example, 3*100=300, and
     * (300+128)>>8 gives 1.
     */
    private static int mulRound8(int a, int b) {
        return a * b + 128 >> 8;
    }

    /**
     * Runs the full rate-distortion search over the four 16x16 modes. Each trial is reconstructed
     * at the U work offset. When a trial wins, the candidate objects are swapped and so are the Y
     * and U work offsets. This keeps the winner's reconstruction at the Y work offset, while the
     * next trial overwrites the loser's buffer.
     */
    private void searchLumaModes(RdCandidate[] candidates) {
        // The settings row comes from the segment byte of this partition, masked to stay
        // non-negative.
        QuantSettings settings = this.encoder.getContext().getQuantSettings()[((MacroblockInfo) this.encoder.getContext().getSegmentMap().get(this.encoder.getPartitionIndex())).getSegment() & 255];
        int lambda = settings.getLumaLambda16();
        int trellisLambda = settings.getTrellisLambda();
        int offset = this.encoder.getYOffset() + 0;
        RdCandidate candidate = new RdCandidate();
        RdCandidate best = candidates[0];
        candidates[0].setMode(-1);

        for (int i1 = 0; i1 < 4; ++i1) {
            int pos = this.encoder.getUWorkOffset() + 0;
            candidate.setMode(i1);
            candidate.setNonZeros(encodeLumaSubblock(candidate, this.encoder.getWorkBuffer(), pos, i1));
            candidate.setBits((long) this.encoder.getContext().getDsp().getSadCost(this.encoder.getWorkBuffer(), offset, this.encoder.getWorkBuffer(), pos));
            candidate.setWeightedDistortion(trellisLambda != 0 ? mulRound8(trellisLambda, this.encoder.getContext().getDsp().getWeightedDistortionH(this.encoder.getWorkBuffer(), offset, this.encoder.getWorkBuffer(), pos, CodecTables.weightTable, 0)) : 0L);
            candidate.setHeaderCost((long) CodecTables.lumaModePenalty[i1]);
            candidate.setCost((long) this.measureLumaRate(candidate));
            // For modes after the first, a coefficient array with at most 10 non-zero entries
            // after each block's first, across all 16 blocks, has its rate replaced by a flat 2240
            // plus the mode's header cost.
            if (i1 > 0 && isBelowThreshold(candidate.getDcLevels(), 0, 16, 10L)) {
                candidate.setCost(candidate.getHeaderCost() + 2240L);
            }

            candidate.applyLambda(lambda);
            // The first mode always becomes the best, so best holds a measured candidate before
            // any comparison.
            if (i1 == 0 || candidate.getCost() < best.getCost()) {
                // One-element arrays let swapCandidates exchange the two references. Afterwards
                // best holds the winner, and candidate is the losing object, which is reused for
                // the next trial.
                RdCandidate[] candidateRef = { candidate };
                RdCandidate[] bestRef = { best };
                swapCandidates(candidateRef, bestRef);
                candidate = candidateRef[0];
                best = bestRef[0];
                this.swapContexts();
            }
        }

        if (!best.equals(candidates[0])) {
            candidates[0] = best;
        }

        // The fixed cost is applied once to the winner only, after the comparisons.
        candidates[0].applyLambda(settings.getFixedCost());
        this.encoder.fillPartition((byte) candidates[0].getBestMode());
        // Masking with 0xFFFF keeps only the luma subblock bits. When none are set but distortion
        // is above the skip threshold, the segment's max level is raised from the transformed
        // coefficients.
        if ((candidates[0].getNonZeros() & '\uffff') == 0 && candidates[0].getDistortion() > settings.getSkipThreshold()) {
            updateMaxLevel(settings, candidates[0].getCoefficients());
        }

    }

    /**
     * Tries replacing the 16x16 choice with per-subblock modes. It returns 0 as soon as the
     * running cost reaches candidates[0]'s cost or the summed bits exceed getMaxCoeffs. A
     * maxCoeffs value of 0 disables the search entirely. It returns 1 after the last subblock,
     * copying the running candidate into candidates[0] and storing its modes.
     */
    private int searchSubblockModes(RdCandidate[] candidates) {
        QuantSettings settings = this.encoder.getContext().getQuantSettings()[((MacroblockInfo) this.encoder.getContext().getSegmentMap().get(this.encoder.getPartitionIndex())).getSegment() & 255];
        int lambda = settings.getLumaLambda4();
        int trellisLambda = settings.getTrellisLambda();
        int offset = this.encoder.getYOffset() + 0;
        int uOffset = this.encoder.getUWorkOffset() + 0;
        int total = 0;
        RdCandidate candidate = new RdCandidate();
        if (this.encoder.getContext().getMaxCoeffs() == 0) {
            return 0;
        } else {
            RdCandidate best = new RdCandidate();
            RdCandidate trial = new RdCandidate();
            // The running candidate starts with a header cost of 211, with the fixed cost applied,
            // before any subblock adds to it.
            candidate.setHeaderCost(211L);
            candidate.applyLambda(settings.getFixedCost());
            this.encoder.prepareTokens();

            // Neither loop ends on its own; the returns below are the only exits. Each pass of the
            // inner loop handles the subblock at the current index.
            while (true) {
                while (true) {
                    best.reset();
                    int bestMode = -1;
                    int pos = offset + CodecTables.blockOffsets[this.encoder.getCoeffIndex()];
                    short[] levels = this.selectContextTable(candidates[0].getLumaModes());
                    int uPos = uOffset + CodecTables.blockOffsets[this.encoder.getCoeffIndex()];
                    // Each trial is reconstructed at workPos, while uPos tracks the best
                    // reconstruction so far. The two positions swap whenever a trial wins.
                    int workPos = this.encoder.getCrWorkOffset() + 1672;
                    MacroblockEncoder.encodeChromaBlock(this.encoder);

                    for (int i7 = 0; i7 < 10; ++i7) {
                        trial.reset();
                        short[] scratch = new short[16];
                        // The trial's non-zero result is shifted to its subblock's bit, so bits
                        // from different subblocks can be ORed together.
                        trial.setNonZeros(encodeBlockResidual(scratch, this.encoder.getWorkBuffer(), pos, this.encoder.getWorkBuffer(), workPos, i7) << this.encoder.getCoeffIndex());
                        trial.setBits((long) this.encoder.getContext().getDsp().getSatdCost(this.encoder.getWorkBuffer(), pos, this.encoder.getWorkBuffer(), workPos));
                        trial.setWeightedDistortion(trellisLambda != 0 ? mulRound8(trellisLambda, this.encoder.getContext().getDsp().getWeightedDistortionV(this.encoder.getWorkBuffer(), pos, this.encoder.getWorkBuffer(), workPos, CodecTables.weightTable, 0)) : 0L);
                        trial.setHeaderCost((long) levels[i7]);
                        // The first mode and any trial with more than 3 non-zero entries after the
                        // first start at rate 0. Other modes get a flat 140 for this quick
                        // comparison.
                        if (i7 <= 0 || !isBelowThreshold(scratch, 0, 1, 3L)) {
                            trial.setCost(0L);
                        } else {
                            trial.setCost(140L);
                        }

                        trial.applyLambda(lambda);
                        // The comparison has two stages. The cheap estimate prunes trials first,
                        // and only a trial that passes it gets its real rate from measureBlockRate
                        // before being compared again.
                        if (bestMode < 0 || trial.getCost() < best.getCost()) {
                            trial.setCost(trial.getHeaderCost() + (long) this.measureBlockRate(scratch));
                            trial.applyLambda(lambda);
                            if (bestMode < 0 || trial.getCost() < best.getCost()) {
                                best.copyFrom(trial);
                                bestMode = i7;
                                int[] posRef = { workPos };
                                int[] uPosRef = { uPos };
                                // After the swap, uPos points at the new winner's reconstruction,
                                // and workPos points at the free buffer the next trial will
                                // overwrite.
                                ArrayHelper.swap(posRef, uPosRef);
                                workPos = posRef[0];
                                uPos = uPosRef[0];
                                System.arraycopy(scratch, 0, candidate.getYLevels()[this.encoder.getCoeffIndex()], 0, candidate.getYLevels()[this.encoder.getCoeffIndex()].length);
                            }
                        }
                    }

                    best.applyLambda(settings.getFixedCost());
                    // The subblock winner is recorded on the running candidate before that
                    // candidate's cost is compared with the 16x16 result.
                    candidate.setBestBlock(best);
                    if (candidate.getCost() >= candidates[0].getCost()) {
                        return 0;
                    }

                    total += (int) best.getBits();
                    if (total > this.encoder.getContext().getMaxCoeffs()) {
                        return 0;
                    }

                    // If the winning reconstruction is not already at this subblock's place in the
                    // U region, it is copied there so the next subblock reads it.
                    if (uPos != uOffset + CodecTables.blockOffsets[this.encoder.getCoeffIndex()]) {
                        this.encoder.getContext().getDsp().copySubblock(this.encoder.getWorkBuffer(), uPos, this.encoder.getWorkBuffer(), uOffset + CodecTables.blockOffsets[this.encoder.getCoeffIndex()]);
                    }

                    candidates[0].getLumaModes()[this.encoder.getCoeffIndex()] = (byte) bestMode;
                    // The winner's non-zero flag becomes this subblock's column and row context,
                    // which the rate estimates of later subblocks depend on.
                    int flag = best.getNonZeros() != 0 ? 1 : 0;
                    this.encoder.getLeftBits()[this.encoder.getCoeffIndex() >> 2] = flag;
                    this.encoder.getUpperBits()[this.encoder.getCoeffIndex() & 3] = flag;
                    // readBlockTokens returning false marks the last subblock; only at that point
                    // is the result committed.
                    if (!this.encoder.readBlockTokens(uOffset)) {
                        candidates[0].copyFrom(candidate);
                        this.encoder.setModes(candidates[0].getLumaModes());
                        this.swapContexts();
                        short[][] levelsOut = candidates[0].getYLevels();
                        System.arraycopy(candidate.getYLevels(), 0, levelsOut, 0, levelsOut.length);
                        return 1;
                    }
                }
            }
        }
    }

    /**
     * Searches the four chroma modes. Reconstructions alternate between U work+16 and Y work+16
     * (vOffset), with bestPos tracking the winner. At the end the winner is copied to vOffset if
     * it is not already there.
     */
    private void searchChromaModes(RdCandidate[] candidates) {
        // Eight chroma blocks are checked by the sparse-block test below.
        int i = 8;
        int lambda = this.encoder.getContext().getQuantSettings()[((MacroblockInfo) this.encoder.getContext().getSegmentMap().get(this.encoder.getPartitionIndex())).getSegment() & 255].getChromaLambda();
        int Y = this.encoder.getYOffset() + 16;
        int uOffset = this.encoder.getUWorkOffset() + 16;
        int vOffset = this.encoder.getYWorkOffset() + 16;
        int bestPos = vOffset;
        RdCandidate best = new RdCandidate();
        candidates[0].setChromaMode(-1);

        for (int i5 = 0; i5 < 4; ++i5) {
            RdCandidate candidate = new RdCandidate();
            candidate.setNonZeros(encodeChromaSubblocks(candidate, this.encoder.getWorkBuffer(), uOffset, i5));
            candidate.setBits((long) this.encoder.getContext().getDsp().getBlockCost(this.encoder.getWorkBuffer(), Y, this.encoder.getWorkBuffer(), uOffset));
            candidate.setWeightedDistortion(0L);
            candidate.setHeaderCost((long) CodecTables.chromaModePenalty[i5]);
            candidate.setCost((long) this.measureChromaRate(candidate));
            // For modes after the first, at most 2 non-zero entries across the 8 blocks replaces
            // the rate with the header cost plus a flat 140*8=1120.
            if (i5 > 0 && isBelowThreshold(candidate.getAcLevels(), 0, i, 2L)) {
                candidate.setCost(candidate.getHeaderCost() + 140 * i);
            }

            candidate.applyLambda(lambda);
            if (i5 == 0 || candidate.getCost() < best.getCost()) {
                best.copyFrom(candidate);
                candidates[0].setChromaMode(i5);
                short[][] uvOut = candidates[0].getUvLevels();
                System.arraycopy(candidate.getUvLevels(), 0, uvOut, 0, uvOut.length);
                int[] posRef = { bestPos };
                int[] uPosRef = { uOffset };
                ArrayHelper.swap(posRef, uPosRef);
                bestPos = posRef[0];
                uOffset = uPosRef[0];
            }
        }

        this.encoder.setUvMode(candidates[0].getChromaModes());
        candidates[0].setBestBlock(best);
        if (bestPos != vOffset) {
            this.encoder.getContext().getDsp().copyChromaBlock(this.encoder.getWorkBuffer(), bestPos, this.encoder.getWorkBuffer(), vOffset);
        }
    }

    /**
     * Returns (a*b+c)>>17. trellisQuantize uses it to turn a magnitude and an inverse step into a
     * base level.
     */
    private static int mulShift17(int a, int b, int c) {
        return a * b + c >> 17;
    }

    /**
     * Weighs a rate by a and a distortion by 256 in one sum. For example, a=3, b=10 and c=2 give
     * 30+512=542.
     */
    private static long weightedCost(int a, long b, long c) {
        return b * (long) a + 256L * c;
    }

    /**
     * Codes the whole 16x16 luma block for the given mode. It builds the residual against the
     * candidate at topOffsets[subblock], handling blocks bits and bits+1 per loadResidual call at
     * 16 entries each. It then transforms with forwardWht and quantizes that output with the Y2
     * quantizer. Finally it quantizes the remaining entries and reconstructs into pixels at i. The
     * return packs the transform's flag at bit 24 and the per-block flags at bits 0-15.
     */
    private int encodeLumaSubblock(RdCandidate candidate, byte[] pixels, int i, int subblock) {
        int pos = this.encoder.getCrWorkOffset() + CodecTables.topOffsets[subblock];
        int offset = this.encoder.getYOffset() + 0;
        QuantSettings settings = this.encoder.getContext().getQuantSettings()[((MacroblockInfo) this.encoder.getContext().getSegmentMap().get(this.encoder.getPartitionIndex())).getSegment() & 255];
        int total = 0;
        short[] work = new short[256];
        short[] residual = new short[16];

        int bits;
        for (bits = 0; bits < 16; bits += 2) {
            this.encoder.getContext().getDsp().loadResidual(this.encoder.getWorkBuffer(), offset + CodecTables.blockOffsets[bits], this.encoder.getWorkBuffer(), pos + CodecTables.blockOffsets[bits], work, bits * 16);
        }

        this.encoder.getContext().getDsp().forwardWht(work, 0, residual, 0);
        // total is still 0 here, so bits starts with only the transformed block's flag, placed at
        // bit 24.
        bits = total | this.encoder.getContext().getDsp().packCoefficients(residual, 0, candidate.getCoefficients(), 0, settings.getY2Quantizer()) << 24;
        int i6;
        if (this.encoder.isEnabled()) {
            this.encoder.unpackBits();
            i6 = 0;

            for (int i7 = 0; i7 < 4; ++i7) {
                for (int i8 = 0; i8 < 4; ++i8) {
                    int i9 = this.encoder.getUpperBits()[i8] + this.encoder.getLeftBits()[i7];
                    // Trellis type 0 starts at the second entry of each block. The returned 0 or 1
                    // becomes both context bits and that block's non-zero bit.
                    int level = this.trellisQuantize(work, i6, candidate.getYLevels()[i6], 0, i9, 0, settings.getLumaQuantizer(), settings.getLevelBias());
                    this.encoder.getLeftBits()[i7] = level;
                    this.encoder.getUpperBits()[i8] = level;
                    candidate.getYLevels()[i6][0] = 0;
                    bits |= level << i6;
                    ++i6;
                }
            }
        } else {
            // The plain path quantizes into a flat array covering every block, which then replaces
            // the candidate's coefficients.
            short[] ss2 = new short[candidate.getYLevels().length * candidate.getYLevels()[0].length];

            for (i6 = 0; i6 < 16; i6 += 2) {
                // The first entry of both blocks in the pair is cleared before quantization,
                // because those values go through the transformed block.
                work[(i6 + 1) * 16] = 0;
                work[i6 * 16] = 0;
                bits |= this.encoder.getContext().getDsp().quantizeCoeffs(work, i6 * 16, ss2, i6 * 16, settings.getLumaQuantizer()) << i6;
                Diagnostics.check(candidate.getYLevels()[i6][0] == 0, StringUtils.concat(new String[] { "rd.YAcLevels[", IntUtils.formatInt(i6), "][0] == 0" }));
                Diagnostics.check(candidate.getYLevels()[i6 + 1][0] == 0, StringUtils.concat(new String[] { "rd.YAcLevels[", IntUtils.formatInt(i6 + 1), "][0] == 0" }));
            }

            candidate.setCoefficients(ss2);
        }

        // inverseWht writes from residual back into work before the 16 blocks are reconstructed
        // from it.
        this.encoder.getContext().getDsp().inverseWht(residual, 0, work, 0);

        for (i6 = 0; i6 < 16; i6 += 2) {
            this.encoder.getContext().getDsp().storeBlock(this.encoder.getWorkBuffer(), pos + CodecTables.blockOffsets[i6], work, i6 * 16, pixels, i + CodecTables.blockOffsets[i6], true);
        }

        return bits;
    }

    /**
     * Codes one subblock. predictBlock compares the source at i with the candidate at
     * subblockOffsets[subblock] to produce a residual. The residual is quantized with the trellis
     * (type 3, context from the subblock's column and row bits) or with quantizeBlock, then
     * reconstructed into outPixels at outPos. The quantizer's result is returned and used by
     * callers as the block's non-zero bit.
     */
    private int encodeBlockResidual(short[] levels, byte[] pixels, int i, byte[] outPixels, int outPos, int subblock) {
        int pos = this.encoder.getCrWorkOffset() + CodecTables.subblockOffsets[subblock];
        QuantSettings settings = this.encoder.getContext().getQuantSettings()[((MacroblockInfo) this.encoder.getContext().getSegmentMap().get(this.encoder.getPartitionIndex())).getSegment() & 255];
        short[] residual = new short[16];
        this.encoder.getContext().getDsp().predictBlock(pixels, i, this.encoder.getWorkBuffer(), pos, residual, 0);
        int result;
        if (this.encoder.isEnabled()) {
            int subX = this.encoder.getCoeffIndex() & 3;
            int subY = this.encoder.getCoeffIndex() >> 2;
            result = this.trellisQuantize(residual, 0, levels, 0, this.encoder.getUpperBits()[subX] + this.encoder.getLeftBits()[subY], 3, settings.getLumaQuantizer(), settings.getTrellisBias());
        } else {
            result = this.encoder.getContext().getDsp().quantizeBlock(residual, 0, levels, 0, settings.getLumaQuantizer());
        }

        this.encoder.getContext().getDsp().storeBlock(this.encoder.getWorkBuffer(), pos, residual, 0, outPixels, outPos, false);
        return result;
    }

    /**
     * Codes the 8 chroma blocks two at a time, using the chroma candidate at
     * chromaOffsets[subblock] and the source at Y offset+16. Block flags are shifted by block
     * number and then by 16, so for example block 3 sets bit 19.
     */
    private int encodeChromaSubblocks(RdCandidate candidate, byte[] pixels, int i, int subblock) {
        int pos = this.encoder.getCrWorkOffset() + CodecTables.chromaOffsets[subblock];
        int offset = this.encoder.getYOffset() + 16;
        QuantSettings settings = this.encoder.getContext().getQuantSettings()[((MacroblockInfo) this.encoder.getContext().getSegmentMap().get(this.encoder.getPartitionIndex())).getSegment() & 255];
        int total = 0;
        short[] work = new short[128];

        int i5;
        for (i5 = 0; i5 < 8; i5 += 2) {
            this.encoder.getContext().getDsp().loadResidual(this.encoder.getWorkBuffer(), offset + CodecTables.blockOffsets[16 + i5], this.encoder.getWorkBuffer(), pos + CodecTables.blockOffsets[16 + i5], work, i5 * 16);
        }

        short[] residual = new short[candidate.getUvLevels().length * candidate.getUvLevels()[0].length];

        for (i5 = 0; i5 < 8; i5 += 2) {
            total |= this.encoder.getContext().getDsp().quantizeCoeffs(work, i5 * 16, residual, i5 * 16, settings.getUvQuantizer()) << i5;
        }

        candidate.setUvCoefficients(residual);

        for (i5 = 0; i5 < 8; i5 += 2) {
            this.encoder.getContext().getDsp().storeBlock(this.encoder.getWorkBuffer(), pos + CodecTables.blockOffsets[16 + i5], work, i5 * 16, pixels, i + CodecTables.blockOffsets[16 + i5], true);
        }

        return total << 16;
    }

    /**
     * Codes the coefficients for modes that are already stored, with no search. The 16x16 layout
     * takes its mode from the context pixels byte at partitionPos. The per-subblock layout reads
     * the byte at partitionPos + column + row*stride for each subblock. Chroma uses the segment
     * entry's uv mode. Reconstructions go to the Y work offset.
     */
    private void encodeCoefficients(RdCandidate candidate) {
        int isLuma16 = ((MacroblockInfo) this.encoder.getContext().getSegmentMap().get(this.encoder.getPartitionIndex())).getType() == 1 ? 1 : 0;
        int bits = 0;
        int i4;
        int i5;
        int i6;
        if (isLuma16 != 0) {
            bits = this.encodeLumaSubblock(candidate, this.encoder.getWorkBuffer(), this.encoder.getYWorkOffset() + 0, this.encoder.getContext().getPixels()[this.encoder.getPartitionPos()] & 255);
        } else {
            this.encoder.prepareTokens();

            do {
                i6 = this.encoder.getContext().getPixels()[this.encoder.getPartitionPos() + (this.encoder.getCoeffIndex() & 3) + (this.encoder.getCoeffIndex() >> 2) * this.encoder.getContext().getStride()] & 255;
                i5 = this.encoder.getYOffset() + 0 + CodecTables.blockOffsets[this.encoder.getCoeffIndex()];
                i4 = this.encoder.getYWorkOffset() + 0 + CodecTables.blockOffsets[this.encoder.getCoeffIndex()];
                MacroblockEncoder.encodeChromaBlock(this.encoder);
                bits |= this.encodeBlockResidual(candidate.getYLevels()[this.encoder.getCoeffIndex()], this.encoder.getWorkBuffer(), i5, this.encoder.getWorkBuffer(), i4, i6) << this.encoder.getCoeffIndex();
            } while (this.encoder.readBlockTokens(this.encoder.getYWorkOffset() + 0));
        }

        i6 = this.encoder.getYWorkOffset() + 16;
        i5 = ((MacroblockInfo) this.encoder.getContext().getSegmentMap().get(this.encoder.getPartitionIndex())).getUvMode();
        i4 = this.encodeChromaSubblocks(candidate, this.encoder.getWorkBuffer(), i6, i5);
        // Luma bits and chroma bits occupy separate bit ranges, so ORing them loses nothing.
        candidate.setNonZeros(bits | i4);
    }

    /**
     * Takes the larger of |levels[5]| and the smaller of |levels[1]| and |levels[4]|, and only
     * ever raises the stored max. For example, 3, -7 and 2 give max(2, min(3, 7)) = 3.
     */
    private static void updateMaxLevel(QuantSettings settings, short[] levels) {
        short d1 = ExtendedMath.abs(levels[1]);
        short d4 = ExtendedMath.abs(levels[4]);
        int max = Math.max(ExtendedMath.abs(levels[5]), Math.min(d1, d4));
        if (max > settings.getMaxLevel()) {
            settings.setMaxLevel(max);
        }

    }

    private static void swapCandidates(RdCandidate[] candidates, RdCandidate[] others) {
        RdCandidate tmp = candidates[0];
        candidates[0] = others[0];
        others[0] = tmp;
    }

    // Exchanges the Y and U work buffer offsets.
    private void swapContexts() {
        int yOffset = this.encoder.getYWorkOffset();
        this.encoder.setYWorkOffset(this.encoder.getUWorkOffset());
        this.encoder.setUWorkOffset(yOffset);
    }

    // Rate-distortion trellis over the coefficients in zigzag order; returns 1 if any level is non-zero.
    private int trellisQuantize(short[] levels, int i, short[] outLevels, int outPos, int i2, int i3, QuantizerTable quant, int bias) {
        // The cost table is selected by block type, and its first index is a band taken from
        // bandIndex.
        byte[][][] costTable = this.encoder.getContext().getCostModel().getCostTable()[i3];
        // Type 0 leaves the first entry alone, since that entry is coded elsewhere.
        int firstCoeff = i3 == 0 ? 1 : 0;
        // Each position keeps two states, one for each candidate level. The two node rows hold
        // path costs for the current and previous position.
        EncoderSnapshot[][] snapshots = new EncoderSnapshot[16][];

        for (int n = 0; n < 16; ++n) {
            snapshots[n] = (EncoderSnapshot[]) (EncoderSnapshot[]) ArrayUtils.createArray(ArrayUtils.createArray(TypeHelper.arrayClassOf(EncoderSnapshot.class), 2));
        }

        TrellisNode[][] nodes = new TrellisNode[2][];

        for (int n = 0; n < 2; ++n) {
            nodes[n] = (TrellisNode[]) (TrellisNode[]) ArrayUtils.createArray(ArrayUtils.createArray(TypeHelper.arrayClassOf(TrellisNode.class), 2));
        }

        TrellisNode[] curNodes = nodes[0];
        TrellisNode[] nextNodes = nodes[1];
        int best = -1;
        int best_ = -1;
        int best2 = -1;
        // Entries whose square does not exceed a quarter of the squared step are ignored when
        // finding the last position. For example, a step of 20 gives 100, so magnitudes up to 10
        // are ignored.
        int threshold = quant.getQuantSteps()[1] * quant.getQuantSteps()[1] / 4;
        int ctx = costTable[CodecTables.bandIndex[firstCoeff] & 255][i2][0] & 255;
        int last = firstCoeff - 1;

        int i9;
        int zz;
        // Scans zigzag positions backwards from 15 to find the last significant one; last stays
        // firstCoeff-1 if there is none.
        for (i9 = 15; i9 >= firstCoeff; --i9) {
            zz = CodecTables.zigzag[i9] & 255;
            if (levels[i + zz] * levels[i + zz] > threshold) {
                last = i9;
                break;
            }
        }

        // One position past the last significant one is included, so rounding up there can also be
        // tried.
        if (last < 15) {
            ++last;
        }

        // bestCost starts from the table cost at the starting context. A non-zero path must beat
        // it, or best stays -1 and the block is coded all zero.
        long bestCost = weightedCost(bias, ByteConverter2.lookupByte(false, (byte) ctx), 0L);

        for (i9 = 0; i9 <= 1; ++i9) {
            // With a zero context sum, the start nodes carry no extra cost; otherwise they start
            // with the table value.
            long startCost = i2 == 0 ? ByteConverter2.lookupByte(true, (byte) ctx) : 0L;
            curNodes[i9].cost = weightedCost(bias, startCost, 0L);
        }

        for (i9 = firstCoeff; i9 <= last; ++i9) {
            zz = CodecTables.zigzag[i9] & 255;
            short q = quant.getQuantSteps()[zz];
            short iq = quant.getInvSteps()[zz];
            int lambdaBits = ByteConverter2.shiftLeft9(0);
            boolean negative = levels[i + zz] < 0;
            // The sign is kept in negative, and the trellis works on the magnitude plus the
            // position's weight.
            int coeff = (negative ? -levels[i + zz] : levels[i + zz]) + quant.getWeights()[zz];
            int level = mulShift17(coeff, (int) iq, lambdaBits);
            if (level > 2047) {
                level = 2047;
            }

            // After the swap, nextNodes holds the previous position's results, and curNodes is
            // overwritten for this position.
            TrellisNode[] tmpNodes = curNodes;
            curNodes = nextNodes;
            nextNodes = tmpNodes;

            // Two candidates are tried per position: the base level and the base level plus one.
            for (int i12 = 0; i12 <= 1; ++i12) {
                EncoderSnapshot snap = snapshots[i9][i12 + 0].copy();
                int cand = level + i12;
                int min = Math.min(cand, 2);
                int nextCtx = CodecTables.bandIndex[i9 + 1] & 255;
                long bestNode = 36028797018963967L;
                int bestIdx = 0;
                curNodes[i12].cost = 36028797018963967L;
                if (cand <= 2047 && cand >= 0) {
                    long rate = weightedCost(bias, i9 < 15 ? ByteConverter2.lookupByte(false, costTable[nextCtx][min][0]) : 0L, 0L);
                    // Distortion is measured against coding zero, so a good level gives a negative
                    // value. For example, coeff 50, step 20 and level 2 leave err 10, giving
                    // 100-2500=-2400 before weighting.
                    int err = coeff - cand * q;
                    long distort = weightedCost(bias, 0L, (CodecTables.distortionWeights[zz] & 255) * (err * err - coeff * coeff));

                    // Each candidate links to whichever previous node gives the lower total, and
                    // that choice is kept in snap.mode.
                    for (int i17 = 0; i17 <= 1; ++i17) {
                        long r = levelCost(nextNodes[i17].levelCosts, cand);
                        long total = distort + nextNodes[i17].cost + weightedCost(bias, r, 0L);
                        if (total < bestNode) {
                            bestNode = total;
                            bestIdx = i17;
                        }
                    }

                    snap.level = (short) cand;
                    snap.mode = (byte) bestIdx;
                    snap.skipFlag = negative;
                    curNodes[i12].cost = bestNode;
                    // Only a non-zero level can end the block. Its total plus the end rate is
                    // compared with the best end found so far.
                    if (cand != 0) {
                        long candCost = bestNode + rate;
                        if (candCost < bestCost) {
                            bestCost = candCost;
                            best = i9;
                            best_ = i12;
                            best2 = bestIdx;
                        }
                    }
                }
            }
        }

        // Both arrays are cleared from firstCoeff on, so positions past the chosen end read as
        // zero.
        ArrayHelper.fill(levels, (short) 0, false, i + firstCoeff);
        ArrayHelper.fill(outLevels, (short) 0, false, outPos + firstCoeff);
        if (best == -1) {
            return 0;
        } else {
            int nonZero = 0;
            int i10 = best_;
            int i11 = best;
            // The end node takes the predecessor index found for it before the backward walk
            // starts.
            snapshots[i11][i10 + 0].mode = (byte) best2;

            // Walk the best path backwards and write the chosen levels.
            for (; i11 >= firstCoeff; --i11) {
                // snap.mode gives the candidate index at the previous position, so i10 follows the
                // chosen path backwards.
                EncoderSnapshot snap = snapshots[i11][i10 + 0].copy();
                zz = CodecTables.zigzag[i11] & 255;
                outLevels[outPos + i11] = (short) (snap.skipFlag ? -snap.level : snap.level);
                nonZero |= snap.level;
                // outLevels stores signed levels by zigzag position, while levels gets the
                // dequantized value back at its natural position.
                levels[i + zz] = (short) (outLevels[outPos + i11] * quant.getQuantSteps()[zz]);
                i10 = snap.mode;
            }

            // Returns 1 if any chosen level on the path was non-zero.
            return NumberConverter2.toInt(nonZero != 0!= false);
        }
    }
}
