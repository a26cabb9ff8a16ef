/*
 * Builds rate-distortion optimized quantization tables from sample statistics. Samples accumulate
 * in a lazily created ComponentStatistics. buildTablesFor records the sample and pixel totals and
 * calls buildTables. For each component, buildTables fills a rate matrix and a distortion matrix
 * over the allowed step range of every position, lets RdOptimizer choose one step per position,
 * and stores the chosen steps with their rates and distortions. The gathering, table, rates,
 * distortions and optimizer steps each rewrap runtime failures as ProcessingException with a
 * prefix naming the step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.quantization;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.specific.ProcessingException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntIntDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.i.imageoptions.RdOptimizerSettings;

import java.util.Iterator;

public class QuantizationTableBuilder
{
    private final RdOptimizerSettings settings;
    /**
     * Null until the first addSamples call; while it is null, buildTables and buildTablesFor
     * return null and isReady throws.
     */
    private ComponentStatistics statistics;

    public QuantizationTableBuilder(RdOptimizerSettings settings)
    {
        this.settings = settings;
    }

    public static QuantizationTableBuilder createDefault()
    {
        return new QuantizationTableBuilder(new RdOptimizerSettings());
    }

    public static QuantizationTableBuilder create(RdOptimizerSettings settings)
    {
        return new QuantizationTableBuilder(settings);
    }

    public void addSamples(int cidx, double[][] v)
    {
        if (statistics == null)
        {
            // Blocks hold 64 positions and the component count comes from the quality step
            // setting; the statistics are fixed at this first call, so later changes to the
            // settings do not resize them.
            statistics = new ComponentStatistics(64, settings.getQualityStep());
        }

        statistics.addSamples(cidx, v);
    }

    public void addSamples(int cidx, double[] v)
    {
        if (statistics == null)
        {
            statistics = new ComponentStatistics(64, settings.getQualityStep());
        }

        statistics.addSamples(cidx, v);
    }

    public void addSamples(int cidx, int[] v)
    {
        if (statistics == null)
        {
            statistics = new ComponentStatistics(64, settings.getQualityStep());
        }

        statistics.addSamples(cidx, v);
    }

    public boolean isReady()
    {
        if (statistics == null)
        {
            throw new ArgumentFormatException("Statistics isn't ready");
        }
        return statistics.isReady();
    }

    public ComponentTables buildTablesFor(int samplesCount, int pixelsCount)
    {
        if (statistics == null)
        {
            return null;
        }

        try
        {
            // Both totals must be set before buildTables runs: the sample count is what each
            // position's coarsened histogram must add up to, and the pixel count scales the
            // distortions.
            statistics.setSampleCount(samplesCount);
            statistics.setTotalPixels(pixelsCount);

            return buildTables();
        }
        catch (RuntimeException ex)
        {
            throw new ProcessingException(StringUtils.concat(new String[] { "Error gathering image statistics : ", ex.getMessage() }));
        }
    }

    public ComponentTables buildTables()
    {
        if (statistics == null)
        {
            return null;
        }

        try
        {
            ComponentTables res = new ComponentTables();
            int count = settings.getQualityStep();

            // Components are visited from 0 to the quality step minus 1, so each of those indices
            // must have received samples.
            for (int idx = 0; idx < count; idx++)
            {
                BlockStatistics stats = statistics.getBlock(idx);
                BlockDistortionMatrix rates = buildRates(idx, statistics);
                DoubleBlockMatrix dists = buildDistortions(idx, statistics);
                // The range uses the same settings as buildRates and buildDistortions, so the
                // optimizer searches exactly the steps whose matrix cells were filled.
                int[] quants = optimize(rates, dists, stats.getRange(settings.getMinQ(), settings.getMaxQ(), settings.getDcClamp()));

                if (quants == null)
                {
                    throw new MarkupRule("RD optimized quantization table is not ready");
                }

                // The chosen steps index back into both matrices to record the rate and the
                // distortion each position ends up with.
                int[] rgs = rates.lookup(quants);
                double[] dvs = dists.lookup(quants);
                // The entry is keyed by the block's own component index, which equals idx here
                // because each block is created with the index it is stored under.
                res.setEntry(stats.getComponentIndex(), quants, rgs, dvs);
            }

            return res;
        }
        catch (RuntimeException ex)
        {
            throw new ProcessingException(StringUtils.concat(new String[] { "Error building quantization tables : ", ex.getMessage() }));
        }
    }

    /**
     * For every step i in a position's range, coarsens that position's histogram by i and stores
     * the summed cached distortion of the bucket counts at row idx, column i; cells outside the
     * range are not written here.
     */
    public BlockDistortionMatrix buildRates(int cindex, ComponentStatistics stats)
    {
        try
        {
            BlockDistortionMatrix mx = new BlockDistortionMatrix(stats.getBlockSize(), settings.getMaxQ(), settings.getBppScale());
            BlockStatistics cs = stats.getBlock(cindex);
            int[][] ranges = cs.getRange(settings.getMinQ(), settings.getMaxQ(), settings.getDcClamp());
            int total = stats.getBlockSize();
            for (int idx = 0; idx < total; idx++)
            {
                PixelStatistics ps = cs.getPixel(idx);
                int hi = ranges[1][idx];
                for (int i = ranges[0][idx]; i <= hi; i++)
                {
                    IntIntDictionary histogram = ps.coarsen(i);
                    double sum = 0.0;
                    int count = 0;
                    {
                        Iterator iterator = histogram.iterator();
                        try
                        {
                            while (iterator.hasNext())
                            {
                                IntIntDictionary.IntIntEntry he = (IntIntDictionary.IntIntEntry) iterator.next();
                                int val = he.getValue();
                                // Only occupied buckets add to the sum and to the count.
                                if (val > 0)
                                {
                                    sum += mx.computeCachedDistortion(val, stats.getSampleCount());
                                    count += val;
                                }
                            }
                        }
                        finally
                        {
                            if ((iterator instanceof Disposable))
                            {
                                ((Disposable)iterator).dispose();
                            }
                        }
                    }
                    // Coarsening keeps the total, so this fails only when the position received a
                    // different number of samples than the sample count, for example 99 instead of
                    // 100.
                    if (count != stats.getSampleCount())
                    {
                        throw new MarkupRule(StringUtils.format("Rates calculation error : number of {0} does not equal to the number of {1}", new Object[] { Integer.valueOf(count), Integer.valueOf(stats.getSampleCount())
                        }));
                    }
                    mx.setValue(idx, i, sum);
                }
            }
            return mx;
        }
        catch (RuntimeException ex)
        {
            throw new ProcessingException(StringUtils.concat(new String[] { "Error building rates matrix : ", ex.getMessage() }));
        }
    }

    /**
     * For every step i in a position's range, sums computeError over the buckets, using each
     * bucket's key, its count and the representative value from collectValues with a 0.25 offset,
     * then stores the sum scaled by the total pixel count at row idx, column i.
     */
    public DoubleBlockMatrix buildDistortions(int cindex, ComponentStatistics stats)
    {
        try
        {
            DoubleBlockMatrix mx = new DoubleBlockMatrix(stats.getBlockSize(), settings.getMaxQ());
            BlockStatistics cs = stats.getBlock(cindex);
            int[][] ranges = cs.getRange(settings.getMinQ(), settings.getMaxQ(), settings.getDcClamp());
            int total = stats.getBlockSize();
            for (int idx = 0; idx < total; idx++)
            {
                PixelStatistics ps = cs.getPixel(idx);
                DoubleList values = ps == null ? null : ps.collectValues(0.25D);
                // The representative values are matched to buckets by position in a second pass
                // over the same histogram, so both sizes must agree.
                if ((values == null) || (ps.getHistogram() == null) || (values.size() != ps.getHistogram().getCount()))
                {
                    throw new MarkupRule("Counters for original values and buckets are not the same");
                }

                int hi = ranges[1][idx];
                for (int i = ranges[0][idx]; i <= hi; i++)
                {
                    double sum = 0.0D;
                    int i2 = 0;
                    {
                        Iterator iterator = ps.getHistogram().iterator();
                        try
                        {
                            while (iterator.hasNext())
                            {
                                IntIntDictionary.IntIntEntry hitem = (IntIntDictionary.IntIntEntry) iterator.next();
                                sum += DoubleBlockMatrix.computeError(values.get(i2), hitem.getKey(), hitem.getValue(), i);
                                i2++;
                            }
                        }
                        finally
                        {
                            if ((iterator instanceof Disposable))
                            {
                                ((Disposable)iterator).dispose();
                            }
                        }
                    }
                    mx.setScaledValue(idx, i, sum, stats.getTotalPixels());
                }
            }

            return mx;
        }
        catch (RuntimeException ex)
        {
            throw new ProcessingException(StringUtils.concat(new String[] { "Error building distortions matrix : ", ex.getMessage() }));
        }
    }

    /**
     * An RdOptimizer sized by the matrix block count and the discretized Bpp maximum setting finds
     * the best budget, and traceback then recovers the step chosen for each position under that
     * budget.
     */
    public int[] optimize(BlockDistortionMatrix rates, DoubleBlockMatrix dists, int[][] ranges)
    {
        try
        {
            RdOptimizer oz = new RdOptimizer(rates.getBlockCount(), settings.getDiscretizedBppMax(), settings);

            int bestBudget = oz.optimize(rates, dists, ranges);
            return oz.traceback(bestBudget, rates);
        }
        catch (RuntimeException ex)
        {
            throw new ProcessingException(StringUtils.concat(new String[] { "RD optimizer error : ", ex.getMessage() }));
        }
    }
}
