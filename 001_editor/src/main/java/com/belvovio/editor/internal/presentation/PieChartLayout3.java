/*
 * Computes the plot rectangle and label texts for pie charts, passing rectangles as one-element
 * arrays so that helper methods can change them in place. layoutPieChart takes the first series
 * and builds one label string per point with buildLabelText. It then fits the plot area's bounds
 * to the pie's projected shape in layoutPieSlices and hands the result to PieLayout, which lays
 * out the slices, then arranges and places the labels in that order. adjustPlotAreaForLabels
 * separately shrinks a given rectangle for margins and labels. The class itself holds no state.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class PieChartLayout3 extends PropertyBase {
    public PieChartLayout3() {

    }

    /**
     * Returns without changes for an empty rectangle or for any chart type other than the two
     * codes checked. Margins are applied only when the plot area location is auto-calculated.
     */
    static void adjustPlotAreaForLabels(Rectangle2[] rect, ItemInfo2 seriesInfo) {
        Chart chart = seriesInfo.getChart().getChartModel();

        if (rect[0].getWidth() <= 0 || rect[0].getHeight() <= 0)
            return;
        if (chart.getType() != 27 && chart.getType() != 30)
            return;

        if (TypeHelper.asType(chart.getPlotArea(), ChartPlotArea.class).isLocationAutocalculated()) {
            // Example: a 200 by 100 rectangle at 0,0 becomes 192 by 92 at 4,4.
            final float pxMargin = 4.0f;
            rect[0].setX(rect[0].getX() + (int)pxMargin);
            rect[0].setY(rect[0].getY() + (int)pxMargin);
            rect[0].setWidth(rect[0].getWidth() - 2 * (int)pxMargin);
            rect[0].setHeight(rect[0].getHeight() - 2 * (int)pxMargin);

            if (seriesInfo.getSeries().getLabels().isVisible()) {
                // Label positions 6 and 1 reserve a further 6 percent of the chart size on each
                // side. A chart 500 pixels wide gives dx 30 and removes 60 from the width.
                if ((seriesInfo.getSeries().getLabels().getDefaultDataLabelFormat().getPosition() == 6) || (seriesInfo.getSeries().getLabels().getDefaultDataLabelFormat().getPosition() == 1)) {
                    int dx = ChartScaleUtil.truncateToInt(seriesInfo.getChart().getChartWidth() / 100.0f * 6);
                    int dy = ChartScaleUtil.truncateToInt(seriesInfo.getChart().getChartHeight() / 100.0f * 6);
                    rect[0].setX(rect[0].getX() + dx);
                    rect[0].setY(rect[0].getY() + dy);
                    rect[0].setWidth(rect[0].getWidth() - 2 * dx);
                    rect[0].setHeight(rect[0].getHeight() - 2 * dy);
                }
            }
        }
    }

    private static void layoutPieSlices(Rectangle2[] rect, ChartLayout layout) {
        // First insets each side by 3/400 of the size, so a width of 400 loses 3 on each side.
        int dx = ChartScaleUtil.truncateToInt(rect[0].getWidth() / 400.0f * 3);
        int dy = ChartScaleUtil.truncateToInt(rect[0].getHeight() / 400.0f * 3);
        rect[0].setX(rect[0].getX() + dx);
        rect[0].setY(rect[0].getY() + dy);
        rect[0].setWidth(rect[0].getWidth() - 2 * dx);
        rect[0].setHeight(rect[0].getHeight() - 2 * dy);

        final double depthFraction = 0.1428571492433548d;

        final double epsilon = 0.17453292519943295d;
        // k scales the default height percentage into the depth term of the projected pie.
        double k = depthFraction / MathHelper.sin(epsilon);

        // A zero X rotation falls back to 20 degrees, and the angle is converted to radians.
        final double viewAngle = (layout.getRotationX2() != 0 ? layout.getRotationX2() : 20) * Math.PI / 180;
        // pieHeight is the height the projected pie needs for the current width. pieWidth is the
        // width that fits the current height.
        double pieHeight = rect[0].getWidth() * (MathHelper.cos(viewAngle) + k * layout.getDefaultHeight() / 100.0 * MathHelper.sin(viewAngle));
        double pieWidth = rect[0].getHeight() / (MathHelper.cos(viewAngle) + k * layout.getDefaultHeight() / 100.0 * MathHelper.sin(viewAngle));

        // If the needed height fits, the rectangle takes that height and is centered vertically.
        // Otherwise it keeps its height and is centered horizontally at pieWidth.
        if (pieHeight <= rect[0].getHeight()) {
            rect[0].setY(ChartScaleUtil.roundToInt(rect[0].getY() + rect[0].getHeight() / 2.0f - pieHeight / 2.0));
            rect[0].setHeight(ChartScaleUtil.roundToInt(pieHeight));
        } else {
            rect[0].setX(ChartScaleUtil.roundToInt(rect[0].getX() + rect[0].getWidth() / 2.0f - pieWidth / 2.0));
            rect[0].setWidth(ChartScaleUtil.roundToInt(pieWidth));
        }

        // Depth is stored as the depth term divided by the final height.
        layout.setDepth((float)(rect[0].getWidth() * k * layout.getDefaultHeight() / 100.0 * MathHelper.sin(viewAngle) / rect[0].getHeight()));
    }

    /**
     * Needs at least one series in the layout; only the first one is used.
     */
    static void layoutPieChart(ChartLayout layout) {
        ItemInfo2 seriesInfo = (ItemInfo2)layout.getAllSeries().get_Item(0);
        List points = seriesInfo.getPoints();

        Color2[] colors = (Color2[])ArrayHelper.unwrap(ArrayHelper.createInstance(TypeHelper.getType(Color2.class), points.size()));
        double[] values = new double[points.size()];
        for (int i = 0; i < points.size(); i++)
            values[i] = ((ChartDataPointView)points.get_Item(i)).getValue12();
        String[] labels = new String[points.size()];

        // Percentages divide by the sum of absolute values. With values 3 and -1, the sum is 4 and
        // the percents are 0.75 and -0.25. A series that is all zeros returns before any layout.
        double sum = 0;
        for (int i = 0; i < points.size(); i++)
            sum += MathHelper.abs(((ChartDataPointView)points.get_Item(i)).getValue12());

        if (sum == 0)
            return;

        for (int i = 0; i < points.size(); i++) {
            double value = ((ChartDataPointView)points.get_Item(i)).getValue12();
            double percent = 0;
            if (sum != 0)
                percent = value / sum;

            labels[i] = buildLabelText(seriesInfo, i, percent, layout);
        }

        Rectangle2 rect = layout.plotArea.layoutArea.getBounds();
        Rectangle2[] layoutTuple = {rect};
        // layoutTuple holds rect itself, so layoutPieSlices resizes rect directly before it is
        // passed to PieLayout.
        layoutPieSlices(layoutTuple, layout);
        layoutTuple[0].copyFrom(rect);

        PieLayout pie = new PieLayout(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), values, colors, layout.getDepth(), labels, points);
        pie.layoutFromSeries(seriesInfo);
        pie.arrangeLabels();
        pie.placeLabels(layout);
    }

    /**
     * Builds the label from series name, category, value and percentage, in that order, each only
     * if shown. The separator goes between parts only once the label is non-empty. Example: with
     * series name and value shown, name Sales, value text 12 and separator "; " give "Sales; 12".
     */
    private static String buildLabelText(ItemInfo2 seriesInfo, int category, double percent, ChartLayout layout) {
        ChartDataPointView dataPoint = (ChartDataPointView)seriesInfo.getPoints().get_Item(category);
        List categories = layout.getCategories2();
        AxisRenderer2 rendererVertical = layout.getPrimaryAxis();
        DataLabelFormatter dataLabel = dataPoint.getDataLabel();
        IDataLabelFormat labelFormat = dataLabel.getDataLabel().getDataLabelFormat();

        boolean percentFormat = false;

        boolean IsNumFmtLinkedToSrc = labelFormat.isNumberFormatLinkedToSource();
        // When percentage is shown, the value is formatted with an empty format. Percentages use
        // 0% when the format is empty or General.
        String fmtVal = labelFormat.getShowPercentage() ? "" : labelFormat.getNumberFormat();
        String fmtPerc = "".equals(labelFormat.getNumberFormat()) || "General".equals(labelFormat.getNumberFormat()) ? ("0%") : labelFormat.getNumberFormat();
        String fmtCatName = "";

        String strSerName = seriesInfo.getSeriesName();
        String strCatName = category < rendererVertical.entries.size() ? NumberFormatter2.format(rendererVertical.entries.get_Item(category), fmtVal, percentFormat) : "";
        // With a number format linked to source, the category is reformatted using the category
        // node's text and last flag. The value then uses the data point's own number format.
        // Categories out of range give empty text.
        if (IsNumFmtLinkedToSrc) {
            fmtCatName = category >= 0 && category < categories.size() ? ((CategoryTreeNode)categories.get_Item(category)).getText() : "";
            boolean last = category >= 0 && category < categories.size() && ((CategoryTreeNode)categories.get_Item(category)).isLast();
            strCatName = category >= 0 && category < rendererVertical.entries.size() ? NumberFormatter2.format(rendererVertical.entries.get_Item(category), fmtCatName, last) : "";
        }
        String strVal = NumberFormatter2.format(Double.valueOf(dataPoint.getValue12()), fmtVal, percentFormat);
        if (IsNumFmtLinkedToSrc)
            strVal = NumberFormatter2.format(Double.valueOf(dataPoint.getValue12()), dataPoint.getNumberFormat(), false);
        String strPers = NumberFormatter2.format(Double.valueOf(percent), fmtPerc, percentFormat);
        String sep = NumberFormatter2.formatLabel(dataLabel.getDataLabel());
        String strLabel = "";

        if (labelFormat.getShowSeriesName())
            strLabel = StringHelper.concat(strLabel, strSerName);
        if (labelFormat.getShowCategoryName()) {
            if (!"".equals(strLabel))
                strLabel = StringHelper.concat(strLabel, sep);
            String categoryText = strCatName;

            strLabel = StringHelper.concat(strLabel, categoryText);
        }
        if (labelFormat.getShowValue()) {
            if (!"".equals(strLabel))
                strLabel = StringHelper.concat(strLabel, sep);

            strLabel = StringHelper.concat(strLabel, strVal);
        }
        if (labelFormat.getShowPercentage()) {
            if (!"".equals(strLabel))
                strLabel = StringHelper.concat(strLabel, sep);
            strLabel = StringHelper.concat(strLabel, strPers);
        }

        return strLabel;
    }

    /**
     * There is no state to copy, so copy and both clone methods return a new empty instance, and
     * equals returns true for any other PieChartLayout3.
     */
    public void copyFrom(PieChartLayout3 source) {

    }

    public PieChartLayout3 copy() {
        PieChartLayout3 result = new PieChartLayout3();
        copyFrom(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isSameLayout(PieChartLayout3 source) {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;

        if (!(obj instanceof PieChartLayout3))
            return false;

        return isSameLayout((PieChartLayout3)obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object v) {
        copyFrom((PieChartLayout3)v);
    }
}
