package com.belvovio.editor.internal.shapes;

/**
 * Finds x where the right-tail F probability FDistribution.cumulative(x, df1, df2) equals p.
 * evaluate returns the difference, so a root is a zero; the slope of the right tail is minus the
 * density.
 */
class FInverseSolver extends RootFinder
{
    private final double df1;
    private final double df2;
    private final double p;

    FInverseSolver(double df1, double df2, double p)
    {
        this.df1 = df1;
        this.df2 = df2;
        this.p = p;
    }

    @Override
    public double evaluate(double x)
    {
        return FDistribution.cumulative(x, this.df1, this.df2) - this.p;
    }

    @Override
    public double derivative(double x)
    {
        return -FDistribution.density(x, this.df1, this.df2);
    }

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
}
