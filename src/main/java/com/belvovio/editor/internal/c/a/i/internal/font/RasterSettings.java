/*
 * Holds the rasterizer's switches and tuning values in one instance, created when the class
 * initializes and returned by getInstance. The constructor is private, so every caller shares that
 * instance and a setter call changes behaviour for every later read. ShapeRasterizer reads the
 * values at each use rather than caching them.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class RasterSettings
{
    private static RasterSettings instance;

    static
    {
        instance = new RasterSettings();
    }

    private RasterSettings()
    {
        // Epsilon is how far a snapped edge sits from its pixel line, in shape units. Tolerance is
        // both the match window for rows and gaps in collision checks and the amount taken off a
        // rounded span.
        epsilon = 0.01;
        snapThreshold = 10.0;
        gapLimit = 2.0;
        tolerance = 5;
        enableAdjustment = true;
        enableRecalculation = true;
        enableRounding = true;
        enableCurveOutline = true;
        // Turning enableAdjustment off also stops rounding and recalculation, since both run only
        // inside the adjustment pass.
        invertOrientation = false;
        // Step size must stay positive or the line-sampling loops never end. Curve samples is
        // truncated to an int, and 100 gives t steps of 1/99.
        stepSize = 1.0;
        curveSamples = 100.0;
    }

    private boolean enableAdjustment;
    private boolean enableRecalculation;
    private boolean enableRounding;
    private boolean enableCurveOutline;
    private boolean invertOrientation;

    private double epsilon;
    private double snapThreshold;
    private double gapLimit;
    private double tolerance;
    private double stepSize;
    private double curveSamples;

    public static RasterSettings getInstance()
    {
        return instance;
    }

    public double getStepSize()
    {
        return stepSize;
    }

    public void setStepSize(double stepSize)
    {
        this.stepSize = stepSize;
    }

    public double getCurveSamples()
    {
        return curveSamples;
    }

    public void setCurveSamples(double curveSamples)
    {
        this.curveSamples = curveSamples;
    }

    public double getEpsilon()
    {
        return epsilon;
    }
    public void setEpsilon(double epsilon)
    {
        this.epsilon = epsilon;
    }

    public double getSnapThreshold()
    {
        return snapThreshold;
    }
    public void setSnapThreshold(double snapThreshold)
    {
        this.snapThreshold = snapThreshold;
    }

    public double getGapLimit()
    {
        return gapLimit;
    }
    public void setGapLimit(double gapLimit)
    {
        this.gapLimit = gapLimit;
    }

    public double getTolerance()
    {
        return tolerance;
    }
    public void setTolerance(double tolerance)
    {
        this.tolerance = tolerance;
    }

    public boolean isEnableAdjustment()
    {
        return enableAdjustment;
    }
    public void setEnableAdjustment(boolean enableAdjustment)
    {
        this.enableAdjustment = enableAdjustment;
    }

    public boolean isEnableRecalculation()
    {
        return enableRecalculation;
    }
    public void setEnableRecalculation(boolean enableRecalculation)
    {
        this.enableRecalculation = enableRecalculation;
    }

    public boolean isEnableRounding()
    {
        return enableRounding;
    }
    public void setEnableRounding(boolean enableRounding)
    {
        this.enableRounding = enableRounding;
    }

    public boolean isEnableCurveOutline()
    {
        return enableCurveOutline;
    }
    public void setEnableCurveOutline(boolean enableCurveOutline)
    {
        this.enableCurveOutline = enableCurveOutline;
    }

    public boolean isInvertOrientation()
    {
        return invertOrientation;
    }
    public void setInvertOrientation(boolean invertOrientation)
    {
        this.invertOrientation = invertOrientation;
    }
}
