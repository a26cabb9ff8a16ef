/*
 * Loads cached chart values from parsed markup elements into series names, data points, data
 * labels and categories, and writes series and category data back out as markup dimensions and
 * references. The loading methods pick a branch either from the element's name, looked up in the
 * shared elementTypes index, or from an integer fillable state that selects which value slot of a
 * data point to fill. Each loader grows the target collection to the cached point count, then
 * assigns cached values by index and skips indexes outside the collection. The writers walk the
 * in-memory collections, emit one indexed point per non-null value and record a point count.
 * fillCategoryLevels does nothing unless the collection is empty.
 */
package com.belvovio.editor.internal.presentation;

import static com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType;
import static com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.markup.elements.AxisDataSource;
import com.belvovio.editor.internal.markup.elements.CategoryReference;
import com.belvovio.editor.internal.markup.elements.ChartDataRef;
import com.belvovio.editor.internal.markup.elements.ChartElementBase;
import com.belvovio.editor.internal.markup.elements.ChartSeriesReference;
import com.belvovio.editor.internal.markup.elements.DataLabelRangeExtension;
import com.belvovio.editor.internal.markup.elements.DataPointList;
import com.belvovio.editor.internal.markup.elements.DimensionList;
import com.belvovio.editor.internal.markup.elements.DirectionElement;
import com.belvovio.editor.internal.markup.elements.IndexedItem;
import com.belvovio.editor.internal.markup.elements.IndexedText;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.NumberingDefinition;
import com.belvovio.editor.internal.markup.elements.NumericDataCache;
import com.belvovio.editor.internal.markup.elements.NumericPoint;
import com.belvovio.editor.internal.markup.elements.PivotFieldItems;
import com.belvovio.editor.internal.markup.elements.Point3;
import com.belvovio.editor.internal.markup.elements.PointList4;
import com.belvovio.editor.internal.markup.elements.SeriesFormula2;
import com.belvovio.editor.internal.markup.elements.SeriesText;
import com.belvovio.editor.internal.markup.elements.ShapeFillList;
import com.belvovio.editor.internal.markup.elements.StringCache;
import com.belvovio.editor.internal.markup.elements.StringCache2;
import com.belvovio.editor.internal.core.api.presentation.internal.globalization.FormatProviders;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ChartCacheLoader {
    // element names, indexed by the switches below
    private static final NameIndex elementTypes = new NameIndex("strRef", "v","numRef","strLit");

    /**
     * Sets the series name either from a cell-reference formula plus its cached strings (strRef)
     * or from a literal string (v). It does nothing when the element has no primary format text,
     * and it throws for any other element name.
     */
    static void applySeriesName(IChartSeries series, ChartElementBase chartElement) {
        SeriesText text = chartElement.getPrimaryFormat();
        if (text != null) {
            switch (elementTypes.indexOf(text.getText().getName())) {
                case 0:
                    // strRef
                    series.getName().setDataSourceType(0);
                    // For strRef the element body is cast to SeriesFormula2, so a different
                    // element type here ends in a ClassCastException.
                    SeriesFormula2 seriesFormula2 = (SeriesFormula2) text.getText().getElement();
                    asType(series, ChartSeries.class).setNameFormula(seriesFormula2.getFormula());
                    if (seriesFormula2.getStrCache() != null) {
                        Point3[] points = seriesFormula2.getStrCache().getPoints();
                        if (points != null) {
                            for (Point3 p : points) {
                                // TODO: 'p.getIndex()' is ignored. possible extra empty spaces should be added before this value
                                ((ChartSeries) series).nameValues.addItem(p.getValue());
                            }
                        }

                    }
                    break;
                case 1:
                    // v
                    series.getName().setDataSourceType(1);
                    // The raw value is cast to String, so a non-string value throws instead of
                    // being converted.
                    series.getName().setAsLiteralString((String) text.getText().getValue());
                    break;
                default:
                    // numRef and strLit (indexes 2 and 3) also land here, so a series name given
                    // as a numeric reference fails to load.
                    throw new Exception(StringHelper.concat(new String[]{"Unknown element \"", text.getText().getName(), "\""}));
            }

        }
    }

    /**
     * fillableState chooses the value slot and the dimension id to look for: 0 means X values (id
     * 2), 1 means Y values (id 3), 3 means plain values (id 1), 8 means type-4 values (id 4) and 9
     * means type-6 values (id 6). The method stores the matching formula, applies the first
     * level's format code, grows the points to the cached count and writes each cached value.
     */
    static void applyNumericCache(IChartSeries series, IGenericEnumerable<NamedObject> elements, int fillableState) {
        // A null element list means the series has no cache to load, so the series is left
        // unchanged.
        if (elements == null) {
            return;
        }

        NumberingDefinition definition = null;
        ChartDataPointCollection points = asType(series.getDataPoints(), ChartDataPointCollection.class);
        switch (fillableState) {
            case 0:
                definition = DimensionHelper.findDataElementById(elements, 2);
                if ((definition != null) && (definition.getFormula() != null)) {
                    points.setXValuesFormula(definition.getFormula().getContent());
                }
                break;
            case 1:
                definition = DimensionHelper.findDataElementById(elements, 3);
                if ((definition != null) && (definition.getFormula() != null)) {
                    points.setYValuesFormula(definition.getFormula().getContent());
                }
                break;
            case 3:
                definition = DimensionHelper.findDataElementById(elements, 1);
                if ((definition != null) && (definition.getFormula() != null)) {
                    points.setValuesFormula(definition.getFormula().getContent());
                }
                break;
            case 8:
                definition = DimensionHelper.findDataElementById(elements, 4);
                if ((definition != null) && (definition.getFormula() != null)) {
                    points.setType4ValuesFormula(definition.getFormula().getContent());
                }
                break;
            case 9:
                definition = DimensionHelper.findDataElementById(elements, 6);
                if ((definition != null) && (definition.getFormula() != null)) {
                    points.setType6ValuesFormula(definition.getFormula().getContent());
                }
                break;
            default:
                break;
        }

        // Reached for a state outside the five cases, or when no element has the wanted id; only
        // the formula step above can have run.
        if (definition == null) {
            return;
        }

        // Only level 0 is read. A definition without levels keeps its formula but contributes no
        // format or values.
        if (definition.getLevels().length == 0)
            return;
        if (definition.getLevels()[0].getFormatCode() != null) {
            switch (fillableState) {
                case 0:
                    series.setNumberFormatOfXValues(definition.getLevels()[0].getFormatCode());
                    break;
                case 1:
                    series.setNumberFormatOfYValues(definition.getLevels()[0].getFormatCode());
                    break;
                case 3:
                    series.setNumberFormatOfValues(definition.getLevels()[0].getFormatCode());
                    break;
                case 8:
                    asType(series, ChartSeries.class).setNumberFormatOfType4Values(definition.getLevels()[0].getFormatCode());
                    break;
                case 9:
                    asType(series, ChartSeries.class).setNumberFormatOfType6Values(definition.getLevels()[0].getFormatCode());
                    break;
                default:
                    break;
            }
        }

        // ptCount is read as unsigned. The loop only appends: with 3 existing points and a ptCount
        // of 5, two points are added, but a smaller ptCount never removes points.
        for (int i = series.getDataPoints().size(); i < (definition.getLevels()[0].getPtCount() & 0xffffffffL); i++) {
            ((ChartDataPointCollection) series.getDataPoints()).addDataPoint();
        }
        for (IndexedItem point : definition.getLevels()[0].getPoints()) {
            // The index is narrowed to int, and any index outside the current point list is
            // skipped rather than growing the list.
            int pointIndex = (int) point.getIdx();
            if (pointIndex < 0 || pointIndex >= series.getDataPoints().size()) continue;
            ChartDataPoint item = (ChartDataPoint) series.getDataPoints().get_Item(pointIndex);
            double[] valueOut = {0};
            // parseDoubleValue reports success and places the number in valueOut[0]. When parsing
            // fails, the raw text is stored instead, so the cached entry is kept as a string
            // rather than dropped.
            boolean b = ChartSeriesDataWriter.parseDoubleValue(point.getContent(), valueOut);
            if (b) {
                setDataPointValue(fillableState, item, valueOut[0], StringHelper.EMPTY);
            } else {
                setDataPointValue(fillableState, item, point.getContent(), StringHelper.EMPTY);
            }
        }

    }

    /**
     * Uses getPointValue to resolve the value holder for the fillable state, then overwrites both
     * its value and its name. applyNumericCache always passes an empty name.
     */
    static void setDataPointValue(int fillableState, ChartDataPoint point, Object value, String Name) {
        NamedValue pointValue = ChartSeriesConverter3.getPointValue(point, fillableState);
        pointValue.setValue(value);
        pointValue.setName(Name);
    }

    /**
     * Reads a label range from the primary layout. When the range has a formula, the formula is
     * set on the label collection and cached texts are copied into labels that already exist,
     * matched by index.
     */
    static void applyDataLabels(IChartSeries series, ChartElementBase chartElement) {
        ChartDataRef dataRef = DataLabelRangeExtension.readRange(chartElement.getPrimaryLayout());
        if (dataRef == null) {
            return;
        }
        if (dataRef.getFormula() != null) {
            asType(series.getLabels(), DataLabelCollection.class).setFormula(dataRef.getFormula());
            if (dataRef.getRangeCache() != null) {
                for (Point3 point : dataRef.getRangeCache().getItems()) {
                    // idx1 is the index plus one, taken as unsigned 32-bit. With 5 labels, index 4
                    // gives idx1 5 and is set, while index 5 gives 6 and is skipped, so no labels
                    // are created here.
                    long idx1 = (point.getIndex() & 0xffffffffL) + 1L & 0xffffffffL;
                    // add only actual labels here:
                    if (idx1 <= series.getLabels().getCount())
                        asType(series.getLabels()
                                .get_Item((int) point.getIndex()), DataLabel.class).setValue(point.getValue());
                }
            }
        }
    }

    /**
     * Appends categories after the ones already present. currentIndex holds the original size, and
     * cached points below it are skipped, so existing categories are never overwritten. With
     * trimEmptyLast, the size comes from the last cached point's index plus one instead of
     * ptCount: a ptCount of 10 whose last point has index 6 needs only 7 categories.
     */
    static void applyCategoryCache(IChartCategoryCollection dataPoints, NamedObject category, boolean trimEmptyLast) {
        int currentIndex = dataPoints.size();
        switch (elementTypes.indexOf(category.getName())) {
            case 0:
                // strRef
                SeriesFormula2 formula = (SeriesFormula2) category.getElement();
                asType(dataPoints, ChartCategoryCollection.class).setFormula(formula.getFormula());
                if (formula.getStrCache() != null && formula.getStrCache().getPoints() != null) {
                    // The unsigned ptCount is narrowed to int before it is used as a size.
                    int newSizeRequired = (int) formula.getStrCache().getPtCount().getValue();
                    if (trimEmptyLast && formula.getStrCache().getPoints().length > 0) {
                        newSizeRequired = (int) formula.getStrCache().getPoints()[formula.getStrCache().getPoints().length - 1].getIndex() + 1;
                    }
                    // Categories are only added. If the required size is not above the current
                    // size, nothing is appended and all cached points are skipped by the range
                    // check below.
                    for (int i = currentIndex; i < newSizeRequired; i++) {
                        asType(dataPoints, ChartCategoryCollection.class).addCategory(null);
                    }
                    for (Point3 point : formula.getStrCache().getPoints()) {
                        int pointIndex = (int) point.getIndex();
                        if (pointIndex < currentIndex || pointIndex >= dataPoints.size()) continue;
                        // A cached point without a value leaves its category at the null it was
                        // created with.
                        if (point.getValue() == null) continue;
                        ((ChartCategory) dataPoints.get_Item(pointIndex))
                                .setValue(StringHelper.replace(point.getValue(), "_x000d_", ""));
                    }
                }
                break;
            case 2:
                // numRef
                ChartSeriesReference seriesReference = (ChartSeriesReference) category.getElement();
                asType(dataPoints, ChartCategoryCollection.class).setFormula(seriesReference.getFormula());
                if (seriesReference.getNumberCache() != null && seriesReference.getNumberCache().getPoints() != null) {
                    int newSizeRequired = (int) seriesReference.getNumberCache().getPtCount().getValue();
                    if (trimEmptyLast && seriesReference.getNumberCache().getPoints().length > 0) {
                        newSizeRequired = (int) seriesReference.getNumberCache().getPoints()[seriesReference.getNumberCache().getPoints().length - 1].getIdx() + 1;
                    }
                    for (int i = currentIndex; i < newSizeRequired; i++) {
                        asType(dataPoints, ChartCategoryCollection.class).addCategory(null);
                    }
                    for (NumericPoint point : seriesReference.getNumberCache().getPoints()) {
                        int pointIndex = (int) point.getIdx();
                        if (pointIndex < currentIndex || pointIndex >= dataPoints.size()) continue;
                        if (ArrayHelper2.indexOf(ChartDataSync.errorValues,
                                point.getValue()) >= 0) continue;
                        ((ChartCategory)dataPoints.get_Item(pointIndex))
                                .setValue(HexParser.toDouble(point.getValue(),
                                        FormatProviders.getDefault()));
                    }
                }
                break;
            case 3:
                // strLit has no cache that fits categories, so it is rejected outright rather than
                // ignored.
                throw new InvalidOperationException("strLit values can't be loaded into categories cache");
            default:
                // A literal v element (index 1) falls through here and loads nothing.
                break;
        }
    }

    /// Fills multi-level category data from the cached data; the point count is taken
    /// from the related worksheet if the cache does not give it.
    public static void fillCategoryLevels(ChartCategoryCollection collection, CategoryReference reference) {
        // A collection that already holds categories is left untouched, so repeated calls do not
        // duplicate them.
        if (collection.size() > 0) {
            return;
        }

        if (reference == null) {
            return;
        }

        // With neither a cache nor a formula there is no source for either the count or the
        // values.
        if (reference.getMultiLevelCache() == null && reference.getFormula() == null) {
            return;
        }

        collection.clear();
        int pointCount = 0;
        int levelCount = 0;

        if (!StringHelper.isNullOrEmpty(reference.getFormula())) {
            collection.setFormula(reference.getFormula());
        }

        // The point count and the level count come from the cache when present. Each one stays 0
        // if its part is missing.
        if (reference.getMultiLevelCache() != null) {
            if (reference.getMultiLevelCache().getPtCount() != null)
                pointCount = (int) reference.getMultiLevelCache().getPtCount().getValue();
            if (reference.getMultiLevelCache().getLvls() != null)
                levelCount = reference.getMultiLevelCache().getLvls().length;
        }

        // Without a cached count, the count is derived from the rows of the ranges that the
        // formula names in the chart's workbook.
        if (pointCount == 0 && !StringHelper.isNullOrEmpty(collection.getFormula())) {
            // get count from worksheet
            ChartData data = asType(asType(collection, ParentProvider.class).getParent_Immediate().getParent_Immediate(), ChartData.class);
            ChartDataWorkbook workbook = new ChartDataWorkbook(data);
            List<CellRange> ranges;
            ranges = workbook.getCellRanges(collection.getFormula());
            if (ranges.size() == 0) {
                // we doesn't have cached point count and null references on the category points
                // has null entries for all of them
                return;
            }

            // firstIndex becomes the smallest first row and lastIndex the smallest last row across
            // all ranges. For rows 2..6 and 3..8, firstIndex is 2 and lastIndex is 6, so
            // pointCount becomes 5.
            int firstIndex = ranges.get_Item(0).getFirstRow();
            int lastIndex = ranges.get_Item(0).getLastRow();
            for (int i = 1; i < ranges.size(); i++) {
                if (ranges.get_Item(i).getFirstRow() < firstIndex) {
                    firstIndex = ranges.get_Item(i).getFirstRow();
                }
                if (ranges.get_Item(i).getLastRow() < lastIndex) {
                    lastIndex = ranges.get_Item(i).getLastRow();
                }
            }
            pointCount = lastIndex - firstIndex + 1;
        }

        // Creates pointCount empty categories. For a level count of 3, levels 1 and 2 of each one
        // are set to null, and level 0 is not touched here.
        for (int i = 0; i < pointCount; i++) {
            ChartCategory category = collection.addCategory(null);
            for (int j = 1; j < levelCount; j++) {
                category.getLevels().set(j, null);
            }
        }

        // When there is no multi-level cache, levelCount is 0, so the cache is never dereferenced
        // here. Points whose index falls outside the created categories are skipped.
        for (int i = 0; i < levelCount; i++) {
            for (Point3 point : reference.getMultiLevelCache().getLvls()[i].getPoints()) {
                int index = (int) point.getIndex();
                if (index < 0 || index >= collection.size()) continue;
                ((ChartCategory) collection.get_Item(index)).getLevels().set(i, point.getValue());
            }
        }

    }

    /**
     * Writes one numeric dimension of the series into a numDim entry, but only when the series
     * type allows that dimension. The dimension number maps to the type id in the same way that
     * applyNumericCache maps fillable states: 0→2, 1→3, 3→1, 8→4 and 9→6. The entry gets the
     * matching formula, the format code when it is not blank, and one indexed point per non-null
     * value.
     */
    static void writeNumericDimension(ChartSeries series, int dimension, DimensionList dimensionList) {
        if (!DimensionHelper.isDimensionApplicable(series.getType(), dimension)) {
            return;
        }

        NumberingDefinition dim = (NumberingDefinition) dimensionList.parseLong("numDim").getElement();
        DirectionElement direction = new DirectionElement();
        StringCache2 levelData = dim.addLevel();

        switch (dimension)
        {
            case 0:
                dim.setType(2);
                direction.parseLong(asType(series.getDataPoints(), ChartDataPointCollection.class).getXValuesFormula());
                String s = StringHelper.normalize(series.getNumberFormatOfXValues());
                // The format code is written only when the normalized format text is not empty.
                if (!"".equals(s)) {
                    levelData.parseLong(series.getNumberFormatOfXValues());
                }
                break;
            case 1:
                dim.setType(3);
                direction.parseLong(asType(series.getDataPoints(), ChartDataPointCollection.class).getYValuesFormula());
                if (!"".equals(StringHelper.normalize(series.getNumberFormatOfYValues()))) {
                    levelData.parseLong(series.getNumberFormatOfYValues());
                }
                break;
            case 3:
                dim.setType(1);
                direction.parseLong(asType(series.getDataPoints(), ChartDataPointCollection.class).getValuesFormula());
                if (!"".equals(StringHelper.normalize(series.getNumberFormatOfValues()))) {
                    levelData.parseLong(series.getNumberFormatOfValues());
                }
                break;
            case 8:
                dim.setType(4);
                direction.parseLong(asType(series.getDataPoints(), ChartDataPointCollection.class).getType4ValuesFormula());
                if (!"".equals(StringHelper.normalize(series.getNumberFormatOfType4Values()))) {
                    levelData.parseLong(series.getNumberFormatOfType4Values());
                }
                break;
            case 9:
                dim.setType(6);
                direction.parseLong(asType(series.getDataPoints(), ChartDataPointCollection.class).getType6ValuesFormula());
                if (!"".equals(StringHelper.normalize(series.getNumberFormatOfType4Values()))) {
                    levelData.parseLong(series.getNumberFormatOfType6Values());
                }
                break;
            default:
                break;
        }
        dim.setFormula(direction);

        long count = series.getDataPoints().size() & 0xffffffffL;
        // For a dimension outside the five cases, value stays null on every pass, so no points are
        // written and ptCount equals the number of data points.
        Object value = null;
        for (int i = 0; i < (count & 0xffffffffL); i++) {
            switch (dimension) {
                case 0:
                    value = asType(series.getDataPoints().get_Item(i), ChartDataPoint.class).getXValueData().getValue();
                    break;
                case 1:
                    value = asType(series.getDataPoints().get_Item(i), ChartDataPoint.class).getYValueData().getValue();
                    break;
                case 8:
                    value = asType(series.getDataPoints().get_Item(i), ChartDataPoint.class).getType4ValueData().getValue();
                    break;
                case 9:
                    value = asType(series.getDataPoints().get_Item(i), ChartDataPoint.class).getType6ValueData().getValue();
                    break;
                case 3:
                    value = asType(series.getDataPoints().get_Item(i), ChartDataPoint.class).getValueData().getValue();
                    break;
                default:
                    break;
            }
            // A null value produces no point, which leaves a gap in the indexes rather than
            // shifting later values down.
            if (value == null) {
                continue;
            }
            IndexedItem point = levelData.addPoint();
            point.setIdx(i & 0xffffffffL);
            if (((point.getIdx() & 0xffffffffL) + 1L & 0xffffffffL) > (count & 0xffffffffL))
                count = (point.getIdx() & 0xffffffffL) + 1L & 0xffffffffL;
            // The value is written as text formatted with the default format provider.
            point.parseLong(HexParser.formatNumber(value,
                    FormatProviders.getDefault()));
        }
        // ptCount is the full point count, not the number of points written: 4 data points with
        // point 2 null give points 0, 1 and 3 and a ptCount of 4.
        levelData.setPtCount(count);
    }

    /**
     * Writes the categories as numRef, strRef or multiLvlStrRef under the given reference. It
     * needs at least one category, because the first category's level count decides the layout for
     * all of them.
     */
    static void writeCategoryReference(ChartCategoryCollection categories, AxisDataSource reference) {
        String refFormula = categories.getFormula();
        int levels = ((ChartCategory) categories.get_Item(0)).getLevels().getCount();

        if (levels == 0) {
            // The categories count as numeric when every non-null value is a Double: 1.0, null,
            // 3.0 is numeric, while 1.0, "a" is not.
            boolean isNumeric = true;
            String[] strings = new String[categories.size()];
            for (int i = 0; i < categories.size(); i++) {
                strings[i] = (asType(categories.get_Item(i), ChartCategory.class).getValue() != null)
                        ? HexParser.formatNumber(asType(categories.get_Item(i), ChartCategory.class).getValue(),
                        FormatProviders.getDefault())
                        : null;
                isNumeric &= (asType(categories.get_Item(i), ChartCategory.class).getValue() == null)
                        || isInstance2(asType(categories.get_Item(i), ChartCategory.class).getValue(), Double.class);
            }
            // strIdx tracks the highest written index plus one and becomes ptCount. With 4
            // categories holding values only at 0 and 2, ptCount is 3, unlike the dimension
            // writers, which use the full size.
            long strIdx = 0L;
            if (isNumeric) {
                ChartSeriesReference categoryData = ((ChartSeriesReference) reference.parseLong("numRef").getElement());
                categoryData.parseLong(refFormula);
                NumericDataCache numberCache = categoryData.newNumberCache();
                // The number cache takes its format code from the collection's number format.
                numberCache.parseLong(categories.getNumberFormatInfo().getFormatCode());
                for (int i = 0; i < categories.size(); i++) {
                    if (strings[i] != null) {
                        NumericPoint Point = numberCache.addPoint();
                        Point.setIdx(i & 0xffffffffL);
                        Point.setValue(strings[i]);
                        if (((Point.getIdx() & 0xffffffffL) + 1L & 0xffffffffL) > (strIdx & 0xffffffffL))
                            strIdx = (Point.getIdx() & 0xffffffffL) + 1L & 0xffffffffL;
                    }
                }
                numberCache.addPtCount().setValue(strIdx);
            } else {
                SeriesFormula2 categoryData = ((SeriesFormula2) reference.parseLong("strRef").getElement());
                categoryData.parseLong(refFormula);
                StringCache stringCache = categoryData.addStrCache();
                for (int i = 0; i < categories.size(); i++) {
                    // The string cache skips both null and empty text, while the numeric branch
                    // skips only null.
                    if (strings[i] == null || StringHelper.isNullOrEmpty(strings[i]))
                        continue;
                    Point3 stringPoint = stringCache.addPoint();
                    stringPoint.setIndex(i & 0xffffffffL);
                    stringPoint.parseLong(strings[i]);
                    if (((stringPoint.getIndex() & 0xffffffffL) + 1L & 0xffffffffL) > (strIdx & 0xffffffffL)) {
                        strIdx = (stringPoint.getIndex() & 0xffffffffL) + 1L & 0xffffffffL;
                    }
                }
                stringCache.createPtCount().setValue(strIdx);
            }
        } else {
            // Multi-level output sets ptCount to the full category count and writes one lvl per
            // level. Each lvl holds points only for categories whose value at that level is not
            // null.
            CategoryReference multilevelStringReference = (CategoryReference) reference
                    .parseLong("multiLvlStrRef").getElement();
            multilevelStringReference.parseLong(refFormula);
            PivotFieldItems data = multilevelStringReference.createMultiLevelCache();
            data.addPtCount().setValue(categories.size() & 0xffffffffL);
            for (int d = 0; d < levels; d++) {
                PointList4 level = data.addLvl();
                for (int i = 0; i < categories.size(); i++) {
                    Object value = ((ChartCategory) categories.get_Item(i)).getLevels().get(d);
                    if (value == null)
                        continue;
                    Point3 p = level.addPoint();
                    p.setIndex(i & 0xffffffffL);
                    p.parseLong(HexParser.formatNumber(value,
                            FormatProviders.getDefault()));
                }
            }
        }
    }

    /**
     * Adds a strDim entry to the dimension list and fills it through writeStringDimension.
     */
    static void writeCategoryDimension(ChartCategoryCollection categories, DimensionList dimensionList) {
        writeStringDimension(categories, (ShapeFillList) dimensionList.parseLong("strDim").getElement());
    }

    /**
     * Writes the categories as a string dimension of type 1, with the formula as its frame. It
     * produces one level for flat categories or one level per category level otherwise. Every
     * level's point count is the full category count, whatever the null gaps. It requires at least
     * one category, because the level count is read from the first one.
     */
    static void writeStringDimension(ChartCategoryCollection categories, ShapeFillList dim) {
        dim.setType(1);
        DirectionElement direction = new DirectionElement();
        direction.parseLong(categories.getFormula());
        dim.setFillFrame(direction);
        int levels = ((ChartCategory) categories.get_Item(0)).getLevels().getCount();
        if (levels == 0) {
            DataPointList catLevelStrings = dim.addLevel();
            catLevelStrings.setPointCount(categories.size() & 0xffffffffL);
            for (int i = 0; i < categories.size(); i++) {
                Object value = ((ChartCategory) categories.get_Item(i)).getValue();
                if (value == null)
                    continue;
                IndexedText Point = catLevelStrings.addPoint();
                Point.setIndex(i & 0xffffffffL);
                Point.parseLong(HexParser.formatNumber(value,
                        FormatProviders.getDefault()));
            }
        } else {
            for (int d = 0; d < levels; d++) {
                DataPointList catLevelStrings = dim.addLevel();
                catLevelStrings.setPointCount(categories.size() & 0xffffffffL);
                for (int i = 0; i < categories.size(); i++) {
                    Object value = ((ChartCategory) categories.get_Item(i)).getLevels().get(d);
                    if (value == null)
                        continue;
                    IndexedText Point = catLevelStrings.addPoint();
                    Point.setIndex(i & 0xffffffffL);
                    Point.parseLong(HexParser.formatNumber(value,
                            FormatProviders.getDefault()));
                }
            }
        }
    }
}
