package com.belvovio.editor.internal.layout4;

/**
 * Axis ids are stored under property keys 0, 1 and, optionally, 2. Key 34 holds the data labels
 * and key 35 holds the visibility flag.
 */
class ChartAxesSpec extends ChartModel2 implements HasAxis
{
    @Override
    int getChartType()
    {
        return 13;
    }

    private int getPrimaryAxisId()
    {
        // The stored Integer is unboxed, so a null property throws NullPointerException here
        // instead of yielding a default.
        return (Integer) getChartProperties().getProperty(0);
    }

    private int getSecondaryAxisId()
    {
        return (Integer) getChartProperties().getProperty(1);
    }

    /** Returns -1 when no third axis id is stored. */
    private int getOptionalAxisId()
    {
        Object value;
        if ((value = getChartProperties().getProperty(2)) != null)
        {
            return (Integer) value;
        }
        return -1;
    }

    /** Looks the axis up by the secondary and the primary axis id. */
    @Override
    public final ChartAxis getPrimaryAxis()
    {
        return getChartSpace().findAxis(getSecondaryAxisId(), getPrimaryAxisId());
    }

    /** Looks the axis up by the secondary axis id. */
    @Override
    public final ChartAxis getSecondaryAxis()
    {
        return getChartSpace().getAxis(getSecondaryAxisId());
    }

    /** Looks the axis up by the optional third axis id. */
    @Override
    public final ChartAxis getAxis()
    {
        return getChartSpace().getAxis(getOptionalAxisId());
    }

    final PropertyCollection3 getDataLabels()
    {
        return (PropertyCollection3) getChartProperties().getProperty(34);
    }

    final boolean isVisible()
    {
        // The stored Boolean is unboxed, so a missing flag throws here instead of reading as
        // false.
        return (Boolean) getChartProperties().getProperty(35);
    }
}
