package com.belvovio.editor.internal.shapes;

/**
 * Incremental mean (average) accumulator using a running formula.
 */
class RunningMean extends BaseAccumulator {
    private int count = 0;
    private double mean = 0.0;

    public RunningMean(boolean propagateEmpty, boolean propagateErrors) {
        super(propagateEmpty, false, propagateErrors);
    }

    @Override
    public CellValue result() {
        // With nothing counted yet, neither values nor empties, the result is NA rather than a
        // zero mean.
        if (count < 1) {
            return ErrorValue.NA;
        }

        return new NumberValue2(mean);
    }

    @Override
    protected boolean allowsNull() {
        return false;
    }

    @Override
    protected CellValue addEmpty() {
        // Scaling by n/(n+1) gives the same mean as adding a zero: a mean of 6 over 2 values
        // becomes 6*2/3 = 4 after one empty. A zero mean stays zero, so it is not scaled.
        if (count > 0 && mean != 0.0) {
            // Running formula: mean * n/(n+1)
            mean *= (double)count / (count + 1);
        }

        count++;
        return null;
    }

    @Override
    protected CellValue skip(int count) {
        // Same result as calling addEmpty in a loop, done in one step.
        //
        if (this.count > 0 && mean != 0.0) {
            mean *= (double)this.count / (this.count + count);
        }

        this.count += count;
        return null;
    }

    @Override
    protected CellValue add(double value, boolean allowBlank) {
        count++;
        // Incremental update without keeping a sum: a mean of 4 over 2 values plus 7 gives 4 +
        // (7-4)/3 = 5.
        mean += (value - mean) / count;
        return null;
    }

    @Override
    protected CellValue addWeighted(double value, int count) {
        // Replicates effect of adding value [count] times.
        //
        mean = mean * ((double)this.count / (this.count + count))
               + value * ((double)count / (this.count + count));

        this.count += count;
        return null;
    }
}
