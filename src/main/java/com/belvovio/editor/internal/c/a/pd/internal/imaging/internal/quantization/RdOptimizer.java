package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.quantization;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.distortion.DistortionUtils;
import com.belvovio.editor.internal.c.a.i.internal.arrays2.ArrayFiller;
import com.belvovio.editor.internal.c.a.i.imageoptions.RdOptimizerSettings;

/**
 * Picks one quantizer per row (component) by dynamic programming: costs[i][b] is the lowest total
 * distortion of rows 0..i that spend exactly b, and choices[i][b] is the quantizer code that
 * reached it.
 */
public class RdOptimizer
{
    /**
     * Marks a spent budget that no combination reaches; such cells are skipped, so nothing is ever
     * added to this value.
     */
    private static final int INFINITY = Integer.MAX_VALUE;
    private final int componentCount;
    private final int budget;
    private final RdOptimizerSettings params;

    private final int[][] costs;
    private final int[][] choices;

    public RdOptimizer(int componentCount, int budget, RdOptimizerSettings params)
    {
        this.componentCount = componentCount;
        this.budget = budget;
        costs = new int[componentCount][];
        for (int idx = 0; idx < componentCount; idx++)
        {
            // budget + 1 columns, so every spent amount from 0 to budget inclusive has a cell.
            costs[idx] = new int[budget + 1];
        }
        ArrayFiller.fill(costs, INFINITY);
        choices = new int[componentCount][];
        for (int idx = 0; idx < componentCount; idx++)
        {
            choices[idx] = new int[budget + 1];
        }

        this.params = params;
    }

    public int optimize(BlockDistortionMatrix rates, DoubleBlockMatrix dists, int[][] ranges)
    {
        int[][] r = rates.getValues();
        int[][] d = dists.discretize();

        initFirstRow(r, d, ranges);
        int size = budget;
        int samplesCount = d.length;
        int lj = params.getMaxQ();
        int[] codes = new int[lj];
        for (int idx = 0; idx < codes.length; idx++)
        {
            codes[idx] = DistortionUtils.toCode(idx, lj);
        }

        // Dynamic programming: lowest total distortion for each spent budget, row by row
        for (int i = 1; i < samplesCount; i++)
        {
            int lo = DistortionUtils.toIndex(ranges[0][i]);
            int hi = DistortionUtils.toIndex(ranges[1][i]);
            for (int bud = 0; bud <= size; bud++)
            {
                // Unreachable cells are skipped, which also keeps INFINITY out of the addition
                // below.
                if (costs[i - 1][bud] == INFINITY)
                {
                    continue;
                }

                for (int idx = lo; idx <= hi; idx++)
                {
                    int budgetValue = bud + r[i][idx];
                    if (budgetValue <= size)
                    {
                        int distortion = d[i][idx] + costs[i - 1][bud];
                        // Strict comparison, so on equal distortion the lowest quantizer index in
                        // the range keeps the cell.
                        if (distortion < costs[i][budgetValue])
                        {
                            costs[i][budgetValue] = distortion;
                            choices[i][budgetValue] = codes[idx];
                        }
                    }
                }
            }
        }

        return findBestBudget(rates, size);
    }

    /**
     * Walks the rows from last to first, subtracting each row's rate from the remaining budget. A
     * cell with no recorded choice falls back to the minimum quantizer.
     */
    public int[] traceback(int bestBudget, BlockDistortionMatrix rates)
    {
        if (bestBudget < 0)
        {
            return null;
        }

        int[] res = new int[componentCount];
        int budget = bestBudget;
        for (int i = componentCount - 1; i >= 0; i--)
        {
            if (budget >= 0 && budget <= this.budget)
            {
                res[i] = choices[i][budget] > 0 ? choices[i][budget] : params.getMinQ();
            }

            budget -= rates.getValues()[i][DistortionUtils.toIndex(res[i])];
        }

        return res;
    }

    private void initFirstRow(int[][] r, int[][] d, int[][] ranges)
    {
        int lj = params.getMaxQ();
        for (int idx = DistortionUtils.toIndex(ranges[0][0]); idx <= DistortionUtils.toIndex(ranges[1][0]); idx++)
        {
            if (r[0][idx] <= budget)
            {
                if (d[0][idx] < costs[0][r[0][idx]])
                {
                    costs[0][r[0][idx]] = d[0][idx];
                    choices[0][r[0][idx]] = DistortionUtils.toCode(idx, lj);
                }
            }
        }
    }

    /**
     * Scans the last row from the largest budget down. It takes the first budget whose traced-back
     * table really totals no more than the bit budget. Budget 0 is never returned.
     */
    private int findBestBudget(BlockDistortionMatrix rates, int size)
    {
        int n = choices.length - 1;
        int budget = size;
        for (; budget > 0; budget--)
        {
            if (choices[n][budget] <= 0)
            {
                continue;
            }

            int[] quants = traceback(budget, rates);
            if (quants == null)
            {
                continue;
            }

            int totalBits = DistortionUtils.toTotal(rates.lookup(quants));
            if (totalBits <= this.budget)
            {
                break;
            }
        }

        // No positive budget worked, so there is no table to return.
        if (budget <= 0)
        {
            throw new MarkupRule("Optimization fault - nothing was optimized");
        }

        return budget;
    }
}
