/*
 * Converts chart series in both directions between the in-memory series model and its markup
 * element form. readSeries copies values from a parsed series element into an IChartSeries, and
 * writeSeries fills a series element from an IChartSeries. Both directions use
 * createDataSourceType, which picks a writer from a source-type id of 0, 1 or 2, and pass it a
 * slot number that names the data range: 0–3 for the main series data and 4–7 for error-bar plus
 * and minus values. Reading takes its presentation context from the holder's chart data, and
 * writing takes its media context from the id pool's owner. While writing, child elements are
 * requested lazily through NoArgDelegate objects whose ids start with the element's identity hash.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.markup.elements.AxisDataSource;
import com.belvovio.editor.internal.presentation.internal.chartml.AxisIdElement;
import com.belvovio.editor.internal.presentation.internal.chartml.BarChartElement;
import com.belvovio.editor.internal.presentation.internal.chartml.BarSeriesElement;
import com.belvovio.editor.internal.presentation.internal.chartml.BubbleSeriesElement;
import com.belvovio.editor.internal.markup.elements.ChartDataSource;
import com.belvovio.editor.internal.markup.elements.ChartElementBase;
import com.belvovio.editor.internal.markup.elements.ChartExtensions;
import com.belvovio.editor.internal.markup.elements.ChartMarker;
import com.belvovio.editor.internal.markup.elements.ChartSeriesFactory;
import com.belvovio.editor.internal.markup.elements.ColorChoiceElement;
import com.belvovio.editor.internal.markup.elements.DataLabelRangeExtension;
import com.belvovio.editor.internal.presentation.internal.chartml.DataLabelsElement;
import com.belvovio.editor.internal.presentation.internal.chartml.DataPointElement;
import com.belvovio.editor.internal.markup.elements.ElementFactory;
import com.belvovio.editor.internal.markup.elements.ElementNode;
import com.belvovio.editor.internal.markup.elements.ElementVisitor;
import com.belvovio.editor.internal.markup.elements.ErrorBars;
import com.belvovio.editor.internal.markup.elements.PieSeries;
import com.belvovio.editor.internal.markup.elements.PropertiesHolder;
import com.belvovio.editor.internal.markup.elements.ShapeHolder;
import com.belvovio.editor.internal.presentation.internal.chartml.ShapePropertiesElement;
import com.belvovio.editor.internal.presentation.internal.chartml.TrendlineElement;
import com.belvovio.editor.internal.markup.elements.XmlNodeProvider;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Provides methods for reading and writing of chart series.
 */
class ChartSeriesConverter {
    /**
     * Fills the series from seriesData in a fixed order: calculation options, order and name,
     * format and marker, flags, trendlines, type-specific values, the four data ranges, error
     * bars, number formats, data points, labels, and finally extensions. Only seriesData is
     * checked for null; node and holder are dereferenced directly.
     */
    public static void readSeries(IChartSeries series,
                                  ChartElementBase seriesData,
                                  ElementNode node,
                                  ChartSeriesHolder holder) {
        if (seriesData == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("seriesElementData must not be null.");
        }

        // Every apply and convert call below receives this context.
        PresentationContext context = holder.getChartData().getContext();

        CalculationOptions calculationOptions = ((ChartSeries) series).getCalculationOptions();
        // The primary axis value is stored as the max row count. The secondary axis value,
        // narrowed to int, becomes the series order.
        calculationOptions.setMaxRowCount(seriesData.getPrimaryAxis().getValue());
        series.setOrder((int) seriesData.getSecondaryAxis().getValue());
        ChartCacheLoader.applySeriesName(series, seriesData);

        FormatApplier.applyFormat(series.getFormat(), seriesData.getPrimaryTitle(), context);
        MarkerUtils.applyMarker(series.getMarker(), seriesData.getAxisTitle(), context);

        calculationOptions.setReferenceParser(seriesData.getMarkerArray());

        // An explicit number-format value takes precedence. Without one, documents whose app
        // version is 12 or lower get invertIfNegative forced to false, and other documents keep
        // the series' current value.
        if (seriesData.getNumberFormat() != null) {
            series.setInvertIfNegative(seriesData.getNumberFormat().getValue());

        }
        else if (isLegacyAppVersion(context)) {
            series.setInvertIfNegative(false);
        }

        if (node.getPanelNode() != null) {
        series.setSmooth(node.getPanelNode().getValue());
        }

        // This runs after the node-level smooth value, so when both are present the series
        // element's value is the one kept.
        if (seriesData.getDataTable() != null) {
        series.setSmooth(seriesData.getDataTable().getValue());
        }

        // Each trendline element first adds a trendline of its own type to the series, then copies
        // the rest of its settings onto that trendline.
        if (seriesData.getPointArray() != null) {
            for (TrendlineElement trendline : seriesData.getPointArray()) {
                TrendlineConverter.applyTrendline(series.getTrendLines().add(trendline.getTrendlineType().getValue()),
                    trendline, context);
            }
        }

        // Bar 3D shape is read only when the series element is a bar series and the node is a bar
        // chart. The series-level category reference is read after the node's zoom value, so it
        // overrides it when both exist.
        if (TypeHelper.isInstance(seriesData, BarSeriesElement.class)) {
            BarSeriesElement barSeries = (BarSeriesElement) seriesData;
            if (TypeHelper.isInstance(node, BarChartElement.class)) {
                if (node.getZoomNode() != null) {
                    series.setBar3DShape(node.getZoomNode().getValue());
                }
                if (barSeries.getCategoryReference() != null) {
                        series.setBar3DShape(barSeries.getCategoryReference().getValue());
                }
            }
        }
        if (TypeHelper.isInstance(seriesData, PieSeries.class)) {
            PieSeries pieSeries = (PieSeries) seriesData;
            if (pieSeries.getExplosion() != null) {
            // The explosion value is narrowed to int.
            series.setExplosion((int) pieSeries.getExplosion().getValue());
            }
        }
        // This flag is computed once and passed unchanged to all four main data-range reads below.
        boolean listed = SeriesFormatHelper.hasPresentItems(node, holder);

        // For each range, the writer is chosen by the range element's own value, used as a
        // source-type id. The slot is 0 here, followed by 1 for layout format, 2 for axis layout
        // and 3 for title layout.
        if (seriesData.getLegendFormat() != null) {
            createDataSourceType(series,
                seriesData.getLegendFormat().getValue()).writeSeriesData(series, seriesData.getLegendFormat(), 0, context, listed);
        }

        if (seriesData.getLayoutFormat() != null) {
            createDataSourceType(series,
                seriesData.getLayoutFormat().getValue()).writeSeriesData(series, seriesData.getLayoutFormat(), 1, context, listed);
        }

        if (seriesData.getAxisLayout() != null) {
            createDataSourceType(series,
                seriesData.getAxisLayout().getValue()).writeSeriesData(series, seriesData.getAxisLayout(), 2, context, listed);
        }

        if (seriesData.getTitleLayout() != null) {
            createDataSourceType(series,
                seriesData.getTitleLayout().getValue()).writeSeriesData(series, seriesData.getTitleLayout(), 3, context, listed);
        }
        // Error bars are read only after the main ranges have been written into the series.
        applyErrorBars(series, seriesData, context);

        // Each number format comes from the same range that fed a slot above: values from slot 3,
        // X values from slot 0, Y values from slot 1, and bubble sizes from slot 2's formula. A
        // missing range gives an empty string.
        series.setNumberFormatOfValues(getNumberFormatCode(seriesData.getTitleLayout()));
        series.setNumberFormatOfXValues(getNumberFormatCode(seriesData.getLegendFormat()));
        series.setNumberFormatOfYValues(getNumberFormatCode(seriesData.getLayoutFormat()));
        series.setNumberFormatOfBubbleSizes(getDataFormatCode(seriesData.getAxisLayout()));

        // The point count is recorded before reading so that points appended by the loop below can
        // be identified afterwards.
        int size = series.getDataPoints().size();

        if (seriesData.getSeriesArray() != null) {
            ChartDataPointCollection dataPoints = (ChartDataPointCollection) series.getDataPoints();
            for (int i = 0; i < seriesData.getSeriesArray().length; i++) {
                DataPointElement dataPointElement = seriesData.getSeriesArray()[i];

                // The index sits in a one-element array that the anonymous predicate below reads.
                long[] index = new long[] {dataPointElement.getIdx().getValue()};

                // Looks for an existing point with the same index. If several point elements share
                // an index, they all update that single point instead of creating duplicates.
                ChartDataPoint point = TypeHelper.asType(dataPoints.find(new Predicate() {
                    public boolean matchesIndex(IChartDataPoint point) {
                        return point.getIndex() == index[0];
                    }

                    @Override
                    public boolean invoke(Object object) {
                        return matchesIndex((IChartDataPoint) object);
                    }
                }), ChartDataPoint.class);

                // When no point matches, a new point is appended and given the element's index
                // before its settings are applied.
                if (point == null) {
                    point = (ChartDataPoint) dataPoints.addDataPoint();
                    point.setIndex(index[0]);
                }

                ChartDataPointWriter.applyDataPoint(point, dataPointElement, context);
            }
        }

        // Label settings are applied twice, first from the node's extension and then from the
        // series element, so the second call can override the first.
        DataLabelsHelper.applyLabelSettings(series.getLabels(), node.getExtension(), context);
        DataLabelsHelper.applyLabelSettings(series.getLabels(), seriesData.getErrorBars(), context);

        // data points created while reading are marked visible
        if (size < series.getDataPoints().size()) {
            // Only the points appended during reading are touched. For example, with 3 points
            // before the loop and 5 after it, points 3 and 4 become visible.
            for (int i = size; i < series.getDataPoints().size(); i++) {
                ((ChartDataPoint) series.getDataPoints().get_Item(i)).setVisible(true);
            }
        }

        calculationOptions.setNameResolver(seriesData.getPrimaryLayout());

        // A solid fill colour found among the primary layout's extensions becomes the series'
        // inverted solid fill colour. Without such an extension, the inverted colour is left as it
        // was.
        ColorChoiceElement fillChoice = ChartExtensions.findSolidFillExtension(seriesData.getPrimaryLayout());
        if (fillChoice != null) {
            ColorTransforms.applyColor(series.getInvertedSolidFillColor(), fillChoice.getColor());
        }

        ChartCacheLoader.applyDataLabels(series, seriesData);
    }

    /**
     * Routes error bars by direction value: 1 goes to X, 2 goes to Y, and any other value is
     * ignored. An error-bars array takes precedence over the single marker element. When that
     * single element has no direction, the series type decides: X-only types get X, Y-only types
     * get Y, and types allowing both or neither raise the "illegal situation" exception.
     */
    private static void applyErrorBars(IChartSeries series, ChartElementBase seriesData, PresentationContext context) {

        ErrorBars[] items = null;

        if (seriesData.getErrorBarsArray() != null) {
            items = seriesData.getErrorBarsArray();
            for (ErrorBars errBars : items) {
                if (errBars.getErrDirection().getValue() == 1) {
                    applyXErrorBars(series, errBars, context);
                }
                else if (errBars.getErrDirection().getValue() == 2) {
                    applyYErrorBars(series, errBars, context);
                }
            }
        }
        else if (seriesData.getMarker() != null) {
            ErrorBars errBars = seriesData.getMarker();
            if (errBars.getErrDirection() != null) {
                if (errBars.getErrDirection().getValue() == 1) {
                    applyXErrorBars(series, errBars, context);
                }
                else if (errBars.getErrDirection().getValue() == 2) {
                    applyYErrorBars(series, errBars, context);
                }
            }
            else {
                if (ChartTypeCharacterizer.isErrorBarsXAllowed(series.getType()) &&
                    !ChartTypeCharacterizer.isErrorBarsYAllowed(series.getType())) {
                    applyXErrorBars(series, errBars, context);
                }
                else if (!ChartTypeCharacterizer.isErrorBarsXAllowed(series.getType()) &&
                    ChartTypeCharacterizer.isErrorBarsYAllowed(series.getType())) {
                    applyYErrorBars(series, errBars, context);
                }
                else if (!ChartTypeCharacterizer.isErrorBarsXAllowed(series.getType()) &&
                    !ChartTypeCharacterizer.isErrorBarsYAllowed(series.getType()) ||
                    ChartTypeCharacterizer.isErrorBarsXAllowed(series.getType()) &&
                    ChartTypeCharacterizer.isErrorBarsYAllowed(series.getType())) {
                    throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("illegal situation");
                }
            }
        }
    }

    /**
     * Copies the settings into the X error-bar format. Only when its value type is 0 are the
     * custom ranges read, minus into slot 5 and plus into slot 4, with the listed flag always
     * false.
     */
    private static void applyXErrorBars(IChartSeries series, ErrorBars errBars, PresentationContext context) {

        ErrorBarsConverter.readErrorBars(((ChartSeries) series).getErrorBarsXFormat(), errBars, context);
        if (((ChartSeries) series).getErrorBarsXFormat().getValueType() == 0) {
            if (errBars.getMinus() != null) {
                createDataSourceType(series,
                    errBars.getMinus().getValue()).writeSeriesData(series, errBars.getMinus(), 5, context, false);
            }
            if (errBars.getPlus() != null) {
                createDataSourceType(series,
                    errBars.getPlus().getValue()).writeSeriesData(series, errBars.getPlus(), 4, context, false);
            }
        }
    }

    /**
     * Mirrors the X case for Y, with minus going into slot 7 and plus into slot 6.
     */
    private static void applyYErrorBars(IChartSeries series, ErrorBars errBars, PresentationContext context) {
        ErrorBarsConverter.readErrorBars(((ChartSeries) series).getErrorBarsYFormat(), errBars, context);
        if (((ChartSeries) series).getErrorBarsYFormat().getValueType() == 0) {
            if (errBars.getMinus() != null) {
                createDataSourceType(series,
                    errBars.getMinus().getValue()).writeSeriesData(series, errBars.getMinus(), 7, context, false);
            }
            if (errBars.getPlus() != null) {
                createDataSourceType(series,
                    errBars.getPlus().getValue()).writeSeriesData(series, errBars.getPlus(), 6, context, false);
            }
        }
    }

    /**
     * A null source gives an empty string; otherwise the reference is normalized.
     */
    private static String getNumberFormatCode(ChartDataSource dataSource) {
        return dataSource != null ? normalizeFormatCode(dataSource.getReference()) : StringHelper.EMPTY;
    }

    /**
     * Same as getNumberFormatCode, but reads the formula of an axis data source.
     */
    private static String getDataFormatCode(AxisDataSource dataSource) {
        return dataSource != null ? normalizeFormatCode(dataSource.getFormula()) : StringHelper.EMPTY;
    }

    /**
     * Null becomes an empty string, and exactly "Standard" (a case-sensitive match) becomes
     * "General". Any other code, such as "0.00", is returned unchanged.
     */
    static String normalizeFormatCode(String formatCode) {
        if (formatCode != null) {
            if ("Standard".equals(formatCode)) {
                formatCode = "General";
            }
        }
        else {
            formatCode = StringHelper.EMPTY;
        }

        return formatCode;
    }

    /**
     * Determines whether the provided chart element has any child ids listed in
     * the axis ids of the provided holder.
     *
     * @param ary The chart element.
     * @param holder The holder the axis ids are taken from.
     *
     * @return <c>true</c> if the element contains at least one listed id; otherwise, <c>false</c>.
     */
    static boolean hasListedItems(ElementNode ary, ChartSeriesHolder holder) {

        // Counts the children whose value appears among the holder's axis ids. Two children with
        // the same listed id are both counted.
        List axisIds = AxisSerializationKt.getAxisIds(holder);
        int count = 0;

        for (AxisIdElement id : ary.getAllChildren()) {
            if (axisIds.containsItem(id.getValue())) {
                count++;
            }
        }

        if (count > ary.getAllChildren().length) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception();
        }

        return count != 0 ? true : false;
    }

    /**
     * Mirrors readSeries in the opposite direction, filling element from series. Many steps run
     * only when element implements a particular interface, so the set of parts written depends on
     * the element's concrete type.
     */
    public static void writeSeries(IChartSeries series, ChartElementBase element,
                                   ElementNode node,
                                   ObjectIdPool idPool) {
        CalculationOptions calculationOptions = ((ChartSeries) series).getCalculationOptions();
        PptxMediaContext mediaContext = idPool.getOwner().getMediaContext();

        element.getPrimaryAxis().setValue(calculationOptions.getMaxRowCount());
        // The order is masked to an unsigned 32-bit value, so for example -1 is written as
        // 4294967295.
        element.getSecondaryAxis().setValue(series.getOrder() & 0xFFFFFFFFL);

        // The name's data source type selects the writer that stores the series name reference.
        createDataSourceType(series, series.getName().getDataSourceType()).
            writeSeriesReference(series, element);

        // Shape properties are passed as a delegate, so the element's child is only obtained if
        // the applier invokes it. The delegate id combines the element's identity hash with a
        // fixed suffix, which keeps ids distinct per element.
        FormatApplier.applyFormatLazy(series.getFormat(), new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(element)
                    + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseChartSeriesElementData.AddSpPr()";
            }

            public ShapePropertiesElement getShapeProperties() {
                return element.getSecondaryTitle();
            }

            @Override
            public Object invoke() {
                return getShapeProperties();
            }
        }, mediaContext, null, false);

        // The marker is supplied lazily through a delegate, in the same way as the shape
        // properties.
        MarkerUtils.applyMarkerDelegate(series.getMarker(), new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(element)
                    + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseChartSeriesElementData.AddMarker()";
            }

            public ChartMarker getChartMarker() {
                return element.getChartMarker();
            }

            @Override
            public Object invoke() {
                return getChartMarker();
            }
        }, mediaContext);

        // The function table is written only when the element can visit it.
        if (TypeHelper.isInstance(element, ElementVisitor.class)) {
            TypeHelper.asType(element, ElementVisitor.class).visit(calculationOptions.getFunctionTable());
        }

        // Only a visible X error-bar format is written, with direction 1. When its value type is
        // 0, custom minus and plus caches go into slots 5 and 4. The writers for those slots are
        // chosen by source types kept on the data-point collection.
        if (((ChartSeries) series).getErrorBarsXFormat() != null &&
            ((ChartSeries) series).getErrorBarsXFormat().isVisible()) {
            ErrorBars errBars = element.getShape();
            errBars.newErrDirection().setValue(1);
            ErrorBarsConverter.writeErrorBars(((ChartSeries) series).getErrorBarsXFormat(), errBars, mediaContext);

            if (((ChartSeries) series).getErrorBarsXFormat().getValueType() == 0) {
                createDataSourceType(series,
                    ((ChartDataPointCollection) series.getDataPoints()).getDataSourceTypeForErrorBarsCustomValues().
                        getDataSourceTypeForXMinusValues())
                    .writeSeriesCache(series, errBars.newMinus(), 5);
                createDataSourceType(series,
                    ((ChartDataPointCollection) series.getDataPoints()).getDataSourceTypeForErrorBarsCustomValues().
                        getDataSourceTypeForXPlusValues())
                    .writeSeriesCache(series, errBars.newPlus(), 4);
            }
        }

        // The Y error bars follow the same pattern, using direction 2 and slots 7 and 6.
        if (((ChartSeries) series).getErrorBarsYFormat() != null && ((ChartSeries) series).getErrorBarsYFormat().isVisible())
        {
            ErrorBars errBars = element.getShape();
            errBars.newErrDirection().setValue(2);
            ErrorBarsConverter.writeErrorBars(((ChartSeries) series).getErrorBarsYFormat(), errBars, mediaContext);

            if (((ChartSeries) series).getErrorBarsYFormat().getValueType() == 0) {
                createDataSourceType(series,
                    ((ChartDataPointCollection) series.getDataPoints()).getDataSourceTypeForErrorBarsCustomValues().
                        getDataSourceTypeForYMinusValues())
                        .writeSeriesCache(series, errBars.newMinus(), 7);
                createDataSourceType(series,
                    ((ChartDataPointCollection) series.getDataPoints()).getDataSourceTypeForErrorBarsCustomValues().
                        getDataSourceTypeForYPlusValues())
                    .writeSeriesCache(series, errBars.newPlus(), 6);
            }
        }

        // invertIfNegative and smooth are each written only when the element implements the
        // matching holder interface.
        if (TypeHelper.isInstance(element, XmlNodeProvider.class)) {
            TypeHelper.asType(element, XmlNodeProvider.class).getNode().setValue(series.getInvertIfNegative());
        }
        if (TypeHelper.isInstance(element, PropertiesHolder.class)) {
            TypeHelper.asType(element, PropertiesHolder.class).getProperties().setValue(series.getSmooth());
        }

        if (series.getTrendLines() != null)
        {
            // Each trendline is written through element.getPoint(). The finally block disposes a
            // disposable iterator even if writing throws.
            Iterator iterator = series.getTrendLines().iterator();
            try {
                while (iterator.hasNext()) {
                    TrendlineConverter.readTrendline((ITrendline) iterator.next(), element.getPoint(), mediaContext);
                }
            } finally {
                if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        if (TypeHelper.isInstance(element, BarSeriesElement.class)) {
            BarSeriesElement barSeries = (BarSeriesElement) element;
            // A bar 3D shape of -1 counts as unset and is not written.
            if (series.getBar3DShape() != -1) {
                barSeries.getValueReference().setValue(series.getBar3DShape());
            }
        }

        else if (TypeHelper.isInstance(element, PieSeries.class)) {
            PieSeries pieSeries = (PieSeries) element;
            // A zero explosion is skipped; other values are written as unsigned 32-bit.
            if (series.getExplosion() != 0) {
                pieSeries.getExplosionNode().setValue(series.getExplosion() & 0xFFFFFFFFL);
            }
        }

        else if (TypeHelper.isInstance(element, BubbleSeriesElement.class)) {
            ((BubbleSeriesElement) element).getDownBars().setValue(series.getType() == 69);
        }

        // Label settings are saved through a delegate, so the labels element is only obtained if
        // the helper invokes it.
        DataLabelsHelper.saveLabelSettings(series.getLabels(),new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(element)
                    + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseChartSeriesElementData.AddDLbls()";
            }

            public DataLabelsElement getDataLabels() {
                return element.getTrendline();
            }

            @Override
            public Object invoke() {
                return getDataLabels();
            }
        }, mediaContext);

        if (TypeHelper.isInstance(element, ChartSeriesFactory.class)) {

            ChartSeriesFactory factory = (ChartSeriesFactory) element;

            // Secondary categories are used only when the series plots on the second axis and the
            // chart data uses secondary categories. Otherwise the primary categories are written.
            // Both branches obtain the target through factory.newCategories.
            if (series.getPlotOnSecondAxis() && series.getChart().getChartData().getUseSecondaryCategories()) {
                ChartCategories.updateCategories(series.getChart().getChartData().getSecondaryCategories(), new NoArgDelegate() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(factory)
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.IHasAddVal.AddCat()";
                    }

                    public AxisDataSource getCategoryDataSource() {
                        return factory.newCategories();
                    }

                    @Override
                    public Object invoke() {
                        return getCategoryDataSource();
                    }
                }, (ChartData) series.getChart().getChartData());
            }
            else {
                ChartCategories.updateCategories(series.getChart().getChartData().getCategories(), new NoArgDelegate() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(factory)
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.IHasAddVal.AddCat()";
                    }

                    public AxisDataSource getCategoryDataSource() {
                        return factory.newCategories();
                    }

                    @Override
                    public Object invoke() {
                        return getCategoryDataSource();
                    }
                }, (ChartData) series.getChart().getChartData());
            }
        }

        // Slots 0 to 3 hold X values, Y values, bubble sizes and values. For each slot, the writer
        // comes from the data points' source-type id, and a cache is written only when the element
        // has the matching interface and the writer supports that slot.
        if (TypeHelper.isInstance(element, ShapeHolder.class)) {

            ChartSeriesDataWriter writerX = createDataSourceType(series, series.getDataPoints().getDataSourceTypeForXValues());

            if (writerX.supportsIndex(series, 0)) {
                writerX.writeSeriesCache(series, TypeHelper.asType(element, ShapeHolder.class).newXValues(), 0);
            }
        }

        if (TypeHelper.isInstance(element, ElementFactory.class)) {
            ChartSeriesDataWriter writerY = createDataSourceType(series, series.getDataPoints().getDataSourceTypeForYValues());
            if (writerY.supportsIndex(series, 1)) {
                writerY.writeSeriesCache(series, TypeHelper.asType(element, ElementFactory.class).create(), 1);
            }
        }

        if (TypeHelper.isInstance(element, BubbleSeriesElement.class)) {
            // Bubble sizes
            ChartSeriesDataWriter writerBubble = createDataSourceType(series, series.getDataPoints().getDataSourceTypeForBubbleSizes());
            if (writerBubble.supportsIndex(series, 2)) {
                writerBubble.writeSeriesCache(series, TypeHelper.asType(element, BubbleSeriesElement.class).createBubbleSize(), 2);
            }
        }

        if (TypeHelper.isInstance(element, ChartSeriesFactory.class)) {
            ChartSeriesDataWriter writerValues = createDataSourceType(series, series.getDataPoints().getDataSourceTypeForValues());
            if (writerValues.supportsIndex(series, 3)) {
                writerValues.writeSeriesCache(series, TypeHelper.asType(element, ChartSeriesFactory.class).newValues(), 3);
            }
        }

        // Each point is written incrementally with its own index and the total point count as
        // unsigned 32-bit. A disposable iterator is disposed in finally.
        Iterator iterator = series.getDataPoints().iterator();
        try {
            while (iterator.hasNext()) {
                IChartDataPoint idt = (IChartDataPoint) iterator.next();
                ChartDataPointWriter.applyDataPointIncremental(idt, new NoArgDelegate() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(element)
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseChartSeriesElementData.AddDPt()";
                    }

                    public DataPointElement getDataPoint() {
                        return element.getSeries();
                    }

                    @Override
                    public Object invoke() {
                        return getDataPoint();
                    }
                }, idt.getIndex(), series.getDataPoints().size() & 0xFFFFFFFFL, mediaContext);
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Writes the name resolver back as layout, matching readSeries, which took the resolver
        // from the primary layout.
        element.setLayout(calculationOptions.getNameResolver());

        // The inverted-fill extension is written only when the fill type is 1 and the inverted
        // colour's type is not -1. The colour is kept to its low 24 bits and formatted as six
        // uppercase hex digits, so 0x00ABCD gives "00ABCD".
        if (series.getFormat().getFill().getFillType() == 1 &&
            series.getInvertedSolidFillColor().getColorType() != -1) {
            String rgb = Int32.format(((ColorFormat) series.getInvertedSolidFillColor())
                .getColorData().getRgbValue() & 0xffffff, "X6");

            if (element.getPrimaryLayout() == null) {
                element.getSecondaryLayout();
            }
            ChartExtensions.writeExtension(element.getPrimaryLayout(), rgb);
        }

        ChartData chartData = (ChartData) series.getChart().getChartData();
        List<String> labelTexts = new List<>();

        // Label texts are collected only when the default label format shows values from cells.
        // With source kind 2, a missing cell value adds null, which keeps each list entry aligned
        // with its label position. Other kinds take each DataLabel's text instead.
        if (series.getLabels().getDefaultDataLabelFormat().getShowLabelValueFromCell()) {
            if (element.getPrimaryLayout() == null) {
                element.getSecondaryLayout();
            }
            for (int i = 0; i < series.getLabels().getCount(); i++) {
                if (chartData.getSettings().getSourceKind() == 2) {
                    if (series.getLabels().get_Item(i).getValueFromCell() != null && series.getLabels().get_Item(i).getValueFromCell().getValue() != null) {
                        labelTexts.addItem(series.getLabels().get_Item(i).getValueFromCell().getValue().toString());
                    }
                    else {
                        labelTexts.addItem(null);
                    }
                }
                else {
                    labelTexts.addItem(TypeHelper.asType(series.getLabels().get_Item(i), DataLabel.class).getLabelText());
                }
            }
        }

        // The label formula is chosen with the same source-kind test: the cell formula for kind 2,
        // otherwise the plain formula.
        String labelFormula = chartData.getSettings().getSourceKind() == 2 ?
                ((DataLabelCollection) series.getLabels()).getCellFormula() :
                ((DataLabelCollection) series.getLabels()).getFormula();

        // The range is written even when no texts were collected, in which case labelTexts is
        // empty.
        DataLabelRangeExtension.writeRange(element.getPrimaryLayout(),
            series.getLabels(), labelFormula, labelTexts);
    }

    /**
     * Returns <c>true</c> if the major version in the AppVersion document property is 12 or lower,
     * in which case <see cref="IChartSeries.InvertIfNegative" /> has to be set explicitly to <c>false</c>.
     */
    static boolean isLegacyAppVersion(PresentationContext context) {
        // Only the part before the first dot is parsed. For example, "12.0000" gives 12 and
        // returns true, "16.0000" returns false, and text that fails to parse or is empty returns
        // false.
        String appVersionText = ((DocumentProperties) context.getPresentation().getDocumentProperties()).getAppVersion();

        if (!StringHelper.isNullOrEmpty(appVersionText)) {
            String[] versionParts = StringHelper.split(appVersionText, '.');

            if (versionParts.length > 0) {
                int version;

                try {
                    version = Int32.parseInt(versionParts[0]);
                }
                catch (FormatException exc) {
                    return false;
                }

                return version <= 12;
            }
        }

        return false;
    }

    /**
     * Gets the data source type for the provided <paramref name="sourceTypeId" />.
     *
     * @param sourceTypeId Data source type ID.
     *
     * @return Data source type for the provided <paramref name="sourceTypeId" />.
     *
     */
    static ChartSeriesDataWriter createDataSourceType(IChartSeries series, int sourceTypeId) {
        // Every call creates a new writer. Id 0 gives a ChartSeriesWriter when the chart data's
        // source kind is 2 and a WorksheetSeriesWriter otherwise; 1 gives a literal writer and 2 a
        // value filler. Any other id throws InvalidOperationException.
        switch (sourceTypeId) {
            case 0:
                return ((ChartData) series.getChart().getChartData()).getSettings().getSourceKind() == 2 ?
                    new ChartSeriesWriter() :
                    new WorksheetSeriesWriter();
            case 1:
                return new SeriesLiteralWriter();
            case 2:
                return new ChartSeriesValueFiller();
            default:
                throw new InvalidOperationException("Unknown data source type");
        }
    }
}
