/*
 * Gathers per-coefficient samples into one BlockStatistics per component, creating each lazily on
 * its first addSamples call. The three overloads feed int, double or two-dimensional double data,
 * while blockCount and sampleCount are plain settable counters. isComplete asks every component's
 * hasCount about blockCount.
 */
package com.belvovio.editor.internal.rdoptimizer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 Represents range of components analyzed for quantization optimization
 */
public class StatisticsCollector {
    private final int componentCount;
    private final BlockStatistics[] components;

    private int blockCount;
    private int sampleCount;
    private final int coefficientCount;

    public StatisticsCollector(int totalCoefficientCount, int rangeOfBlockSizes) {
        components = new BlockStatistics[rangeOfBlockSizes];
        coefficientCount = totalCoefficientCount;
        componentCount = rangeOfBlockSizes;
    }

    public int getBlockCount() {
        return blockCount;
    }

    public void setBlockCount(int blockCount) {
        this.blockCount = blockCount;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public int getCoefficientCount() {
        return coefficientCount;
    }

    public BlockStatistics getComponent(int index) {
        // Only the upper bound is checked, and a component that has not yet received samples is
        // returned as null.
        if (index >= components.length)
            throw new IndexOutOfRangeException(StringHelper.format("Component index {0} exceeds range", index));
        return components[index];
    }

    public void addSamples(int component, int[] data) {
        if (components[component] == null)
            components[component] = new BlockStatistics(coefficientCount, component);
        // Reads the first coefficientCount entries, so a shorter array throws.
        for (int index = 0; index < coefficientCount; ++index)
            components[component].addSample(data[index], index);
    }

    public void addSamples(int component, double[] data) {
        if (components[component] == null)
            components[component] = new BlockStatistics(coefficientCount, component);
        for (int index = 0; index < coefficientCount; ++index)
            components[component].addSample(data[index], index);
    }

    public void addSamples(int component, double[][] data) {
        if (components[component] == null)
            components[component] = new BlockStatistics(coefficientCount, component);
        // Walks column by column: for 2 rows and 3 columns, the coefficients 0 to 5 come from
        // [0][0], [1][0], [0][1], [1][1], [0][2], [1][2]. The number of samples is rows times
        // columns rather than coefficientCount.
        for (int index1 = 0, j = 0; j < data[0].length; ++j) {
            for (int index2 = 0; index2 < data.length; ++index2) {
                components[component].addSample(data[index2][j], index1++);
            }
        }
    }

    public boolean isComplete() {
        for (int i = 0; i < componentCount; i++) {
            // A component that never received samples is still null here and throws
            // NullPointerException, so every component in range needs samples before this call.
            if (!components[i].hasCount(blockCount))
                return false;
        }
        return true;
    }
}
