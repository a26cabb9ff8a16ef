/*
 * Converts a chart series to and from a chartEx series element. On load, serializeSeries applies
 * formatting, the series name and the numeric caches for dimension ids 0, 1, 8, 3 and 9, then
 * per-point formats and a type-specific SeriesProcessor, and copies flags into the series'
 * CalculationOptions. On save, writeSeriesElement reads those options back and appends a new
 * DimensionList to the space's chart data. It fills that list from workbook cells when the data
 * source kind is 2 and from caches otherwise, then writes data points and labels. Shape
 * properties, data points and labels are built through NoArgDelegate objects that create the
 * element when invoked.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ChartDataPoint2;
import com.belvovio.editor.internal.markup.elements.ChartExSeries;
import com.belvovio.editor.internal.markup.elements.ChartExSpace;
import com.belvovio.editor.internal.markup.elements.ChartExternalData;
import com.belvovio.editor.internal.markup.elements.ContentChoice;
import com.belvovio.editor.internal.markup.elements.DataFormula;
import com.belvovio.editor.internal.markup.elements.DataLabels;
import com.belvovio.editor.internal.markup.elements.DimensionList;
import com.belvovio.editor.internal.markup.elements.DirectionElement;
import com.belvovio.editor.internal.markup.elements.IndexedItem;
import com.belvovio.editor.internal.markup.elements.LongValue;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.NumberingDefinition;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.markup.elements.StringCache2;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.threading.ManagedThread;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/// <summary>
/// Provides methods for loading and saving chartEx series.
/// </summary>
class ChartSeriesSerializer {

    /// <summary>
    /// Loads chartEx series.
    /// </summary>
    /// <param name="series">Series to load into.</param>
    /// <param name="exSeries">ExChartSeries instance to read from.</param>
    /// <param name="exSpace">ChartEx space.</param>
    public static void serializeSeries(IChartSeries series, ChartExSeries exSeries, ChartExSpace exSpace, ChartSeriesHolder odfChartEx) {
        // CalculationOptions carries values across load and save: the ext list, hidden flag, value
        // colors and format index stored below are read back by writeSeriesElement.
        CalculationOptions calculationOptions = ((ChartSeries) series).getCalculationOptions();

        final PresentationContext3 pptxContext = odfChartEx.getChartData().getPresentationContext();
        FormatApplier.applyFormat(series.getFormat(), exSeries.getSpPr(), pptxContext);

        writeSeriesName(series, exSeries);

        calculationOptions.setReferenceParser(exSeries.getExtLst());

        // Null when the series has no data id; an exception is thrown when the id matches no chart
        // data entry.
        final List<NamedObject> chartDataItems = findChartDataItems(exSeries, exSpace.getChartData());

        // These dimension ids are the same ones the save path writes and isDimensionApplicable
        // tests.
        ChartCacheLoader.applyNumericCache(series, chartDataItems, 0);
        ChartCacheLoader.applyNumericCache(series, chartDataItems, 1);
        ChartCacheLoader.applyNumericCache(series, chartDataItems, 8);
        ChartCacheLoader.applyNumericCache(series, chartDataItems, 3);
        ChartCacheLoader.applyNumericCache(series, chartDataItems, 9);

        // Defaults are applied before the data point loop, so per-point formats from the element
        // are applied after them.
        if (ChartTypeCharacterizer.isMarkerType(series.getType())) {
            ((ChartSeries) series).applyDefaults();
        }

        if (exSeries.getDataPoints() != null) {
            for (ChartDataPoint2 dataPoint : exSeries.getDataPoints()) {
                writeDataPointFormat((ChartSeries) series, dataPoint, pptxContext);
            }
        }

        if (exSeries.getLayoutPr() != null) {
            // Only series types 74 to 81 have a processor; any other type with a layout element
            // ends in NullReferenceException.
            SeriesProcessor layoutParser = createLayoutParser(series.getType());
            if (layoutParser == null) {
                throw new NullReferenceException("LayoutParser cannot be null.");
            }

            layoutParser.processSeriesMl((ChartSeries) series, exSeries.getLayoutPr());
        }


        // The hidden flag is kept through setIgnoreCase and written back from isIgnoreCase on
        // save.
        calculationOptions.setIgnoreCase(exSeries.isHidden());

        if (exSeries.getValueColors() != null) {
            // When the element has no value colors, the options keep whatever error handler they
            // already held.
            calculationOptions.setErrorHandler(exSeries.getValueColors());
        }

        // Copied as is; on save the value 0xFFFFFFFF is not written back.
        calculationOptions.setMaxIterations(exSeries.getFormatIdx());

        DataLabelsSerializer.writeDataLabels(series.getLabels(), exSeries.getDataLabels(), pptxContext);
    }

    /**
     * Routes by series type. Types 74 and 75 format the data point level at the index, and a null
     * level is skipped. Type 76 formats the matching statistics entry. Every other type formats a
     * data point that is created for the index when absent.
     */
    private static void writeDataPointFormat(ChartSeries series, ChartDataPoint2 dataPoint, PresentationContext3 pptxContext) {
        long index = dataPoint.getIndex();

        if (series.getType() == 74 || series.getType() == 75) {
            IChartDataPointLevel chartDataPoint = ((ChartDataPointCollection) series.getDataPoints()).get((int) index);
            if (chartDataPoint != null) {
                FormatApplier.applyFormat(chartDataPoint.getFormat(), dataPoint.getShapeProperties(), pptxContext);
            }
        } else if (series.getType() == 76) {
            BoxPlotStatistics statistics = null;
            // The index is compared as unsigned 32-bit. With 3 statistics entries, indexes 0 to 2
            // pass. With none, count minus 1 is -1, so every index fails and nothing is formatted.
            if (series.getStatistics().getCount() - 1 >= (index & 0xffffffffL)) {
                statistics = series.getStatistics().get((int) index);
            }

            if (statistics != null) {
                FormatApplier.applyFormat(statistics.getFormat(), dataPoint.getShapeProperties(), pptxContext);
            }
        } else {
            // Any index found in the element creates a data point, even one past the existing
            // points.
            ChartDataPointWriter2.writePointFormat(series.getDataPoints().getOrCreateDataPointByIdx(index), dataPoint, pptxContext);
        }
    }


    /**
     * One processor kind per series type. Load calls processSeriesMl and save calls
     * processSeriesCx on it. Both callers turn the null default into NullReferenceException.
     */
    private static SeriesProcessor createLayoutParser(int chartType) {
        switch (chartType) {
            case 74:
                return new SeriesLabelLayoutConverter();
            case 75:
                return new SeriesFormatter();
            case 76:
                return new BinningSeriesConverter();
            case 77:
                return new SeriesLabelProcessor();
            case 78:
                return new StatisticsSeriesConverter();
            case 79:
                return new ChartSeriesConverter2();
            case 80:
                return new ChartSeriesVisitor();
            case 81:
                return new ExtendedSeriesProcessor();
            default:
                return null;
        }
    }


    /// <summary>
    /// Finds the dimensions of the chart data entry referenced by the series.
    /// </summary>
    static List<NamedObject> findChartDataItems(ChartExSeries d, ChartExternalData cd) {
        if (d.getDataId() == null) {
            return null;
        }

        // Linear search over the chart data entries; the first entry whose numeric id matches
        // wins. Writing a series assigns that id as the entry's position.
        long id = d.getDataId().getValue();
        for (DimensionList dl : cd.getData()) {
            if (dl.getNumericId() == id) {
                return dl.getDimensions();
            }
        }

        // For example, a data id of 3 when the entries carry ids 0 to 2 reaches this throw.
        throw new Exception(StringHelper.concat(new String[]{"Can't find chartData.Data element with id = ", InvariantConverter.toInvariantString(id)}));
    }

    /**
     * Returns the first entry whose element is a NumberingDefinition of the given type. The null
     * check skips entries of other classes, and null is returned when nothing matches.
     */
    static NumberingDefinition findDataElementById(IGenericEnumerable<NamedObject> dim, int type) {
        Iterator<NamedObject> enumerator = dim.iterator();
        try {
            while (enumerator.hasNext()) {
                NumberingDefinition d = TypeHelper.asType(enumerator.next().getElement(), NumberingDefinition.class);
                if (d != null && d.getType() == type) {
                    return d;
                }
            }
        } finally {
            // Runs on the early return as well, so a disposable iterator is always released.
            if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }
        return null;
    }

    /**
     * The name stays empty when the tx choice is absent, and an empty name leaves the series name
     * untouched. Any choice content other than txData throws with that element's name.
     */
    private static void writeSeriesName(IChartSeries series, ChartExSeries exSeries) {
        ContentChoice choice = exSeries.getTx();
        String name = "";
        if (choice != null) {
            if (!"txData".equals(choice.getContent().getName())) {
                throw new Exception(StringHelper.concat(new String[]{"Unknown element \"", choice.getContent().getName(), "\""}));
            }
            // The formula content becomes the source name; the formula's value is added to
            // sourceReferences below.
            name = TypeHelper.asType(choice.getContent().getElement(), DataFormula.class).getFormula().getContent();
        }
        if (!"".equals(name)) {
            // Data source type 0 is set before the name is stored.
            series.getName().setDataSourceType(0);
            TypeHelper.asType(series, ChartSeries.class).setSourceName(name);

            ((ChartSeries) series).sourceReferences.addItem(TypeHelper.asType(choice.getContent().getElement(), DataFormula.class).getValue());
        }
    }

    /// <summary>
    /// Saves chartEx series.
    /// </summary>
    /// <param name="series">Series to save.</param>
    /// <param name="exSeries">ExChartSeries instance to write to.</param>
    /// <param name="exSpace">ChartEx space.</param>
    public static void writeSeriesElement(IChartSeries series, final ChartExSeries exSeries, ChartExSpace exSpace, final ObjectIdPool idPool) {
        // Defaults are applied first, so the formatting written below includes them.
        if (ChartTypeCharacterizer.isMarkerType(series.getType())) {
            ((ChartSeries) series).applyDefaults();
        }

        CalculationOptions calculationOptions = ((ChartSeries) series).getCalculationOptions();

        // The delegate id joins the identity hash of exSeries with a fixed suffix. All shape
        // property requests for the same exSeries therefore share one id.
        FormatApplier.applyFormatLazy(series.getFormat(), new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(exSeries) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddSpPr()";
            }

            public ShapeProperties6 buildShapeProperties() {
                return exSeries.createSpPr();
            }

            @Override
            public Object invoke() {
                return buildShapeProperties();
            }
        }, idPool.getOwner().getDescriptionField(), null, false);

        exSeries.setExtLst(calculationOptions.getReferenceParser());

        writeSeriesSourceRef(series, exSeries);

        // A fresh braced GUID string is written each time the series is saved.
        exSeries.parseLong(StringHelper.concat(new Object[]{"{", Guid2.newGuid(), "}"}));
        // getSeriesTypeCode throws for an unknown type before any chart data entry is added.
        exSeries.setLayoutId(getSeriesTypeCode(series));

        // Type 77 stops here after setting owner index 0 and axis id 2. No data dimension, data
        // points, layout, hidden flag, format index or labels are written for it.
        if (series.getType() == 77) {
            exSeries.setOwnerIdx(0L);
            exSeries.addAxisId(2L);
            return;
        }

        DimensionList di = exSpace.getChartData().addData();
        // The new entry's id is its own position. For example, adding a third entry gives length 3
        // and id 2, and the mask keeps the result unsigned 32-bit. The series' data id points at
        // it, which findChartDataItems resolves on load.
        di.setNumericId((exSpace.getChartData().getData().length & 0xffffffffL) - 1L & 0xffffffffL);
        LongValue ownerIdx = new LongValue();
        ownerIdx.setValue(di.getNumericId());
        exSeries.setDataId(ownerIdx);

        ChartData odfChartData = (ChartData) series.getChart().getChartData();

        // Categories are written only when there are some, from the workbook for kind 2 and from
        // caches otherwise.
        if (series.getChart().getChartData().getCategories().size() > 0) {
            if (odfChartData.getDataSource().getKind() == 2) {
                ChartCategoryIo.loadDimensions((ChartCategoryCollection) series.getChart().getChartData().getCategories(), di);
            } else {
                ChartCacheLoader.writeCategoryDimension((ChartCategoryCollection) series.getChart().getChartData().getCategories(), di);
            }
        }

        if (odfChartData.getDataSource().getKind() == 2) {
            // Each call returns early when isDimensionApplicable rejects the id. Its default case
            // returns false, so the calls for 0 and 1 write nothing here.
            writeWorkbookCells(series, 8, di, series.getChart().getChartData().getChartDataWorkbook());
            writeWorkbookCells(series, 3, di, series.getChart().getChartData().getChartDataWorkbook());
            writeWorkbookCells(series, 0, di, series.getChart().getChartData().getChartDataWorkbook());
            writeWorkbookCells(series, 1, di, series.getChart().getChartData().getChartDataWorkbook());
            writeWorkbookCells(series, 9, di, series.getChart().getChartData().getChartDataWorkbook());
        } else {
            ChartCacheLoader.writeNumericDimension((ChartSeries) series, 8, di);
            ChartCacheLoader.writeNumericDimension((ChartSeries) series, 3, di);
            ChartCacheLoader.writeNumericDimension((ChartSeries) series, 0, di);
            ChartCacheLoader.writeNumericDimension((ChartSeries) series, 1, di);
            ChartCacheLoader.writeNumericDimension((ChartSeries) series, 9, di);
        }

        // Data points are written after the dimensions, so point and level indexes refer to the
        // data just appended.
        writeDataPoints(series, exSeries, idPool.getOwner().getDescriptionField());

        // When this throws, the new chart data entry has already been appended to the space.
        SeriesProcessor layoutParser = createLayoutParser(series.getType());
        if (layoutParser == null) {
            throw new NullReferenceException("LayoutParser cannot be null.");
        }

        layoutParser.processSeriesCx((ChartSeries) series, exSeries);

        exSeries.setHidden(calculationOptions.isIgnoreCase());
        exSeries.setValueColors(calculationOptions.getErrorHandler());
        // 0xFFFFFFFF marks an unset format index
        if ((calculationOptions.getMaxIterations() & 0xffffffffL) != 4294967295L) {
            // An int value of -1 masks to 4294967295 and is skipped; any other value, including 0,
            // is written.
            exSeries.setFormatIdx(calculationOptions.getMaxIterations());
        }

        // Write series data labels

        DataLabelsSerializer.writeDataLabelsLazy(series.getLabels(), new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                // Labels use the same identity-hash scheme as the shape properties, with a suffix
                // of their own.
                return System.identityHashCode(exSeries) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddDataLabels()";
            }

            public DataLabels buildDataLabels() {
                return exSeries.createDataLabels();
            }

            @Override
            public Object invoke() {
                return buildDataLabels();
            }
        }, idPool.getOwner().getDescriptionField());
    }

    /// <summary>
    /// Gets MS OOXML series layout type code.
    /// </summary>
    /// <param name="series">Series for which code is retrieved.</param>
    /// <returns>Series layout type code.</returns>
    private static int getSeriesTypeCode(IChartSeries series) {
        // Maps series types to layout codes; for example 74 gives 7 and 76 gives 2. Any type
        // outside 74 to 81 throws.
        switch (series.getType()) {
            case 80:
                return 3;
            case 75:
                return 6;
            case 74:
                return 7;
            case 76:
                return 2;
            case 77:
                return 4;
            case 78:
                return 1;
            case 79:
                return 8;
            case 81:
                return 5;
            default:
                throw new Exception("Unknown series type");
        }
    }

    /// <summary>
    /// Writes data points.
    /// </summary>
    /// <param name="series">Series to save.</param>
    /// <param name="exSeries">ExChartSeries instance to write to.</param>
    /// <param name="idPool">Serialization context.</param>
    private static void writeDataPoints(IChartSeries series, final ChartExSeries exSeries, DescriptionField idPool) {
        // Serialize dataPoint levels

        if (series.getType() == 75 || series.getType() == 74) {
            // Types 74 and 75 are written per category level rather than per data point.
            writeDataPointLevels(series, exSeries, idPool);
        } else if (series.getType() == 76) //statistics series
        {
            // Write dataPt entries for all stats levels
            ChartSeries s = (ChartSeries) series;
            // Type 76 requests one data point element per statistics entry, with the entry
            // position as the unsigned index.
            for (int i = 0; i < s.getStatistics().getCount(); i++) {
                ChartDataPointWriter2.writeElementFormat(s.getStatistics().get(i), new NoArgDelegate() {
                    @Override
                    public String getDelegateId() {
                        // All three data point delegates in this method share one id per exSeries.
                        return System.identityHashCode(exSeries) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddDataPt()";
                    }

                    public ChartDataPoint2 buildDataPoint() {
                        return exSeries.addDataPoint();
                    }

                    @Override
                    public Object invoke() {
                        return buildDataPoint();
                    }
                }, i & 0xffffffffL, idPool);
            }
        } else {
            // Other types write each existing data point under its own index. The iterator is
            // released in the finally block.
            Iterator<IChartDataPoint> enumerator = series.getDataPoints().iterator();
            try {
                while (enumerator.hasNext()) {
                    IChartDataPoint dataPoint = enumerator.next();
                    ChartDataPointWriter2.writePointFormatLazy(dataPoint, new NoArgDelegate() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(exSeries) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddDataPt()";
                        }

                        public ChartDataPoint2 buildDataPoint() {
                            return exSeries.addDataPoint();
                        }

                        @Override
                        public Object invoke() {
                            return buildDataPoint();
                        }
                    }, dataPoint.getIndex(), idPool);
                }
            } finally {
                if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
                    ((IDisposable) enumerator).dispose();
                }
            }
        }
    }

    /// <summary>
    /// Assigns indexes to data point levels.
    /// A level whose category value is missing, empty or repeats the previous value
    /// of its grouping level gets the index -1.
    /// </summary>
    /// <param name="series">A series that contains data point levels. Data point collection of series is used</param>
    static void assignCategoryIndexes(IChartSeries series) {
        // Indexes are counted by one shared counter in visiting order: categories ascending,
        // levels from last to 0. With two levels whose values per category are (A, x), (A, y) and
        // (B, z), the nodes get 0, 1, then -1, 2, then 3, 4. With a single grouping level the
        // nodes are numbered 0, 1, 2 in order.
        ChartCategoryCollection categoryCollection = (ChartCategoryCollection) series.getChart().getChartData().getCategories();

        int globalIndex = -1;
        final int lastLevel = categoryCollection.getGroupingLevelCount() - 1;
        String currentValue;
        // Holds the last value seen per level, so a repeat is detected against the previous
        // category on that level only.
        String previousValue[] = new String[categoryCollection.getGroupingLevelCount()];// initialized with null values
        for (int i = 0; i < categoryCollection.size(); i++) {
            // The inner loop stops once i passes the last data point, so categories without a data
            // point get no index.
            for (int level = lastLevel; level >= 0 && (i <= series.getDataPoints().size() - 1); level--) {
                ChartDataPointLevel node = TypeHelper.asType(series.getDataPoints().get_Item(i).getDataPointLevels().get_Item(level), ChartDataPointLevel.class);
                if (categoryCollection.getGroupingLevelCount() == 1) {
                    node.setIndex(++globalIndex);
                } else {
                    Object value = ((ChartCategory) categoryCollection.get_Item(i)).getValueAt(level);
                    if (value == null) {
                        node.setIndex(-1);
                    } else {
                        currentValue = value.toString();
                        // The first category always gets an index, even when its value is an empty
                        // string.
                        if (i == 0)//first iteration
                        {
                            previousValue[level] = currentValue;
                            node.setIndex(++globalIndex);
                        } else //iterations except of the first
                        {
                            if (!StringHelper.equals(currentValue, previousValue[level]) && !StringHelper.isNullOrEmpty(currentValue)) {
                                previousValue[level] = currentValue;
                                node.setIndex(++globalIndex);
                            } else {
                                node.setIndex(-1);
                            }
                        }
                    }
                }
            }
        }

    }

    /// <summary>
    /// Saves formatting of data point levels.
    /// </summary>
    /// <param name="series">Chart series.</param>
    /// <param name="exSeries"><c>ExChartSeries</c> instance to write to.</param>
    /// <param name="idPool">Serialization context.</param>
    private static void writeDataPointLevels(IChartSeries series, final ChartExSeries exSeries, DescriptionField idPool) {
        // Write levels
        assignCategoryIndexes(series);

        // Only nodes whose index is not -1 are written, so repeated or missing category values
        // produce no data point element.
        ChartCategoryCollection categoryCollection = (ChartCategoryCollection) series.getChart().getChartData().getCategories();
        // Iterates through categories
        for (int i = 0; i < categoryCollection.size(); i++) {
            // Iterates through data point levels

            for (int level = categoryCollection.getGroupingLevelCount() - 1; level >= 0; level--) {
                ChartDataPointLevel node = TypeHelper.asType(series.getDataPoints().get_Item(i).getDataPointLevels().get_Item(level), ChartDataPointLevel.class);
                if (node.getIndex() != -1) {
                    ChartDataPointWriter2.writeLevelFormat(node, new NoArgDelegate() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(exSeries) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddDataPt()";
                        }

                        public ChartDataPoint2 buildDataPoint() {
                            return exSeries.addDataPoint();
                        }

                        @Override
                        public Object invoke() {
                            return buildDataPoint();
                        }
                    }, idPool);
                }
            }
        }
    }

    /// <summary>
    /// Writes series worksheet cells into numeric (string or value depends on dimension type) dimension.
    /// </summary>
    private static void writeWorkbookCells(IChartSeries series, int dimensionId, DimensionList dimension, IChartDataWorkbook excelWorkbook) {
        // Dimensions this series type does not use are skipped entirely, leaving no numDim
        // element.
        if (!isDimensionApplicable(series.getType(), dimensionId)) {
            return;
        }

        IChartCellCollection cells = excelWorkbook.getCellCollection("", true);

        // Get all data point values of the specified dimension
        Iterator<IChartDataPoint> enum1 = series.getDataPoints().iterator();
        try {
            while (enum1.hasNext()) {
                IChartDataPoint dpoint = enum1.next();
                ISingleCellChartValue value = (ChartSeriesDataWriter.getPointValue(dpoint, dimensionId));
                if (value.getAsCell() != null) {
                    cells.add((value.getAsCell()));
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(enum1, IDisposable.class)) {
                ((IDisposable) enum1).dispose();
            }
        }

        writeCellValues(cells, dimension, dimensionId);
    }

    private static void writeCellValues(IChartCellCollection cells, DimensionList dimension, int dimensionId) {
        // Creates a numDim element whose formula is the address of the collected cells.
        NumberingDefinition fd = (NumberingDefinition) dimension.parseLong("numDim").getElement();
        DirectionElement f = new DirectionElement();
        f.parseLong(cells.getCellsAddress());
        fd.setFormula(f);

        // Map the dimension to its data type code
        switch (dimensionId) {
            case 0:
                fd.setType(2);
                break;
            case 1:
                fd.setType(3);
                break;
            case 3:
                fd.setType(1);
                break;
            case 8:
                fd.setType(4);
                break;
            case 9:
                fd.setType(6);
                break;
        }

        // put values to pair
        StringCache2 lv = fd.addLevel();
        // The point count starts as the total number of cells, null values included. Four cells
        // with one null value therefore give three points and a count of 4.
        long lenLevel0 = cells.getCount();

        lenLevel0 &= 0xffffffffL;

        for (int i = 0; i < cells.getCount(); i++) {
            ChartDataCell cell = (ChartDataCell) cells.get_Item(i);

            // skip null values
            if (cell.getValue() != null) {
                IndexedItem point = lv.addPoint();
                // The index is the cell's position, so a null cell leaves a gap in the point
                // indexes.
                point.setIdx(i & 0xffffffffL);

                if (((point.getIdx() & 0xffffffffL) + 1L & 0xffffffffL) > (lenLevel0 & 0xffffffffL)) {
                    lenLevel0 = (point.getIdx() & 0xffffffffL) + 1L & 0xffffffffL;
                }

                // Write value to the cache if the value is accessible
                double result = 0;
                // The text comes from HexParser.formatNumber with the invariant binding context.
                // It is stored as is when parseDoubleValue accepts it, and as "0" otherwise.
                String str = HexParser.formatNumber(cell.getFormatOptions().getCulture().colorUtils, BindingContext.getInvariant());
                double[] parsedValue = {0.0};
                boolean isDouble = ChartSeriesDataWriter.parseDoubleValue(str, parsedValue);
                result = parsedValue[0];
                // it means value is a number
                if (isDouble) {
                    point.parseLong(str);
                } else {
                    point.parseLong("0");
                }
            }
        }

        lv.setPtCount(lenLevel0);

        // Only the first cell's custom number format is used, and it applies to the whole level
        // when non-empty.
        if (cells.getCount() > 0 && !"".equals(StringHelper.nullToEmpty(cells.get_Item(0).getCustomNumberFormat()))) {
            lv.parseLong(normalizeFormatCode(cells.get_Item(0).getCustomNumberFormat()));
        }
    }

    /**
     * Turns every comma and period into the current culture's decimal separator, then changes the
     * first of those into the group separator. With period as decimal and comma as group,
     * "#,##0.00" becomes "#.##0.00" and then "#,##0.00". A code with no separator is returned
     * unchanged. The result depends on the current thread's culture.
     */
    private static String normalizeFormatCode(String formatCode) {
        String DEFAULT_SES_GROUP_SEPARATOR = ManagedThread.getCurrent().getCurrentCulture().getNumberFormat().getNumberGroupSeparator();
        String DEFAULT_CLOSE_GROUP_DIGIT_SEPARATOR = ManagedThread.getCurrent().getCurrentCulture().getNumberFormat().getNumberDecimalSeparator();
        formatCode = StringHelper.replace(formatCode, ",", DEFAULT_CLOSE_GROUP_DIGIT_SEPARATOR);
        formatCode = StringHelper.replace(formatCode, ".", DEFAULT_CLOSE_GROUP_DIGIT_SEPARATOR);
        int pos = StringHelper.indexOf(formatCode, DEFAULT_CLOSE_GROUP_DIGIT_SEPARATOR);
        if (pos == -1) {
            return formatCode;
        }
        formatCode = StringHelper.remove(formatCode, pos, DEFAULT_CLOSE_GROUP_DIGIT_SEPARATOR.length());
        formatCode = StringHelper.insert(formatCode, pos, DEFAULT_SES_GROUP_SEPARATOR);
        return formatCode;
    }


    /**
     * Dimension 3 applies to chart groups 7 and 1. Dimension 8 applies to group 0 except type 81.
     * Dimension 9 applies only to type 81. Every other dimension is rejected.
     */
    static boolean isDimensionApplicable(int seriesType, int dimension) {
        switch (dimension) {
            case 3:
                return (ChartTypeCharacterizer.getChartGroup(seriesType) == 7 ||
                        ChartTypeCharacterizer.getChartGroup(seriesType) == 1);

            case 8:
                return ChartTypeCharacterizer.getChartGroup(seriesType) == 0 &&
                        seriesType != 81;

            case 9:
                return seriesType == 81;

            default:
                return false;
        }
    }

    /// <summary>
    /// Writes a reference to the series name source.
    /// </summary>
    /// <param name="series">Series to write the source reference for.</param>
    /// <param name="exSeries">ExChartSeries instance to write to.</param>
    private static void writeSeriesSourceRef(IChartSeries series, ChartExSeries exSeries) {
        boolean storeExternalDataRef;
        // Kind 2 means the data lives in the chart workbook. Any other kind stores an external
        // reference from the series' source formula.
        storeExternalDataRef = (((ChartData) series.getChart().getChartData()).getDataSource().getKind() != 2);

        // External references need a non-empty source formula, and workbook references need at
        // least one name cell; otherwise no tx element is created.
        if (storeExternalDataRef) {
            if (StringHelper.isNullOrEmpty(((ChartSeries) series).getSourceFormula())) {
                return;
            }
        } else {
            if (series.getName().getAsCells().getCount() == 0) {
                return;
            }
        }

        // Both branches below fill the same txData element with a formula and a value.
        DataFormula contentChoice = (DataFormula) exSeries.createTx().parseLong("txData").getElement();

        DirectionElement f = new DirectionElement();

        if (storeExternalDataRef) {
            f.parseLong(((ChartSeries) series).getNameReference());
            contentChoice.setFormula(f);
            contentChoice.parseLong(((ChartSeries) series).getSourceFormula());
        } else {
            IChartCellCollection cells = series.getName().getAsCells();
            f.parseLong(series.getName().getCellsAddressInWorkbook());
            contentChoice.setFormula(f);
            // The value written is the first name cell's value, formatted with the invariant
            // binding context.
            contentChoice.parseLong(HexParser.formatNumber(cells.get_Item(0).getValue(), BindingContext.getInvariant()));
        }
    }

}
