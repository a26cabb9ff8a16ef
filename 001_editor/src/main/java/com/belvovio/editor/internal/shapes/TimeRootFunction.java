/*
 * Finds the input x at which SolarCalculator.calculate, given fixed dates, latitude and offsets,
 * equals a target value. evaluate returns that difference and derivative estimates its slope
 * numerically. solve runs the inherited root search and wraps the result as a cell value.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

class TimeRootFunction extends RootFinder
{
    private DateTime start;
    private DateTime end;
    private double latitude;
    private int dayOfYear;
    private int hourOffset;
    private int yearOffset;
    private double target;
    private double step;

    public TimeRootFunction(DateTime start, DateTime end, double latitude,
            double target, int dayOfYear, int hourOffset, int yearOffset, double step)
    {
        this.start = start;
        this.end = end;
        this.latitude = latitude;
        this.dayOfYear = dayOfYear;
        this.hourOffset = hourOffset;
        this.yearOffset = yearOffset;
        this.target = target;
        this.step = step;
    }

    /**
     * Both acceptance tests compare |f(x)| with epsilon, so a root is judged by its residual, not
     * by how far x moved.
     */
    @Override
    protected boolean isInitialRoot(double x, double epsilon)
    {
        return Math.abs(this.evaluate(x)) < epsilon;
    }

    @Override
    protected boolean isConverged(double x, double epsilon)
    {
        return Math.abs(this.evaluate(x)) < epsilon;
    }

    @Override
    public double derivative(double x)
    {
        // Central difference: with step 0.01 it returns (f(x+0.01) - f(x-0.01)) / 0.02, which
        // costs two calculator calls.
        double s = step;
        return (this.evaluate(x + s) - this.evaluate(x - s)) / (2 * s);
    }

    @Override
    public double evaluate(double x)
    {
        return SolarCalculator.calculate(start, this.end, this.latitude, x,
                this.dayOfYear, this.hourOffset, this.yearOffset) - this.target;
    }

    static CellValue solve(DateTime start, DateTime end, double latitude,
            double target, int dayOfYear, int hourOffset, int yearOffset, double step,
            double initialGuess)
    {
        TimeRootFunction func = new TimeRootFunction(start, end, latitude, target,
                dayOfYear, hourOffset, yearOffset, step);
        // Uses tolerance 1e-7 and at most 20 iterations; if the search fails, the result is
        // ErrorValue.NUM.
        if (func.solve(initialGuess, 1.0e-7, 20))
        {
            return new NumberValue2(func.root);
        }
        return ErrorValue.NUM;
    }
}
