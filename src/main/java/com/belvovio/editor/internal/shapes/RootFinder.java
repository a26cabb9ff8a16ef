/*
 * Runs Newton-Raphson iteration from a start value, with subclasses supplying the function, its
 * derivative and the tests for an initial root and for convergence; solve records its result in
 * root and found.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Newton-Raphson based root finder.
 */
abstract class RootFinder
{
    protected double root, lastStep;
    protected boolean found;

    public abstract double evaluate(double x);

    public abstract double derivative(double x);

    protected abstract boolean isInitialRoot(double x, double epsilon);

    protected abstract boolean isConverged(double x, double epsilon);

    /**
     * Returns true for an accepted start value, or the isConverged result once a step is at most
     * epsilon; every other exit returns false.
     */
    public boolean solve(double x0, double epsilon, int maxIterations)
    {
        if (isInitialRoot(x0, epsilon))
        {
            found = true;
            root = x0;
            return true;
        }

        lastStep = 1.0;
        int stagnantCount = 0;

        for (int i = 0; i < maxIterations; i++)
        {
            double derivative = derivative(x0);

            // Check for zero derivative (stationary point)
            if (Math.abs(derivative) < Double.MIN_VALUE)
            {
                // Double.MIN_VALUE is the smallest positive double, so only a derivative of
                // exactly zero stops here; x0 becomes root only if nothing was found before.
                if (!found)
                {
                    found = true;
                    root = x0;
                }
                return false;
            }

            // Newton-Raphson: x_new = x_old - f(x_old) / f'(x_old)
            double oldX = x0;
            x0 = oldX - evaluate(oldX) / derivative;

            double step = Math.abs(x0 - oldX);
            if (step <= epsilon)
            {
                found = true;
                lastStep = step;
                root = x0;
                return isConverged(x0, epsilon);
            }

            // Check for divergence
            if (i == 0)
                lastStep = step;
            else if (step > lastStep)
            {
                // More than ten consecutive steps, each larger than the one before, end the
                // search; a smaller step resets the count.
                if (++stagnantCount > 10)
                    return false;
            }
            else
                stagnantCount = 0;

            lastStep = step;
        }

        return false;
    }
}
