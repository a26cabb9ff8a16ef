/*
 * Lays out one chart series: it gives points their X positions, stacks or percent-stacks their Y
 * values on earlier series in the same group, creates error bar and trendline child items, and
 * converts values to logarithmic axis scale. layoutSeries drives these steps in a fixed order:
 * stacking, then X assignment in clearFlags, then child creation, then scaling in refreshLabels.
 * Later, calculateExtents and calculateLogExtents fold point values, child min/max values and
 * trendline ranges into one-element bounds/extents arrays. applySize, refreshTrendlines and
 * refreshLabelsLayout pass layout steps on to the children. The points list is read directly on
 * other series of the group when stacking, so its index k must mean the same category across
 * series.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Nothing in this class adds to points, so they must be in place before layoutSeries runs.
 * calculateSeriesExtents and calculateValueExtents read index 0 without checking the size.
 */
abstract class ChartSeriesBase extends ItemAction {
    private ItemInfo2 seriesModel;
    private ChartSeriesGroup chartArea;
    /**
     * Layout points in data order. Index k lines up with index k of every other series in the
     * group during stacking, and with the k-th category or value entry when X values are assigned.
     */
    List<SeriesPoint> points = new List<SeriesPoint>();
    protected List<DataLabelLayout3> markers = new List<DataLabelLayout3>();
    protected List<ConnectorRouter> fills = new List<ConnectorRouter>();
    protected List<TrendlineSeriesBase> trendlines = new List<TrendlineSeriesBase>();
    protected List<MarkerPainter> leaderLines = new List<MarkerPainter>();
    /**
     * Child items made for points that have X error bars. Their min and max follow value-axis log
     * scaling and widen the X range.
     */
    protected List<ErrorBarsCalculator> errorBars = new List<ErrorBarsCalculator>();
    /**
     * Child items made for points that have Y error bars. Their min and max follow chart-axis log
     * scaling and widen the Y range.
     */
    protected List<ErrorBarPoint> dataLabels = new List<ErrorBarPoint>();

    /**
     * Series always use depth hint 2.
     */
    @Override
    public int getDepthHint() {
        return 2;
    }

    /**
     * Only stores the group and model. No point values or children change until layoutSeries is
     * called.
     */
    protected ChartSeriesBase(ChartSeriesGroup chartArea, ItemInfo2 seriesModel) {
        this.seriesModel = seriesModel;
        this.chartArea = chartArea;
    }

    /**
     * Create and position series elements.
     */
    void layoutSeries() {
        // Both stacked and percent-stacked types add the values of earlier series;
        // isEffectivelyVisible calls getEffectiveDepth itself before dividing. Stacking runs
        // before log scaling, so depths are summed from unscaled model values.
        if (ChartTypeCharacterizer.isStacked(getSeriesModel().getSeries().getType())) {
            getEffectiveDepth();
        } else if (ChartTypeCharacterizer.isPercentStacked(getSeriesModel().getSeries().getType())) {
            isEffectivelyVisible();
        }
        // X values are assigned after stacking and before refreshLabels, so the log conversion
        // there sees the final X and Y of every point.
        clearFlags();

        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                SeriesPoint point = (SeriesPoint) iterator.next();
                // Only non-empty points get error bar items. One point can get both an X item and
                // a Y item.
                if (point.getChartModel().getXErrorBars() != null && !point.getChartModel().isEmpty()) {
                    ErrorBarsCalculator errorBar = new ErrorBarsCalculator(point);
                    errorBars.addItem(errorBar);
                    addChild(errorBar);
                }
                if (point.getChartModel().getYErrorBars() != null && !point.getChartModel().isEmpty()) {
                    ErrorBarPoint label = new ErrorBarPoint(point);
                    dataLabels.addItem(label);
                    addChild(label);
                }
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable. Because this is a
            // finally block, it also runs when a cast or constructor in the loop throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // A trendline needs at least two points. With zero or one point, no trendline items are
        // created even if the model lists some.
        if ((getSeriesModel().getTrendlines().size() > 0) && (points.size() > 1)) {
            Iterator trendIterator = getSeriesModel().getTrendlines().iterator();
            try {
                while (trendIterator.hasNext()) {
                    TrendlineLabel trend = (TrendlineLabel) trendIterator.next();
                    TrendlineSeriesBase layout = null;
                    // The trendline type code chooses the layout class. Each one is built from the
                    // label and this series.
                    switch (trend.getTrendline().getTrendlineType()) {
                        case 0:
                            layout = new ExponentialRegressionSeries(trend, this);
                            break;
                        case 1:
                            layout = new ItemLayoutBuilder(trend, this);
                            break;
                        case 2:
                            layout = new ScaledPointSeries(trend, this);
                            break;
                        case 3:
                            layout = new PolynomialTrendline(trend, this);
                            break;
                        case 4:
                            layout = new PolynomialSeriesFit(trend, this);
                            break;
                        case 5:
                            layout = new ScaledSeries(trend, this);
                            break;
                        default:
                            break;
                    }
                    // Adding the item as a child as well as to trendlines makes it one of this
                    // item's children as well as a member of the list that later passes read.
                    trendlines.addItem(layout);
                    addChild(layout);
                }
            } finally {
                if (TypeHelper.isInstance(trendIterator, IDisposable.class)) {
                    ((IDisposable) trendIterator).dispose();
                }
            }
        }

        // Scaling runs last so that stacked Y values and the error bar items created above are
        // converted together.
        refreshLabels();
    }

    /**
     * Assigns the X values of the points from the categories or their positions.
     */
    private void clearFlags() {
        // Plot kind 2 takes the value axis and plot kind 4 takes the chart axis as the source of
        // numeric X. For other kinds the variable stays null and neither branch below assigns X;
        // kind 5 has its own fallback further down.
        AxisPlaceholder numericAxis = null;

        if (ChartTypeCharacterizer.getPlotKind(getSeriesModel().getSeries().getType()) == 2) {
            numericAxis = getChartArea().valueAxis;
        }

        if (ChartTypeCharacterizer.getPlotKind(getSeriesModel().getSeries().getType()) == 4) {
            numericAxis = getChartArea().chart;
        }

        if (TypeHelper.isInstance2(numericAxis, NumericAxisBase.class)) {
            List<CategoryTreeNode> xVal = null;

            // Category source 0 reads X from the chart categories; any other value reads from the
            // chart values.
            if (numericAxis.getAxisModel().getCategorySource() == 0) {
                xVal = getSeriesModel().getChart().getCategories();
            } else {
                xVal = getSeriesModel().getChart().getValues();
            }

            // The loop stops at the shorter of the two lists, so extra points keep their earlier
            // X. For example, 5 points and 3 entries update only points 0 to 2.
            for (int i = 0; i < points.size() && i < xVal.size(); i++) {
                // The model's X is set from the parsed entry for every point in range, empty or
                // not.
                double xValue = NumericAxisBase.parseNumber(xVal.get_Item(i).getValue());

                points.get_Item(i).getChartModel().setXValue(xValue);

                // The layout point's X is set only when the model point is non-empty and the
                // source value's text is non-empty. Otherwise the point keeps its previous X.
                if (!points.get_Item(i).getChartModel().isEmpty()
                        && !"".equals(xVal.get_Item(i).getValue().toString())) {
                    points.get_Item(i).setXValue(TypeHelper
                            .checkNotNull(xVal.get_Item(i).getValue(), double.class).doubleValue());
                }
            }

        } else if (TypeHelper.isInstance2(numericAxis, CategoryAxisLayout.class)) {
            // On a category axis, points get 1-based slot positions: four points get X 1, 2, 3 and
            // 4.
            for (int i = 0; i < points.size(); i++) {
                points.get_Item(i).setXValue(i + 1.0);
            }
        }

        // Kind 5 fallback: if at least one point is non-empty but no non-empty point has a numeric
        // X, every point gets its 1-based position instead.
        if (ChartTypeCharacterizer.getPlotKind(getSeriesModel().getSeries().getType()) == 5) {
            boolean isAllEmpty = true;
            boolean isAllFilled = false;

            for (int i = 0; i < points.size(); i++) {
                // isAllFilled becomes true as soon as any point is non-empty. It does not require
                // all points to be filled.
                if (!isAllFilled && !points.get_Item(i).getChartModel().isEmpty()) {
                    isAllFilled = true;
                }

                if (!points.get_Item(i).getChartModel().isEmpty() && !DoubleUtils
                        .isNaN(points.get_Item(i).getXValue())) {
                    isAllEmpty = false;
                    // One non-empty point with a real X is enough to keep the assigned X values,
                    // so the scan stops there.
                    break;
                }
            }

            if (isAllEmpty && (isAllFilled)) {
                for (int i = 0; i < points.size(); i++) {
                    points.get_Item(i).setXValue(i + 1.0);

                    // Example: with a category value axis, two points end at X 1.5 and 2.5 rather
                    // than 1 and 2.
                    if (TypeHelper.isInstance2(getChartArea().valueAxis, CategoryAxisLayout.class)) {
                        points.get_Item(i).setXValue(points
                                .get_Item(i).getXValue() + 0.5);
                    }
                }
            }
        }
    }

    /**
     * Converts the values of the points, error bars and trendlines in case of logarithmic scale.
     */
    private void refreshLabels() {
        // Plot kinds 2 and 3 scale Y by the chart axis and kind 4 by the value axis. Kind 5 scales
        // Y by the chart axis and X by the value axis. Other kinds leave the points unscaled.
        switch (ChartTypeCharacterizer.getPlotKind(getSeriesModel().getSeries().getType())) {
            case 2:
            case 3:
                if (getChartArea().chart.getAxisModel().getScaling().isLogarithmic()) {
                    for (int i = 0; i < points.size(); i++) {
                        // Zero has no logarithm, so a point whose already stacked Y equals exactly
                        // 0 is marked empty and hidden instead of being converted.
                        if (points.get_Item(i).getYValue() == 0) {
                            points.get_Item(i).getChartModel().setEmpty(true);
                            points.get_Item(i).setVisible(false);
                        } else {
                            points.get_Item(i).setYValue(getChartArea().chart.getAxisModel()
                                    .scaleValue(points.get_Item(i).getYValue()));
                        }
                    }
                }
                break;
            case 4:
                if (getChartArea().valueAxis.getAxisModel().getScaling().isLogarithmic()) {
                    for (int i = 0; i < points.size(); i++) {
                        if (points.get_Item(i).getYValue() == 0) {
                            points.get_Item(i).getChartModel().setEmpty(true);
                            points.get_Item(i).setVisible(false);
                        } else {
                            points.get_Item(i).setYValue(getChartArea().valueAxis.getAxisModel()
                                    .scaleValue(
                                    points.get_Item(i).getYValue()));
                        }
                    }
                }
                break;
            case 5:
                if (getChartArea().chart.getAxisModel().getScaling().isLogarithmic()) {
                    for (int i = 0; i < points.size(); i++) {
                        if (points.get_Item(i).getYValue() == 0) {
                            points.get_Item(i).getChartModel().setEmpty(true);
                            points.get_Item(i).setVisible(false);
                        } else {
                            points.get_Item(i).setYValue(getChartArea().chart.getAxisModel()
                                    .scaleValue(points.get_Item(i).getYValue()));
                        }
                    }
                }

                // For kind 5, X is converted as well, and a zero X also hides the point.
                if (getChartArea().valueAxis.getAxisModel().getScaling().isLogarithmic()) {
                    for (int i = 0; i < points.size(); i++) {
                        if (points.get_Item(i).getXValue() == 0) {
                            points.get_Item(i).getChartModel().setEmpty(true);
                            points.get_Item(i).setVisible(false);
                        } else {
                            points.get_Item(i).setXValue(getChartArea().valueAxis.getAxisModel()
                                    .scaleValue(points.get_Item(i).getXValue()));
                        }
                    }
                }
                break;
            default:
                break;
        }

        // Y error bar items follow chart-axis scaling whatever the plot kind. A min or max of
        // exactly 0 is left as is rather than converted.
        if (getChartArea().chart.getAxisModel().getScaling().isLogarithmic()) {
            Iterator iterator = dataLabels.iterator();
            try {
                while (iterator.hasNext()) {
                    ErrorBarPoint err = (ErrorBarPoint) iterator.next();
                    if (err.getMinValue() != 0) {
                        err.setMinValue(getChartArea().chart.getAxisModel().scaleValue(err.getMinValue()));
                    }
                    if (err.getMaxValue() != 0) {
                        err.setMaxValue(getChartArea().chart.getAxisModel().scaleValue(err.getMaxValue()));
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // X error bar items follow value-axis scaling. Zero bounds are left unconverted in the
        // same way.
        if (getChartArea().valueAxis.getAxisModel().getScaling().isLogarithmic()) {
            Iterator iterator = errorBars.iterator();
            try {
                while (iterator.hasNext()) {
                    ErrorBarsCalculator err = (ErrorBarsCalculator) iterator.next();
                    if (err.getMinValue() != 0) {
                        err.setMinValue(getChartArea().valueAxis.getAxisModel().scaleValue(err.getMinValue()));
                    }
                    if (err.getMaxValue() != 0) {
                        err.setMaxValue(getChartArea().valueAxis.getAxisModel().scaleValue(err.getMaxValue()));
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // Runs on each trendline item only after the points and error bars above have been scaled.
        Iterator iterator = trendlines.iterator();
        try {
            while (iterator.hasNext()) {
                ((TrendlineSeriesBase) iterator.next()).isEffectivelyVisible();
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Stacks the values and scales them to fractions of the category totals.
     */
    private void isEffectivelyVisible() {
        // Values are stacked first, then divided by the category total of absolute values and
        // rounded with MathHelper.round(…, 10). Example: a stacked Y of 5 with values 3, -2 and 5
        // in the category gives total 10, so Y becomes 0.5.
        getEffectiveDepth();
        for (int k = 0; k < points.size(); k++) {
            points.get_Item(k).setYValue(MathHelper.round(1.0 / getStackTotal((k))
                    * points.get_Item(k).getYValue(), 10));

            // A NaN result becomes 0. The divisor is never 0, because getStackTotal replaces a
            // zero total with 1.
            if (DoubleUtils.isNaN(points.get_Item(k).getYValue())) {
                points.get_Item(k).setYValue(0.0d);
            }
        }
    }

    /**
     * Adds the values of the preceding series in the same group to the values of this series.
     */
    private void getEffectiveDepth() {
        // Only column and bar types split the stack by sign. For other types, negative earlier
        // values go into positiveDepth along with the rest.
        boolean stacked = ChartTypeCharacterizer.isChartTypeColumn(getSeriesModel()
                .getSeries().getType())
                || ChartTypeCharacterizer.isChartTypeBar(getSeriesModel()
                .getSeries().getType());
        for (int k = 0; k < points.size(); k++) {
            double positiveDepth = 0;
            double negativeDepth = 0;
            // Only series that come before this one in the group list contribute, so the first
            // series gets depth 0 and keeps its values.
            for (int i = 0; i < getChartArea().series.indexOf(this); i++) {
                // An earlier series with fewer points contributes nothing at indexes it lacks.
                if (getChartArea().series.get_Item(i).points.size() - 1 >= k) {
                    SeriesPoint point = getChartArea().series.get_Item(i).points.get_Item(k);
                    // An earlier value of exactly 0 goes to the negative side, where it adds
                    // nothing.
                    if (point.getChartModel().getValue() <= 0 && stacked) {
                        negativeDepth += point.getChartModel().getValue();
                    } else {
                        positiveDepth += point.getChartModel().getValue();
                    }
                }
            }
            // This point joins the negative stack only when its own value is strictly negative.
            // Column example: earlier values 4, -1 and 3 give positive 7 and negative -1. A value
            // of 2 becomes Y+7, and a value of -2 becomes Y-1.
            if (points.get_Item(k).getChartModel().getValue() < 0 && stacked) {
                points.get_Item(k).setYValue(points.get_Item(k).getYValue() + negativeDepth);
            } else {
                points.get_Item(k).setYValue(points.get_Item(k).getYValue() + positiveDepth);
            }
        }
    }

    /**
     * Sums the absolute model values of the points that getSeriesAt(index) returns; values 3, -2
     * and 5 give 10. A total of 0 is returned as 1 so that the division in isEffectivelyVisible
     * stays finite.
     */
    final double getStackTotal(int index) {
        double totalCatDepth = 0;
        for (SeriesPoint point : getChartArea().getSeriesAt(index)) {
            totalCatDepth += MathHelper.abs(point.getChartModel().getValue());
        }
        if (totalCatDepth == 0.0) {
            totalCatDepth = 1;
        }
        return totalCatDepth;
    }

    /**
     * Running total of absolute values through entry j of the same array: for 3, -2 and 5 with j =
     * 1 it returns 5. j must be below the array length, or the indexing throws.
     */
    final double getStackSum(int index, int j) {
        double stackTotal = 0;
        SeriesPoint[] array = getChartArea().getSeriesAt(index);
        for (int i = 0; i <= j; i++) {
            stackTotal += MathHelper.abs(array[i].getChartModel().getValue());
        }
        return stackTotal;
    }

    /**
     * Applies the size to the error bars.
     */
    protected final void applySize(TextEvent textEvent) {
        // The same event goes to the Y error bar items first, then to the X error bar items.
        Iterator iterator = dataLabels.iterator();
        try {
            while (iterator.hasNext()) {
                ((ErrorBarPoint) iterator.next()).applySize(textEvent);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        Iterator errorIterator = errorBars.iterator();
        try {
            while (errorIterator.hasNext()) {
                ((ErrorBarsCalculator) errorIterator.next()).applySize(textEvent);
            }
        } finally {
            if (TypeHelper.isInstance(errorIterator, IDisposable.class)) {
                ((IDisposable) errorIterator).dispose();
            }
        }
    }

    /**
     * Calls update on each trendline item in the order layoutSeries created them.
     */
    protected final void refreshTrendlines() {
        Iterator iterator = trendlines.iterator();
        try {
            while (iterator.hasNext()) {
                ((TrendlineSeriesBase) iterator.next()).update();
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Each child is laid out before it is updated, Y error bar items first and then X error bar
     * items.
     */
    protected final void refreshLabelsLayout() {
        Iterator iterator = dataLabels.iterator();
        try {
            while (iterator.hasNext()) {
                ErrorBarPoint label = (ErrorBarPoint) iterator.next();
                label.layout();
                label.update();
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        Iterator errorIterator = errorBars.iterator();
        try {
            while (errorIterator.hasNext()) {
                ErrorBarsCalculator errorBar = (ErrorBarsCalculator) errorIterator.next();
                errorBar.layout();
                errorBar.update();
            }
        } finally {
            if (TypeHelper.isInstance(errorIterator, IDisposable.class)) {
                ((IDisposable) errorIterator).dispose();
            }
        }
    }

    /**
     * Calculates the Y range of the series, its error bars and trendlines.
     */
    final void calculateExtents(double[] bounds, double[] extents) {
        // calculateSeriesExtents overwrites both slots with point values, so it must run first.
        // The label step after it only widens the range.
        calculateSeriesExtents(bounds, extents);
        calculateLabelExtents(bounds, extents);
        calculateTrendlineBounds(bounds, extents);
    }

    /**
     * Calculates the X range of the series, its error bars and trendlines.
     */
    final void calculateLogExtents(double[] bounds, double[] extents) {
        // calculateValueExtents overwrites both slots, so it must run before the error bar and
        // trendline steps that extend the range.
        calculateValueExtents(bounds, extents);
        calculateErrorExtents(bounds, extents);
        calculateTrendlineMinMax(bounds, extents);
    }

    /**
     * Calculates the Y range of the series values: bounds gets the minimum, extents the maximum.
     */
    void calculateSeriesExtents(double[] bounds, double[] extents) {
        // Needs at least one point, and seeds both bounds from point 0 whether or not that point
        // is empty.
        bounds[0] = points.get_Item(0).getYValue();
        extents[0] = bounds[0];

        if (points.size() > 1) {
            for (int q = 1; q < points.size(); q++) {
                if (points.get_Item(q).getChartModel().isEmpty()) {
                    // Empty points still count in stacked charts
                    if (!ChartTypeCharacterizer.isStacked(getSeriesModel().getSeries().getType())) {
                        continue;
                    }
                } else {
                    DoubleUtils.compare(points.get_Item(q).getYValue(), extents[0]);
                }

                // Example: Y values 2, 7 and -1 leave bounds at -1 and extents at 7.
                if (points.get_Item(q).getYValue() > extents[0]) {
                    extents[0] = points.get_Item(q).getYValue();
                }

                if (points.get_Item(q).getYValue() < bounds[0]) {
                    bounds[0] = points.get_Item(q).getYValue();
                }
            }
        }

    }

    /**
     * Gets ranges from label's extents.
     */
    private void calculateLabelExtents(double[] bounds, double[] extents) {
        // Widens the Y range by each Y error bar item's min and max. It never narrows the range.
        Iterator iterator = dataLabels.iterator();
        try {
            while (iterator.hasNext()) {
                ErrorBarPoint err = (ErrorBarPoint) iterator.next();
                if (err.getMaxValue() > extents[0]) {
                    extents[0] = err.getMaxValue();
                }
                if (err.getMinValue() < bounds[0]) {
                    bounds[0] = err.getMinValue();
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Gets ranges from trendlines bounds.
     */
    private void calculateTrendlineBounds(double[] bounds, double[] extents) {
        // Called from calculateExtents; each trendline item's computeXRange gets the same two
        // arrays to update.
        Iterator iterator = trendlines.iterator();
        try {
            while (iterator.hasNext()) {
                ((TrendlineSeriesBase) iterator.next()).computeXRange(bounds, extents);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Gets ranges from trendlines bounds.
     */
    private void calculateTrendlineMinMax(double[] bounds, double[] extents) {
        // Called from calculateLogExtents; each trendline item's computeYRange gets the same two
        // arrays to update.
        Iterator iterator = trendlines.iterator();
        try {
            while (iterator.hasNext()) {
                ((TrendlineSeriesBase) iterator.next()).computeYRange(bounds, extents);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Calculates the X range of the points; bar charts use the Y range instead.
     */
    final void calculateValueExtents(double[] bounds, double[] extents) {
        // For bar types, this range comes from Y values through calculateSeriesExtents; for other
        // types it comes from X.
        if (ChartTypeCharacterizer.isChartTypeBar(getSeriesModel()
                .getSeries().getType())) {
            calculateSeriesExtents(bounds, extents);
        } else {
            // The seed is point 0's X even if that point is empty or its X is NaN. The NaN checks
            // below let the next non-empty point replace a NaN seed, because comparisons with NaN
            // are always false.
            bounds[0] = points.get_Item(0).getXValue();
            extents[0] = bounds[0];
            if (points.size() > 1) {
                for (int q = 1; q < points.size(); q++) {
                    // Unlike the Y pass, empty points are skipped here for every chart type,
                    // stacked or not.
                    if (!points.get_Item(q).getChartModel().isEmpty()) {
                        if (points.get_Item(q).getXValue() > extents[0] || DoubleUtils
                                .isNaN(extents[0])) {
                            extents[0] = points.get_Item(q).getXValue();
                        }
                        if (points.get_Item(q).getXValue() < bounds[0] || DoubleUtils
                                .isNaN(bounds[0])) {
                            bounds[0] = points.get_Item(q).getXValue();
                        }
                    }
                }
            }
        }
    }

    /**
     * Extends the X range by the error bars; bar charts use the label extents instead.
     */
    private void calculateErrorExtents(double[] bounds, double[] extents) {
        // Bar types widen this range with the Y error bar items; other types use the X error bar
        // items.
        if (ChartTypeCharacterizer.isChartTypeBar(getSeriesModel()
                .getSeries().getType())) {
            calculateLabelExtents(bounds, extents);
        } else {
            Iterator iterator = errorBars.iterator();
            try {
                while (iterator.hasNext()) {
                    ErrorBarsCalculator err = (ErrorBarsCalculator) iterator.next();
                    if (err.getMaxValue() > extents[0]) {
                        extents[0] = err.getMaxValue();
                    }
                    if (err.getMinValue() < bounds[0]) {
                        bounds[0] = err.getMinValue();
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Checks that all points in series are empty.
     */
    final boolean allPointsEmpty() {
        // Returns false at the first non-empty point. An empty list returns true. The finally
        // block disposes the iterator on both return paths.
        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                if (!((SeriesPoint) iterator.next()).getChartModel().isEmpty()) {
                    return false;
                }
            }
            return true;
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Resets the children when this object is visible.
     */
    @Override
    void reset() {
        // A hidden item returns at once, so none of its children are reset.
        if (!isVisible5()) {
            return;
        }
        ItemAction[] children = getChildren();

        for (ItemAction i : children) {
            i.reset();
        }
    }

    final ItemInfo2 getSeriesModel() {
        return seriesModel;
    }

    final ChartSeriesGroup getChartArea() {
        return chartArea;
    }
}
