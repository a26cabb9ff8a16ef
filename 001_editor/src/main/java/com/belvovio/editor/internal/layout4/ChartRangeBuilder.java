/*
 * Turns a position in a chart series into an array of RunPosition ranges, choosing the method by
 * the series kind. Category kind tallies a column through SeriesSummarizer and derives five ranges
 * from the tally. Value kind derives a single range the same way, but only when the Y values are
 * literal. Kinds 5 and 6 walk the distinct labels of the X values. Other kinds give either an
 * empty array or one range at the start position.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

final class ChartRangeBuilder {
    private ChartSeries series;

    ChartRangeBuilder(ChartSeries series) {
        this.series = series;
    }

    /**
     * The direction flag matters only for kinds 5 and 6, where it is passed on as the level flag.
     * Kind 3 and a non-literal kind 1 give an empty array rather than null.
     */
    final RunPosition[] getRanges(int start, boolean direction) {
        switch (series.getKind()) {
            case 0:
                return computeCategoryRanges(start);
            case 1:
                if (series.getYValues().isLiteral()) {
                    return computeValueRanges(start);
                } else {
                    return new RunPosition[0];
                }
            case 2:
            case 4:
            case 7:
                return new RunPosition[]{new RunPosition(start, start, 0, false)};
            case 3:
                return new RunPosition[0];
            case 5:
            case 6:
                return computeRangesWithin(start, direction);
            default:
                return new RunPosition[]{new RunPosition(start, start, 0, false)};
        }
    }

    private RunPosition[] computeCategoryRanges(int start) {
        ValueSequence categories = series.getXValues().getPointSeries();
        ValueSequence values = series.getYValues().getPointSeries();
        SeriesSummarizer summarizer = series.getSummarizer();
        SeriesSummarizer.RunTally summary;
        // A null tally means nothing could be counted from start, so the caller gets an empty
        // array rather than null.
        if ((summary = SeriesSummarizer.tallyColumn(categories, values, start, 0, true)) == null) {
            return new RunPosition[0];
        }
        RunPosition[] ranges = new RunPosition[5];
        // The first range begins at hits plus four strides. With 2 hits and stride 3 that is 2 +
        // 12 = 14, tied to start at level 0.
        int beginStart = summary.getHits() + 4 * summary.getStride();
        ranges[0] = new RunPosition(beginStart, start, 0, false);
        // The other four ranges run consecutively from misses + 1 + 4 * stride. With 5 misses and
        // stride 3 they begin at 18, 19, 20 and 21, each at level -1, and each is flagged when the
        // tally is not ascending.
        int defSeries = summary.getMisses() + 1 + 4 * summary.getStride();
        for (int i = 0; i < 4; i++) {
            ranges[1 + i] = new RunPosition(defSeries + i, start, -1, !summary.isAscending());
        }
        return ranges;
    }

    /**
     * Collects the labels whose series is seriesStart. If level is true and the first label past
     * the skipped ones belongs to a later series, that series is collected instead. With label
     * series 1, 1, 3, 3, 4, seriesStart 2 and level true, both series-3 labels are returned; with
     * level false the result is empty.
     */
    private RunPosition[] computeRangesWithin(int seriesStart, boolean level) {
        ValueSequence categories = series.getXValues().getPointSeries();
        ArrayList<SeriesSummarizer.LabelEntry> entries = series.getSummarizer().distinctLabels(categories);
        ArrayList<RunPosition> ranges = new ArrayList<RunPosition>();
        int currentRange = seriesStart;
        for (SeriesSummarizer.LabelEntry entry : entries) {
            // Labels of earlier series are skipped.
            if (entry.getSeries() < currentRange) {
                continue;
            }
            if (entry.getSeries() > currentRange) {
                // Moving on is allowed only once, and only before any label has been taken at
                // seriesStart itself.
                if (!level || currentRange > seriesStart) {
                    break;
                }
                currentRange = entry.getSeries();
            }
            // Each kept label keeps its own index and level, and its series is recorded as
            // currentRange.
            ListUtil.add(ranges, new RunPosition(entry.getIndex(), currentRange, entry.getLevel(), false));
        }
        RunPosition[] tempVar = new RunPosition[0];
        return ranges.toArray(tempVar);
    }

    private RunPosition[] computeValueRanges(int index) {
        // The refresh comes before every read below, so all of them use the refreshed X values.
        series.getXValues().refresh();
        ValueSequence categories = series.getXValues().getPointSeries();
        ValueSequence values = series.getYValues().getPointSeries();
        // The point at index must be a ListNumbering, or the cast throws. Its item count sets the
        // level of the single range.
        ListNumbering rule = (ListNumbering) categories.getPoint(index);
        SeriesSummarizer summarizer = series.getSummarizer();
        SeriesSummarizer.RunTally summary;
        if ((summary = SeriesSummarizer.tallyColumn(categories, values, index, -1, false)) == null) {
            return new RunPosition[0];
        }
        RunPosition[] ranges = new RunPosition[1];
        // The range starts at the last counted position, so a count of 6 gives 5. Its level is
        // items - 1, so 4 items give level 3.
        int lastBubble = summary.getCount() - 1;
        ranges[0] = new RunPosition(lastBubble, index, rule.getItems().size() - 1, !summary.isAscending());
        return ranges;
    }
}
