/*
 * Analyzes macroblocks to pick prediction modes, then groups them into at most four segments. For
 * each macroblock, encodeMacroblock resets its partition and segment and scores two whole-block
 * luma modes through the shared predictor. When the context method allows, it also scores
 * per-subblock modes, and it then scores two chroma modes. It folds these scores into a 0 to 255
 * level, counts it in a 256-bin histogram and stores it as the macroblock's alpha byte.
 * applySegmentQuantization runs a SegmentOptimizer over all rows, then kmeansSegments clusters the
 * histogram, rewrites each macroblock's segment and alpha, optionally smooths the segment grid and
 * fills per-segment bounds in the context's ErrorStats. Higher scores count as better throughout.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoder;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays3.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tables.CodecTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.EncodeOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predict.SegmentMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;

/**
 * Mode decision and segment analysis for macroblocks.
 */
public class MacroblockEncoder {
    /**
     * Per-macroblock state supplied by the SegmentOptimizer that creates this encoder; every
     * instance method reads the current position, buffers and partition through it.
     */
    private final MacroblockState context;

    MacroblockEncoder(MacroblockState state) {
        this.context = state;
    }

    /**
     * Builds the prediction candidates scored by {@link #chooseChromaMode()}.
     *
     * @param state macroblock state with input/output buffers
     */
    static void encodeLumaBlock(MacroblockState state) {
        // Above samples are passed only when getMbX() is not 0, and left samples only when
        // getMbY() is not 0; otherwise the predictor gets null for that edge.
        byte[] aboveSamples = (state.getMbX() != 0) ? state.getBorderBuffer() : null;
        byte[] leftColumn = (state.getMbY() != 0) ? state.getTopRow() : null;
        state.getContext().getPredictor().predictLuma(state.getWorkBuffer(), state.getCrWorkOffset(), aboveSamples, state.getBottomRowBase(), leftColumn, state.getTopRowPos());
    }

    /**
     * Builds the prediction candidates for the current subblock.
     *
     * @param state macroblock state
     */
    static void encodeChromaBlock(MacroblockState state) {
        // Called once per subblock inside chooseSubblockModes, before that subblock's modes are
        // evaluated, so the candidates follow the current getCoeffIndex() position.
        state.getContext().getPredictor().predictChroma(state.getWorkBuffer(), state.getCrWorkOffset(), state.getBitBuffer(), state.getBufferPos());
    }

    /**
     * Builds the prediction candidates scored by {@link #chooseLuma16Mode()}.
     *
     * @param state macroblock state
     */
    static void encodeLumaSplitBlock(MacroblockState state) {
        // Same edge rule as encodeLumaBlock, but the left samples come from the output row, and
        // getBorderWidth() takes the place of getBottomRowBase().
        byte[] aboveSamples = (state.getMbX() != 0) ? state.getBorderBuffer() : null;
        byte[] leftColumn = (state.getMbY() != 0) ? state.getOutputRow() : null;
        state.getContext().getPredictor().predictLumaSplit(state.getWorkBuffer(), state.getCrWorkOffset(), aboveSamples, state.getBorderWidth(), leftColumn, state.getOutputPos());
    }

    /**
     * Analyzes one macroblock: selects its modes and updates the statistics.
     *
     * @param histogram  level histogram to update
     * @param bitAccum   running sum of macroblock levels (one-element array)
     * @param costAccum  running sum of chroma mode scores (one-element array)
     */
    void encodeMacroblock(int[] histogram, int[] bitAccum, int[] costAccum) {
        // Resets the partition, its flag and the macroblock's segment to 0 before scoring, so
        // values from an earlier macroblock never carry into this decision.
        this.context.fillPartition((byte) 0);
        this.context.setPartitionFlag(false);
        setMacroblockMode((byte) 0);

        int lumaCost = chooseLuma16Mode();
        // The per-subblock search runs only when the context method is 5 or higher, and its total
        // replaces lumaCost only if it scores higher.
        if (this.context.getContext().getMethod() >= 5) {
            lumaCost = chooseSubblockModes(lumaCost);
        }
        int chromaCost = chooseChromaMode();
        // Weights luma three to one against chroma, with rounding, then takes 255 minus the
        // average, clamped to 0..255 so it is always a valid histogram index. Example: lumaCost
        // 100 and chromaCost 60 give (300 + 60 + 2) >> 2 = 90, which becomes level 165.
        int cost = invertAndClamp((lumaCost * 3 + chromaCost + 2) >> 2);
        histogram[cost]++;

        MacroblockInfo mb = (MacroblockInfo) this.context.getContext().getPixelBuffer().getMacroblock(this.context.getPartitionIndex());
        // kmeansSegments reads this level back with & 255 and later overwrites it with the cluster
        // centre.
        mb.setAlpha((byte) cost);
        bitAccum[0] += cost;
        costAccum[0] += chromaCost;
    }

    /**
     * Selects the best subblock modes and keeps them if they beat the 16×16 score.
     *
     * @param currentBest best score so far from the 16×16 evaluation
     * @return best total score (may update {@code currentBest})
     */
    int chooseSubblockModes(int currentBest) {
        // Holds one winning mode per subblock index; it is handed to readPartition only if the
        // subblock total wins.
        byte[] modeBuffer = new byte[16];
        int modeCount = 2;
        // Accumulates the largest bounds of each subblock's best candidate; its score becomes the
        // subblock total.
        ErrorStats totals = new ErrorStats();
        int statIndex = 0;

        // prepareTokens starts the subblock walk, and readBlockTokens(0) advances it at the end of
        // each pass, so the body runs once per subblock until that call returns false.
        this.context.prepareTokens();
        do {
            int bestCost = -1;
            ErrorStats[] candidates = new ErrorStats[2];
            int cropBase = this.context.getYOffset() + 0
                    + CodecTables.subblockCostOffsets[this.context.getCoeffIndex()];

            encodeChromaBlock(this.context);

            for (int m = 0; m < modeCount; m++) {
                candidates[statIndex] = new ErrorStats();
                this.context.getContext().getPredictor().evaluate(
                        this.context.getWorkBuffer(),
                        cropBase,
                        this.context.getWorkBuffer(),
                        this.context.getCrWorkOffset() + CodecTables.subblockModeOffsets[m],
                        0,
                        1,
                        candidates[statIndex]);

                int modeCost = candidates[statIndex].getScore();
                if (modeCost > bestCost) {
                    bestCost = modeCost;
                    modeBuffer[this.context.getCoeffIndex()] = (byte) m;
                    // Flipping statIndex leaves the winning stats in candidates[statIndex ^ 1] and
                    // sends the next mode into the other slot; a losing mode keeps the index, so
                    // its slot is reused. Example: mode 0 wins and statIndex becomes 1; if mode 1
                    // then loses, the best is still candidates[0].
                    statIndex ^= 1;
                }
            }
            // Only the best mode's bounds are merged into the running totals.
            takeMaxBounds(candidates[statIndex ^ 1], totals);
        } while (this.context.readBlockTokens(0));

        int submbCost = totals.getScore();
        // The comparison is strict, so on a tie the 16×16 mode stored by chooseLuma16Mode stays in
        // place.
        if (submbCost > currentBest) {
            this.context.readPartition(modeBuffer);
            currentBest = submbCost;
        }
        return currentBest;
    }

    /**
     * Copies peak-amplitude bounds from {@code src} into {@code dst} if larger.
     *
     * @param src candidate statistics to merge
     * @param dst accumulator to receive maximum bounds
     */
    static void takeMaxBounds(ErrorStats src, ErrorStats dst) {
        // Each bound is compared on its own, so dst can end up combining maxima taken from
        // different sources.
        if (src.getMaxHigh() > dst.getMaxHigh())
            dst.setMaxHigh(src.getMaxHigh());
        if (src.getMaxLow() > dst.getMaxLow())
            dst.setMaxLow(src.getMaxLow());
    }

    /**
     * Collects macroblock statistics and clusters the macroblocks into segments.
     *
     * @param encodeOptions  encoder options
     * @param segmentMap     segment map
     * @param decoderContext decoder context with segment state
     */
    static void applySegmentQuantization(EncodeOptions encodeOptions, SegmentMap segmentMap, DecoderContext decoderContext) {
        // Statistics are gathered only in simple mode, with more than one segment configured, or
        // when the context method is 0; otherwise segment state is left untouched.
        boolean relevantSegment = encodeOptions.isSimple()
                || segmentMap.getSegmentCount() > 1
                || decoderContext.getMethod() == 0;

        if (relevantSegment) {
            int totalMbs = decoderContext.getMbRows() * decoderContext.getMbCols();
            // A single optimizer covers every macroblock row, from 0 up to getMbRows().
            SegmentOptimizer estimator = new SegmentOptimizer(decoderContext, 0, decoderContext.getMbRows());
            estimator.runPasses();
            // Integer division truncates the averages, and it needs at least one macroblock, or it
            // divides by zero.
            decoderContext.setAverageCost(estimator.getTotalCost() / totalMbs);
            decoderContext.setAverageBits(estimator.getTotalBits() / totalMbs);
            kmeansSegments(estimator.getHistogram(), encodeOptions, segmentMap, decoderContext);
        }
    }

    /**
     * Runs K-means clustering to assign segment modes to macroblocks.
     *
     * @param histogram      level histogram from the statistics pass
     * @param encodeOptions  encoder options
     * @param segmentMap     segment map
     * @param decoderContext decoder context
     */
    private static void kmeansSegments(int[] histogram, EncodeOptions encodeOptions, SegmentMap segmentMap, DecoderContext decoderContext) {
        // Caps the count at four clusters, matching the four-entry tables here and the four
        // counters in smoothSegmentMap.
        int nSegs = Math.min(segmentMap.getSegmentCount(), 4);
        int[] maxColor = new int[4];
        int meanLevel = 0;
        int[] colorTable = new int[256];
        int[] countTable = new int[4];
        int[] sumTable = new int[4];

        Diagnostics.check(nSegs >= 1, "nb less than 1");
        Diagnostics.check(nSegs <= 4, "nb more than the number of segments");

        int minBin;
        // minBin and maxBin are the lowest and highest levels that occur, so the centres spread
        // only over levels actually used.
        for (minBin = 0; minBin <= 255 && histogram[minBin] == 0; ++minBin) {
        }
        int maxBin;
        for (maxBin = 255; maxBin > minBin && histogram[maxBin] == 0; --maxBin) {
        }
        int range = maxBin - minBin;
        int step = 1;
        // Initial centres sit at odd multiples of range / (2 * nSegs) above minBin. Example:
        // minBin 40, maxBin 200 and nSegs 4 give 60, 100, 140 and 180. step stops at 2 * nSegs -
        // 1, so the check always holds.
        for (int i = 0; i < nSegs; ++i, step += 2) {
            Diagnostics.check(step < 2 * nSegs, "n < 2 * nb");
            maxColor[i] = minBin + step * range / (2 * nSegs);
        }

        // Runs at most six rounds of assignment and update, and stops early once the centres move
        // less than 5 in total.
        for (int iteration = 0; iteration < 6; ++iteration) {
            for (int i = 0; i < nSegs; ++i) {
                countTable[i] = sumTable[i] = 0;
            }
            int seg = 0;
            // Bins are walked in ascending order and the segment index only moves forward, so each
            // used bin goes to its nearest centre while the centres stay ascending, as the initial
            // spacing makes them. Because the comparison is strict, a tie keeps the lower segment.
            for (int i = minBin; i <= maxBin; ++i) {
                if (histogram[i] != 0) {
                    while (seg + 1 < nSegs && ExtendedMath.abs(i - maxColor[seg + 1]) < ExtendedMath.abs(i - maxColor[seg]))
                        ++seg;
                    colorTable[i] = seg;
                    sumTable[seg] += i * histogram[i];
                    countTable[seg] += histogram[i];
                }
            }
            int totalDist = 0;
            meanLevel = 0;
            int numCounts = 0;
            for (seg = 0; seg < nSegs; ++seg) {
                if (countTable[seg] != 0) {
                    // The new centre is the rounded mean level of the segment's bins; for example,
                    // sum 1000 over count 7 gives (1000 + 3) / 7 = 143. A segment with no
                    // macroblocks keeps its old centre and adds nothing to totalDist.
                    int diff = (sumTable[seg] + countTable[seg] / 2) / countTable[seg];
                    totalDist += ExtendedMath.abs(maxColor[seg] - diff);
                    maxColor[seg] = diff;
                    meanLevel += diff * countTable[seg];
                    numCounts += countTable[seg];
                }
            }
            // meanLevel becomes the count-weighted, rounded mean of the centres; setSegmentLevels
            // checks that it lies between the smallest and largest centre.
            if (numCounts != 0)
                meanLevel = (meanLevel + numCounts / 2) / numCounts;
            if (totalDist < 5)
                break;
        }

        // Visits every macroblock by flat index. Its level indexes colorTable, which is filled for
        // each level present in the histogram, so the macroblock gets that segment and its level
        // becomes the segment's centre.
        for (int mby = 0; mby < decoderContext.getMbCols() * decoderContext.getMbRows(); ++mby) {
            MacroblockInfo mbi = (MacroblockInfo) decoderContext.getPixelBuffer().getMacroblock(mby);
            int i = mbi.getAlpha() & 255;
            mbi.setSegment((byte) colorTable[i]);
            mbi.setAlpha((byte) maxColor[colorTable[i]]);
        }
        // Smoothing runs only with more than one cluster and bit 0 of the option flags set.
        if (nSegs > 1 && (encodeOptions.getFlags() & 1) != 0)
            smoothSegmentMap(decoderContext);

        setSegmentLevels(maxColor, meanLevel, segmentMap, decoderContext);
    }

    /**
     * Higher scores give lower levels, and results outside 0..255 are clamped; for example, a
     * score of 300 gives 255 - 300 = -45, which becomes 0.
     */
    private static int invertAndClamp(int x) {
        return ArrayUtils.clamp(255 - x, 0, 255);
    }

    /**
     * Builds the candidates and scores two modes with bounds 0 and 16, then stores the winner
     * through fillPartition and returns its score. The comparison is strict, so a tie keeps the
     * lower mode.
     */
    private int chooseLuma16Mode() {
        int bestScore = -1;
        int bestMode = 0;
        int numModes = 2;
        encodeLumaSplitBlock(this.context);
        for (int mode = 0; mode < numModes; mode++) {
            ErrorStats stats = new ErrorStats();
            this.context.getContext().getPredictor().evaluate(
                    this.context.getWorkBuffer(),
                    this.context.getYOffset() + 0,
                    this.context.getWorkBuffer(),
                    this.context.getCrWorkOffset() + CodecTables.lumaModeOffsets[mode],
                    0, 16, stats);
            int score = stats.getScore();
            if (score > bestScore) {
                bestScore = score;
                bestMode = mode;
            }
        }
        this.context.fillPartition((byte) bestMode);
        return bestScore;
    }

    /**
     * Builds candidates through encodeLumaBlock and scores two modes starting 16 past
     * getYOffset(), with bounds 16 and 24. It stores the winner with setPartitionValue and returns
     * its score; a tie keeps the lower mode.
     */
    private int chooseChromaMode() {
        int bestScore = -1;
        int bestMode = 0;
        int numModes = 2;
        encodeLumaBlock(this.context);
        for (int mode = 0; mode < numModes; mode++) {
            ErrorStats stats = new ErrorStats();
            this.context.getContext().getPredictor().evaluate(
                    this.context.getWorkBuffer(),
                    this.context.getYOffset() + 16,
                    this.context.getWorkBuffer(),
                    this.context.getCrWorkOffset() + CodecTables.chromaModeOffsets[mode],
                    16, 24, stats);
            int score = stats.getScore();
            if (score > bestScore) {
                bestScore = score;
                bestMode = mode;
            }
        }
        this.context.setPartitionValue(bestMode);
        return bestScore;
    }

    /**
     * Writes the value as the segment of the current macroblock, found by getPartitionIndex().
     */
    private void setMacroblockMode(byte mode) {
        ((MacroblockInfo) this.context.getContext().getPixelBuffer()
                .getMacroblock(this.context.getPartitionIndex()))
                .setSegment(mode);
    }

    /**
     * Scales each cluster centre against the span between the smallest and largest centre: its
     * offset from the overall mean goes to setMaxLow, clamped to -127..127, and its offset from
     * the minimum goes to setMaxHigh, clamped to 0..255.
     */
    private static void setSegmentLevels(int[] segLevels, int overallMid, SegmentMap segmentMap, DecoderContext decoderContext) {
        int nSegments = segmentMap.getSegmentCount();
        int minLevel = segLevels[0];
        int maxLevel = segLevels[0];
        if (nSegments > 1) {
            for (int i = 0; i < nSegments; ++i) {
                if (minLevel > segLevels[i]) minLevel = segLevels[i];
                if (maxLevel < segLevels[i]) maxLevel = segLevels[i];
            }
        }
        // A single segment or equal centres would give a zero span; widening it to 1 keeps the
        // divisions below from dividing by zero.
        if (maxLevel == minLevel)
            maxLevel = minLevel + 1;
        Diagnostics.check(overallMid <= maxLevel && overallMid >= minLevel, "mid <= max && mid >= min");

        for (int i = 0; i < nSegments; ++i) {
            // Example: centres 60, 100, 140 and 180 with mid 120 give, for 180, 255 * 60 / 120 =
            // 127 and 255 * 120 / 120 = 255; for 60 they give -127 and 0. Integer division
            // truncates toward zero.
            int high = 255 * (segLevels[i] - overallMid) / (maxLevel - minLevel);
            int low = 255 * (segLevels[i] - minLevel) / (maxLevel - minLevel);
            decoderContext.getErrorStats()[i].setMaxLow(ArrayUtils.clamp(high, -127, 127));
            decoderContext.getErrorStats()[i].setMaxHigh(ArrayUtils.clamp(low, 0, 255));
        }
    }

    /**
     * A macroblock whose eight neighbours include at least five of one segment takes that segment;
     * otherwise it keeps its own. With eight votes, at most one segment can reach five. Border
     * rows and columns never change, and grids smaller than 3 in either direction are left as they
     * are.
     */
    private static void smoothSegmentMap(DecoderContext decoderContext) {
        int width = decoderContext.getMbCols();
        int height = decoderContext.getMbRows();
        int threshold = 5;  // neighbours needed for a macroblock to take over their segment
        // New segments are collected first and applied after the scan, so every decision sees only
        // the segments from before smoothing.
        byte[] newModes = new byte[width * height];

        PixelBuffer pixelBuffer = decoderContext.getPixelBuffer();
        for (int y = 1; y < height - 1; ++y) {
            for (int x = 1; x < width - 1; ++x) {
                // There are only four counters, so segment values must stay below 4.
                int[] cnt = new int[4];
                int i = x + width * y;
                int k = ((MacroblockInfo) pixelBuffer.getMacroblock(i)).getSegment() & 0xff;
                cnt[((MacroblockInfo) pixelBuffer.getMacroblock(i - width - 1)).getSegment() & 0xff]++;
                cnt[((MacroblockInfo) pixelBuffer.getMacroblock(i - width)).getSegment() & 0xff]++;
                cnt[((MacroblockInfo) pixelBuffer.getMacroblock(i - width + 1)).getSegment() & 0xff]++;
                cnt[((MacroblockInfo) pixelBuffer.getMacroblock(i - 1)).getSegment() & 0xff]++;
                cnt[((MacroblockInfo) pixelBuffer.getMacroblock(i + 1)).getSegment() & 0xff]++;
                cnt[((MacroblockInfo) pixelBuffer.getMacroblock(i + width - 1)).getSegment() & 0xff]++;
                cnt[((MacroblockInfo) pixelBuffer.getMacroblock(i + width)).getSegment() & 0xff]++;
                cnt[((MacroblockInfo) pixelBuffer.getMacroblock(i + width + 1)).getSegment() & 0xff]++;
                for (int segId = 0; segId < 4; ++segId) {
                    if (cnt[segId] >= threshold) {
                        k = segId;
                        break;
                    }
                }

                newModes[x + y * width] = (byte) k;
            }

        }

        for (int y = 1; y < height - 1; ++y) {
            for (int x = 1; x < width - 1; ++x) {
                ((MacroblockInfo) pixelBuffer.getMacroblock(x + width * y)).setSegment(newModes[x + y * width]);
            }
        }
    }
}
