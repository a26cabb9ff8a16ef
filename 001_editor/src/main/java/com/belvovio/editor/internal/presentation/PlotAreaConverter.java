/*
 * Moves a chart plot area's fill format, layout and extension list between the plot area object
 * and its PlotArea markup element. Both directions cast to ChartPlotArea and route layout through
 * its plot format. On save, the shape properties and layout children are handed over as factories,
 * and each delegate id joins the element's identity hash with a fixed operation text.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ChartLayout2;
import com.belvovio.editor.internal.markup.elements.PlotArea;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class PlotAreaConverter
{
	public static void loadPlotArea(IChartPlotArea plotArea, PlotArea plotAreaElement, PresentationContext context)
	{
		// A null element throws instead of leaving the plot area unchanged.
		if (plotAreaElement == null)
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("plotAreaElementData must not be null.");

		FormatApplier.applyFormat(plotArea.getFormat(), plotAreaElement.getShapeProperties(), context);

		ChartElementFormat plotFormat = ((ChartPlotArea) plotArea).getPlotFormat();
		MeasureShape.loadLayout(plotFormat, plotAreaElement.getLayout());
		// The layout turns manual only when width, height, x and y were all loaded as numbers; x
		// and y set but width NaN keeps automatic layout.
		if (!SingleUtils.isNaN(plotFormat.getWidth()) && !SingleUtils.isNaN(plotFormat.getHeight()) &&
				!SingleUtils.isNaN(plotFormat.getX()) && !SingleUtils.isNaN(plotFormat.getY()))
			((ChartPlotArea) plotArea).automaticLayout = false;

		// The markup extension list is kept in the plot format's text format slot, and
		// savePlotArea writes it back from there.
		plotFormat.setTextFormat(plotAreaElement.getExtList());
	}

	public static void savePlotArea(IChartPlotArea plotArea, final PlotArea plotAreaElement,
									DescriptionField descriptionField)
	{
		FormatApplier.applyFormatLazy(plotArea.getFormat(), new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(plotAreaElement) +
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PlotAreaElementData.AddSpPr()";
			}

			public ShapeProperties6 getShapeProperties()
			{
				return plotAreaElement.createShapeProperties();
			}

			@Override
			public Object invoke()
			{
				return getShapeProperties();
			}
		}, descriptionField, null, false);

		ChartElementFormat plotFormat = ((ChartPlotArea) plotArea).getPlotFormat();
		MeasureShape.saveLayout(plotFormat, new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(plotAreaElement) +
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PlotAreaElementData.AddLayout()";
			}

			public ChartLayout2 createLayout()
			{
				return plotAreaElement.createLayout();
			}

			@Override
			public Object invoke()
			{
				return createLayout();
			}
		});

		plotAreaElement.setExtList(plotFormat.getTextFormat());
	}
}
