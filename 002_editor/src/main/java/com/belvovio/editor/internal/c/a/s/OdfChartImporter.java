/*
 * Builds a chart shape from an embedded chart object that a frame points to: it finds the object's
 * styles.xml and content.xml in the package, parses the content, and returns null at the first
 * piece that is missing or unreadable. importChart is the entry point. It picks a chart type from
 * the chart:* class name and the chart-properties of the plot area and first series, creates the
 * chart in the shape collection, then fills the data worksheet, title, legend, series, axes and
 * plot area in that order. Every style lookup goes through applyGraphicStyle with one style
 * context built from the parsed document, and callers read chart-properties or graphic-properties
 * from the style it returns. Data rows are written into the chart workbook before any series range
 * is bound, because series names, values and categories are later read from those cells.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.d3g.g1;
import com.belvovio.editor.internal.c.a.s.internal.d3g.k0;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.b0a;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.b0m;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.b0t;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.b1x;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.b2u;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.c1q;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.c4r;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.d0e;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.f5n;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.f7m;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.f7v;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.l4r;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.l6z;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.l7n;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.m6q;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.o0i;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.o6d;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.p1z;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.p2f;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.p8y;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.q1g;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.q1m;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.q4y;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.q8;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.r2s;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.t1r;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.u1d;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.v6f;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.w4i;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.x4u;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.x8n;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.x9i;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.y0n;
import com.belvovio.editor.internal.c.a.s.internal.g4i.d6;
import com.belvovio.editor.internal.c.a.s.internal.g4i.r2;
import com.belvovio.editor.internal.c.a.s.internal.m0d.j5;
import com.belvovio.editor.internal.c.a.s.internal.o8n.x3;
import com.belvovio.editor.internal.c.a.s.internal.p5h.l6;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.b1;
import com.belvovio.editor.internal.c.a.s.ms.System.j1;
import com.belvovio.editor.internal.c.a.s.ms.System.s4;
import com.belvovio.editor.internal.c.a.s.ms.System.s7;

import java.util.Iterator;

class OdfChartImporter {
    /**
     * Chart class names as they appear in the chart document; mapChartType switches on the result
     * of looking the incoming class name up in this list, with a default branch for any other
     * result.
     */
    private static final r2 chartTypeNames = new r2(
            "chart:bar",
            "chart:column",
            "chart:circle",
            "chart:ring",
            "chart:area",
            "chart:line",
            "chart:scatter",
            "chart:bubble",
            "chart:radar",
            "chart:filled-radar",
            "chart:stock");

    /**
     * Most failures give null instead of an exception: an href that fails its checks, a missing
     * content.xml, a RuntimeException while reading, a root that is not "chart", or a missing
     * container or model. No chart is created in shapes until all of these have been passed.
     */
    public static Chart importChart(final ShapeCollection shapes, final l4r frame, final q1m objectElement, final c1a package_) {
        if (shapes == null) {
            throw new ArgumentNullException("shapes");
        }
        if (objectElement == null) {
            throw new ArgumentNullException("objectElement");
        }

        // The frame's four placement values become layout bounds here, before the href is checked;
        // layout is only read later, when the new chart's frame is set.
        final k0 layout = y5m.n3(
                frame.g1(),
                frame.b6(),
                frame.i6(),
                frame.l2()).y5();

        Chart chart = null;
        final String href = objectElement.n3();

        // An href that fails either the y5m.d6 check or the s7.b6 test against "Object" ends the
        // import with null before any package entry is read.
        if (!y5m.d6(href) || !s7.b6(href, "Object")) {
            return chart;
        }

        // objectPath is derived once from href and reused as the base for both styles.xml and
        // content.xml.
        final String objectPath = s7.n3(href, "./", "");

        final j5 stylesEntry = package_.g2(s7.n3(new String[]{objectPath, "/styles.xml"}));

        // styles.xml is optional: when the entry exists, q0i processes it before content.xml is
        // opened; when it is absent the import goes on without it.
        if (stylesEntry != null) {
            new q0i(stylesEntry, package_).n3();
        }

        final String normalizedPath = s7.n3(x3.g2(objectPath, "content.xml"), "\\", "/");

        final j5 contentEntry = package_.g2(normalizedPath);

        // Unlike styles.xml, content.xml is required; without it the import ends with null.
        if (contentEntry == null) {
            return chart;
        }

        final j9z reader = new j9z(contentEntry, package_);
        final o0i document;

        try {
            document = reader.n3();
        } catch (RuntimeException ex) {
            return chart;
        }

        if (document == null) {
            return chart;
        }

        final p8y rootElement = document.d6();

        // Only a document whose root element name is "chart" goes further; a missing root also
        // gives null.
        if (rootElement == null || !"chart".equals(rootElement.n3().n3())) {
            return chart;
        }

        // One style context is built from the package and the parsed document, and it is passed to
        // every later style lookup so all helpers resolve names against the same styles.
        final l5m styleContext = new l5m(package_, document.g2());
        final b1x container = d6.n3(rootElement.n3().g2(), b1x.class);

        if (container == null) {
            return chart;
        }

        final x9i model = container.n3();

        if (model == null) {
            return chart;
        }

        final t1r plotArea = model.g1();
        // The plot area's style supplies mainProperties and the first series' style supplies
        // seriesProperties. Each stays null when its style or its chart-properties block is
        // missing, and the code below tests for null before using them.
        final b0m plotStyle = m7x.n3(plotArea.n3(), styleContext);

        w4i mainProperties = null;

        if (plotStyle != null) {
            mainProperties = y5m.n3(w4i.class, "chart-properties", plotStyle.y2());
        }

        w4i seriesProperties = null;

        // Only the first series is looked at; with no series, seriesProperties stays null.
        if (plotArea.d6().length > 0) {
            final b0m seriesStyle = m7x.n3(plotArea.d6()[0].l4(), styleContext);

            if (seriesStyle != null) {
                seriesProperties = y5m.n3(w4i.class, "chart-properties", seriesStyle.y2());
            }
        }

        // The type must be known before the shape exists, because shapes.n3 takes it and later
        // helpers branch on chart.getType().
        final int chartType = mapChartType(model.n3(), plotArea, mainProperties, seriesProperties);

        chart = shapes.n3(chartType);
        // Position and size come from the layout bounds computed at the start; both byte arguments
        // and the float argument are zero.
        chart.setFrame(new ShapeFrame(
                layout.l2(),
                layout.e8(),
                layout.i6(),
                layout.d6(),
                (byte) 0,
                (byte) 0,
                0.0F));

        // Data is written before series styling because applyChartStyle reads series names and
        // bubble or stock ranges from workbook cells.
        fillChartData(chart.getChartData(), model.b6(), chart.getType());
        applyGraphicStyle(chart.getFillFormat(), chart.getLineFormat(), chart.getTextFormat(), model.y2(), styleContext);

        // A title is switched on only when the model has title text; otherwise the chart's title
        // setting is left as created.
        if (model.l4() != null) {
            chart.setTitle(true);
            applyTitle(chart.getChartTitle(), model.l4(), model.r2(), styleContext);
        }

        applyLegend(chart, model.z4(), styleContext);
        applyChartStyle(chart, plotArea, mainProperties, seriesProperties, styleContext);

        // Custom plot-area placement is applied only when chart-properties exist and at least one
        // of f1() and k0() differs from 1.
        if (mainProperties != null && (mainProperties.f1() != 1 || mainProperties.k0() != 1)) {
            applyPlotArea(d6.n3(chart.getPlotArea(), ChartPlotArea.class), plotArea, model);
        }

        return chart;
    }

    /**
     * Copies the source data table into the first worksheet of the chart workbook and, except for
     * stock and bubble types, points the chart data at the whole filled block.
     */
    private static void fillChartData(final IChartData chartData, final c4r dataTable, final int chartType) {
        final ChartDataWorksheet worksheet = (ChartDataWorksheet) chartData.getChartDataWorkbook().getWorksheets().get_Item(0);
        final String tableName = dataTable.n3();

        // A table without a name is stored as "local-table", the same text normalizeRange looks
        // for when it rewrites series ranges.
        worksheet.n3(tableName != null ? tableName : "local-table");

        // A one-element array lets the recursive fillCellRows calls share one row counter; when it
        // returns, the value equals the number of rows that carried values.
        final int[] rowCounter = {0};

        fillCellRows(worksheet, dataTable.i6(), rowCounter);

        final int usedRows = rowCounter[0];
        final o2p cells = worksheet.g2();

        // If the grid is empty in either dimension, no data range is set.
        if (cells.y2() <= 0 || cells.g2() <= 0) {
            return;
        }

        // Stock and bubble charts skip the whole-table range; applyChartStyle builds their series
        // from explicit ranges instead.
        if (ChartTypeCharacterizer.isChartTypeStock(chartType) || ChartTypeCharacterizer.isChartTypeBubble(chartType)) {
            return;
        }

        // The range text is put together as worksheet name, "!", the text of cell (0, 0), ":" and
        // the text of the cell at the grid's g2() and y2() counts, and is passed to setRange as
        // one string.
        final l6 range = new l6(worksheet.getName());

        range.n3("!");
        range.n3(cells.g2(0, 0).l4());
        range.n3(":");
        range.n3(cells.g2(cells.g2(), cells.y2()).l4());

        chartData.setRange(range.toString());

        // When more than one series group exists after the range is set, every series from index 1
        // on is passed to groups.g2 and then to the first group's series collection; series 0 is
        // not moved.
        if (chartData.getSeriesGroups().size() > 1) {
            final h4d groups = (h4d) chartData.getSeriesGroups();
            final o4z targetGroup = (o4z) groups.get_Item(0).getSeries();

            for (int index = 1; index < chartData.getSeries().size(); index++) {
                final ChartSeries series = (ChartSeries) chartData.getSeries().get_Item(index);

                groups.g2(series);
                targetGroup.n3(series);
            }
        }
    }

    /**
     * Walks the table's rows depth first and writes each row that carries values at the counter's
     * current position. A row without values is searched for nested rows, and nested rows are
     * walked by recursion with the same counter, so their numbering continues. Example: two value
     * rows followed by a group of three gives worksheet rows 0 to 4.
     */
    private static void fillCellRows(final ChartDataWorksheet worksheet, final List<q8> rows, final int[] rowCounter) {
        final Iterator iterator = rows.iterator();

        try {
            while (iterator.hasNext()) {
                final q8 row = (q8) iterator.next();
                // Values are looked for directly as b0a, then through a p1z holder; only when no
                // p1z holder exists is a u1d source walked by recursion.
                b0a values = d6.n3(row.g2(), b0a.class);

                if (values == null) {
                    final p1z holder = d6.n3(row.g2(), p1z.class);

                    if (holder != null) {
                        values = holder.n3();
                    } else {
                        final u1d source = d6.n3(row.g2(), u1d.class);

                        if (source != null) {
                            fillCellRows(worksheet, source.n3(), rowCounter);
                        }
                    }
                }

                // Only rows that produced values advance the counter, so grouping rows leave no
                // empty worksheet row.
                if (values != null) {
                    writeSeriesValues(worksheet, rowCounter[0], values);
                    rowCounter[0]++;
                } else {
                    // When no values were found, a d0e reference is checked as well; this check
                    // also runs after a u1d source has already been walked.
                    final d0e reference = d6.n3(row.g2(), d0e.class);

                    if (reference != null) {
                        fillCellRows(worksheet, reference.n3(), rowCounter);
                    }
                }
            }
        } finally {
            // Disposal sits in finally so the iterator is released even when writing a row throws.
            if (d6.n3(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Fills a title's override text frame from the title text and an optional second element, then
     * styles the title's fill and line from the title text's style name.
     */
    private static void applyTitle(final IChartTitle title, final x8n titleText, final f5n titleFormat, final l5m styleContext) {
        title.setOverlay(false);

        // baseStyle is built once from the title's style name and 0x0C and is used for both text
        // passes below.
        final d8d baseStyle = d8d.n3(titleText.n3(), 0x0C);

        // A newly added override frame has its paragraphs cleared so that only paragraphs added by
        // fillTextFrame appear; an existing frame keeps its paragraphs and gets new ones appended.
        if (title.getTextFrameForOverriding() == null) {
            title.addTextFrameForOverriding("");
            title.getTextFrameForOverriding().getParagraphs().clear();
        }

        fillTextFrame((TextFrame) title.getTextFrameForOverriding(), titleText.g2(), styleContext, baseStyle);

        // Each fillTextFrame call that receives a text element appends its own paragraph, so a
        // title with titleFormat text ends up with two paragraphs.
        if (titleFormat != null) {
            fillTextFrame((TextFrame) title.getTextFrameForOverriding(), titleFormat.n3(), styleContext, baseStyle);
        }

        // textFormat is null here, so this style only touches the title's fill and line.
        applyGraphicStyle(
                title.getFormat().getFill(),
                title.getFormat().getLine(),
                null,
                titleText.n3(),
                styleContext);
    }

    /**
     * Turns the legend off when the model has no legend element; otherwise sets position and
     * overlay and styles the legend's fill, line and text.
     */
    private static void applyLegend(final Chart chart, final y0n legendInfo, final l5m styleContext) {
        if (legendInfo == null) {
            chart.setLegend(false);
            return;
        }

        final Legend legend = d6.n3(chart.getLegend(), Legend.class);

        // Position codes 1 to 3 pass through unchanged, 4 becomes 0, 5 and 7 both become 4, and
        // any other code, 6 included, falls back to 2.
        switch (legendInfo.n3()) {
            case 1:
                legend.setPosition(1);
                break;
            case 2:
                legend.setPosition(2);
                break;
            case 3:
                legend.setPosition(3);
                break;
            case 4:
                legend.setPosition(0);
                break;
            case 5:
            case 7:
                legend.setPosition(4);
                break;
            default:
                legend.setPosition(2);
                break;
        }

        // Overlay is on only when d6() equals 1; every other value turns it off.
        legend.setOverlay(legendInfo.d6() == 1);
        applyGraphicStyle(
                legend.getFormat().getFill(),
                legend.getFormat().getLine(),
                legend.getTextFormat(),
                legendInfo.g2(),
                styleContext);
    }

    /**
     * Applies wall, floor, series, axis and type-specific settings after the chart exists. Stock
     * types hand over to applyStockSeries and return early. Other types reuse or add series, style
     * them from their source series, apply axes, and then set pie, doughnut and 3D options that
     * depend on the series group found during the loop.
     */
    private static void applyChartStyle(final Chart chart, final t1r plotArea, final w4i mainProperties, final w4i seriesProperties, final l5m styleContext) {
        final ChartDataWorkbook workbook = (ChartDataWorkbook) chart.getChartData().getChartDataWorkbook();
        final ChartPlotArea plotAreaObject = d6.n3(chart.getPlotArea(), ChartPlotArea.class);
        final int chartType = chart.getType();
        final boolean isPie = ChartTypeCharacterizer.isChartTypePie(chartType);
        final boolean isDoughnut = ChartTypeCharacterizer.isChartTypeDoughnut(chartType);
        final boolean is3D = ChartTypeCharacterizer.is3DChart(chartType);

        // Charts that are not pie, doughnut or radar take the wall style: 3D types on the back
        // wall, the rest on the plot area's own format.
        if (!isPie && !isDoughnut && !ChartTypeCharacterizer.isChartTypeRadar(chartType)) {
            final p2f wall = plotArea.z4();

            if (wall != null) {
                final IFormat target = is3D ? chart.getBackWall().getFormat() : plotAreaObject.getFormat();

                applyGraphicStyle(
                        target.getFill(),
                        target.getLine(),
                        null,
                        wall.n3(),
                        styleContext);
            }
        } else if (seriesProperties != null) {
            // For pie, doughnut or radar with series properties, i6() read as an unsigned 32-bit
            // value becomes series 0's explosion when it is above zero: the raw value for pie, a
            // fixed 15 otherwise. Example: 25 gives 25 on a pie and 15 on a doughnut; 0 leaves
            // explosion unchanged.
            final long firstSliceAngle = seriesProperties.i6();

            if ((firstSliceAngle & 0xffffffffL) > 0L) {
                chart.getChartData().getSeries().get_Item(0).setExplosion(isPie ? (int) firstSliceAngle : 0x0F);
            }
        }

        // The back wall is styled above before its format is handed to the side wall's Format, so
        // the side wall picks up whatever the wall element set.
        if (is3D) {
            ((Format) chart.getSideWall().getFormat()).n3(chart.getBackWall().getFormat());
            final b0t floor = plotArea.g1();

            if (floor != null) {
                final IFormat target = chart.getFloor().getFormat();

                applyGraphicStyle(
                        target.getFill(),
                        target.getLine(),
                        null,
                        floor.n3(),
                        styleContext);
            }
        }

        // The early return means the series loop, reordering, pie settings and 3D rotation below
        // never run for stock types; applyStockSeries applies the axes itself.
        if (ChartTypeCharacterizer.isChartTypeStock(chartType)) {
            applyStockSeries(chart, workbook, plotArea, styleContext);
            return;
        }

        final boolean isBubble = ChartTypeCharacterizer.isChartTypeBubble(chartType);
        ChartSeriesGroup mainGroup = null;
        ChartSeriesGroup secondaryGroup = null;
        // xRange and yRange are declared outside the loop, so a bubble series with fewer than two
        // non-empty ranges keeps values left by the previous series.
        String xRange = "";
        String yRange = "";
        // seriesIndex counts processed source series and, for non-bubble types, indexes the series
        // the chart already holds.
        int seriesIndex = 0;

        for (o6d sourceSeries : plotArea.d6()) {
            IChartSeries target = null;

            if (isBubble) {
                // Bubble charts add one new series per source series instead of reusing existing
                // ones.
                target = chart.getChartData().getSeries().add(chartType);

                int rangeIndex = 0;

                // The first non-empty range becomes yRange and each later one overwrites xRange,
                // so with three ranges the third is the one used for X.
                for (c1q rangeCell : sourceSeries.z4()) {
                    final String range = rangeCell.n3();

                    if (!s7.n3(range)) {
                        if (rangeIndex == 0) {
                            yRange = normalizeRange(range);
                        } else {
                            xRange = normalizeRange(range);
                        }

                        rangeIndex++;
                    }
                }

                bindSeriesData(target, xRange, yRange, workbook, sourceSeries);
            } else if (seriesIndex >= chart.getChartData().getSeries().size()) {
                continue;
            } else {
                target = chart.getChartData().getSeries().get_Item(seriesIndex);
            }

            // mainGroup is captured while the first series is processed; the secondary-axis step
            // below reads its gap width and overlap.
            if (seriesIndex == 0) {
                mainGroup = (ChartSeriesGroup) chart.getChartData().getSeriesGroups().get_Item(0);
            }

            // A source series declared as chart:line whose target series is not a line type is
            // switched to type 19.
            if ("chart:line".equals(sourceSeries.d6()) && !ChartTypeCharacterizer.isChartTypeLine(target.getType())) {
                target.setType(19);
            }

            final String axisName = sourceSeries.y2();

            // A series whose axis name passes the "secondary-" test moves to the second axis, and
            // its new group copies gap width and overlap from the main group.
            if (!s7.n3(axisName) && s7.g2(axisName, "secondary-")) {
                target.setPlotOnSecondAxis(true);
                secondaryGroup = (ChartSeriesGroup) target.getParentSeriesGroup();
                secondaryGroup.setGapWidth(mainGroup.getGapWidth());
                secondaryGroup.setOverlap(mainGroup.getOverlap());
            }

            target.setInvertIfNegative(true);

            // The same b6() > 1 condition that mapChartType uses to choose among scatter types
            // sets this flag on each series.
            if (mainProperties != null && mainProperties.b6() > 1) {
                ((ChartSeries) target).g2(true);
            }

            // The name comes from the first cell of the range in sourceSeries.g2(); an empty range
            // or one with no cells leaves the name unchanged.
            final String valueRange = normalizeRange(sourceSeries.g2());

            if (!s7.n3(valueRange)) {
                final IChartCellCollection valueCells = workbook.getCellCollection(valueRange, true);

                if (valueCells.getCount() > 0) {
                    target.getName().setFromOneCell(valueCells.get_Item(0));
                }
            }

            // The legend entry is hidden when r2() is 1 and shown for every other value.
            target.getRelatedLegendEntry().setHide(sourceSeries.r2() == 1);

            applyGraphicStyle(
                    target.getFormat().getFill(),
                    target.getFormat().getLine(),
                    null,
                    sourceSeries.l4(),
                    styleContext);

            // The marker and each point's style use the series style name; per-point explosion is
            // only read for pie and doughnut.
            applyMarker(target.getMarker(), sourceSeries.l4(), styleContext);
            applyDataPointStyles(target, isPie || isDoughnut, sourceSeries, styleContext);

            seriesIndex++;
        }

        applyAxes(chart, plotArea, mainGroup, secondaryGroup, styleContext);

        // Series order is reversed by reorderSeries for type 0x2F and for doughnuts, after the
        // axes have been applied.
        if (chartType == 0x2F || isDoughnut) {
            reorderSeries(chart.getChartData());
        }

        if (isPie || isDoughnut) {
            // mainGroup is read again because the loop only sets it when the first source series
            // is processed, which does not happen when every series was skipped.
            mainGroup = (ChartSeriesGroup) chart.getChartData().getSeriesGroups().get_Item(0);

            if (isDoughnut) {
                // Doughnuts get a fixed hole size of 30.
                mainGroup.setDoughnutHoleSize((byte) 0x1E);
            }

            if (mainProperties != null) {
                final long angle = mainProperties.v1();

                // The angle is read as unsigned 32 bits; the all-ones value (-1 as an int) is
                // skipped. Otherwise the result is 360 minus the angle, plus 90, kept to the low
                // 16 bits. Example: 90 gives 360 - 90 + 90 = 360; 0 gives 450.
                if ((angle & 0xffffffffL) != 4294967295L) {
                    mainGroup.setFirstSliceAngle((int) ((360L - (angle & 0xffffffffL) & 0xffffffffL) + 90L & 0xffffffffL & 0xffffL));
                }
            }
        }

        // 3D charts get fixed settings: gap depth 100, perspective 30, depth 100 and right-angle
        // axes; pies use X rotation 30 with Y rotation 0, others X 11 with Y 25.
        if (is3D) {
            mainGroup.setGapDepth(100);

            final IRotation3D rotation = chart.getRotation3D();
            rotation.setPerspective((byte) 0x1E);
            rotation.setDepthPercents(100);
            rotation.setRightAngleAxes(true);

            if (isPie) {
                rotation.setRotationX((byte) 0x1E);
                rotation.setRotationY(0);
            } else {
                rotation.setRotationX((byte) 0x0B);
                rotation.setRotationY(0x19);
            }
        }
    }

    /**
     * Rebuilds a stock chart's series. Categories come from the first axis that has a category
     * reference, the source series are sorted into volume, open, high, low and close roles, one
     * series is created per role, and then up/down bars, high-low lines and axes are styled.
     */
    private static void applyStockSeries(final Chart chart, final ChartDataWorkbook workbook, final t1r plotArea, final l5m styleContext) {
        final IChartData chartData = chart.getChartData();
        l6z categoryRef = null;

        // The loop stops at the first axis with a non-null category reference; later axes are not
        // inspected.
        for (q1g axis : plotArea.g2()) {
            categoryRef = axis.l4();

            if (categoryRef != null) {
                break;
            }
        }

        if (categoryRef != null) {
            final String categoryRange = normalizeRange(categoryRef.n3());

            if (!s7.n3(categoryRange)) {
                final List ranges = workbook.y2(categoryRange);

                if (ranges.size() == 0) {
                    return;
                }

                final a2z range = (a2z) ranges.get_Item(0);

                // Categories are added one cell at a time for rows l4() through z4() inclusive, at
                // the range's n3() and g2() coordinates; rows 1 to 5 give five categories.
                for (int rowIndex = range.l4(); rowIndex <= range.z4(); rowIndex++) {
                    final IChartDataCell cell = workbook.getCell(range.n3(), rowIndex, range.g2());
                    chartData.getCategories().add(cell);
                }
            }
        }

        o6d openSeries = null;
        o6d highValueSeries = null;
        o6d lowValueSeries = null;
        o6d volumeSeries = null;
        o6d closeSeries = null;
        // The count drops by one for each chart:bar series, so the four-series test depends on
        // where the bar series sits. Example: [bar, A, B, C, D] gives open A, high B, low C, close
        // D; [A, B, C] gives high A, low B, close C; [A, B, C, D, bar] keeps the count at 5 for A
        // to D, giving high A, low B, then close C overwritten by D.
        int remainingSeriesCount = plotArea.d6().length;
        int priceIndex = 0;

        // Bar series carry the volume; with four price series the first one is the open series.
        for (o6d sourceSeries : plotArea.d6()) {
            if ("chart:bar".equals(sourceSeries.d6())) {
                remainingSeriesCount--;
                volumeSeries = sourceSeries;
                continue;
            }

            if (priceIndex == 0) {
                if (remainingSeriesCount == 4) {
                    openSeries = sourceSeries;
                } else {
                    highValueSeries = sourceSeries;
                }
            } else if (priceIndex == 1) {
                if (remainingSeriesCount == 4) {
                    highValueSeries = sourceSeries;
                } else {
                    lowValueSeries = sourceSeries;
                }
            } else if (priceIndex == 2) {
                if (remainingSeriesCount == 4) {
                    lowValueSeries = sourceSeries;
                } else {
                    closeSeries = sourceSeries;
                }
            } else {
                // Any price series at index 3 or later is treated as close, so the last one wins.
                closeSeries = sourceSeries;
            }

            priceIndex++;
        }

        // hasLeftVolumeAxis records that a volume series exists and is passed on as createSeries'
        // primaryVolumeAxis, which puts the price series created after it on the second axis.
        // usesSecondaryVolumeAxis records that an open series exists; it selects type 59 over 58
        // and switches on up/down bars below.
        boolean hasLeftVolumeAxis = false;
        boolean usesSecondaryVolumeAxis = false;

        if (volumeSeries != null) {
            hasLeftVolumeAxis = true;
            // Creation order volume, open, low, high, close fixes the order of the series in the
            // chart data.
            createSeries(chartData, workbook, 0, true, false, volumeSeries, styleContext);
        }

        if (openSeries != null) {
            usesSecondaryVolumeAxis = true;
            createSeries(
                    chartData,
                    workbook,
                    59,
                    hasLeftVolumeAxis,
                    false,
                    openSeries,
                    styleContext);
        }

        if (lowValueSeries != null) {
            createSeries(
                    chartData,
                    workbook,
                    usesSecondaryVolumeAxis ? 59 : 58,
                    hasLeftVolumeAxis,
                    false,
                    lowValueSeries,
                    styleContext);
        }

        IChartSeries closeTarget = null;
        ChartSeriesGroup secondaryCloseGroup = null;

        // The high branch needs both a close series and a created high series and throws
        // NullPointerException without them; the high series' result stays in closeTarget only
        // until the close series is created.
        if (highValueSeries != null) {
            closeTarget = createSeries(
                    chartData,
                    workbook,
                    usesSecondaryVolumeAxis ? 59 : 58,
                    hasLeftVolumeAxis,
                    false,
                    highValueSeries,
                    styleContext);

            if (closeSeries == null) {
                throw new NullPointerException("Close Series Element can't be null.");
            }

            if (closeTarget == null) {
                throw new NullPointerException("Series can't be null.");
            }

            // When the close series' axis name passes the "secondary-" test, the high series'
            // parent group is used below for up/down bars, high-low lines and the secondary axes.
            final String secondaryAxis = closeSeries.y2();

            if (!s7.n3(secondaryAxis) && s7.g2(secondaryAxis, "secondary-")) {
                secondaryCloseGroup = (ChartSeriesGroup) closeTarget.getParentSeriesGroup();
            }
        }

        if (closeSeries != null) {
            closeTarget = createSeries(
                    chartData,
                    workbook,
                    usesSecondaryVolumeAxis ? 59 : 58,
                    hasLeftVolumeAxis,
                    true,
                    closeSeries,
                    styleContext);
        }

        // Up/down bars are only set up when an open series exists, on the secondary group if one
        // was found and otherwise on group 0.
        if (usesSecondaryVolumeAxis) {
            final IUpDownBarsManager upDownBars = secondaryCloseGroup != null
                    ? secondaryCloseGroup.getUpDownBars()
                    : chartData.getSeriesGroups().get_Item(0).getUpDownBars();

            upDownBars.setGapWidth(0x64);
            upDownBars.setUpDownBars(true);

            final f7v upBars = plotArea.y2();

            if (upBars != null) {
                final b0m upStyle = applyGraphicStyle(
                        upDownBars.getUpBarsFormat().getFill(),
                        upDownBars.getUpBarsFormat().getLine(),
                        null,
                        upBars.n3(),
                        styleContext);

                // applyGraphicStyle returns null when the up-bar style name does not resolve,
                // which stops the import here.
                if (upStyle == null) {
                    throw new NullPointerException("Style Graphic can't be null.");
                }

                final f7m style = y5m.n3(f7m.class, "graphic-properties", upStyle.y2());

                // When the up-bar graphic properties have n3() equal to 0 and a y2() that passes
                // s7.n3, the up-bar outline gets a solid fill in the color from g1.u1().f4().
                if (style != null && style.n3() == 0 && s7.n3(style.y2())) {
                    upDownBars.getUpBarsFormat().getLine().getFillFormat().setFillType((byte) 1);
                    ((ColorFormat) upDownBars.getUpBarsFormat().getLine().getFillFormat().getSolidFillColor())
                            .n3(g1.u1().f4());
                }
            }

            final b2u downBars = plotArea.l4();

            if (downBars != null) {
                applyGraphicStyle(
                        upDownBars.getDownBarsFormat().getFill(),
                        upDownBars.getDownBarsFormat().getLine(),
                        null,
                        downBars.n3(),
                        styleContext);
            }
        }

        // High-low lines are styled only when the plot area defines them, and only their line is
        // styled, since fill and text are passed as null.
        if (plotArea.r2() != null) {
            final ILineFormat hiLowLines = secondaryCloseGroup != null
                    ? secondaryCloseGroup.getHiLowLinesFormat().getLine()
                    : chartData.getSeriesGroups().get_Item(0).getHiLowLinesFormat().getLine();

            applyGraphicStyle(null, hiLowLines, null, plotArea.r2().n3(), styleContext);

            // Without an open series, the last created price series gets marker symbol 1 at size
            // 10 with no outline and a solid fill in the high-low line color.
            if (!usesSecondaryVolumeAxis && closeTarget != null) {
                final IMarker marker = closeTarget.getMarker();

                marker.setSymbol(1);
                marker.setSize(0x0A);
                marker.getFormat().getLine().getFillFormat().setFillType((byte) 0);
                marker.getFormat().getFill().setFillType((byte) 1);

                ((ColorFormat) marker.getFormat().getFill().getSolidFillColor())
                        .n3(((ColorFormat) hiLowLines.getFillFormat().getSolidFillColor()).y2().f4());
            }
        }

        // Axes use group 0 as primary and the secondary close group, which can be null, as
        // secondary.
        applyAxes(chart, plotArea, (ChartSeriesGroup) chartData.getSeriesGroups().get_Item(0), secondaryCloseGroup, styleContext);
    }

    /**
     * Adds one stock series of the given type. It returns null, adding nothing, when the value
     * range is empty; otherwise it names the series, binds its values, styles it, and for non-zero
     * types sets price-series display options.
     */
    private static IChartSeries createSeries(final IChartData chartData, final ChartDataWorkbook workbook, final int chartType, final boolean primaryVolumeAxis, final boolean closeSeries, final o6d sourceSeries, final l5m styleContext) {
        if (s7.n3(normalizeRange(sourceSeries.n3()))) {
            return null;
        }

        final IChartSeries target = chartData.getSeries().add(chartType);
        final String nameRange = normalizeRange(sourceSeries.g2());

        if (!s7.n3(nameRange)) {
            final IChartCellCollection nameCells = workbook.getCellCollection(nameRange, true);

            if (nameCells.getCount() > 0) {
                target.getName().setFromOneCell(nameCells.get_Item(0));
            }
        }

        // Each cell of the value range is bound to the matching point's value as a cell reference.
        bindRange(workbook, target, normalizeRange(sourceSeries.n3()), new g9f.n3() {
            @Override
            public void n3(final IChartDataCell cell, final IChartDataPoint point) {
                point.getValue().setAsCell(cell);
            }
        });

        applyGraphicStyle(
                target.getFormat().getFill(),
                target.getFormat().getLine(),
                null,
                sourceSeries.l4(),
                styleContext);

        // Type 0 is the volume series and keeps its styled line; other types lose the line fill,
        // get marker symbol 4, hide their legend entry unless they are the close series, and move
        // to the second axis when a volume series exists.
        if (chartType != 0) {
            target.getFormat().getLine().getFillFormat().setFillType((byte) 0);
            ((ChartSeries) target).g2(true);
            target.getMarker().setSymbol(4);

            if (!closeSeries) {
                target.getRelatedLegendEntry().setHide(true);
            }

            if (primaryVolumeAxis) {
                target.setPlotOnSecondAxis(true);
            }
        }

        return target;
    }

    /**
     * Binds a bubble series' Y values, X values and bubble sizes from three ranges, falling back
     * to generated X values when no X range is given.
     */
    private static void bindSeriesData(final IChartSeries series, final String xRange, final String yRange, final ChartDataWorkbook workbook, final o6d sourceSeries) {
        if (s7.n3(xRange)) {
            // With no X range, X values are switched to source type 2, which the Y binder below
            // checks to fill in literal positions.
            series.getDataPoints().setDataSourceTypeForXValues(2);
        }

        series.getDataPoints().setDataSourceTypeForYValues(0);
        series.getDataPoints().setDataSourceTypeForBubbleSizes(0);

        // Y is bound before X so the literal X fallback is written during this pass. A point's X
        // becomes its index plus one, read as unsigned 32 bits: index 0 gives 1, index 4 gives 5.
        bindRange(workbook, series, yRange, new g9f.n3() {
            @Override
            public void n3(final IChartDataCell cell, final IChartDataPoint point) {
                point.getYValue().setAsCell(cell);

                if (point.getXValue().getDataSourceType() == 2) {
                    point.getXValue().setAsLiteralDouble((point.getIndex() & 0xffffffffL) + 1L & 0xffffffffL);
                }
            }
        });

        // When xRange is empty, bindRange returns at once, so the literal X values written above
        // stay in place.
        bindRange(workbook, series, xRange, new g9f.n3() {
            @Override
            public void n3(final IChartDataCell cell, final IChartDataPoint point) {
                point.getXValue().setAsCell(cell);
            }
        });

        // Bubble sizes come from the series' own value range, not from xRange or yRange.
        bindRange(workbook, series, normalizeRange(sourceSeries.n3()), new g9f.n3() {
            @Override
            public void n3(final IChartDataCell cell, final IChartDataPoint point) {
                point.getBubbleSize().setAsCell(cell);
            }
        });
    }

    /**
     * Styles individual data points in the order of the source point styles, creating a point when
     * none with the needed index exists, and sets per-point explosion when allowed.
     */
    private static void applyDataPointStyles(final IChartSeries series, final boolean applyExplosion, final o6d sourceSeries, final l5m styleContext) {
        // The one-element array lets the anonymous predicate read the current position. It counts
        // style entries, so the n-th entry always targets the point with index n.
        final int[] index = {0};
        final ChartDataPointCollection points = (ChartDataPointCollection) series.getDataPoints();

        for (q4y pointStyle : sourceSeries.g1()) {
            ChartDataPoint target = d6.n3(
                    points.n3(new com.belvovio.editor.internal.c.a.s.ms.System.q8() {
                        public boolean matches(final IChartDataPoint point) {
                            return (point.getIndex() & 0xffffffffL) == index[0];
                        }

                        @Override
                        public boolean invoke(final Object o) {
                            return matches((IChartDataPoint) o);
                        }
                    }),
                    ChartDataPoint.class);

            // When no existing point has the index, a new point is taken from the collection and
            // given that index before styling.
            if (target == null) {
                target = (ChartDataPoint) points.n3();
                target.n3(index[0] & 0xffffffffL);
            }

            final b0m style = applyGraphicStyle(
                    target.getFormat().getFill(),
                    target.getFormat().getLine(),
                    null,
                    pointStyle.n3(),
                    styleContext);

            // Explosion is read from the point style's chart-properties only when the caller
            // allows it and the value, read as unsigned 32 bits, is above zero.
            if (style != null && applyExplosion) {
                final w4i properties = y5m.n3(w4i.class, "chart-properties", style.y2());

                if (properties != null) {
                    final long explosion = properties.i6();

                    if ((explosion & 0xffffffffL) > 0L) {
                        target.setExplosion((int) explosion);
                    }
                }
            }

            index[0]++;
        }
    }

    /**
     * Builds a marker from a series style: the style goes into a template format first, the symbol
     * and size are chosen from chart-properties, and only then is the template copied into the
     * marker.
     */
    private static void applyMarker(final IMarker marker, final String styleName, final l5m styleContext) {
        final Format templateFormat = new Format((Marker) marker);
        final b0m style = applyGraphicStyle(
                templateFormat.getFill(),
                templateFormat.getLine(),
                null,
                styleName,
                styleContext);

        // With no style, or chart-properties that are missing or have g2() of 0, the marker is
        // left as it was and the template is discarded.
        if (style == null) {
            return;
        }

        final w4i properties = y5m.n3(w4i.class, "chart-properties", style.y2());

        if (properties == null || properties.g2() == 0) {
            return;
        }

        // Kind 1 sets symbol 4 and returns at once, so neither size nor template format is
        // applied; kind 3 maps d6() through mapChartTypeCode; any other kind gives -1.
        switch (properties.g2()) {
            case 1:
                marker.setSymbol(4);
                return;
            case 3:
                marker.setSymbol(mapChartTypeCode(properties.d6()));
                break;
            default:
                marker.setSymbol(-1);
                break;
        }

        final double width = y5m.r2(properties.y2());
        // Height is the width unless width fails the s4.d6 test, in which case the l4() value is
        // used; the size is set only when that height passes the same test.
        final double height = s4.d6(width) ? y5m.r2(properties.l4()) : width;

        if (!s4.d6(height)) {
            marker.setSize(d6.y2(Double.valueOf(b1.y2(height)), 14));
        }

        ((Format) marker.getFormat()).n3(templateFormat);

        final FillFormat fillFormat = (FillFormat) marker.getFormat().getFill();
        final LineFormat lineFormat = (LineFormat) marker.getFormat().getLine();

        // For symbols 10, 6 and 8 with a solid fill, the fill color moves to a 1.5-wide solid
        // outline and the fill is cleared.
        if (fillFormat.getFillType() == 1
                && (marker.getSymbol() == 10
                || marker.getSymbol() == 6
                || marker.getSymbol() == 8)) {
            lineFormat.setWidth(1.5D);
            lineFormat.getFillFormat().setFillType((byte) 1);
            lineFormat.getFillFormat().getSolidFillColor().copyFrom(fillFormat.getSolidFillColor());
            fillFormat.setFillType((byte) 0);
        }
    }

    /**
     * Applies each axis model from the plot area to the matching chart axes, then hides a
     * secondary axis left without a model of its own.
     */
    private static void applyAxes(final Chart chart, final t1r plotArea, final ChartSeriesGroup primaryGroup, final ChartSeriesGroup secondaryGroup, final l5m styleContext) {
        final IAxesManager axes = chart.getAxes();
        boolean hasSecondaryCategoryAxis = false;
        boolean hasSecondaryValueAxis = false;

        for (q1g axisModel : plotArea.g2()) {
            // Model kind 1 goes to the horizontal pair, kind 2 to the vertical pair, kind 3 to the
            // series axis when the chart has one; other kinds are ignored.
            switch (axisModel.n3()) {
                case 1:
                    applyAxisPair(axes.getHorizontalAxis(), axes.getSecondaryHorizontalAxis(), primaryGroup, secondaryGroup, axisModel, styleContext);

                    if (s7.g2(axisModel.g2(), "secondary-")) {
                        hasSecondaryCategoryAxis = true;
                    }

                    break;
                case 2:
                    applyAxisPair(axes.getVerticalAxis(), axes.getSecondaryVerticalAxis(), primaryGroup, secondaryGroup, axisModel, styleContext);

                    if (s7.g2(axisModel.g2(), "secondary-")) {
                        hasSecondaryValueAxis = true;
                    }

                    break;
                case 3:
                    final IAxis seriesAxis = axes.getSeriesAxis();

                    if (seriesAxis != null) {
                        applyAxisPair(seriesAxis, null, primaryGroup, secondaryGroup, axisModel, styleContext);
                        ((Axis) seriesAxis).n3().y2(((Axis) axes.getHorizontalAxis()).n3().g1());
                    }

                    break;
                default:
                    break;
            }
        }

        // When a secondary category axis was found without a secondary value axis, the secondary
        // vertical axis is hidden; the next check hides the secondary horizontal axis in the
        // opposite case.
        if (hasSecondaryCategoryAxis && !hasSecondaryValueAxis && axes.getSecondaryVerticalAxis() != null) {
            axes.getSecondaryVerticalAxis().setVisible(false);
        }

        if (hasSecondaryValueAxis && !hasSecondaryCategoryAxis && axes.getSecondaryHorizontalAxis() != null) {
            axes.getSecondaryHorizontalAxis().setVisible(false);
        }
    }

    /**
     * Chooses which axes an axis model styles from its name: "primary-" models style the primary
     * axis and also the secondary one with the secondary group, while "secondary-" models style
     * only the secondary axis. A later "secondary-" model therefore overrides what a "primary-"
     * model put on the secondary axis.
     */
    private static void applyAxisPair(final IAxis primaryAxis, final IAxis secondaryAxis, final ChartSeriesGroup primaryGroup, final ChartSeriesGroup secondaryGroup, final q1g axisModel, final l5m styleContext) {
        final boolean valueAxis = axisModel.n3() == 2;

        if (s7.g2(axisModel.g2(), "primary-")) {
            if (primaryAxis != null) {
                applyAxis(primaryAxis, valueAxis, false, primaryGroup, axisModel, styleContext);
            }

            if (secondaryAxis != null) {
                applyAxis(secondaryAxis, valueAxis, true, secondaryGroup, axisModel, styleContext);
            }
        } else if (s7.g2(axisModel.g2(), "secondary-") && secondaryAxis != null) {
            applyAxis(secondaryAxis, valueAxis, true, secondaryGroup, axisModel, styleContext);
        }
    }

    /**
     * Applies grid lines, title, style, scaling, tick and crossing settings from an axis model's
     * chart-properties. It stops after the style step when there is no style or no
     * chart-properties, and after the tick settings when the axis has no crossing axis.
     */
    private static void applyAxis(final IAxis axis, final boolean valueAxis, final boolean secondaryAxis, final ChartSeriesGroup seriesGroup, final q1g axisModel, final l5m styleContext) {
        final int chartType = seriesGroup.getChart().getType();
        final Axis crossingAxis = ((Axis) axis).l4();
        // For bar types with a crossing axis, grid lines and their tick marks go on the crossing
        // axis rather than on this one.
        final IAxis tickMarksSource = crossingAxis != null && ChartTypeCharacterizer.isChartTypeBar(chartType)
                ? crossingAxis
                : axis;

        applyGridLines(tickMarksSource, axisModel.r2(), styleContext);

        final x8n titleText = axisModel.y2();

        if (titleText != null) {
            axis.setTitle(true);
            applyTitle(axis.getTitle(), titleText, null, styleContext);
        }

        final b0m style = applyGraphicStyle(
                axis.getFormat().getFill(),
                axis.getFormat().getLine(),
                axis.getTextFormat(),
                axisModel.d6(),
                styleContext);

        if (style == null) {
            return;
        }

        final w4i properties = y5m.n3(w4i.class, "chart-properties", style.y2());

        if (properties == null) {
            return;
        }

        // Gap width defaults to 100 when z4() is zero or negative and is kept to the low 16 bits;
        // 150 stays 150.
        seriesGroup.setGapWidth((properties.z4() > 0 ? properties.z4() : 0x64) & 0xFFFF);

        final int firstSeriesType = seriesGroup.getSeries().get_Item(0).getType();

        // For series types passing the g1 or i6 check, overlap defaults to 100 when g1() is not
        // positive; for other types overlap changes only when g1() is non-zero.
        if (ChartTypeCharacterizer.g1(firstSeriesType) || ChartTypeCharacterizer.i6(firstSeriesType)) {
            seriesGroup.setOverlap((byte) (properties.g1() > 0 ? properties.g1() : 0x64));
        } else if (properties.g1() != 0) {
            seriesGroup.setOverlap((byte) properties.g1());
        }

        // Category axes of scatter and bubble charts get minimum 0.5 and major unit 0.5 when the
        // style gives none.
        final boolean shiftedInvisibleCategoryAxis = !valueAxis
                && (ChartTypeCharacterizer.isChartTypeScatter(chartType)
                || ChartTypeCharacterizer.isChartTypeBubble(chartType));

        final double minValue = properties.q4();

        if (!s4.d6(minValue)) {
            axis.setAutomaticMinValue(false);
            axis.setMinValue(minValue);
        } else if (shiftedInvisibleCategoryAxis) {
            axis.setAutomaticMinValue(false);
            axis.setMinValue(0.5D);
        }

        final double maxValue = properties.x3();

        if (!s4.d6(maxValue)) {
            axis.setAutomaticMaxValue(false);
            axis.setMaxValue(maxValue);
        }

        final double majorUnit = properties.n4();

        if (!s4.d6(majorUnit)) {
            axis.setAutomaticMajorUnit(false);
            axis.setMajorUnit(majorUnit);
        } else if (shiftedInvisibleCategoryAxis) {
            axis.setAutomaticMajorUnit(false);
            axis.setMajorUnit(0.5D);
        }

        final long minorUnit = properties.n1();

        // The minor unit is read as unsigned 32 bits, and the all-ones value (-1 as an int) leaves
        // it automatic.
        if ((minorUnit & 0xffffffffL) != 4294967295L) {
            axis.setAutomaticMinorUnit(false);
            axis.setMinorUnit(minorUnit & 0xffffffffL);
        }

        // Logarithmic scale is on only when a6() is 1; the axis is hidden only when a4() is 0.
        axis.setLogarithmic(properties.a6() == 1);
        axis.setPlotOrderReversed(properties.x1());
        axis.setVisible(properties.a4() != 0);

        // A u1() of 0 gives label position 3; otherwise c8() 3 gives 0, 4 gives 1, and anything
        // else gives 2.
        if (properties.u1() == 0) {
            axis.setTickLabelPosition(3);
        } else {
            switch (properties.c8()) {
                case 3:
                    axis.setTickLabelPosition(0);
                    break;
                case 4:
                    axis.setTickLabelPosition(1);
                    break;
                default:
                    axis.setTickLabelPosition(2);
                    break;
            }
        }

        // Rotation is 360 minus the stored angle read as unsigned 32 bits, skipped for the
        // all-ones value; 45 gives 315 and 0 gives 360.
        if ((properties.u6() & 0xffffffffL) != 4294967295L) {
            axis.getTextFormat().getTextBlockFormat().setRotationAngle(360L - (properties.u6() & 0xffffffffL) & 0xffffffffL);
        }

        // A stored tick mark of -1 keeps the current value, except that 0 becomes 2; a stored 1
        // gives 1 and any other value gives 3. Minor ticks below follow the same rule.
        if (properties.f6() != -1) {
            axis.setMajorTickMark(properties.f6() == 1 ? 1 : 3);
        } else if (axis.getMajorTickMark() == 0) {
            axis.setMajorTickMark(2);
        }

        if (properties.x5() != -1) {
            axis.setMinorTickMark(properties.x5() == 1 ? 1 : 3);
        } else if (axis.getMinorTickMark() == 0) {
            axis.setMinorTickMark(2);
        }

        if (crossingAxis == null) {
            return;
        }

        // The one-element array is read back after j1.n3 returns, alongside its boolean result.
        final float[] crossPosition = {0.0F};
        final boolean crossesAtNumber = j1.n3(properties.b4(), crossPosition);
        final float crossAt = crossPosition[0];

        // "end" sets cross type 1 and moves this axis to position 1 or 0 when it is secondary and
        // the crossing axis is reversed, otherwise to 2 or 3; "start" or a number equal to 0 gives
        // cross type 0; any other number gives cross type 2 at that value; other text changes
        // nothing.
        if ("end".equals(properties.b4())) {
            crossingAxis.setCrossType(1);

            if (secondaryAxis && crossingAxis.isPlotOrderReversed()) {
                axis.setPosition(valueAxis ? 1 : 0);
            } else {
                axis.setPosition(valueAxis ? 2 : 3);
            }
        } else if ("start".equals(properties.b4()) || (crossesAtNumber && crossAt == 0.0F)) {
            crossingAxis.setCrossType(0);
        } else if (crossesAtNumber) {
            crossingAxis.setCrossType(2);
            crossingAxis.setCrossAt(crossAt);
        }

        if (valueAxis) {
            return;
        }

        // For area and line types the two results below are swapped, so an s5() of 0.5 gives 0
        // there and 1 elsewhere.
        final boolean centered = ChartTypeCharacterizer.isChartTypeArea(chartType)
                || ChartTypeCharacterizer.isChartTypeLine(chartType);

        if (properties.s5() == 0.5D) {
            crossingAxis.n3().g2(centered ? 0 : 1);
        } else {
            crossingAxis.n3().g2(centered ? 1 : 0);
        }
    }

    /**
     * Styles the major (kind 1) and minor (kind 2) grid lines found on the axis and sets the
     * matching tick mark to 3; a grid line kind that never occurs gets its line fill set to type
     * 0.
     */
    private static void applyGridLines(final IAxis axis, final m6q[] gridLines, final l5m styleContext) {
        final IChartLinesFormat major = axis.getMajorGridLinesFormat();
        final IChartLinesFormat minor = axis.getMinorGridLinesFormat();
        boolean hasMajor = false;
        boolean hasMinor = false;

        for (m6q gridLine : gridLines) {
            if (gridLine.n3() == 1) {
                hasMajor = true;
                applyGraphicStyle(null, major.getLine(), null, gridLine.g2(), styleContext);
                axis.setMajorTickMark(3);
            } else if (gridLine.n3() == 2) {
                hasMinor = true;
                applyGraphicStyle(null, minor.getLine(), null, gridLine.g2(), styleContext);
                axis.setMinorTickMark(3);
            }
        }

        if (!hasMajor) {
            major.getLine().getFillFormat().setFillType((byte) 0);
        }

        if (!hasMinor) {
            minor.getLine().getFillFormat().setFillType((byte) 0);
        }
    }

    /**
     * Places the plot area as fractions of the chart size, using the plot area's layout element.
     * It returns without changes when there is no layout, the chart size fails the j1.d6 test, or
     * the layout bounds fail their checks.
     */
    private static void applyPlotArea(final ChartPlotArea chartPlotArea, final t1r plotArea, final x9i model) {
        final l7n layout = plotArea.b6();

        if (layout == null) {
            return;
        }

        final float width = (float) y5m.r2(model.g2());
        final float height = (float) y5m.r2(model.d6());

        if (j1.d6(width) || j1.d6(height)) {
            return;
        }

        final k0 layoutBounds = y5m.n3(
                layout.n3(),
                layout.g2(),
                layout.d6(),
                layout.y2()).y5();

        if (layoutBounds.y2() || j1.d6(layoutBounds.i6()) || j1.d6(layoutBounds.d6())) {
            return;
        }

        // Each bound is divided by the chart width or height; x 100 on a chart 400 wide gives
        // 0.25.
        chartPlotArea.setX(layoutBounds.l2() / width);
        chartPlotArea.setY(layoutBounds.e8() / height);
        chartPlotArea.setWidth(layoutBounds.i6() / width);
        chartPlotArea.setHeight(layoutBounds.d6() / height);

        // The plot area's layout gets a fresh r2s value set to 1, which is then passed back to the
        // layout through its g2 method.
        final n4l plotLayout = chartPlotArea.n3();
        plotLayout.n3(new r2s());
        plotLayout.r2().n3(1);
        plotLayout.g2(plotLayout.r2());
    }

    /**
     * Writes one source row into worksheet row rowIndex, one cell per column, choosing how to
     * store each value by its kind; a null row writes nothing.
     */
    private static void writeSeriesValues(final ChartDataWorksheet worksheet, final int rowIndex, final b0a sourceValues) {
        if (sourceValues == null) {
            return;
        }

        for (int columnIndex = 0; columnIndex < sourceValues.d6().size(); columnIndex++) {
            final ChartDataCell cell = worksheet.g2().g2(rowIndex, columnIndex);
            final v6f rowValue = (v6f) ((q8) sourceValues.d6().get_Item(columnIndex)).g2();

            // Kinds 1 and 6 store values unchanged, kinds 2, 4 and 5 add preset number formats 10,
            // 15 and 21, kind 3 joins two parts into one text, and any other kind is treated as
            // text.
            switch (rowValue.g2()) {
                case 1:
                    cell.setValue(rowValue.d6());
                    break;
                case 2:
                    cell.setValue(rowValue.d6());
                    cell.setPresetNumberFormat((byte) 0x0A);
                    break;
                case 3:
                    cell.setValue(s7.n3(new String[]{s4.r2(rowValue.d6()), rowValue.y2()}));
                    break;
                case 4:
                    cell.setValue(rowValue.l4().u1());
                    cell.setPresetNumberFormat((byte) 0x0F);
                    break;
                case 5:
                    cell.setValue(rowValue.r2().e8());
                    cell.setPresetNumberFormat((byte) 0x15);
                    break;
                case 6:
                    cell.setValue(rowValue.z4());
                    break;
                default:
                    // Text comes from g1() first; only when that gives nothing are the child text
                    // elements collected, and a cell whose text is still empty is left unset.
                    final l6 value = new l6(rowValue.g1());

                    if (value.g2() == 0) {
                        final Iterator iterator = rowValue.l2().iterator();

                        try {
                            while (iterator.hasNext()) {
                                final x4u textElement = d6.n3(((q8) iterator.next()).g2(), x4u.class);

                                if (textElement != null) {
                                    value.g2(extractText(textElement));
                                }
                            }
                        } finally {
                            if (d6.n3(iterator, IDisposable.class)) {
                                ((IDisposable) iterator).dispose();
                            }
                        }
                    }

                    if (value.g2() > 0) {
                        cell.setValue(s7.l4(value.toString(), new char[0]));
                    }

                    break;
            }
        }
    }

    /**
     * Appends one paragraph built from the text element to the frame, so repeated calls add
     * paragraphs rather than replace them; a null element adds nothing.
     */
    private static void fillTextFrame(final TextFrame textFrame, final x4u textElement, final l5m styleContext, final d8d textStyle) {
        if (textElement == null) {
            return;
        }

        final Paragraph paragraph = new Paragraph();
        textFrame.getParagraphs().add(paragraph);
        d1y.n3(paragraph, textFrame, textElement, styleContext, textStyle);

        final Iterator iterator = paragraph.getPortions().iterator();

        try {
            while (iterator.hasNext()) {
                final IPortion portion = (IPortion) iterator.next();

                // Portions whose bold flag is -1 after building are set to 0.
                if (portion.getPortionFormat().getFontBold() == -1) {
                    portion.getPortionFormat().setFontBold((byte) 0);
                }
            }
        } finally {
            if (d6.n3(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Resolves a style by name and applies it to whichever of text, fill and line formats are
     * non-null, so callers pass null to skip one. The resolved style is returned so callers can
     * read chart-properties from it; an unknown name returns null and touches nothing.
     */
    private static b0m applyGraphicStyle(final IFillFormat fillFormat, final ILineFormat lineFormat, final IChartTextFormat textFormat, final String styleName, final l5m styleContext) {
        final b0m style = m7x.n3(styleName, styleContext);

        if (style == null) {
            return null;
        }

        if (textFormat != null) {
            final ParagraphFormat paragraphFormat = (ParagraphFormat) textFormat.getParagraphFormat();

            if (paragraphFormat != null) {
                w6m.n3(paragraphFormat, null, style, styleContext);
            }

            final BasePortionFormat portionFormat = (BasePortionFormat) textFormat.getPortionFormat();

            if (portionFormat != null) {
                u6p.n3(portionFormat, style, styleContext);
            }
        }

        final f7m graphicProperties = y5m.n3(f7m.class, "graphic-properties", style.y2());

        if (graphicProperties != null) {
            // When graphic properties have n3() of 0 and a y2() that passes y5m.d6, n3 is set to 3
            // before fill and line are applied.
            if (graphicProperties.n3() == 0 && y5m.d6(graphicProperties.y2())) {
                graphicProperties.n3(3);
            }

            if (fillFormat != null) {
                b0c.n3(fillFormat, graphicProperties, styleContext);
            }

            if (lineFormat != null) {
                j5j.n3(lineFormat, graphicProperties, styleContext);
            }
        }

        return style;
    }

    /**
     * Reverses series order for types that call it; a collection with zero or one series is left
     * alone.
     */
    private static void reorderSeries(final IChartData chartData) {
        final ChartSeriesCollection series = (ChartSeriesCollection) chartData.getSeries();
        int remainingIndex = series.size() - 1;

        if (remainingIndex <= 0) {
            return;
        }

        // A snapshot is taken first so the collection can be changed while looping over the
        // snapshot.
        final List<IChartSeries> seriesSnapshot = new List<IChartSeries>();
        final Iterator iterator = series.iterator();

        try {
            while (iterator.hasNext()) {
                seriesSnapshot.addItem((IChartSeries) iterator.next());
            }
        } finally {
            if (d6.n3(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        final h4d groups = (h4d) chartData.getSeriesGroups();
        final Iterator snapshotIterator = seriesSnapshot.iterator();

        try {
            while (snapshotIterator.hasNext()) {
                final ChartSeries chartSeries = (ChartSeries) snapshotIterator.next();

                groups.g2(chartSeries);
                // Each series is passed to groups.g2 and then to series.n3 at index 0, and orders
                // count down: with three series A, B, C, A gets order 2, B 1 and C 0.
                series.n3(0, chartSeries);
                chartSeries.setOrder(remainingIndex--);
            }
        } finally {
            if (d6.n3(snapshotIterator, IDisposable.class)) {
                ((IDisposable) snapshotIterator).dispose();
            }
        }

        // A second pass hands every series, in the collection's new order, to the series groups'
        // n3.
        final Iterator seriesIterator = series.iterator();

        try {
            while (seriesIterator.hasNext()) {
                final ChartSeries chartSeries = (ChartSeries) seriesIterator.next();
                ((h4d) chartData.getSeriesGroups()).n3(chartSeries);
            }
        } finally {
            if (d6.n3(seriesIterator, IDisposable.class)) {
                ((IDisposable) seriesIterator).dispose();
            }
        }
    }

    /**
     * Binds a series to the first cell range resolved from the text, cell by cell through the
     * binder; an empty range, no resolved ranges, or a range whose z4() is 0 binds nothing.
     */
    private static void bindRange(final ChartDataWorkbook workbook, final IChartSeries series, final String range, final g9f.n3 binder) {
        if (s7.n3(range)) {
            return;
        }

        final List ranges = workbook.y2(range);

        if (ranges.size() == 0) {
            return;
        }

        final a2z cellRange = (a2z) ranges.get_Item(0);

        if (cellRange.z4() == 0) {
            return;
        }

        g9f.n3(workbook, series, cellRange, binder);
    }

    /**
     * Maps the chart class name and chart-properties to a chart type code. Within each case, n3()
     * == 1, then r2(), then e8() before y5(), and for some cases whether g2() is above zero, pick
     * among fixed codes; a null mainProperties usually gives a fixed code.
     */
    private static int mapChartType(final String chartTypeName, final t1r plotArea, final w4i mainProperties, final w4i seriesProperties) {
        final boolean visibleFirstSeries = mainProperties != null && mainProperties.n3() == 1;

        // The switch key comes from looking up the chart type name in chartTypeNames; any key
        // outside 0 to 10 gives 0x22.
        switch (chartTypeNames.n3(s7.l4(chartTypeName))) {
            case 0:
            case 1:
                if (visibleFirstSeries) {
                    return inferChartTypeFromProperties(mainProperties);
                }

                if (mainProperties == null) {
                    return 0;
                }

                if (mainProperties.r2()) {
                    if (mainProperties.e8()) {
                        return 0x23;
                    }

                    if (mainProperties.y5()) {
                        return 0x20;
                    }

                    return 0x22;
                }

                if (mainProperties.e8()) {
                    return 1;
                }

                if (mainProperties.y5()) {
                    return 2;
                }

                return 0;
            case 2:
                // Cases 2 and 3 choose on seriesProperties.i6() read as unsigned 32 bits, the same
                // value applyChartStyle turns into explosion.
                if (seriesProperties != null && (seriesProperties.i6() & 0xffffffffL) > 0L) {
                    return visibleFirstSeries ? 0x1E : 0x1D;
                }

                return visibleFirstSeries ? 0x1B : 0x1A;
            case 3:
                if (seriesProperties != null && (seriesProperties.i6() & 0xffffffffL) > 0L) {
                    return 0x43;
                }

                return 0x42;
            case 4:
                if (mainProperties == null) {
                    return 0x2F;
                }

                if (mainProperties.e8()) {
                    return visibleFirstSeries ? 0x33 : 0x30;
                }

                if (mainProperties.y5()) {
                    return visibleFirstSeries ? 0x34 : 0x31;
                }

                return visibleFirstSeries ? 0x32 : 0x2F;
            case 5:
                if (visibleFirstSeries) {
                    return 0x19;
                }

                if (mainProperties == null) {
                    return 0x13;
                }

                boolean hasMarkers = mainProperties.g2() > 0;

                if (mainProperties.e8()) {
                    return hasMarkers ? 0x17 : 0x14;
                }

                if (mainProperties.y5()) {
                    return hasMarkers ? 0x18 : 0x15;
                }

                return hasMarkers ? 0x16 : 0x13;
            case 6:
                if (mainProperties == null) {
                    return 0x39;
                }

                // b6() above 1 together with g2() picks one of four scatter codes; with a null
                // mainProperties the code is 0x39.
                boolean isScatterWithMarkers = mainProperties.b6() > 1;

                if (mainProperties.g2() > 0) {
                    return isScatterWithMarkers ? 0x36 : 0x35;
                }

                return isScatterWithMarkers ? 0x37 : 0x39;
            case 7:
                return 0x44;
            case 8:
                if (mainProperties == null) {
                    return 0x46;
                }

                if (mainProperties.g2() > 0) {
                    return 0x47;
                }

                return 0x46;
            case 9:
                return 0x48;
            case 10:
                // The counts match how applyStockSeries assigns roles: a first series of type
                // chart:bar with 4 or 5 series gives 0x3C or 0x3D, 4 series without a leading bar
                // gives 0x3B, and anything else, including zero series, gives 0x3A.
                final int seriesCount = plotArea.d6().length;

                if (seriesCount > 0) {
                    if ("chart:bar".equals(plotArea.d6()[0].d6())) {
                        if (seriesCount == 4) {
                            return 0x3C;
                        }

                        if (seriesCount == 5) {
                            return 0x3D;
                        }
                    } else if (seriesCount == 4) {
                        return 0x3B;
                    }
                }

                return 0x3A;
            default:
                return 0x22;
        }
    }

    /**
     * Builds three keys from chart-properties (plot type from l2(), then r2() and e8() or y5())
     * and returns the key of the first g2s entry matching all three; with no match it falls back
     * to 0x21 or 3 by r2().
     */
    private static int inferChartTypeFromProperties(final w4i properties) {
        final int plotType;

        // l2() values 2, 3 and 4 map to plot types 3, 1 and 4; any other value gives 0.
        switch (properties.l2()) {
            case 2:
                plotType = 3;
                break;
            case 3:
                plotType = 1;
                break;
            case 4:
                plotType = 4;
                break;
            default:
                plotType = 0;
                break;
        }

        final int first3D = properties.r2() ? 1 : 2;
        int second3D = 2;

        if (properties.e8()) {
            second3D = 4;
        } else if (properties.y5()) {
            second3D = 1;
        }

        // The first matching entry in iteration order wins, so entries that match the same keys
        // after it are never returned.
        final Iterator iterator = g2s.n3().iterator();

        try {
            while (iterator.hasNext()) {
                final KeyValuePair entry = (KeyValuePair) iterator.next();

                if (first3D == ((g2s.n3) entry.getValue()).n3()
                        && second3D == ((g2s.n3) entry.getValue()).g2()
                        && ((g2s.n3) entry.getValue()).n3(plotType)) {
                    return (Integer) entry.getKey();
                }
            }
        } finally {
            if (d6.n3(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return properties.r2() ? 0x21 : 3;
    }

    /**
     * Codes 1 and 15 share 7 and codes 3 to 6 share 9; unlisted codes such as 0, 7, 8 and 10 give
     * -1, the same symbol applyMarker uses for unknown kinds.
     */
    private static int mapChartTypeCode(final int chartTypeCode) {
        switch (chartTypeCode) {
            case 1:
            case 0x0F:
                return 7;
            case 2:
                return 2;
            case 3:
            case 4:
            case 5:
            case 6:
                return 9;
            case 9:
                return 0;
            case 0x0B:
                return 10;
            case 0x0C:
                return 6;
            case 0x0D:
                return 8;
            case 0x0E:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Returns null for input that fails s7.n3; otherwise it rewrites the range using the ".",
     * "local-table" and "local-table!" strings, which ties it to the worksheet name set in
     * fillChartData.
     */
    private static String normalizeRange(final String rangeName) {
        if (s7.n3(rangeName)) {
            return null;
        }

        return s7.n3(
                s7.n3(rangeName, ".", ""),
                "local-table",
                s7.n3(new String[]{"local-table", "!"}));
    }

    /**
     * Joins the values of the child nodes named "_TEXT" in order, and passes the joined text
     * through s7.l4 before returning it.
     */
    private static String extractText(final x4u textElement) {
        final l6 text = new l6();
        final Iterator iterator = textElement.d6().iterator();

        try {
            while (iterator.hasNext()) {
                final q8 row = (q8) iterator.next();

                if ("_TEXT".equals(row.n3())) {
                    text.g2(row.d6().toString());
                }
            }
        } finally {
            if (d6.n3(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return s7.l4(text.toString(), new char[0]);
    }

}
