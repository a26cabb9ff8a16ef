/*
 * Scores each macroblock by trying prediction candidates through the shared mode statistics, turns
 * the best scores into an 8-bit alpha, and then clusters all alphas into at most four segments.
 * Instance methods work on the macroblock the MbCursor currently points at and write modes,
 * segment and alpha into its MacroblockInfo entry. analyzeMacroblock adds to histogram and sum
 * arrays supplied by the caller. analyzeSegments runs a SegmentAnalyzer over all rows, takes the
 * averages from its sums and passes its histogram to assignSegments, which maps macroblocks to
 * clusters, optionally smooths the map and ends in setSegmentFilter.
 */
package com.belvovio.editor.internal.c.a.i.internal.webp;

import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.utils.ArrayUtils;
import com.belvovio.editor.internal.codec.vp8.SegmentHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoder.MacroblockInfo;
import com.belvovio.editor.internal.bundled.thirdparty.imaging.internal.vp8data.Vp8Tables;
import com.belvovio.editor.internal.bundled.thirdparty.imaging.internal.webpconfig.EncoderConfig;

// Analyzes macroblocks and groups them into segments.
public class MacroblockCoder {
    /**
     * Cursor over the current macroblock; every instance method reads buffers and offsets and
     * stores its results through it.
     */
    private final MbCursor encoder;

    MacroblockCoder(MbCursor encoder) {
        this.encoder = encoder;

    }

    /**
     * The left neighbour is passed only when the macroblock is not in column 0, and the top
     * samples only when it is not in row 0; null marks a missing edge for makeLumaPredictions.
     */
    static void encodeLumaResiduals(MbCursor encoder) {
        byte[] leftMb = (encoder.getMbX() != 0) ? encoder.getLeftSamples() : null;
        byte[] top = (encoder.getMbY() != 0) ? encoder.getYTopSamples() : null;
        encoder.getEncoder().getModeStats().makeLumaPredictions(encoder.getYuvBuffer(), encoder.getYuvPredOffset(), leftMb, encoder.getYLeftOffset(), top, encoder.getYTopOffset());
    }

    static void encodeChromaResiduals(MbCursor encoder) {
        // Fills the prediction area for the current 4x4 sub-block from the I4 top samples;
        // searchBestMode calls it once per sub-block before scoring that sub-block's modes.
        encoder.getEncoder().getModeStats().makeI4Predictions( encoder.getYuvBuffer(), encoder.getYuvPredOffset(), encoder.getI4Top(), encoder.getI4TopOffset());
    }

    /**
     * Uses the same edge rule as encodeLumaResiduals, so the macroblock at column 0, row 0 gets
     * predictions with neither edge.
     */
    static void encodeChromaPredictions(MbCursor encoder) {
        byte[] leftMb = (encoder.getMbX() != 0) ? encoder.getLeftSamples() : null;
        byte[] top = (encoder.getMbY() != 0) ? encoder.getUvTopSamples() : null;
        encoder.getEncoder().getModeStats().makeChromaPredictions( encoder.getYuvBuffer(), encoder.getYuvPredOffset(), leftMb, encoder.getUvLeftOffset(), top, encoder.getUvTopOffset());
    }

    // Scores the current macroblock, stores its alpha and adds it to the histogram and sums.
    void analyzeMacroblock(int[] alphas, int[] alphaTotal, int[] uvAlphaTotal) {
        // Resets the per-macroblock state first (luma mode 0, skip off, segment 0), so values left
        // from an earlier pass do not carry into the scoring below.
        encoder.setLumaMode((byte) 0);
        encoder.setSkip(false);
        setUvMode((byte) 0);
        // The chooseUvMode score is the starting alpha; with method 5 or higher, searchBestMode
        // replaces it with the merged 4x4 score when that score is larger.
        int bestAlpha = chooseUvMode();
        if (encoder.getEncoder().getMethod() >= 5) {
            bestAlpha = searchBestMode(bestAlpha);
        }
        int bestUvAlpha = chooseLumaMode();
        // Weights the first score three to one against the second, rounds, and inverts through
        // clampQuant. Example: bestAlpha 100 and bestUvAlpha 60 give (300 + 60 + 2) >> 2 = 90,
        // which is stored as 255 - 90 = 165.
        int alpha = clampQuant((3 * bestAlpha + bestUvAlpha + 2) >> 2);
        // alpha lies in 0..255, so alphas needs at least 256 entries.
        alphas[alpha]++;
        ((MacroblockInfo) encoder.getEncoder().getMbInfos().get(encoder.getMbIndex())).setAlpha((byte) alpha);
        // These single-element arrays are running totals kept across all macroblocks of the
        // analysis.
        alphaTotal[0] += alpha;
        uvAlphaTotal[0] += bestUvAlpha;
    }

    /**
     * Keeps the larger maxValue and the larger lastNonZero in 'to', so repeated calls leave in
     * 'to' the maxima over every bounds merged into it.
     */
    static void mergeBounds(ScoreBounds from, ScoreBounds to) {
        if (from.getMaxValue() > to.getMaxValue()) to.setMaxValue(from.getMaxValue());
        if (from.getLastNonZero() > to.getLastNonZero()) to.setLastNonZero(from.getLastNonZero());
    }

    // Replaces isolated segment ids by the majority of their neighbours.
    private static void smoothSegmentMap(Vp8Encoder encZ) {
        int smallSpot = 5;
        int numSegments = 4;

        int nbMb = encZ.getMbCols() * encZ.getMbRows();
        byte[] tmpSegments = new byte[nbMb];
        IArrayLike mbs = encZ.getMbInfos();

        // Only interior macroblocks are visited, so the outer ring keeps its segments, and a map
        // with fewer than three rows or columns is left unchanged.
        for (int y = 1; y < encZ.getMbRows() - 1; ++y) {
            for (int x = 1; x < encZ.getMbCols() - 1; ++x) {
                // clear histogram
                int[] hist = new int[numSegments];

                int mb_idx = x + y * encZ.getMbCols();
                int idx = ((MacroblockInfo) mbs.getItem(mb_idx)).getSegment() & 0xff;

                // Counts the segments of all eight neighbours; segment ids must be 0..3, or the
                // histogram index goes out of range.
                hist[((MacroblockInfo) mbs.getItem(mb_idx - encZ.getMbCols() - 1)).getSegment() & 0xff] += 1;
                hist[((MacroblockInfo) mbs.getItem(mb_idx - encZ.getMbCols())).getSegment() & 0xff] += 1;
                hist[((MacroblockInfo) mbs.getItem(mb_idx - encZ.getMbCols() + 1)).getSegment() & 0xff] += 1;

                hist[((MacroblockInfo) mbs.getItem(mb_idx - 1)).getSegment() & 0xff] += 1;
                hist[((MacroblockInfo) mbs.getItem(mb_idx + 1)).getSegment() & 0xff] += 1;

                hist[((MacroblockInfo) mbs.getItem(mb_idx + encZ.getMbCols() - 1)).getSegment() & 0xff] += 1;
                hist[((MacroblockInfo) mbs.getItem(mb_idx + encZ.getMbCols())).getSegment() & 0xff] += 1;
                hist[((MacroblockInfo) mbs.getItem(mb_idx + encZ.getMbCols() + 1)).getSegment() & 0xff] += 1;

                // A segment replaces the macroblock's own id only when at least 5 of the 8
                // neighbours share it. Two segments cannot both reach 5, so this is a strict
                // majority; otherwise the macroblock keeps its segment.
                for (int k = 0; k < numSegments; ++k) {
                    if (hist[k] >= smallSpot) {
                        idx = k;
                        break;
                    }
                }

                // Results go to a scratch map first, so later decisions still read the unsmoothed
                // neighbours.
                tmpSegments[x + y * encZ.getMbCols()] = (byte) idx;
            }
        }

        for (int y = 1; y < encZ.getMbRows() - 1; ++y) {
            for (int x = 1; x < encZ.getMbCols() - 1; ++x) {
                ((MacroblockInfo) mbs.getItem(x + y * encZ.getMbCols())).setSegment( tmpSegments[x + y * encZ.getMbCols()]);
            }
        }
    }

    // Collects the macroblock alphas and assigns the segments when segmentation is needed.
    static void analyzeSegments(EncoderConfig encoderArgs, SegmentHeader pic, Vp8Encoder encZ) {
        // True when JPEG size emulation is on, when pic.getWidth() exceeds 1, or when method is 0;
        // otherwise no segments are assigned here.
        boolean useSngeNentAnalysis = (encoderArgs.isEmulateJpegSize() || pic.getWidth() > 1 ||
            encZ.getMethod() == 0);


        if (useSngeNentAnalysis) {
            int mbRows = encZ.getMbRows();
            int mbCols = encZ.getMbCols();
            int numMbs = mbCols * mbRows;
            SegmentAnalyzer segmentAnalyzer = new SegmentAnalyzer(encZ, 0, mbRows);

            segmentAnalyzer.analyze();

            // These are integer averages over all macroblocks, so the map must hold at least one
            // macroblock.
            encZ.setAlphaQuality(segmentAnalyzer.getAlphaSum() / numMbs);
            encZ.setContrast(segmentAnalyzer.getUvAlphaSum() / numMbs);

            int[] counts = segmentAnalyzer.getAlphaHistogram();

            assignSegments(counts, encoderArgs, pic, encZ);
        }
    }

    // Stores the value as the segment of the current macroblock.
    private void setUvMode(byte chroma) {
        ((MacroblockInfo) encoder.getEncoder().getMbInfos().get(encoder.getMbIndex())).setSegment(chroma);
    }

    // Re-calculates the best 4x4 mode of every sub-block and keeps the modes
    // when their merged score beats lastScore.
    int searchBestMode(int lastScore) {
        // Only the first two 4x4 candidates are tried for each sub-block.
        int numModes = 2;
        byte[] bestModesLocal = new byte[16];
        ScoreBounds bestSse = new ScoreBounds();

        int saveIdx = 0;
        // startI4 and nextI4 step through the sub-blocks of the current macroblock; the loop ends
        // when nextI4 returns false.
        encoder.startI4();
        do {
            // Reset the best score (not touching subblock scores / modes)
            int score = -1;

            ScoreBounds[] tmpScores = new ScoreBounds[2];
            {
                // Input position of the current sub-block: the macroblock's input offset plus its
                // SCAN_OFFSETS entry.
                int yPtr = encoder.getYuvInOffset() + 0 +
                    Vp8Tables.SCAN_OFFSETS[encoder.getI4Index()];

                encodeChromaResiduals(encoder);

                // For each possible 4x4 mode
                for (int m = 0; m < numModes; ++m) {
                    tmpScores[saveIdx] = new ScoreBounds();
                    encoder.getEncoder().getModeStats().collectHistogram(
                            encoder.getYuvBuffer(),
                            yPtr,
                            encoder.getYuvBuffer(),
                            encoder.getYuvPredOffset() + Vp8Tables.I4_MODE_OFFSETS[m],
                            (int) 0,
                            (int) 1,
                            tmpScores[saveIdx]);

                    int curScore = tmpScores[saveIdx].getScore();
                    // On each improvement the mode is recorded and saveIdx flips, so the best
                    // bounds sit in tmpScores[1 - saveIdx] and the next candidate writes to the
                    // other slot. Example: mode 0 scores 10 and beats -1, so saveIdx becomes 1;
                    // mode 1 scores 5 in slot 1 and loses, which leaves the best in slot 0.
                    if (curScore > score) {
                        score = curScore;
                        bestModesLocal[(encoder.getI4Index())] = (byte) m;

                        saveIdx = (1 - saveIdx);
                    }
                }
            }

            // Folds the winning sub-block bounds into bestSse, so the final score is taken from
            // the maxima over all sub-blocks.
            mergeBounds(tmpScores[1 - saveIdx], bestSse);
        } while (encoder.nextI4(0));

        int score = bestSse.getScore();
        // final choice

        if (score > lastScore) {
            // Modes are stored only when the merged score is strictly larger than the incoming
            // one; the larger of the two is returned either way.
            encoder.setI4Modes(bestModesLocal);
            lastScore = score;
        }
        return lastScore;
    }

    // Clusters the alpha histogram into segments and maps every macroblock to one.
    private static void assignSegments(int[] alphas, EncoderConfig encoderArgs, SegmentHeader pic, Vp8Encoder encZ) {

        // At most four segments, or fewer when pic.getWidth() is smaller.
        int useSegments = Math.min(pic.getWidth(), 4);

        int[] centers = new int[4];

        int mid = 0;
        int numAdjustIters = 6;
        int[] alphaMapLocal = new int[256];
        {
            int[] sum = new int[4];
            int[] weighted = new int[4];

            int n;
            Trace.assertTrue(useSegments >= 1, "nb less than 1");
            Trace.assertTrue(useSegments <= 4, "nb more than the number of segments");

            // minA and maxA are the lowest and highest alpha bins with a nonzero count, and only
            // that span is clustered.
            for (n = 0; n <= 255; ++n) {
                if (alphas[n] != 0) break;
            }
            int minA = n;
            for (n = 255; n > minA; --n) {
                if (alphas[n] != 0) break;
            }
            int maxA = n;

            int range = maxA - minA;
            {
                int nb = 1;

                // Spread initial centers evenly
                for (n = 0; n < useSegments; ++n, nb += 2) {
                    Trace.assertTrue(nb < 2 * useSegments, "n < 2 * nb");
                    // Centers start at the midpoints of useSegments equal slices of the range.
                    // Example: minA 40 and maxA 200 with four segments give range 160 and centers
                    // 60, 100, 140 and 180.
                    centers[n] = minA + (nb * range / (2 * useSegments));
                }
            }
            // A k-means style refinement that runs at most six times and stops early once the
            // centers have moved less than 5 in total.
            for (int iterations = 0; iterations < numAdjustIters; ++iterations) {
                for (n = 0; n < useSegments; ++n) {
                    sum[n] = 0;
                    weighted[n] = 0;
                }

                int k = 0;
                // Assign nearest center for each 'alpha'
                for (n = minA; n <= maxA; ++n) {
                    if (alphas[n] != 0) {
                        // Bins are visited in ascending order and k only moves forward, which
                        // relies on the centers staying sorted; on a tie in distance, the lower
                        // center keeps the bin.
                        while ((k + 1 < useSegments) && (MathUtils.abs(n - centers[k + 1]) < MathUtils.abs(n - centers[k]))) {
                            ++k;
                        }

                        // Only bins with a nonzero count get a mapping here; other entries keep
                        // their earlier value, initially 0.
                        alphaMapLocal[n] = k;
                        weighted[k] += n * alphas[n];
                        sum[k] += alphas[n];
                    }
                }
                int dist = 0;
                mid = 0;
                int weight = 0;
                for (n = 0; n < useSegments; ++n) {
                    // update centers
                    if (sum[n] != 0) {
                        // The new center is the rounded, count-weighted mean of the cluster's
                        // bins. Example: bins 60 (count 3) and 64 (count 1) give weighted 244 and
                        // sum 4, so (244 + 2) / 4 = 61. A cluster with no bins keeps its old
                        // center.
                        int newCenter = ((weighted[n] + (sum[n] / 2)) / sum[n]);
                        dist += MathUtils.abs(centers[n] - newCenter);// update distortion
                        centers[n] = newCenter;
                        mid += centers[n] * sum[n];

                        weight += sum[n];
                    }
                }
                if (weight != 0) {
                    // mid is the rounded mean of the centers weighted by their counts; it is
                    // recomputed on every iteration, so the last iteration's value is used.
                    mid = (mid + (weight / 2)) / weight;
                }
                if (dist < 5) {
                    break;
                }
            }
        }

        // Map each macroblock to a segment
        for (int i = 0; i < encZ.getMbCols() * encZ.getMbRows(); ++i) {
            MacroblockInfo mb = (MacroblockInfo) encZ.getMbInfos().get(i);
            // Each macroblock takes the cluster of its alpha bin, and its alpha is replaced by
            // that cluster's center.
            int a = mb.getAlpha() & 0xff;
            mb.setSegment((byte) alphaMapLocal[a]);
            mb.setAlpha( (byte) (centers[alphaMapLocal[a]]));
        }

        // Smoothing applies only with more than one segment and bit 0 of the preprocessing flags
        // set.
        if ((useSegments > 1) && (encoderArgs.getPreprocessing() & 1) != 0) {// Smooth the segment map by replacing isolated block by the majority of its neighbours.
            smoothSegmentMap(encZ);
        }

        setSegmentFilter(centers, mid, pic, encZ);
    }

    private static int clampQuant(int value) {
        // Inverts the score, so larger scores give smaller alphas, then clamps to 0..255: 300
        // gives 0 and -10 gives 255.
        return ArrayUtils.clampToInt(255 - value, 0, 255);
    }

    /**
     * Builds predictions with encodeChromaPredictions, scores the first two I16_MODE_OFFSETS
     * candidates with bounds 0 and 16, and stores the higher-scoring index as the luma mode; a tie
     * keeps the lower mode.
     */
    private int chooseUvMode() {
        int numModes = 2;
        int bestSse = -1;
        int bestMode = 0;

        encodeChromaPredictions(encoder);
        // For each possible mode
        for (int m = 0; m < numModes; ++m) {
            ScoreBounds scores = new ScoreBounds();

            int curSse;
            encoder.getEncoder().getModeStats().collectHistogram(
                    encoder.getYuvBuffer(),
                    encoder.getYuvInOffset() + 0,
                    encoder.getYuvBuffer(),
                    encoder.getYuvPredOffset() + Vp8Tables.I16_MODE_OFFSETS[m],
                    (int) 0,
                    (int) 16,
                    scores);
            curSse = scores.getScore();

            if (curSse > bestSse) {
                bestSse = curSse;
                bestMode = m;
            }
        }
        encoder.setLumaMode( (byte) bestMode);

        return bestSse;
    }

    /**
     * Builds predictions with encodeLumaResiduals, scores the first two UV_MODE_OFFSETS candidates
     * from input offset 16 with bounds 16 and 24, and stores the winner as the chroma mode; its
     * score becomes bestUvAlpha in analyzeMacroblock.
     */
    private int chooseLumaMode() {
        int numModes = 2;
        int bestSse = -1;
        int bestMode = 0;
        encodeLumaResiduals(encoder);
        // For each possible mode
        for (int m = 0; m < numModes; ++m) {
            ScoreBounds scores = new ScoreBounds();

            int curSse;
            encoder.getEncoder().getModeStats().collectHistogram(
                    encoder.getYuvBuffer(),
                    encoder.getYuvInOffset() + 16,
                    encoder.getYuvBuffer(),
                    encoder.getYuvPredOffset() + Vp8Tables.UV_MODE_OFFSETS[m],
                    (int) (16),
                    (int) (24),
                    scores);
            curSse = scores.getScore();
            if (curSse > bestSse) {
                bestSse = curSse;
                bestMode = m;
            }
        }
        encoder.setChromaMode( bestMode);
        return bestSse;
    }

    // Derives each segment's parameters from the cluster centers.
    private static void setSegmentFilter(int[] centers, int mid, SegmentHeader pic, Vp8Encoder encoder) {
        // min and max span the centers of the segments in use; with one segment, both stay at
        // centers[0].
        int useSegments = pic.getWidth();
        // Segment minimum
        int min = centers[0];
        // Segment maximum
        int max = centers[0];

        if (useSegments > 1) {
            for (int n = 0; n < useSegments; ++n) {
                if (min > centers[n]) {
                    min = centers[n];
                }
                if (max < centers[n]) {
                    max = centers[n];
                }
            }
        }
        // Widens a zero span to 1 so the divisions below never divide by zero; a single segment
        // therefore always gets a span of 1.
        if (max == min) {
            max = min + 1;
        }
        Trace.assertTrue(mid <= max && mid >= min, "mid <= max && mid >= min");
        for (int n = 0; n < useSegments; ++n) {
            int c = centers[n];
            {
                int intenRange = max - min;
                // alpha measures the center's distance from mid scaled to the span, and beta its
                // distance from min; Java division truncates toward zero. Example: centers 61,
                // 100, 140 and 180 with mid 120 give span 119. Segment 0 gets alpha 255 * -59 /
                // 119 = -126 and beta 0, and segment 3 gets alpha 128, clamped to 127, and beta
                // 255.
                int level2 = 255 * (c - mid) / intenRange;
                encoder.getSegments()[n].setAlpha(ArrayUtils.clampToInt(level2, -127, 127));
                level2 = (255 * (c - min) / intenRange);
                encoder.getSegments()[n].setBeta(ArrayUtils.clampToInt(level2, 0, 255));
            }
        }
    }

}
