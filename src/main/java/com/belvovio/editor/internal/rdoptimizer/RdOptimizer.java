package com.belvovio.editor.internal.rdoptimizer;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.DataMissmatchError;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.RdOptimizationError;
import com.belvovio.editor.internal.c.a.i.imageoptions.RdOptimizerSettings;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntIntDictionary;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 The rate-distortion optimizer class
 */
public class RdOptimizer {

    private final RdOptimizerSettings settings;
    /**
     * Created on the first collect call with 64 coefficients per block and getQualityStep()
     * components.
     */
    private StatisticsCollector statistics;

    public RdOptimizer(RdOptimizerSettings settings) {
        this.settings = settings;
    }

    // Description:
    // Creates an RdOptimizer configured with default settings.
    public static RdOptimizer createDefault() {
        return new RdOptimizer(new RdOptimizerSettings());
    }

    //
    // Description:
    // Creates an RdOptimizer configured with customized settings.
    //
    // Parameters:
    // settings:
    // RD optimizer settings
    public static RdOptimizer create(RdOptimizerSettings settings) {
        return new RdOptimizer(settings);
    }

    public void collect(int component, double[][] data) {
        if (statistics == null)
            statistics = new StatisticsCollector(64, settings.getQualityStep());
        statistics.addSamples(component, data);
    }

    public void collect(int component, double[] data) {
        if (statistics == null)
            statistics = new StatisticsCollector(64, settings.getQualityStep());
        statistics.addSamples(component, data);
    }

    public void collect(int component, int[] data) {
        if (statistics == null)
            statistics = new StatisticsCollector(64, settings.getQualityStep());
        statistics.addSamples(component, data);
    }

    /**
     * Throws, rather than returning false, when collect has never been called.
     */
    public boolean isReady() {
        if (statistics == null)
            throw new FrameworkException("Statistics isn't ready");
        return statistics.isComplete();
    }

    /**
     * The block and sample counts must be set before building. Rate rows are checked against the
     * block count, and distortions are divided by the sample count. Returns null if nothing was
     * collected.
     */
    public ComponentStatistics optimize(int blocksPerSector, int sampleSize) {
        if (statistics == null)
            return null;
        try {
            statistics.setBlockCount(blocksPerSector);
            statistics.setSampleCount(sampleSize);
            return buildTables();
        } catch (RuntimeException ex) {
            // Wraps the failure and prefixes its message. Inner builders add their own prefixes,
            // so messages can carry several.
            throw new RdOptimizationError(StringHelper.concat(new String[]{"Error gathering image statistics : ", ex.getMessage()}));
        }
    }

    /**
     * Loops over getQualityStep() components, and each one must have been collected. An
     * uncollected component yields a null BlockStatistics, whose failure here is rethrown as
     * RdOptimizationError.
     */
    public ComponentStatistics buildTables() {
        if (statistics == null)
            return null;

        try {
            ComponentStatistics result = new ComponentStatistics();

            int numComponents = settings.getQualityStep();
            for (int i = 0; i < numComponents; i++) {
                BlockStatistics blockStatistics = statistics.getComponent(i);
                RateMatrix rateMatrix = buildRatesMatrix(i, statistics);
                DistortionMatrix distMatrix = buildDistortionMatrix(i, statistics);
                // computeRange is called with the same settings here and in both matrix builders.
                // The solver bounds then match the levels filled in the matrices.
                int[] qLevels = optimizeQuantization(rateMatrix, distMatrix,
                        blockStatistics.computeRange(settings.getMinQ(), settings.getMaxQ(), settings.getDcClamp()));
                if (qLevels == null)
                    throw new DataMissmatchError("RD optimized quantization table is not ready");

                // Results are keyed by getBlockSize(), not by the loop index.
                result.set(
                        blockStatistics.getBlockSize(),
                        qLevels,
                        rateMatrix.getValuesFor(qLevels),
                        distMatrix.getValuesFor(qLevels));
            }

            return result;
        } catch (RuntimeException ex) {
            throw new RdOptimizationError(StringHelper.concat(new String[]{"Error building quantization tables : ", ex.getMessage()}));
        }
    }

    /**
     * Calculates a rate cost matrix for RD optimization problem.
     *
     * @param component the image component
     * @param data      statistics collected
     * @return rate cost matrix calculated
     */
    public RateMatrix buildRatesMatrix(int component, StatisticsCollector data) {
        try {
            RateMatrix rmResult = new RateMatrix(data.getCoefficientCount(), settings.getMaxQ(), settings.getBppScale());
            BlockStatistics coefficient = data.getComponent(component);
            int[][] ranges = coefficient
                    .computeRange(settings.getMinQ(), settings.getMaxQ(), settings.getDcClamp());

            int pixels = data.getCoefficientCount();
            for (int i = 0; i < pixels; i++) {
                PixelStatistics pixel = coefficient.getPixel(i);

                int maxQ = ranges[1][i];
                for (int j = ranges[0][i]; j <= maxQ; j++) {
                    double cost = 0;
                    int blocksCount = 0;

                    // Rebinning at level j regroups the histogram buckets. Every collected block
                    // has to land in exactly one of them.
                    IntIntDictionary histogram = pixel.rebin(j);

                    Iterator iterator = histogram.iterator();
                    try {
                        while (iterator.hasNext()) {
                            IntIntDictionary.IntIntEntry bucket = (IntIntDictionary.IntIntEntry) iterator.next();
                            int keyCount = bucket.getValue();
                            // Empty buckets add no cost and no blocks.
                            if (keyCount > 0) {
                                cost += rmResult.computeRate(keyCount, data.getBlockCount());
                                blocksCount += keyCount;
                            }
                        }
                    } finally {
                        // Disposed in finally so a disposable iterator is released even when
                        // computeRate throws.
                        if (iterator instanceof IDisposable)
                            ((IDisposable) iterator).dispose();
                    }

                    // If the bucket counts do not add up to the block count, the entropy sum would
                    // be wrong, so this aborts the whole matrix.
                    if (blocksCount != data.getBlockCount())
                        throw new DataMissmatchError(StringHelper.format(
                                "Rates calculation error : number of {0} does not equal to the number of {1}",
                                blocksCount,
                                data.getBlockCount()));
                    rmResult.setRate(i, j, cost);
                }
            }
            return rmResult;
        } catch (RuntimeException ex) {
            throw new RdOptimizationError(StringHelper.concat(new String[]{"Error building rates matrix : ", ex.getMessage()}));
        }
    }

    /**
     * Calculates a distortions cost matrix for RD optimization problem.
     *
     * @param component the image component
     * @param data      statistics collected
     * @return distortions cost matrix calculated
     */
    public DistortionMatrix buildDistortionMatrix(int component, StatisticsCollector data) {
        try {
            DistortionMatrix dmResult = new DistortionMatrix(data.getCoefficientCount(), settings.getMaxQ());
            BlockStatistics coefficient = data.getComponent(component);
            int[][] ranges = coefficient
                    .computeRange(settings.getMinQ(), settings.getMaxQ(), settings.getDcClamp());

            int pixels = data.getCoefficientCount();
            for (int i = 0; i < pixels; i++) {
                PixelStatistics pixel = coefficient.getPixel(i);

                // A null pixel leaves originals null, and the check below rejects it before
                // getHistogram() is reached.
                DoubleList originals = pixel == null ? null : pixel
                        .offsetValues(0.25);

                // The offset values are paired with histogram entries by position. Both must have
                // the same count and iterate in the same order.
                if (originals == null || pixel.getHistogram() == null ||
                        originals.size() != pixel.getHistogram().getCount())
                    throw new DataMissmatchError("Counters for original values and buckets are not the same");

                int maxQ = ranges[1][i];
                for (int j = ranges[0][i]; j <= maxQ; j++) {
                    double sum = 0;

                    IntIntDictionary map = pixel.getHistogram();
                    int index = 0;
                    Iterator iterator = map.iterator();
                    try {
                        while (iterator.hasNext()) {
                            IntIntDictionary.IntIntEntry histElement = (IntIntDictionary.IntIntEntry) iterator.next();
                            sum += DistortionMatrix.squaredError(
                                    originals.get(index),
                                    histElement.getKey(),
                                    histElement.getValue(),
                                    j);
                            index++;
                        }
                    } finally {
                        if (iterator instanceof IDisposable)
                            ((IDisposable) iterator).dispose();
                    }

                    // Divides by the sample count. A count left at 0 makes the stored cost
                    // infinite or NaN.
                    dmResult.setValue(i, j, sum, data.getSampleCount());
                }
            }
            return dmResult;
        } catch (RuntimeException ex) {
            throw new RdOptimizationError(
                    StringHelper.concat(new String[]{"Error building distortions matrix : ", ex.getMessage()}));
        }
    }

    /**
     * Optimize using Trellis.
     *
     * @param space     rate cost matrix
     * @param space2    distortions cost matrix
     * @param ranges    quantization bounds per pixel
     * @return optimized quantization levels
     */
    public int[] optimizeQuantization(RateMatrix space, DistortionMatrix space2, int[][] ranges) {
        try {
            // One trellis row per coefficient. Rates in space are compared directly with
            // getDiscretizedBppMax(), so both must use the same bppScale-adjusted scale.
            TrellisSolver solver = new TrellisSolver(space.getPixelCount(), settings.getDiscretizedBppMax(), settings);
            int cost = solver.solve(space, space2, ranges);
            return solver.backtrack(cost, space);
        } catch (RuntimeException ex) {
            throw new RdOptimizationError(StringHelper.concat(new String[]{"RD optimizer error : ", ex.getMessage()}));
        }
    }
}
