/*
 * Static layout and scaling routines for chart rendering. They place the plot area and title
 * inside the chart bounds, and compute value ranges from series points: plain, running-total,
 * signed-stacked and percent rules, widened by error bars and trendlines. They then pick an axis
 * scale and major unit and fill tick lists for value, logarithmic, category, scatter/bubble and
 * date axes. The axis renderer passed as eg is the shared state: these methods read its automatic
 * flags and fixed bounds and write back bounds, units, rotation and its eb entry list, which the
 * label measurers later read. For a value axis the order is scale and tick mode, tick sequence,
 * label measurement, then coarser units while labels do not fit. Results leave through one-element
 * arrays used as out parameters.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Carries no fields; every routine that does work is static and takes its state from the layout
 * object, the axis renderer and one-element out arrays.
 */
class nj extends com.belvovio.editor.internal.c.a.s.internal.fv.eb
{
    public nj()
    {
    }

    /**
     * Lays out the plot area inside the chart and keeps it within the chart bounds.
     */
    static void w9(w8 chartLayout, com.belvovio.editor.internal.c.a.s.internal.c2.h2[] plotAreaBounds)
    {
        // The usable width and height come from gm() and h2(), converted to int by the fv.ut.dz
        // helper; the plot area's X, Y, width and height are multiplied by them, so with
        // availableWidth 400 and a plot area X of 0.1 the first coordinate becomes o7() + 40.
        int availableWidth = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chartLayout.gm()), 13);
        int availableHeight = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chartLayout.h2()), 13);
        IChartPlotArea plotArea = chartLayout.it().getPlotArea();

        // Each coordinate is the layout offset (o7() for X, pn() for Y) plus the scaled plot-area
        // value, and each part is converted to int separately before they are added.
        plotAreaBounds[0].ut(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chartLayout.o7()), 13)
                + com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(availableWidth * plotArea.getX()), 13));
        plotAreaBounds[0].dz(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chartLayout.pn()), 13)
                + com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(availableHeight * plotArea.getY()), 13));
        plotAreaBounds[0].ky(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(availableWidth * plotArea.getWidth()), 13));
        plotAreaBounds[0].w9(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(availableHeight * plotArea.getHeight()), 13));

        // If ng() lies below pn(), the height setter w9 receives ky() + ng() and the coordinate is
        // then clamped to pn(); the next check does the same with q0() and b4() against o7().
        if (plotAreaBounds[0].ng() < chartLayout.pn())
        {
            plotAreaBounds[0].w9(plotAreaBounds[0].ky() + plotAreaBounds[0].ng());
            plotAreaBounds[0].dz(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chartLayout.pn()), 13));
        }

        if (plotAreaBounds[0].b4() < chartLayout.o7())
        {
            plotAreaBounds[0].ky(plotAreaBounds[0].q0() + plotAreaBounds[0].b4());
            plotAreaBounds[0].ut(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chartLayout.o7()), 13));
        }

        // When q0() + b4() passes o7() + availableWidth, the position is moved back so the
        // rectangle ends exactly there while keeping its size, and chartLayout.ky(true) is called.
        // Example: o7() 10, availableWidth 400, size 300 at position 150 gives position 110. The
        // next check does the same vertically.
        if (plotAreaBounds[0].q0() + plotAreaBounds[0].b4() > chartLayout.o7() + availableWidth)
        {
            plotAreaBounds[0].ut(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chartLayout.o7()), 13)
                    + availableWidth - plotAreaBounds[0].q0());
            chartLayout.ky(true);
        }

        if (plotAreaBounds[0].ky() + plotAreaBounds[0].ng() > chartLayout.pn() + availableHeight)
        {
            plotAreaBounds[0].dz(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chartLayout.pn()), 13)
                    + availableHeight - plotAreaBounds[0].ky());
            chartLayout.ky(true);
        }

        // A last pass compares po() and w9() with o7() + gm() and pn() + h2() and, when either is
        // exceeded, shortens the size so the rectangle ends at that limit; unlike the two checks
        // above it does not call chartLayout.ky(true).
        if (plotAreaBounds[0].po() > chartLayout.o7() + chartLayout.gm())
        {
            plotAreaBounds[0].ky(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chartLayout.o7()), 13)
                    + com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chartLayout.gm()), 13)
                    - plotAreaBounds[0].b4());
        }

        if (plotAreaBounds[0].w9() > chartLayout.pn() + chartLayout.h2())
        {
            plotAreaBounds[0].w9(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chartLayout.pn()), 13)
                    + com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chartLayout.h2()), 13)
                    - plotAreaBounds[0].ng());
        }
    }

    /**
     * Layout the title of the chart based on the given bounds and adjust the bounds by reducing the title
     * space.
     *
     * @param chartLayout     Specifies the chart to lay out the title.
     * @param plotAreaBounds  Specifies the bounds of the plot area.
     */
    static void ky(w8 chartLayout, com.belvovio.editor.internal.c.a.s.internal.c2.h2[] plotAreaBounds)
    {
        // Without a title nothing is laid out and the plot bounds pass through unchanged.
        if (chartLayout.it().hasTitle())
        {
            // The title may use up to 83% of the bounds' q0() and half of their ky(); with 500 by
            // 300 that is 415 by 150, which is handed to ng().w9 to obtain the title size.
            com.belvovio.editor.internal.c.a.s.internal.c2.zd titleBounds = new com.belvovio.editor.internal.c.a.s.internal.c2.zd(
                    plotAreaBounds[0].q0() * 0.83F, plotAreaBounds[0].ky() * 0.5F);

            com.belvovio.editor.internal.c.a.s.internal.c2.gi titleSize = chartLayout.ng().w9(titleBounds.v6()).dz();
            // The title rectangle is centered horizontally in the chart and placed 8 below pn():
            // with o7() 10, gm() 600 and a title 200 wide its x is 10 + (600 - 200) / 2 = 210.
            chartLayout.ng().w9.w9 = new com.belvovio.editor.internal.c.a.s.internal.c2.h2(
                    com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chartLayout.o7()), 13)
                            + (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chartLayout.gm()), 13)
                            - titleSize.ky()) / 2,
                    com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chartLayout.pn()), 13) + 8,
                    titleSize.ky(),
                    titleSize.ut());

            // An overlaid title leaves the plot area where it is; otherwise the plot bounds move
            // down by the title height plus 6 and lose the same amount of height, so a 20-high
            // title costs 26.
            if (!chartLayout.it().getChartTitle().getOverlay())
            {
                plotAreaBounds[0].dz(plotAreaBounds[0].ng() + (titleSize.ut() + 6));
                plotAreaBounds[0].w9(plotAreaBounds[0].ky() - (titleSize.ut() + 6));
            }
        }
    }

    /**
     * Get the screen coordinate where the axis is crossed.
     *
     * @param margin                Margin.
     * @param length                Length in pixels.
     * @param coordinatesOpposite   Opposite coordinate.
     * @param axisRender            Axis renderer.
     * @return Calculated screen coordinate.
     */
    static float w9(int margin, int length, boolean coordinatesOpposite, eg axisRender)
    {
        // Without an axis object there is nothing to cross; 0 is returned and the renderer is not
        // touched.
        if (axisRender.xb() == null)
        {
            return 0.0F;
        }

        boolean reverse;
        // An axis on the opposite side inverts the reversal flag, so the single formula below
        // serves both orientations.
        if (coordinatesOpposite)
        {
            reverse = !axisRender.xb().isPlotOrderReversed();
        }
        else
        {
            reverse = axisRender.xb().isPlotOrderReversed();
        }
        // The crossing value starts from kx() and is clamped between kq() and ix(); cross type 1
        // moves it to the top of that range before clamping.
        double offset = axisRender.kx();
        double max = axisRender.ix();
        double min = axisRender.kq();

        if (axisRender.xb().getCrossType() == 1)
        {
            offset = max;
        }

        if (offset > max)
        {
            offset = max;
        }
        if (offset < min)
        {
            offset = min;
        }

        // The clamped value is stored on the renderer before the pixel position is computed; on a
        // logarithmic axis it first goes through axisRender.ky.
        axisRender.w9(axisRender.xb().isLogarithmic() ? (float) axisRender.ky(offset) : (float) offset);
        float result;
        // Unreversed positions are measured from max, reversed ones from min. Example: margin 10,
        // length 200, min 0, max 100 and offset 25 give 10 + 75 / 100 * 200 = 160 unreversed and
        // 10 + 25 / 100 * 200 = 60 reversed. Equal min and max divide by zero in double
        // arithmetic, which Java turns into NaN or an infinity instead of throwing.
        if (!reverse)
        {
            result = (float) (margin + (max - offset) / (max - min) * length);
        }
        else
        {
            result = (float) (margin + (offset - min) / (max - min) * length);
        }
        return result;
    }

    /**
     * Computes the Minimum and Maximum value of axis.
     *
     * @param axisAllSeries Details of all series plotted against this axis.
     * @param min dataAxesMin.
     * @param max dataAxesMax.
     * @param axisRenderer Axis renderer.
     */
    static void w9(List<id> axisAllSeries, double[] min, double[] max, eg axisRenderer)
    {
        // Series are first split into up to three groups by chart type so that each group's range
        // is computed with the rule for its own type.
        List seriesGroupedByChartType = ky(axisAllSeries);
        // Both outputs start at 0, which is also the result when the axis object is missing.
        min[0] = 0.0;
        max[0] = 0.0;
        if (axisRenderer.xb() == null)
        {
            return;
        }

        // validGroup points at the first group still expected to supply data: leading groups
        // without data advance it, the first group with data initialises min and max, and every
        // later group only widens them. Example: groups returning (no data), (2..8) and (-1..5)
        // end with min -1 and max 8.
        int validGroup = 0;
        for (int i = 0; i < seriesGroupedByChartType.size(); i++)
        {
            double seriesMin = 0.0;
            double seriesMax = 0.0;
            double[] seriesMinArgument = {0.0};
            double[] seriesMaxArgument = {0.0};
            boolean hasData = ky((List) seriesGroupedByChartType.get_Item(i), seriesMinArgument, seriesMaxArgument, axisRenderer);
            seriesMin = seriesMinArgument[0];
            seriesMax = seriesMaxArgument[0];

            if (i == validGroup && !hasData)
            {
                validGroup++;
            }
            else if (i == validGroup)
            {
                min[0] = seriesMin;
                max[0] = seriesMax;
            }
            else
            {
                if (seriesMin < min[0])
                {
                    min[0] = seriesMin;
                }

                if (seriesMax > max[0])
                {
                    max[0] = seriesMax;
                }
            }
        }

        // When no group had data and exactly one end is automatic, the range falls back to 0..1
        // and the fixed end is overwritten on the renderer as well, 0 for a fixed minimum and 1
        // for a fixed maximum.
        if (validGroup == seriesGroupedByChartType.size()
                && axisRenderer.xb().isAutomaticMinValue() != axisRenderer.xb().isAutomaticMaxValue())
        {
            min[0] = 0.0;
            max[0] = 1.0;

            if (!axisRenderer.xb().isAutomaticMinValue())
            {
                axisRenderer.dz(0.0);
            }

            if (!axisRenderer.xb().isAutomaticMaxValue())
            {
                axisRenderer.v6(1.0);
            }
        }
        else
        {
            // Otherwise each end the user fixed replaces the data-derived value with the
            // renderer's kq() or ix(), so data never overrides a manual bound.
            if (!axisRenderer.xb().isAutomaticMinValue())
            {
                min[0] = axisRenderer.kq();
            }

            if (!axisRenderer.xb().isAutomaticMaxValue())
            {
                max[0] = axisRenderer.ix();
            }
        }
    }

    /**
     * Splits the series into up to three groups: the chart type of the first series, the chart type of the
     * first remaining series, and all the rest.
     */
    private static List<List<id>> ky(List<id> series)
    {
        // Every series in the first pass is compared with the type of the first series in the
        // list, which is read before the loop.
        id lastSeries = series.get_Item(0);
        List seriesGroups = new List<>();
        List otherChartTypeList = new List<>();
        List seriesOfChartOfLastSeries = new List<>();
        Iterator iterator = series.iterator();
        try
        {
            // Series whose w9 accepts the first series' type form the first group in input order;
            // the rest wait in otherChartTypeList. If w9 accepts series of the same type, types A,
            // B, A, C, B split into [A, A], [B, B] and [C].
            while (iterator.hasNext())
            {
                id item = (id) iterator.next();
                if (item.w9(new int[]{lastSeries.po().getType()}))
                {
                    seriesOfChartOfLastSeries.addItem(item);
                    continue;
                }
                otherChartTypeList.addItem(item);
            }
        }
        finally
        {
            // Disposal sits in finally so the iterator is released even when a type check throws;
            // only iterators that implement IDisposable are disposed.
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        if (seriesOfChartOfLastSeries.size() > 0)
        {
            seriesGroups.addItem(seriesOfChartOfLastSeries);
        }

        List secondChartTypeList = new List<>();
        if (otherChartTypeList.size() > 0)
        {
            id secondSeries = (id) otherChartTypeList.get_Item(0);
            // The leftovers are copied and the original list cleared, so the second pass can
            // refill it with the series that match neither of the first two types.
            List remainingSeries = new List<>(otherChartTypeList);
            otherChartTypeList.clear();
            Iterator remainingIterator = remainingSeries.iterator();
            try
            {
                while (remainingIterator.hasNext())
                {
                    id item = (id) remainingIterator.next();
                    if (item.w9(new int[]{secondSeries.po().getType()}))
                    {
                        secondChartTypeList.addItem(item);
                        continue;
                    }
                    otherChartTypeList.addItem(item);
                }
            }
            finally
            {
                if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(remainingIterator, IDisposable.class))
                {
                    ((IDisposable) remainingIterator).dispose();
                }
            }
        }

        // Empty groups are never added, so the result holds at most three lists and none of them
        // is empty.
        if (secondChartTypeList.size() > 0)
        {
            seriesGroups.addItem(secondChartTypeList);
        }

        if (otherChartTypeList.size() > 0)
        {
            seriesGroups.addItem(otherChartTypeList);
        }
        return seriesGroups;
    }

    /**
     * Compute Max/Min of x-dataAxes or y-dataAxes.
     *
     * @param seriesCollection Information for all the series.
     * @param dataAxesMin Min value along the axis.
     * @param dataAxesMax Max value along the axis.
     * @param axesRenderer Axis renderer.
     *
     * @return Whether any of the series has data.
     */
    private static boolean ky(List<id> seriesCollection, double[] dataAxesMin, double[] dataAxesMax, eg axesRenderer)
    {
        // Both outputs start at 0; the two percent rules below only widen from there, so their
        // ranges always contain 0.
        boolean seriesHasData = false;
        dataAxesMin[0] = 0.0;
        dataAxesMax[0] = 0.0;
        id lastSeries = seriesCollection.get_Item(0);
        // Error bars are read from the Y format only when the chart is not a bar chart and the
        // renderer's mp() is 2 or 3; every other case reads the X format.
        boolean considerErrorBarsForYDataAxes = !ChartTypeCharacterizer.isChartTypeBar(axesRenderer.vt().it().getType())
                && (axesRenderer.mp() == 2 || axesRenderer.mp() == 3);

        // The first series' type selects one of three rules. Inside the stacked loops, a series
        // whose type fails the same check ends the inner loop for that point index, so series
        // after it are not counted at that index.
        if (ChartTypeCharacterizer.xb(lastSeries.po().getType()))
        {
            if (ChartTypeCharacterizer.q0(lastSeries.po().getType()))
            {
                // Running-total rule: every partial sum along the series at one point index is a
                // candidate. Example: values 3, -5 and 4 at one index give partial sums 3, -2 and
                // 2, so that index alone yields min -2 and max 3.
                int maxCategoryLevelCount = w8.dz(seriesCollection);
                boolean first = true;
                for (int pointCnt = 0; pointCnt < maxCategoryLevelCount; pointCnt++)
                {
                    double sumValue = 0.0;
                    for (int i = 0; i < seriesCollection.size(); i++)
                    {
                        id currSeries = seriesCollection.get_Item(i);
                        if (!ChartTypeCharacterizer.xb(currSeries.po().getType()))
                        {
                            break;
                        }

                        // Points that are null or whose xb() is true are skipped and add nothing
                        // to the running sum.
                        en point = (en) currSeries.xb().get_Item(pointCnt);
                        if (point != null && !point.xb())
                        {
                            sumValue += point.w9();

                            // Track the cumulative sum so far.
                            if (first)
                            {
                                first = false;
                                seriesHasData = true;
                                dataAxesMin[0] = sumValue;
                                dataAxesMax[0] = sumValue;
                            }
                            else
                            {
                                if (sumValue < dataAxesMin[0])
                                {
                                    dataAxesMin[0] = sumValue;
                                }

                                if (sumValue > dataAxesMax[0])
                                {
                                    dataAxesMax[0] = sumValue;
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                // Signed stacking rule: positive and negative values are summed apart per point
                // index and each total can widen the range. The sign of all points (1 positive
                // only, 2 negative only, 3 mixed or all zero) decides which end the first values
                // seed.
                int sign = w9(seriesCollection);
                int maxCategoryLevelCount = w8.dz(seriesCollection);
                boolean first = true;
                for (int pointCnt = 0; pointCnt < maxCategoryLevelCount; pointCnt++)
                {
                    double positiveSum = 0.0;
                    double negativeSum = 0.0;
                    boolean isPositive = false;
                    boolean isNegative = false;
                    boolean isFirstNumber = true;
                    for (int i = 0; i < seriesCollection.size(); i++)
                    {
                        id currSeries = seriesCollection.get_Item(i);
                        if (!ChartTypeCharacterizer.xb(currSeries.po().getType()))
                        {
                            break;
                        }

                        en point = (en) currSeries.xb().get_Item(pointCnt);
                        if (point != null && !point.xb())
                        {
                            IErrorBarsFormat errorBarsFormat = considerErrorBarsForYDataAxes
                                    ? currSeries.po().getErrorBarsYFormat()
                                    : currSeries.po().getErrorBarsXFormat();
                            double value = point.w9();
                            // The very first value seeds only the end matching the sign; for sign
                            // 3 neither end moves and both stay at 0. At each later index its
                            // first value may pull the same end. Example with sign 1: indexes
                            // holding 2 and 5, then 3 and 1, give min 2 from the first values and
                            // max 7 from the positive totals.
                            if (first)
                            {
                                first = false;
                                isFirstNumber = false;
                                seriesHasData = true;
                                if (sign == 1)
                                {
                                    dataAxesMin[0] = value;
                                }
                                else if (sign == 2)
                                {
                                    dataAxesMax[0] = value;
                                }
                            }
                            else if (isFirstNumber)
                            {
                                isFirstNumber = false;
                                if (sign == 1 && value < dataAxesMin[0])
                                {
                                    dataAxesMin[0] = value;
                                }
                                else if (sign == 2 && value > dataAxesMax[0])
                                {
                                    dataAxesMax[0] = value;
                                }
                            }

                            if (value < 0.0)
                            {
                                isNegative = true;
                                negativeSum += value;
                            }

                            if (value > 0.0)
                            {
                                isPositive = true;
                                positiveSum += value;
                            }

                            // Each point's own error bar is tested against the range with the
                            // point value, not with the stacked total.
                            w9(dataAxesMin, dataAxesMax, errorBarsFormat, considerErrorBarsForYDataAxes, value,
                                    currSeries, pointCnt);
                        }
                    }

                    // The totals apply only after all series at this index are summed. Example:
                    // values 4, 6 and -3 raise the maximum to at least 10 and lower the minimum to
                    // at most -3.
                    if (isNegative && negativeSum < dataAxesMin[0])
                    {
                        dataAxesMin[0] = negativeSum;
                    }

                    if (isPositive && positiveSum > dataAxesMax[0])
                    {
                        dataAxesMax[0] = positiveSum;
                    }
                }
            }
        }
        else if (ChartTypeCharacterizer.b4(lastSeries.po().getType()))
        {
            seriesHasData = true;
            if (ChartTypeCharacterizer.po(lastSeries.po().getType()))
            {
                int maxCategoryLevelCount = w8.dz(seriesCollection);
                for (int pointCnt = 0; pointCnt < maxCategoryLevelCount; pointCnt++)
                {
                    // Per point index, minSum and maxSum track the lowest and highest partial sum;
                    // both start at 0, so each index's range contains 0.
                    double sum = 0.0;
                    double absSum = 0.0;
                    double minSum = 0.0;
                    double maxSum = 0.0;
                    for (int i = 0; i < seriesCollection.size(); i++)
                    {
                        id currSeries = seriesCollection.get_Item(i);
                        if (!ChartTypeCharacterizer.b4(currSeries.po().getType()))
                        {
                            break;
                        }

                        en point = (en) currSeries.xb().get_Item(pointCnt);
                        if (point != null)
                        {
                            double value = point.w9();
                            sum += value;
                            // absSum accumulates the ge.w9 result of each value and is the divisor
                            // for both percentages of this index.
                            absSum += com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(value);

                            if (sum < minSum)
                            {
                                minSum = sum;
                            }

                            if (sum > maxSum)
                            {
                                maxSum = sum;
                            }
                        }
                    }

                    // An index whose absSum is 0 is skipped, which avoids a division by zero.
                    // Example: minSum -10, maxSum 30 and absSum 40 give -25 and 75.
                    if (absSum != 0.0)
                    {
                        int minPercent = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                                Double.valueOf(100.0 * minSum / absSum), 14);
                        if (minPercent < dataAxesMin[0])
                        {
                            dataAxesMin[0] = minPercent;
                        }

                        int maxPercent = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                                Double.valueOf(100.0 * maxSum / absSum), 14);
                        if (maxPercent > dataAxesMax[0])
                        {
                            dataAxesMax[0] = maxPercent;
                        }
                    }
                }
            }
            else
            {
                // In this variant minSum collects only negative values and maxSum only positive
                // ones, while sum accumulates ge.w9 of every value; negatives totalling -20,
                // positives 60 and a sum of 80 give -25 and 75.
                int maxCategoryLevelCount = w8.dz(seriesCollection);
                for (int pointCnt = 0; pointCnt < maxCategoryLevelCount; pointCnt++)
                {
                    double sum = 0.0;
                    double maxSum = 0.0;
                    double minSum = 0.0;
                    for (int i = 0; i < seriesCollection.size(); i++)
                    {
                        id currSeries = seriesCollection.get_Item(i);
                        if (!ChartTypeCharacterizer.b4(currSeries.po().getType()))
                        {
                            break;
                        }

                        en point = (en) currSeries.xb().get_Item(pointCnt);
                        if (point != null)
                        {
                            double value = point.w9();
                            sum += com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(value);

                            if (value < 0.0)
                            {
                                minSum += value;
                            }

                            if (value > 0.0)
                            {
                                maxSum += value;
                            }
                        }
                    }

                    // Indexes whose sum is 0 are skipped; each percentage is converted to int once
                    // for the test and again for the assignment.
                    if (sum != 0.0)
                    {
                        if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(100.0 * minSum / sum), 14)
                                < dataAxesMin[0])
                        {
                            dataAxesMin[0] = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                                    Double.valueOf(100.0 * minSum / sum), 14);
                        }

                        if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(100.0 * maxSum / sum), 14)
                                > dataAxesMax[0])
                        {
                            dataAxesMax[0] = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                                    Double.valueOf(100.0 * maxSum / sum), 14);
                        }
                    }
                }
            }
        }
        else // Handle all other chart types for which only the extremes of the point values are required.
        {
            // Here null points count as 0, unlike in the stacked rules, while points whose xb() is
            // true are skipped. Example: points 4, null and 9 give min 0 and max 9.
            boolean first = true;
            for (int i = 0; i < seriesCollection.size(); i++)
            {
                List currSeriesDataPoints = seriesCollection.get_Item(i).xb();
                for (int j = 0; j < currSeriesDataPoints.size(); j++)
                {
                    if (currSeriesDataPoints.get_Item(j) == null || !((en) currSeriesDataPoints.get_Item(j)).xb())
                    {
                        double value = currSeriesDataPoints.get_Item(j) == null ? 0.0
                                : ((en) currSeriesDataPoints.get_Item(j)).w9();
                        if (first)
                        {
                            dataAxesMin[0] = value;
                            dataAxesMax[0] = value;
                            seriesHasData = true;
                            first = false;
                        }
                        else
                        {
                            if (value < dataAxesMin[0])
                            {
                                dataAxesMin[0] = value;
                            }

                            if (value > dataAxesMax[0])
                            {
                                dataAxesMax[0] = value;
                            }
                        }
                    }
                }
            }
        }

        // Extend the range by the visible error bars of each series.
        for (int i = 0; i < seriesCollection.size(); i++)
        {
            // Second stage for every rule: each series with a visible error-bar format widens the
            // range further, however the first stage ended.
            List currSeriesDataPoints = seriesCollection.get_Item(i).xb();
            id currSer = seriesCollection.get_Item(i);
            IErrorBarsFormat errorBarsFormat = considerErrorBarsForYDataAxes ? currSer.po().getErrorBarsYFormat()
                    : currSer.po().getErrorBarsXFormat();
            if (errorBarsFormat != null && errorBarsFormat.isVisible())
            {
                // The series' own extremes are tracked from index 0 with null points counting as
                // 0; they are used only by value type 4.
                double maxYAxis = 0.0;
                double minYAxis = 0.0;
                for (int seriesPointCount = 0; seriesPointCount < currSeriesDataPoints.size(); seriesPointCount++)
                {
                    double dblvalueYAxis = currSeriesDataPoints.get_Item(seriesPointCount) == null ? 0.0
                            : ((en) currSeriesDataPoints.get_Item(seriesPointCount)).w9();
                    if (seriesPointCount == 0)
                    {
                        maxYAxis = dblvalueYAxis;
                        minYAxis = dblvalueYAxis;
                    }
                    else
                    {
                        if (maxYAxis < dblvalueYAxis)
                        {
                            maxYAxis = dblvalueYAxis;
                        }

                        if (minYAxis > dblvalueYAxis)
                        {
                            minYAxis = dblvalueYAxis;
                        }
                    }

                    // Value types other than 4 widen the range point by point through the shared
                    // helper.
                    if (errorBarsFormat.getValueType() != 4)
                    {
                        w9(dataAxesMin, dataAxesMax, errorBarsFormat, considerErrorBarsForYDataAxes, dblvalueYAxis,
                                currSer, seriesPointCount);
                    }
                }

                // Value type 4 uses a quarter of the series spread as the error amount.
                if (errorBarsFormat.getValueType() == 4)
                {
                    // calculatedValue is stored on the series through currSer.w9 before the range
                    // is widened. Example: values from 2 to 10 give (10 - 2) / 4 = 2.
                    double calculatedValue = (maxYAxis - minYAxis) / 4.0;
                    currSer.w9(calculatedValue);
                    // Line charts keep the stored amount but do not widen the range with it.
                    if (!ChartTypeCharacterizer.isChartTypeLine(lastSeries.po().getType()))
                    {
                        // The first part of each test holds for any positive calculatedValue;
                        // error-bar type 0 or 2 raises the maximum and type 0 or 1 lowers the
                        // minimum, so type 0 with the amount 2 widens both ends by 2.
                        if (dataAxesMax[0] + calculatedValue > dataAxesMax[0]
                                && (errorBarsFormat.getType() == 0 || errorBarsFormat.getType() == 2))
                        {
                            dataAxesMax[0] += calculatedValue;
                        }

                        if (dataAxesMin[0] - calculatedValue < dataAxesMin[0]
                                && (errorBarsFormat.getType() == 0 || errorBarsFormat.getType() == 1))
                        {
                            dataAxesMin[0] -= calculatedValue;
                        }
                    }
                }
            }
        }
        return seriesHasData;
    }

    /**
     * Extends the axis range by the error bar of one data point.
     */
    private static void w9(double[] dataAxesMin, double[] dataAxesMax, IErrorBarsFormat errorBarsFormat,
                           boolean considerErrorBarsForYDataAxes, double dblvalueYAxis, id currSer, int pointIndex)
    {
        // An absent or hidden format leaves the range untouched, so callers may pass any series.
        if (errorBarsFormat != null && errorBarsFormat.isVisible())
        {
            double lowerval = 0.0;
            double upperval = 0.0;
            switch (errorBarsFormat.getValueType())
            {
                // Type 0 reads the point's custom minus and plus amounts for the chosen axis; a
                // point index past the end of the series gives 0.
                case 0:
                {
                    double customValue = 0.0;
                    try
                    {
                        if (considerErrorBarsForYDataAxes)
                        {
                            customValue = currSer.xb().size() > pointIndex
                                    ? DoubleChartValue.ky(((en) currSer.xb().get_Item(pointIndex)).b4()
                                    .getErrorBarsCustomValues().getYMinus()) : 0.0;
                        }
                        else
                        {
                            customValue = currSer.xb().size() > pointIndex
                                    ? DoubleChartValue.ky(((en) currSer.xb().get_Item(pointIndex)).b4()
                                    .getErrorBarsCustomValues().getXMinus()) : 0.0;
                        }
                    }
                    catch (RuntimeException e)
                    {
                        // A RuntimeException while reading is passed to ya.w9 and customValue
                        // keeps what it held before: 0 for the minus amount, and the minus amount
                        // just read when the plus lookup fails.
                        com.belvovio.editor.internal.c.a.s.internal.xo.ya.w9(e);
                    }
                    lowerval = customValue;
                    try
                    {
                        if (considerErrorBarsForYDataAxes)
                        {
                            customValue = currSer.xb().size() > pointIndex
                                    ? DoubleChartValue.ky(((en) currSer.xb().get_Item(pointIndex)).b4()
                                    .getErrorBarsCustomValues().getYPlus()) : 0.0;
                        }
                        else
                        {
                            customValue = currSer.xb().size() > pointIndex
                                    ? DoubleChartValue.ky(((en) currSer.xb().get_Item(pointIndex)).b4()
                                    .getErrorBarsCustomValues().getXPlus()) : 0.0;
                        }
                    }
                    catch (RuntimeException e)
                    {
                        com.belvovio.editor.internal.c.a.s.internal.xo.ya.w9(e);
                    }
                    upperval = customValue;
                    break;
                }
                // Type 1 applies the format's fixed value on both sides.
                case 1:
                    lowerval = errorBarsFormat.getValue();
                    upperval = lowerval;
                    break;
                // Type 2 is a percentage of the point value: 5 on a value of 40 gives 2 on each
                // side. Any other type leaves both amounts 0, so nothing below changes.
                case 2:
                    lowerval = errorBarsFormat.getValue() * dblvalueYAxis / 100.0;
                    upperval = lowerval;
                    break;
                default:
                    break;
            }

            // One test per sign of each amount: a positive upperval can raise the maximum to value
            // + upperval, a negative one can lower the minimum, and lowerval does the mirror
            // image. Example: value 10, upperval 3 and a current maximum of 12 give 13. Types 0
            // and 2 enable the upper side, 0 and 1 the lower side.
            if (upperval > 0.0 && upperval + dblvalueYAxis >= dataAxesMax[0]
                    && (errorBarsFormat.getType() == 0 || errorBarsFormat.getType() == 2))
            {
                dataAxesMax[0] = upperval + dblvalueYAxis;
            }

            if (upperval < 0.0 && dblvalueYAxis + upperval <= dataAxesMin[0]
                    && (errorBarsFormat.getType() == 0 || errorBarsFormat.getType() == 2))
            {
                dataAxesMin[0] = dblvalueYAxis + upperval;
            }

            if (lowerval > 0.0 && dblvalueYAxis - lowerval <= dataAxesMin[0]
                    && (errorBarsFormat.getType() == 0 || errorBarsFormat.getType() == 1))
            {
                dataAxesMin[0] = dblvalueYAxis - lowerval;
            }

            if (lowerval < 0.0 && -lowerval + dblvalueYAxis >= dataAxesMax[0]
                    && (errorBarsFormat.getType() == 0 || errorBarsFormat.getType() == 1))
            {
                dataAxesMax[0] = -lowerval + dblvalueYAxis;
            }
        }
    }

    /**
     * Returns 1 when all values are positive, 2 when all are negative, and 3 otherwise.
     */
    static int w9(List<id> series)
    {
        // Zero and null points are ignored, so an all-zero or empty input returns 3, the same as
        // mixed signs.
        boolean foundPositive = false;
        boolean foundNegative = false;
        for (int i = 0; i < series.size(); i++)
        {
            List dataPoints = series.get_Item(i).xb();
            for (int j = 0; j < dataPoints.size(); j++)
            {
                if (dataPoints.get_Item(j) != null)
                {
                    double value = ((en) dataPoints.get_Item(j)).w9();
                    if (value > 0.0)
                    {
                        foundPositive = true;
                    }
                    else if (value < 0.0)
                    {
                        foundNegative = true;
                    }
                }
            }
        }

        if (foundPositive && !foundNegative)
        {
            return 1;
        }

        if (!foundPositive && foundNegative)
        {
            return 2;
        }
        return 3;
    }

    /**
     * Computes the range of the x values of the series, including error bars and trendline extensions.
     */
    private static void ut(List<id> seriesCollection, double[] dataAxesMin, double[] dataAxesMax, eg axesRenderer)
    {
        // Both ends start at opposite extreme values so the first qualifying series replaces them;
        // with no qualifying series they stay there unless a fixed bound overrides them at the
        // end.
        dataAxesMin[0] = 2.147483647E09;
        dataAxesMax[0] = -2.147483648E09;
        // Here the Y format is chosen whenever the renderer's mp() is 2 or 3, whatever the chart
        // type.
        boolean considerErrorBarsForYDataAxes = axesRenderer.mp() == 2 || axesRenderer.mp() == 3;
        for (int i = 0; i < seriesCollection.size(); i++)
        {
            id currSer = seriesCollection.get_Item(i);
            // Error-bar formats and trendlines come from the renderer context's series at the same
            // index i while values come from currSer, so both lists must line up index by index.
            id prevSer = (id) axesRenderer.vt().mp().get_Item(i);
            List currSeriesDataPoints = currSer.xb();
            double seriesMin = 2.147483647E09;
            double seriesMax = -2.147483648E09;
            boolean firstNumber = true;
            IErrorBarsFormat errorBarsFormat = considerErrorBarsForYDataAxes ? prevSer.po().getErrorBarsYFormat()
                    : prevSer.po().getErrorBarsXFormat();
            // A series made of exactly one point whose xb() is true is left out and does not
            // affect the range.
            if (currSeriesDataPoints.size() != 1 || !((en) currSeriesDataPoints.get_Item(0)).xb())
            {
                for (int j = 0; j < currSeriesDataPoints.size(); j++)
                {
                    if (currSeriesDataPoints.get_Item(j) != null)
                    {
                        // The x value comes from the point's ky(); values for which vt.ut returns
                        // true are skipped.
                        double value = ((en) currSeriesDataPoints.get_Item(j)).ky();
                        if (!com.belvovio.editor.internal.c.a.s.ms.System.vt.ut(value))
                        {
                            if (firstNumber)
                            {
                                seriesMin = value;
                                seriesMax = value;
                                firstNumber = false;
                            }

                            if (value < seriesMin)
                            {
                                seriesMin = value;
                            }

                            if (value > seriesMax)
                            {
                                seriesMax = value;
                            }

                            // This block runs only when considerErrorBarsForYDataAxes is false, so
                            // its custom branch always reads XMinus and XPlus.
                            if (errorBarsFormat != null && errorBarsFormat.isVisible() && !considerErrorBarsForYDataAxes)
                            {
                                double lowerval = 0.0;
                                double upperval = 0.0;
                                switch (errorBarsFormat.getValueType())
                                {
                                    case 0:
                                    {
                                        double customValue = 0.0;
                                        try
                                        {
                                            if (considerErrorBarsForYDataAxes)
                                            {
                                                customValue = prevSer.xb().size() > j
                                                        ? DoubleChartValue.ky(((en) prevSer.xb().get_Item(j)).b4()
                                                        .getErrorBarsCustomValues().getYMinus()) : 0.0;
                                            }
                                            else
                                            {
                                                customValue = prevSer.xb().size() > j
                                                        ? DoubleChartValue.ky(((en) prevSer.xb().get_Item(j)).b4()
                                                        .getErrorBarsCustomValues().getXMinus()) : 0.0;
                                            }
                                        }
                                        catch (RuntimeException e)
                                        {
                                            com.belvovio.editor.internal.c.a.s.internal.xo.ya.w9(e);
                                        }
                                        lowerval = customValue;
                                        try
                                        {
                                            if (considerErrorBarsForYDataAxes)
                                            {
                                                customValue = prevSer.xb().size() > j
                                                        ? DoubleChartValue.ky(((en) prevSer.xb().get_Item(j)).b4()
                                                        .getErrorBarsCustomValues().getYPlus()) : 0.0;
                                            }
                                            else
                                            {
                                                customValue = prevSer.xb().size() > j
                                                        ? DoubleChartValue.ky(((en) prevSer.xb().get_Item(j)).b4()
                                                        .getErrorBarsCustomValues().getXPlus()) : 0.0;
                                            }
                                        }
                                        catch (RuntimeException e)
                                        {
                                            com.belvovio.editor.internal.c.a.s.internal.xo.ya.w9(e);
                                        }
                                        upperval = customValue;
                                        break;
                                    }
                                    case 1:
                                        lowerval = errorBarsFormat.getValue();
                                        upperval = lowerval;
                                        break;
                                    case 2:
                                        lowerval = errorBarsFormat.getValue() * value / 100.0;
                                        upperval = lowerval;
                                        break;
                                    default:
                                        break;
                                }

                                // On a logarithmic axis the amounts are applied to value after
                                // ge.v6 with the log base, and both bar ends go back through ge.w9
                                // with the same base before the comparisons.
                                double lvalueYAxis = axesRenderer.xb().isLogarithmic()
                                        ? com.belvovio.editor.internal.c.a.s.ms.System.ge.v6(axesRenderer.xb().getLogBase(),
                                        value) : value;
                                double lowerBarPos = lvalueYAxis - lowerval;
                                double upperBarPos = lvalueYAxis + upperval;
                                if (axesRenderer.xb().isLogarithmic())
                                {
                                    lowerBarPos = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(lowerBarPos,
                                            axesRenderer.xb().getLogBase());
                                    upperBarPos = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(upperBarPos,
                                            axesRenderer.xb().getLogBase());
                                }

                                // The same four sign and type tests as in the shared helper,
                                // applied to this series' own min and max.
                                if (upperval > 0.0 && upperBarPos >= seriesMax
                                        && (errorBarsFormat.getType() == 0 || errorBarsFormat.getType() == 2))
                                {
                                    seriesMax = upperBarPos;
                                }

                                if (upperval < 0.0 && upperBarPos <= seriesMin
                                        && (errorBarsFormat.getType() == 0 || errorBarsFormat.getType() == 2))
                                {
                                    seriesMin = upperBarPos;
                                }

                                if (lowerval > 0.0 && lowerBarPos <= seriesMin
                                        && (errorBarsFormat.getType() == 0 || errorBarsFormat.getType() == 1))
                                {
                                    seriesMin = lowerBarPos;
                                }

                                if (lowerval < 0.0 && -lowerval + value >= seriesMax
                                        && (errorBarsFormat.getType() == 0 || errorBarsFormat.getType() == 1))
                                {
                                    seriesMax = -lowerval + value;
                                }
                            }
                        }
                    }
                }

                // A series with no usable number reports 0 and 0; the scatter and bubble tick code
                // uses that result to find series whose points need numbering.
                if (firstNumber)
                {
                    seriesMin = 0.0;
                    seriesMax = 0.0;
                }

                // Only trendlines whose line fill type is 0 count, and amounts for which vt.ut
                // returns true count as 0. The largest forward and backward amounts extend the
                // series range. Example: series 5..20 with forward 5 and backward 2 becomes 3..25.
                double maxTrendLineForward = 0.0;
                double maxTrendLineBackward = 0.0;
                for (int j = 0; j < prevSer.v6().size(); j++)
                {
                    gbz trendline = (gbz) prevSer.v6().get_Item(j);
                    double forward = com.belvovio.editor.internal.c.a.s.ms.System.vt.ut(trendline.ut().getForward()) ? 0.0
                            : trendline.ut().getForward();
                    double backward = com.belvovio.editor.internal.c.a.s.ms.System.vt.ut(trendline.ut().getBackward()) ? 0.0
                            : trendline.ut().getBackward();
                    if (trendline.ut().getFormat().getLine().getFillFormat().getFillType() == 0)
                    {
                        if (forward > maxTrendLineForward)
                        {
                            maxTrendLineForward = forward;
                        }

                        if (backward > maxTrendLineBackward)
                        {
                            maxTrendLineBackward = backward;
                        }
                    }
                }

                double extendedMin = seriesMin - maxTrendLineBackward;
                double extendedMax = seriesMax + maxTrendLineForward;
                if (extendedMin < dataAxesMin[0])
                {
                    dataAxesMin[0] = extendedMin;
                }

                if (extendedMax > dataAxesMax[0])
                {
                    dataAxesMax[0] = extendedMax;
                }
            }
        }

        // Manual bounds replace the data-derived ends last, whatever the series produced.
        if (!axesRenderer.xb().isAutomaticMinValue())
        {
            dataAxesMin[0] = axesRenderer.kq();
        }

        if (!axesRenderer.xb().isAutomaticMaxValue())
        {
            dataAxesMax[0] = axesRenderer.ix();
        }
    }

    /**
     * Generate tick values for the value axis with the axis renderer's font.
     */
    static void w9(double actualMaxValue, double actualMinValue, List<Object> tickValues, int yAxesChartType,
                   com.belvovio.editor.internal.c.a.s.internal.c2.h2 axisRect, boolean coordinatesOpposite,
                   id seriesList, eg axisRenderer)
    {
        // Delegates with a null font, so label measurement falls back to the renderer's own font
        // from ut().
        w9(actualMaxValue, actualMinValue, tickValues, yAxesChartType, axisRect.it(), coordinatesOpposite, seriesList,
                axisRenderer, null);
    }

    /**
     * Generate tick values for the value axis.
     *
     * @param actualMaxValue Maximum value along the axis.
     * @param actualMinValue Minimum value along the axis.
     * @param tickValues Stores the tick values.
     * @param yAxesChartType Y-axis chart type.
     * @param axisRect Axis rectangle.
     * @param coordinatesOpposite Flag to indicate if the axis is on the right.
     * @param seriesList Series list.
     * @param axisRenderer Axis renderer.
     * @param axisTextFont Font, or null for the axis renderer's font.
     */
    static void w9(double actualMaxValue, double actualMinValue, List<Object> tickValues, int yAxesChartType,
                   com.belvovio.editor.internal.c.a.s.internal.c2.h2 axisRect, boolean coordinatesOpposite,
                   id seriesList, eg axisRenderer, com.belvovio.editor.internal.c.a.s.internal.c2.it axisTextFont)
    {
        // Without an axis object no ticks are produced and tickValues is left as it was.
        if (axisRenderer.xb() == null)
        {
            return;
        }
        w8 chartContext = axisRenderer.vt();

        // If the axis is logarithmic, handle ticks differently.
        if (axisRenderer.xb().isLogarithmic())
        {
            ky(actualMaxValue, actualMinValue, tickValues, yAxesChartType, axisRect.it(), coordinatesOpposite,
                    seriesList, axisRenderer);
            return;
        }
        // The data range before any adjustment is kept; the tick builder and the unit adjustment
        // compare against it to decide whether to add or drop a tick at either end.
        double oldMaximum = actualMaxValue;
        double oldMinimum = actualMinValue;

        // Fix the axis range when both the max and min are 0.
        if (actualMaxValue == actualMinValue && actualMaxValue == 0.0)
        {
            // A reversed axis gets the range -1..0 instead of 0..1; actualMinValue itself stays 0
            // in both cases and only the renderer receives the new minimum.
            if (axisRenderer.xb().isPlotOrderReversed())
            {
                axisRenderer.v6(0.0);
                actualMaxValue = 0.0;
                oldMaximum = 0.0;
                axisRenderer.dz(-1.0);
            }
            else
            {
                axisRenderer.v6(1.0);
                actualMaxValue = 1.0;
                oldMaximum = 1.0;
                axisRenderer.dz(0.0);
            }
        }
        else if (actualMaxValue <= actualMinValue)
        {
            // A range whose max is not above its min is widened by one on the automatic side only:
            // a fixed max of 5 over data whose minimum is 8 moves the minimum to 4. With both ends
            // fixed or both automatic nothing changes here.
            if (!axisRenderer.xb().isAutomaticMaxValue() && axisRenderer.xb().isAutomaticMinValue())
            {
                axisRenderer.dz(actualMaxValue - 1.0);
                actualMinValue = axisRenderer.p6();
            }
            else if (axisRenderer.xb().isAutomaticMaxValue() && !axisRenderer.xb().isAutomaticMinValue())
            {
                axisRenderer.v6(actualMinValue + 1.0);
                actualMaxValue = axisRenderer.me();
            }
        }

        // The automatic flags are captured now, before the scale step can pin an end; these
        // captured values are what later steps receive.
        boolean isMaxValueAutomaticFixed = axisRenderer.xb().isAutomaticMaxValue();
        boolean isMinValueAutomaticFixed = axisRenderer.xb().isAutomaticMinValue();

        // Chart type 73 takes the type of the first series.
        boolean linedSeries = ChartTypeCharacterizer.b4(yAxesChartType != 73 ? yAxesChartType
                : chartContext.it().getChartData().getSeries().get_Item(0).getType());
        if (linedSeries)
        {
            // For these series a data maximum of exactly 100 or minimum of exactly -100 is pinned
            // on the renderer when automatic, and the renderer's gg() is always multiplied by 100
            // through eb.
            if (actualMaxValue == 100.0 && axisRenderer.xb().isAutomaticMaxValue())
            {
                axisRenderer.v6(100.0);
            }
            if (actualMinValue == -100.0 && axisRenderer.xb().isAutomaticMinValue())
            {
                axisRenderer.dz(-100.0);
            }
            axisRenderer.eb(axisRenderer.gg() * 100.0);
        }

        // The scale step writes newMax, newMin and the unit through one-element arrays and reports
        // a tick mode in axisBounds: 1 builds ticks down from newMax, 2 up from newMin, any other
        // value outward from 0.
        double[] newMaxArg = {0.0};
        double[] newMinArg = {0.0};
        double[] actualMinValueArg = {actualMinValue};
        double[] actualMaxValueArg = {actualMaxValue};
        double[] majorUnitArg = {0.0};
        int[] axisBounds = {1};
        w9(newMaxArg, newMinArg, actualMinValueArg, actualMaxValueArg, majorUnitArg, axisBounds, coordinatesOpposite,
                oldMaximum, oldMinimum, isMaxValueAutomaticFixed, isMinValueAutomaticFixed, axisRenderer);
        double newMax = newMaxArg[0];
        double newMin = newMinArg[0];
        double majorUnitLocal = majorUnitArg[0];
        int axis = axisBounds[0];

        // Make sure that the minor unit value is always less than or equal to the major unit.
        if (!axisRenderer.wm())
        {
            // With a fixed minor unit, a fixed major unit smaller than hk() is rejected with
            // ArgumentException, and an automatic one smaller than hk() is raised to it.
            if (!axisRenderer.zy() && axisRenderer.gg() < axisRenderer.hk())
            {
                throw new ArgumentException(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[]{
                        "The numbers you specified can't be used because the interval for the minor unit",
                        "tick marks must be less than or equal to the interval for the major unit tick marks!"}));
            }

            if (majorUnitLocal < axisRenderer.hk())
            {
                majorUnitLocal = axisRenderer.hk();
            }
        }

        // 3D bar charts that are not column charts adjust the unit by the context's ou().it(): for
        // linedSeries a value below 1.3 halves it and one above 2.4 multiplies it by 2.5.
        if (ChartTypeCharacterizer.isBar3DChart(chartContext.it().getType())
                && !ChartTypeCharacterizer.isChartTypeColumn(chartContext.it().getType()))
        {
            if (linedSeries)
            {
                if (chartContext.ou().it() < 1.3)
                {
                    majorUnitLocal /= 2.0;
                }
                else if (chartContext.ou().it() > 2.4)
                {
                    majorUnitLocal *= 2.5;
                }
            }
            else
            {
                // Other series build a trial tick set only to measure its labels; if three times
                // that extent over ou().dz() exceeds 0.5 and ou().it() is above 1.4, the unit is
                // multiplied by ou().it(). Both lists are cleared so the real build below starts
                // empty.
                w9(axis, majorUnitLocal, newMin, newMax, tickValues, oldMaximum, oldMinimum, isMaxValueAutomaticFixed,
                        isMinValueAutomaticFixed, linedSeries, axisRenderer);
                if (3.0F * w9(coordinatesOpposite, seriesList, axisRect.it(), axisRenderer, axisTextFont)
                        / chartContext.ou().dz() > 0.5F && chartContext.ou().it() > 1.4)
                {
                    majorUnitLocal *= (double) chartContext.ou().it();
                }
                axisRenderer.eb.clear();
                tickValues.clear();
            }
        }

        // The real tick build; the label measurement after it reads the renderer's eb list rather
        // than tickValues.
        w9(axis, majorUnitLocal, newMin, newMax, tickValues, oldMaximum, oldMinimum, isMaxValueAutomaticFixed,
                isMinValueAutomaticFixed, linedSeries, axisRenderer);

        // Measure the labels of the current ticks.
        float chartEleActualWidth = w9(coordinatesOpposite, seriesList, axisRect.it(), axisRenderer, axisTextFont);
        IChart chart = axisRenderer.vt().it();
        // inRangeLayout holds only when pt.ut accepts all four plot-area values; it narrows the
        // room for opposite bar labels and, when false, enables the extra per-label test below.
        boolean inRangeLayout = com.belvovio.editor.internal.c.a.s.ms.System.pt.ut(chart.getPlotArea().getWidth())
                && com.belvovio.editor.internal.c.a.s.ms.System.pt.ut(chart.getPlotArea().getHeight())
                && com.belvovio.editor.internal.c.a.s.ms.System.pt.ut(chart.getPlotArea().getX())
                && com.belvovio.editor.internal.c.a.s.ms.System.pt.ut(chart.getPlotArea().getY());

        // Room for labels: 3D charts take ou().dz() or ou().v6(); an opposite 2D axis uses the
        // rectangle's q0(), cut to 45% for bar charts under inRangeLayout; any other axis uses its
        // ky().
        int labelWidth;
        if (ChartTypeCharacterizer.is3DChart(chartContext.it().getType()))
        {
            if (coordinatesOpposite)
            {
                labelWidth = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chartContext.ou().dz()), 13);
            }
            else
            {
                labelWidth = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chartContext.ou().v6()), 13);
            }
        }
        else if (coordinatesOpposite)
        {
            if (ChartTypeCharacterizer.isChartTypeBar(chartContext.it().getType()) && inRangeLayout)
            {
                labelWidth = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(axisRect.q0() * 0.45), 14);
            }
            else
            {
                labelWidth = axisRect.q0();
            }
        }
        else
        {
            labelWidth = axisRect.ky();
        }

        if (ChartTypeCharacterizer.isChartTypeBar(chartContext.it().getType())
                && !ChartTypeCharacterizer.is3DChart(chartContext.it().getType()))
        {
            // While the major unit is automatic, more than two ticks remain and the labels
            // overflow, the unit becomes ten times the nice step of the current unit and the ticks
            // are rebuilt. Example: if the nice step for 20 comes back as 5, the next unit is 50.
            // A labelWidth of 0 disables the loop.
            while (axisRenderer.zy() && tickValues.size() > 2 && chartEleActualWidth > labelWidth && labelWidth != 0)
            {
                double[] majorUnitStepArg = {majorUnitLocal};
                double[] niceLine = {0.0};
                w9(majorUnitStepArg[0], majorUnitStepArg, niceLine, axisRenderer);
                majorUnitLocal = majorUnitStepArg[0] * 10.0;

                // Regenerate the ticks with the larger major unit.
                w9(axis, majorUnitLocal, newMin, newMax, tickValues, oldMaximum, oldMinimum, isMaxValueAutomaticFixed,
                        isMinValueAutomaticFixed, linedSeries, axisRenderer);
                chartEleActualWidth = w9(coordinatesOpposite, seriesList, axisRect.it(), axisRenderer, axisTextFont);
            }
        }
        else
        {
            // Per-label values divide by the number of gaps in eb and are recomputed after each
            // rebuild because the tick count changes.
            float labelWidthPerLabel = (float) labelWidth / (axisRenderer.eb.size() - 1);
            float chartEleActualWidthPerLabel = w9(coordinatesOpposite, seriesList, axisRect.it(), axisRenderer,
                    axisTextFont) / (axisRenderer.eb.size() - 1);
            // Besides plain overflow, an opposite axis outside range layout also coarsens while
            // 3.937 times the measured per-label extent reaches the room per label.
            while (axisRenderer.zy() && tickValues.size() > 2
                    && (chartEleActualWidth > labelWidth && labelWidth != 0
                    || !inRangeLayout && coordinatesOpposite && chartEleActualWidthPerLabel * 3.937 >= labelWidthPerLabel))
            {
                double[] majorUnitStepArg = {majorUnitLocal};
                double[] niceLine = {0.0};
                w9(majorUnitStepArg[0], majorUnitStepArg, niceLine, axisRenderer);
                majorUnitLocal = majorUnitStepArg[0] * 10.0;

                // Regenerate the ticks with the larger major unit.
                w9(axis, majorUnitLocal, newMin, newMax, tickValues, oldMaximum, oldMinimum, isMaxValueAutomaticFixed,
                        isMinValueAutomaticFixed, linedSeries, axisRenderer);
                chartEleActualWidth = w9(coordinatesOpposite, seriesList, axisRect.it(), axisRenderer, axisTextFont);
                labelWidthPerLabel = (float) labelWidth / (axisRenderer.eb.size() - 1);
                chartEleActualWidthPerLabel = w9(coordinatesOpposite, seriesList, axisRect.it(), axisRenderer,
                        axisTextFont) / (axisRenderer.eb.size() - 1);
            }
        }

        // Ticks are ordered largest first, so the first becomes the renderer maximum through v6
        // and the last the minimum through dz; with fewer than two ticks the renderer keeps its
        // bounds.
        if (tickValues.size() >= 2)
        {
            axisRenderer.v6(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(tickValues.get_Item(0), double.class)
                    .doubleValue());
            axisRenderer.dz(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                    tickValues.get_Item(tickValues.size() - 1), double.class).doubleValue());

            // Only automatic units are written back: the final major unit, and a minor unit of one
            // fifth of the renderer's major unit.
            if (axisRenderer.zy())
            {
                axisRenderer.eb(majorUnitLocal);
            }

            if (axisRenderer.wm())
            {
                axisRenderer.po(axisRenderer.gg() / 5.0);
            }
        }
    }

    /**
     * Compute new min and new max for the scale of this axis.
     *
     * @param newMax Maximum value along the axis.
     * @param newMin Minimum value along the axis.
     * @param actualMinValue Actual minimum value along the axis.
     * @param actualMaxValue Actual maximum value along the axis.
     * @param majorUnit Chosen major unit.
     * @param modified Retains which of the scalar values are modified.
     * @param isHorizontalAxis Flag to indicate if the axis is horizontal.
     * @param oldMaximum Old maximum value.
     * @param oldMinimum Old minimum value.
     * @param isMaxValueAutomaticFixed Flag to check if maxValue is automatic.
     * @param isMinValueAutomaticFixed Flag to check if minValue is automatic.
     * @param axisRenderer Axis renderer.
     */
    public static void w9(double[] newMax, double[] newMin, double[] actualMinValue, double[] actualMaxValue,
                          double[] majorUnit, int[] modified, boolean isHorizontalAxis, double oldMaximum,
                          double oldMinimum, boolean isMaxValueAutomaticFixed, boolean isMinValueAutomaticFixed,
                          eg axisRenderer)
    {
        // An automatic major unit takes the rule that also derives the unit; a fixed one keeps
        // gg() and only settles bounds and tick mode, without using the passed flags or old range.
        if (axisRenderer.zy())
        {
            ky(newMax, newMin, actualMinValue, actualMaxValue, majorUnit, modified, isHorizontalAxis, oldMaximum,
                    oldMinimum, isMaxValueAutomaticFixed, isMinValueAutomaticFixed, axisRenderer);
        }
        else
        {
            w9(newMax, newMin, actualMinValue, actualMaxValue, majorUnit, modified, axisRenderer);
        }
    }

    /**
     * Computes the scale when the major unit is fixed.
     */
    private static void w9(double[] newMax, double[] newMin, double[] actualMinValue, double[] actualMaxValue,
                           double[] majorUnit, int[] modified, eg axisRenderer)
    {
        // The flags are re-read from the axis and cleared locally when this method pins an end, so
        // a pinned end is treated as fixed in the mode choice at the bottom.
        boolean isMinValueAutomaticFixed = axisRenderer.xb().isAutomaticMinValue();
        boolean isMaxValueAutomaticFixed = axisRenderer.xb().isAutomaticMaxValue();
        majorUnit[0] = axisRenderer.gg();
        newMin[0] = actualMinValue[0];
        newMax[0] = actualMaxValue[0];

        // Range-aware placement runs only for distinct all-positive data; all-negative data takes
        // the mirrored branch, and mixed or equal data goes straight to the mode choice.
        if (actualMaxValue[0] != actualMinValue[0] && actualMaxValue[0] > 0.0 && actualMinValue[0] > 0.0)
        {
            double rangeValue = actualMaxValue[0] - actualMinValue[0];
            double niceStep = 0.0;
            double niceValue = 0.0;
            double[] niceStepArg = {0.0};
            double[] niceValueArg = {0.0};
            w9(rangeValue, niceStepArg, niceValueArg, axisRenderer);
            niceStep = niceStepArg[0];
            niceValue = niceValueArg[0];

            // Data lying at least five ranges above zero keeps its own minimum instead of starting
            // at 0: for min 103 and max 110 the ratio is 103 / 7, about 14.7.
            if (actualMinValue[0] / rangeValue >= 5.0)
            {
                newMin[0] = actualMinValue[0];
                newMax[0] = actualMinValue[0] + niceValue;
                double step = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(niceStep);
                int decimals = xhw.dz(step);

                // Get a nice starting point for the sequence that is not less than the minimum.
                double start;
                // start climbs from 0 by step, rounded to that step's decimals, until it reaches
                // newMin; with step 5 and newMin 103 it stops at 105.
                for (start = 0.0; start < newMin[0]; start = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(start,
                        decimals) + step)
                {
                }

                if (isMinValueAutomaticFixed && isMaxValueAutomaticFixed)
                {
                    int decimalPoint = xhw.dz(majorUnit[0]);
                    for (double temp = 0.0; temp <= start; temp = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(temp,
                            decimalPoint) + majorUnit[0])
                    {
                    }
                    // With both ends automatic the minimum becomes start minus the major unit, 105
                    // - 2 = 103 for a unit of 2, and that end is then treated as fixed.
                    axisRenderer.dz(start - majorUnit[0]);
                    isMinValueAutomaticFixed = false;
                    actualMinValue[0] = axisRenderer.p6();
                    newMin[0] = axisRenderer.p6();
                }
            }
            else
            {
                // Positive data close to zero starts the axis at 0; the renderer minimum is set
                // only when both ends were automatic, but newMin is 0 either way.
                if (isMinValueAutomaticFixed && isMaxValueAutomaticFixed)
                {
                    axisRenderer.dz(0.0);
                    isMinValueAutomaticFixed = false;
                    actualMinValue[0] = axisRenderer.p6();
                }
                newMin[0] = 0.0;
            }
        }
        else if (actualMaxValue[0] != actualMinValue[0] && actualMaxValue[0] < 0.0 && actualMinValue[0] < 0.0)
        {
            // For negative data rangeValue is min minus max, itself negative, so the nice values
            // come back negative and the ratio test compares two negatives: min -110 and max -103
            // give 110 / 7, about 15.7.
            double rangeValue = actualMinValue[0] - actualMaxValue[0];
            double niceStep = 0.0;
            double niceValue = 0.0;
            double[] niceStepArg = {0.0};
            double[] niceValueArg = {0.0};
            w9(rangeValue, niceStepArg, niceValueArg, axisRenderer);
            niceStep = niceStepArg[0];
            niceValue = niceValueArg[0];

            if (actualMinValue[0] / rangeValue >= 5.0)
            {
                // Because niceValue is negative here, newMax lies half a nice value above the data
                // maximum and newMin a whole nice value below it.
                newMax[0] = actualMaxValue[0] - niceValue / 2.0;
                newMin[0] = actualMaxValue[0] + niceValue;
                double step = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(niceStep);
                int decimals = xhw.dz(step);

                // Get a nice starting point for the sequence that is not greater than the maximum.
                double start;
                // start falls from 0 by step until it is no greater than newMax.
                for (start = 0.0; start > newMax[0]; start = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(start,
                        decimals) - step)
                {
                }

                if (isMinValueAutomaticFixed && isMaxValueAutomaticFixed)
                {
                    int decimalPoint = xhw.dz(majorUnit[0]);
                    double temp;
                    // temp falls from 0 by the major unit until it passes below start, and the
                    // maximum is set one unit above that: ignoring rounding, start -100 and unit
                    // 10 stop temp at -110 and give a maximum of -100.
                    for (temp = 0.0; temp >= start; temp = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(temp,
                            decimalPoint) - majorUnit[0])
                    {
                    }
                    axisRenderer.v6(temp + majorUnit[0]);
                    actualMaxValue[0] = axisRenderer.me();
                    isMaxValueAutomaticFixed = false;
                    newMax[0] = axisRenderer.me();
                }
            }
            else
            {
                if (isMinValueAutomaticFixed && isMaxValueAutomaticFixed)
                {
                    axisRenderer.v6(0.0);
                    isMaxValueAutomaticFixed = false;
                    actualMaxValue[0] = axisRenderer.me();
                }
                newMax[0] = 0.0;
            }
        }

        // Mode choice: both ends automatic builds outward from 0 (3), but a zero minimum switches
        // to ascending (2) and a zero maximum to descending (1), the maximum test winning when
        // both are zero. A fixed maximum with an automatic minimum descends from the renderer
        // maximum; every other mix ascends from the renderer minimum.
        if (isMinValueAutomaticFixed && isMaxValueAutomaticFixed)
        {
            modified[0] = 3;
            if (actualMinValue[0] == 0.0)
            {
                axisRenderer.dz(0.0);
                modified[0] = 2;
                newMin[0] = 0.0;
            }

            if (actualMaxValue[0] == 0.0)
            {
                axisRenderer.v6(0.0);
                modified[0] = 1;
                newMax[0] = 0.0;
            }
        }
        else if (isMinValueAutomaticFixed && !isMaxValueAutomaticFixed)
        {
            modified[0] = 1;
            newMax[0] = axisRenderer.me();
            actualMaxValue[0] = axisRenderer.me();
        }
        else if (!isMinValueAutomaticFixed && isMaxValueAutomaticFixed)
        {
            modified[0] = 2;
            newMin[0] = axisRenderer.p6();
            actualMinValue[0] = axisRenderer.p6();
        }
        else
        {
            modified[0] = 2;
            newMin[0] = axisRenderer.p6();
            newMax[0] = axisRenderer.me();
            actualMinValue[0] = axisRenderer.p6();
            actualMaxValue[0] = axisRenderer.me();
        }
    }

    /**
     * Computes the scale when the major unit is automatic.
     */
    private static void ky(double[] newMax, double[] newMin, double[] actualMinValue, double[] actualMaxValue,
                           double[] majorUnit, int[] modified, boolean isHorizontalAxis, double oldMaximum,
                           double oldMinimum, boolean isMaxValueAutomaticFixed, boolean isMinValueAutomaticFixed,
                           eg axisRenderer)
    {
        // The flags are read fresh from the axis; the captured flags passed in are only forwarded
        // to the unit adjustment at the end.
        boolean isMinValueAutomatic = axisRenderer.xb().isAutomaticMinValue();
        boolean isMaxValueAutomatic = axisRenderer.xb().isAutomaticMaxValue();

        // Nice step and value for the minimum.
        double minNiceStep = 0.0;
        double minNiceValue = 0.0;
        double[] minNiceStepArg = {0.0};
        double[] minNiceValueArg = {0.0};
        // Each end gets its own nice step and value; newMin takes the smaller of the minimum and
        // its nice value and newMax the larger of the maximum and its nice value, so a maximum of
        // 37 with a nice value of 40 gives newMax 40.
        w9(actualMinValue[0], minNiceStepArg, minNiceValueArg, axisRenderer);
        minNiceStep = minNiceStepArg[0];
        minNiceValue = minNiceValueArg[0];

        // Nice step and value for the maximum.
        double[] maxNiceStepArg = {0.0};
        double[] maxNiceValueArg = {0.0};
        w9(actualMaxValue[0], maxNiceStepArg, maxNiceValueArg, axisRenderer);
        double maxNiceStep = maxNiceStepArg[0];
        double maxNiceValue = maxNiceValueArg[0];

        newMin[0] = actualMinValue[0] < minNiceValue ? actualMinValue[0] : minNiceValue;
        // 3D charts drop the rounded maximum and keep the data maximum.
        if (ChartTypeCharacterizer.is3DChart(axisRenderer.vt().it().getType()))
        {
            maxNiceValue = actualMaxValue[0];
        }
        newMax[0] = actualMaxValue[0] > maxNiceValue ? actualMaxValue[0] : maxNiceValue;

        // The starting major unit is whichever of the two nice steps is larger after ge.w9.
        if (com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(maxNiceStep)
                > com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(minNiceStep))
        {
            majorUnit[0] = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(maxNiceStep);
        }
        else
        {
            majorUnit[0] = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(minNiceStep);
        }

        // Fit the scale for extreme positive values.
        if (actualMaxValue[0] != actualMinValue[0] && actualMaxValue[0] > 0.0 && actualMinValue[0] > 0.0)
        {
            // As in the fixed rule, distinct all-positive data lying five ranges above zero keeps
            // a floor of its own; the unit then comes from the range's nice step and is raised one
            // nice level when it would give eight or more intervals.
            double rangeValue = xhw.w9(actualMaxValue[0], actualMinValue[0]);
            double[] niceStepArg = {0.0};
            double[] niceValueArg = {0.0};
            w9(rangeValue, niceStepArg, niceValueArg, axisRenderer);
            double niceStep = niceStepArg[0];
            double niceValue = niceValueArg[0];

            if (actualMinValue[0] / rangeValue >= 5.0)
            {
                newMax[0] = actualMinValue[0] + niceValue;
                majorUnit[0] = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(niceStep);
                if (xhw.w9(actualMaxValue[0], actualMinValue[0]) / majorUnit[0] >= 8.0)
                {
                    w9(majorUnit);
                }

                int dataPrecision = xhw.dz(majorUnit[0]);
                // The floor is built from 3 * min - max over twice the unit, passed through ge.ut,
                // multiplied back by the unit and rounded to the unit's precision. Example: min
                // 100, max 110 and unit 2 make the inner quotient 190 / 4 = 47.5. It is applied
                // only when both ends are automatic.
                double minimum = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(
                        com.belvovio.editor.internal.c.a.s.ms.System.ge.ut(
                                com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(3.0 * actualMinValue[0]
                                        - actualMaxValue[0], 10) / (2.0 * majorUnit[0])) * majorUnit[0], dataPrecision);
                if (isMinValueAutomatic && isMaxValueAutomatic)
                {
                    axisRenderer.dz(minimum);
                    isMinValueAutomatic = false;
                    newMin[0] = minimum;
                }
            }
            else
            {
                // Otherwise positive data starts at 0: newMin is 0 in any case and the renderer
                // minimum is set only when both ends were automatic.
                if (isMinValueAutomatic && isMaxValueAutomatic)
                {
                    axisRenderer.dz(0.0);
                    isMinValueAutomatic = false;
                }
                newMin[0] = 0.0;
            }
        }
        // Fit the scale for extreme negative values.
        else if (actualMaxValue[0] != actualMinValue[0] && actualMaxValue[0] < 0.0 && actualMinValue[0] < 0.0)
        {
            double rangeValue = actualMinValue[0] - actualMaxValue[0];
            double[] niceStepArg = {0.0};
            double[] niceValueArg = {0.0};
            w9(rangeValue, niceStepArg, niceValueArg, axisRenderer);
            double niceStep = niceStepArg[0];
            double niceValue = niceValueArg[0];

            // Negative data far below zero gets a ceiling: maximum steps down from 0 by the unit
            // while maximum minus three units still lies above the data maximum. Example, ignoring
            // rounding: data maximum -50 and unit 10 stop at -20.
            if (actualMinValue[0] / rangeValue >= 5.0)
            {
                newMax[0] = actualMaxValue[0] - niceValue / 2.0;
                newMin[0] = actualMaxValue[0] + niceValue;
                majorUnit[0] = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(niceStep);
                if ((actualMaxValue[0] - actualMinValue[0]) / majorUnit[0] >= 8.0)
                {
                    w9(majorUnit);
                }

                int dataPrecision = xhw.dz(majorUnit[0]);
                double maximum;
                for (maximum = 0.0; maximum - 3.0 * majorUnit[0] > actualMaxValue[0];
                     maximum = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(maximum, dataPrecision) - majorUnit[0])
                {
                }

                // Unlike the positive branch, no flag is cleared here, so the mode choice still
                // sees both ends as automatic.
                if (isMinValueAutomatic && isMaxValueAutomatic)
                {
                    axisRenderer.v6(maximum);
                    newMax[0] = maximum;
                }
            }
            else
            {
                if (isMinValueAutomatic && isMaxValueAutomatic)
                {
                    axisRenderer.v6(0.0);
                    isMaxValueAutomatic = false;
                }
                newMax[0] = 0.0;
            }
        }
        else if (actualMaxValue[0] != actualMinValue[0] && actualMaxValue[0] > 0.0 && actualMinValue[0] < 0.0)
        {
            // Data on both sides of zero takes its unit from the nice step of the whole range,
            // raised one level when that gives more than nine intervals.
            double rangeValue = actualMaxValue[0] - actualMinValue[0];
            double[] niceStepArg = {0.0};
            double[] niceValueArg = {0.0};
            w9(rangeValue, niceStepArg, niceValueArg, axisRenderer);
            double niceStep = niceStepArg[0];
            majorUnit[0] = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(niceStep);
            if ((actualMaxValue[0] - actualMinValue[0]) / majorUnit[0] > 9.0)
            {
                w9(majorUnit);
            }
        }

        // Mode choice as in the fixed rule, with one addition: equal minimum and maximum are
        // anchored at 0 from the side of their sign, so a single positive value ascends from 0 and
        // a single negative value descends from 0.
        if (isMinValueAutomatic && isMaxValueAutomatic)
        {
            modified[0] = 3;
            if (actualMinValue[0] == 0.0 || actualMaxValue[0] == actualMinValue[0] && actualMaxValue[0] > 0.0)
            {
                axisRenderer.dz(0.0);
                modified[0] = 2;
                newMin[0] = 0.0;
            }

            if (actualMaxValue[0] == 0.0 || actualMaxValue[0] == actualMinValue[0] && actualMaxValue[0] < 0.0)
            {
                axisRenderer.v6(0.0);
                modified[0] = 1;
                newMax[0] = 0.0;
            }
        }
        else if (isMinValueAutomatic && !isMaxValueAutomatic)
        {
            modified[0] = 1;
            // With a fixed maximum, a 3D chart keeps its newMax unless it overshoots the data
            // maximum by a whole unit, in which case it falls back to that maximum; other charts
            // take the renderer maximum.
            if (ChartTypeCharacterizer.is3DChart(axisRenderer.vt().it().getType()))
            {
                if (newMax[0] - actualMaxValue[0] >= majorUnit[0])
                {
                    newMax[0] = actualMaxValue[0];
                }
            }
            else
            {
                newMax[0] = axisRenderer.me();
            }
            actualMaxValue[0] = axisRenderer.me();
        }
        else if (!isMinValueAutomatic && isMaxValueAutomatic)
        {
            modified[0] = 2;
            newMin[0] = axisRenderer.p6();
            actualMinValue[0] = axisRenderer.p6();
        }
        else
        {
            // With both ends fixed the unit is recomputed as the nice step of the fixed range,
            // without the ge.w9 pass applied in the other branches.
            modified[0] = 2;
            newMin[0] = axisRenderer.p6();
            newMax[0] = axisRenderer.me();
            actualMinValue[0] = axisRenderer.p6();
            actualMaxValue[0] = axisRenderer.me();
            double rangeValue = xhw.w9(actualMaxValue[0], actualMinValue[0]);
            double[] niceStepArg = {0.0};
            double[] niceValueArg = {0.0};
            w9(rangeValue, niceStepArg, niceValueArg, axisRenderer);
            majorUnit[0] = niceStepArg[0];
        }

        // The unit is tuned to the span the ticks will cover only for axes that are not
        // horizontal, and always for bubble charts.
        if (!isHorizontalAxis || ChartTypeCharacterizer.isChartTypeBubble(axisRenderer.vt().it().getType()))
        {
            w9(newMin[0], newMax[0], majorUnit, modified[0], oldMaximum, oldMinimum, isMaxValueAutomaticFixed,
                    isMinValueAutomaticFixed, axisRenderer);
        }
    }

    /**
     * Generates the tick sequence from the maximum down to the minimum.
     */
    public static void w9(int modified, double majorUnit, double newMin, double newMax, List<Object> tickValues,
                          double oldMaximum, double oldMinimum, boolean isMaxValueAutomatic,
                          boolean isMinValueAutomatic, boolean linedSeries, eg axisRenderer)
    {
        // The list is rebuilt from scratch; the labelled block lets the ascending mode leave with
        // break sequence and skip the zero-based code after it.
        tickValues.clear();
        sequence:
        {
            // Mode 1 walks down from newMax by majorUnit using the gm number helpers; rounding
            // uses the decimals of majorUnit.
            if (modified == 1)
            {
                com.belvovio.editor.internal.c.a.s.ms.System.gm current = com.belvovio.editor.internal.c.a.s.internal.fv.ut.b4(
                        newMax, 14).ky();
                int decimals = xhw.dz(majorUnit);
                while (true)
                {
                    if (!com.belvovio.editor.internal.c.a.s.ms.System.gm.b4(current,
                            com.belvovio.editor.internal.c.a.s.internal.fv.ut.b4(Double.valueOf(newMin), 14))
                            && !com.belvovio.editor.internal.c.a.s.ms.System.gm.ng(
                            com.belvovio.editor.internal.c.a.s.ms.System.gm.dz(
                                    com.belvovio.editor.internal.c.a.s.internal.fv.ut.b4(Double.valueOf(newMin), 14), current),
                            com.belvovio.editor.internal.c.a.s.internal.fv.ut.b4(Double.valueOf(majorUnit), 14)))
                    {
                        // Bottom trimming when the minimum is automatic: a last tick lying more
                        // than a unit below the data minimum may be dropped; otherwise, if the
                        // data-to-tick span ratio measured from newMax exceeds the threshold, one
                        // more tick below is appended. Example: newMax 100, unit 10, last tick 10
                        // and data minimum 12 give 88 / 90, about 0.978, so a tick at 0 is
                        // appended. A last tick of exactly 0 is never dropped or extended.
                        if (isMinValueAutomatic)
                        {
                            double lastTick = 2.147483647E09;
                            if (tickValues.size() > 0)
                            {
                                lastTick = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                                        tickValues.get_Item(tickValues.size() - 1), double.class).doubleValue();
                            }

                            if (oldMinimum - lastTick > majorUnit && lastTick != 0.0)
                            {
                                if ((oldMinimum - newMax) / (lastTick + majorUnit - newMax) <= 0.9523809523809523)
                                {
                                    tickValues.removeAt(tickValues.size() - 1);
                                }
                            }
                            else if ((oldMinimum - newMax) / (lastTick - newMax) > 0.9523809523809523 && lastTick != 0.0)
                            {
                                com.belvovio.editor.internal.c.a.s.internal.fv.ut.b4(
                                        com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(lastTick - majorUnit, decimals),
                                        14).n9(current);
                                tickValues.addItem(current.ky());
                            }
                        }

                        // Every tick is passed through me.it before the method returns.
                        for (int i = 0; i < tickValues.size(); i++)
                        {
                            tickValues.set_Item(i, com.belvovio.editor.internal.c.a.s.ms.System.me.it(tickValues.get_Item(i)));
                        }
                        break;
                    }

                    double tick = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(
                            com.belvovio.editor.internal.c.a.s.internal.fv.ut.q0(current, 15), decimals);
                    // A tick below a fixed renderer minimum is replaced by that minimum, so the
                    // list never extends past it.
                    if (!axisRenderer.xb().isAutomaticMinValue() && tick < axisRenderer.p6())
                    {
                        tickValues.addItem(axisRenderer.p6());
                    }
                    else
                    {
                        tickValues.addItem(tick);
                    }
                    com.belvovio.editor.internal.c.a.s.ms.System.gm.dz(current,
                            com.belvovio.editor.internal.c.a.s.internal.fv.ut.b4(Double.valueOf(majorUnit), 14)).n9(current);
                }
            }
            else
            {
                // Mode 2 walks up from newMin, rounding each tick, until one tick at or past
                // newMax has been added. Example: newMin 0, newMax 45 and unit 10 give 0 to 50,
                // reversed to 50 down to 0.
                if (modified == 2)
                {
                    double ascendingTick = newMin;
                    int decimals = xhw.dz(majorUnit);
                    while (true)
                    {
                        if (!(ascendingTick <= newMax) && !(ascendingTick < newMax + majorUnit))
                        {
                            if (isMaxValueAutomatic)
                            {
                                double lastTick = -2.147483648E09;
                                if (tickValues.size() > 0)
                                {
                                    lastTick = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                                            tickValues.get_Item(tickValues.size() - 1), double.class).doubleValue();
                                }

                                // Top trimming mirrors the bottom trimming of mode 1, with the
                                // ratio measured from newMin.
                                if (xhw.w9(lastTick, oldMaximum) > majorUnit && lastTick != 0.0)
                                {
                                    if ((oldMaximum - newMin) / (lastTick - majorUnit - newMin) <= 0.9523809523809523)
                                    {
                                        tickValues.removeAt(tickValues.size() - 1);
                                    }
                                }
                                else if ((oldMaximum - newMin) / (lastTick - newMin) > 0.9523809523809523 && lastTick != 0.0)
                                {
                                    tickValues.addItem(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(
                                            lastTick + majorUnit, decimals));
                                }
                            }
                            // Reversing restores the shared order of largest tick first, and break
                            // sequence skips the zero-based mode below.
                            tickValues.reverse();
                            break sequence;
                        }

                        double rounded = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(ascendingTick, decimals);
                        if (!axisRenderer.xb().isAutomaticMaxValue() && rounded > axisRenderer.me())
                        {
                            tickValues.addItem(axisRenderer.me());
                        }
                        else
                        {
                            tickValues.addItem(rounded);
                        }
                        ascendingTick = rounded + majorUnit;
                    }
                }

                // Ticks from zero up to the maximum, then from zero down to the minimum.
                double positiveTick = 0.0;
                int decimals = xhw.dz(majorUnit);
                while (true)
                {
                    // The positive half runs from 0 up past newMax, is trimmed at the top against
                    // the old range, then reversed so it descends to 0.
                    if (!(positiveTick <= newMax) && !(xhw.w9(positiveTick, newMax) < majorUnit))
                    {
                        if (isMaxValueAutomatic)
                        {
                            double lastTick = -2.147483648E09;
                            if (tickValues.size() > 0)
                            {
                                lastTick = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                                        tickValues.get_Item(tickValues.size() - 1), double.class).doubleValue();
                            }

                            if (lastTick - oldMaximum > majorUnit)
                            {
                                if ((oldMaximum - oldMinimum) / (lastTick - majorUnit - oldMinimum) <= 0.9523809523809523)
                                {
                                    tickValues.removeAt(tickValues.size() - 1);
                                }
                            }
                            else if ((oldMaximum - oldMinimum) / (lastTick - oldMinimum) > 0.9523809523809523)
                            {
                                tickValues.addItem(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(lastTick + majorUnit,
                                        decimals));
                            }
                        }
                        tickValues.reverse();

                        // The negative half continues from -majorUnit down past newMin and is
                        // appended after 0, so the whole list descends across zero; a fixed
                        // renderer minimum caps it.
                        double negativeTick = 0.0 - majorUnit;
                        while (true)
                        {
                            if (!(negativeTick >= newMin) && !(xhw.w9(newMin, negativeTick) < majorUnit))
                            {
                                if (isMinValueAutomatic)
                                {
                                    double lastTick = 2.147483647E09;
                                    if (tickValues.size() > 0)
                                    {
                                        lastTick = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                                                tickValues.get_Item(tickValues.size() - 1), double.class).doubleValue();
                                    }

                                    if (oldMinimum - lastTick > majorUnit)
                                    {
                                        if ((oldMinimum - oldMaximum) / (lastTick + majorUnit - oldMaximum)
                                                <= 0.9523809523809523)
                                        {
                                            tickValues.removeAt(tickValues.size() - 1);
                                        }
                                    }
                                    else if ((oldMinimum - oldMaximum) / (lastTick - oldMaximum) > 0.9523809523809523)
                                    {
                                        tickValues.addItem(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(
                                                lastTick - majorUnit, decimals));
                                    }
                                }
                                break;
                            }

                            double roundedNegative = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(negativeTick,
                                    decimals);
                            if (!axisRenderer.xb().isAutomaticMinValue() && roundedNegative < axisRenderer.p6())
                            {
                                tickValues.addItem(axisRenderer.p6());
                            }
                            else
                            {
                                tickValues.addItem(roundedNegative);
                            }
                            negativeTick = roundedNegative - majorUnit;
                        }
                        break;
                    }

                    double roundedPositive = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(positiveTick, decimals);
                    if (!axisRenderer.xb().isAutomaticMaxValue() && roundedPositive > axisRenderer.me())
                    {
                        tickValues.addItem(axisRenderer.me());
                    }
                    else
                    {
                        tickValues.addItem(roundedPositive);
                    }
                    positiveTick = roundedPositive + majorUnit;
                }
            }
        }

        // For lined series, or charts ChartTypeCharacterizer.w9 accepts, an automatic end tick
        // lying a whole unit beyond the old range is removed if it is not 0 and at least three
        // ticks remain. Example: old maximum 38, unit 10 and a first tick of 50 drop that tick
        // because 50 >= 48.
        if (tickValues.size() >= 2)
        {
            if ((linedSeries || ChartTypeCharacterizer.w9(axisRenderer.vt().it()))
                    && com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(tickValues.get_Item(0), double.class)
                    .doubleValue() >= oldMaximum + majorUnit
                    && com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(tickValues.get_Item(0), double.class)
                    .doubleValue() != 0.0 && isMaxValueAutomatic && tickValues.size() >= 3)
            {
                tickValues.removeAt(0);
            }

            if ((linedSeries || ChartTypeCharacterizer.w9(axisRenderer.vt().it()))
                    && com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(tickValues.get_Item(tickValues.size() - 1),
                    double.class).doubleValue() <= xhw.w9(oldMinimum, majorUnit)
                    && com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(tickValues.get_Item(tickValues.size() - 1),
                    double.class).doubleValue() != 0.0 && isMinValueAutomatic && tickValues.size() >= 3)
            {
                tickValues.removeAt(tickValues.size() - 1);
            }
        }
    }

    /**
     * Measures the labels of the axis with the axis renderer's font.
     */
    static float w9(boolean coordinatesOpposite, id series, com.belvovio.editor.internal.c.a.s.internal.c2.h2 axisRect,
                    eg axisRenderer)
    {
        // Measures with the renderer's own font from ut().
        return w9(coordinatesOpposite, series, axisRect.it(), axisRenderer, axisRenderer.ut());
    }

    /**
     * Measures the total extent of the axis labels, based on the longest label.
     */
    static float w9(boolean coordinatesOpposite, id series, com.belvovio.editor.internal.c.a.s.internal.c2.h2 axisRect,
                    eg axisRenderer, com.belvovio.editor.internal.c.a.s.internal.c2.it axisTextFont)
    {
        // Tick label position 3 reports no extent, which also stops the coarsening loops of the
        // tick generator.
        if (axisRenderer.xb() != null && axisRenderer.xb().getTickLabelPosition() != 3)
        {
            int type = series.po().getType();
            String format = "";
            boolean flag = false;
            String longestLabel = "";
            for (int i = 0; i < axisRenderer.eb.size(); i++)
            {
                double value = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(axisRenderer.eb.get_Item(i),
                        double.class).doubleValue();
                // Series types 32 and 2 divide each tick by 100 and use the format "0%"; otherwise
                // the format stays empty.
                if (type == 32 || type == 2)
                {
                    value /= 100.0;
                    format = "0%";
                }

                // The label text comes from yp.w9 with the format when it() is true, otherwise
                // from j9.w9 with the renderer.
                String label = axisRenderer.it() ? yp.w9(Double.valueOf(value), format, flag)
                        : j9.w9(Double.valueOf(value), axisRenderer);
                // The longest label is chosen by character count, not by measured size, and only
                // that one is measured.
                if (label.length() > longestLabel.length())
                {
                    longestLabel = label;
                }
            }

            com.belvovio.editor.internal.c.a.s.internal.c2.gi maxSize = new com.belvovio.editor.internal.c.a.s.internal.c2.gi(
                    axisRect.q0(), axisRect.ky());
            com.belvovio.editor.internal.c.a.s.internal.c2.zd labelSize = new com.belvovio.editor.internal.c.a.s.internal.c2.zd();
            mx.ky(longestLabel, axisRenderer.po(), axisTextFont != null ? axisTextFont : axisRenderer.ut(),
                    com.belvovio.editor.internal.c.a.s.internal.c2.gi.w9(maxSize).v6(), 1, 1).ky(labelSize);
            // The extent is one dimension of that label times the number of gaps between ticks: 6
            // ticks with a dimension of 30 give 150.
            float extent;
            if (coordinatesOpposite)
            {
                extent = labelSize.ky() * (axisRenderer.eb.size() - 1);
            }
            else
            {
                extent = labelSize.ut() * (axisRenderer.eb.size() - 1);
            }
            return extent;
        }
        return 0.0F;
    }

    /**
     * Computes a nice step and the next nice value for the given value.
     */
    public static void w9(double value, double[] niceStep, double[] niceValue, eg axisRenderer)
    {
        // The sign is set aside and restored at the end, so -37 yields the negated results of 37.
        boolean isPositive = !(value < 0.0);
        double absValue = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(value);
        niceStep[0] = 0.0;
        niceValue[0] = 0.0;
        if (absValue > 1.0)
        {
            w9(absValue, niceStep, niceValue);
        }
        else
        {
            // Zero gives a zero step and value.
            if (absValue == 0.0)
            {
                return;
            }

            // Scale small values up before rounding them.
            int decimals = xhw.dz(absValue);
            // Values up to 1 are multiplied by ge.v6(10.0, decimals) before the digit rules run
            // and both results are divided by the same factor afterwards.
            w9(absValue * com.belvovio.editor.internal.c.a.s.ms.System.ge.v6(10.0, decimals), niceStep, niceValue);
            niceStep[0] /= com.belvovio.editor.internal.c.a.s.ms.System.ge.v6(10.0, decimals);
            niceValue[0] /= com.belvovio.editor.internal.c.a.s.ms.System.ge.v6(10.0, decimals);
        }

        if (!isPositive)
        {
            niceStep[0] = -niceStep[0];
            niceValue[0] = -niceValue[0];
        }
    }

    private static void w9(double value, double[] niceStep, double[] niceValue)
    {
        // The separator is read once so the digit scan below can step over it.
        char decimalSeparator = com.belvovio.editor.internal.c.a.s.ms.System.me.ky(
                com.belvovio.editor.internal.c.a.s.internal.xj.q0.b4().p6());
        double absValue = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(value);
        String text = com.belvovio.editor.internal.c.a.s.ms.System.vt.po(absValue);
        String exponent = "";
        // An exponent part is cut off here and kept as text so it can be re-appended to both
        // results.
        if (com.belvovio.editor.internal.c.a.s.ms.System.sz.xb(text, "E") > 0)
        {
            String[] parts = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(text, 'E');
            text = parts[0];
            exponent = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[]{"E", parts[1]});
        }

        // firstDigit comes from the first character and secondDigit from the next digit, skipping
        // the separator; a one-character text leaves secondDigit 0.
        int firstDigit = com.belvovio.editor.internal.c.a.s.ms.System.cc.w9(
                com.belvovio.editor.internal.c.a.s.internal.e0.kq.p6(text.charAt(0)));
        int secondDigit = 0;
        if (text.length() > 1)
        {
            secondDigit = com.belvovio.editor.internal.c.a.s.ms.System.cc.w9(text.charAt(1) != decimalSeparator
                    ? com.belvovio.editor.internal.c.a.s.internal.e0.kq.p6(text.charAt(1))
                    : com.belvovio.editor.internal.c.a.s.internal.e0.kq.p6(text.charAt(2)));
        }

        int nextDigit;
        // A leading 1 moves the second digit to the next even digit with step 2, so "15" gives
        // digits 16; above the fixed limit, scaled for longer texts, it uses step 5 instead. A
        // leading 2 to 4 rounds the second digit up to a multiple of 5 with step 5, so "37" gives
        // 40 and "250" gives 25. A leading 5 to 9 moves to the next leading digit with step 10, so
        // "95" gives 100.
        if (firstDigit == 1)
        {
            if (absValue > (text.length() <= 5 ? 19047.0
                    : 19047.0 * com.belvovio.editor.internal.c.a.s.ms.System.ge.v6(10.0, text.length() - 5.0)))
            {
                if (secondDigit % 5 > 0)
                {
                    firstDigit++;
                    nextDigit = 0;
                }
                else
                {
                    nextDigit = 5;
                }
                niceStep[0] = 5.0;
            }
            else
            {
                int half = secondDigit / 2;
                half++;
                nextDigit = half * 2;
                niceStep[0] = 2.0;
            }
        }
        else if (firstDigit < 5)
        {
            if (secondDigit % 5 > 0)
            {
                firstDigit++;
                nextDigit = 0;
            }
            else
            {
                nextDigit = 5;
            }
            niceStep[0] = 5.0;
        }
        else
        {
            firstDigit++;
            niceStep[0] = 10.0;
            nextDigit = 0;
        }

        // length counts the characters before the separator, or the whole text without one, and
        // sets the factor for both results: "250" has length 3, so 25 and step 5 are scaled by
        // ge.v6(10.0, 1.0).
        int length = text.length();
        int separatorIndex = com.belvovio.editor.internal.c.a.s.ms.System.sz.ky(text, decimalSeparator, 0);
        if (separatorIndex > 0)
        {
            length = separatorIndex;
        }

        if ("".equals(exponent))
        {
            niceStep[0] *= com.belvovio.editor.internal.c.a.s.ms.System.ge.v6(10.0, length - 2.0);
            niceValue[0] = (firstDigit * 10 + nextDigit) * com.belvovio.editor.internal.c.a.s.ms.System.ge.v6(10.0,
                    length - 2.0);
        }
        else
        {
            // With an exponent the results are scaled the same way, written as text with the saved
            // exponent appended and parsed back through me.eb.
            niceStep[0] *= com.belvovio.editor.internal.c.a.s.ms.System.ge.v6(10.0, length - 2.0);
            niceValue[0] = (firstDigit * 10 + nextDigit) * com.belvovio.editor.internal.c.a.s.ms.System.ge.v6(10.0,
                    length - 2.0);
            niceStep[0] = com.belvovio.editor.internal.c.a.s.ms.System.me.eb(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(
                    new String[]{com.belvovio.editor.internal.c.a.s.ms.System.vt.po(niceStep[0]), exponent}));
            niceValue[0] = com.belvovio.editor.internal.c.a.s.ms.System.me.eb(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(
                    new String[]{com.belvovio.editor.internal.c.a.s.ms.System.vt.po(niceValue[0]), exponent}));
        }
    }

    /**
     * Increases the step to the next nice value.
     */
    private static void w9(double[] step)
    {
        char decimalSeparator = com.belvovio.editor.internal.c.a.s.ms.System.me.ky(
                com.belvovio.editor.internal.c.a.s.internal.xj.q0.b4().p6());
        // The sign is set aside and restored; a zero step stays 0.
        boolean isPositive = !(step[0] < 0.0);
        step[0] = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(step[0]);
        int leadingDigit = 1;
        if (step[0] > 1.0)
        {
            // The leading digit is the first character for steps above 1, or the first character
            // other than '0' and the separator for steps below 1; a step of exactly 1 keeps the
            // default 1.
            leadingDigit = com.belvovio.editor.internal.c.a.s.ms.System.cc.w9(com.belvovio.editor.internal.c.a.s.internal.e0.kq.p6(
                    com.belvovio.editor.internal.c.a.s.ms.System.vt.po(step[0]).charAt(0)));
        }
        else if (step[0] == 0.0)
        {
            step[0] = 0.0;
            return;
        }

        if (step[0] < 1.0)
        {
            String text = com.belvovio.editor.internal.c.a.s.ms.System.vt.po(step[0]);
            for (int i = 0; i < text.length(); i++)
            {
                if (text.charAt(i) != '0' && text.charAt(i) != decimalSeparator)
                {
                    leadingDigit = com.belvovio.editor.internal.c.a.s.ms.System.cc.w9(
                            com.belvovio.editor.internal.c.a.s.internal.e0.kq.p6(text.charAt(i)));
                    break;
                }
            }
        }

        // A leading 1 or 5 doubles the step and any other digit multiplies it by 2.5, so 1, 2, 5
        // and 10 become 2, 5, 10 and 20.
        if (leadingDigit != 1 && leadingDigit != 5)
        {
            step[0] = step[0] * 5.0 / 2.0;
        }
        else
        {
            step[0] = 2.0 * step[0];
        }

        if (!isPositive)
        {
            step[0] = -step[0];
        }
    }

    /**
     * Decreases the step to the previous nice value.
     */
    private static void ky(double[] step)
    {
        char decimalSeparator = com.belvovio.editor.internal.c.a.s.ms.System.me.ky(
                com.belvovio.editor.internal.c.a.s.internal.xj.q0.b4().p6());
        // Same sign handling and leading-digit scan as the increasing variant.
        boolean isPositive = !(step[0] < 0.0);
        step[0] = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(step[0]);
        int leadingDigit = 1;
        if (step[0] > 1.0)
        {
            leadingDigit = com.belvovio.editor.internal.c.a.s.ms.System.cc.w9(com.belvovio.editor.internal.c.a.s.internal.e0.kq.p6(
                    com.belvovio.editor.internal.c.a.s.ms.System.vt.po(step[0]).charAt(0)));
        }
        else if (step[0] == 0.0)
        {
            step[0] = 0.0;
            return;
        }

        if (step[0] < 1.0)
        {
            String text = com.belvovio.editor.internal.c.a.s.ms.System.vt.po(step[0]);
            for (int i = 0; i < text.length(); i++)
            {
                if (text.charAt(i) != '0' && text.charAt(i) != decimalSeparator)
                {
                    leadingDigit = com.belvovio.editor.internal.c.a.s.ms.System.cc.w9(
                            com.belvovio.editor.internal.c.a.s.internal.e0.kq.p6(text.charAt(i)));
                    break;
                }
            }
        }

        // A leading 1 or 2 halves the step and any other digit multiplies it by 0.4, so 10, 5, 2
        // and 1 become 5, 2, 1 and 0.5.
        if (leadingDigit != 1 && leadingDigit != 2)
        {
            step[0] = step[0] * 2.0 / 5.0;
        }
        else
        {
            step[0] /= 2.0;
        }

        if (!isPositive)
        {
            step[0] = -step[0];
        }
    }

    /**
     * Adjusts the major unit to the range the ticks will cover.
     */
    static void w9(double newMin, double newMax, double[] majorUnit, int modified, double oldMaximum, double oldMinimum,
                   boolean isMaxValueAutomatic, boolean isMinValueAutomatic, eg axisRenderer)
    {
        // Replays the tick walk of the sequence builder to find the extreme tick each mode would
        // reach, including the extra end tick the trimming rule may add.
        double minimum = newMin;
        double maximum = newMax;
        int decimals = xhw.dz(majorUnit[0]);
        // Mode 1 needs only the bottom: the walk goes down from newMax while the tick is within
        // the range or less than a unit below it; a fixed minimum is taken from p6() as it is.
        if (modified == 1)
        {
            double tick = newMax;
            if (axisRenderer.xb().isAutomaticMinValue())
            {
                while (tick >= newMin || newMin - tick < majorUnit[0])
                {
                    double rounded = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(tick, decimals);
                    minimum = rounded;
                    tick = xhw.w9(rounded, majorUnit[0]);
                }

                // Same end test as the sequence builder: when the data minimum sits close enough
                // to the last tick, one more unit is added below it.
                if ((!(xhw.w9(oldMinimum, minimum) > majorUnit[0]) || minimum == 0.0)
                        && (oldMinimum - newMax) / (minimum - newMax) > 0.9523809523809523 && minimum != 0.0)
                {
                    minimum = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(minimum - majorUnit[0], decimals);
                }
            }
            else
            {
                minimum = axisRenderer.p6();
            }
        }
        else if (modified == 2)
        {
            double tick = newMin;
            if (axisRenderer.xb().isAutomaticMaxValue())
            {
                while (tick <= newMax || tick < newMax + majorUnit[0])
                {
                    double rounded = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(tick, decimals);
                    maximum = rounded;
                    tick = xhw.ky(rounded, majorUnit[0]);
                }

                // In mode 2, 3D charts never get the extra top tick.
                if ((!(xhw.w9(maximum, oldMaximum) > majorUnit[0]) || maximum == 0.0)
                        && !ChartTypeCharacterizer.is3DChart(axisRenderer.vt().it().getType())
                        && (oldMaximum - newMin) / (maximum - newMin) > 0.9523809523809523 && maximum != 0.0)
                {
                    maximum = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(maximum + majorUnit[0], decimals);
                }
            }
            else
            {
                maximum = axisRenderer.me();
            }
        }
        else
        {
            // Any other mode walks both halves outward from 0.
            double negativeTick = 0.0;
            if (axisRenderer.xb().isAutomaticMinValue())
            {
                while (negativeTick >= newMin || newMin - negativeTick < majorUnit[0])
                {
                    double rounded = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(negativeTick, decimals);
                    minimum = rounded;
                    negativeTick = xhw.w9(rounded, majorUnit[0]);
                }

                if ((!(xhw.w9(oldMinimum, minimum) > majorUnit[0]) || minimum == 0.0)
                        && (oldMinimum - newMax) / (minimum - newMax) > 0.9523809523809523 && minimum != 0.0)
                {
                    minimum = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(minimum - majorUnit[0], decimals);
                }
            }
            else
            {
                minimum = axisRenderer.p6();
            }

            double positiveTick = 0.0;
            if (axisRenderer.xb().isAutomaticMaxValue())
            {
                while (positiveTick <= newMax || positiveTick < newMax + majorUnit[0])
                {
                    double rounded = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(positiveTick, decimals);
                    maximum = rounded;
                    positiveTick = xhw.ky(rounded, majorUnit[0]);
                }

                if ((!(xhw.w9(maximum, oldMaximum) > majorUnit[0]) || maximum == 0.0)
                        && (oldMaximum - newMin) / (maximum - newMin) > 0.9523809523809523 && maximum != 0.0)
                {
                    maximum = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(maximum + majorUnit[0], decimals);
                }
            }
            else
            {
                maximum = axisRenderer.me();
            }
        }

        // More than 11 intervals (10 for bubble charts) raise the unit one nice level; otherwise
        // it is lowered one level and restored if that gives more than 10. Example: span 100 at
        // unit 5 is 20 intervals and becomes unit 10; span 40 at unit 10 lowers to 5 with 8
        // intervals; span 60 would give 12 at unit 5, so 10 is restored.
        double previousMajorUnit = majorUnit[0];
        if ((maximum - minimum) / majorUnit[0]
                > (ChartTypeCharacterizer.isChartTypeBubble(axisRenderer.vt().it().getType()) ? 10 : 11))
        {
            w9(majorUnit);
        }
        else
        {
            ky(majorUnit);
            if (maximum - minimum > 10.0 * majorUnit[0])
            {
                majorUnit[0] = previousMajorUnit;
            }
        }
    }

    /**
     * Generates the tick values of a category axis, or of the value axis of scatter and bubble charts.
     */
    static void w9(List<Object> tickValues, com.belvovio.editor.internal.c.a.s.internal.c2.h2 axisRect, int chartType,
                   List<id> seriesList, boolean coordinatesOpposite, eg axisRenderer)
    {
        tickValues.clear();
        w8 chartContext = axisRenderer.vt();
        // categoryCount from w8.dz caps how many categories become ticks.
        int categoryCount = w8.dz(seriesList);
        // Scatter and bubble charts skip this branch and are handled as numeric axes further down.
        if (!ChartTypeCharacterizer.isChartTypeScatter(chartType) && !ChartTypeCharacterizer.isChartTypeBubble(chartType))
        {
            // The axis may be switched to a date axis here, before the check below reads its
            // category axis type.
            w9(axisRenderer);
            if (axisRenderer.xb() != null && axisRenderer.xb().getCategoryAxisType() == 1)
            {
                w9(axisRect.it(), chartType, seriesList, coordinatesOpposite, axisRenderer);
            }
            else
            {
                // mp() 0 takes the context's ky() categories and any other value its ut()
                // categories; this list is the one extended when placeholders are generated.
                List categories = axisRenderer.mp() == 0 ? chartContext.ky() : chartContext.ut();
                if (categories.size() > 0)
                {
                    // If any category value is a string, every category that passes ut() becomes
                    // text produced by sy.w9; all others keep their raw value.
                    boolean hasStringCategory = ut(categories);
                    for (int i = 0; i < categories.size() && i < categoryCount; i++)
                    {
                        bv category = (bv) categories.get_Item(i);
                        if (category.ut() && hasStringCategory)
                        {
                            tickValues.addItem(sy.w9(xhw.w9(com.belvovio.editor.internal.c.a.s.ms.System.me.it(category.ky()),
                                    false).zy().zy(), category.po(), category.v6()));
                        }
                        else
                        {
                            tickValues.addItem(category.ky());
                        }
                    }

                    // Points of series that do not use x-value coordinates are given positions 1,
                    // 2, 3 by index.
                    for (int i = 0; i < seriesList.size(); i++)
                    {
                        id series = seriesList.get_Item(i);
                        if (!ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(series.po().getType()))
                        {
                            for (int j = 0; j < series.xb().size(); j++)
                            {
                                ((en) series.xb().get_Item(j)).ky(j + 1.0);
                            }
                        }
                    }
                }
                else if (chartType == 26)
                {
                    // Chart type 26 numbers the ticks by the first series' point count instead of
                    // categoryCount and leaves the points' positions unchanged.
                    for (int i = 1; i <= seriesList.get_Item(0).xb().size(); i++)
                    {
                        tickValues.addItem(i);
                        categories.addItem(new bv(null, Integer.valueOf(i)));
                    }
                }
                else
                {
                    // Without categories, ticks 1..categoryCount are generated, matching
                    // placeholder categories are added to the context's list, and every series'
                    // points are renumbered.
                    for (int i = 1; i <= categoryCount; i++)
                    {
                        tickValues.addItem(i);
                        categories.addItem(new bv(null, Integer.valueOf(i)));
                    }

                    for (int i = 0; i < seriesList.size(); i++)
                    {
                        id series = seriesList.get_Item(i);
                        for (int j = 0; j < series.xb().size(); j++)
                        {
                            ((en) series.xb().get_Item(j)).ky(j + 1.0);
                        }
                    }
                }

                // Bounds run from 1 to categoryCount, or half a category further on both sides
                // when pn() is set or the chart has a data table, so 5 categories give 0.5..5.5;
                // the major unit is 1 and the minor half of gg().
                if (!axisRenderer.pn() && !axisRenderer.vt().it().hasDataTable())
                {
                    axisRenderer.dz(1.0);
                    axisRenderer.v6((double) categoryCount);
                }
                else
                {
                    axisRenderer.dz(0.5);
                    axisRenderer.v6(categoryCount + 0.5);
                }
                axisRenderer.eb(1.0);
                axisRenderer.po(axisRenderer.gg() / 2.0);
            }
            return;
        }

        double seriesMin = 0.0;
        double seriesMax = 0.0;
        double[] minArg = {0.0};
        double[] maxArg = {0.0};
        // Scatter and bubble: the x range of all series is computed first, and a bubble chart
        // whose range is 0..0 gets a major unit of 1.
        ut(seriesList, minArg, maxArg, axisRenderer);
        seriesMin = minArg[0];
        seriesMax = maxArg[0];
        if (ChartTypeCharacterizer.isChartTypeBubble(chartType) && seriesMin == 0.0 && seriesMax == 0.0)
        {
            axisRenderer.eb(1.0);
        }

        // Series without x values are numbered by their point index.
        for (int i = 0; i < seriesList.size(); i++)
        {
            // Each series is measured alone; a 0 and 0 result marks a series without usable x
            // values, whose points are then numbered 1, 2, 3.
            id series = seriesList.get_Item(i);
            List singleSeries = new List<>();
            singleSeries.addItem(series);
            double[] singleMinArg = {0.0};
            double[] singleMaxArg = {0.0};
            ut(singleSeries, singleMinArg, singleMaxArg, axisRenderer);
            if (singleMinArg[0] == 0.0 && singleMaxArg[0] == 0.0)
            {
                List points = series.xb();
                for (int j = 0; j < points.size(); j++)
                {
                    ((en) points.get_Item(j)).ky(j + 1.0);
                }
            }
        }

        // ut resets its outputs, so the range is computed again from scratch, now including the
        // numbered points, and handed to the value-axis tick generator as an opposite axis with
        // the first series.
        minArg[0] = seriesMin;
        maxArg[0] = seriesMax;
        ut(seriesList, minArg, maxArg, axisRenderer);
        double minimum = minArg[0];
        w9(maxArg[0], minimum, tickValues, chartType, axisRect.it(), true, seriesList.get_Item(0), axisRenderer);
    }

    private static boolean ut(List<bv> categories)
    {
        // Returns true as soon as one category value is a String; an empty list gives false.
        for (int i = 0; i < categories.size(); i++)
        {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(categories.get_Item(i).ky(), String.class))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Switches the axis to a date axis when all categories are dates.
     */
    private static void w9(eg axisRenderer)
    {
        // Runs only when the axis is not already of category axis type 1, and decides from the
        // first category's number format and the value types of all categories.
        if (axisRenderer.xb() != null && axisRenderer.xb().getCategoryAxisType() != 1)
        {
            w8 chartContext = axisRenderer.vt();
            List categories;
            if (axisRenderer.mp() == 0)
            {
                categories = chartContext.ky();
            }
            else
            {
                categories = chartContext.ut();
            }

            if (categories.size() > 0)
            {
                bv firstCategory = (bv) categories.get_Item(0);
                // The first category must pass ut() and carry a format that w9 accepts as a date
                // format.
                if (firstCategory.ut() && w9(firstCategory.po()))
                {
                    boolean allDates = true;
                    for (int i = 0; i < categories.size(); i++)
                    {
                        bv category = (bv) categories.get_Item(i);
                        // Categories whose dz() is true are not checked; any other category that
                        // is null, empty, or not a Double, Integer, Boolean or hk value keeps the
                        // axis type as it is.
                        if (!category.dz())
                        {
                            boolean isEmpty = category.ky() == null || category.ky().equals("");
                            if (isEmpty)
                            {
                                allDates = false;
                                break;
                            }

                            if (!com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(category.ky(), Double.class)
                                    && !com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(category.ky(), Integer.class)
                                    && !com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(category.ky(), Boolean.class)
                                    && !com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(category.ky(),
                                    com.belvovio.editor.internal.c.a.s.ms.System.hk.class))
                            {
                                allDates = false;
                                break;
                            }
                        }
                    }

                    // Only when every checked category qualifies does the axis switch to type 1,
                    // which the tick code then treats as a date axis.
                    if (allDates)
                    {
                        axisRenderer.xb().setCategoryAxisType(1);
                    }
                }
            }
        }
    }

    /**
     * Checks whether the number format is a date format.
     */
    private static boolean w9(String format)
    {
        // A null format is never a date format.
        if (format == null)
        {
            return false;
        }

        String lowerFormat = com.belvovio.editor.internal.c.a.s.ms.System.sz.v6(format);
        // Using lowerFormat and taking a -1 from sz.xb as a missing letter, a format counts as a
        // date unless it has no y, no d, and either no m or also an h or s: "m/d/yyyy" and "mmm"
        // are dates, while "mm:ss", "h:mm" and "0.00" are not.
        if (com.belvovio.editor.internal.c.a.s.ms.System.sz.xb(lowerFormat, "y") == -1
                && com.belvovio.editor.internal.c.a.s.ms.System.sz.xb(lowerFormat, "d") == -1
                && (com.belvovio.editor.internal.c.a.s.ms.System.sz.xb(lowerFormat, "m") == -1
                || com.belvovio.editor.internal.c.a.s.ms.System.sz.xb(lowerFormat, "h") != -1
                || com.belvovio.editor.internal.c.a.s.ms.System.sz.xb(lowerFormat, "s") != -1))
        {
            return false;
        }
        return true;
    }

    /**
     * Generates the tick values of a date axis.
     */
    private static void w9(com.belvovio.editor.internal.c.a.s.internal.c2.h2 axisRect, int chartType, List<id> seriesList,
                           boolean coordinatesOpposite, eg axisRenderer)
    {
        // entries is the renderer's own eb list, so the ticks written at the end become the
        // renderer's tick entries.
        List entries = axisRenderer.eb;
        w8 chartContext = axisRenderer.vt();
        List categories = axisRenderer.mp() == 0 ? chartContext.ky() : chartContext.ut();
        int categoryCount = w8.dz(seriesList);
        // Placeholder categories are generated when the list is empty or when a real category
        // cannot be read as a date.
        boolean categoriesGenerated = categories.size() == 0;
        List<Integer> dateValues = new List<Integer>();
        if (categories.size() > 0)
        {
            // Categories beyond categoryCount are removed from the context's list itself.
            while (categories.size() > categoryCount)
            {
                categories.removeAt(categories.size() - 1);
            }

            for (int i = 0; i < categories.size(); i++)
            {
                bv category = (bv) categories.get_Item(i);
                // Categories whose text passes sz.v6 against "#N/A" are removed, and i steps back
                // so the category moved into that slot is not skipped.
                if (category.ky() != null
                        && com.belvovio.editor.internal.c.a.s.ms.System.sz.v6(category.ky().toString(), "#N/A"))
                {
                    categories.removeAt(i);
                    i--;
                }
                else
                {
                    // A serial of 0 or more is collected; a negative result on a category whose
                    // dz() is false discards everything collected and switches to generated
                    // categories.
                    int dateValue = w9(category.ky(), false);
                    if (dateValue >= 0)
                    {
                        dateValues.addItem(dateValue);
                    }
                    else if (!category.dz())
                    {
                        categoriesGenerated = true;
                        dateValues.clear();
                        categories.clear();
                        break;
                    }
                }
            }
        }

        if (categoriesGenerated)
        {
            String format;
            // Generated categories carry a format chosen by base unit scale: 0 or 1 gives
            // "M/d/yyyy", 2 "MMM-yy", anything else "yyyy"; their values are simply
            // 1..categoryCount.
            if (axisRenderer.xb().getBaseUnitScale() != 1 && axisRenderer.xb().getBaseUnitScale() != 0)
            {
                if (axisRenderer.xb().getBaseUnitScale() == 2)
                {
                    format = "MMM-yy";
                }
                else
                {
                    format = "yyyy";
                }
            }
            else
            {
                format = "M/d/yyyy";
            }

            for (int i = 1; i <= categoryCount; i++)
            {
                bv category = new bv(null, Integer.valueOf(i));
                category.ky(false);
                category.w9(format);
                categories.addItem(category);
                dateValues.addItem(i);
            }
        }

        for (int i = 0; i < seriesList.size(); i++)
        {
            id series = seriesList.get_Item(i);
            // Each point gets the serial of its category, for as many points as ge.ky of the two
            // counts allows; null points are skipped.
            int pointCount = com.belvovio.editor.internal.c.a.s.ms.System.ge.ky(categories.size(), series.xb().size());
            for (int j = 0; j < pointCount; j++)
            {
                en point = (en) series.xb().get_Item(j);
                if (point != null)
                {
                    point.ky(w9(((bv) categories.get_Item(j)).ky(), false));
                }
            }
        }

        // A sorted copy supplies the extremes: an automatic maximum comes from the last serial and
        // an automatic minimum from the first, each passed through j9.w9 with the base unit scale.
        List<Integer> sortedDates = new List<Integer>(dateValues);
        sortedDates.sort();
        if (axisRenderer.xb().isAutomaticMaxValue())
        {
            axisRenderer.v6((double) j9.w9(axisRenderer.xb().getBaseUnitScale(),
                    sortedDates.get_Item(sortedDates.size() - 1).intValue(), false));
        }

        if (axisRenderer.xb().isAutomaticMinValue())
        {
            axisRenderer.dz((double) j9.w9(axisRenderer.xb().getBaseUnitScale(), sortedDates.get_Item(0).intValue(),
                    false));
        }

        // Units and rotation are chosen before the entries are built, so the loop below steps by
        // the final major unit.
        w9(axisRect.it(), coordinatesOpposite, categoriesGenerated, axisRenderer);
        // With both units automatic and a base unit scale other than 1, the renderer's units are
        // reset to one of that base unit each and its ut and dz flags are set.
        if (axisRenderer.xb().isAutomaticMajorUnit() && axisRenderer.xb().isAutomaticMinorUnit()
                && axisRenderer.xb().getBaseUnitScale() != 1)
        {
            axisRenderer.dz(axisRenderer.xb().getBaseUnitScale());
            axisRenderer.v6(1);
            axisRenderer.eb(1.0);
            axisRenderer.po(1.0);
            axisRenderer.ut(true);
            axisRenderer.dz(true);
        }

        // The entries start with the minimum and then follow j9.w9 steps of the major unit until
        // the maximum is passed. Example: if each step adds 10, minimum 100 and maximum 130 give
        // 100, 110, 120 and 130.
        int minimum = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(axisRenderer.p6()), 14);
        int maximum = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(axisRenderer.me()), 14);
        entries.clear();
        entries.addItem(minimum);
        for (int tick = j9.w9(axisRenderer.xb().getBaseUnitScale(), axisRenderer.c9(),
                com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(axisRenderer.gg()), 14), minimum,
                false); maximum - tick >= 0; tick = j9.w9(axisRenderer.xb().getBaseUnitScale(), axisRenderer.c9(),
                com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(axisRenderer.gg()), 14), tick, false))
        {
            entries.addItem(tick);
        }
    }

    /**
     * Converts a category value to a date serial number, or -10000 when it is not one.
     */
    static int w9(Object value, boolean flag)
    {
        // -10000 marks a value that is not a date; callers test for a negative result.
        int invalid = -10000;
        if (value == null)
        {
            return invalid;
        }

        if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(value, String.class))
        {
            String text = value.toString();
            if ("".equals(text))
            {
                return invalid;
            }

            double[] parsed = {0.0};
            // A string counts only when vt.w9 accepts it as a number; the string itself is then
            // converted through cc.w9.
            boolean isNumber = com.belvovio.editor.internal.c.a.s.ms.System.vt.w9(text, 7,
                    com.belvovio.editor.internal.c.a.s.internal.xj.ky.dz(), parsed);
            if (isNumber)
            {
                return com.belvovio.editor.internal.c.a.s.ms.System.cc.w9(text);
            }
            return invalid;
        }

        // Values that are not Double, Integer or Boolean are converted as hk dates through j9.w9,
        // or else through me.v6, whose RuntimeException is passed to ya.w9 and becomes -10000.
        if (!com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(value, Double.class)
                && !com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(value, Integer.class)
                && !com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(value, Boolean.class))
        {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(value,
                    com.belvovio.editor.internal.c.a.s.ms.System.hk.class))
            {
                return j9.w9(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(value,
                        com.belvovio.editor.internal.c.a.s.ms.System.hk.class).zy().zy(), false);
            }

            try
            {
                return com.belvovio.editor.internal.c.a.s.ms.System.me.v6(value);
            }
            catch (RuntimeException e)
            {
                com.belvovio.editor.internal.c.a.s.internal.xo.ya.w9(e);
                return invalid;
            }
        }
        // Double, Integer and Boolean values are converted through me.eb.
        return com.belvovio.editor.internal.c.a.s.ms.System.me.eb(value);
    }

    /**
     * Chooses the units and label rotation of a date axis so that the labels fit.
     */
    private static void w9(com.belvovio.editor.internal.c.a.s.internal.c2.h2 axisRect, boolean coordinatesOpposite,
                           boolean categoriesGenerated, eg axisRenderer)
    {
        // The label of the axis maximum stands for every label and is measured with the renderer
        // font inside the axis rectangle; the size of "0" is added to its width under automatic
        // rotation.
        float labelSpacing = 0.0F;
        String maxLabel = j9.w9(Double.valueOf(axisRenderer.me()), axisRenderer);
        com.belvovio.editor.internal.c.a.s.internal.c2.zd maxSize = new com.belvovio.editor.internal.c.a.s.internal.c2.zd(
                axisRect.q0(), axisRect.ky());
        boolean autoRotation = axisRenderer.q0();
        com.belvovio.editor.internal.c.a.s.internal.c2.gi labelSize = mx.ut(maxLabel, 0, axisRenderer.ut(), maxSize.v6(), 1, 1)
                .dz();
        com.belvovio.editor.internal.c.a.s.internal.c2.gi zeroSize = mx.w9("0", axisRenderer.ut()).dz();
        float availableLength;
        float labelLength;
        // An opposite axis lays labels along ky() and uses the label's ut() dimension. Otherwise
        // the room is q0() and the length depends on the rotation po(): ky() at 0, ut() over ge.eb
        // of the angle in radians when slanted, ut() at 90 or -90.
        if (coordinatesOpposite)
        {
            availableLength = axisRect.ky();
            labelLength = labelSize.ut();
        }
        else
        {
            availableLength = axisRect.q0();
            if (autoRotation)
            {
                labelLength = (float) labelSize.ky() + zeroSize.ky();
            }
            else if (axisRenderer.po() == 0)
            {
                labelLength = labelSize.ky();
            }
            else if (axisRenderer.po() != 90 && axisRenderer.po() != -90)
            {
                labelLength = (float) (labelSize.ut()
                        / com.belvovio.editor.internal.c.a.s.ms.System.ge.eb(
                        com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(axisRenderer.po()) * 3.141592653589793 / 180.0));
            }
            else
            {
                labelLength = labelSize.ut();
            }
        }

        int baseUnitScale = axisRenderer.xb().getBaseUnitScale();
        int labelCount = axisRenderer.mq();
        // Each combination of zy() and wm() takes its own fitting rule.
        if (axisRenderer.zy() && axisRenderer.wm())
        {
            // With real categories and automatic rotation, both units start at one base unit and
            // the loop runs until the labels fit: first rotating from 0 to 45 to 90, then
            // coarsening the unit with the labels back at 0.
            if (autoRotation && !categoriesGenerated)
            {
                axisRenderer.dz(1);
                axisRenderer.v6(1);
                axisRenderer.eb(1.0);
                axisRenderer.po(1.0);
                while (labelCount * (labelLength + labelSpacing) > availableLength)
                {
                    // At 45 the length becomes ut() over ge.eb of 45 degrees in radians; at 90 it
                    // is twice ut().
                    switch (axisRenderer.po())
                    {
                        case 0:
                            axisRenderer.w9(45);
                            labelLength = (float) (labelSize.ut()
                                    / com.belvovio.editor.internal.c.a.s.ms.System.ge.eb(
                                    com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(axisRenderer.po())
                                            * 3.141592653589793 / 180.0));
                            continue;
                        case 45:
                            axisRenderer.w9(90);
                            labelLength = labelSize.ut() * 2.0F;
                            continue;
                        case 90:
                        {
                            // Labels still do not fit: increase the major unit or switch to a larger base unit.
                            switch (baseUnitScale)
                            {
                                // Base scale 1 goes from unit 1 to 2 to 7, then to base scale 2
                                // with unit 1; scale 2 goes from 1 to 2, then to scale 3; scale 3
                                // adds 1 each time. Example: scale 1 with unit 2 at 90 becomes
                                // unit 7 at 0 on the next pass.
                                case 1:
                                    if (axisRenderer.gg() == 1.0)
                                    {
                                        axisRenderer.eb(2.0);
                                        break;
                                    }
                                    if (axisRenderer.gg() == 2.0)
                                    {
                                        axisRenderer.eb(7.0);
                                        break;
                                    }
                                    axisRenderer.eb(1.0);
                                    baseUnitScale = 2;
                                    axisRenderer.dz(2);
                                    axisRenderer.v6(2);
                                    break;
                                case 2:
                                    if (axisRenderer.gg() == 1.0)
                                    {
                                        axisRenderer.eb(2.0);
                                        break;
                                    }
                                    axisRenderer.eb(1.0);
                                    baseUnitScale = 3;
                                    axisRenderer.dz(3);
                                    axisRenderer.v6(3);
                                    break;
                                case 3:
                                    axisRenderer.eb(axisRenderer.gg() + 1.0);
                                    break;
                                default:
                                    break;
                            }
                            axisRenderer.w9(0);
                            labelLength = labelSize.ky();
                            // labelCount is recomputed as eb(baseUnitScale), at least 1, divided
                            // by the new unit.
                            int unitCount = axisRenderer.eb(baseUnitScale);
                            if (unitCount == 0)
                            {
                                unitCount = 1;
                            }
                            labelCount = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                                    Double.valueOf(unitCount / axisRenderer.gg()), 14);
                            continue;
                        }
                        default:
                            continue;
                    }
                }
            }
            else
            {
                // Otherwise the units are picked from how many labels fit, without rotating.
                w9(axisRenderer, labelCount, labelLength, availableLength);
            }
        }
        else if (axisRenderer.zy() && !axisRenderer.wm())
        {
            w9(labelCount, categoriesGenerated, axisRenderer, labelLength, availableLength, labelSize.dz());
        }
        else if (!axisRenderer.zy() && axisRenderer.wm())
        {
            ky(labelCount, categoriesGenerated, axisRenderer, labelLength, availableLength, labelSize.dz());
        }
        else
        {
            ut(labelCount, categoriesGenerated, axisRenderer, labelLength, availableLength, labelSize.dz());
        }
    }

    /**
     * Chooses the major and minor units of a date axis when both are automatic.
     */
    private static void w9(eg axisRenderer, int labelCount, float labelLength, float availableLength)
    {
        float labelSpacing = 0.0F;
        // If every label fits, both units become one base unit.
        if (labelCount * (labelLength + labelSpacing) < availableLength)
        {
            axisRenderer.eb(1.0);
            axisRenderer.po(1.0);
            axisRenderer.dz(axisRenderer.xb().getBaseUnitScale());
            axisRenderer.v6(axisRenderer.xb().getBaseUnitScale());
        }
        else
        {
            // Otherwise labelsPerLength is how many labels fit and step is labelCount over it
            // rounded up: 60 labels with 10 fitting give 6.
            int labelsPerLength = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                    Float.valueOf(availableLength / (labelLength + labelSpacing)), 13);
            int step = labelCount % labelsPerLength == 0 ? labelCount / labelsPerLength : labelCount / labelsPerLength + 1;
            // Base scale 1 maps step to a unit: up to 2 keeps it, 3 to 7 gives 7, 8 to 14 gives 14
            // with minor 7, 15 to 30 switches to scale 2 with unit 1, 31 to 360 to scale 2 with
            // step over 30 rounded up, and beyond that to scale 3 with step over 360. Example:
            // step 100 gives 4 on scale 2 and step 400 gives 2 on scale 3.
            if (axisRenderer.xb().getBaseUnitScale() == 1)
            {
                if (step <= 2)
                {
                    axisRenderer.eb((double) step);
                    axisRenderer.po(1.0);
                    axisRenderer.dz(axisRenderer.xb().getBaseUnitScale());
                    axisRenderer.v6(axisRenderer.xb().getBaseUnitScale());
                }
                else if (step > 2 && step <= 7)
                {
                    axisRenderer.eb(7.0);
                    axisRenderer.po(1.0);
                    axisRenderer.dz(axisRenderer.xb().getBaseUnitScale());
                    axisRenderer.v6(axisRenderer.xb().getBaseUnitScale());
                }
                else if (step > 7 && step <= 14)
                {
                    axisRenderer.eb(14.0);
                    axisRenderer.po(7.0);
                    axisRenderer.dz(axisRenderer.xb().getBaseUnitScale());
                    axisRenderer.v6(axisRenderer.xb().getBaseUnitScale());
                }
                else if (step > 14 && step <= 30)
                {
                    axisRenderer.eb(1.0);
                    axisRenderer.po(1.0);
                    axisRenderer.dz(2);
                    axisRenderer.v6(2);
                }
                else if (step > 30 && step <= 360)
                {
                    axisRenderer.eb(step % 30 == 0 ? (double) (step / 30) : step / 30 + 1);
                    // The minor unit is half the major unit converted to int, raised to 1 when
                    // that is 0: major 4 gives 2 and major 1 gives 1.
                    axisRenderer.po(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                            Double.valueOf(axisRenderer.gg() / 2.0), 14) == 0 ? 1.0
                            : com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                            Double.valueOf(axisRenderer.gg() / 2.0), 14));
                    axisRenderer.dz(2);
                    axisRenderer.v6(2);
                }
                else
                {
                    axisRenderer.eb(step % 360 == 0 ? (double) (step / 360) : step / 360 + 1);
                    axisRenderer.po(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                            Double.valueOf(axisRenderer.gg() / 2.0), 14) == 0 ? 1.0
                            : com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                            Double.valueOf(axisRenderer.gg() / 2.0), 14));
                    axisRenderer.dz(3);
                    axisRenderer.v6(3);
                }
            }
            else if (axisRenderer.xb().getBaseUnitScale() == 2)
            {
                // Base scale 2 keeps steps below 12 and turns larger steps into scale 3 with step
                // over 12 rounded up; any other base scale uses the step on scale 3.
                if (step < 12)
                {
                    axisRenderer.eb((double) step);
                    axisRenderer.po(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                            Double.valueOf(axisRenderer.gg() / 2.0), 14) == 0 ? 1.0
                            : com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                            Double.valueOf(axisRenderer.gg() / 2.0), 14));
                    axisRenderer.dz(2);
                    axisRenderer.v6(2);
                }
                else
                {
                    axisRenderer.eb(step % 12 == 0 ? (double) (step / 12) : step / 12 + 1);
                    axisRenderer.po(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                            Double.valueOf(axisRenderer.gg() / 2.0), 14) == 0 ? 1.0
                            : com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                            Double.valueOf(axisRenderer.gg() / 2.0), 14));
                    axisRenderer.dz(3);
                    axisRenderer.v6(3);
                }
            }
            else
            {
                axisRenderer.eb((double) step);
                axisRenderer.po(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                        Double.valueOf(axisRenderer.gg() / 2.0), 14) == 0 ? 1.0
                        : com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                        Double.valueOf(axisRenderer.gg() / 2.0), 14));
                axisRenderer.dz(3);
                axisRenderer.v6(3);
            }
        }
    }

    /**
     * Chooses the major unit of a date axis when only the major unit is automatic.
     */
    private static void w9(int labelCount, boolean categoriesGenerated, eg axisRenderer, float labelLength,
                           float availableLength, com.belvovio.editor.internal.c.a.s.internal.c2.gi labelSize)
    {
        // unitCount is the j9.ky span between minimum and maximum in n9() units divided by the
        // minor unit hk(); with pn() set or a data table there is one tick more.
        int maximum = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(axisRenderer.me()), 14);
        int minimum = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(axisRenderer.p6()), 14);
        float labelSpacing = 0.0F;
        boolean autoRotation = axisRenderer.q0();
        int unitCount = xhw.w9((float) (j9.ky(axisRenderer.n9(), maximum, minimum, false) / axisRenderer.hk()));
        int tickCount;
        if (!axisRenderer.pn() && !axisRenderer.vt().it().hasDataTable())
        {
            tickCount = unitCount;
            if (tickCount == 0)
            {
                tickCount = 1;
            }
        }
        else
        {
            tickCount = unitCount + 1;
        }

        // If the labels fit at once, the major unit becomes hk() in n9() units; otherwise, with
        // automatic rotation and real categories, the labels rotate 0 to 45 to 90 before the unit
        // is coarsened.
        while (true)
        {
            if (tickCount * (labelLength + labelSpacing) < availableLength)
            {
                axisRenderer.dz(axisRenderer.n9());
                axisRenderer.eb(axisRenderer.hk());
                return;
            }

            if (!autoRotation || categoriesGenerated)
            {
                break;
            }

            if (axisRenderer.po() == 0)
            {
                axisRenderer.w9(45);
                labelLength = (float) (labelSize.ut()
                        / com.belvovio.editor.internal.c.a.s.ms.System.ge.eb(
                        com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(axisRenderer.po()) * 3.141592653589793 / 180.0));
                continue;
            }

            if (axisRenderer.po() == 45)
            {
                axisRenderer.w9(90);
                labelLength = labelSize.ut();
            }
            break;
        }

        // Rotated labels count double when the step is computed.
        if (autoRotation && !categoriesGenerated && axisRenderer.po() > 0)
        {
            labelLength *= 2.0F;
        }

        int labelsPerLength = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                Float.valueOf(availableLength / (labelLength + labelSpacing)), 13);
        int step = tickCount % labelsPerLength == 0 ? tickCount / labelsPerLength : tickCount / labelsPerLength + 1;
        // Step bands as in the both-automatic rule, except that n9() above the base scale, or
        // equal to 3 from step 15 on, wins with unit hk(), and a chosen unit below hk() is raised
        // to it. Example: step 10 on base scale 1 with n9() 1 and hk() 1 gives 14.
        if (axisRenderer.xb().getBaseUnitScale() == 1)
        {
            if (step <= 2)
            {
                if (axisRenderer.n9() > axisRenderer.xb().getBaseUnitScale())
                {
                    axisRenderer.dz(axisRenderer.n9());
                    axisRenderer.eb(axisRenderer.hk());
                }
                else
                {
                    axisRenderer.dz(axisRenderer.xb().getBaseUnitScale());
                    axisRenderer.eb((double) step);
                    if (axisRenderer.gg() < axisRenderer.hk())
                    {
                        axisRenderer.eb(axisRenderer.hk());
                    }
                }
            }
            else if (step > 2 && step <= 7)
            {
                if (axisRenderer.n9() > axisRenderer.xb().getBaseUnitScale())
                {
                    axisRenderer.dz(axisRenderer.n9());
                    axisRenderer.eb(axisRenderer.hk());
                }
                else
                {
                    axisRenderer.dz(axisRenderer.xb().getBaseUnitScale());
                    axisRenderer.eb(7.0);
                    if (axisRenderer.gg() < axisRenderer.hk())
                    {
                        axisRenderer.eb(axisRenderer.hk());
                    }
                }
            }
            else if (step > 7 && step <= 14)
            {
                if (axisRenderer.n9() > axisRenderer.xb().getBaseUnitScale())
                {
                    axisRenderer.dz(axisRenderer.n9());
                    axisRenderer.eb(axisRenderer.hk());
                }
                else
                {
                    axisRenderer.dz(axisRenderer.xb().getBaseUnitScale());
                    axisRenderer.eb(14.0);
                    if (axisRenderer.gg() < axisRenderer.hk())
                    {
                        axisRenderer.eb(axisRenderer.hk());
                    }
                }
            }
            else if (step > 14 && step <= 30)
            {
                if (axisRenderer.n9() == 3)
                {
                    axisRenderer.dz(axisRenderer.n9());
                    axisRenderer.eb(axisRenderer.hk());
                }
                else
                {
                    axisRenderer.dz(2);
                    axisRenderer.eb(1.0);
                    if (axisRenderer.gg() < axisRenderer.hk() && axisRenderer.n9() == 2)
                    {
                        axisRenderer.eb(axisRenderer.hk());
                    }
                }
            }
            else if (step > 30 && step <= 360)
            {
                if (axisRenderer.n9() == 3)
                {
                    axisRenderer.dz(axisRenderer.n9());
                    axisRenderer.eb(axisRenderer.hk());
                }
                else
                {
                    axisRenderer.dz(2);
                    axisRenderer.eb(step % 30 == 0 ? (double) (step / 30) : step / 30 + 1);
                    if (axisRenderer.gg() < axisRenderer.hk() && axisRenderer.n9() == 2)
                    {
                        axisRenderer.eb(axisRenderer.hk());
                    }
                }
            }
            else
            {
                axisRenderer.eb(step % 360 == 0 ? (double) (step / 360) : step / 360 + 1);
                axisRenderer.dz(3);
                if (axisRenderer.gg() < axisRenderer.hk() && axisRenderer.n9() == 3)
                {
                    axisRenderer.eb(axisRenderer.hk());
                }
            }
        }
        else if (axisRenderer.xb().getBaseUnitScale() == 2)
        {
            // Base scale 2: steps below 12 stay months only when n9() is 2, taking the larger of
            // step and hk(); from 12 on the unit is years, step over 12 rounded up, or hk() when
            // larger unless n9() is 2.
            if (step < 12)
            {
                if (axisRenderer.n9() == 2)
                {
                    if (axisRenderer.hk() <= step)
                    {
                        axisRenderer.eb((double) step);
                        axisRenderer.dz(2);
                    }
                    else
                    {
                        axisRenderer.eb(axisRenderer.hk());
                        axisRenderer.dz(2);
                    }
                }
                else
                {
                    axisRenderer.eb(axisRenderer.hk());
                    axisRenderer.dz(3);
                }
            }
            else
            {
                int yearStep = step % 12 == 0 ? step / 12 : step / 12 + 1;
                if (axisRenderer.n9() == 2)
                {
                    axisRenderer.eb((double) yearStep);
                    axisRenderer.dz(3);
                }
                else if (axisRenderer.hk() <= yearStep)
                {
                    axisRenderer.eb((double) yearStep);
                    axisRenderer.dz(3);
                }
                else
                {
                    axisRenderer.eb(axisRenderer.hk());
                    axisRenderer.dz(3);
                }
            }
        }
        else
        {
            // Any other base scale takes the larger of step and hk() on scale 3.
            if (axisRenderer.hk() <= step)
            {
                axisRenderer.eb((double) step);
            }
            else
            {
                axisRenderer.eb(axisRenderer.hk());
            }
            axisRenderer.dz(3);
        }
    }

    /**
     * Rotates the labels of a date axis when only the minor unit is automatic.
     */
    private static void ky(int labelCount, boolean categoriesGenerated, eg axisRenderer, float labelLength,
                           float availableLength, com.belvovio.editor.internal.c.a.s.internal.c2.gi labelSize)
    {
        boolean autoRotation = axisRenderer.q0();
        int maximum = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(axisRenderer.me()), 14);
        int minimum = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(axisRenderer.p6()), 14);
        float labelSpacing = 0.0F;
        // The minor unit becomes half the major unit as int, at least 1, and the renderer's v6
        // gets c9(); only the rotation may change after this.
        axisRenderer.po(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(axisRenderer.gg() / 2.0), 14)
                == 0 ? 1.0
                : com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(axisRenderer.gg() / 2.0), 14));
        axisRenderer.v6(axisRenderer.c9());
        if (autoRotation && !categoriesGenerated)
        {
            int unitCount = xhw.w9((float) (j9.ky(axisRenderer.c9(), maximum, minimum, false) / axisRenderer.gg()));
            int tickCount;
            if (!axisRenderer.pn() && !axisRenderer.vt().it().hasDataTable())
            {
                tickCount = unitCount;
                if (tickCount == 0)
                {
                    tickCount = 1;
                }
            }
            else
            {
                tickCount = unitCount + 1;
            }

            // The loop rotates 0 to 45 and recomputes the length, then at 45 sets 90 and returns;
            // the units are not changed here.
            while (tickCount * (labelLength + labelSpacing) > availableLength)
            {
                if (axisRenderer.po() == 0)
                {
                    axisRenderer.w9(45);
                    labelLength = (float) (labelSize.ut()
                            / com.belvovio.editor.internal.c.a.s.ms.System.ge.eb(
                            com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(axisRenderer.po()) * 3.141592653589793 / 180.0));
                    continue;
                }

                if (axisRenderer.po() == 45)
                {
                    axisRenderer.w9(90);
                    return;
                }

                // No further rotation to try.
                return;
            }
        }
    }

    /**
     * Rotates the labels of a date axis when neither unit is automatic.
     */
    private static void ut(int labelCount, boolean categoriesGenerated, eg axisRenderer, float labelLength,
                           float availableLength, com.belvovio.editor.internal.c.a.s.internal.c2.gi labelSize)
    {
        boolean autoRotation = axisRenderer.q0();
        int maximum = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(axisRenderer.me()), 14);
        int minimum = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(axisRenderer.p6()), 14);
        float labelSpacing = 0.0F;
        // tickCount is the j9.ky span in c9() units, at least 1; only the rotation may change.
        if (autoRotation && !categoriesGenerated)
        {
            int tickCount = xhw.w9(j9.ky(axisRenderer.c9(), maximum, minimum, false));
            if (tickCount == 0)
            {
                tickCount = 1;
            }

            while (tickCount * (labelLength + labelSpacing) > availableLength)
            {
                if (axisRenderer.po() == 0)
                {
                    axisRenderer.w9(45);
                    labelLength = (float) (labelSize.ut()
                            / com.belvovio.editor.internal.c.a.s.ms.System.ge.eb(
                            com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(axisRenderer.po()) * 3.141592653589793 / 180.0));
                    continue;
                }

                if (axisRenderer.po() == 45)
                {
                    axisRenderer.w9(90);
                    return;
                }

                // No further rotation to try.
                return;
            }
        }
    }

    /**
     * Converts the category values to date serial numbers.
     */
    static List<Integer> w9(List<bv> categories, boolean flag)
    {
        // Values that are not dates stay in the list as -10000, so positions keep matching the
        // categories.
        List<Integer> dateValues = new List<Integer>();
        for (int i = 0; i < categories.size(); i++)
        {
            dateValues.addItem(w9(categories.get_Item(i).ky(), false));
        }
        return dateValues;
    }

    /**
     * Generate tick values for a logarithmic axis.
     */
    static void ky(double actualMaxValue, double actualMinValue, List<Object> tickValues, int yAxesChartType,
                   com.belvovio.editor.internal.c.a.s.internal.c2.h2 axisRect, boolean coordinatesOpposite,
                   id seriesList, eg axisRenderer)
    {
        // Both ends 0 give the renderer the range 1..10 and the scale below a maximum of 10.
        w8 chartContext = axisRenderer.vt();
        if (actualMaxValue == actualMinValue && actualMaxValue == 0.0)
        {
            axisRenderer.v6(10.0);
            actualMaxValue = 10.0;
            axisRenderer.dz(1.0);
        }

        // For series types accepted by b4, an automatic maximum of exactly 100 is pinned and an
        // automatic minimum of 1 or more is pinned at 1.
        if (ChartTypeCharacterizer.b4(seriesList.po().getType()))
        {
            if (actualMaxValue == 100.0 && axisRenderer.xb().isAutomaticMaxValue())
            {
                axisRenderer.v6(100.0);
            }
            if (actualMinValue >= 1.0 && axisRenderer.xb().isAutomaticMinValue())
            {
                axisRenderer.dz(1.0);
            }
        }

        double[] newMaxArg = {0.0};
        double[] newMinArg = {0.0};
        double[] actualMinValueArg = {actualMinValue};
        double[] actualMaxValueArg = {actualMaxValue};
        double[] majorUnitArg = {0.0};
        int[] axisBounds = {1};
        // Scale and ticks are computed in the renderer's log units; the results are converted back
        // with axisRenderer.ky at the end.
        w9(newMaxArg, newMinArg, actualMinValueArg, actualMaxValueArg, majorUnitArg, axisBounds, coordinatesOpposite,
                axisRenderer);
        double newMax = newMaxArg[0];
        double newMin = newMinArg[0];
        double majorUnit = majorUnitArg[0];
        int axis = axisBounds[0];
        w9(axis, majorUnit, newMin, newMax, tickValues, axisRenderer);

        int labelsExtent = ky(coordinatesOpposite, seriesList, axisRect.it(), axisRenderer);
        int axisLength;
        if (ChartTypeCharacterizer.is3DChart(chartContext.it().getType()))
        {
            if (coordinatesOpposite)
            {
                axisLength = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chartContext.ou().dz()), 13);
            }
            else
            {
                axisLength = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chartContext.ou().v6()), 13);
            }
        }
        else if (coordinatesOpposite)
        {
            axisLength = axisRect.q0();
        }
        else
        {
            axisLength = axisRect.ky();
        }

        // While the major unit is automatic, more than three ticks remain and the labels overflow,
        // the unit grows by 1 in log units and the ticks are rebuilt.
        while (axisRenderer.zy() && tickValues.size() > 3 && labelsExtent > axisLength && axisLength != 0)
        {
            majorUnit += 1.0;
            w9(axis, majorUnit, newMin, newMax, tickValues, axisRenderer);
            labelsExtent = ky(coordinatesOpposite, seriesList, axisRect.it(), axisRenderer);
        }

        // The first tick sets an automatic maximum and the last an automatic minimum; an automatic
        // minor unit is set equal to the major unit.
        if (tickValues.size() >= 2)
        {
            if (axisRenderer.xb().isAutomaticMaxValue())
            {
                axisRenderer.v6(axisRenderer.ky(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(tickValues.get_Item(0),
                        double.class).doubleValue()));
            }

            if (axisRenderer.xb().isAutomaticMinValue())
            {
                axisRenderer.dz(axisRenderer.ky(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                        tickValues.get_Item(tickValues.size() - 1), double.class).doubleValue()));
            }

            if (axisRenderer.zy())
            {
                axisRenderer.eb(axisRenderer.ky(majorUnit));
            }

            if (axisRenderer.wm())
            {
                axisRenderer.po(axisRenderer.gg());
            }
        }
    }

    /**
     * Computes the scale of a logarithmic axis in log units.
     */
    private static void w9(double[] newMax, double[] newMin, double[] actualMinValue, double[] actualMaxValue,
                           double[] majorUnit, int[] modified, boolean coordinatesOpposite, eg axisRenderer)
    {
        // The unit defaults to 1; a fixed major unit whose w9 conversion is not 0 replaces it, the
        // bounds come from int conversions of the inputs and the upper one is padded by a unit.
        majorUnit[0] = 1.0;
        if (!axisRenderer.zy() && axisRenderer.w9(axisRenderer.gg()) != 0.0)
        {
            majorUnit[0] = axisRenderer.w9(axisRenderer.gg());
            double lower = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(actualMinValue[0]), 14);
            double upper = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(actualMaxValue[0]), 14)
                    + majorUnit[0];
            newMin[0] = lower;
            newMax[0] = upper;
            // Both automatic: non-negative bounds start at log value 0, set as ky(0.0) on the
            // renderer, otherwise at lower, and the ticks ascend (mode 2). A fixed maximum alone
            // gives mode 1 from it; every other mix takes the renderer's bounds converted with w9.
            if (axisRenderer.xb().isAutomaticMaxValue() && axisRenderer.xb().isAutomaticMinValue())
            {
                if (lower >= 0.0 && upper >= 0.0)
                {
                    axisRenderer.dz(axisRenderer.ky(0.0));
                    modified[0] = 2;
                    newMin[0] = 0.0;
                }
                else
                {
                    axisRenderer.dz(axisRenderer.ky(lower));
                    modified[0] = 2;
                    newMin[0] = lower;
                }
            }
            else if (!axisRenderer.xb().isAutomaticMaxValue() && axisRenderer.xb().isAutomaticMinValue())
            {
                modified[0] = 1;
                newMax[0] = axisRenderer.w9(axisRenderer.me());
                actualMaxValue[0] = newMax[0];
            }
            else if (axisRenderer.xb().isAutomaticMaxValue() && !axisRenderer.xb().isAutomaticMinValue())
            {
                modified[0] = 2;
                newMin[0] = axisRenderer.w9(axisRenderer.p6());
                actualMinValue[0] = newMin[0];
            }
            else
            {
                modified[0] = 2;
                newMin[0] = axisRenderer.w9(axisRenderer.p6());
                newMax[0] = axisRenderer.w9(axisRenderer.me());
                actualMinValue[0] = axisRenderer.w9(axisRenderer.p6());
                actualMaxValue[0] = axisRenderer.w9(axisRenderer.me());
            }
        }
        else
        {
            // With an automatic unit the bounds come from the two rounding helpers at the end of
            // the class; the end handling matches the branch above.
            double lower = ky(actualMinValue[0]);
            double upper = w9(actualMaxValue[0]);
            newMin[0] = lower;
            newMax[0] = upper;
            if (axisRenderer.xb().isAutomaticMaxValue() && axisRenderer.xb().isAutomaticMinValue())
            {
                if (lower >= 0.0 && upper >= 0.0)
                {
                    axisRenderer.dz(axisRenderer.ky(0.0));
                    modified[0] = 2;
                    newMin[0] = 0.0;
                }
                else
                {
                    axisRenderer.dz(axisRenderer.ky(lower));
                    modified[0] = 2;
                    newMin[0] = lower;
                }
            }
            else if (!axisRenderer.xb().isAutomaticMaxValue() && axisRenderer.xb().isAutomaticMinValue())
            {
                modified[0] = 1;
                newMax[0] = axisRenderer.w9(axisRenderer.me());
                actualMaxValue[0] = newMax[0];
            }
            else if (axisRenderer.xb().isAutomaticMaxValue() && !axisRenderer.xb().isAutomaticMinValue())
            {
                modified[0] = 2;
                newMin[0] = axisRenderer.w9(axisRenderer.p6());
                actualMinValue[0] = newMin[0];
            }
            else
            {
                modified[0] = 2;
                newMin[0] = axisRenderer.w9(axisRenderer.p6());
                newMax[0] = axisRenderer.w9(axisRenderer.me());
                actualMinValue[0] = axisRenderer.w9(axisRenderer.p6());
                actualMaxValue[0] = axisRenderer.w9(axisRenderer.me());
            }
        }
    }

    /**
     * Generates the tick sequence of a logarithmic axis in log units.
     */
    private static void w9(int modified, double majorUnit, double newMin, double newMax, List<Object> tickValues,
                           eg axisRenderer)
    {
        // Same three modes as the linear builder but without rounding or end trimming, with fixed
        // bounds compared to kq() and ix(). Example: newMin 0, newMax 3 and unit 1 in mode 2 give
        // 0 to 3, reversed to 3, 2, 1, 0.
        tickValues.clear();
        if (modified == 1)
        {
            for (double tick = newMax; tick >= newMin || xhw.w9(newMin, tick) < majorUnit; tick -= majorUnit)
            {
                if (!axisRenderer.xb().isAutomaticMinValue() && tick < axisRenderer.kq())
                {
                    tickValues.addItem(axisRenderer.kq());
                }
                else
                {
                    tickValues.addItem(tick);
                }
            }
            return;
        }

        if (modified == 2)
        {
            for (double tick = newMin; tick <= newMax || tick < newMax + majorUnit; tick += majorUnit)
            {
                if (!axisRenderer.xb().isAutomaticMaxValue() && tick > axisRenderer.ix())
                {
                    tickValues.addItem(axisRenderer.ix());
                }
                else
                {
                    tickValues.addItem(tick);
                }
            }
            tickValues.reverse();
            return;
        }

        for (double tick = 0.0; tick <= newMax || xhw.w9(tick, newMax) < majorUnit; tick += majorUnit)
        {
            if (!axisRenderer.xb().isAutomaticMaxValue() && tick > axisRenderer.ix())
            {
                tickValues.addItem(axisRenderer.ix());
            }
            else
            {
                tickValues.addItem(tick);
            }
        }
        tickValues.reverse();

        for (double tick = 0.0 - majorUnit; tick >= newMin || xhw.w9(newMin, tick) < majorUnit; tick -= majorUnit)
        {
            if (!axisRenderer.xb().isAutomaticMinValue() && tick < axisRenderer.kq())
            {
                tickValues.addItem(axisRenderer.kq());
            }
            else
            {
                tickValues.addItem(tick);
            }
        }
    }

    /**
     * Measures the total extent of the labels of a logarithmic axis.
     */
    private static int ky(boolean coordinatesOpposite, id series, com.belvovio.editor.internal.c.a.s.internal.c2.h2 axisRect,
                          eg axisRenderer)
    {
        // Position 3 gives no extent; the format is taken from the first point of the series.
        if (axisRenderer.xb().getTickLabelPosition() == 3)
        {
            return 0;
        }

        String format = ((en) series.xb().get_Item(0)).dz();
        boolean flag = false;
        int extent = 0;
        for (int i = 0; i < axisRenderer.eb.size(); i++)
        {
            double value = axisRenderer.ky(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(axisRenderer.eb.get_Item(i),
                    double.class).doubleValue());
            // Series types accepted by b4 show a hundredth of each value with the format "0%".
            if (ChartTypeCharacterizer.b4(series.po().getType()))
            {
                value /= 100.0;
                format = "0%";
            }

            String label = axisRenderer.it() ? yp.w9(Double.valueOf(value), format, flag)
                    : j9.w9(Double.valueOf(value), axisRenderer);
            com.belvovio.editor.internal.c.a.s.internal.c2.gi maxSize = new com.belvovio.editor.internal.c.a.s.internal.c2.gi(
                    axisRect.q0(), axisRect.ky());
            com.belvovio.editor.internal.c.a.s.internal.c2.gi labelSize = mx.ky(label, axisRenderer.po(), axisRenderer.ut(),
                    maxSize.dz(), 1, 1).dz();

            // The first and the last labels count half.
            if (coordinatesOpposite)
            {
                // Inner labels add their full size minus 2, the two end labels half their size
                // minus 1. Example: four labels 20 high on an axis that is not opposite give 9 +
                // 18 + 18 + 9 = 54.
                if (i != 0 && i != axisRenderer.eb.size() - 1)
                {
                    extent += labelSize.ky();
                }
                else
                {
                    extent += labelSize.ky() / 2;
                }
            }
            else if (i != 0 && i != axisRenderer.eb.size() - 1)
            {
                extent += labelSize.ut();
            }
            else
            {
                extent += labelSize.ut() / 2;
            }

            if (i != 0 && i != axisRenderer.eb.size() - 1)
            {
                extent -= 2;
            }
            else
            {
                extent--;
            }
        }
        // The sum plus 0.5 is converted to int through fv.ut.dz.
        return com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(extent + 0.5), 14);
    }

    /**
     * Rounds the value away from zero for positive values and toward zero for negative values.
     */
    private static double w9(double value)
    {
        // If xhw.ky drops the fraction, positive 2.4 gives 3 and 2 stays 2, while -2.4 gives -2.
        boolean isPositive = !(value < 0.0);
        double absValue = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(value);
        if (isPositive)
        {
            double rounded = xhw.ky(absValue);
            if (rounded != absValue)
            {
                rounded += 1.0;
            }
            return rounded;
        }
        return -(double) xhw.ky(absValue);
    }

    /**
     * Rounds the value toward zero for positive values and away from zero for negative values.
     */
    private static double ky(double value)
    {
        // Under the same assumption positive 2.4 gives 2, while -2.4 gives -3.
        boolean isPositive = value >= 0.0;
        double absValue = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(value);
        if (!isPositive)
        {
            double rounded = xhw.ky(absValue);
            if (rounded != absValue)
            {
                rounded += 1.0;
            }
            return -rounded;
        }
        return xhw.ky(absValue);
    }

    /**
     * There are no fields, so copying leaves the target as it was.
     */
    public void w9(nj other)
    {
    }

    /**
     * A copy is a new instance passed through the copy step above; clone and Clone both return
     * one.
     */
    public nj w9()
    {
        nj copy = new nj();
        w9(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return w9();
    }

    /**
     * Any two instances compare equal because the class has no state.
     */
    private boolean ky(nj other)
    {
        return true;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (com.belvovio.editor.internal.c.a.s.ms.System.ok.ky(null, obj))
        {
            return false;
        }

        if (com.belvovio.editor.internal.c.a.s.ms.System.ok.ky(this, obj))
        {
            return true;
        }

        // Objects that are not nj compare unequal; any other nj compares equal.
        if (!(obj instanceof nj))
        {
            return false;
        }
        return ky((nj) obj);
    }

    @Override
    public Object Clone()
    {
        return w9();
    }

    @Override
    public void CloneTo(Object obj)
    {
        // The cast throws ClassCastException for an object that is not an nj.
        w9((nj) obj);
    }
}
