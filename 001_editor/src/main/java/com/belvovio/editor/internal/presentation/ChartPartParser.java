/*
 * Reads and writes a chart part's chartSpace XML through the reader and writer that BaseSerializer
 * provides. Reading scans for chartSpace elements, finds or creates the target chart and fills it
 * through ChartWriter; writing builds a ChartExSpace from a chart and serializes it. Each
 * operation runs between its begin and end call.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.markup.elements.ChartExSpace;
import com.belvovio.editor.internal.markup.elements.GraphicFrame2;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

class ChartPartParser extends BaseSerializer {
    public ChartPartParser(RelationshipsPart relations, DatabaseRowNumberField context) {
        super(relations, context);
    }

    public ChartPartParser(RelationshipsPart relations, ChartSaveContext context) {
        super(relations, context);
    }

    /**
     * Returns the chart from the last chartSpace element read, or null when there is none or
     * findChart gave null for it. Exactly one of shapes and chartToTemplateTo must be non-null,
     * and shapes must be a ShapeCollection.
     */
    final IChart readChartPart(IShapeCollection shapes, IChart chartToTemplateTo, GraphicFrame2 graphicFrame, SerializationContext ctx) {
        ChartSeriesHolder holder = new ChartSeriesHolder(ctx);
        beginRead();
        IChart result = null;

        while (getReader().read()) {
            // Skips every node that is not of type 1 with the local name chartSpace.
            if (getReader().getNodeType() != 1 || !"chartSpace".equals(getReader().getLocalName())) continue;
            ChartExSpace chartSpace = new ChartExSpace(getReader());
            result = findChart((ShapeCollection) shapes, chartToTemplateTo, chartSpace);
            if (result != null) {
                ChartWriter.writeChart(result, graphicFrame, chartSpace, holder);
            }
        }

        endRead();
        return result;
    }

    private IChart findChart(ShapeCollection shapes, IChart chartToTemplateTo, ChartExSpace chartSpace) {
        IChart result;
        // True only when exactly one of shapes and chartToTemplateTo is non-null; both null or
        // both set leads to the exception.
        if ((shapes == null || chartToTemplateTo == null) && (shapes != null || chartToTemplateTo != null)) {
            if (chartToTemplateTo != null) {
                result = chartToTemplateTo;
            } else {
                // With no chart groups in the plot area there is no series type to create a chart
                // from, so the element yields null.
                if (chartSpace.getChart().getPlotArea().getChartGroups().getItems().length == 0) {
                    return null;
                }

                result = shapes.createChart(ChartWriter.getSeriesTypeCode(chartSpace.getChart().getPlotArea(),
                        chartSpace.getChart().getPlotArea().getChartGroups().getItems()[0]));
            }
        } else {
            throw new Exception(StringHelper.concat(new String[]{
                    "Wrong use of ChartPartParser.ReadPart() - ",
                    "only parameter 'chartOfTemplateTo' or only paramenter 'shapes' must be not null."}));
        }

        return result;
    }

    final void writeChartPart(IChart chart, GraphicFrame2 graphicFrame, ParserContext context) {
        ObjectIdPool idPool = new ObjectIdPool(context);
        beginWrite();

        ChartExSpace chartSpace = new ChartExSpace();
        ChartWriter.writeChartFormatted(chart, chartSpace, graphicFrame, idPool);
        chartSpace.writeElement(null, getWriter(), "chartSpace");

        endWrite();
    }
}
