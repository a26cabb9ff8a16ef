/*
 * STAND-IN (stubs/metered): the usage meter of the outside metering framework (served by no
 * registry). It adds up, for this process, the megabytes and credits that Metered records on each
 * edit and save; UsageCounter reports them as the consumption.
 */
package com.belvovio.editor.internal.vendor.common.framework.licensing.metered;

public class UsageMeter
{
    private static final UsageMeter instance = new UsageMeter();

    private final Object lock = new Object();
    private double megabytes;
    private long credits;

    public static UsageMeter getInstance()
    {
        return instance;
    }

    /**
     * Adds processed megabytes. The framework passes a flag with each amount for its own reports;
     * the stand-in records the amount either way.
     */
    public void addMegabytes(double megabytes, boolean flag)
    {
        synchronized (lock)
        {
            this.megabytes += megabytes;
        }
    }

    public void addCredits(long credits)
    {
        synchronized (lock)
        {
            this.credits += credits;
        }
    }

    public double getMegabytes()
    {
        synchronized (lock)
        {
            return megabytes;
        }
    }

    public double getCredits()
    {
        synchronized (lock)
        {
            return credits;
        }
    }
}
