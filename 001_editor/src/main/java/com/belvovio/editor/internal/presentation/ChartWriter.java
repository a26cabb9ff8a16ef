/*
 * Moves chart settings in both directions between the chart model and its chart-space markup
 * element. writeChart reads a parsed element into an IChart in a fixed order: format properties,
 * frame, theme, title and legend, then plot area, data, series and axes. writeChartFormatted goes
 * the other way and fills a chart-space element from the model. It writes the data link and any
 * workbook part first, then the frame, shape formatting, title and legend, and finally plot area,
 * series and axes. The helpers keep no state of their own and pass everything through their
 * arguments.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.markup.elements.GraphicFrame2;
import com.belvovio.editor.internal.markup.elements.ChartExSpace;
import com.belvovio.editor.internal.markup.elements.ChartContainer;
import com.belvovio.editor.internal.markup.elements.PlotArea2;
import com.belvovio.editor.internal.markup.elements.ChartExSeries;
import com.belvovio.editor.internal.markup.elements.LinkReference;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.NamedObject.NamedObjectFactory;
import com.belvovio.editor.internal.markup.elements.LineProperties;
import com.belvovio.editor.internal.markup.elements.Shape3D;
import com.belvovio.editor.internal.markup.elements.Scene3D2;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.c.a.s.internal.opc.PartContentType;
import com.belvovio.editor.internal.opc.contenttypes.MacroSheetType;
import com.belvovio.editor.internal.opc.contenttypes.MacroEnabledSheetPart;
import com.belvovio.editor.internal.opc.contenttypes.SpreadsheetPart;
import com.belvovio.editor.internal.c.a.s.internal.opc.DataPart;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;

class ChartWriter {
    /**
     * With no chart-space element nothing is read and the chart is left as it was. Frame and theme
     * take the holder's chart data, while titles and plot area take that data's context.
     */
    public static void writeChart(IChart chart, GraphicFrame2 chartFrame, ChartExSpace chartSpace, ChartSeriesHolder seriesHolder) {
        if (chartSpace == null) {
            return;
        }

        writeChartProperties(chart, chartSpace);
        ChartFrameWriter.applyFrame(chart, chartFrame, seriesHolder.getChartData());
        writeChartTheme(chart, chartSpace, seriesHolder.getChartData());
        writeChartTitles(chart, chartSpace, seriesHolder);
        writeChartPlotArea(chart, chartSpace, seriesHolder);
    }

    private static void writeChartTheme(IChart chart, ChartExSpace chartSpace, SerializationContext context) {
        PresentationContext3 presentationContext = context.getContext();
        ShapePropertiesApplier.applyShapeProperties(chart, chartSpace.getShapeProperties(), presentationContext);
        ThemeHelper.applyThemeOverride(chart.getThemeManager(), presentationContext);
    }

    /**
     * Copies the element's extension list, format overrides and color map override into the
     * chart's format properties. The cast requires chart to be a Chart instance.
     */
    private static void writeChartProperties(IChart chart, ChartExSpace chartSpace) {
        ShapeFormatProperties chartProperties = ((Chart) chart).getFormatProperties();
        chartProperties.setReflectionFormat(chartSpace.getExtensionList());
        chartProperties.setScene3D(chartSpace.getFormatOverrides());
        ClrMappingUtil.setChartClrMapping((Chart) chart, chartSpace.getColorMapOverride());
    }

    private static void writeChartTitles(IChart chart, ChartExSpace chartSpace, ChartSeriesHolder seriesHolder) {
        ChartContainer chartContainer = chartSpace.getChart();
        ChartTitleWriter.applyChartTitle(chart.getChartTitle(), chartContainer.getTitle(), seriesHolder.getChartData().getContext());
        LegendConverter.applyLegend(chart, chartContainer.getLegend(), seriesHolder.getChartData().getContext());
    }

    /**
     * Runs in a fixed order. The plot area is applied first, then chart data is filled and series
     * are built from the chart's data. Axes are bound last, against the same plot-area element and
     * series holder.
     */
    private static void writeChartPlotArea(IChart chart, ChartExSpace chartSpace, ChartSeriesHolder seriesHolder) {
        PlotArea2 plotAreaElement = chartSpace.getChart().getPlotArea();
        PlotAreaSerializer.applyPlotArea(chart.getPlotArea(), plotAreaElement, seriesHolder.getChartData().getContext());
        ChartDataSync.fillChartData(chart, seriesHolder.getChartData().getContext(), null, chartSpace);
        ChartSeriesBuilder2.buildSeries(chart.getChartData(), chartSpace, seriesHolder);
        AxisSerializationKt.bindAxisElements(chart.getAxes(), plotAreaElement, seriesHolder);
    }

    /**
     * The data link is written first, from the owner of the frame item's write context. Frame,
     * formatting, title, legend, plot, series and axes follow, so the external-data reference is
     * already on the element by then.
     */
    public static void writeChartFormatted(final IChart chart, final ChartExSpace chartSpace, final GraphicFrame2 chartFrame, final ObjectIdPool frameItem) {
        writeChartData(chart, chartSpace, frameItem.getWriteContext().getOwner());
        ChartFrameWriter.writeFrame(chart, chartFrame, frameItem.getWriteContext());
        writeShapeFormatting(chart, chartSpace, frameItem);
        writeTitleAndLegend(chart, chartSpace, frameItem);
        writePlotAndAxes(chart, chartSpace, frameItem);
    }


    /**
     * Title and legend elements are added to the chart container only when the chart has them, so
     * a chart without a legend gets no legend element.
     */
    private static void writeTitleAndLegend(final IChart chart, final ChartExSpace chartSpace, final ObjectIdPool context) {
        ChartContainer chartElement = chartSpace.getChart();
        if (chart.hasTitle()) {
            ChartTitleWriter.writeChartTitle(chart.getChartTitle(), chartElement.addTitle(), context.getWriteContext().getOwner());
        }
        if (chart.hasLegend()) {
            LegendConverter.writeLegend(chart, chartElement.addLegend(), context.getWriteContext().getOwner());
        }
    }

    /**
     * Adds a shape-properties element only when some formatting is set: a fill type other than -1,
     * a defined line format, any effects, or 3D effects reported by the copier. When none of these
     * hold, no element is written, but the theme override is still updated.
     */
    private static void writeShapeFormatting(IChart chart, ChartExSpace chartSpace, ObjectIdPool frameItem) {
        PptxMediaContext context = frameItem.getWriteContext().getOwner();
        if (chart.getFillFormat().getFillType() != -1 || !chart.getLineFormat().isFormatNotDefined() || !chart.getEffectFormat().isNoEffects() || ThreeDFormatCopier.hasThreeDEffects(chart.getThreeDFormat(), true)) {
            final ShapeProperties6 shapeProperties = chartSpace.addShapeProperties();
            // Each writer receives a factory instead of a child element, and the factory adds its
            // child to this shape-properties element when called. The delegate id joins the
            // identity hash of shapeProperties with a fixed signature string, which ties the id to
            // this instance.
            FillFormatHelper.writeFillWithDefault(chart.getFillFormat(), new NamedObjectFactory() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(shapeProperties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddFillProperties(System.String)";
                }

                @Override
                public NamedObject create(String methodName) {
                    return shapeProperties.addFill(methodName);
                }

            }, context);
            LineFormatMapper2.fillLineFormat(chart.getLineFormat(), new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(shapeProperties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddLn()";
                }

                public LineProperties create() {
                    return shapeProperties.addLine();
                }

                @Override
                public Object invoke() {
                    return create();
                }
            });
            EffectListWriter.writeEffects(chart.getEffectFormat(), new NamedObjectFactory() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(shapeProperties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddEffectProperties(System.String)";
                }

                @Override
                public NamedObject create(String methodName) {
                    return shapeProperties.parseLong(methodName);
                }

            }, context);
            // Two factories are passed, one for the scene element and one for the 3D shape
            // element, with null as the last argument.
            ThreeDFormatCopier.applyFormat(chart.getThreeDFormat(), new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(shapeProperties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddScene3d()";
                }

                public Scene3D2 create() {
                    return shapeProperties.addScene3d();
                }

                @Override
                public Object invoke() {
                    return create();
                }

            }, new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(shapeProperties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddSp3d()";
                }

                public Shape3D create() {
                    return shapeProperties.getSp3d();
                }

                @Override
                public Object invoke() {
                    return create();
                }

            }, null);

        }
        // Uses the context's chart parts, the same collection that writeChartData adds the
        // workbook part or relationship to.
        ThemeHelper.updateThemeOverride(chart.getThemeManager(), context.getChartParts(), context);
    }

    /**
     * Series are written after the plot area, and axes last against the container's plot-area
     * element. Plot area and series take the whole frame item, while axes take only its
     * write-context owner.
     */
    private static void writePlotAndAxes(IChart chart, ChartExSpace chartSpace, ObjectIdPool frameItem) {
        PlotAreaSerializer.writePlotArea(chart.getPlotArea(), chartSpace, frameItem);
        ChartSeriesBuilder2.writeSeries(chart, chartSpace, frameItem);
        AxisSerializationKt.writeAxes(chart, chartSpace.getChart().getPlotArea(), frameItem.getWriteContext().getOwner());
    }

    /**
     * Copies two format properties into the element, then links the chart's data, either as a new
     * data part or as an external relationship. The relationship id is stored as the element's
     * external-data reference, with auto update set to 0.
     */
    private static void writeChartData(IChart chart, ChartExSpace chartSpace, PptxMediaContext context) {
        ShapeFormatProperties chartProperties = ((Chart) chart).getFormatProperties();
        chartSpace.setExtensionList(chartProperties.getSoftEdgeFormat());
        chartSpace.setFormatOverrides(chartProperties.getScene3D());
        ChartData data = (ChartData) chart.getChartData();
        ChartDataWorkbook workbook = null;
        // Source kind 2 marks an embedded workbook. Only then is workbook read, so it stays null
        // for any other kind.
        boolean isEmbedded = data.getSource().getKind() == 2;
        if (isEmbedded) {
            workbook = (ChartDataWorkbook) data.getSource().getWorkbook();
        }
        PartContentType resource;
        // Case 1 is chosen for workbook kind 1 or source type 1, case 2 for workbook kind 4 or
        // source type 4, and case 3 otherwise. For example, a non-embedded source of type 4 leaves
        // workbook null and yields MacroEnabledSheetPart. Tests for 1 run first, so kind 1
        // together with type 4 still gives case 1.
        switch (((workbook != null && workbook.getKind() == 1) || (data.getSource().getType() == 1)) ? 1 : ((workbook != null && workbook.getKind() == 4) || (data.getSource().getType() == 4)) ? 2 : 3) {
            case 1:
                resource = new MacroSheetType();
                break;
            case 2:
                resource = new MacroEnabledSheetPart();
                break;
            default:
                resource = new SpreadsheetPart();
                break;
        }
        Relationship relationship;
        // A title value other than 1 creates a new part holding the data. A value of 1 creates no
        // part and instead adds a relationship built from the description and target mode.
        if (chartProperties.getTitle() != 1) {
            String extension;
            // An embedded workbook supplies its own extension. Otherwise the source type picks it,
            // with .xlsx for every type except 1 and 4.
            if (isEmbedded) {
                extension = workbook.getExtension();
            } else {
                switch (data.getSource().getType()) {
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
            // The part name joins the embeddings prefix, the slide number and the extension, so
            // slide 3 with .xlsx gives a name ending in 3.xlsx.
            DataPart resourcePart = context.getSerializationContext().createPart(StringHelper.concat(new String[]{"/ppt/embeddings/Microsoft_Excel_Worksheet", Int32.toStringValue(context.getSlideNumber()), extension}), null, resource);
            // Embedded data takes its relationships from the chart's workbook data; other data
            // takes them from the source's values.
            if (isEmbedded) {
                resourcePart.setRelationships(((ChartData) chart.getChartData()).getWorkbookData().toArray());
            } else {
                resourcePart.setRelationships(data.getSource().getValues().toArray());
            }
            relationship = context.getChartParts().addPart(resourcePart);
        } else {
            relationship = context.getChartParts().addRelationship(chartProperties.getDescription(), chartProperties.getTargetMode(), (byte) 1);
        }
        LinkReference reference = new LinkReference();
        reference.parseLong(relationship.getRelationshipId());
        chartSpace.getChartData().setExternalData(reference);
        reference.setAutoUpdate((byte) 0);
    }

    /**
     * Maps a series layout id to a type code: 1 to 78, 2 to 76, 3 to 80, 4 to 77, 5 to 81, 6 to
     * 75, 7 to 74 and 8 to 79. Any other id, including 0, throws.
     */
    static int getSeriesTypeCode(PlotArea2 plotArea, ChartExSeries series) {
        switch (series.getLayoutId()) {
            case 1:
                return 78;
            case 2:
                return 76;
            case 3:
                return 80;
            case 4:
                return 77;
            case 5:
                return 81;
            case 6:
                return 75;
            case 7:
                return 74;
            case 8:
                return 79;
            default:
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Unknown series type");
        }
    }
}
