/*
 * Picks one quantization level per block so that total discretized distortion is least while the
 * summed rate stays within maxCost, using dynamic programming over tables indexed by block and
 * accumulated rate. solve seeds row 0 in initFirstRow, extends each reachable cell row by row, and
 * then findBestCost scans rates downward, using backtrack to rebuild a level assignment and check
 * it. The cost table is filled with UNSET_COST only in the constructor, so a second solve on the
 * same instance starts from the first solve's cells.
 */
package com.belvovio.editor.internal.rdoptimizer;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.DataMissmatchError;
import com.belvovio.editor.internal.c.a.i.imageoptions.RdOptimizerSettings;
import com.belvovio.editor.internal.c.a.i.internal.arrays2.ArrayFiller;
import com.belvovio.editor.internal.c.a.i.internal.arrays2.ArrayMath;

public class TrellisSolver {
    /**
     * Marks a block-and-rate cell that no choice of levels has reached.
     */
    private static final int UNSET_COST = Integer.MAX_VALUE;

    private final int blockCount;
    private final int maxCost;

    private final RdOptimizerSettings settings;

    /**
     * cost[i][r] is the least distortion for blocks 0 to i whose rates sum exactly to r;
     * choice[i][r] is the 1-based level chosen for block i at that cell, or 0 when none.
     */
    private final int[][] cost;
    private final int[][] choice;

    public TrellisSolver(int blocksPerSector, int maxBitRate, RdOptimizerSettings rdSettings) {
        blockCount = blocksPerSector;
        maxCost = maxBitRate;

        cost = new int[blocksPerSector][];
        for (int i = 0; i < blocksPerSector; i++)
            cost[i] = new int[maxBitRate + 1];
        ArrayFiller.fill(cost, UNSET_COST);

        choice = new int[blocksPerSector][];
        for (int i = 0; i < blocksPerSector; i++)
            choice[i] = new int[maxBitRate + 1];
        settings = rdSettings;
    }

    public int solve(RateMatrix rateMatrix, DistortionMatrix distMatrix, int[][] qBounds) {
        int[][] rates = rateMatrix.getValues();
        int[][] distortions = distMatrix.discretize();

        initFirstRow(rates, distortions, qBounds);

        int cntBlocks = maxCost;

        int pixels = distortions.length;
        int maxQ = settings.getMaxQ();

        int[] q_vals = new int[maxQ];
        // Maps a column index k to the level that is stored in choice.
        for (int i = 0; i < maxQ; i++)
            q_vals[i] = ArrayMath.incrementClamped(i, maxQ);

        for (int i = 1; i < pixels; i++) {
            int qMin = ArrayMath.decrementClamped(qBounds[0][i]);
            int qMax = ArrayMath.decrementClamped(qBounds[1][i]);

            for (int j = 0; j <= cntBlocks; j++) {
                if (cost[i - 1][j] == UNSET_COST)
                    continue;

                for (int k = qMin; k <= qMax; k++) {
                    // A reachable rate j extended by this level's rate gives the new column, e.g.
                    // j 10 plus rate 3 lands on 13, which is skipped when maxCost is 12.
                    int nextCost = j + rates[i][k];
                    if (nextCost > cntBlocks)
                        continue;

                    int c = distortions[i][k] + cost[i - 1][j];
                    // The strict comparison keeps the lower level on ties.
                    if (c < cost[i][nextCost]) {
                        cost[i][nextCost] = c;
                        choice[i][nextCost] = q_vals[k];
                    }
                }
            }
        }

        return findBestCost(rateMatrix, maxCost);
    }

    public int[] backtrack(int minCost, RateMatrix rateMatrix) {
        if (minCost < 0)
            return null;

        int[] quantization = new int[blockCount];
        int cost = minCost;

        for (int i = blockCount - 1; i >= 0; i--) {
            // Walks back from the last block, subtracting each chosen level's rate. For example,
            // choice[1][7] = 3 with rate 4 leads to choice[0][3]. Cells with no choice fall back
            // to the settings' minimum level, and a rate outside the table leaves the level at 0.
            if (cost >= 0 && cost <= maxCost)
                quantization[i] = choice[i][cost] > 0 ? choice[i][cost] : settings.getMinQ();
            cost -= rateMatrix.getValues()[i][ArrayMath.decrementClamped(quantization[i])];
        }

        return quantization;
    }

    private void initFirstRow(int[][] rates, int[][] distortions, int[][] qBounds) {
        for (int j = ArrayMath.decrementClamped(qBounds[0][0]); j <= ArrayMath.decrementClamped(qBounds[1][0]); j++) {

            // A rate above maxCost has no column in the table.
            if (rates[0][j] > maxCost)
                continue;

            if (distortions[0][j] < cost[0][rates[0][j]]) {
                cost[0][rates[0][j]] = distortions[0][j];
                choice[0][rates[0][j]] = ArrayMath.incrementClamped(j, settings.getMaxQ());
            }
        }
    }

    private int findBestCost(RateMatrix rateMatrix, int minCost) {
        int blocks = choice.length - 1;
        int cost = minCost;

        // Goes from maxCost down and stops at the highest total rate whose last-row cell holds a
        // choice and whose rebuilt levels sum to no more than maxCost. A total rate of 0 is never
        // accepted, so reaching it throws.
        for (; cost > 0; cost--) {
            if (choice[blocks][cost] > 0) {
                int[] q_levels = backtrack(cost, rateMatrix);
                if (q_levels == null)
                    continue;
                if (ArrayMath.sum(rateMatrix.getValuesFor(q_levels)) <= maxCost)
                    break;
            }
        }

        if (cost <= 0)
            throw new DataMissmatchError("Optimization fault - nothing was optimized");
        return cost;
    }
}
