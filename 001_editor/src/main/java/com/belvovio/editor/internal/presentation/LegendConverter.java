/*
 * Copies legend settings between a chart and a legend model in both directions: applyLegend writes
 * the model onto the chart's legend, and extractLegend reads that legend back into the model. The
 * position switches in the two methods invert each other, and the model's alignment travels
 * through the legend settings' data index. A change to either mapping must therefore be mirrored
 * in the other method.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ChartLegend2;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.markup.elements.TextBody;

class LegendConverter
{
	public static void applyLegend(IChart chart, final ChartLegend2 legendModel, PresentationContext3 context)
	{
		// A null model switches the chart's legend off and leaves every other legend setting as it
		// was.
		if (legendModel == null)
		{
			chart.setLegend(false);
			return;
		}
		
		chart.setLegend(true);
		ChartSeriesSettings settings = ((Legend) chart.getLegend()).getSettings();
		ILegend legend = chart.getLegend();
		legend.setOverlay(legendModel.isOverlay());
		
		switch (legendModel.getPosition())
		{
			case 1:
				legend.setPosition(1);
				break;
			case 2:
				legend.setPosition(3);
				break;
			case 3:
				// Model position 3 splits on alignment: alignment 1 gives legend position 4, and
				// any other value gives 2. extractLegend maps 4 back to 3 with alignment 1, and
				// maps 2 back to 3.
				legend.setPosition(legendModel.getAlignment() == 1 ? 4 : 2);
				break;
			case 4:
				legend.setPosition(0);
				break;
			default:
				throw new NotImplementedException();
		}
		
		FormatApplier.applyFormat(legend.getFormat(), legendModel.getShapeProperties(), context);
		
		ChartTextConverter.applyTextBody(legend.getTextFormat(), legendModel.getTextProperties(), context);
		// The alignment is kept in the data index so that extractLegend can restore it.
		settings.setDataIndex(legendModel.getAlignment());
		
		settings.setLabelFormat(legendModel.getExtensionList());
	}
	
	public static void extractLegend(IChart chart, final ChartLegend2 legendModel, PptxMediaContext context)
	{
		ChartSeriesSettings settings = ((Legend) chart.getLegend()).getSettings();
		ILegend legend = chart.getLegend();
		
		{
			// The delegate's invoke creates the shape properties on the model when it is called.
			// Its id joins the model's identity hash with a fixed suffix, so the id depends on
			// which model instance is being converted.
			FormatApplier.applyFormatLazy(legend.getFormat(), new NoArgDelegate()
				{
					@Override
					public String getDelegateId()
					{
						return System.identityHashCode(legendModel) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_LegendElementData.AddSpPr()";
					}
					
					public ShapeProperties6 resolveShapeProperties()
					{
						return legendModel.createShapeProperties();
					}
					@Override
					public Object invoke()
					{
						return resolveShapeProperties();
					}
				}, context, null, false);
		}
		ChartTextConverter.applyTextSupplier(legend.getTextFormat(), new NoArgDelegate()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(legendModel) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_LegendElementData.AddTxPr()";
				}
				
				public TextBody resolveTextProperties()
				{
					return legendModel.createTextProperties();
				}
				@Override
				public Object invoke()
				{
					return resolveTextProperties();
				}
			}, context);
		// The alignment is set before the switch so that case 4 can override it with 1. A legend
		// position outside 0 to 4 leaves the model's position unchanged.
		legendModel.setAlignment(settings.getDataIndex());
		legendModel.setOverlay(legend.getOverlay());
		
		switch (legend.getPosition())
		{
			case 0:
				legendModel.setPosition(4);
				break;
			case 1:
				legendModel.setPosition(1);
				break;
			case 2:
				legendModel.setPosition(3);
				break;
			case 3:
				legendModel.setPosition(2);
				break;
			case 4:
				legendModel.setPosition(3);
				legendModel.setAlignment(1);
				break;
		}
		legendModel.setExtensionList(settings.getLabelFormat());
	}
}
