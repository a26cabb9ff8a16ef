/*
 * Collects the sampled dates for one task and risk item type and reports their mean, minimum,
 * maximum, standard deviation and percentiles. setExpectedValue feeds samples into a
 * DateStatistics sized by the collection's iteration count, and every reading method delegates to
 * it. Percentiles come from a PercentileCalculator built from its values on the first request.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Text.MessageBuilder;

import java.util.Date;

public class RiskItemStatistics
{

    /**
     * Built lazily on the first percentile request from the values present at that moment, and
     * never rebuilt. Add all samples before reading any percentile.
     */
    private PercentileCalculator<DateTime> percentileCache;

    private final DateStatistics statistics;

    private final Task task;

    private final int itemType;

    RiskItemStatistics(Task task, int itemType, RiskItemStatisticsCollection values)
    {
        this.task = task;
        this.itemType = itemType;
        this.statistics = new DateStatistics(task.getParentProject(), values.getIterationsCount());
    }

    final void setExpectedValue(DateTime value)
    {
        // Adds value.copy() to the samples rather than the caller's instance.
        statistics.addValue(value.copy());
    }

    public final Date getExpectedValue()
    {
        return DateTime.toJava(getExpectedRaw());
    }

    DateTime getExpectedRaw()
    {
        return statistics.getMean();
    }

    public final int getItemType()
    {
        return itemType;
    }

    public final Date getMaximum()
    {
        return DateTime.toJava(getMaximumRaw());
    }

    DateTime getMaximumRaw()
    {
        return statistics.getMaximum();
    }

    public final Date getMinimum()
    {
        return DateTime.toJava(getMinimumRaw());
    }

    DateTime getMinimumRaw()
    {
        return statistics.getMinimum();
    }

    public final Date getPercentile(int percentile)
    {
        return DateTime.toJava(getPercentileRaw(percentile));
    }

    DateTime getPercentileRaw(int percentile)
    {
        // Only values from 1 to 100 pass, so 50 or 100 are accepted. A value of 0, a negative
        // value or 101 throws ArgumentOutOfRangeException before the cache is touched.
        if (percentile <= 0 || percentile > 100)
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[] {}));

        if (percentileCache == null)
            percentileCache = new PercentileCalculator<DateTime>(statistics.getValues());
        return percentileCache.getPercentile(percentile);
    }

    public final Duration getStandardDeviation()
    {
        return statistics.getStandardDeviation();
    }

    final DateStatistics getStatistics()
    {
        return statistics;
    }

    @Override
    public String toString()
    {
        MessageBuilder b = new MessageBuilder();
        // The first line joins the task, a separator and the name of itemType looked up in
        // RiskItemType. The second line gives the formatted mean and the standard deviation, each
        // after its label.
        String name = StringFormatter.concat(task, StringDecoder.decode(new byte[] {}), EnumHelper.getName(RiskItemType.class, itemType));
        b.append(name);
        b.appendLine();
        b.append(StringDecoder.decode(new byte[] {}));
        b.appendValue(getExpectedRaw().toString(StringDecoder.decode(new byte[] {})));
        b.append(StringDecoder.decode(new byte[] {}));
        b.appendValue(getStandardDeviation().toString());
        return b.toString();
    }
}
