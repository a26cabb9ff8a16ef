/*
 * Keeps a chart series' X values, Y values and bubble sizes in step with the value caches behind
 * them, and answers typed reads and writes of single points. The add, insert, remove and clear
 * operations edit the series lists and the caches together. Typed chart values become cells
 * through toXCell, toYCell or createBubbleCell, and most operations end with refreshChart, which
 * drops cached chart data and invalidates cached ranges. When custom data points or labels exist,
 * insert, remove and set take PointRecord snapshots from a lazily built PointIndexTracker before
 * and after the change, and reconcilePoints removes or re-adds the points and labels whose
 * positions moved. Which value sets exist depends on isWord2016 and on series.zzYA9().
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.DateStamp;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.cmap.TimeStamp;

/**
 * Holds no point data of its own; every read and write goes through the series, its value sources
 * and their caches.
 */
final class ChartSeriesDataAdapter implements SeriesDataSource {
    private ChartSeries series;
    /**
     * Created on first use by getIndexTracker and reused for every later snapshot.
     */
    private PointIndexTracker indexTracker;

    ChartSeriesDataAdapter(ChartSeries series) {
        this.series = series;
    }

    /**
     * Appends at the current getPointCount(), which is the largest count among the present caches.
     * For example, an X cache holding 3 points and a Y cache holding 4 give index 4, and
     * ensureCapacity grows each cache to 5 before setCell writes there. Unlike insertPoint, it
     * does not touch data points or labels and does not call refreshChart.
     */
    final void addPoint(ChartXValue xValue, ChartYValue yValue, double bubbleSize) {
        int index = getPointCount();
        ensureCapacity(index + 1);

        if (hasXValues()) {
            series.getXValues().zzWe9(index, xValue);
            // A null xValue makes toXCell return null, so the slot is stored empty while the
            // series list still receives the value.
            CellValue xCell = toXCell(xValue, index);
            getXCache().setCell(xCell, index);
        }

        if (hasYValues()) {
            series.getYValues().zzOk(index, yValue);
            CellValue yCell = toYCell(yValue, index);
            getYCache().setCell(yCell, index);
        }

        // A NaN size yields a null cell from createBubbleCell, so the cache slot stays empty while
        // the series list keeps NaN.
        if (hasBubbleSizes()) {
            series.getBubbleSizes().set(index, bubbleSize);
            CellValue bubbleCell = createBubbleCell(bubbleSize, index);
            getBubbleCache().setCell(bubbleCell, index);
        }
    }

    final void insertPoint(int index, ChartXValue xValue, ChartYValue yValue, double bubbleSize) {
        if (index >= 0) {
            getPointCount();
        }

        PointRecord[] originalPoints = null;
        int originalCount = 0;

        // retrieve existing points if necessary
        if (hasDataLabelsOrPoints() && supportsRowLinking()) {
            originalPoints = isExtendedType()
                ? getIndexTracker().getPointsAt(index, false)
                : new PointRecord[0];
            originalCount = series.getDataPoints().getCount();
        }

        // modify X values if they exist
        if (hasXValues()) {
            // The series list and its cache take the same index, so their positions stay aligned.
            series.getXValues().insert(index, xValue);
            CellValue xCell = toXCell(xValue, index);
            getXCache().insertCell(index, xCell);
        }

        // modify Y values if they exist
        if (hasYValues()) {
            series.getYValues().zzWe9(index, yValue);
            CellValue yCell = toYCell(yValue, index);
            getYCache().insertCell(index, yCell);
        }

        // modify bubble sizes if they exist
        if (hasBubbleSizes()) {
            series.getBubbleSizes().zzZpB(index, bubbleSize);
            CellValue bubbleCell = createBubbleCell(bubbleSize, index);
            getBubbleCache().insertCell(index, bubbleCell);
        }

        // reconcile custom data labels and points
        if (hasDataLabelsOrPoints() && !isLinkedSeries()) {
            if (supportsRowLinking()) {
                PointRecord[] modifiedPoints = getIndexTracker().getPointsAt(index, true);
                int modifiedCount = series.getDataPoints().getCount();

                // Both snapshots are walked from their last entries. While a post-insert record
                // sits at level index + 1, its pre-insert partner's level is raised by one, so the
                // tail matching in reconcilePoints treats the shifted record as the same point.
                // The walk stops at the first record at another level.
                for (int i = 0; i < Math.min(originalPoints.length, modifiedPoints.length); i++) {
                    PointRecord originalItem = originalPoints[originalPoints.length - i - 1];
                    PointRecord modifiedItem = modifiedPoints[modifiedPoints.length - i - 1];
                    if (modifiedItem.getLevel() == index + 1) {
                        originalItem.setLevel(originalItem.getLevel() + 1);
                    } else {
                        break;
                    }
                }

                reconcilePoints(originalPoints, originalCount, modifiedPoints, modifiedCount);
            } else {
                // Without row linking, zzzr is applied at the insert index directly on data points
                // and labels, with no snapshot comparison.
                series.getDataPoints().zzzr(index);
                series.getDataLabels().zzzr(index);
            }
        }

        refreshChart();
    }

    /**
     * Mirrors insertPoint in the opposite order. The snapshot taken with true comes before the
     * values are removed, and the one taken with isExtendedType comes after. In the level
     * adjustment, a pre-removal record at index + 1 raises its post-removal partner's level.
     */
    final void removePoint(int index) {
        PointRecord[] originalPoints = null;
        int originalCount = 0;

        // retrieve existing points if necessary
        if (hasDataLabelsOrPoints() && !isLinkedSeries()) {
            if (supportsRowLinking()) {
                originalPoints = getIndexTracker().getPointsAt(index, true);
                originalCount = series.getDataPoints().getCount();
            } else {
                // Without row linking, the data point and label at the index are removed before
                // the value lists shrink.
                series.getDataPoints().remove(index);
                series.getDataLabels().remove(index);
            }
        }

        // modify X values if they exist
        if (hasXValues()) {
            series.getXValues().remove(index);
            getXCache().remove(index);
        }

        // modify Y values if they exist
        if (hasYValues()) {
            series.getYValues().remove(index);
            getYCache().remove(index);
        }

        // modify bubble sizes if they exist
        if (hasBubbleSizes()) {
            series.getBubbleSizes().remove(index);
            getBubbleCache().remove(index);
        }

        // reconcile custom data labels and points
        if (hasDataLabelsOrPoints() && supportsRowLinking()) {
            PointRecord[] modifiedPoints = isExtendedType()
                ? getIndexTracker().getPointsAt(index, false)
                : new PointRecord[0];

            int modifiedCount = series.getDataPoints().getCount();
            // Starting at the tail, each post-removal record is lifted one level while its
            // pre-removal partner sat at level index + 1. This lets reconcilePoints pair records
            // that only moved.
            for (int i = 0; i < Math.min(originalPoints.length, modifiedPoints.length); i++) {
                PointRecord originalItem = originalPoints[originalPoints.length - i - 1];
                PointRecord modifiedItem = modifiedPoints[modifiedPoints.length - i - 1];
                if (originalItem.getLevel() == index + 1) {
                    modifiedItem.setLevel(modifiedItem.getLevel() + 1);
                } else {
                    break;
                }
            }

            reconcilePoints(originalPoints, originalCount, modifiedPoints, modifiedCount);
        }

        refreshChart();
    }

    /**
     * The cache of every item in series.zzWNy() is cleared when that collection exists. Each
     * series list is cleared only when its value set is reported present, but each cache is
     * cleared whenever it is non-null. Data points and labels are left as they are.
     */
    final void clearPoints() {
        if (series.zzWNy() != null) {
            for (DataSeriesItem item : series.zzWNy().getItems()) {
                item.getCache().clear();
            }
        }

        if (hasXValues()) {
            series.getXValues().clear();
        }

        if (getXCache() != null) {
            getXCache().clear();
        }

        if (hasYValues()) {
            series.getYValues().clear();
        }

        if (getYCache() != null) {
            getYCache().clear();
        }

        if (hasBubbleSizes()) {
            series.getBubbleSizes().clear();
        }

        if (getBubbleCache() != null) {
            getBubbleCache().clear();
        }

        refreshChart();
    }

    /**
     * The value's type code picks the conversion. Code 0 takes the string value, code 1 the
     * double, code 2 the date as an OA date number, code 3 the zzXdW() value as a double, and code
     * 4 the multilevel value. The result also depends on the X cache's value type; a pairing the
     * cache cannot hold returns null, which leaves the slot empty.
     */
    private CellValue toXCell(ChartXValue value, int index) {
        if (value == null) {
            return null;
        }

        switch (value.getValueType()) {
            case 0:
                // A string fits only a cache of type 1, as a StringCell, or of type 3, as a
                // single-level MultiLevelCell at level 0.
                switch (getXCache().getValueType()) {
                    case 1:
                        return new StringCell(index, value.getStringValue());
                    case 3:
                        MultiLevelCell categoryCell = new MultiLevelCell(index);
                        categoryCell.addLevelValue(value.getStringValue(), 0);
                        return categoryCell;
                    default:
                        return null;
                }
            case 1:
                return createNumericCell(index, value.getDoubleValue(), getXCache());
            case 2:
                return createNumericCell(index, DateConverter.toOADate(value.zzZwH()), getXCache());
            case 3:
                return createNumericCell(index, value.zzXdW().toDouble(), getXCache());
            case 4:
                int cacheType = getXCache().getValueType();
                MultiLevelCell multiLevelCell = new MultiLevelCell(index);

                // Levels are filled from the top down. Level3 goes to slot 0 when present, level2
                // goes next when present or when level3 was placed (so a null level2 keeps the
                // slot), and level1 goes last. For example, level3 "A", level2 "B" and level1 "C"
                // give A at 0, B at 1 and C at 2, while level3 null, level2 "B" and level1 "C"
                // give B at 0 and C at 1.
                int currentLevel = 0;
                ChartMultilevelValue multiLevelValue = value.getMultilevelValue();
                if (multiLevelValue.getLevel3() != null) {
                    multiLevelCell.addLevelValue(multiLevelValue.getLevel3(), 0);
                    currentLevel++;
                }
                if (multiLevelValue.getLevel2() != null ||
                    currentLevel > 0) {
                    multiLevelCell.addLevelValue(multiLevelValue.getLevel2(), currentLevel);
                    currentLevel++;
                }
                multiLevelCell.addLevelValue(multiLevelValue.getLevel1(), currentLevel);

                return multiLevelCell;
            default:
                return null;
        }
    }

    /**
     * A cache of type 2 gets a plain DoubleCell. A cache of type 4 gets a CategoryCell that
     * carries the cache's level names, with the number at level 0. Any other cache type, such as
     * the string types 1 and 3, gives null.
     */
    private static CellValue createNumericCell(int index, double value, ValueCache cache) {
        switch (cache.getValueType()) {
            case 2:
                return new DoubleCell(index, value);
            case 4:
                CategoryCell categoryCell = new CategoryCell(index, cache.getLevelNames());
                categoryCell.addLevelValue(value, 0);
                return categoryCell;
            default:
                return null;
        }
    }

    /**
     * Y type codes differ from the X codes: 0 is the double, 1 a date turned into an OA date
     * number, and 2 the zzXdW() value as a double. Every branch ends in a number, so the Y cache
     * type alone decides the cell class.
     */
    private CellValue toYCell(ChartYValue value, int index) {
        if (value == null) {
            return null;
        }

        double numericValue;
        switch (value.getValueType()) {
            case 0:
                numericValue = value.getDoubleValue();
                break;
            case 1:
                numericValue = DateConverter.toOADate(value.zzZwH());
                break;
            case 2:
                numericValue = value.zzXdW().toDouble();
                break;
            default:
                return null;
        }

        return createNumericCell(index, numericValue, getYCache());
    }

    /**
     * NaN stands for a missing size and is stored as no cell. Any other size becomes a DoubleCell
     * that takes the bubble cache's current format code.
     */
    private CellValue createBubbleCell(double value, int index) {
        if (Double.isNaN(value)) {
            return null;
        }

        return new DoubleCell(index, value, getBubbleCache().getFormatCode());
    }

    /**
     * Compares the snapshots taken before and after a change. Matching records are set to null
     * from the tail and then from the head. Unmatched pre-change records lose their data point and
     * label, and unmatched post-change records are passed to zzzr. Both arrays are modified in
     * place.
     */
    private void reconcilePoints(
        PointRecord[] originalPoints, int originalCount,
        PointRecord[] modifiedPoints, int modifiedCount
    ) {
        for (int i = 1; i < originalPoints.length; i++) {
            originalPoints[i - 1].getIndex();
            originalPoints[i].getIndex();
        }
        for (int i = 1; i < modifiedPoints.length; i++) {
            modifiedPoints[i - 1].getIndex();
            modifiedPoints[i].getIndex();
        }

        // filter out points in the same range at the end
        for (int i = 0; i < Math.min(originalPoints.length, modifiedPoints.length); i++) {
            PointRecord originalPoint = originalPoints[originalPoints.length - i - 1];
            PointRecord modifiedPoint = modifiedPoints[modifiedPoints.length - i - 1];
            if (originalPoint.getLevel() == modifiedPoint.getLevel() &&
                originalPoint.getKind() == modifiedPoint.getKind() &&
                originalCount - originalPoint.getIndex() - 1 == modifiedCount - modifiedPoint.getIndex() - 1) {
                originalPoints[originalPoints.length - i - 1] = null;
                modifiedPoints[modifiedPoints.length - i - 1] = null;
            } else {
                break;
            }
        }

        // filter out points in the same range at the beginning
        for (int i = 0; i < Math.min(originalPoints.length, modifiedPoints.length); i++) {
            PointRecord originalPoint = originalPoints[i];
            PointRecord modifiedPoint = modifiedPoints[i];
            if (originalPoint != null &&
                modifiedPoint != null &&
                originalPoint.getIndex() == modifiedPoint.getIndex() &&
                originalPoint.getLevel() == modifiedPoint.getLevel() &&
                originalPoint.getKind() == modifiedPoint.getKind()) {
                originalPoints[i] = null;
                modifiedPoints[i] = null;
            } else {
                break;
            }
        }

        // drop the original points that were not matched
        for (int i = originalPoints.length - 1; i >= 0; i--) {
            PointRecord point = originalPoints[i];
            if (point == null || point.isRemoved()) {
                continue;
            }

            series.getDataPoints().remove(point.getIndex());
            series.getDataLabels().remove(point.getIndex());
        }

        // process the modified points that were not matched
        for (PointRecord point : modifiedPoints) {
            if (point == null || point.isRemoved()) {
                continue;
            }

            series.getDataPoints().zzzr(point.getIndex());
            series.getDataLabels().zzzr(point.getIndex());
        }
    }

    /**
     * Run after each data change. For isWord2016 with zzYA9() equal to 0, the layout type of
     * series.zzWNy() is set to 3. Cached chart data, when present, is dropped: property 790 is
     * removed for isWord2016 and the value is set to null otherwise. The cached ranges of the
     * present value sets and of zzYka() are then invalidated.
     */
    private void refreshChart() {
        if (isWord2016() && series.zzYA9() == 0) {
            series.zzWNy().setLayoutType(3);
        }

        PropertyCollection properties = series.zzWdh().getChartSpace().getContent().getProperties();
        if (properties.getCachedData() != null) {
            if (isWord2016()) {
                properties.remove(790);
            } else {
                properties.getCachedData().setValue(null);
            }
        }

        if (hasXValues() && series.zz0t().getDataReference().getCachedRange() != null) {
            series.zz0t().getDataReference().getCachedRange().invalidate();
        }
        if (hasYValues() && series.zzX6M().getDataReference().getCachedRange() != null) {
            series.zzX6M().getDataReference().getCachedRange().invalidate();
        }
        if (hasBubbleSizes() && series.zzWV7().getDataReference().getCachedRange() != null) {
            series.zzWV7().getDataReference().getCachedRange().invalidate();
        }
        if (series.zzYka() != null && series.zzYka().getCachedRange() != null) {
            series.zzYka().getCachedRange().invalidate();
        }

        // When the chart space reports that its workbook must be rebuilt, it is regenerated and
        // the document receives the message through zzWe9(1, 2, ...).
        if (series.zzWdh().getChartSpace().needsWorkbookRegeneration()) {
            series.zzWdh().getChartSpace().regenerateWorkbook();
            series.zzWdh().getDocument()
                .zzWe9(1, 2,
                    "The embedded Excel workbook is regenerated after updating chart data. Any additional data not used for the chart and formatting contained in the workbook will be lost.");
        }
    }

    /**
     * True only for a date-time format that isTimeFormat does not flag, so time-only codes count
     * as not being dates.
     */
    private static boolean isDateFormat(String formatCode) {
        return FormatCodes.isDateTimeFormat(formatCode) &&
               !FormatCodes.isTimeFormat(formatCode);
    }

    /**
     * Null or blank text returns false, so the format callers replace an empty code with
     * "General".
     */
    private static boolean isNumberFormat(String formatCode) {
        return StringUtils.hasText(formatCode) &&
               !FormatCodes.isDateTimeFormat(formatCode);
    }

    /**
     * Outside isWord2016 every X type is accepted. Otherwise zzYA9() decides: kinds 0, 2, 4 and 7
     * take only type 0, and kind 1 takes type 0 when zzX4z() is enabled and anything but 0 or 4
     * when it is not. Kinds 5 and 6 take only type 4, and kind 3 and unlisted kinds take nothing.
     */
    private boolean isXTypeAllowed(int type) {
        if (!isWord2016()) {
            return true;
        }

        switch (series.zzYA9()) {
            case 0:
            case 2:
            case 4:
            case 7:
                return type == 0;
            case 1:
                if (series.zzX4z().isEnabled()) {
                    return type == 0;
                } else {
                    return type != 0 &&
                           type != 4;
                }
            case 3:
                return false;
            case 5:
            case 6:
                return type == 4;
            default:
                return false;
        }
    }

    /**
     * Used by the string, multilevel and number branches of applyXFormat and by the number branch
     * of applyYFormat, but not by the date or time branches.
     */
    private static void configureAxis(ChartAxis axis) {
        axis.zz8v().setFlag(1, Boolean.TRUE);
        axis.zz8v().setFlag(2, Boolean.FALSE);
    }

    /**
     * The type codes are those of getXType. Strings (0) and multilevel values (4) clear the
     * cache's format code and link the axis to its source with "General". A number (1) keeps an
     * existing number format and otherwise uses "General". A date (2) falls back to "m/d/yyyy"
     * with axis category type 2, and a time (3) falls back to "h:mm" with axis category type 0.
     * The axis is touched only when series.zzWdh() is an AxisHolderChart, and other codes change
     * nothing.
     */
    private void applyXFormat(int type) {
        // if the chart has axis, automatically update its format
        ChartAxis xAxis = null;
        AxisHolderChart axisHolderChart = ObjectHelper.tryCast(series.zzWdh(), AxisHolderChart.class);
        if (axisHolderChart != null) {
            xAxis = axisHolderChart.getXAxis();
        }

        switch (type) {
            case 0:
            case 4:
                getXCache().setFormatCode(null);
                if (xAxis != null) {
                    configureAxis(xAxis);
                    xAxis.getNumberFormat().setFormatCode("General");
                    xAxis.getNumberFormat().isLinkedToSource(true);
                }
                break;
            case 1:
                if (!isNumberFormat(getXCache().getFormatCode())) {
                    getXCache().setFormatCode("General");
                }
                if (xAxis != null) {
                    configureAxis(xAxis);
                    if (!isNumberFormat(xAxis.getNumberFormat().getFormatCode())) {
                        xAxis.getNumberFormat().setFormatCode("General");
                    }
                }
                break;
            case 2:
                if (!isDateFormat(getXCache().getFormatCode())) {
                    getXCache().setFormatCode("m/d/yyyy");
                }
                if (xAxis != null) {
                    xAxis.setCategoryType(2);
                    if (!isDateFormat(xAxis.getNumberFormat().getFormatCode())) {
                        xAxis.getNumberFormat().setFormatCode("m/d/yyyy");
                    }
                }
                break;
            case 3:
                if (!FormatCodes.isTimeFormat(getXCache().getFormatCode())) {
                    getXCache().setFormatCode("h:mm");
                }
                if (xAxis != null) {
                    xAxis.setCategoryType(0);
                    if (!FormatCodes.isTimeFormat(xAxis.getNumberFormat().getFormatCode())) {
                        xAxis.getNumberFormat().setFormatCode("h:mm");
                    }
                }
                break;
        }
    }

    /**
     * The type codes are those of getYType: 0 is a number, 1 a date and 2 a time. The number case
     * only replaces date-time codes with "General" and leaves other codes alone. Data labels are
     * changed only when they exist and show values. For date and time, the axis is changed only
     * when series.zzWdh().zzWF0() is false.
     */
    private void applyYFormat(int type) {
        // if the chart has axis, automatically update its format
        ChartAxis yAxis = null;
        AxisHolderChart axisHolderChart = ObjectHelper.tryCast(series.zzWdh(), AxisHolderChart.class);
        if (axisHolderChart != null) {
            yAxis = axisHolderChart.getYAxis();
        }

        switch (type) {
            case 0:
                if (FormatCodes.isDateTimeFormat(getYCache().getFormatCode())) {
                    getYCache().setFormatCode("General");
                }
                if (series.hasDataLabels() &&
                    series.getDataLabels().getShowValue() &&
                    FormatCodes.isDateTimeFormat(series.getDataLabels().getNumberFormat().getFormatCode())) {
                    series.getDataLabels().getNumberFormat().setFormatCode("General");
                }
                if (yAxis != null) {
                    configureAxis(yAxis);
                    if (FormatCodes.isDateTimeFormat(yAxis.getNumberFormat().getFormatCode())) {
                        yAxis.getNumberFormat().setFormatCode("General");
                    }
                }
                break;
            case 1:
                if (!isDateFormat(getYCache().getFormatCode())) {
                    getYCache().setFormatCode("m/d/yyyy");
                }
                if (series.hasDataLabels() &&
                    series.getDataLabels().getShowValue() &&
                    !isDateFormat(series.getDataLabels().getNumberFormat().getFormatCode())) {
                    series.getDataLabels().getNumberFormat().setFormatCode("m/d/yyyy");
                }
                if (yAxis != null &&
                    !series.zzWdh().zzWF0()) {
                    yAxis.setCategoryType(2);
                    if (!isDateFormat(yAxis.getNumberFormat().getFormatCode())) {
                        yAxis.getNumberFormat().setFormatCode("m/d/yyyy");
                    }
                }
                break;
            case 2:
                if (!FormatCodes.isTimeFormat(getYCache().getFormatCode())) {
                    getYCache().setFormatCode("h:mm");
                }
                if (series.hasDataLabels() &&
                    series.getDataLabels().getShowValue() &&
                    !FormatCodes.isTimeFormat(series.getDataLabels().getNumberFormat().getFormatCode())) {
                    series.getDataLabels().getNumberFormat().setFormatCode("h:mm");
                }
                if (yAxis != null &&
                    !series.zzWdh().zzWF0()) {
                    yAxis.setCategoryType(0);
                    if (!FormatCodes.isTimeFormat(yAxis.getNumberFormat().getFormatCode())) {
                        yAxis.getNumberFormat().setFormatCode("h:mm");
                    }
                }
                break;
        }
    }

    /**
     * The cache's own format code wins when it has text. Otherwise the first cell supplies it: a
     * DoubleCell's format code, or a CategoryCell's level 0 name. With neither, the result is
     * null, which both category-kind methods read as a number.
     */
    private static String resolveFormatCode(ValueSource valueSource) {
        String formatCode = valueSource.getCache().getFormatCode();
        if (StringUtils.hasText(formatCode)) {
            return formatCode;
        }

        CellValue firstCell = valueSource.getCache().getFirstCell();
        DoubleCell doubleCell = ObjectHelper.tryCast(firstCell, DoubleCell.class);
        if (doubleCell != null) {
            return doubleCell.getFormatCode();
        }

        CategoryCell categoryCell = ObjectHelper.tryCast(firstCell, CategoryCell.class);
        if (categoryCell != null) {
            return categoryCell.getLevelName(0);
        }

        return null;
    }

    /**
     * Returns X type codes: 1 for a number (including a null or blank code), 3 for time, and 2 for
     * any other date-time code.
     */
    private static int xCategoryKind(String formatCode) {
        boolean isDateOrTime = StringUtils.hasText(formatCode) && FormatCodes.isDateTimeFormat(formatCode);
        if (!isDateOrTime) {
            return 1;
        } else if (FormatCodes.isTimeFormat(formatCode)) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Follows the same order as xCategoryKind but returns Y codes: 0 for a number, 2 for time and
     * 1 for a date.
     */
    private static int yCategoryKind(String formatCode) {
        boolean isDateOrTime = StringUtils.hasText(formatCode) && FormatCodes.isDateTimeFormat(formatCode);
        if (!isDateOrTime) {
            return 0;
        } else if (FormatCodes.isTimeFormat(formatCode)) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * An empty slot yields null whatever type is asked for. Otherwise the requested type decides
     * how the stored cell is read, so the same cell can be returned as a number, a date or a time.
     */
    @Override
    public final ChartXValue getXValue(int index, int valueType) {
        CellValue cell = getXCache().getCell(index);
        if (CellValue.isNullCell(cell)) {
            return null;
        }

        switch (valueType) {
            case 0:
                switch (cell.getValueType()) {
                    case 1:
                        return ChartXValue.fromString(cell.getStringValue());
                    case 3:
                        MultiLevelCell multiLevelCell = (MultiLevelCell) cell;
                        multiLevelCell.getValues().size();
                        // Returns the first entry of the cell's level list, cast to String.
                        return ChartXValue.fromString((String) multiLevelCell.getValues().get(0));
                    default:
                        return null; // incompatible cell type
                }
            case 1:
                if (cell.getValueType() != 2) {
                    cell.getValueType();
                }
                return ChartXValue.fromDouble(cell.getValue());
            case 2:
                // Cells of cache type 2 are passed through convertToDate before the number is
                // turned into a DateStamp.
                if (cell.getValueType() == 2) {
                    cell.convertToDate();
                }
                DateStamp dateStamp = DateConverter.toDateStamp(cell.getValue());
                return ChartXValue.zzX4k(dateStamp);
            case 3:
                if (cell.getValueType() == 2) {
                    cell.convertToDate();
                }
                TimeStamp timeStamp = TimeStamp.fromDouble(cell.getValue());
                return ChartXValue.zzW48(timeStamp);
            case 4:
                cell.getValueType();
                // A cell that is not a MultiLevelCell fails this cast with ClassCastException.
                // Level values 0, 1 and 2 are passed to the constructor in that order.
                MultiLevelCell levelsCell = (MultiLevelCell) cell;
                return ChartXValue.fromMultilevelValue(
                    new ChartMultilevelValue(
                        levelsCell.getLevelValue(0),
                        levelsCell.getLevelValue(1),
                        levelsCell.getLevelValue(2)));
            default:
                return null;
        }
    }

    @Override
    public final ChartYValue getYValue(int index, int valueType) {
        CellValue cell = getYCache().getCell(index);
        if (CellValue.isNullCell(cell)) {
            return null;
        }

        // Category cells of type 4 are normalised before their number is read.
        if (cell.getValueType() == 4) {
            cell.normalizeLevels();
        }

        switch (valueType) {
            case 0:
                return ChartYValue.fromDouble(cell.getValue());
            case 1:
                // convertToDate is called only when the Y cache's format code is not a date-time
                // code.
                if (!FormatCodes.isDateTimeFormat(getYCache().getFormatCode())) {
                    cell.convertToDate();
                }
                DateStamp dateStamp = DateConverter.toDateStamp(cell.getValue());
                return ChartYValue.zzEW(dateStamp);
            case 2:
                if (!FormatCodes.isDateTimeFormat(getYCache().getFormatCode())) {
                    cell.convertToDate();
                }
                TimeStamp timeStamp = TimeStamp.fromDouble(cell.getValue());
                return ChartYValue.zzXuu(timeStamp);
            default:
                return null;
        }
    }

    /**
     * An empty slot reads back as NaN, matching createBubbleCell, so a NaN size written and then
     * read stays NaN.
     */
    @Override
    public final double getBubbleSize(int index) {
        CellValue cell = getBubbleCache().getCell(index);
        return !CellValue.isNullCell(cell)
            ? cell.getValue()
            : Double.NaN;
    }

    /**
     * Replaces the cell in the X cache only; series.getXValues() is not updated, unlike addPoint.
     * Both snapshots use the same flag because the point count does not change.
     */
    @Override
    public final void setXValue(ChartXValue value, int index) {
        PointRecord[] originalPoints = null;
        int originalCount = 0;

        // retrieve existing points if necessary
        if (hasDataLabelsOrPoints() && supportsRowLinking()) {
            originalPoints = getIndexTracker().getPointsAt(index, true);
            originalCount = series.getDataPoints().getCount();
        }

        CellValue cell = toXCell(value, index);
        getXCache().setCell(cell, index);

        // reconcile custom data labels and points
        if (hasDataLabelsOrPoints() && supportsRowLinking()) {
            PointRecord[] modifiedPoints = getIndexTracker().getPointsAt(index, true);
            int modifiedCount = series.getDataPoints().getCount();
            reconcilePoints(originalPoints, originalCount, modifiedPoints, modifiedCount);
        }

        refreshChart();
    }

    /**
     * Reconciles only when isSimpleSeriesType holds (isWord2016 with zzYA9() equal to 0), which is
     * narrower than the supportsRowLinking test used by setXValue.
     */
    @Override
    public final void setYValue(ChartYValue value, int index) {
        PointRecord[] originalPoints = null;
        int originalCount = 0;

        // retrieve existing points if necessary
        if (hasDataLabelsOrPoints() && isSimpleSeriesType()) {
            originalPoints = getIndexTracker().getPointsAt(index, true);
            originalCount = series.getDataPoints().getCount();
        }

        CellValue cell = toYCell(value, index);
        getYCache().setCell(cell, index);

        // reconcile custom data labels and points
        if (hasDataLabelsOrPoints() && isSimpleSeriesType()) {
            PointRecord[] modifiedPoints = getIndexTracker().getPointsAt(index, true);
            int modifiedCount = series.getDataPoints().getCount();
            reconcilePoints(originalPoints, originalCount, modifiedPoints, modifiedCount);
        }

        refreshChart();
    }

    /**
     * Skips reconciliation and only rewrites the bubble cache cell before refreshing.
     */
    @Override
    public final void setBubbleSize(double value, int index) {
        CellValue cell = createBubbleCell(value, index);
        getBubbleCache().setCell(cell, index);
        refreshChart();
    }

    /**
     * Maps the X cache type to an X type code. A missing cache or type 0 gives 1, and type 1 gives
     * 0. Types 2 and 4 are read from the resolved format code; for example, no format code and a
     * first DoubleCell with none gives xCategoryKind(null), which is 1. Type 3 gives 4, except
     * under isWord2016 with a kind other than 5 or 6, where it gives 0.
     */
    @Override
    public final int getXType() {
        if (getXCache() == null) {
            return 1;
        }

        int cacheType = getXCache().getValueType();
        switch (cacheType) {
            case 0:
                return 1;
            case 1:
                return 0;
            case 2:
            case 4:
                if (cacheType == 4) {
                    getXCache().getLevelNames().size();
                }

                String numberFormatCode = resolveFormatCode(series.zz0t());
                return xCategoryKind(numberFormatCode);
            case 3:
                if (isWord2016() && series.zzYA9() != 6 && series.zzYA9() != 5) {
                    return 0;
                }
                return 4;
            default:
                return 1;
        }
    }

    @Override
    public final void setXType(int value) {
        // A request for the current type returns before any check runs, so it never throws.
        if (getXType() == value) {
            return;
        }

        if (!hasXValues()) {
            throw new IllegalStateException("X values are not supported by this series type.");
        }

        if (!isXTypeAllowed(value)) {
            throw new IllegalStateException("The series cannot contain an X value of this type.");
        }

        getXCache();
        if (getXCache().isTypeLocked()) {
            throw new IllegalStateException("The value must be of the same type as the existing items in the collection.");
        }
        // Strings and multilevel values get cache type 1 only outside isWord2016 and only for
        // value 0; otherwise they get 3. Numbers, dates and times get 4 under isWord2016 and 2
        // otherwise. For example, outside isWord2016, value 4 gives 3 and value 2 gives 2.
        switch (value) {
            case 0:
            case 4:
                getXCache().setValueType(!isWord2016() && value != 4 ? 1 : 3);
                break;
            default:
                getXCache().setValueType(isWord2016() ? 4 : 2);
                break;
        }

        // format code and axis type affect the chart
        applyXFormat(value);
    }

    /**
     * A missing cache, or any cache type other than 2 or 4, reports 0.
     */
    @Override
    public final int getYType() {
        if (getYCache() == null) {
            return 0;
        }

        switch (getYCache().getValueType()) {
            case 2:
            case 4:
                String numberFormatCode = resolveFormatCode(series.zzX6M());
                return yCategoryKind(numberFormatCode);
            default:
                return 0;
        }
    }

    @Override
    public final void setYType(int value) {
        if (getYType() == value) {
            return;
        }

        if (!hasYValues()) {
            throw new IllegalStateException("Y values are not supported by this series type.");
        }

        getYCache();
        if (getYCache().isTypeLocked()) {
            throw new IllegalStateException("The value must be of the same type as the existing items in the collection.");
        }
        // Any change sets a numeric cache type. Number, date and time are then told apart only by
        // the format codes that applyYFormat writes, which getYType reads back through
        // yCategoryKind.
        getYCache().setValueType(isWord2016() ? 4 : 2);

        // format code and axis type affect the chart
        applyYFormat(value);
    }

    /**
     * Returns an empty string both when X values are absent and when no format code is set.
     */
    @Override
    public final String getXFormatCode() {
        return hasXValues() && StringUtils.hasText(getXCache().getFormatCode())
            ? getXCache().getFormatCode()
            : "";
    }

    @Override
    public final void setXFormatCode(String value) {
        if (!hasXValues()) {
            throw new IllegalStateException("X values are not supported by this series type.");
        }

        // Under isWord2016, X types 0 and 4 reject any format code. All other cases store the
        // value as given, without a refresh.
        int xType = getXType();
        boolean isSupported = xType == 0 || xType == 4;
        if (isWord2016() && isSupported) {
            throw new IllegalStateException("Format code cannot be specified for string X values in Word 2016 charts.");
        }

        getXCache().setFormatCode(value);
    }

    @Override
    public final String getYFormatCode() {
        return hasYValues() && StringUtils.hasText(getYCache().getFormatCode())
            ? getYCache().getFormatCode()
            : "";
    }

    @Override
    public final void setYFormatCode(String value) {
        if (!hasYValues()) {
            throw new IllegalStateException("Y values are not supported by this series type.");
        }

        getYCache().setFormatCode(value);
    }

    @Override
    public final String getBubbleFormatCode() {
        return hasBubbleSizes() && StringUtils.hasText(getBubbleCache().getFormatCode())
            ? getBubbleCache().getFormatCode()
            : "";
    }

    @Override
    public final void setBubbleFormatCode(String value) {
        if (!hasBubbleSizes()) {
            throw new IllegalStateException("Bubble sizes are not supported by this series type.");
        }

        getBubbleCache().setFormatCode(value);
    }

    /**
     * False only under isWord2016 with zzYA9() equal to 3.
     */
    @Override
    public final boolean hasXValues() {
        return !(isWord2016() &&
            series.zzYA9() == 3);
    }

    /**
     * False under isWord2016 for kind 3, and for kind 1 when zzX4z() is disabled. The second
     * condition is the same as isLinkedSeries.
     */
    @Override
    public final boolean hasYValues() {
        return !(isWord2016() &&
            ((series.zzYA9() == 1 && !series.zzX4z().isEnabled()) ||
                series.zzYA9() == 3)
        );
    }

    @Override
    public final boolean hasBubbleSizes() {
        // Tests the same zzZzw() value that isWord2016 compares with 16, so when this is true
        // isWord2016 is false.
        return series.zzWdh().zzZzw() == 15;
    }

    /**
     * Takes the largest count among the value sets that exist and have a cache. For example, X
     * holding 3, Y holding 5 and no bubbles gives 5; with no caches it gives 0.
     */
    @Override
    public final int getPointCount() {
        int length = 0;
        if (hasXValues() && getXCache() != null) {
            length = getXCache().getPointCount();
        }
        if (hasYValues() && getYCache() != null) {
            length = Math.max(length, getYCache().getPointCount());
        }
        if (hasBubbleSizes() && getBubbleCache() != null) {
            length = Math.max(length, getBubbleCache().getPointCount());
        }

        return length;
    }

    /**
     * Unlike getPointCount, this does not test the caches for null before growing them.
     */
    private void ensureCapacity(int capacity) {
        if (hasXValues()) {
            getXCache().ensureCapacity(capacity);
        }
        if (hasYValues()) {
            getYCache().ensureCapacity(capacity);
        }
        if (hasBubbleSizes()) {
            getBubbleCache().ensureCapacity(capacity);
        }
    }

    private ValueCache getXCache() {
        return series.zz0t().getCache();
    }

    private ValueCache getYCache() {
        return series.zzX6M().getCache();
    }

    private ValueCache getBubbleCache() {
        return series.zzWV7().getCache();
    }

    private boolean isWord2016() {
        return series.zzWdh().zzZzw() == 16;
    }

    /**
     * True only under isWord2016 for kinds 5 and 6. These are the same kinds for which getXType
     * reports type 4 and isXTypeAllowed accepts only type 4.
     */
    private boolean isExtendedType() {
        if (!isWord2016()) {
            return false;
        }

        switch (series.zzYA9()) {
            case 5:
            case 6:
                return true;
            default:
                return false;
        }
    }

    /**
     * Limits snapshot reconciliation to isWord2016 kinds 0, 5 and 6, and to kind 1 when zzX4z() is
     * enabled. Everywhere else, data points and labels are edited directly at the index.
     */
    private boolean supportsRowLinking() {
        if (!isWord2016()) {
            return false;
        }

        switch (series.zzYA9()) {
            case 0:
            case 5:
            case 6:
                return true;
            case 1:
                return series.zzX4z().isEnabled();
            default:
                return false;
        }
    }

    private boolean isSimpleSeriesType() {
        return isWord2016() &&
               series.zzYA9() == 0;
    }

    private boolean isLinkedSeries() {
        return isWord2016() &&
               series.zzYA9() == 1 &&
               !series.zzX4z().isEnabled();
    }

    private boolean hasDataLabelsOrPoints() {
        return series.getDataLabels().zzYBf() ||
               series.getDataPoints().zzYBf();
    }

    /**
     * Built once with the series and true, then reused by every snapshot this adapter takes.
     */
    private PointIndexTracker getIndexTracker() {
        if (indexTracker == null) {
            indexTracker = new PointIndexTracker(series, true);
        }

        return indexTracker;
    }
}
