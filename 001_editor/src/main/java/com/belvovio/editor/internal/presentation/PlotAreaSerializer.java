/*
 * Moves plot area formatting between the ChartPlotArea model and a PlotArea2 element.
 * applyPlotArea reads the element into the model's ChartElementFormat, and writePlotArea writes
 * the same format slots back and then schedules the shape properties to be written lazily.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ShapeProperties6;

class PlotAreaSerializer {
	public static void applyPlotArea(IChartPlotArea plotArea,
			com.belvovio.editor.internal.markup.elements.PlotArea2 plotAreaExtension,
                                   PresentationContext3 readContext) {
		((ChartPlotArea) plotArea).formatSet = true;
		ChartElementFormat format = ((ChartPlotArea) plotArea)
				.getElementFormat();

		format.setLineFormat(plotAreaExtension.getExtensions());
		format.setShadowFormat(plotAreaExtension
				.getLayout().getCharts());
		format.setFillFormat(plotAreaExtension.getShapeProperties());
		// Glow and the shape format are read only when the layout yields shape properties;
		// otherwise both keep their existing values.
		if (plotAreaExtension.getLayout()
				.createShapeProperties() != null) {
			format.setGlowFormat(plotAreaExtension.getLayout()
					.createShapeProperties()
					.addScene3d());
			FormatApplier.applyFormat(plotArea.getFormat(),
					plotAreaExtension.getLayout()
							.createShapeProperties()
							.addLine(), readContext);
		}
	}

	public static void writePlotArea(IChartPlotArea plotArea,
			final com.belvovio.editor.internal.markup.elements.ChartExSpace rootElement, ObjectIdPool pool) {
		final com.belvovio.editor.internal.markup.elements.PlotArea2 plotAreaExtension = rootElement.getChart().getPlotArea();
		ChartElementFormat format = ((ChartPlotArea) plotArea)
				.getElementFormat();

		plotAreaExtension.setShapeProperties(format.getFillFormat());
		plotAreaExtension.setExtensions(format.getLineFormat());
		plotAreaExtension.getLayout().setExtList(format.getShadowFormat());
		plotAreaExtension.getLayout().createLayout();
		// The glow slot is written as the effects of the layout's shape properties, after the
		// line, fill and shadow slots have been stored.
		plotAreaExtension
				.getLayout().createShapeProperties()
				.setEffects(format.getGlowFormat());

		FormatApplier.applyFormatLazy(
				plotArea.getFormat(),
				new com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate() {
					@Override
					public String getDelegateId() {
						// The id combines the identity hash of the layout's shape properties
						// object with a fixed key, tying the lazy write to that object.
						return System.identityHashCode(plotAreaExtension
								.getLayout().createShapeProperties()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotSurfaceElementData.AddSpPr()";
					}

					public ShapeProperties6 getShapeProperties() {
						return plotAreaExtension
								.getLayout().createShapeProperties()
								.addTransform();
					}

					@Override
					public Object invoke() {
						return getShapeProperties();
					}
				}, pool.getOwner().getMediaContext(), null, false);
	}
}
