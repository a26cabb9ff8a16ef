/*
 * Selects positions in a series' flattened point sequence and counts label positions.
 * buildPointIndexes works only for chart type 16: layout 0 walks box statistics band by band and
 * layout 6 walks distinct labels, collecting positions in an EdgeList. buildLabelRange takes the
 * last collected position and adds visible data labels not already collected. For other chart
 * types the counts come from the point count, with one extra for type 12. Several paths refresh
 * the X or Y values before the summarizer reads their raw data.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class ChartPointIndexer
{
    /**
     * May be null; the public methods check it and then return null, an empty range or zero.
     */
    private ChartSeries series;

    ChartPointIndexer(final ChartSeries series)
    {
        this.series = series;
    }

    /**
     * Returns null unless the series exists, its chart type is 16 and its layout id is 0 or 6.
     */
    final com.belvovio.editor.internal.support.internal.EdgeList buildPointIndexes()
    {
        if (this.series == null)
        {
            return null;
        }
        else if (this.series.getChartModel().getChartType() != 16)
        {
            return null;
        }
        else
        {
            switch (this.series.getLayoutId())
            {
                case 0:
                {
                    this.series.getXValues().refresh();
                    this.series.getYValues().refresh();
                    com.belvovio.editor.internal.support.internal.EdgeList paths = new com.belvovio.editor.internal.support.internal.EdgeList();
                    ArrayList<TextMetrics> bands = this.series.getSummarizer().computeBoxStats(this.series.getXValues().getRawValue(), this.series.getYValues().getRawValue(), this.series.getLayoutProperties().getSlot10());
                    int pos = 0;

                    // Each band occupies its values plus four extra slots
                    for (TextMetrics band : bands)
                    {
                        this.addPointIndexes(band, pos, paths);
                        // Example: a band of 5 values at pos 0 uses slots 0 to 8, with the extra
                        // slots starting at endPos 5, so the next band starts at 9.
                        pos += band.getValues().length + 4;
                    }

                    return paths;
                }

                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                {
                    return null;
                }

                case 6:
                {
                    this.series.getXValues().refresh();
                    return this.buildVisibleIndexes();
                }

                default:
                {
                    return null;
                }
            }
        }
    }

    /**
     * Appends one band's positions, each offset by leftPos, by rising index range: leading values,
     * the kind position, inner values, the position before the tail, the tail, then the slots
     * after the values. The smooth, locked and shown properties each switch one group on.
     */
    private void addPointIndexes(final TextMetrics band, final int leftPos, final com.belvovio.editor.internal.support.internal.EdgeList paths)
    {
        PropertyBag4 props = this.series.getLayoutProperties();

        if (props.isSmooth())
        {
            ChartPointIndexer.addChangedIndexes(band, leftPos, paths);
        }

        if (com.belvovio.editor.internal.support.internal.NumberUtil.equalsAt(band.getX(), band.getY()))
        {
            // Adds the position at index kind when NumberUtil.equalsAt reports the band's X and Y
            // equal.
            paths.add(leftPos + band.getKind());
        }

        if (props.isLocked())
        {
            ChartPointIndexer.addInnerIndexes(band, leftPos, paths);
        }

        int pt = band.getValues().length;

        if (pt > 1 && com.belvovio.editor.internal.support.internal.NumberUtil.isDegenerate(band.getHeight(), band.getWidth()))
        {
            // Needs at least two values and a degenerate height and width; 8 values with count 2
            // mark index 5.
            paths.add(leftPos + pt - band.getCount() - 1);
        }

        if (props.isSmooth())
        {
            ChartPointIndexer.addTrailingIndexes(band, leftPos, paths);
        }

        int endPos = leftPos + pt;
        // The first three slots after the values are always added, the fourth only when the
        // properties say shown.
        paths.add(endPos);
        paths.add(endPos + 1);
        paths.add(endPos + 2);

        if (props.isShown())
        {
            paths.add(endPos + 3);
        }
    }

    private static void addChangedIndexes(final TextMetrics band, final int leftPos, final com.belvovio.editor.internal.support.internal.EdgeList paths)
    {
        // Index 0 is always added; later indexes below kind only where the value differs from the
        // one before, so values 3, 3, 4 give indexes 0 and 2.
        for (int i = 0; i < band.getKind(); ++i)
        {
            if (i == 0 || !com.belvovio.editor.internal.support.internal.NumberUtil.valuesEqual(band.getValues()[i], band.getValues()[i - 1]))
            {
                paths.add(leftPos + i);
            }
        }
    }

    private static void addInnerIndexes(final TextMetrics band, final int leftPos, final com.belvovio.editor.internal.support.internal.EdgeList paths)
    {
        // Runs from kind + 1 up to the position before the tail, exclusive, adding only where a
        // value changes from its predecessor.
        for (int i = band.getKind() + 1; i < band.getValues().length - band.getCount() - 1; ++i)
        {
            if (!com.belvovio.editor.internal.support.internal.NumberUtil.valuesEqual(band.getValues()[i], band.getValues()[i - 1]))
            {
                paths.add(leftPos + i);
            }
        }
    }

    private static void addTrailingIndexes(final TextMetrics band, final int leftPos, final com.belvovio.editor.internal.support.internal.EdgeList paths)
    {
        int values = band.getValues().length;

        // Scans the last count values against their predecessors, so count must be less than the
        // number of values for i - 1 to stay in range.
        for (int i = values - band.getCount(); i < values; ++i)
        {
            if (!com.belvovio.editor.internal.support.internal.NumberUtil.valuesEqual(band.getValues()[i], band.getValues()[i - 1]))
            {
                paths.add(leftPos + i);
            }
        }
    }

    /**
     * Without a series, chart model or data labels the range is empty, count 0 and last -1. Type
     * 12 with more than two points adds one, so 5 points give count 6 and last 5.
     */
    final LabelRange getLabelRange()
    {
        if (this.series != null && this.series.getChartModel() != null && this.series.hasDataLabels())
        {
            if (this.series.getChartModel().getChartType() == 16)
            {
                return this.buildLabelRange();
            }
            else
            {
                int pointCount = this.series.getPointCount();

                if (this.series.getChartModel().getChartType() == 12 && pointCount > 2)
                {
                    ++pointCount;
                }

                return new LabelRange(pointCount);
            }
        }
        else
        {
            return new LabelRange(0);
        }
    }

    /**
     * Same counts as getLabelRange but without the data-label check, so a series without data
     * labels still reports a count.
     */
    final int getLabelCount()
    {
        if (this.series != null && this.series.getChartModel() != null)
        {
            if (this.series.getChartModel().getChartType() == 16)
            {
                return this.countPoints();
            }
            else
            {
                int pointCount = this.series.getPointCount();

                if (this.series.getChartModel().getChartType() == 12 && pointCount > 2)
                {
                    return pointCount + 1;
                }
                else
                {
                    return pointCount;
                }
            }
        }
        else
        {
            return 0;
        }
    }

    private com.belvovio.editor.internal.support.internal.EdgeList buildVisibleIndexes()
    {
        com.belvovio.editor.internal.support.internal.EdgeList paths = new com.belvovio.editor.internal.support.internal.EdgeList();
        // Selects each distinct label whose level is not 1, by its position in the distinct list.
        ArrayList<SeriesSummarizer.LabelEntry> pts = this.series.getSummarizer().distinctLabels(this.series.getXValues().getRawValue());

        for (int i = 0; i < pts.size(); ++i)
        {
            if (pts.get(i).getLevel() != 1)
            {
                paths.add(i);
            }
        }

        return paths;
    }

    private ChartPointIndexer.LabelRange buildLabelRange()
    {
    	int pts, count;

        switch (this.series.getLayoutId())
        {
            case 0:
            case 6:
            {
                com.belvovio.editor.internal.support.internal.EdgeList paths = this.buildPointIndexes();
                // The last collected position becomes the range's last index, and the count starts
                // from the number of collected positions.
                pts = paths.get(paths.getCount() - 1);
                count = paths.getCount();

                // Visible labels outside the indexed points add to the count
                for (ChartDataLabel label : this.series.getDataLabels().getItems())
                {
                    // Labels are counted only when not already indexed and visible.
                    if (paths.indexOf(label.getIndex()) < 0 && label.isVisible())
                    {
                        ++count;
                    }
                }

                break;
            }

            default:
            {
                count = this.countPoints();
                // Without an index list the positions are taken as contiguous, so last is count -
                // 1.
                pts = count - 1;
                break;
            }
        }

        return new ChartPointIndexer.LabelRange(count, pts);
    }

    private int countPoints()
    {
        switch (this.series.getLayoutId())
        {
            case 0:
            {
                // One slot per value plus one, and four per distinct category: 10 values in 3
                // categories give 1 + 10 + 12 = 23.
                int uniqueCategories = this.series.getSummarizer().countDistinct(this.series.getXValues().getRawValue(), true);
                return 1 + this.series.getXValues().getRawValue().getSize() + (uniqueCategories << 2);
            }

            case 1:
            {
                // An inverted layout counts distinct X values after a refresh; otherwise the count
                // comes from the axis step settings.
                if (this.series.getLayoutProperties().isInverted())
                {
                    this.series.getXValues().refresh();
                    return this.series.getSummarizer().countDistinct(this.series.getXValues().getRawValue(), false);
                }

                return this.countAxisSteps();
            }

            case 2:
            case 4:
            case 7:
            {
                return this.series.getPointCount();
            }

            case 3:
            {
                return 0;
            }

            case 5:
            {
                this.series.getXValues().refresh();
                ArrayList<SeriesSummarizer.LabelEntry> points3 = this.series.getSummarizer().distinctLabels(this.series.getXValues().getRawValue());
                return points3.size();
            }

            case 6:
            {
                ArrayList<SeriesSummarizer.LabelEntry> points2 = this.series.getSummarizer().distinctLabels(this.series.getXValues().getRawValue());
                return points2.size();
            }

            default:
            {
                return this.series.getPointCount();
            }
        }
    }

    /**
     * A positive mode wins and a NaN angle falls back to 11; otherwise the range divided by the
     * absolute angle is rounded up and each explicit bound adds one. Data 0 to 10 with angle 2.5
     * gives 4; a start bound of 2 gives ceil(8 / 2.5) + 1 = 5.
     */
    private int countAxisSteps()
    {
        PropertyTable attrs = this.series.getLayoutProperties().getFormat();

        if (attrs.getMode() > 0)
        {
            return attrs.getMode();
        }
        else if (!Double.isNaN(attrs.getAngle()))
        {
            this.series.getXValues().refresh();
            SeriesSummarizer.ValueRange box = this.series.getSummarizer().computeRange(this.series.getXValues().getRawValue());

            if (box == null)
            {
                // No range from the summarizer means no steps.
                return 0;
            }
            else
            {
                double slope = Math.abs(attrs.getAngle());
                int offset = 0;
                double start = box.getMin();

                // Explicit bounds replace the data range and add one step each
                if (!attrs.getOffsetX().isUnset())
                {
                    start = attrs.getOffsetX().getValue();
                    ++offset;
                }

                double stop = box.getMax();

                if (!attrs.getOffsetY().isUnset())
                {
                    stop = attrs.getOffsetY().getValue();
                    ++offset;
                }

                // Clamping the end to the start makes the division yield zero rather than a
                // negative step count.
                if (stop < start)
                {
                    stop = start;
                }

                return (int)Math.ceil((stop - start) / slope) + offset;
            }
        }
        else
        {
            return 11;
        }
    }

    /**
     * Pairs a label count with the last label position; the one-argument form assumes contiguous
     * positions 0 to range - 1.
     */
    final static class LabelRange
    {
        private int count;
        private int last;

        LabelRange(final int range)
        {
            this(range, range - 1);
        }

        LabelRange(final int range, final int last)
        {
            this.count = range;
            this.last = last;
        }

        final int getCount()
        {
            return this.count;
        }

        final int getLast()
        {
            return this.last;
        }
    }
}
