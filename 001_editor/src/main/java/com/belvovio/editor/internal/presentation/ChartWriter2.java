/*
 * Moves chart settings between a parsed chart-space element tree and an IChart model, in both
 * directions. The loading side starts at writeChartDocument. It copies values from ChartSpace, its
 * chart element and its plot area into the chart, and it keeps raw pieces such as external data
 * and extension lists in the chart's ShapeFormatProperties. The saving side starts at
 * writeChartWithContext. It reads those same slots back and builds child elements through
 * delegates, so the converter that receives a delegate decides when an element is created.
 * resolveElementType and normalizeChartType turn a plot-area chart group into an integer chart
 * type code, and a lazily built, lock-guarded table supports the 3D bar lookup.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.io2.FileInfo2;
import com.belvovio.editor.internal.io2.FileStream2;
import com.belvovio.editor.internal.opc.contenttypes.AbstractPackageRelType;
import com.belvovio.editor.internal.opc.contenttypes.ChartShapesContentType;
import com.belvovio.editor.internal.opc.contenttypes.MacroEnabledSheetPart;
import com.belvovio.editor.internal.opc.contenttypes.MacroSheetType;
import com.belvovio.editor.internal.opc.contenttypes.OleObjectTypeBase;
import com.belvovio.editor.internal.opc.contenttypes.PackageBase;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipCollection;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.opc.contenttypes.SpreadsheetPart;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.internal.xmlparser.Area3DChart;
import com.belvovio.editor.internal.presentation.internal.xmlparser.AreaChart;
import com.belvovio.editor.internal.presentation.internal.xmlparser.Bar3DChart;
import com.belvovio.editor.internal.markup.elements.BarChart;
import com.belvovio.editor.internal.markup.elements.BubbleChart;
import com.belvovio.editor.internal.markup.elements.Camera3D;
import com.belvovio.editor.internal.presentation.internal.xmlparser.ChartElement;
import com.belvovio.editor.internal.markup.elements.ChartElementBase;
import com.belvovio.editor.internal.markup.elements.ChartLegend;
import com.belvovio.editor.internal.markup.elements.ChartLineFormat;
import com.belvovio.editor.internal.markup.elements.ChartSpace;
import com.belvovio.editor.internal.markup.elements.ColorScheme2;
import com.belvovio.editor.internal.markup.elements.DataDisplayOptions;
import com.belvovio.editor.internal.markup.elements.DataTable2;
import com.belvovio.editor.internal.presentation.internal.xmlparser.DoughnutChart;
import com.belvovio.editor.internal.markup.elements.GraphicFrame2;
import com.belvovio.editor.internal.presentation.internal.xmlparser.Line3DChart;
import com.belvovio.editor.internal.presentation.internal.xmlparser.LineChart;
import com.belvovio.editor.internal.markup.elements.LineProperties;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.OfPieChart;
import com.belvovio.editor.internal.presentation.internal.xmlparser.Pie3DChart;
import com.belvovio.editor.internal.markup.elements.PieChart;
import com.belvovio.editor.internal.markup.elements.PlotArea;
import com.belvovio.editor.internal.markup.elements.RadarChart;
import com.belvovio.editor.internal.markup.elements.ScatterChart;
import com.belvovio.editor.internal.markup.elements.Scene3D2;
import com.belvovio.editor.internal.markup.elements.Shape3D;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.markup.elements.ShapeTypeElement;
import com.belvovio.editor.internal.presentation.internal.xmlparser.Surface3DChart;
import com.belvovio.editor.internal.markup.elements.SurfaceChart;
import com.belvovio.editor.internal.markup.elements.TextBody;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.dotnet.System2.Predicate2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Holds only static members, so every call gets the chart and its context objects as arguments.
 * The lazily built chartTypeMap is the only state shared between calls.
 */
class ChartWriter2
{
    /**
     * Stays null until getChartTypeMap first runs, and is never reset after that. Read it through
     * getChartTypeMap rather than directly; the 3D bar branch of resolveElementType does this.
     */
    private static Dictionary<Integer, ChartTypeInfo> chartTypeMap;

    /**
     * Monitor for the one-time build of chartTypeMap; because it is final, every thread
     * synchronizes on the same object.
     */
    private static final Object lockObject = new Object();
    /**
     * The position of each name is the case label used in resolveElementType, so areaChart is 0
     * and bubbleChart is 15. Inserting or reordering names here shifts every branch there, and an
     * index outside 0 to 15 reaches that switch's default and throws.
     */
    private static final NameIndex chartTypeNames = new NameIndex("areaChart", "area3DChart", "lineChart",
            "line3DChart", "stockChart", "radarChart", "scatterChart",
            "pieChart", "pie3DChart", "doughnutChart", "barChart",
            "bar3DChart", "ofPieChart", "surfaceChart", "surface3DChart",
            "bubbleChart");

    /**
     * Loading path. The steps must run in this order. writeChartSpaceData stores the external data
     * element in the format properties before applyCachedReference reads its id. writePlotArea
     * fills the series before writeChartElements counts them to decide whether an untitled chart
     * gets a title.
     */
    public static void writeChartDocument(IChart chart, GraphicFrame2 frame, ChartSpace chartSpace, ChartSeriesHolder holder)
    {
        // A missing chart space returns before holder is used, and the chart keeps the state it
        // already had.
        if (chartSpace == null)
            return;

        // Must come first: setShape3D inside this call is the only place on this path that stores
        // the external data element that the next call resolves.
        writeChartSpaceData(chart, chartSpace, holder.getChartData().getContext());

        applyCachedReference(chart, chartSpace, holder.getChartData().getContext());

        // Receives the serialization context itself rather than its presentation context, because
        // writeChartSpace needs the layout source that only the serialization context supplies.
        writeChartSpace(chart, frame, holder.getChartData());

        writeChartSpaceProperties(chart, chartSpace, holder.getChartData());

        // Series and chart data come from the plot area here; the title rule in writeChartElements
        // depends on them being present.
        writePlotArea(chart, chartSpace.getChart().getPlotArea(), holder);

        writeChartElements(chart, chartSpace.getChart(), holder.getChartData().getContext());
    }

    static void writeChartSpace(IChart chart, GraphicFrame2 frame, SerializationContext serialContext)
    {
        // Installs the layout source on the shared presentation context before the frame's format
        // is applied. The relationships collection is saved first and put back after applyFormat.
        PresentationContext3 presContext = serialContext.getContext();
        // Captured before applyFormat, so later steps that resolve relationship ids, such as the
        // user shapes lookup, see the collection that was current before this call.
        RelationshipCollection savedRelationships = presContext.getRelationships();
        presContext.setLayoutSource(serialContext.getLayoutSource());
        ShapeFormatApplier.applyFormat(chart, frame, serialContext);
        presContext.setRelationships(savedRelationships);
    }

    private static void writeChartSpaceProperties(IChart chart, ChartSpace chartSpace, SerializationContext serialContext)
    {
        // A missing roundedCorners element counts as false.
        chart.setRoundedCorners(chartSpace.getRoundedCorners() == null ? false : chartSpace.getRoundedCorners().getValue());
        PresentationContext3 presContext = serialContext.getContext();
        // Style, shape properties, text body and theme override are all read against the same
        // presentation context, in this order.
        ChartStyleConverter.readChartStyle(chart, chartSpace.getStyle());
        ShapePropertiesApplier.applyShapeProperties(chart, chartSpace.getShapeProperties(), presContext);
        ChartTextConverter.applyTextBody(chart.getTextFormat(), chartSpace.getTextProperties(), presContext);
        ThemeHelper.applyThemeOverride(chart.getThemeManager(), presContext);

        // The userShapes element carries only a relationship id. The drawing part is found through
        // the context's relationships and then loaded by ChartUserShapes.
        if (chartSpace.getUserShapes() != null)
        {
            // The modified flag is raised only for the user shapes load. Afterwards it is set to
            // false, not back to whatever value it had before.
            presContext.setModified(true);
            (new ChartUserShapes(presContext.getRelationships().getById(chartSpace.getUserShapes().getId()).getPart(), presContext)).loadUserShapes(chart, serialContext);
            presContext.setModified(false);
        }
    }

    private static void writePlotArea(IChart chart, PlotArea plotArea, ChartSeriesHolder holder)
    {
        PresentationContext3 presContext = holder.getChartData().getContext();
        // The data table comes first, then plot-area formatting, then chart data and series, and
        // last the axes, which are bound after the series exist.
        ChartDataTableHelper.applyDataTable(chart, plotArea.getDataTable(), presContext);
        PlotAreaConverter.loadPlotArea(chart.getPlotArea(), plotArea, presContext);
        // fillChartData receives null as its last argument on this path; the series come next from
        // the holder.
        ChartDataSync.fillChartData(chart, presContext, plotArea, null);
        ChartDataPopulator2.fillSeries(chart.getChartData(), plotArea, holder);
        AxisSerializationKt.bindAxesToPlotArea(chart.getAxes(), plotArea, holder);
    }

    private static void writeChartElements(IChart chart, ChartElement chartNode, PresentationContext3 presContext)
    {
        // The title converter runs whether or not a title element exists. The decision to show a
        // title is made below. On this path the title is only ever switched on, never off.
        ChartTitleConverter.applyTitle(chart.getChartTitle(), chartNode.getTitle(), presContext);
        if (chartNode.getTitle() != null)
        {
            chart.setTitle(true);
        }
        else
        {
            // The first series supplies the candidate name. When the data info kind is 2, the name
            // comes from getName().toString() instead of the ChartSeries series name. With no
            // series the name stays null.
            String seriesName = null;
            if (chart.getChartData().getSeries().size() > 0) {
                seriesName =
                    ((ChartData)chart.getChartData()).getInfo().getKind() != 2
                        ? ((ChartSeries)chart.getChartData().getSeries().get_Item(0)).getSeriesName()
                        : chart.getChartData().getSeries().get_Item(0).getName().toString();
            }
            // An untitled chart still shows a title when all of these hold: autoTitleDeleted is
            // present and false, there is exactly one series, and that series has a non-empty
            // name. One series named Sales turns the title on. Two series, or a missing
            // autoTitleDeleted, leave it as it was.
            if (chartNode.getAutoTitleDeleted() != null
                    && !chartNode.getAutoTitleDeleted().getValue()
                    && chart.getChartData().getSeries().size() == 1
                    && !StringHelper.isNullOrEmpty(seriesName))
            {
                chart.setTitle(true);
            }
        }

        // Floor, back wall and side wall each go through readWall with their matching chart
        // element.
        ChartWallConverter.readWall(chart.getFloor(), chartNode.getFloor(), presContext);
        ChartWallConverter.readWall(chart.getBackWall(), chartNode.getBackWall(), presContext);
        ChartWallConverter.readWall(chart.getSideWall(), chartNode.getSideWall(), presContext);
        ChartLegendWriter.applyLegend(chart, chartNode.getLegend(), presContext);

        // Each of the three flags is set only when its element is present, so an absent element
        // leaves the chart's current value in place.
        if (chartNode.getPlotVisOnly() != null)
            chart.setPlotVisibleCellsOnly(chartNode.getPlotVisOnly().getValue());
        if (chartNode.getDispBlanksAs() != null)
            chart.setDisplayBlanksAs(chartNode.getDispBlanksAs().getValue());
        if (chartNode.getShowDLblsOverMax() != null)
            chart.setShowDataLabelsOverMaximum(chartNode.getShowDLblsOverMax().getValue());
    }

    private static void writeChartSpaceData(IChart chart, ChartSpace chartSpace, PresentationContext3 presContext)
    {
        // Each value goes into a ShapeFormatProperties slot whose name differs from its element:
        // date1904 into filled, lang into name, the chart space's extension list into glowFormat,
        // the chart element's into softEdgeFormat, and externalData into shape3D.
        // writeChartSpaceDataWithContext reads these same slots back on save.
        ShapeFormatProperties formatProps = ((Chart)chart).getFormatProperties();
        // Both an absent date1904 and a false one give false.
        formatProps.setFilled((chartSpace.getDate1904() != null) && (chartSpace.getDate1904().getValue()));
        formatProps.setName(chartSpace.getLang() == null ? null : chartSpace.getLang().getValue());
        formatProps.setPivotSource(chartSpace.getPivotSource());
        formatProps.setProtection(chartSpace.getProtection());
        formatProps.setPrintSettings(chartSpace.getPrintSettings());

        ChartElement chartNode = chartSpace.getChart();

        formatProps.setPivotFmts(chartNode.getPivotFmts());
        formatProps.setGlowFormat(chartSpace.getExtensionList());
        formatProps.setSoftEdgeFormat(chartNode.getExtLst());

        // The options wrapper is built from the chart element's extension list. A value found
        // there is stored as description, which applyCachedReference overwrites with a
        // relationship target URI when external data resolves.
        DataDisplayOptions options = new DataDisplayOptions(chartNode.getExtLst());
        if (options.getOptions() != null) {
            formatProps.setDescription(options.getOptions().getValue());
        }

        // Colour mapping override and 3D rotation are read here, before the plot area, together
        // with the other chart-space-level data.
        ClrMappingUtil.setChartClrMapping((Chart)chart, chartSpace.getClrMapOvr());
        Chart3DRotationConverter.applyRotation(chart, chartNode.getView3D(), presContext);

        // Stored only when present; otherwise shape3D keeps its earlier value. The saving path
        // writes whatever is held here back as the chart space's external data.
        if (chartSpace.getExternalData() != null) {
            formatProps.setShape3D(chartSpace.getExternalData());
        }
    }

    private static void applyCachedReference(IChart chart, ChartSpace chartSpace, PresentationContext3 presContext)
    {
        // Caches three relationship values: target mode in opacity, target URI in description, and
        // part name in title. On save, an opacity of 1 selects the linked branch, and title is
        // passed as the first argument to findOrCreateWithMode.
        ShapeFormatProperties formatProps = ((Chart)chart).getFormatProperties();
        if (chartSpace.getExternalData() != null)
        {
            // Reads the id through formatProps instead of chartSpace, which works only because
            // writeChartSpaceData stored the same element there just before. When the id resolves
            // to no relationship, all three slots stay untouched.
            Relationship relationship = presContext.getRelationships().getById(formatProps.getShape3D().getId());
            if (relationship != null) {
                formatProps.setOpacity(relationship.getTargetMode());
                formatProps.setDescription(relationship.getTargetUri());
                formatProps.setTitle(relationship.getPartName());
            }
        }
    }

    // Maps a chart type onto the base type of its family.
    static int normalizeChartType(int chartType, final ChartElementBase element)
    {
        // Every listed case assigns type, and any code outside 0 to 72 throws. Codes that share a
        // label collapse to one representative, usually the lowest: 13 becomes 5 and 45 becomes
        // 36. The group 53 to 57 is the exception and maps to 57. Codes in pass-through groups,
        // such as 47 to 52, come back unchanged.
        int type;

        switch(chartType)
        {
            case 0:
            case 1:
            case 2:
            case 32:
            case 34:
            case 35:
                type = chartType;
                break;
            // In this group and the next three, the codes step by four, so 3, 7, 11 and 15 share a
            // result, as do 4, 8, 12 and 16.
            case 3:
            case 7:
            case 11:
            case 15:
                type = 3;
                break;
            case 4:
            case 8:
            case 12:
            case 16:
                type = 4;
                break;
            case 5:
            case 9:
            case 13:
            case 17:
                type = 5;
                break;
            case 6:
            case 10:
            case 14:
            case 18:
                type = 6;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            {
                // Codes three apart share a result: 22 becomes 19, 23 becomes 20 and 24 becomes
                // 21.
                if (chartType == 19 || chartType == 22)
                {
                    type = 19;
                }
                else if (chartType == 20 || chartType == 23)
                {
                    type = 20;
                }
                else if (chartType == 21 || chartType == 24)
                {
                    type = 21;
                }
                else
                {
                    throw new Exception();
                }
                break;
            }
            case 25:
            {
                type = chartType;
                break;
            }
            // 29 collapses to 26 and 30 to 27, while the 28 and 31 pair below stay distinct even
            // though they share one case group.
            case 26:
            case 29:
            {
                type = 26;
                break;
            }
            case 27:
            case 30:
            {
                type = 27;
                break;
            }
            case 28:
            case 31:
            {
                type = chartType;
                break;
            }
            case 33:
            case 38:
            case 41:
            case 44:
            {
                type = 33;
                break;
            }
            case 36:
            case 39:
            case 42:
            case 45:
            {
                type = 36;
                break;
            }
            case 37:
            case 40:
            case 43:
            case 46:
            {
                type = 37;
                break;
            }
            case 47:
            case 48:
            case 49:
            {
                type = chartType;
                break;
            }
            case 50:
            case 51:
            case 52:
            {
                type = chartType;
                break;
            }
            // Maps to the highest member, 57, unlike the other collapsing groups.
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            {
                type = 57;
                break;
            }
            case 58:
            case 59:
            case 60:
            case 61:
            {
                type = chartType;
                break;
            }
            case 62:
            case 63:
            {
                type = chartType;
                break;
            }
            case 64:
            case 65:
            {
                type = chartType;
                break;
            }
            case 66:
            case 67:
            {
                type = 66;
                break;
            }
            // The only case that reads element, so a null element is accepted for every other
            // code. When upBars is present, its value picks 69 for true or 68 for false, whichever
            // code came in. When it is absent, the incoming code passes through.
            case 68:
            case 69:
            {
                if (element.getUpBars() != null)
                {
                    if (element.getUpBars().getValue())
                        type = 69;
                    else
                        type = 68;
                }
                else
                    type = chartType;
                break;
            }
            // 72 passes through; 70 and 71 both become 70.
            case 70:
            case 71:
            case 72:
            {
                if (chartType == 72)
                    type = chartType;
                else
                    type = 70;
                break;
            }
            // Reached by any code below 0 or above 72.
            default:
                throw new Exception();
        }

        return type;
    }

    // Determines the chart type of the chart group at the given index; grouping[0] receives the group's grouping value.
    static int resolveElementType(PlotArea plotArea, int index, int[] grouping)
    {
        // grouping works as an out-parameter of length at least one. It is reset to 0, so branches
        // that never read a grouping report 0: stock, radar, scatter, pie, pie3D, doughnut,
        // of-pie, both surfaces and bubble.
        grouping[0] = 0;
        // index selects a chart group within the plot area. Its name chooses the branch through
        // chartTypeNames, and its element is cast to the type that branch expects.
        final NamedObject namedObject = (NamedObject)plotArea.getCharts().get_Item(index);
        int type;
        switch (chartTypeNames.indexOf(namedObject.getName()))
        {
            case 0:
            {
                AreaChart areaChart = (AreaChart)namedObject.getElement();
                // Grouping 3 gives 48, grouping 1 gives 49, and any other or absent grouping gives
                // 47. Separately, grouping[0] copies the raw value whenever it is present, so
                // grouping 2 yields type 47 with grouping[0] equal to 2.
                if (areaChart.getGrouping() != null && areaChart.getGrouping().getValue() == 3)
                    type = 48;
                else if (areaChart.getGrouping() != null && areaChart.getGrouping().getValue() == 1)
                    type = 49;
                else
                    type = 47;
                if (areaChart.getGrouping() != null)
                    grouping[0] = areaChart.getGrouping().getValue();
                break;
            }
            case 1:
            {
                Area3DChart area3DChart = (Area3DChart)namedObject.getElement();
                // Same scheme as areaChart shifted by three: grouping 3 gives 51, grouping 1 gives
                // 52, and otherwise 50.
                if (area3DChart.getGrouping() != null && area3DChart.getGrouping().getValue() == 3)
                    type = 51;
                else if (area3DChart.getGrouping() != null && area3DChart.getGrouping().getValue() == 1)
                    type = 52;
                else
                    type = 50;
                if (area3DChart.getGrouping() != null)
                    grouping[0] = area3DChart.getGrouping().getValue();
                break;
            }
            case 2:
            {
                LineChart lineChart = (LineChart)namedObject.getElement();
                // hasMarkers turns true at the first series that either has no marker element or
                // has a marker whose symbol is present and not 4. A marker with a null symbol does
                // not count, and an empty series list leaves it false.
                boolean hasMarkers = false;
                for (ChartElementBase series : lineChart.getSeries())
                {
                    if (series.getMarker() == null)
                    {
                        hasMarkers = true;
                        break;
                    }
                    if (series.getMarker() != null && series.getMarker().getSymbol() != null
                            && series.getMarker().getSymbol().getValue() != 4)
                    {
                        hasMarkers = true;
                        break;
                    }
                }
                // With no grouping element the result is 19. The early break skips the grouping
                // copy, so grouping[0] stays 0.
                if (lineChart.getGrouping() == null)
                {
                    type = 19;
                    break;
                }
                // Grouping 2 gives 19 only when no series forces markers and showMarker is absent
                // or false; otherwise it gives 22. Groupings 3 and 1 choose 23 or 20 and 24 or 21
                // from hasMarkers alone, ignoring showMarker. For example, grouping 3 with one
                // series lacking a marker element gives 23.
                if (lineChart.getGrouping().getValue() == 2)
                {
                    if (!hasMarkers && (lineChart.getShowMarker() == null || !lineChart.getShowMarker().getValue()))
                        type = 19;
                    else
                        type = 22;
                }
                else if (lineChart.getGrouping().getValue() == 3)
                {
                    if (hasMarkers)
                        type = 23;
                    else
                        type = 20;
                }
                else if (lineChart.getGrouping().getValue() == 1)
                {
                    if (hasMarkers)
                        type = 24;
                    else
                        type = 21;
                }
                else
                    type = 19;
                if (lineChart.getGrouping() != null)
                    grouping[0] = lineChart.getGrouping().getValue();
                break;
            }
            case 3:
            {
                Line3DChart line3DChart = (Line3DChart)namedObject.getElement();
                // Only grouping 2 is handled. Any other value throws NotImplementedException, and
                // every accepted 3D line group resolves to 25.
                if (line3DChart.getGrouping().getValue() != 2)
                    throw new NotImplementedException();
                type = 25;
                if (line3DChart.getGrouping() != null)
                    grouping[0] = line3DChart.getGrouping().getValue();
                break;
            }
            case 4:
            {
                // A stock chart resolves to 58 without reading its element.
                type = 58;
                break;
            }
            case 5:
            {
                RadarChart radarChart = (RadarChart)namedObject.getElement();
                // radarStyle 3 gives 72, 2 gives 71, and anything else gives 70. The style value
                // is read unconditionally here.
                if (radarChart.getRadarStyle().getValue() == 3)
                {
                    type = 72;
                    break;
                }
                if (radarChart.getRadarStyle().getValue() == 2)
                {
                    type = 71;
                    break;
                }
                type = 70;
                break;
            }
            case 6:
            {
                ScatterChart scatterChart = (ScatterChart)namedObject.getElement();
                // Only the first series is inspected. For scatter styles other than 2, 3 and 4, a
                // first-series marker symbol of 4 gives 55 and anything else gives 54. For styles
                // 2, 3 and 4, symbol 4 gives 57, a line fill named noFill gives 53, and otherwise
                // 56. An empty series list gives 54 or 56.
                if (scatterChart.getScatterStyle().getValue() != 3 && scatterChart.getScatterStyle().getValue() != 2
                        && scatterChart.getScatterStyle().getValue() != 4)
                {
                    if (scatterChart.getSeries().length > 0 && scatterChart.getSeries()[0].getMarker() != null
                            && scatterChart.getSeries()[0].getMarker().getSymbol() != null
                            && scatterChart.getSeries()[0].getMarker().getSymbol().getValue() == 4)
                        type = 55;
                    else
                        type = 54;
                    break;
                }
                if (scatterChart.getSeries().length > 0 && scatterChart.getSeries()[0].getMarker() != null
                        && scatterChart.getSeries()[0].getMarker().getSymbol() != null
                        && scatterChart.getSeries()[0].getMarker().getSymbol().getValue() == 4)
                    type = 57;
                else if (scatterChart.getSeries().length > 0 && scatterChart.getSeries()[0].getShapeProperties() != null
                        && scatterChart.getSeries()[0].getShapeProperties().getLine() != null
                        && scatterChart.getSeries()[0].getShapeProperties().getLine().getFill() != null
                        && "noFill".equals(scatterChart.getSeries()[0].getShapeProperties().getLine().getFill().getName()))
                    type = 53;
                else
                    type = 56;
                break;
            }
            case 7:
            {
                PieChart pieChart = (PieChart)namedObject.getElement();
                // Pie branches return directly, so grouping[0] keeps the 0 set above. Any series
                // with an explosion element, whatever its value, turns 26 into 29; the 3D pie
                // below likewise turns 27 into 30.
                type = 26;
                ChartElementBase[] seriesList = pieChart.getSeries();
                for (ChartElementBase series : seriesList)
                {
                    if (series.getExplosion() != null)
                    {
                        type = 29;
                        return type;
                    }
                }
                return type;
            }
            case 8:
            {
                Pie3DChart pie3DChart = (Pie3DChart)namedObject.getElement();
                type = 27;
                ChartElementBase[] seriesList = pie3DChart.getSeries();
                for (ChartElementBase series : seriesList)
                {
                    if (series.getExplosion() != null)
                    {
                        type = 30;
                        return type;
                    }
                }
                return type;
            }
            case 9:
            {
                DoughnutChart doughnutChart = (DoughnutChart)namedObject.getElement();
                // Unlike the pie branches, only the first series is checked for an explosion
                // element.
                if (doughnutChart.getSeries().length > 0 && doughnutChart.getSeries()[0].getExplosion() != null)
                    type = 67;
                else
                    type = 66;
                break;
            }
            case 10:
            {
                BarChart barChart = (BarChart)namedObject.getElement();
                // 34 is the starting value. It is kept for a missing grouping, for any grouping
                // other than 1, 2 or 4, and for a direction other than 1 or 2. Direction 1 maps
                // groupings 2, 4 and 1 to 34, 35 and 32; direction 2 maps them to 0, 1 and 2. For
                // example, direction 2 with grouping 4 gives 1 and sets grouping[0] to 4.
                type = 34;
                if (barChart.getBarDirection().getValue() == 1)
                {
                    if (barChart.getGrouping() != null && barChart.getGrouping().getValue() == 2)
                        type = 34;
                    else if (barChart.getGrouping() != null && barChart.getGrouping().getValue() == 4)
                        type = 35;
                    else if (barChart.getGrouping() != null && barChart.getGrouping().getValue() == 1)
                        type = 32;
                }
                if (barChart.getBarDirection().getValue() == 2)
                {
                    if (barChart.getGrouping() != null && barChart.getGrouping().getValue() == 2)
                        type = 0;
                    else if (barChart.getGrouping() != null && barChart.getGrouping().getValue() == 4)
                        type = 1;
                    else if (barChart.getGrouping() != null && barChart.getGrouping().getValue() == 1)
                        type = 2;
                }
                if (barChart.getGrouping() != null)
                    grouping[0] = barChart.getGrouping().getValue();
                break;
            }
            case 11:
            {
                Bar3DChart bar3DChart = (Bar3DChart)namedObject.getElement();
                // Starts at 3, or at 33 for bar direction 1, and keeps that value when no table
                // entry matches. An entry matches when its dimension equals the bar direction, its
                // direction equals the grouping, and its style equals the shape. The triples in
                // the table are unique, so iteration order cannot change the result.
                type = 3;
                if (bar3DChart.getBarDirection().getValue() == 1)
                    type = 33;
                // A missing grouping counts as 3 for matching. For example, direction 1 with no
                // grouping uses 3, and the table has no dimension-1 entry with direction 3, so the
                // type stays 33. Direction 1 with grouping 4 and shape 0 matches key 36.
                int barGrouping = (bar3DChart.getGrouping() == null) ? 3 : bar3DChart.getGrouping().getValue();
                Iterator iterator = getChartTypeMap().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        KeyValuePair keyValuePair = (KeyValuePair)iterator.next();
                        // A missing shape element counts as ShapeTypeElement.BOX.
                        int style = (bar3DChart.getShape() != null)
                                ? bar3DChart.getShape().getValue()
                                : ShapeTypeElement.BOX;
                        ChartTypeInfo info = (ChartTypeInfo)keyValuePair.getValue();
                        if (bar3DChart.getBarDirection().getValue() == info.getDimension()
                                && barGrouping == info.getDirection() && style == info.getStyle())
                        {
                            type = (Integer)keyValuePair.getKey();
                            break;
                        }
                    }
                }
                finally
                {
                    // Runs even when the loop breaks early, and disposes the iterator only when it
                    // implements IDisposable.
                    if (TypeHelper.isInstance(iterator, IDisposable.class))
                        ((IDisposable)iterator).dispose();
                }
                // Copies the raw grouping, not the default of 3 used for matching, so a missing
                // grouping still reports 0.
                if (bar3DChart.getGrouping() != null)
                    grouping[0] = bar3DChart.getGrouping().getValue();
                break;
            }
            case 12:
            {
                // ofPieType 1 gives 28; every other value gives 31.
                type = ((OfPieChart)namedObject.getElement()).getOfPieType().getValue() == 1 ? 28 : 31;
                break;
            }
            case 13:
            {
                SurfaceChart surfaceChart = (SurfaceChart)namedObject.getElement();
                // A missing wireframe element counts as false and gives 64; the 3D surface below
                // likewise gives 62 unless wireframe is true, which gives 63.
                type = (surfaceChart.getWireframe() != null && surfaceChart.getWireframe().getValue()) ? 65 : 64;
                break;
            }
            case 14:
            {
                Surface3DChart surface3DChart = (Surface3DChart)namedObject.getElement();
                type = (surface3DChart.getWireframe() != null && surface3DChart.getWireframe().getValue()) ? 63 : 62;
                break;
            }
            case 15:
            {
                BubbleChart bubbleChart = (BubbleChart)namedObject.getElement();
                // When present, bubble3D decides alone: true gives 69 and false gives 68. Only
                // without it does the first series' upBars flag matter, and an empty series list
                // gives 68.
                if (bubbleChart.getBubble3D() != null)
                    type = (bubbleChart.getBubble3D().getValue() ? 69 : 68);
                else if (bubbleChart.getSeries().length > 0 && bubbleChart.getSeries()[0].getUpBars() != null
                        && bubbleChart.getSeries()[0].getUpBars().getValue())
                    type = 69;
                else
                    type = 68;
                break;
            }
            default:
                // The exception message quotes the unrecognised group name.
                throw new Exception(StringHelper.concat(new String[]{"Unknown element \"", namedObject.getName(), "\""}));
        }
        return type;
    }

    public static void writeChartWithContext(IChart chart, ChartSpace chartSpace, GraphicFrame2 frame, ObjectIdPool idPool)
    {
        // Saving path, the reverse of writeChartDocument. The owner of idPool supplies both the
        // media context and the allocator passed to writeChartPartWithContext. Chart-space data
        // runs first, so external data and its relationship exist before the chart space, plot
        // area and chart element are written.
        writeChartSpaceDataWithContext(chart, chartSpace, idPool.getOwner().getContext());
        writeChartPartWithContext(chart, frame, idPool.getOwner());
        writeChartSpaceWithContext(chart, chartSpace, idPool);
        writePlotAreaWithContext(chart, chartSpace.getChart().getPlotArea(), idPool);
        writeChartElementsWithContext(chart, chartSpace.getChart(), idPool.getOwner().getContext());
    }

    public static void writeChartPartWithContext(IChart chart, final GraphicFrame2 frame, SlideIdAllocator parserContext)
    {
        // Installs the allocator's document model on the media context and applies the frame's
        // shape format. It then restores the relationships collection that was current before the
        // call, as writeChartSpace does on the loading side.
        final PptxMediaContext mediaContext = parserContext.getContext();
        RelationshipCollection savedRelationships = mediaContext.getRelationships();
        mediaContext.setDocumentModel(parserContext.getDocumentModel());
        ShapeFormatApplier.applyFormat(chart, frame, parserContext.getContext());
        mediaContext.setRelationships(savedRelationships);
    }

    private static void writeChartSpaceWithContext(final IChart chart, final ChartSpace chartSpace, ObjectIdPool idPool)
    {
        final PptxMediaContext mediaContext = idPool.getOwner().getContext();
        // The roundedCorners and style elements are always added, even for default values.
        chartSpace.addRoundedCorners().setValue(chart.hasRoundedCorners());
        ChartStyleConverter.writeChartStyle(chart, chartSpace.addStyle());
        // shapeProperties is created only when some formatting differs from its unset state: a
        // fill type other than -1, a defined line format, any effect, or a 3D effect. Every
        // delegate inside this block captures this one instance.
        if (chart.getFillFormat().getFillType() != -1 || !chart.getLineFormat().isFormatNotDefined() || !chart.getEffectFormat().isNoEffects() || ThreeDFormatCopier.hasThreeDEffects(chart.getThreeDFormat(), true)) {
            final ShapeProperties6 shapeProperties = chartSpace.addShapeProperties();
            // The factory hands the fill name chosen by writeFill to addFill. Its delegate id
            // joins the identity hash of shapeProperties with a fixed method tag, so ids differ
            // between instances but repeat for the same instance and method.
            FillFormatHelper.writeFill(chart.getFillFormat(), new NamedObject.Factory() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(shapeProperties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddFillProperties(System.String)";
                }
                @Override
                public NamedObject create(String name) {
                    return shapeProperties.addFill(name);
                }
            }, mediaContext);
            // The line, effect and 3D writers get the same kind of delegate. Each one adds its own
            // child element to shapeProperties only when it is invoked.
            LineFormatMapper2.fillLineFormatLazy(chart.getLineFormat(), new NoArgDelegate() {
                public LineProperties getLineProperties() {
                    return shapeProperties.addLine();
                }
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(shapeProperties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddLn()";
                }
                @Override
                public Object invoke() {
                    return getLineProperties();
                }
            });
            EffectListWriter.writeEffects(chart.getEffectFormat(), new NamedObject.Factory() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(shapeProperties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddEffectProperties(System.String)";
                }
                @Override
                public NamedObject create(String name) {
                    return shapeProperties.addEffect(name);
                }
            }, mediaContext);
            // Two delegates are passed, one adding scene3d and one adding sp3d, followed by a null
            // final argument.
            ThreeDFormatCopier.applyFormat(chart.getThreeDFormat(), new NoArgDelegate() {
                public Scene3D2 getScene3D() {
                    return shapeProperties.addScene3d();
                }
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(shapeProperties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddScene3d()";
                }
                @Override
                public Object invoke() {
                    return getScene3D();
                }
            }, new NoArgDelegate() {
                public Shape3D getShape3D() {
                    return shapeProperties.addSp3d();
                }
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(shapeProperties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddSp3d()";
                }
                @Override
                public Object invoke() {
                    return getShape3D();
                }
            }, null);
        }

        // Text properties go through a delegate on the chart space itself, outside the formatting
        // check above, so the text converter alone decides whether txPr is added.
        ChartTextConverter.applyTextSupplier(chart.getTextFormat(),
                new NoArgDelegate() {
            public TextBody getTextBody() {
                return chartSpace.addTextProperties();
            }
            @Override
            public String getDelegateId() {
                return System.identityHashCode(chartSpace) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddTxPr()";
            }
            @Override
            public Object invoke() {
                return getTextBody();
            }
        }, mediaContext);

        // The theme override is updated against the media context's current relationships.
        ThemeHelper.updateThemeOverride(chart.getThemeManager(), mediaContext.getRelationships(), mediaContext);
        // Runs only for a non-empty user shapes collection. The drawing part is created from the
        // name pattern and filled with the shapes. Only then is a relationship added for it and
        // its id written to the new userShapes element.
        if (chart.getUserShapes() != null && chart.getUserShapes().getShapes().size() > 0) {
            RelationshipsPart part = mediaContext.getSerializationContext().createPart(
                    "/ppt/drawings/drawing{0}.xml", new PackageBase.ContentCode() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(mediaContext) +
                                    "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextDrawingFileNumber()";
                        }

                        @Override
                        public int getCode() {
                            // Supplies the number that fills the {0} placeholder in the drawing
                            // part name.
                            return mediaContext.nextTableCellNumber();
                        }
                    }, new ChartShapesContentType());
            new ChartUserShapes(part, mediaContext).saveUserShapes(chart, idPool);
            chartSpace.addUserShapes().setId(mediaContext.getRelationships().addForPart(part).getRelationshipId());
        }
    }

    private static void writeChartElementsWithContext(IChart chart, final ChartElement chartNode, PptxMediaContext mediaContext)
    {
        // autoTitleDeleted is always written: false with a title, true without one. Because true
        // is written, the loading side's rule for single-series charts cannot add a title that was
        // absent on save.
        if (chart.hasTitle()) {
            ChartTitleConverter.applyTitleDeferred(chart.getChartTitle(), chartNode.addTitle(), mediaContext);
            chartNode.addAutoTitleDeleted().setValue(false);
        } else {
            chartNode.addAutoTitleDeleted().setValue(true);
        }

        // Each wall is added through its own delegate, so the wall writer decides whether floor,
        // backWall or sideWall appears.
        ChartWallConverter.writeWall(chart.getFloor(), new NoArgDelegate() {
            public ChartLineFormat getFormat() {
                return chartNode.addFloor();
            }
            @Override
            public String getDelegateId() {
                return System.identityHashCode(chartNode) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddFloor()";
            }
            @Override
            public Object invoke() {
                return getFormat();
            }
        }, mediaContext);
        ChartWallConverter.writeWall(chart.getBackWall(), new NoArgDelegate() {
            public ChartLineFormat getFormat() {
                return chartNode.addBackWall();
            }
            @Override
            public String getDelegateId() {
                return System.identityHashCode(chartNode) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddBackWall()";
            }
            @Override
            public Object invoke() {
                return getFormat();
            }
        }, mediaContext);
        ChartWallConverter.writeWall(chart.getSideWall(), new NoArgDelegate() {
            public ChartLineFormat getFormat() {
                return chartNode.addSideWall();
            }
            @Override
            public String getDelegateId() {
                return System.identityHashCode(chartNode) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddSideWall()";
            }
            @Override
            public Object invoke() {
                return getFormat();
            }
        }, mediaContext);
        // The legend uses the same delegate scheme, adding the legend element only through the
        // legend writer.
        ChartLegendWriter.applyLegendLazy(chart, new NoArgDelegate() {
            public ChartLegend getLegend() {
                return chartNode.addLegend();
            }
            @Override
            public String getDelegateId() {
                return System.identityHashCode(chartNode) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddLegend()";
            }
            @Override
            public Object invoke() {
                return getLegend();
            }
        }, mediaContext);
        // These three flags are written unconditionally, whereas the loading side sets them only
        // when their elements are present.
        chartNode.addPlotVisOnly().setValue(chart.getPlotVisibleCellsOnly());
        chartNode.addDispBlanksAs().setValue(chart.getDisplayBlanksAs());
        chartNode.addShowDLblsOverMax().setValue(chart.getShowDataLabelsOverMaximum());
    }

    private static void writePlotAreaWithContext(final IChart chart, final PlotArea plotArea, ObjectIdPool idPool)
    {
        PptxMediaContext mediaContext = idPool.getOwner().getContext();
        // The data table is created lazily through a delegate. Plot-area formatting, axes and last
        // the chart format follow, and the chart format uses the id pool directly.
        ChartDataTableHelper.readDataTable(chart,
                new NoArgDelegate() {
            public DataTable2 getDataTable() {
                return plotArea.createDataTable();
            }
            @Override
            public String getDelegateId() {
                return System.identityHashCode(plotArea) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PlotAreaElementData.AddDTable()";
            }
            @Override
            public Object invoke() {
                return getDataTable();
            }
        }, mediaContext);
        PlotAreaConverter.savePlotArea(chart.getPlotArea(), plotArea, mediaContext);
        AxisSerializationKt.serializeChartAxes(chart, plotArea, mediaContext);
        ChartDataPopulator2.applyChartFormat(chart, plotArea, idPool);
    }

    private static void writeChartSpaceDataWithContext(IChart iChart, final ChartSpace chartSpace, PptxMediaContext mediaContext)
    {
        // Rebuilds chart-space data from the ShapeFormatProperties slots filled on load, then sets
        // up the workbook that the chart data refers to. The opacity slot chooses the path: any
        // value other than 1 embeds workbook bytes as a new part, while 1 keeps a relationship to
        // an outside target. Either way the external data element receives the resulting
        // relationship id.
        final ShapeFormatProperties formatProps = ((Chart)iChart).getFormatProperties();
        // filled holds the date1904 flag that writeChartSpaceData stored.
        chartSpace.addDate1904().setValue(formatProps.getFilled());

        // lang is written only when a name was stored.
        if (formatProps.getName() != null) {
            chartSpace.addLang().setValue(formatProps.getName());
        }

        chartSpace.setFillFormat(formatProps.getFillFormat());
        chartSpace.setLineFormat(formatProps.getLineFormat());
        chartSpace.setEffectFormat(formatProps.getEffectFormat());

        final ChartElement chartNode = chartSpace.getChart();

        // The two extension lists are written back to the elements they were read from: glowFormat
        // to the chart space and the shadow and reflection slots to the chart element.
        chartNode.setShadowFormat(formatProps.getShadowFormat());

        chartSpace.setExtensionList(formatProps.getGlowFormat());
        chartNode.setReflectionFormat(formatProps.getReflectionFormat());

        ClrMappingUtil.setChartClrMappingLazy((Chart)iChart, new NoArgDelegate() {
            public ColorScheme2 getColorScheme() {
                return chartSpace.addClrMapOvr();
            }
            @Override
            public String getDelegateId() {
                return System.identityHashCode(chartSpace) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddClrMapOvr()";
            }
            @Override
            public Object invoke() {
                return getColorScheme();
            }
        });

        Chart3DRotationConverter.readRotation(iChart.getRotation3D(), new NoArgDelegate() {
            public Camera3D getView3D() {
                return chartNode.addView3D();
            }
            @Override
            public String getDelegateId() {
                return System.identityHashCode(chartNode) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddView3D()";
            }
            @Override
            public Object invoke() {
                return getView3D();
            }
        });

        ChartData chartData = (ChartData)iChart.getChartData();
        // Kind 2 changes three choices below: where the extension comes from, which bytes are
        // embedded, and whether a local linked file is rewritten.
        boolean osLinked = chartData.getInfo().getKind() == 2;
        AbstractPackageRelType contentType;
        // Info type 1 and type 4 each have their own content type, and any other value uses
        // SpreadsheetPart; the extension switch further down uses the same codes.
        switch (chartData.getInfo().getType()) {
            case 1:
                contentType = new MacroSheetType();
                break;
            case 4:
                contentType = new MacroEnabledSheetPart();
                break;
            default:
                contentType = new SpreadsheetPart();
                break;
        }

        // Reuses the element stored on load, or adds a fresh one when none was loaded.
        chartSpace.setExternalData(formatProps.getShape3D());
        if (chartSpace.getExternalData() == null) {
            chartSpace.addExternalData();
        }

        Relationship relationship;
        // opacity holds the relationship target mode cached by applyCachedReference when the
        // loaded relationship resolved.
        if (formatProps.getOpacity() != 1) {
            String extension;
            if (osLinked) {
                // Kind 2 takes the extension from the chart data workbook. Otherwise info types 1
                // and 4 and all other values give .xlsm, .xlsb and .xlsx, matching the content
                // types chosen above.
                extension = ((ChartDataWorkbook)chartData.getChartDataWorkbook()).getExtension();
            } else {
                switch (chartData.getInfo().getType()) {
                    case 1:
                        extension = ".xlsm";
                        break;
                    case 4:
                        extension = ".xlsb";
                        break;
                    default:
                        extension = ".xlsx";
                        break;
                }
            }
            // The number is chosen so the embedding part name does not clash with an existing part
            // of the same extension.
            final int workSheetNum = findFreeWorksheetNumber(extension, mediaContext);
            RelationshipsPart part = mediaContext.getSerializationContext().createPart(StringHelper.concat(new String[]{"/ppt/embeddings/Microsoft_Excel_Worksheet",
                            Int32.toStringValue(workSheetNum), extension}), null, contentType);
            // Kind 2 embeds the workbook bytes; other kinds embed the linked bytes held in the
            // info.
            if (osLinked) {
                part.setBytes(chartData.getInfo().getWorkbookBytes().toArray());
            } else {
                part.setBytes(chartData.getInfo().getLinkedBytes().toArray());
            }

            relationship = mediaContext.getRelationships().addForPart(part);
        } else {
            // title holds the part name cached on load. When it is absent, the relationship type
            // value from OleObjectTypeBase is used instead.
            if (formatProps.getTitle() == null) {
                formatProps.setTitle(OleObjectTypeBase.relationshipType.getValue());
            }

            String wbOleUriLink = PathUtils.normalizeFileUri(chartData.getInfo().getSourcePath());
            relationship = mediaContext.getRelationships().findOrCreateWithMode(formatProps.getTitle(),
                            (StringHelper.startsWith(wbOleUriLink, "file:///")
                            ? StringHelper.replace(wbOleUriLink, " ", "%20") : wbOleUriLink), (byte) 1);
            // For a kind-2 chart linked to an existing local file, that file is replaced with the
            // chart data bytes. The bytes are read before the delete, so a failure while getting
            // them leaves the file in place. The path keeps its spaces unencoded once the prefix
            // is stripped.
            if (osLinked && (StringHelper.startsWith(wbOleUriLink, "file:///"))) {
                FileInfo2 file = new FileInfo2(StringHelper.replace(wbOleUriLink, "file:///", StringHelper.EMPTY));
                if (file.exists()) {
                    byte[] data = ((ChartData)iChart.getChartData()).getBytes().toArray();
                    file.delete();
                    // Opened in mode 1 and written in full. The finally block disposes the stream
                    // even when the write fails.
                    FileStream2 output = new FileStream2(file.getFullPath(), 1);
                    try {
                        output.write(data, 0, data.length);
                    } finally {
                        if (output != null) {
                            output.dispose();
                        }
                    }
                }
            }
        }

        // Links the external data element to whichever relationship the embedded or linked branch
        // produced.
        if (chartSpace.getExternalData() != null) {
            chartSpace.getExternalData().setId(relationship.getRelationshipId());
        }

        // For target mode 1, an autoUpdate element is ensured. It copies the loaded element's
        // autoUpdate value, with a missing value counting as false, and is false when nothing was
        // loaded.
        if (relationship.getTargetMode() == 1) {
            if (formatProps.getShape3D() != null) {
                boolean oleChanged =
                        formatProps.getShape3D().getAutoUpdate() != null && formatProps.getShape3D().getAutoUpdate().getValue();
                if (chartSpace.getExternalData().getAutoUpdate() == null) {
                    chartSpace.getExternalData().addAutoUpdate();
                }

                chartSpace.getExternalData().getAutoUpdate().setValue(oleChanged);
            } else {
                if (chartSpace.getExternalData().getAutoUpdate() == null) {
                    chartSpace.getExternalData().addAutoUpdate();
                }

                chartSpace.getExternalData().getAutoUpdate().setValue(false);
            }
        }
    }

    // Takes worksheet numbers until the embedding part name is not used yet.
    private static int findFreeWorksheetNumber(final String extension, PptxMediaContext mediaContext)
    {
        // Each call takes a fresh number from nextTableNumber and searches the serialization
        // context's parts for the resulting name. When no part matches, that number is returned.
        // On a clash the method recurses and draws again, so every rejected number is used up and
        // the depth grows with consecutive clashes.
        int next = mediaContext.nextTableNumber();
        // Held in a one-element final array so the anonymous predicate can read it.
        final String[] candidatePaths = { StringHelper.concat(new String[]{"/ppt/embeddings/Microsoft_Excel_Worksheet",
                Int32.toStringValue(next), extension}) };

        // Matches on the full part name, extension included, so a number already taken with one
        // extension is still accepted for another.
        int pos = ArrayHelper2.findIndex(mediaContext.getSerializationContext().getParts(), new Predicate2() {
            public boolean matches(RelationshipsPart part) {
                return StringHelper.areEqual(part.getPartName(), candidatePaths[0]);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((RelationshipsPart) o);
            }
        });
        // findIndex returns -1 when no existing part has the candidate name.
        if (pos == -1)
            return next;

        return findFreeWorksheetNumber(extension, mediaContext);
    }

    static Dictionary<Integer, ChartTypeInfo> getChartTypeMap()
    {
        // Every call takes the lock, not only the first. The table is built once and the same
        // instance is returned afterwards.
        synchronized (lockObject) {
            if (chartTypeMap == null) {
                chartTypeMap = new Dictionary<Integer, ChartTypeInfo>();
                // Keys are chart type codes and values are the triples matched in the bar3DChart
                // branch of resolveElementType. The 16 dimension-2 keys, 3 to 18, run through
                // styles 0, 3, 1 and 4 in blocks of four, with directions 2, 4, 1 and 3 inside
                // each block.
                chartTypeMap.addItem(Integer.valueOf(3), new ChartTypeInfo(2, 2, 0));
                chartTypeMap.addItem(Integer.valueOf(4), new ChartTypeInfo(2, 4, 0));
                chartTypeMap.addItem(Integer.valueOf(5), new ChartTypeInfo(2, 1, 0));
                chartTypeMap.addItem(Integer.valueOf(6), new ChartTypeInfo(2, 3, 0));
                chartTypeMap.addItem(Integer.valueOf(7), new ChartTypeInfo(2, 2, 3));
                chartTypeMap.addItem(Integer.valueOf(8), new ChartTypeInfo(2, 4, 3));
                chartTypeMap.addItem(Integer.valueOf(9), new ChartTypeInfo(2, 1, 3));
                chartTypeMap.addItem(Integer.valueOf(10), new ChartTypeInfo(2, 3, 3));
                chartTypeMap.addItem(Integer.valueOf(11), new ChartTypeInfo(2, 2, 1));
                chartTypeMap.addItem(Integer.valueOf(12), new ChartTypeInfo(2, 4, 1));
                chartTypeMap.addItem(Integer.valueOf(13), new ChartTypeInfo(2, 1, 1));
                chartTypeMap.addItem(Integer.valueOf(14), new ChartTypeInfo(2, 3, 1));
                chartTypeMap.addItem(Integer.valueOf(15), new ChartTypeInfo(2, 2, 4));
                chartTypeMap.addItem(Integer.valueOf(16), new ChartTypeInfo(2, 4, 4));
                chartTypeMap.addItem(Integer.valueOf(17), new ChartTypeInfo(2, 1, 4));
                chartTypeMap.addItem(Integer.valueOf(18), new ChartTypeInfo(2, 3, 4));
                // The 12 dimension-1 keys, 33 and 36 to 46, use only directions 2, 4 and 1, once
                // per style. Key 43 is added last but completes the style-1 set, giving 28 entries
                // in all with no triple repeated.
                chartTypeMap.addItem(Integer.valueOf(33), new ChartTypeInfo(1, 2, 0));
                chartTypeMap.addItem(Integer.valueOf(36), new ChartTypeInfo(1, 4, 0));
                chartTypeMap.addItem(Integer.valueOf(37), new ChartTypeInfo(1, 1, 0));
                chartTypeMap.addItem(Integer.valueOf(38), new ChartTypeInfo(1, 2, 3));
                chartTypeMap.addItem(Integer.valueOf(39), new ChartTypeInfo(1, 4, 3));
                chartTypeMap.addItem(Integer.valueOf(40), new ChartTypeInfo(1, 1, 3));
                chartTypeMap.addItem(Integer.valueOf(41), new ChartTypeInfo(1, 2, 1));
                chartTypeMap.addItem(Integer.valueOf(42), new ChartTypeInfo(1, 4, 1));
                chartTypeMap.addItem(Integer.valueOf(44), new ChartTypeInfo(1, 2, 4));
                chartTypeMap.addItem(Integer.valueOf(45), new ChartTypeInfo(1, 4, 4));
                chartTypeMap.addItem(Integer.valueOf(46), new ChartTypeInfo(1, 1, 4));
                chartTypeMap.addItem(Integer.valueOf(43), new ChartTypeInfo(1, 1, 1));
            }
        }
        // Returns the shared instance itself.
        return chartTypeMap;
    }

    /**
     * Immutable triple used as a match pattern. resolveElementType compares dimension with the bar
     * direction value, direction with the grouping value, and style with the bar shape value.
     */
    static class ChartTypeInfo {
        private final int dimension;
        private final int direction;
        private final int style;

        public ChartTypeInfo(int dimension, final int direction, final int style) {
            this.dimension = dimension;
            this.direction = direction;
            this.style = style;
        }

        public final int getDimension() {
            return this.dimension;
        }

        public final int getDirection() {
            return this.direction;
        }

        public final int getStyle() {
            return this.style;
        }
    }
}
