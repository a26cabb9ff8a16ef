/*
 * Reads a chart from a chart part's XML into a chart, and writes a chart back out as a chartSpace
 * element. Reading scans the part for chartSpace elements and parses each into ChartSpace2. It
 * then picks the target chart through resolveChart and lets ChartSpaceHelper fill that chart.
 * Writing builds a fresh ChartSpace2 from the chart through ChartSpaceHelper and serializes it
 * with the inherited writer.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.markup.ChartSpace2;
import com.belvovio.editor.internal.markup.elements.GraphicFrame2;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Helpers for Chart part parsing
/// </summary>
class ChartPartParser2 extends BaseSerializer
{
	/// <summary>
	/// Reads chart from part.
	/// </summary>
	/// <param name="shapes">The shapes.</param>
	/// <param name="chartOfTemplateTo">The chart of template to.</param>
	/// <param name="frame">The frame.</param>
	/// <param name="parseContext">The parse context.</param>
	IChart readChart(IShapeCollection shapes, IChart chartOfTemplateTo,
					  GraphicFrame2 frame, SerializationContext parseContext)
	{
        // The holder receives each chartSpace's series groups before ChartSpaceHelper reads that
        // chart space into the chart.
        ChartSeriesHolder seriesHolder = new ChartSeriesHolder(parseContext);
		beginRead();
        IChart chart = null;
		while (getReader().read())
		{
			// node type 1 is an element
			if (getReader().getNodeType() == 1 &&
				getReader().getLocalName().equals("chartSpace"))
			{
                ChartSpace2 chartSpace = new ChartSpace2(getReader());
				seriesHolder.setSeries(chartSpace.getChart().getSeriesGroups());
				chart = resolveChart((ShapeCollection)shapes, chartOfTemplateTo, chartSpace);
                ChartSpaceHelper.readChartSpace(chart, frame, chartSpace, seriesHolder);
			}
		}
		markParsed();
		// Returns null when the part holds no chartSpace element; if it holds several, the chart
		// resolved for the last one is returned.
		return chart;
	}

    private IChart resolveChart(ShapeCollection shapes, IChart chartOfTemplateTo, ChartSpace2 chartSpace)
    {
        // Exactly one of shapes and chartOfTemplateTo must be non-null; passing both or neither
        // throws before anything is resolved.
        if ((shapes != null && chartOfTemplateTo != null) ||
                shapes == null && chartOfTemplateTo == null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.join(new String[]{
                    "Wrong use of ChartPartParser.ReadPart() - ",
                    "only parameter 'chartOfTemplateTo' or only paramenter 'shapes' must be not null."}));
        IChart chart;
        if (chartOfTemplateTo != null)
        {
            chart = chartOfTemplateTo;
        }
        else
        {
            int indx = 0;
            // findChartGroup gets a start index of 0 and reports a second index through this
            // one-slot array. Both values then select the chart in the shape collection.
            int[] indxHolder = { indx };
            chart = shapes.getChartAt(ChartSpaceHelper.findChartGroup(
                    chartSpace.getChart().getSeriesGroups(), 0, indxHolder), indxHolder[0]);
        }
        return chart;
    }

    void writeChart(IChart chart, GraphicFrame2 frame, ParserContext context)
    {
        ObjectIdPool idPool = new ObjectIdPool(context);
        // beginParse and endParse bracket the whole write of the single chartSpace root element.
        beginParse();
        ChartSpace2 chartSpace = new ChartSpace2();
        ChartSpaceHelper.writeChartSpace(chart, chartSpace, frame, idPool);
        chartSpace.writeElement(null, getWriter(), "chartSpace");
        endParse();
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ChartPartParser2"/> class.
    /// </summary>
    /// <param name="relation">The relation.</param>
    /// <param name="parserContext">The parser context.</param>
    public ChartPartParser2(RelationshipsPart relation, PresentationContext3 parserContext)
    {
        super(relation, parserContext);
    }

    public ChartPartParser2(RelationshipsPart relation, PptxMediaContext parserContext)
    {
        super(relation, parserContext);
    }
}
