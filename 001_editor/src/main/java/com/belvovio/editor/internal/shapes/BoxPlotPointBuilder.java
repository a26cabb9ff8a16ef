/*
 * Computes box-and-whisker statistics for one series from its category items, paints the box,
 * whiskers, median line, optional mean cross and individual points on the canvas, and returns
 * pending data-label entries. A later drawDataLabels pass renders those entries. Each entry is an
 * Object array whose slots 0 to 3 hold the series, the item, the label rectangle and the label
 * axis. measureDataLabel and drawDataLabel build the same label text from the item's label format.
 * Measuring stores the padded size in the format's cachedSize, and drawing centres the label on
 * that size, so an item must be measured before it is drawn.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.compat.system.TextUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.shapes.compat.system.drawing.Font;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.shapes.compat.system.drawing.SolidBrush;
import com.belvovio.editor.internal.shapes.compat.system.drawing.StringFormat;
import com.belvovio.editor.internal.shapes.compat.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.shapes.rendering.paint.Canvas;
import java.util.ArrayList;
import java.util.Collections;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Builds box-and-whisker chart points and draws their data labels.
 */
final class BoxPlotPointBuilder {

    /**
     * Draws the box plot of a series and collects the data labels to draw later.
     * Computes minimum, quartiles, median, maximum and mean, plus optional inner and outlier points.
     *
     * @param canvas drawing canvas
     * @param series the box plot series
     * @param rect available plot area
     * @param baseZero Y pixel of the value axis origin
     * @param baseY base value, converted with the value axis scale
     * @param groupIndex not used
     * @return label descriptors: series, item, label rectangle and axis
     */
    static ArrayList createBoxPlotPoints(DrawingCanvas canvas, ChartSeries2 series, Rectangle rect, float baseZero, double baseY, int groupIndex)
            throws Exception {
        // Direction 1 selects the primary X axis as label axis and the top axis as value axis. Any
        // other value selects the secondary X and bottom axes; the matching direction code is
        // passed to countSeries.
        int direction = series.getDirection();
        int seriesGroup = series.getGroupIndex();
        ChartRenderer renderer = series.getRenderer();
        SeriesCollection seriesCollection = renderer.getSeriesCollection();
        seriesCollection.getCount();
        ArrayList labels = new ArrayList<>();
        // With no values the method returns the empty list before anything is painted or appended
        // to the series.
        if (series.getValues().getCount() == 0) {
            return labels;
        }
        AxisModel labelAxis;
        AxisModel valueAxis;
        int seriesCount;
        if (direction == 1) {
            labelAxis = renderer.getAxisX();
            valueAxis = renderer.getAxisTop();
            seriesCount = seriesCollection.countSeries(1, seriesGroup);
        } else {
            labelAxis = renderer.getAxisXSecondary();
            valueAxis = renderer.getAxisBottom();
            seriesCount = seriesCollection.countSeries(2, seriesGroup);
        }
        double sum = 0.0;
        // Items of kind 3 are removed while walking backwards, so each removal leaves the indices
        // still to be visited unchanged.
        ArrayList items = series.getCategoryItems().getItemList();
        for (int index = items.size() - 1; index >= 0; index--) {
            if (((CategoryItem) items.get(index)).getKind() == 3) {
                items.remove(index);
            }
        }
        // Nothing is sorted. Minimum and maximum below are simply the first and last values after
        // this reversal, and the quartile interpolation reads neighbours in this same order.
        Collections.reverse(items);
        double[] values = new double[items.size()];
        int length = values.length;
        for (int index = 0; index < items.size(); index++) {
            double value = ((CategoryItem) items.get(index)).getNumericValue();
            values[index] = value;
            sum += value;
        }
        // Arithmetic mean of the remaining values; for 1, 2, 3, 4 the sum is 10 and the mean is
        // 2.5.
        double mean = sum / length;
        double firstValue = values[0];
        double lastValue = values[length - 1];
        double minimum = firstValue;
        double maximum = lastValue;
        double lowerQuartile;
        double median;
        double upperQuartile;
        // Fewer than four values pick quartiles directly by index. For length 3: lower is index 0,
        // median is index 1 and upper is index 3 - 0 - 1 = 2. For length 2: indices 0, 1 and 1.
        // For length 1, all three use index 0.
        if (length < 4) {
            lowerQuartile = values[length / 4];
            median = values[length / 2];
            upperQuartile = values[length - length / 4 - 1];
        } else {
            // Quartile calculation 0 keeps the pure interpolated quartiles. Any other setting
            // moves each quartile half a neighbour gap toward the median, making the box narrower.
            boolean interpolateOnly = series.getLayout().getQuartileCalculation() == 0;
            // Zero-based position 0.25 * (n + 1) - 1 is split into an index and a fraction. For 1,
            // 2, 3, 4 the position is 0.25, giving lower = 1 + 0.25 * 1 = 1.25; the other setting
            // adds 0.5, giving 1.75. For every n of four or more, the index plus one stays inside
            // the array.
            double lowerPosition = 0.25 * (length + 1) - 1.0;
            int lowerIndex = (int) lowerPosition;
            lowerQuartile = values[lowerIndex] + (lowerPosition - lowerIndex) * (values[lowerIndex + 1] - values[lowerIndex]);
            if (!interpolateOnly) {
                lowerQuartile += (values[lowerIndex + 1] - values[lowerIndex]) / 2.0;
            }
            // Median position 0.5 * (n + 1) - 1; for n = 4 it is 1.5, so the median is 2 + 0.5 *
            // (3 - 2) = 2.5. For odd n the fraction is zero, so the value at the index is returned
            // unchanged.
            double medianPosition = 0.5 * (length + 1) - 1.0;
            int medianIndex = (int) medianPosition;
            median = values[medianIndex] + (medianPosition - medianIndex) * (values[medianIndex + 1] - values[medianIndex]);
            // Upper position 0.75 * (n + 1) - 1; for 1, 2, 3, 4 it is 2.75, giving 3 + 0.75 =
            // 3.75. The other quartile setting subtracts half the gap, giving 3.25.
            double upperPosition = 0.75 * (length + 1) - 1.0;
            int upperIndex = (int) upperPosition;
            upperQuartile = values[upperIndex] + (upperPosition - upperIndex) * (values[upperIndex + 1] - values[upperIndex]);
            if (!interpolateOnly) {
                upperQuartile -= (values[upperIndex + 1] - values[upperIndex]) / 2.0;
            }
        }
        // Fences sit 1.5 interquartile ranges outside the box. With Q1 = 1.25 and Q3 = 3.75 the
        // range is 2.5, so the fences are -2.5 and 7.5. Values beyond them count as outliers in
        // the point loop.
        double interquartileRange = upperQuartile - lowerQuartile;
        double upperFence = upperQuartile + 1.5 * interquartileRange;
        double lowerFence = lowerQuartile - 1.5 * interquartileRange;
        // On a logarithmic value axis the raw minimum and the base value are converted to log
        // scale; on a linear axis they are kept as is.
        double axisMinimum = valueAxis.isLogarithmic() ? MathUtils.toLog(valueAxis.getMinimumRaw()) : valueAxis.getMinimumRaw();
        double baseValue = valueAxis.isLogarithmic() ? valueAxis.toScale(baseY) : baseY;
        // Position of this series among series of the same direction and group. At -1 the list is
        // returned while still empty, and nothing has been painted yet.
        int seriesIndex = seriesCollection.indexOfSeries(series, direction, new int[] {seriesGroup});
        if (seriesIndex == -1) {
            return labels;
        }
        // Percent settings become fractions, so a gap width of 150 becomes 1.5 and an overlap of 0
        // becomes 0.
        float gapWidth = series.getGapWidth() / 100.0F;
        float overlap = series.getOverlap() / 100.0F;
        int chartIndex = series.getChartIndex();
        // Each Y is baseZero minus value / range * height, so values are measured from zero rather
        // than from the axis minimum, and larger values sit higher. With baseZero 400, height 300,
        // range 10 and value 2.5, Y is 400 - 75 = 325.
        double range = valueAxis.getMaximum() - valueAxis.getMinimum();
        float minimumY = baseZero - (float) (minimum / range * rect.getHeight());
        float lowerQuartileY = baseZero - (float) (lowerQuartile / range * rect.getHeight());
        float medianY = baseZero - (float) (median / range * rect.getHeight());
        float upperQuartileY = baseZero - (float) (upperQuartile / range * rect.getHeight());
        float maximumY = baseZero - (float) (maximum / range * rect.getHeight());
        float meanY = baseZero - (float) (mean / range * rect.getHeight());
        // Slot width divides the plot width among the series, reduced by gap and overlap. With one
        // series of width 300, the slot is 300, spacing stays 0, the box is 300 wide and its left
        // edge is rect.getX().
        float slotWidth = rect.getWidth() / (seriesCount - gapWidth * (seriesCount - 1)) / (1.0F + overlap);
        float spacing = 0.0F;
        if (seriesCount > 1) {
            // With several series, 10 percent of each slot is kept as spacing between boxes. With
            // a slot of 200 this gives spacing 20 and a box width of 180.
            spacing = slotWidth * 0.1F;
        }
        float boxWidth = slotWidth - spacing;
        // Boxes are centred as a group in the plot rectangle, and then offset by seriesIndex times
        // box width plus spacing.
        float boxLeft = (rect.getWidth() - boxWidth * seriesCount + spacing) / 2.0F + (boxWidth + spacing) * seriesIndex + rect.getX();
        CategoryItem firstItem = series.getCategoryItems().getItemAt(0);
        float centerX = boxLeft + boxWidth / 2.0F;
        // Whisker caps are 30 percent of the box width and are centred on the box.
        float whiskerWidth = boxWidth * 0.3F;
        SeriesLayoutProperties properties = series.getLayout();
        // One brush in the first item's fill colour paints the box, whiskers, median, mean marker
        // and points. Only the first item's hit area receives regions.
        Color color = new ShapeStrokeOptions().toColor(firstItem.getFillFormat().getRawColor());
        Canvas brush = new Canvas(color);
        // The box runs from the upper-quartile Y down to the lower-quartile Y. With a positive
        // axis range the upper quartile has the smaller Y, so the height is positive.
        RectF box = new RectF(boxLeft, upperQuartileY, boxWidth, lowerQuartileY - upperQuartileY);
        firstItem.getHitArea().addRegion(box);
        canvas.fillRect(brush, box.getX(), box.getY(), box.getWidth(), box.getHeight());
        // Horizontal caps at the minimum and maximum, then vertical whiskers from the box edges
        // out to those caps.
        canvas.drawLine(brush, centerX - whiskerWidth / 2.0F, minimumY, centerX + whiskerWidth / 2.0F, minimumY);
        canvas.drawLine(brush, centerX - whiskerWidth / 2.0F, maximumY, centerX + whiskerWidth / 2.0F, maximumY);
        canvas.drawLine(brush, centerX, lowerQuartileY, centerX, minimumY);
        canvas.drawLine(brush, centerX, upperQuartileY, centerX, maximumY);
        // The median line spans the full box width at the median's Y.
        canvas.drawLine(brush, box.getX(), medianY, box.getRight(), medianY);
        if (properties.getShowMeanMarker()) {
            // The mean marker is an 8 by 8 pixel X centred on the box centre at the mean's Y.
            canvas.drawLine(brush, centerX - 4.0F, meanY - 4.0F, centerX + 4.0F, meanY + 4.0F);
            canvas.drawLine(brush, centerX - 4.0F, meanY + 4.0F, centerX + 4.0F, meanY - 4.0F);
        }
        SizeF2.empty();
        RectF.empty();
        if (properties.getShowInnerPoints() || properties.getShowOutlierPoints()) {
            // The loop skips the first and last values, because those get their own minimum and
            // maximum labels below.
            for (int index = 1; index < values.length - 1; index++) {
                double value = values[index];
                boolean outlier = value > upperFence || value < lowerFence;
                // Values beyond a fence are shown only when outlier points are enabled. Inner
                // values need inner points enabled and must differ from both the first and last
                // values, so copies of the minimum or maximum are not marked.
                boolean visible = outlier ? series.getLayout().getShowOutlierPoints()
                        : (series.getLayout().getShowInnerPoints() || index == 0 && index == length - 1) && value != firstValue && value != lastValue;
                if (visible) {
                    float pointY = baseZero - (float) (value / range * rect.getHeight());
                    // Each point is a 4 by 4 rectangle centred on the whisker line. Only points
                    // outside the box are added to the hit area.
                    RectF point = new RectF(centerX - 2.0F, pointY - 2.0F, 4.0F, 4.0F);
                    canvas.drawText(brush, point);
                    if (value < lowerQuartile || value > upperQuartile) {
                        firstItem.getHitArea().addRegion(point);
                    }
                    CategoryItem item = (CategoryItem) items.get(index);
                    SizeF2 labelSize = measureDataLabel(canvas, labelAxis, series, item);
                    // The label starts at the point's right edge, with its vertical centre on the
                    // point's top edge.
                    RectF labelRect = new RectF(point.getRight(), point.getTop() - labelSize.getHeight() / 2.0F, labelSize.getWidth(), labelSize.getHeight());
                    if (item.getLabelFormat().isEnabled()) {
                        // Entries are five-slot arrays. drawDataLabels reads only slots 0 to 3:
                        // series, item, rectangle and axis.
                        Object[] entry = new Object[5];
                        entry[0] = series;
                        entry[1] = item;
                        entry[2] = labelRect;
                        entry[3] = labelAxis;
                        ListUtil.append(labels, (Object) entry);
                    }
                }
            }
        }
        CategoryItem minimumItem = (CategoryItem) items.get(0);
        SizeF2 minimumSize = measureDataLabel(canvas, labelAxis, series, minimumItem);
        // The minimum label sits right of the cap, centred on the minimum's Y. If its bottom
        // passes baseZero, the top is moved up by the overshoot. For example, Y 393 with height 10
        // gives a bottom of 403; against a baseZero of 400, the top becomes 390.
        RectF minimumRect = new RectF(centerX + whiskerWidth / 2.0F, minimumY - minimumSize.getHeight() / 2.0F, minimumSize.getWidth(), minimumSize.getHeight());
        if (minimumRect.getBottom() > baseZero) {
            // keep the label above the baseline
            minimumRect.setTop(minimumRect.getY() - (minimumRect.getBottom() - baseZero));
        }
        if (minimumItem.getLabelFormat().isEnabled()) {
            Object[] entry = new Object[5];
            entry[0] = series;
            entry[1] = minimumItem;
            entry[2] = minimumRect;
            entry[3] = labelAxis;
            ListUtil.append(labels, (Object) entry);
        }
        CategoryItem maximumItem = (CategoryItem) items.get(items.size() - 1);
        SizeF2 maximumSize = measureDataLabel(canvas, labelAxis, series, maximumItem);
        // The maximum label uses the last item and the same placement rule as the minimum, but has
        // no baseline check.
        RectF maximumRect = new RectF(centerX + whiskerWidth / 2.0F, maximumY - maximumSize.getHeight() / 2.0F, maximumSize.getWidth(), maximumSize.getHeight());
        if (maximumItem.getLabelFormat().isEnabled()) {
            Object[] entry = new Object[5];
            entry[0] = series;
            entry[1] = maximumItem;
            entry[2] = maximumRect;
            entry[3] = labelAxis;
            ListUtil.append(labels, (Object) entry);
        }
        // The point assigner and the chart series picked by chartIndex link the statistic items to
        // chart points.
        SeriesPointAssigner pointAssigner = new SeriesPointAssigner(renderer.getModel());
        pointAssigner.setChart(renderer.getChart());
        Series nSeries = renderer.getChart().getNSeries().get(chartIndex);
        ChartPointCollection pointCollection = nSeries.getPointCollection();
        int valueCount = series.getValues().getCount();
        // An empty or missing point collection falls back to the value count.
        int pointCount = pointCollection != null && pointCollection.getCount() != 0 ? pointCollection.getCount() : valueCount;
        // statistic points: lower quartile, median, upper quartile and mean
        SeriesList seriesList = new SeriesList(renderer, series);
        // The order Q1, median, Q3, mean must match labelYs below, and the fourth entry is treated
        // as the mean when labels are placed.
        seriesList.addValue(lowerQuartile);
        seriesList.addValue(median);
        seriesList.addValue(upperQuartile);
        seriesList.addValue(mean);
        // The bound is valueCount + 4 - pointCount. With pointCount equal to valueCount, all four
        // statistic items are added to the series. If the point collection already holds
        // valueCount + 4 points, nothing is added again; for example, 10 values with 14 points
        // gives a loop bound of 0.
        for (int index = 0; index < valueCount + seriesList.getCount() - pointCount; index++) {
            // Each item's numeric value is stored back as a boxed Double before the item joins the
            // series' category items.
            seriesList.getItem(index).setValue(Double.valueOf(seriesList.getItem(index).getNumericValue()));
            series.getCategoryItems().addItem((CategoryItem) seriesList.getItem(index));
        }
        float[] labelYs = {lowerQuartileY, medianY, upperQuartileY, meanY};
        for (int index = 0; index < seriesList.getCount(); index++) {
            CategoryItem statisticItem = (CategoryItem) seriesList.getItem(index);
            // Statistic points are numbered after the data points, so with 10 values the median
            // gets point index 11.
            pointAssigner.assignPoint(nSeries, statisticItem, valueCount + index);
            SizeF2 labelSize = measureDataLabel(canvas, labelAxis, series, statisticItem);
            // Statistic labels start at the box's right edge, centred on the statistic's Y.
            RectF labelRect = new RectF(box.getRight(), labelYs[index] - labelSize.getHeight() / 2.0F, labelSize.getWidth(), labelSize.getHeight());
            if (statisticItem.getLabelFormat().isEnabled()) {
                // The mean label is appended only when the mean marker is shown, and it then
                // starts at the box centre instead of the box edge.
                if (index == seriesList.getCount() - 1) {
                    if (!properties.getShowMeanMarker()) {
                        continue;
                    }
                    labelRect.setLeft(centerX);
                }
                Object[] entry = new Object[5];
                entry[0] = series;
                entry[1] = statisticItem;
                entry[2] = labelRect;
                entry[3] = labelAxis;
                ListUtil.append(labels, (Object) entry);
            }
        }
        return labels;
    }

    /**
     * Measures the data label of an item, including padding and rotation.
     *
     * @param canvas drawing canvas
     * @param axisModel the axis the label belongs to
     * @param series the series of the item
     * @param categoryItem the data item
     * @return the size of the rotated label
     */
    static SizeF2 measureDataLabel(DrawingCanvas canvas, AxisModel axisModel, ChartSeries2 series, CategoryItem categoryItem) throws Exception {
        // The returned size feeds label rectangles in createBoxPlotPoints, and the padded
        // unrotated size is kept in cachedSize for drawDataLabel.
        ChartRenderer renderer = series.getRenderer();
        DataLabelFormat labelFormat = categoryItem.getLabelFormat();
        // A disabled label measures as an empty size. drawDataLabel also returns early for such
        // items, so no cachedSize is needed for them.
        if (!labelFormat.isEnabled()) {
            return SizeF2.empty();
        }
        // Axis type 0 resets the collection's first state. Otherwise highlightLow is read before
        // resetSecond runs, and applySecond is called only when that earlier value was true and
        // the secondary X axis is hidden.
        if (axisModel.getType() == 0) {
            renderer.getSeriesCollection().resetFirst();
        } else {
            boolean highlightLow = renderer.getSeriesCollection().highlightLow;
            renderer.getSeriesCollection().resetSecond();
            if (!renderer.getAxisXSecondary().isVisible() && highlightLow) {
                renderer.getSeriesCollection().applySecond();
            }
        }
        String format = labelFormat.getLabel();
        boolean showLeaderLines = labelFormat.isShowLeaderLines();
        boolean visible = labelFormat.isVisible();
        String seriesName = series.getName();
        boolean categoryMatches = false;
        Object rawValue = categoryItem.getRawValue();
        // Category text comes from the raw value and the label format. When the visible flag is
        // set, it is reformatted with the item's alternate key and label, and categoryMatches is
        // recorded for the colour choice.
        String categoryText = LabelFormatter.formatLabel(renderer.getFormatSource(), rawValue, format, showLeaderLines, renderer.getLocale());
        if (visible) {
            categoryText = LabelFormatter.formatLabel(renderer.getFormatSource(), rawValue, categoryItem.getAltKey(), categoryItem.getAltLabel(), renderer.getLocale());
            categoryMatches = LabelFormatter.matchesFormat(rawValue, categoryItem.getAltKey());
        }
        AxisModel targetAxis = AxisPainter.selectTargetAxis(axisModel);
        double numericValue = categoryItem.getNumericValue();
        // On a log axis the value is converted back to linear and shown as is. On a linear axis it
        // is multiplied by 10 to the axis exponent, so 2.5 with exponent 3 shows as 2500.
        double linearValue = targetAxis.isLogarithmic() ? targetAxis.toLinear(numericValue) : numericValue;
        double displayValue = targetAxis.isLogarithmic() ? linearValue : linearValue * Math.pow(10.0, targetAxis.getScaleInfo().getExponent());
        String valueText;
        boolean valueMatches;
        boolean valueMatchesAlt;
        // The visible flag chooses between the item's alternate value formats and the label
        // format. The two match flags later pick a red or white text colour.
        if (visible) {
            valueText = LabelFormatter.formatLabel(renderer.getFormatSource(), Double.valueOf(displayValue), categoryItem.getAltValue(), categoryItem.getAltText(), renderer.getLocale());
            valueMatches = LabelFormatter.matchesFormat(Double.valueOf(displayValue), categoryItem.getAltValue());
            valueMatchesAlt = LabelFormatter.matchesAltFormat(Double.valueOf(displayValue), categoryItem.getAltValue());
        } else {
            valueText = LabelFormatter.formatLabel(renderer.getFormatSource(), Double.valueOf(displayValue), format, showLeaderLines, renderer.getLocale());
            valueMatches = LabelFormatter.matchesFormat(Double.valueOf(displayValue), format);
            valueMatchesAlt = LabelFormatter.matchesAltFormat(Double.valueOf(displayValue), format);
        }
        // Custom text on the item replaces the formatted value text.
        if (categoryItem.hasCustomText()) {
            valueText = TextUtil.resolveCustomText(categoryItem.getCustomText());
        }
        // Secondary value text follows the same rule: label format by default, or the item's
        // secondary texts when visible is set.
        String secondaryText = LabelFormatter.formatLabel(renderer.getFormatSource(), Double.valueOf(categoryItem.getSecondaryValue()), format, showLeaderLines, renderer.getLocale());
        if (visible) {
            secondaryText = LabelFormatter.formatLabel(renderer.getFormatSource(), Double.valueOf(categoryItem.getSecondaryValue()), categoryItem.getSecondaryText1(), categoryItem.getSecondaryText2(), renderer.getLocale());
        }
        String separator = labelFormat.getSeparator();
        Font font = labelFormat.getTextFormat().getBorder();
        labelFormat.getTextFormat().getColor();
        // Alignment codes come from getRotationIndex for horizontal and getFontSizeIndex for
        // vertical, and are passed through TextLayout2.mapAlignment.
        int horizontal = labelFormat.getRotationIndex();
        int vertical = labelFormat.getFontSizeIndex();
        // Default bounds are 20 percent of the renderer width and 50 percent of its height, so 800
        // by 600 gives 160 by 300.
        double maxWidth = renderer.getWidth() * 0.2F;
        double maxHeight = renderer.getHeight() * 0.5F;
        // For a non-zero alignment index, the angle is reduced modulo 90. Angles up to 86 degrees
        // scale the width by the sine if above 55, otherwise by the cosine; 30 degrees gives 160 *
        // 0.866, about 138.6. Multiples of 90 and steeper angles swap width and height, so 90
        // gives 300 by 160.
        double angle = labelFormat.getAlignmentIndex() % 90;
        if (labelFormat.getAlignmentIndex() != 0) {
            double radians = labelFormat.getAlignmentIndex() * 3.141592653589793 / 180.0;
            if (!(Math.abs(angle) > 86.0) && angle != 0.0) {
                if (Math.abs(angle) > 55.0) {
                    maxWidth = renderer.getWidth() * 0.2F * Math.abs(Math.sin(radians));
                } else {
                    maxWidth = renderer.getWidth() * 0.2F * Math.abs(Math.cos(radians));
                }
            } else {
                double previous = maxHeight;
                maxHeight = maxWidth;
                maxWidth = previous;
            }
        }
        // Without a visible guide the width limit becomes 10000, effectively unlimited.
        if (!labelFormat.isGuideVisible()) {
            maxWidth = 10000.0;
        }
        SizeF2 bounds = new SizeF2((float) maxWidth, (float) maxHeight);
        String text = "";
        // Display text is cleared when data labels are absent or disabled. The composing branch
        // sets it again below.
        if (labelFormat.getDataLabels() == null || !labelFormat.getDataLabels().enabled) {
            labelFormat.setDisplayText(null);
        }
        Size2.empty();
        Size2 size;
        // Without a note, the text is composed from series name, category, value and secondary
        // value, in that order. The separator goes only between parts, so category "Q1" and value
        // "2.5" with separator ", " give "Q1, 2.5".
        if (labelFormat.getNote() == null) {
            labelFormat.getRuns().clear();
            Color textColor;
            // Red marks a value or category format match, and white marks an alternate value
            // match; otherwise the format colour is used. The runs carry this colour.
            if (valueMatches && labelFormat.getShowPercentage() || categoryMatches && labelFormat.getShowCategoryName()) {
                textColor = Color.getRed();
            } else if (valueMatchesAlt && labelFormat.getShowPercentage()) {
                textColor = Color.getWhite();
            } else {
                textColor = labelFormat.getTextFormat().getColor();
            }
            if (labelFormat.getShowLegendKey()) {
                text = text + seriesName;
                labelFormat.getRuns().addRun(seriesName, labelFormat.getTextFormat().getBorder(), textColor, labelFormat.getTextFormat().isAutoWrap(), 2);
            }
            if (labelFormat.getShowCategoryName()) {
                if (!StringHelper.isSameText(text, "")) {
                    text = text + separator + categoryText;
                    labelFormat.getRuns().addRun(separator + categoryText, labelFormat.getTextFormat().getBorder(), textColor, labelFormat.getTextFormat().isAutoWrap(), 2);
                } else {
                    text = text + categoryText;
                    labelFormat.getRuns().addRun(categoryText, labelFormat.getTextFormat().getBorder(), textColor, labelFormat.getTextFormat().isAutoWrap(), 2);
                }
            }
            if (labelFormat.getShowPercentage()) {
                if (!StringHelper.isSameText(text, "")) {
                    text = text + separator + valueText;
                    labelFormat.getRuns().addRun(separator + valueText, labelFormat.getTextFormat().getBorder(), textColor, labelFormat.getTextFormat().isAutoWrap(), 2);
                } else {
                    text = text + valueText;
                    labelFormat.getRuns().addRun(valueText, labelFormat.getTextFormat().getBorder(), textColor, labelFormat.getTextFormat().isAutoWrap(), 2);
                }
            }
            if (labelFormat.getShowBubbleSize()) {
                if (!StringHelper.isSameText(text, "")) {
                    text = text + separator + secondaryText;
                    labelFormat.getRuns().addRun(separator + secondaryText, labelFormat.getTextFormat().getBorder(), textColor, labelFormat.getTextFormat().isAutoWrap(), 2);
                } else {
                    text = text + secondaryText;
                    labelFormat.getRuns().addRun(secondaryText, labelFormat.getTextFormat().getBorder(), textColor, labelFormat.getTextFormat().isAutoWrap(), 2);
                }
            }
            labelFormat.setDisplayText(text);
            MathUtils.hasLineBreaks(text);
            // For neither auto nor custom text, the composed runs are replaced by one run in the
            // format colour and laid out in the bounds. Otherwise the plain text is measured with
            // measureTextInBounds.
            if (!labelFormat.isAutoText() && !labelFormat.isCustomText()) {
                labelFormat.getRuns().clear();
                labelFormat.getRuns().addRun(text, labelFormat.getTextFormat().getBorder(), labelFormat.getTextFormat().getColor(), labelFormat.getTextFormat().isAutoWrap(), 2);
                TextLayout2Options textLayout2Options = new TextLayout2Options();
                textLayout2Options.setHorizontal(TextLayout2.mapAlignment(horizontal));
                textLayout2Options.setVertical(TextLayout2.mapAlignment(vertical));
                RectF layoutBounds = new RectF(0.0F, 0.0F, bounds.getWidth(), bounds.getHeight());
                TextFlowLayout textFlowLayout = new TextFlowLayout(layoutBounds, textLayout2Options, labelFormat.getRuns(), labelFormat.getTextFormat().getBorder(), MathUtils.hasLineBreaks(text));
                textFlowLayout.textOptions = labelFormat.getTextOptions();
                textFlowLayout.warningCallback = renderer.getModel().getWarningCallback();
                RectF measured = textFlowLayout.layout(labelFormat.getTextFormat().getOwner().getFontCache(), renderer.getFontMetrics());
                // Adding 0.5 before truncation rounds the measured float size, so 12.4 becomes 12
                // and 12.6 becomes 13.
                size = new Size2((int) (measured.getWidth() + 0.5), (int) (measured.getHeight() + 0.5));
            } else {
                size = TextLayout2.measureTextInBounds(labelFormat.getTextFormat().getOwner().getFontCache(), text, 255, labelFormat.getTextFormat().getBorder(), bounds, labelFormat.getRotationIndex(), labelFormat.getFontSizeIndex(), labelFormat.getNumberFormat(), renderer.getFontMetrics());
            }
        } else if (labelFormat.isCustomized()) {
            String runText = "";
            for (int index = 0; index < labelFormat.getRuns().getCount(); index++) {
                TextRun2 run = labelFormat.getRuns().getRun(index);
                if (run.getText().indexOf("[SERIES NAME]") >= 0) {
                    run.setText(StringHelper.replace(run.getText(), "[SERIES NAME]", seriesName));
                } else if (run.getText().indexOf("[CATEGORY NAME]") >= 0) {
                    run.setText(StringHelper.replace(run.getText(), "[CATEGORY NAME]", categoryText));
                } else if (run.getText().indexOf("[VALUE]") >= 0) {
                    run.setText(StringHelper.replace(run.getText(), "[VALUE]", valueText));
                } else if (run.getText().indexOf("[XVALUE]") >= 0) {
                    run.setText(StringHelper.replace(run.getText(), "[XVALUE]", categoryText));
                } else if (run.getText().indexOf("[YVALUE]") >= 0) {
                    run.setText(StringHelper.replace(run.getText(), "[YVALUE]", valueText));
                }
                runText = runText + run.getText();
            }
            TextLayout2Options textLayout2Options = new TextLayout2Options();
            // Customized runs are laid out with fixed alignment code 1 in both directions, not the
            // format's alignment indices.
            textLayout2Options.setHorizontal(1);
            textLayout2Options.setVertical(1);
            RectF layoutBounds = new RectF(0.0F, 0.0F, bounds.getWidth(), bounds.getHeight());
            TextFlowLayout textFlowLayout = new TextFlowLayout(layoutBounds, textLayout2Options, labelFormat.getRuns(), labelFormat.getTextFormat().getBorder(), MathUtils.hasLineBreaks(runText));
            textFlowLayout.textOptions = labelFormat.getTextOptions();
            textFlowLayout.warningCallback = renderer.getModel().getWarningCallback();
            RectF measured = textFlowLayout.layout(labelFormat.getTextFormat().getOwner().getFontCache(), renderer.getFontMetrics());
            size = new Size2((int) (measured.getWidth() + 0.5), (int) (measured.getHeight() + 0.5));
        } else {
            String note = labelFormat.getNote();
            // An empty note returns a zero size, with no padding added.
            if (StringHelper.isSameText(note, "")) {
                return new SizeF2(0.0F, 0.0F);
            }
            // Only the first placeholder kind found in the note is replaced; a note holding both
            // the series-name and value placeholders keeps the value placeholder.
            if (note.indexOf("[SERIES NAME]") >= 0) {
                note = StringHelper.replace(note, "[SERIES NAME]", seriesName);
            } else if (note.indexOf("[CATEGORY NAME]") >= 0) {
                note = StringHelper.replace(note, "[CATEGORY NAME]", categoryText);
            } else if (note.indexOf("[VALUE]") >= 0) {
                note = StringHelper.replace(note, "[VALUE]", valueText);
            } else if (note.indexOf("[XVALUE]") >= 0) {
                note = StringHelper.replace(note, "[XVALUE]", categoryText);
            } else if (note.indexOf("[YVALUE]") >= 0) {
                note = StringHelper.replace(note, "[YVALUE]", valueText);
            }
            // Notes without auto or custom text are fitted with measureTextFitted and the canvas;
            // the others go through measureTextInBounds.
            if (!labelFormat.isAutoText() && !labelFormat.isCustomText()) {
                size = TextLayout2.measureTextFitted(canvas, note, 0, font, bounds, horizontal, vertical, renderer.getFontMetrics());
            } else {
                size = TextLayout2.measureTextInBounds(labelFormat.getTextFormat().getOwner().getFontCache(), note, 255, labelFormat.getTextFormat().getBorder(), bounds, labelFormat.getRotationIndex(), labelFormat.getFontSizeIndex(), labelFormat.getNumberFormat(), renderer.getFontMetrics());
            }
        }
        SizeF2 paddedSize = new SizeF2(size.getWidth(), size.getHeight());
        // Padding is added on both sides, so a 40 by 16 text with padding 2 becomes 44 by 20. That
        // unrotated size is cached for drawDataLabel.
        paddedSize.setWidth(paddedSize.getWidth() + 2 * LabelFormatter.padding);
        paddedSize.setHeight(paddedSize.getHeight() + 2 * LabelFormatter.padding);
        labelFormat.cachedSize = new Size2((int) (paddedSize.getWidth() + 0.5), (int) (paddedSize.getHeight() + 0.5));
        // The rotated bounding box is w|cos| + h|sin| wide and w|sin| + h|cos| high, using the
        // full alignment index. For 40 by 20 at 30 degrees this gives 45 by 37; at 90 degrees it
        // gives 20 by 40.
        double radians = labelFormat.getAlignmentIndex() * 3.141592653589793 / 180.0;
        int rotatedWidth = (int) (paddedSize.getWidth() * Math.abs(Math.cos(radians)) + paddedSize.getHeight() * Math.abs(Math.sin(radians)) + 0.5);
        int rotatedHeight = (int) (paddedSize.getWidth() * Math.abs(Math.sin(radians)) + paddedSize.getHeight() * Math.abs(Math.cos(radians)) + 0.5);
        return new SizeF2(rotatedWidth, rotatedHeight);
    }

    /**
     * Draws all prepared data labels onto the canvas.
     *
     * @param canvas drawing canvas
     * @param renderer chart renderer instance
     * @param labelList list of prepared label descriptors
     */
    static void drawDataLabels(DrawingCanvas canvas, ChartRenderer renderer, ArrayList labelList) throws Exception {
        // Labels are drawn in list order, so entries appended later paint over earlier ones where
        // they overlap.
        for (int i = 0; i < labelList.size(); i++) {
            Object[] entry = (Object[]) labelList.get(i);
            ChartSeries2 series = (ChartSeries2) entry[0];
            CategoryItem categoryItem = (CategoryItem) entry[1];
            RectF rect = (RectF) entry[2];
            drawDataLabel(canvas, (AxisModel) entry[3], series, categoryItem, rect);
        }
    }

    /**
     * Draws a single prepared data label onto the canvas.
     *
     * @param canvas drawing canvas
     * @param axisModel the axis model for this label
     * @param series the series this label belongs to
     * @param categoryItem the data item
     * @param rect the bounding rectangle for the label
     */
    static void drawDataLabel(DrawingCanvas canvas, AxisModel axisModel, ChartSeries2 series, CategoryItem categoryItem, RectF rect) throws Exception {
        ChartRenderer renderer = series.getRenderer();
        DataLabelFormat labelFormat = categoryItem.getLabelFormat();
        // Disabled labels return before any canvas state is saved.
        if (!labelFormat.isEnabled()) {
            return;
        }
        // The one-element array lets clampToChart hand back an adjusted rectangle, which is read
        // from slot 0 and then copied.
        RectF[] clamped = {rect};
        renderer.clampToChart(clamped);
        RectF clampedRect = clamped[0];
        RectF labelRect = new RectF(clampedRect.getX(), clampedRect.getY(), clampedRect.getWidth(), clampedRect.getHeight());
        // This state is restored at the end, after the translation and rotation applied below.
        GraphicsState state = canvas.saveState();
        // Drawing mode 4 is switched on only when the label needs relayout and the canvas is not
        // already in that mode.
        if (LabelFormatter.needsRelayout(series, categoryItem, labelFormat, labelRect) && canvas.getMode() != 4) {
            canvas.setMode(4, false);
        }
        float centerX = labelRect.getX() + labelRect.getWidth() / 2.0F;
        float centerY = labelRect.getY() + labelRect.getHeight() / 2.0F;
        // The frame is centred on the label rectangle, using the size measureDataLabel cached. A
        // rectangle at 100, 50 of 40 by 20 has centre 120, 60; a cached size of 30 by 16 gives a
        // frame at 105, 52.
        RectF frame = new RectF(centerX - labelFormat.cachedSize.getWidth() / 2.0F, centerY - labelFormat.cachedSize.getHeight() / 2.0F, labelFormat.cachedSize.getWidth(), labelFormat.cachedSize.getHeight());
        boolean rotated = false;
        // With a non-zero alignment, the origin moves to the label centre and the canvas turns by
        // the negative alignment. Frame and background are then shifted by minus the centre to
        // match.
        if (labelFormat.getAlignmentIndex() != 0) {
            rotated = true;
            canvas.translate(centerX, centerY);
            canvas.rotate((float) -labelFormat.getAlignmentIndex());
        }
        // This text preparation repeats measureDataLabel step for step. Both must change together,
        // or the drawn text will not fit the measured size.
        if (axisModel.getType() == 0) {
            renderer.getSeriesCollection().resetFirst();
        } else {
            boolean highlightLow = renderer.getSeriesCollection().highlightLow;
            renderer.getSeriesCollection().resetSecond();
            if (!renderer.getAxisXSecondary().isVisible() && highlightLow) {
                renderer.getSeriesCollection().applySecond();
            }
        }
        String format = labelFormat.getLabel();
        boolean showLeaderLines = labelFormat.isShowLeaderLines();
        boolean visible = labelFormat.isVisible();
        String seriesName = series.getName();
        boolean categoryMatches = false;
        Object rawValue = categoryItem.getRawValue();
        String categoryText = LabelFormatter.formatLabel(renderer.getFormatSource(), rawValue, format, showLeaderLines, renderer.getLocale());
        if (visible) {
            categoryText = LabelFormatter.formatLabel(renderer.getFormatSource(), rawValue, categoryItem.getAltKey(), categoryItem.getAltLabel(), renderer.getLocale());
            categoryMatches = LabelFormatter.matchesFormat(rawValue, categoryItem.getAltKey());
        }
        AxisModel targetAxis = AxisPainter.selectTargetAxis(axisModel);
        double numericValue = categoryItem.getNumericValue();
        double linearValue = targetAxis.isLogarithmic() ? targetAxis.toLinear(numericValue) : numericValue;
        double displayValue = targetAxis.isLogarithmic() ? linearValue : linearValue * Math.pow(10.0, targetAxis.getScaleInfo().getExponent());
        String valueText;
        boolean valueMatches;
        boolean valueMatchesAlt;
        if (visible) {
            valueText = LabelFormatter.formatLabel(renderer.getFormatSource(), Double.valueOf(displayValue), categoryItem.getAltValue(), categoryItem.getAltText(), renderer.getLocale());
            valueMatches = LabelFormatter.matchesFormat(Double.valueOf(displayValue), categoryItem.getAltValue());
            valueMatchesAlt = LabelFormatter.matchesAltFormat(Double.valueOf(displayValue), categoryItem.getAltValue());
        } else {
            valueText = LabelFormatter.formatLabel(renderer.getFormatSource(), Double.valueOf(displayValue), format, showLeaderLines, renderer.getLocale());
            valueMatches = LabelFormatter.matchesFormat(Double.valueOf(displayValue), format);
            valueMatchesAlt = LabelFormatter.matchesAltFormat(Double.valueOf(displayValue), format);
        }
        if (categoryItem.hasCustomText()) {
            valueText = TextUtil.resolveCustomText(categoryItem.getCustomText());
        }
        String secondaryText = LabelFormatter.formatLabel(renderer.getFormatSource(), Double.valueOf(categoryItem.getSecondaryValue()), format, showLeaderLines, renderer.getLocale());
        if (visible) {
            secondaryText = LabelFormatter.formatLabel(renderer.getFormatSource(), Double.valueOf(categoryItem.getSecondaryValue()), categoryItem.getSecondaryText1(), categoryItem.getSecondaryText2(), renderer.getLocale());
        }
        String separator = labelFormat.getSeparator();
        Font font = labelFormat.getTextFormat().getBorder();
        Color color = labelFormat.getTextFormat().getColor();
        int horizontal = labelFormat.getRotationIndex();
        int vertical = labelFormat.getFontSizeIndex();
        // Padding comes from the format's paddingX and paddingY, and is used only to narrow the
        // background for bubble-size labels.
        SizeF2 padding = new SizeF2(labelFormat.getPaddingX(), labelFormat.getPaddingY());
        // A background is added only when the text format has positive dimensions. For bubble-size
        // labels its left edge moves right, and its width shrinks by paddingX plus twice the
        // shared padding, truncated to an int.
        if (labelFormat.getTextFormat().dimensions.getWidth() > 0 && labelFormat.getTextFormat().dimensions.getHeight() > 0) {
            RectF background = new RectF(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight());
            if (labelFormat.isShowBubbleSize()) {
                background.setLeft(background.getX() + (int) (padding.getWidth() + 2 * LabelFormatter.padding));
                background.setWidth(background.getWidth() - (int) (padding.getWidth() + 2 * LabelFormatter.padding));
            }
            if (rotated) {
                background.setLeft(background.getX() - (int) centerX);
                background.setTop(background.getY() - (int) centerY);
            }
            // Leader mode 0 adds the background to the outline and fill shapes of the text format;
            // other modes draw it through applyBorderRect.
            if (labelFormat.getLeaderMode() == 0) {
                labelFormat.getTextFormat().getShapeOutline().addRect(background);
                labelFormat.getTextFormat().getShapeFill().addRect(background);
            } else {
                LabelFormatter.applyBorderRect(canvas, labelFormat, background);
            }
        }
        if (rotated) {
            // After rotation the frame is made relative to the new origin. The frame 105, 52 with
            // centre 120, 60 becomes -15, -8, centred on the origin.
            frame.setLeft(frame.getX() - (int) centerX);
            frame.setTop(frame.getY() - (int) centerY);
        }
        // Text bounds are the frame inset by the shared padding on every side, truncated to ints;
        // a frame at -15, -8 of 30 by 16 with padding 2 gives -13, -6 of 26 by 12.
        int textX = (int) frame.getX() + LabelFormatter.padding;
        int textY = (int) frame.getY() + LabelFormatter.padding;
        int textWidth = (int) frame.getWidth() - 2 * LabelFormatter.padding;
        int textHeight = (int) frame.getHeight() - 2 * LabelFormatter.padding;
        Rectangle textBounds = new Rectangle(textX, textY, textWidth, textHeight);
        String text = "";
        if (labelFormat.getDataLabels() == null || !labelFormat.getDataLabels().enabled) {
            labelFormat.setDisplayText(null);
        }
        if (labelFormat.getNote() == null) {
            labelFormat.getRuns().clear();
            Color textColor;
            if (valueMatches && labelFormat.getShowPercentage() || categoryMatches && labelFormat.getShowCategoryName()) {
                textColor = Color.getRed();
            } else if (valueMatchesAlt && labelFormat.getShowPercentage()) {
                textColor = Color.getWhite();
            } else {
                textColor = labelFormat.getTextFormat().getColor();
            }
            if (labelFormat.getShowLegendKey()) {
                text = text + seriesName;
                labelFormat.getRuns().addRun(seriesName, labelFormat.getTextFormat().getBorder(), textColor, labelFormat.getTextFormat().isAutoWrap(), 2);
            }
            if (labelFormat.getShowCategoryName()) {
                if (!StringHelper.isSameText(text, "")) {
                    text = text + separator + categoryText;
                    labelFormat.getRuns().addRun(separator + categoryText, labelFormat.getTextFormat().getBorder(), textColor, labelFormat.getTextFormat().isAutoWrap(), 2);
                } else {
                    text = text + categoryText;
                    labelFormat.getRuns().addRun(categoryText, labelFormat.getTextFormat().getBorder(), textColor, labelFormat.getTextFormat().isAutoWrap(), 2);
                }
            }
            if (labelFormat.getShowPercentage()) {
                if (!StringHelper.isSameText(text, "")) {
                    text = text + separator + valueText;
                    labelFormat.getRuns().addRun(separator + valueText, labelFormat.getTextFormat().getBorder(), textColor, labelFormat.getTextFormat().isAutoWrap(), 2);
                } else {
                    text = text + valueText;
                    labelFormat.getRuns().addRun(valueText, labelFormat.getTextFormat().getBorder(), textColor, labelFormat.getTextFormat().isAutoWrap(), 2);
                }
            }
            if (labelFormat.getShowBubbleSize()) {
                if (!StringHelper.isSameText(text, "")) {
                    text = text + separator + secondaryText;
                    labelFormat.getRuns().addRun(separator + secondaryText, labelFormat.getTextFormat().getBorder(), textColor, labelFormat.getTextFormat().isAutoWrap(), 2);
                } else {
                    text = text + secondaryText;
                    labelFormat.getRuns().addRun(secondaryText, labelFormat.getTextFormat().getBorder(), textColor, labelFormat.getTextFormat().isAutoWrap(), 2);
                }
            }
            labelFormat.setDisplayText(text);
            boolean hasLineBreaks = MathUtils.hasLineBreaks(text);
            // For neither auto nor custom text, the coloured runs are rendered by flow layout and
            // then cleared. Otherwise the plain text is drawn with drawLabelText in the format
            // colour.
            if (!labelFormat.isAutoText() && !labelFormat.isCustomText()) {
                TextLayout2Options textLayout2Options = new TextLayout2Options();
                textLayout2Options.setHorizontal(TextLayout2.mapAlignment(labelFormat.getRotationIndex()));
                textLayout2Options.setVertical(TextLayout2.mapAlignment(labelFormat.getFontSizeIndex()));
                TextFlowLayout textFlowLayout = new TextFlowLayout(textBounds, textLayout2Options, labelFormat.getRuns(), labelFormat.getTextFormat().getBorder(), hasLineBreaks);
                textFlowLayout.textOptions = labelFormat.getTextOptions();
                textFlowLayout.warningCallback = renderer.getModel().getWarningCallback();
                textFlowLayout.render(canvas, renderer.getFontMetrics());
                labelFormat.getRuns().clear();
            } else {
                TextLayout2.drawLabelText(canvas, textBounds, text, 255, labelFormat.getTextFormat().getBorder(), labelFormat.getTextFormat().getColor(), labelFormat.getRotationIndex(), labelFormat.getFontSizeIndex(), labelFormat.getNumberFormat(), labelFormat.getDecimalPlaces());
            }
        } else if (labelFormat.isCustomized()) {
            TextLayout2Options textLayout2Options = new TextLayout2Options();
            textLayout2Options.setHorizontal(TextLayout2.mapAlignment(labelFormat.getRotationIndex()));
            textLayout2Options.setVertical(TextLayout2.mapAlignment(labelFormat.getFontSizeIndex()));
            // Customized labels render the runs as they stand, relying on placeholder substitution
            // already done during measuring.
            TextFlowLayout textFlowLayout = new TextFlowLayout(textBounds, textLayout2Options, labelFormat.getRuns(), labelFormat.getTextFormat().getBorder(), labelFormat.getRightAligned());
            textFlowLayout.textOptions = labelFormat.getTextOptions();
            textFlowLayout.warningCallback = renderer.getModel().getWarningCallback();
            textFlowLayout.render(canvas, renderer.getFontMetrics());
        } else {
            String note = labelFormat.getNote();
            // An empty note draws nothing, but the canvas state is still restored at the end.
            if (!StringHelper.isSameText(note, "")) {
                if (note.indexOf("[SERIES NAME]") >= 0) {
                    note = StringHelper.replace(note, "[SERIES NAME]", seriesName);
                } else if (note.indexOf("[CATEGORY NAME]") >= 0) {
                    note = StringHelper.replace(note, "[CATEGORY NAME]", categoryText);
                } else if (note.indexOf("[VALUE]") >= 0) {
                    note = StringHelper.replace(note, "[VALUE]", valueText);
                } else if (note.indexOf("[XVALUE]") >= 0) {
                    note = StringHelper.replace(note, "[XVALUE]", categoryText);
                } else if (note.indexOf("[YVALUE]") >= 0) {
                    note = StringHelper.replace(note, "[YVALUE]", valueText);
                }
                // A category or value format match turns the note text red.
                if (categoryMatches || valueMatches) {
                    color = Color.getRed();
                }
                if (!labelFormat.isAutoText() && !labelFormat.isCustomText()) {
                    StringFormat stringFormat = new StringFormat(StringFormat.getDefault());
                    stringFormat.setHorizontal(TextLayout2.mapAlignment(horizontal));
                    stringFormat.setVertical(TextLayout2.mapAlignment(vertical));
                    SolidBrush brush = new SolidBrush(color);
                    // For alignments of plus or minus 90, the text bounds Y is set to the bounds
                    // height plus one.
                    if (Math.abs(labelFormat.getAlignmentIndex()) == 90) {
                        textBounds.setY(textBounds.getHeight() + 1);
                    }
                    boolean hasLineBreaks = MathUtils.hasLineBreaks(note);
                    ArrayList paragraphs = MathUtils.splitParagraphs(note, labelFormat.getDecimalPlaces(), labelFormat.getTextOptions(), false);
                    // When the note splits into paragraphs, they are rendered as runs inside their
                    // own saved and restored state. Otherwise the note is drawn as one block with
                    // a solid brush and string format.
                    if (paragraphs.size() > 0) {
                        state = canvas.saveState();
                        RectF paragraphBounds = new RectF(textBounds.getX(), textBounds.getY(), textBounds.getWidth(), textBounds.getHeight());
                        if (labelFormat.getAlignmentIndex() != 0) {
                            float pivotX = paragraphBounds.getX() + paragraphBounds.getWidth() / 2.0F;
                            float pivotY = paragraphBounds.getY() + paragraphBounds.getHeight() / 2.0F;
                            // When rotated, width and height are swapped and the bounds are
                            // centred on the origin before translating to the pivot; 26 by 12
                            // becomes -6, -13 of 12 by 26.
                            paragraphBounds = new RectF(-paragraphBounds.getHeight() / 2.0F, -paragraphBounds.getWidth() / 2.0F,
                                    paragraphBounds.getHeight(), paragraphBounds.getWidth());
                            canvas.translate(pivotX, pivotY);
                            canvas.rotate((float) -labelFormat.getAlignmentIndex());
                        }
                        RunCollection2 runCollection = new RunCollection2();
                        MathUtils.fillRuns(paragraphs, runCollection, font, color, new TextStyle());
                        TextLayout2Options textLayout2Options = new TextLayout2Options();
                        textLayout2Options.setHorizontal(TextLayout2.mapAlignment(horizontal));
                        textLayout2Options.setVertical(TextLayout2.mapAlignment(vertical));
                        TextFlowLayout textFlowLayout = new TextFlowLayout(paragraphBounds, textLayout2Options, runCollection, font, hasLineBreaks);
                        textFlowLayout.textOptions = labelFormat.getTextOptions();
                        textFlowLayout.warningCallback = renderer.getModel().getWarningCallback();
                        textFlowLayout.render(canvas, renderer.getFontMetrics());
                        canvas.restore(state);
                    } else {
                        canvas.drawTextBlock(note, font, brush, textBounds, stringFormat);
                    }
                } else {
                    // Auto or custom notes are drawn with drawLabelText in the format colour,
                    // ignoring the red match colour chosen above.
                    TextLayout2.drawLabelText(canvas, textBounds, note, 255, labelFormat.getTextFormat().getBorder(), labelFormat.getTextFormat().getColor(), labelFormat.getRotationIndex(), labelFormat.getFontSizeIndex(), labelFormat.getNumberFormat(), labelFormat.getDecimalPlaces());
                }
            }
        }
        canvas.restore(state);
    }
}
