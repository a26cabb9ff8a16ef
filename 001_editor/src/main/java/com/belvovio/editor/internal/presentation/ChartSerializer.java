/*
 * Moves charts between package parts and the in-memory chart model. createChart follows the
 * graphic frame's relationship to a chart part. It parses that part with ChartPartParser for
 * extended charts or ChartPartParser2 for classic ones, then adds the first linked color-style and
 * chart-style parts. writeChart chooses the extended or classic path from the series types and
 * creates a numbered chart part. It writes the chart into that part, stores the new relationship
 * id on the frame's reference, and then writes any color and style parts linked from the chart
 * part. Both directions cast the chart to Chart to reach its ChartElements.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.ChartExRelation;
import com.belvovio.editor.internal.markup.elements.ChartReference;
import com.belvovio.editor.internal.markup.elements.GraphicFrame2;
import com.belvovio.editor.internal.opc.contenttypes.ChartColorStyleType;
import com.belvovio.editor.internal.opc.contenttypes.ChartContentType;
import com.belvovio.editor.internal.opc.contenttypes.ChartExContentType;
import com.belvovio.editor.internal.opc.contenttypes.ChartStylePart;
import com.belvovio.editor.internal.opc.contenttypes.PackageBase;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class ChartSerializer
{
    /**
     * Returns null when there is no frame. Otherwise it returns whatever the chosen parser
     * returns, and a null parse skips style reading. isChartEx must match the relation the frame
     * actually carries, because only that relation's id is read.
     */
    public static com.belvovio.editor.internal.presentation.IChart createChart(IShapeCollection slide, GraphicFrame2 pptChart, SlideComponentRegistry context, boolean isChartEx) 
    {

        if (pptChart == null) {
            return null;
        }

        // Extended charts keep their id in the ChartEx relation and classic charts in the chart
        // relation. The id is resolved in the package to the chart part, and that part's own
        // relationships lead to the style parts.
        String chartRelId = isChartEx ? pptChart.getGraphic().getNonVisualProperties().getChartExRelation().getRelationId() : pptChart.getGraphic().getNonVisualProperties().getChartRelation().getRid();

        RelationshipsPart part = context.getContext().getPackage().findRelationship(chartRelId).getPart();
        com.belvovio.editor.internal.presentation.IChart chart = null;

        if (isChartEx) {
            ChartPartParser chartPartParser = new ChartPartParser(
                    part, context.getContext());
            chart = chartPartParser.readChartPart(slide, null, pptChart, context);
        }
        else {
            ChartPartParser2 chartPartParser = new ChartPartParser2(part, context.getContext());
            chart = chartPartParser.readChart(slide, null, pptChart, context);
        }
        if (chart != null) {
            // Only the first relationship of each style type is read, and any others are ignored.
            // Style data goes into the ChartElements of the parsed chart, so the cast assumes both
            // parsers return a Chart.
            Relationship[] colorStyleRels = part.getRelationships().getRelationshipsByType(ChartColorStyleType.relationshipType);
            ChartElements chartInfo = ((Chart) chart).getChartElements();
            if (colorStyleRels.length > 0) {
                ColorStyleElement colorStyleElement = new ColorStyleElement(
                        colorStyleRels[0].getPart(), context.getContext());
                colorStyleElement.readColorStyle(chartInfo);
            }

            Relationship[] chartStyleRels = part.getRelationships()
                    .getRelationshipsByType(ChartStylePart.relationshipType);

            if (chartStyleRels.length > 0) {
                ChartStyleElement chartStyleElement = new ChartStyleElement(
                        chartStyleRels[0].getPart(), context.getContext());
                chartStyleElement.readChartStyle(chartInfo);
            }
        }
        return chart;
    }

    /**
     * A single series with an extended type sends the whole chart down the extended path. For
     * example, types [classic, extended] stop the scan at the second series with isChartEx = true.
     * A chart with no series, or with only classic types, is written as classic.
     */
    public static void writeChart(com.belvovio.editor.internal.presentation.IChart chart, GraphicFrame2 pptChart, SlideIdAllocator pptSlide) {
        boolean isChartEx = false;

        Iterator iterator = chart.getChartData().getSeries().iterator();
        try {
            while (iterator.hasNext()) {
                IChartSeries series = (IChartSeries) iterator.next();
                if (ChartTypeCharacterizer.isChartExType(series.getType())) {
                    isChartEx = true;
                    break;
                }
            }
        }
        finally {
            // Runs whether the loop finishes, breaks early or throws, so an iterator that
            // implements IDisposable is always released.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (isChartEx) {
            writeChartEx(chart, pptChart, pptSlide);
        }
        else {
            writeChartClassic(chart, pptChart, pptSlide);
        }
    }

    private static void writeChartEx(com.belvovio.editor.internal.presentation.IChart chart, GraphicFrame2 pptChart, SlideIdAllocator pptSlide) {
        ChartExRelation chartExRelation = pptChart.getGraphic().getNonVisualProperties().getChartExReference();

        final PptxSerializationContext context = pptSlide.getOwner();
        // The {0} in the name pattern is filled from getCode, so each extended chart part takes
        // the next number from the context's counter. The delegate id joins the context's identity
        // hash with a fixed key, which ties the code source to this context.
        RelationshipsPart part = context.getSerializationContext().createPart("/ppt/charts/chartEx{0}.xml", new PackageBase.ContentCode() {

            @Override
            public String getDelegateId() {
                return System.identityHashCode(context)
                        + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextChartExFileNumber()";
            }

            @Override
            public int getCode() {
                return context.getNextChartExFileNumber();
            }
        }, new ChartExContentType());

        ChartPartParser chartPartParser = new ChartPartParser(part, context);
        chartPartParser.writeChartPart(chart, pptChart, pptSlide);

        // The part is registered in the slide's relationship map only after its content is
        // written. The returned id is stored on the frame's reference so the saved frame points at
        // the new part.
        chartExRelation.parseLong(context.getRelationshipMap().addRelationship(part).getRelationshipId());

        // Style parts come last and are related from the chart part, which is where createChart
        // looks for them.
        writeChartParts(chart, context, part);
    }

    /**
     * Follows the same sequence as writeChartEx, but uses the classic reference, chart{0}.xml
     * naming, the chart-file counter and ChartPartParser2.
     */
    private static void writeChartClassic(IChart chart, GraphicFrame2 pptChart, SlideIdAllocator pptSlide) {
        ChartReference chartRelation = pptChart.getGraphic().getNonVisualProperties().getChartReference();

        final PptxSerializationContext context = pptSlide.getOwner();
        RelationshipsPart part = context.getSerializationContext().createPart("/ppt/charts/chart{0}.xml", new PackageBase.ContentCode() {

            @Override
            public String getDelegateId() {
                return System.identityHashCode(context)
                        + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextChartFileNumber()";
            }

            @Override
            public int getCode() {
                return context.getNextChartFileNumber();
            }
        }, new ChartContentType());

        ChartPartParser2 chartPartParser = new ChartPartParser2(part, context);
        chartPartParser.writeChart(chart, pptChart, pptSlide);

        chartRelation.parseLong(context.getRelationshipMap().addRelationship(part).getRelationshipId());

        writeChartParts(chart, context, part);
    }

    /**
     * A non-null series style produces a colors part and a non-null plot format produces a style
     * part, each numbered from its own counter. Each chart gets at most one of each, related from
     * the chart part, which matches the single part of each type that createChart reads back.
     */
    private static void writeChartParts(IChart chart, final PptxSerializationContext context, RelationshipsPart part) {
        ChartElements chartInfo = ((Chart) chart).getChartElements();

        if (chartInfo.getSeriesStyle() != null) {
            RelationshipsPart colorStylePart = context.getSerializationContext().createPart("/ppt/charts/colors{0}.xml", new PackageBase.ContentCode() {

                @Override
                public String getDelegateId() {
                    return System.identityHashCode(context)
                            + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextChartColorsFileNumber()";
                }

                @Override
                public int getCode() {
                    return context.getNextChartColorsFileNumber();
                }
            }, new ChartColorStyleType()
            );
            ColorStyleElement colorStyleElement = new ColorStyleElement(colorStylePart, context);
            colorStyleElement.writeColorStyle(chartInfo);
            part.getRelationships().addRelationship(colorStylePart);
        }

        if (chartInfo.getPlotFormat() != null) {
            RelationshipsPart chartStylePart = context.getSerializationContext().createPart("/ppt/charts/style{0}.xml", new PackageBase.ContentCode() {

                @Override
                public String getDelegateId() {
                    return System.identityHashCode(context)
                            + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextChartStyleFileNumber()";
                }

                @Override
                public int getCode() {
                    return context.getNextChartStyleFileNumber();
                }
            }, new ChartStylePart()
            );
            ChartStyleElement chartStyleElement = new ChartStyleElement(chartStylePart, context);
            chartStyleElement.writeChartStyle(chartInfo);
            part.getRelationships().addRelationship(chartStylePart);
        }
    }

}
