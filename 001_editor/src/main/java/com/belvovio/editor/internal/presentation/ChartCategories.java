/*
 * Moves chart category labels between the category collection and the chart markup's category data
 * source, in both directions. Reading starts at populateCategories. It sends level-zero sources to
 * the reference branch, which is largely delegated to ChartCacheLoader, and other sources to the
 * literal branch. The two loaders instead refill the collection from cells of a chart data
 * workbook. Writing starts at updateCategories, which picks the reference or literal form from the
 * collection's use-cells flag and, for references, from the chart's data source type. Each switch
 * dispatches on the element's name through the shared elementNames index.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.markup.elements.AxisDataSource;
import com.belvovio.editor.internal.markup.elements.CategoryReference;
import com.belvovio.editor.internal.markup.elements.ChartSeriesReference;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.NumericDataCache;
import com.belvovio.editor.internal.markup.elements.NumericPoint;
import com.belvovio.editor.internal.markup.elements.PivotFieldItems;
import com.belvovio.editor.internal.markup.elements.Point3;
import com.belvovio.editor.internal.markup.elements.PointList4;
import com.belvovio.editor.internal.markup.elements.SeriesFormula2;
import com.belvovio.editor.internal.markup.elements.StringCache;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

import java.util.Iterator;

class ChartCategories {
    /**
     * Index positions are the case numbers in the switches below: 0 multi-level string reference,
     * 1 numeric reference, 2 string reference, 3 numeric literal, 4 string literal.
     */
    private static final NameIndex elementNames = new NameIndex("multiLvlStrRef",
            "numRef",
            "strRef",
            "numLit",
            "strLit");

    /**
     * The collection is either flagged as having no source or filled from the element under
     * dataSource, and ignoreCache is passed on only to the reference branch.
     */
    public static void populateCategories(IChartCategoryCollection categories, AxisDataSource dataSource, boolean ignoreCache) {
        // A missing data source is recorded on the collection rather than raised, and no
        // categories are loaded.
        if (dataSource == null) {
            ((ChartCategoryCollection) categories).setSourceMissing(true);
            return;
        }

        if (dataSource.getLevel() == 0) // cat ref or cat value
        {
            fillFromReference(categories, dataSource, ignoreCache);
        } else {
            readCategoryLiteral(categories, dataSource);
        }
    }

    /**
     * Handles only the three reference kinds: the multi-level case fills grouping levels from the
     * reference, and the other two load cached points through ChartCacheLoader.
     */
    private static void fillFromReference(IChartCategoryCollection categories, AxisDataSource dataSource, boolean ignoreCache) {
        NamedObject catElement = dataSource.getDataSource();

        switch (ChartCategories.elementNames.indexOf(catElement.getName())) {
            case 0: // multiLvlStrRef
                CategoryReference multiLevel = (CategoryReference) catElement.getElement();
                ChartCacheLoader.fillCategoryLevels((ChartCategoryCollection) categories, multiLevel);
                break;
            case 1: // numRef
                ChartSeriesReference numRefElement = (ChartSeriesReference) catElement.getElement();
                ((ChartCategoryCollection) categories).getNumberFormat().setFormatCode(numRefElement.getNumberCache().getFormatCode());
                ChartCacheLoader.applyCategoryCache(categories, catElement, ignoreCache);
                break;
            case 2: // strRef
                ChartCacheLoader.applyCategoryCache(categories, catElement, ignoreCache);
                break;
            case 3: // numLit
            case 4: // strLit
                // Literal elements are invalid on the reference path and raise an exception with
                // no message.
                throw new Exception();
            default:
                // Should never happen!
                throw new Exception(StringHelper.concat(new String[]{"Unknown element \"", catElement.getName(), "\""}));
        }
    }


    /**
     * Fills the categories from the worksheet ranges of the given series.
     *
     * @param categories Category collection to fill.
     * @param level      Number of category grouping levels.
     */
    public static void loadCategoriesFromWorkbook(IChartCategoryCollection categories, String seriesName, ChartDataWorkbook workbook, int level) {
        List ranges = workbook.getRanges(seriesName);
        int nextIndex = 0;

        Iterator iterator = ranges.iterator();
        try {
            while (iterator.hasNext()) {
                CellRange range = (CellRange) iterator.next();

                // A range qualifies when one dimension equals the level count, one label line per
                // grouping level; e.g. with level 2 a 5-row by 2-column range qualifies and a 5 by
                // 3 range does not.
                if (range.getRowCount() != level && range.getColumnCount() != level)
                    continue;

                ChartDataWorksheet sheet = ((ChartDataWorksheetCollection) workbook.getWorksheets()).getByName(range.getName());
                if (sheet == null) {
                    continue;
                }

                // Primary category range
                boolean dir = ((range.getColumnCount() == level) ? true : false);
                // When the column count matches, categories run down the rows and the primary
                // label comes from the last column; otherwise they run across the columns from the
                // last row. A range matching both ways runs down the rows.
                int firstIndex = ((dir) ? (range.getFirstRow()) : (range.getFirstColumn()));
                int lastIndex = ((dir) ? (range.getLastRow()) : (range.getLastColumn()));
                int currentIndex;
                int currentPos;
                int currentLevel;
                int i;

                for (i = 0, currentIndex = firstIndex; currentIndex <= lastIndex; currentIndex++, i++) {
                    IChartDataCell cell = ((dir) ? sheet.getCellTable().getCell(currentIndex, range.getLastColumn()) : sheet.getCellTable().getCell(range.getLastRow(), currentIndex));
                    if (!cell.isHidden()) {
                        // i counts every cell of the range, hidden or not, from 0 for each range;
                        // an existing entry at position i is overwritten in place, otherwise the
                        // visible cell is appended at the end.
                        if (categories.size() >= i + 1) {
                            categories.get_Item(i).setAsCell(cell);
                        } else {
                            categories.add(cell);
                        }
                    }
                }

                // Lower levels
                for (currentLevel = 1; currentLevel < level; currentLevel++) {
                    // Each lower level restarts at nextIndex, the collection size left by earlier
                    // ranges, and advances only on visible cells, so its labels line up with the
                    // visible primary entries.
                    currentPos = nextIndex;

                    for (currentIndex = firstIndex; currentIndex <= lastIndex; currentIndex++)
                    {
                        // Level k is read k columns or rows before the primary one; e.g. with
                        // level 3 and a range ending in column 4, primary labels come from column
                        // 4, level 1 from column 3, level 2 from column 2.
                        IChartDataCell cell = ((dir) ? sheet.getCellTable().getCell(currentIndex, range.getLastColumn() - currentLevel) : sheet.getCellTable().getCell(range.getLastRow() - currentLevel, currentIndex));
                        if (!cell.isHidden()) {
                            categories.get_Item(currentPos).getGroupingLevels().setGroupingItem(currentLevel, cell);
                            currentPos++;
                        }
                    }
                }

                nextIndex = categories.size();
            }
        } finally {
            // The iterator is disposed even when a cast or cell lookup throws, but only if it
            // implements IDisposable.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Rebuilds the collection from the series' category cells, reusing existing entries in place;
     * with compact set, trailing cells without values are not loaded.
     */
    public static void loadCategoriesFromCells(IChartCategoryCollection categories, String seriesName, IChartDataWorkbook workbook, boolean compact) {
        IChartCellCollection categoryCells = workbook.getCellCollection(seriesName, true);

        int categoryCount;
        if (compact) {
            categoryCount = categoryCells.getCount();
            // Scans backwards for the last cell with a value; e.g. 5 cells with null values at
            // indexes 3 and 4 give a count of 3. If every value is null the count stays at the
            // full cell count.
            for (int i = categoryCells.getCount() - 1; i >= 0; i--) {
                if (categoryCells.get_Item(i).getValue() != null) {
                    categoryCount = i + 1;
                    break;
                }
            }
        } else
            categoryCount = categoryCells.getCount();

        // Trimming uses the full cell count rather than categoryCount, so in compact mode entries
        // past the last valued cell but within the cell count are kept.
        while (categories.size() > categoryCells.getCount())
            categories.removeAt(categories.size() - 1);

        for (int i = 0; i < categoryCount; i++) {
            if (i >= categories.size()) // add
            {
                categories.add(categoryCells.get_Item(i));
            } else // replace existing items
            {
                categories.get_Item(i).setAsCell(categoryCells.get_Item(i));
            }
        }
    }

    /**
     * Fills the collection from an inline numeric or string literal; reference elements on this
     * path raise an exception.
     */
    private static void readCategoryLiteral(IChartCategoryCollection catList, AxisDataSource catData) {
        NamedObject catElement = catData.getDataSource();

        // First check for cell categories.
        if (catList.size() > 0 && catList.getUseCells())
            return; //do nothing

        // A collection that already holds cell-backed items returns above untouched; any other
        // collection is switched to literal mode before loading.
        catList.setUseCells(false);

        switch (ChartCategories.elementNames.indexOf(catElement.getName())) {
            case 0: // multiLvlStrRef
            case 1: // numRef
            case 2: // strRef
                throw new Exception();
            case 3: // numLit
                NumericDataCache numCache = (NumericDataCache) catElement.getElement();
                for (NumericPoint point : numCache.getPoints()) {
                    // A point is appended only when its index is at or beyond the current size, so
                    // existing values are not replaced; e.g. with 2 entries, points 0 and 1 are
                    // skipped and point 2 is appended.
                    if ((int) point.getIdx() >= catList.size()) {
                        catList.add(XmlConvert.toDouble(point.getValue()));
                    }

                }
                break;
            case 4: // strLit
                StringCache strCache = (StringCache) catElement.getElement();
                long count = strCache.getPtCount().getValue();
                // The point count is compared as an unsigned 32-bit value, and one entry is added
                // per declared index whether or not a point exists for it.
                for (int intI = 0; intI < (count & 0xFFFFFFFFL); intI++) {
                    String value = null;
                    // Each index searches the whole point list; e.g. a count of 3 with points at
                    // indexes 0 and 2 adds the value at 0, then null, then the value at 2.
                    for (Object objectValue : strCache.getPoints()) {
                        Point3 valueCache = (Point3) objectValue;
                        if ((int) valueCache.getIndex() == intI) {
                            value = valueCache.getValue();
                            break;
                        }
                    }

                    catList.add(value);
                }
                break;
            default:
                // Should never happen!
                throw new Exception(StringHelper.concat(new String[]{"Unknown element \"", catElement.getName(), "\""}));
        }
    }

    /**
     * Nothing is written for an empty collection, and in that case the node getter is never
     * invoked.
     */
    public static void updateCategories(IChartCategoryCollection categories, NoArgDelegate<AxisDataSource> catNodeGetter, ChartData parentChart) {
        // Do not write if category collection is empty.
        if (categories.size() == 0)
            return;

        AxisDataSource catNode = catNodeGetter.invoke();

        if (categories.getUseCells()) {
            // Cell-backed categories with data source type 2 are written by the local
            // writeCategoryReference; other types use ChartCacheLoader's version.
            if (parentChart.getDataSettings().getSourceType() == 2)
                writeCategoryReference(categories, catNode);
            else
                ChartCacheLoader.writeCategoryReference((ChartCategoryCollection) categories, catNode);
        } else {
            writeCategoryLiteral(categories, catNode);
        }
    }

    /**
     * Writes a reference element holding the collection's category range plus a cache of its
     * current values: numRef or strRef for one grouping level, multiLvlStrRef otherwise.
     */
    private static void writeCategoryReference(IChartCategoryCollection catList, AxisDataSource catData) {
        String catRange = ((ChartCategoryCollection) catList).getCategoryRange();
        NamedObject catElement;
        CategoryReference multiLvlStrRef;
        ChartSeriesReference numRef;
        SeriesFormula2 strRef;

        boolean converted;
        long ptCount = 0;

        if (catList.getGroupingLevelCount() == 1) {
            boolean isNumeric = true;

            double dblValue = 0.0;

            String[] data = new String[catList.size()];
            for (int i = 0; i < catList.size(); i++) {
                data[i] = ((catList.get_Item(i).getValue() != null) ? HexParser.formatNumber(catList.get_Item(i).getValue(), BindingContext.getFormatProvider()) : null);
                double[] out_ =
                        new double[]{dblValue};
                // A null value counts as converted, so the cache is numeric only when every
                // non-null formatted value parses as a double.
                converted = ((catList.get_Item(i).getValue() == null || DoubleUtils.tryParse(data[i], 503, BindingContext.getFormatProvider(), out_)) ? true : false);

                isNumeric &= converted;
                dblValue = out_[0];
            }

            if (isNumeric) // numeric
            {
                // catData.parseLong with the element name yields the named child, whose element
                // then receives the range formula and a new number cache with the collection's
                // format code.
                catElement = catData.parseLong("numRef");
                numRef = (ChartSeriesReference) catElement.getElement();
                numRef.parseLong(catRange);

                NumericDataCache numCache = numRef.newNumberCache();
                numCache.parseLong(((ChartCategoryCollection) catList).getNumberFormat().getFormatCode());

                for (int i = 0; i < catList.size(); i++) {
                    // Null entries get no point but keep their index slot, so the cache can have
                    // gaps.
                    if (data[i] == null)
                        continue;

                    NumericPoint point = numCache.addPoint();
                    point.setIdx(i & 0xFFFFFFFFL);
                    point.setValue(data[i]);

                    // ptCount keeps the largest point index plus one, compared as unsigned 32-bit
                    // values; e.g. points at indexes 0 and 2 give 3, and it stays 0 if no point is
                    // written.
                    ptCount = ((((point.getIdx() & 0xFFFFFFFFL) + 1) & 0xFFFFFFFFL) > (ptCount & 0xFFFFFFFFL) ? (((point.getIdx() & 0xFFFFFFFFL) + 1) & 0xFFFFFFFFL) : ptCount);
                }

                numCache.addPtCount().setValue(ptCount);
            } else // String
            {
                catElement = catData.parseLong("strRef");
                strRef = (SeriesFormula2) catElement.getElement();
                strRef.parseLong(catRange);

                StringCache strCache = strRef.addStrCache();
                for (int i = 0; i < catList.size(); i++) {
                    // Both null and empty strings are skipped in the string cache, again leaving
                    // index gaps.
                    if (data[i] == null || StringHelper.isNullOrEmpty(data[i]))
                        continue;

                    Point3 point = strCache.addPoint();
                    point.setIndex(i & 0xFFFFFFFFL);
                    point.parseLong(data[i]);

                    ptCount = ((((point.getIndex() & 0xFFFFFFFFL) + 1) & 0xFFFFFFFFL) > (ptCount & 0xFFFFFFFFL) ? (((point.getIndex() & 0xFFFFFFFFL) + 1) & 0xFFFFFFFFL) : ptCount);
                }

                strCache.addPtCount().setValue(ptCount);
            }
        } else {
            catElement = catData.parseLong("multiLvlStrRef");
            multiLvlStrRef = (CategoryReference) catElement.getElement();
            multiLvlStrRef.parseLong(catRange);

            PivotFieldItems cacheMultiLvl = multiLvlStrRef.createMultiLevelCache();
            // The multi-level point count is the category count itself, not derived from the
            // points written.
            cacheMultiLvl.addPtCount().setValue(catList.size() & 0xFFFFFFFFL);

            // One level list per grouping level, each holding a point for every category whose
            // cell at that level exists and has a value, indexed by category position.
            for (int i = 0; i < catList.getGroupingLevelCount(); i++) {
                PointList4 catHeader = cacheMultiLvl.addLvl();
                for (int j = 0; j < catList.size(); j++) {
                    IChartDataCell catCell = catList.get_Item(j).getGroupingLevels().get_Item(i);
                    if (catCell != null && catCell.getValue() != null) {
                        Point3 catObj = catHeader.addPoint();
                        catObj.setIndex(j & 0xFFFFFFFFL);
                        catObj.parseLong(HexParser.formatNumber(catCell.getValue(), BindingContext.getFormatProvider()));
                    }
                }
            }
        }
    }

    /**
     * Writes the categories inline with no range: a numeric literal when every value parses as a
     * double, otherwise a string literal, each declaring the full category count.
     */
    private static void writeCategoryLiteral(IChartCategoryCollection catList, AxisDataSource catData) {
        boolean isNumeric = true;

        // Numeric categories.
        double dblValue = 0.0;
        double[] out_;

        // String categories.
        String[] data = new String[catList.size()];

        for (int i = 0; i < catList.size(); i++) {
            data[i] = (catList.get_Item(i).getValue() != null ? HexParser.formatNumber(catList.get_Item(i).getValue(), BindingContext.getFormatProvider()) : null);
            out_ =
                    new double[]{dblValue};
            // Unlike the reference writer, nulls are not excused: every formatted value, null
            // included, goes through tryParse.
            isNumeric &= DoubleUtils.tryParse(data[i], 503, BindingContext.getFormatProvider(), out_);
            dblValue = out_[0];
        }

        // Output categories.
        if (isNumeric) {
            NamedObject catElement = catData.parseLong("numLit");
            NumericDataCache numCache = (NumericDataCache) catElement.getElement();
            // The numeric literal uses the General format code regardless of the collection's
            // number format.
            numCache.parseLong("General");
            numCache.addPtCount().setValue(catList.size() & 0xFFFFFFFFL);

            for (int i = 0; i < catList.size(); i++) {
                NumericPoint lit = numCache.addPoint();
                lit.setIdx(i & 0xFFFFFFFFL);
                lit.setValue(data[i]);
            }
        } else {
            NamedObject catElement = catData.parseLong("strLit");
            StringCache strCache = (StringCache) catElement.getElement();
            strCache.addPtCount().setValue(catList.size() & 0xFFFFFFFFL);

            for (int i = 0; i < catList.size(); i++) {
                // Null values are skipped, but the declared count stays the full size, so skipped
                // indexes remain as gaps.
                if (data[i] == null)
                    continue;

                Point3 str = strCache.addPoint();
                str.setIndex(i & 0xFFFFFFFFL);
                str.parseLong(data[i]);
            }
        }
    }
}
