/*
 * Turns a shape that carries an older chart description into a shape bound to a chart model, then
 * renders that chart to image bytes stored back on the original shape. visit calls transform,
 * which records the source shape and its warning callback in fields that createChartContext,
 * createPlotLayout and the axis, label and legend helpers read later, so transform must run before
 * any of them. transform builds an empty chart frame and adds one chart group per series level
 * through createSeriesGroup. It then fills the series from cell references resolved against a
 * table grid and applies plot, legend and title formatting. Cell references are parsed with
 * cellRefPattern into packed longs whose high 32 bits select the row and whose low 32 bits select
 * the entry within it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CellRange;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class ChartImageRenderer implements ShapeTransformer2 {
    /**
     * Set by transform and handed to the NodeTypeChecker conversions and to the tick, label and
     * legend helpers for their warnings.
     */
    private IWarningCallback warningCallback;
    /**
     * Set by transform; its width and height are the divisors createPlotLayout uses to turn
     * absolute positions into fractions.
     */
    private Shape sourceShape;
    // Cell reference with an optional sheet prefix and optional '$' anchors; group 4 is the column, group 5 the row.
    private static RegexPattern cellRefPattern = new RegexPattern("^(([^\\.]+)?\\.)?(\\$?([A-Z]+)\\$?(\\d+)$)", 66);
    /**
     * Selects the ImageSaveOptions code in renderShapeImage: 101 when true, 103 otherwise.
     */
    private boolean emfRenderer;

    /**
     * Renders only when transform yields a chart shape; the bytes go onto the original shape's
     * image data, and a null returned for a zero-size result is passed to setImageBytes as well.
     */
    @Override
    public final void visit(Shape shape) throws Exception {
        Shape transform;
        if ((transform = transform(shape)) != null) {
            shape.getImageData().setImageBytes(renderShapeImage(transform));
        }
    }

    /**
     * Returns null when the converted layout has zero size; otherwise writes the canvas, sized to
     * the shape, into an in-memory stream and returns its bytes. Conversion warnings reach the
     * document's callback through an adapter.
     */
    private byte[] renderShapeImage(Shape shape) throws Exception {
        RenderingSettings renderingSettings;
        (renderingSettings = new RenderingSettings()).setWarningCallback(new WarningCallbackAdapter(shape.getDocument().getWarningCallback()));
        WrapContext wrapContext;
        if (UnitConverter.isZeroSize((wrapContext = SmartArtConverter.convertForRender(shape, renderingSettings)).getBounds().getSizePacked())) {
            return null;
        }
        ByteStream2 stream = new ByteStream2();
        try {
            ImageSaveOptions options;
            (options = new ImageSaveOptions(this.emfRenderer ? 101 : 103)).setUseGdiEmfRenderer(false);
            ImageSaveWriter.save(wrapContext.getCanvas(), shape.getSizePacked(), stream, options, shape.getDocument().createLayoutEngine());
            return MapUtil.toByteArray(stream);
        } finally {
            stream.close();
        }
    }

    /**
     * Returns null when the source shape yields no chart description, which makes visit skip it.
     * Otherwise it returns a clone of the source shape bound to a new chart, and the source shape
     * is only read.
     */
    @Override
    public final Shape transform(Shape sourceShape) throws Exception {
        this.warningCallback = sourceShape.getDocument().getWarningCallback();
        this.sourceShape = sourceShape;
        ShapeFormat format;
        if ((format = NodeTypeChecker.applyFill(sourceShape, new Document(1))) == null) {
            return null;
        }
        ChartImpl chart = this.createChartContext(format.getType(), format.getShadow().getLayout());
        Shape shape;
        (shape = NodeTypeChecker.cloneShape(sourceShape)).setShapeBinding(chart);
        ChartSpace model;
        (model = chart.getParent()).getSeriesCollection().getChartGroups().clear();
        model.getSeriesCollection().clearAxes();
        this.addChartSeries(format, shape.getChart());
        NodeTypeChecker.applyFill(format.getFormatData(), chart.getFillOutline(), true);
        this.applyChartFormat(model.getSeriesCollection(), format.getShadow(), format.getType());
        this.applyLegend(format, chart);
        // Without an outline text element no title is built, and the chart space is marked hidden
        // instead.
        if (format.getOutline() != null) {
            model.setTitle(createChartTitle(format.getOutline(), chart.getParent()));
        } else {
            chart.getParent().setHidden(true);
        }
        return shape;
    }

    /**
     * Places the plot area using the group's absolute position and size, which createPlotLayout
     * turns into fractions of the source shape, and applies the group's fill to the collection
     * formatting.
     */
    private void applyChartFormat(ChartGroupCollection collection, ChartGroup group, int type) {
        collection.setPlotOptions(createPlotLayout(group.getX(), group.getY(), group.getWidth(), group.getHeight(), group.getFormatData()));
        NodeTypeChecker.applyFill(group.getFormatData(), collection.getFormatting());
        // Label visibility is copied from BooleanProperty44 only when BooleanProperty57 is set and
        // the type is not 9.
        if (group.getLayout().getBooleanProperty57() && type != 9) {
            collection.getChartContext().getTextProperties().setLabelVisible(group.getLayout().getBooleanProperty44());
        }
    }

    /**
     * Builds a standalone chart for one source type: the type is mapped to a chart type,
     * ChartDataLoader populates the chart, and the first group's properties are adjusted. The
     * version passed is -1 when the shape's document is not a Document.
     */
    private ChartImpl createChartContext(int type, ShapePropertyAccessor layout) throws Exception {
        ChartImpl chart = new ChartImpl();
        int chartType = NodeTypeChecker.applyFill(type, layout, this.warningCallback);
        Document document;
        new ChartDataLoader()
                .populate(chart, chartType, (document = MapUtil.cast(this.sourceShape.getDocument(), Document.class)) != null ? document.getBuiltInDocumentProperties().getVersion() : -1);
        ChartModel2 model;
        ChartProperties props = (model = chart.getFirstChildItem()).getChartProperties();
        // When flag 51 or 41 is set and the type is neither 7 nor 4, property 17 becomes 100.
        // IntProperty12 becomes 2 when flag 51 is set and 1 when only flag 41 is set.
        if ((layout.getBooleanProperty51() || layout.getBooleanProperty41()) && type != 7 && type != 4) {
            props.setProperty(17, 100);
            props.setIntProperty12(layout.getBooleanProperty51() ? 2 : 1);
        }
        if (type == 4) {
            props.setProperty(32, 0);
        }
        if (type == 7) {
            props.setProperty(32, 2);
        }
        // Property 2 holds the identifier that removeAxis takes. When flag 10 is off, that axis is
        // removed from the collection and the property cleared, so the group no longer refers to
        // it.
        if (!layout.getBooleanProperty10() && model.getChartProperties().hasProperty(2)) {
            int n = (int) props.peekProperty(2);
            chart.getParent().getSeriesCollection().removeAxis(n);
            props.setProperty(2, null);
        }
        return chart;
    }

    /**
     * Walks the shadow's run items in order and adds one series for each run that has a non-empty
     * color reference and a first data source; runs lacking either are skipped. Groups are shared
     * per level through map and axes per label through extensions.
     */
    private void addChartSeries(ShapeFormat format, Chart chart) throws Exception {
        IntKeyMap<ChartModel2> map = new IntKeyMap<>();
        ExtensionList<ChartModel2> extensions = new ExtensionList<>();
        int n = 0;
        for (RunProperties2 run : format.getShadow().getItems()) {
            RunProperties2 run2;
            if (StringUtils.isNotEmpty((run2 = run).getColor())) {
                ChartModel2 model = this.createSeriesGroup(run2, format, chart.getInternal(), map, extensions);
                ChartDataSource dataSource;
                if ((dataSource = format.getShadow().getDataSourceAt(run2, 0, true)) != null) {
                    // Values are looked up as nullable, so blank or non-numeric cells become 0.0
                    // instead of dropping the series.
                    double[] values = lookupNumbers(format.getBorder(), run2.getColor(), true);
                    double[] rangeValues = null;
                    double[] captionValues = null;
                    // Level 2 runs with a language reference get three arrays: captions,
                    // rangeValues read from that reference, and values. Captions are parsed
                    // strictly, and if any caption cell is not numeric they are replaced by
                    // positions; three range values give captions 1, 2 and 3.
                    if (run2.getLevel() == 2 && StringUtils.isNotEmpty(run2.getLanguage())) {
                        rangeValues = lookupNumbers(format.getBorder(), run2.getLanguage(), true);
                        if ((captionValues = lookupNumbers(format.getBorder(), dataSource.getCaption(), false)) == null) {
                            captionValues = new double[rangeValues.length];
                            for (int i = 0; i < rangeValues.length; ++i) {
                                captionValues[i] = i + 1;
                            }
                        }
                    }
                    String seriesName = lookupCellText(format.getBorder(), run2.getFontName());
                    ChartSeriesCollection series = chart.getSeries();
                    ChartSeries series2;
                    // Without a second range, categories come from caption cell texts, else from
                    // numbers at the language reference, else from generated names, so four values
                    // with neither reference get Category 1 to Category 4.
                    if (rangeValues == null) {
                        if (StringUtils.isNotEmpty(dataSource.getCaption())) {
                            series2 = series.addSeries(model, seriesName, lookupCellTexts(format.getBorder(), dataSource.getCaption()), values);
                        } else if (StringUtils.isNotEmpty(run2.getLanguage())) {
                            series2 = series.addSeries(model, seriesName, lookupNumbers(format.getBorder(), run2.getLanguage(), true), values);
                        } else {
                            series2 = series.addSeries(model, seriesName, createCategoryNames(values.length), values);
                        }
                    } else {
                        series2 = series.addSeries(model, seriesName, captionValues, rangeValues, values);
                    }
                    this.applySeriesFormat(run2, series2);
                    // n counts only series that were actually added, so index and order stay
                    // contiguous when runs are skipped.
                    series2.setIndex(n);
                    series2.setOrder(n);
                    ++n;
                    // Non-line chart types have the default data point fill cleared.
                    if (!NodeTypeChecker.isLineChartType(run2.getLevel())) {
                        series2.getDataPointDefaults().getShapeProperties().setFill(null);
                    }
                    if (format.getShadow().getLayout().getIntegerProperty25() != 0) {
                        series2.setSmooth(true);
                    }
                }
            }
        }
        // Runs after every series is added, since the names depend on the final count in the level
        // 10 group.
        nameStockSeries(map);
    }

    /**
     * Builds n placeholder names from each 1-based position; n of zero gives an empty array.
     */
    private static String[] createCategoryNames(int n) {
        String[] array = new String[n];
        for (int i = 0; i < n; ++i) {
            array[i] = StringFormatter.format("Category {0}", i + 1);
        }
        return array;
    }

    // Stock chart groups name their three or four series after the price fields.
    private static void nameStockSeries(IntKeyMap<ChartModel2> map) {
        ChartModel2 model;
        if ((model = map.get(10)) != null) {
            if (model.getSeries().getCount() == 3) {
                model.getSeries().get(0).setName("Low");
                model.getSeries().get(1).setName("High");
                model.getSeries().get(2).setName("Close");
                return;
            }
            // Any count other than three or four leaves the names unchanged.
            if (model.getSeries().getCount() == 4) {
                model.getSeries().get(0).setName("Open");
                model.getSeries().get(1).setName("Low");
                model.getSeries().get(2).setName("High");
                model.getSeries().get(3).setName("Close");
            }
        }
    }

    /**
     * Returns the group for the run's level and creates it on first use. A fresh chart is built
     * for that level and its first group is added to the target chart's collection. The temporary
     * collection then has its series cleared and its groups disabled, and the new group is cached
     * in groups so later runs of the same level share it.
     */
    private ChartModel2 createSeriesGroup(RunProperties2 run, ShapeFormat format, ChartImpl chart, IntKeyMap<ChartModel2> groups, ExtensionList<ChartModel2> extensions) throws Exception {
        if (!groups.containsKey(run.getLevel())) {
            ChartImpl chart2;
            ChartGroupCollection collection;
            ChartModel2 model = (collection = (chart2 = this.createChartContext(run.getLevel(), format.getShadow().getLayout())).getParent().getSeriesCollection()).getFirstGroup();
            chart.getParent().getSeriesCollection().addChartGroup(model);
            // Runs without a label share the empty-string key, so they all use the axes of the
            // first group created with that key.
            String s = StringUtils.isNotEmpty(run.getLabel()) ? run.getLabel() : "";
            // The first group for a key adds its axes to the target and has them formatted from
            // the run's data sources. Later groups with the same key add no axes and copy
            // properties 0, 1 and 2 from that first group, property 2 being the axis identifier
            // seen in createChartContext.
            if (!extensions.containsKey(s)) {
                for (ChartAxis axis : collection.getAxes()) {
                    chart.getParent().getSeriesCollection().addAxis(axis);
                }
                applyAxesToGroup(run, format, model);
                extensions.set(s, model);
            } else {
                ChartProperties props = extensions.get(s).getChartProperties();
                ChartProperties props2;
                (props2 = model.getChartProperties()).setProperty(0, props.peekProperty(0));
                props2.setProperty(1, props.peekProperty(1));
                props2.setProperty(2, props.peekProperty(2));
            }
            collection.clearSeries();
            for (ChartModel2 group : collection.getChartGroups()) {
                ChartModel2 group2;
                (group2 = group).setEnabled(false);
            }
            // Type 4 groups also get property 6 from the X chart when an X reference exists, and
            // property 26 from the Z and Y charts when a Y or Z reference exists. Each side of
            // property 26 is enabled only when its border is still non-empty after its outline is
            // cleared.
            if (model.getChartType() == 4) {
                if (StringUtils.isNotEmpty(format.getShadow().getXRef())) {
                    ShapeAppearanceImpl properties;
                    NodeTypeChecker.applyFill(format.getShadow().getXChart(), properties = new ShapeAppearanceImpl());
                    model.getChartProperties().setProperty(6, properties);
                }
                if (StringUtils.isNotEmpty(format.getShadow().getYRef()) || StringUtils.isNotEmpty(format.getShadow().getZRef())) {
                    PageMarginSettings settings = new PageMarginSettings();
                    NodeTypeChecker.applyFill(format.getShadow().getZChart(), settings.getSecondaryBorder());
                    NodeTypeChecker.applyFill(format.getShadow().getYChart(), settings.getPrimaryBorder());
                    settings.getSecondaryBorder().setOutline(null);
                    settings.getPrimaryBorder().setOutline(null);
                    settings.setRightEnabled(!settings.getSecondaryBorder().isEmpty());
                    settings.setLeftEnabled(!settings.getPrimaryBorder().isEmpty());
                    model.getChartProperties().setProperty(26, settings);
                }
            }
            groups.set(run.getLevel(), model);
        }
        return groups.get(run.getLevel());
    }

    /**
     * Formats the group's X, Y and Z axes from the run's data sources 0, 1 and 2; applyAxisFormat
     * hides any axis whose source is missing.
     */
    private void applyAxesToGroup(RunProperties2 run, ShapeFormat format, ChartModel2 model) {
        ChartGroup group;
        ChartDataSource firstSource = (group = format.getShadow()).getDataSourceAt(run, 0, false);
        ChartDataSource secondSource = group.getDataSourceAt(run, 1, false);
        ChartDataSource thirdSource = group.getDataSourceAt(run, 2, false);
        ChartAxis axis = model.getAxisX();
        ChartAxis axis2 = model.getAxisY();
        ChartAxis axis3 = model.getAxisZ();
        applyAxisFormat(firstSource, axis);
        applyAxisFormat(secondSource, axis2);
        applyAxisFormat(thirdSource, axis3);
        // For format type 1, property 11 comes from the second source's cache. Property 17 is also
        // copied from that cache, but only when neither flag 51 nor flag 41 has already made
        // createChartContext set it to 100.
        if (format.getType() == 1) {
            model.getChartProperties().setProperty(11, secondSource.getSeriesCache().getLeftMargin());
            if (!format.getShadow().getLayout().getBooleanProperty51() && !format.getShadow().getLayout().getBooleanProperty41()) {
                model.getChartProperties().setProperty(17, secondSource.getSeriesCache().getZIndex());
            }
        }
        // The Y axis gets a fixed 0% number format when flag 41 is set and the type is neither 7
        // nor 4.
        if (group.getLayout().getBooleanProperty41() && format.getType() != 7 && format.getType() != 4) {
            axis2.setNumberFormatSource(new FormatSpec());
            axis2.getNumberFormatSource().setFormatCode("0%");
        }
    }

    /**
     * Copies one data source's cache onto an axis: visibility, tick label position, units, tick
     * marks, orientation, bounds, crossing point, gridlines and number format. A null axis is
     * skipped, and a null source only hides the axis.
     */
    private void applyAxisFormat(ChartDataSource dataSource, ChartAxis axis) {
        if (axis == null) {
            return;
        }
        if (dataSource == null) {
            axis.setHidden(true);
            return;
        }
        ChartTitle title = createChartTitle(dataSource.getDataSource(), axis);
        ChartAxis axis2 = axis;
        axis.setTitle(title);
        AxisDefaults.applyDefaults(axis);
        NodeTypeChecker.applyFill(dataSource.getFormatData(), axis.getShapeProperties());
        NodeTypeChecker.applyFill(dataSource.getFormatData().getRunProperties(), axis.getTextProperties().getFirstEntryStyle());
        ShapePropertyReader cache = dataSource.getSeriesCache();
        axis.setHidden(!cache.getVisible());
        axis.setTickLabelPosition(NodeTypeChecker.applyFill(dataSource, this.warningCallback));
        // A NaN opacity makes the major unit automatic. The minimum and maximum below follow the
        // same rule, where NaN leaves the bound unset.
        if (!Double.isNaN(cache.getOpacity())) {
            axis.getMajorUnitSettings().setValue(cache.getOpacity());
        } else {
            axis.setMajorUnitIsAuto(true);
        }
        // The minor unit is the explicit major unit divided by the cache's wrap type, so a major
        // unit of 10 and a wrap type of 5 give 2. When the major unit is automatic, the minor unit
        // is left alone.
        if (cache.getWrapType() > 0 && !axis.getMajorUnitIsAuto()) {
            axis.setMinorUnit(axis.getMajorUnit() / cache.getWrapType());
        }
        axis.setMajorTickMark(toTickMarkType(cache.isRelativeToPage(), cache.isLayoutInCell()));
        axis.setMinorTickMark(toTickMarkType(cache.isBehindText(), cache.isAnchored()));
        axis.getScaling().setOrientation(cache.isAllowOverlap() ? 0 : 1);
        if (!Double.isNaN(cache.getHeight())) {
            axis.getScaling().setMinimum(new AxisBound(cache.getHeight()));
        }
        if (!Double.isNaN(cache.getWidth())) {
            axis.getScaling().setMaximum(new AxisBound(cache.getWidth()));
        }
        // The two double extremes are matched first: Double.MAX_VALUE selects crossing mode 1 and
        // its negative mode 2. Zero selects mode 0, and any other value, such as 25.0, selects
        // mode 3 with crossesAt set to 25.0.
        if (NumberUtil.equals(cache.getRotation(), Double.MAX_VALUE)) {
            axis.setCrosses(1);
        } else if (NumberUtil.equals(cache.getRotation(), -1.7976931348623157E308)) {
            axis.setCrosses(2);
        } else if (NumberUtil.isZero(cache.getRotation())) {
            axis.setCrosses(0);
        } else {
            axis.setCrosses(3);
            axis.setCrossesAt(cache.getRotation());
        }
        // Gridlines are built only where the source has the matching chart object; otherwise
        // createShapeFormat passes null through.
        axis.setMajorGridlines(createShapeFormat(dataSource.getCategoryChart()));
        axis.setMinorGridlines(createShapeFormat(dataSource.getValueChart()));
        String s;
        if ((s = dataSource.getNumberFormatCode()) != null) {
            axis.getNumberFormat().setFormatCode(s);
        }
    }

    /**
     * Null in gives null out, so a missing chart object never produces an empty style set.
     */
    private static CloneableStyleSet createShapeFormat(ChartObject chartObject) {
        if (chartObject == null) {
            return null;
        }
        CloneableStyleSet set = new CloneableStyleSet();
        NodeTypeChecker.applyFill(chartObject, set.getProperties());
        return set;
    }

    /**
     * Builds a title owned by the given parent, or returns null when there is no text element. The
     * text is set only when it is non-empty.
     */
    private ChartTitle createChartTitle(ShapeTextElement text, ChartAxisModel parent) {
        if (text == null) {
            return null;
        }
        ChartTitle title = new ChartTitle(parent);
        if (StringUtils.isNotEmpty(text.getText())) {
            title.setText(text.getText());
        }
        NodeTypeChecker.applyFill(text.getFormatData(), title.getShapeProperties());
        // Run formatting goes to the first paragraph's character properties when the title has a
        // text body, and otherwise to the title's text property style; the check is made after
        // setText.
        FormattingProperties textFormat = (title.getTextBody() == null) ? title.getTextProperties().getFirstEntryStyle() : ((ElementSequence) title.getTextBody().getParagraphs().getEntries().get(0)).getCharProps().getFormatProps();
        NodeTypeChecker.applyFill(text.getFormatData().getRunProperties(), textFormat);
        title.setLayout(createPlotLayout(text.getWidth(), text.getHeight(), Double.NaN, Double.NaN, text.getFormatData()));
        return title;
    }

    /**
     * A property that is absent counts as false, so only a stored true sets the flag.
     */
    private static boolean isFlagSet(ChartObject chartObject, int n) {
        Object value;
        if ((value = chartObject.getPropertyStore().getValue(n)) != null && (boolean) value) {
            return true;
        }
        return false;
    }

    /**
     * Converts absolute values into fractions of the source shape, so a left of 50 on a 200-wide
     * shape becomes 0.25. Flag 1 on the chart object suppresses left and top, and flag 2
     * suppresses width and height. NaN values and zero shape dimensions are skipped so nothing is
     * divided by zero, and if nothing was set the result is null.
     */
    private BoxGeometry createPlotLayout(double left, double top, double width, double height, ChartObject chartObject) {
        BoxGeometry layout = new BoxGeometry();
        if (!isFlagSet(chartObject, 1)) {
            if (!Double.isNaN(left) && !NumberUtil.isZero(this.sourceShape.getWidth())) {
                layout.setLeft(left / this.sourceShape.getWidth());
            }
            if (!Double.isNaN(top) && !NumberUtil.isZero(this.sourceShape.getHeight())) {
                layout.setTop(top / this.sourceShape.getHeight());
            }
        }
        if (!isFlagSet(chartObject, 2)) {
            if (!Double.isNaN(width) && !NumberUtil.isZero(this.sourceShape.getWidth())) {
                layout.setWidth(width / this.sourceShape.getWidth());
            }
            if (!Double.isNaN(height) && !NumberUtil.isZero(this.sourceShape.getHeight())) {
                layout.setHeight(height / this.sourceShape.getHeight());
            }
        }
        if (layout.isEmpty()) {
            return null;
        }
        // Only a non-empty layout gets line width and stack order 0.
        layout.setLineWidth(0);
        layout.setStackOrder(0);
        return layout;
    }

    /**
     * Without a fill description the legend is removed. Otherwise a legend is created, positioned,
     * given text formatting and bordered from the format data.
     */
    private void applyLegend(ShapeFormat format, ChartImpl chart) {
        if (format.getFill() == null) {
            chart.getParent().setLegend((ChartLegend) null);
            return;
        }
        ChartLegend legend = new ChartLegend(chart.getParent());
        chart.getParent().setLegend(legend);
        legend.setPosition(NodeTypeChecker.applyFill(format.getFill().getPosition(), this.warningCallback));
        // Position 0 also gets a manual layout built from the fill's width and height.
        if (format.getFill().getPosition() == 0) {
            legend.setLayout(this.createPlotLayout(format.getFill().getWidth(), format.getFill().getHeight(), Double.NaN, Double.NaN, format.getFill().getFormatData()));
        }
        if (format.getFormatData().getRunProperties() != null) {
            NodeTypeChecker.applyFill(format.getFormatData().getRunProperties(), legend.getTextProperties().getFirstEntryStyle());
            // Bold is set only when the copied run properties produced a non-empty style.
            if (!legend.getTextProperties().getFirstEntryStyle().isEmpty()) {
                legend.getTextProperties().getFirstEntry().getCharProps().setBold(true);
            }
        }
        NodeTypeChecker.applyFill(format.getFormatData(), legend.getBorder());
    }

    /**
     * Formats one series in two steps: first the default point and label formatting from the run,
     * then one explicit data point for each position covered by a styled numbering entry.
     */
    private void applySeriesFormat(RunProperties2 run, ChartSeries series) {
        ChartModel2 model = series.getChartModel();
        applyPointFormat(run.getOrCreateRun(), series.getDataPointDefaults());
        // Label fill comes from the shading's format data when there is one and from the run's own
        // otherwise, while label options always come from the run.
        applyLabelFormat(run.getFormatData(), (run.getShading() != null && run.getShading().getFormatData() != null) ? run.getShading().getFormatData() : run.getFormatData(), run, series.getDataLabels().getLabelOptions(), model.getChartType());
        if (series.getDataLabels().getLabelOptions().getCount() > 0) {
            series.hasDataLabels(true);
        }
        // Type 11 groups take label position property 16 from the run's position code.
        if (model.getChartType() == 11) {
            model.getChartProperties().setProperty(16, NodeTypeChecker.toDataLabelPosition(run.getOrCreateRun().getNumberingCache().getPositionCode()));
        }
        // n is the data point index: unstyled entries advance it by their level, and styled
        // entries create that many points. An unstyled entry of level 3 followed by a styled entry
        // of level 2 creates points 3 and 4.
        int n = 0;
        for (NumberingContext entry : run.getRuns()) {
            NumberingContext current;
            if (!StringUtils.isNotEmpty((current = entry).getStyleName())) {
                n += current.getLevel();
            } else {
                // The run's properties are copied into the entry before it is applied, so each
                // point starts from the series formatting.
                current.getFormatData().getPropertyStore().copyFrom(run.getFormatData().getPropertyStore());
                int i = 0;
                while (i < current.getLevel()) {
                    ChartDataPoint point;
                    (point = new ChartDataPoint(model)).setIndex(n);
                    point.getProperties().setProperty(5, new ShapeAppearanceImpl());
                    applyPointFormat(current, point);
                    series.getDataPoints().add(point);
                    series.hasDataLabels(true);
                    ChartDataLabel label = series.getDataLabels().get(n);
                    // Label fill uses the numbering definition's format when it has one and the
                    // entry's own format otherwise.
                    ChartObject numberingDefinition = (current.getNumberingDefinition() != null && current.getNumberingDefinition().getFormatData() != null) ? current.getNumberingDefinition().getFormatData() : current.getFormatData();
                    applyLabelFormat(current.getFormatData(), numberingDefinition, current.getNumberingDefinition(), label.getLabelOptions(), model.getChartType());
                    ++i;
                    ++n;
                }
            }
        }
    }

    /**
     * Label fill comes from fallback, option flags from primary, and the number format from base
     * when it has a code. That code is stored with source linking off.
     */
    private void applyLabelFormat(ChartObject primary, ChartObject fallback, ChartBase base, DataLabelOptions options, int n) {
        applyLabelFill(fallback, options);
        applyLabelOptions(primary, options, n);
        String formatCode;
        if (base != null && (formatCode = base.getNumberFormatCode()) != null) {
            FormatSpec spec;
            (spec = new FormatSpec()).setFormatCode(formatCode);
            spec.setSourceLinked(false);
            options.setOption(5, spec);
        }
    }

    /**
     * Nothing is set when the run properties are missing or empty; otherwise the label text style
     * built from them is made bold.
     */
    private static void applyLabelFill(ChartObject chartObject, DataLabelOptions options) {
        if (chartObject == null) {
            return;
        }
        RunProperties runProperties;
        if ((runProperties = chartObject.getRunProperties()) == null || runProperties.getCount() == 0) {
            return;
        }
        StyleContainer style = new StyleContainer();
        NodeTypeChecker.applyFill(runProperties, style.getFirstEntryStyle());
        style.getFirstEntry().getCharProps().setBold(true);
        options.setOption(17, style);
    }

    /**
     * Maps the style index to options 10 and 12: index 1 sets 10, index 2 sets 12, index 3 sets
     * both, and any other index sets both to false. Options 8, 9 and 6 come straight from the
     * style, and option 2 comes from the style level resolved with the chart type n.
     */
    private void applyLabelOptions(ChartObject chartObject, DataLabelOptions options, int n) {
        if (chartObject == null) {
            return;
        }
        TextStyleProperties style = new TextStyleProperties(chartObject.getPropertyStore());
        switch (style.getIndex()) {
            case 1: {
                options.setOption(10, true);
                break;
            }
            case 2: {
                options.setOption(12, true);
                break;
            }
            case 3: {
                options.setOption(12, true);
                options.setOption(10, true);
                break;
            }
            default: {
                options.setOption(12, false);
                options.setOption(10, false);
                break;
            }
        }
        options.setOption(8, style.isVisible());
        options.setOption(9, style.isEnabled());
        if (StringUtils.isNotEmpty(style.getTitle())) {
            options.setOption(6, style.getTitle());
        }
        options.setOption(2, NodeTypeChecker.resolveTextFormat(style.getLevel(), n, this.warningCallback));
    }

    /**
     * A point whose entry has no format data is left untouched, and explosion is set only when it
     * is positive.
     */
    private static void applyPointFormat(NumberingContext entry, ChartDataPoint point) {
        if (entry.getFormatData() == null) {
            return;
        }
        NodeTypeChecker.applyFill(entry.getFormatData(), point.getShapeProperties());
        if (entry.getNumberingCache().getExplosion() > 0) {
            point.setExplosion(entry.getNumberingCache().getExplosion());
        }
        ChartMarker marker = point.getMarker();
        // Marker type 2 turns on property 24 and gives the marker its symbol, size and the entry's
        // fill. Type 0 turns property 24 off and sets symbol 5, and any other type leaves the
        // marker as it is.
        if (entry.getNumberingCache().getMarkerType() == 2) {
            point.getChartModel().getChartProperties().setProperty(24, true);
            marker.setSymbol(NodeTypeChecker.toMarkerSymbol(entry.getNumberingCache().getMarkerSymbol()));
            marker.setSize((int) entry.getNumberingCache().getMarkerSize());
            marker.getProperties().setProperty(2, new ShapeAppearanceImpl());
            NodeTypeChecker.applyFill(entry.getFormatData(), marker.getShapeProperties());
            marker.getShapeProperties().getOutline().setJoinProperty(1);
        }
        if (entry.getNumberingCache().getMarkerType() == 0) {
            point.getChartModel().getChartProperties().setProperty(24, false);
            marker.setSymbol(5);
        }
        // In type 6 groups, when the outline fill type is 3 and the marker symbol is 5, the
        // outline is replaced with one filled like the point.
        if (point.getChartModel().getChartType() == 6 && point.getShapeProperties().getOutline().getFill().getFillType() == 3 && point.getMarker().getSymbol() == 5) {
            point.getShapeProperties().setOutline(new LineFormat3());
            point.getShapeProperties().getOutline().setFill(point.getShapeProperties().getFill());
        }
    }

    /**
     * Neither flag gives 3, both give 0, only inside gives 1 and only outside gives 2.
     */
    private static int toTickMarkType(boolean inside, boolean outside) {
        if (!inside && !outside) {
            return 3;
        }
        if (inside && outside) {
            return 0;
        }
        if (inside) {
            return 1;
        }
        return 2;
    }

    /**
     * Reads the single cell at the address and returns its raw text normalized; any sheet prefix
     * in the address is ignored.
     */
    private static String lookupCellText(TableGrid2 table, String address) throws Exception {
        long packed;
        long pack = packed = parseCellAddress(address);
        return StringFormatter.normalize(table.getRow((int) (pack >> 32)).get((int) packed).getRawText().toString(70));
    }

    /**
     * Reads getSpan() + 1 cells down the start column, beginning at the start row, so a span of 2
     * reads three rows. validate runs before the span is used.
     */
    private static String[] lookupCellTexts(TableGrid2 table, String range) throws Exception {
        CellRange cellRange;
        (cellRange = parseCellRange(range)).validate();
        String[] array = new String[cellRange.getSpan() + 1];
        long start = cellRange.getStart();
        for (int i = 0; i < array.length; ++i) {
            array[i] = table.getRow((int) (start >> 32) + i).get((int) start).getValue();
        }
        return array;
    }

    /**
     * Parses each cell as a double. When nullable is true, a non-numeric cell becomes 0.0; when it
     * is false, the first such cell makes the whole result null.
     */
    private static double[] lookupNumbers(TableGrid2 table, String range, boolean nullable) throws Exception {
        String[] cellTexts;
        double[] array = new double[(cellTexts = lookupCellTexts(table, range)).length];
        for (int i = 0; i < array.length; ++i) {
            array[i] = NumberFormatter.parseDouble(cellTexts[i]);
            array[i] = (Double.isNaN(array[i]) && nullable) ? 0.0 : array[i];
            if (Double.isNaN(array[i])) {
                return null;
            }
        }
        return array;
    }

    /**
     * An address without ':' gives a range whose start and end are the same cell. Each packed
     * address is passed as its low 32 bits followed by its high 32 bits.
     */
    private static CellRange parseCellRange(String s) {
        String[] split;
        long pack = parseCellAddress((split = StringFormatter.split(s, ':'))[0]);
        long packed = (split.length == 1) ? pack : parseCellAddress(split[1]);
        long n = pack;
        long n2 = pack;
        long n3 = packed;
        return CellRange.create((int) n, (int) (n2 >> 32), (int) n3, (int) (packed >> 32));
    }

    /**
     * For "Data.$B$3" the groups give "B" and "3". The row becomes the zero-based index 2, the
     * letters go through PageNumberFormatter.parseStyleCode, and the "Data" prefix is dropped.
     */
    private static long parseCellAddress(String s) {
        RegexMatch match;
        return MapUtil.pack(PageNumberFormatter.parseStyleCode((match = ChartImageRenderer.cellRefPattern.match(s)).getGroups().getGroup(4).getValue()), NumberFormatter.parseInt(match.getGroups().getGroup(5).getValue()) - 1);
    }
}
