package com.belvovio.editor.internal.layout4;

/**
 * Axis ids are stored under property keys 0, 1 and, optionally, 2. Key 34 holds the data labels
 * and key 35 holds the visibility flag.
 */
class ChartAxesSpec extends ChartModel2 implements HasAxis
{
    @Override
    int getKind()
    {
        return 13;
    }

    private int getPrimaryAxisId()
    {
        // The stored Integer is unboxed, so a null property throws NullPointerException here
        // instead of yielding a default.
        return (Integer) getProperties().getProperty(0);
    }

    private int getSecondaryAxisId()
    {
        return (Integer) getProperties().getProperty(1);
    }

    /** Returns -1 when no third axis id is stored. */
    private int getOptionalAxisId()
    {
        Object value;
        if ((value = getProperties().getProperty(2)) != null)
        {
            return (Integer) value;
        }
        return -1;
    }

    /** Looks the axis up by the secondary and the primary axis id. */
    @Override
    public final ChartAxis getPrimaryAxis()
    {
        return getChart().findAxis(getSecondaryAxisId(), getPrimaryAxisId());
    }

    /** Looks the axis up by the secondary axis id. */
    @Override
    public final ChartAxis getSecondaryAxis()
    {
        return getChart().getAxisById(getSecondaryAxisId());
    }

    /** Looks the axis up by the optional third axis id. */
    @Override
    public final ChartAxis getAxis()
    {
        return getChart().getAxisById(getOptionalAxisId());
    }

    final PropertyCollection3 getDataLabels()
    {
        return (PropertyCollection3) getProperties().getProperty(34);
    }

    final boolean isVisible()
    {
        // The stored Boolean is unboxed, so a missing flag throws here instead of reading as
        // false.
        return (Boolean) getProperties().getProperty(35);
    }
}
