/*
 * Draws a bubble chart by turning every plotted point into a circle sized from its bubble value.
 * renderBody first stores a scale taken from the plot margins, then lets the helper draw, then
 * walks each series point by point. For each point it maps x and y to plot coordinates, builds a
 * square rectangle centred there, wraps it as a styled ellipse shape in the current drawing item
 * and records a ChartOperation. Trendlines are added last, after the bubble group is closed.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArcPath;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeNode;

final class BubbleChartRenderer extends ChartSeriesRenderer2 {
	/**
	 * Written at the start of renderBody and read by computeBubbleSize, so sizes are only right
	 * after renderBody has set it for the current margins.
	 */
	private float scale;
	private ChartSeriesGroup chart4;

	public BubbleChartRenderer(ChartModel2 model) {
		super(model);
		this.chart4 = (ChartSeriesGroup) model;
	}

	@Override
	protected final void renderBody(GraphicsContext2 graphics, DrawingContext drawing) throws Exception {
		// The bubble scale is an eighth of the smaller plot margin.
		float unit = Math.min(graphics.getLeftMargin(), graphics.getRightMargin()) / 8.0F;
		// The unit must be stored before the loop below, because each computeBubbleSize call reads
		// the field.
		BubbleChartRenderer self = this;
		self.scale = unit;
		this.getHelper().render(graphics, drawing);

		// Every bubble shape goes into this pushed item through currentItem, and the popItem after
		// the loop closes it before trendlines are built.
		drawing.pushItem(drawing.getSlot(15));
		for (ChartSeries series : this.chart4.getSeries()) {
			for (int i = 0; i < series.getPointCount(); i++) {
				ComparableValue xValue = series.getXValues().getValueForIndex(i);
				ComparableValue yValue = series.getYValues().getValueForIndex(i);
				float size = computeBubbleSize(series.getBubbleSizes().getValueForIndex(i));
				// A NaN size value does not skip the point, because computeBubbleSize returns 0
				// for it and 0 is finite, so a zero-size bubble is still added.
				if (!ComparableValue.isNaNValue(xValue) && !ComparableValue.isNaNValue(yValue)
						&& !NumberUtil.isNonFinite(size)) {
					Offset bubble = new Offset(graphics.hitTestPoint(xValue.getValue(), yValue.getValue()), size);

					long offset;
					int intBits;
					// The rectangle is a square of side d with the mapped point at its centre. For
					// a centre of (100, 50) and d = 20 it is (90, 40, 20, 20). x is the float held
					// in the low 32 bits of the packed offset, and y comes from
					// PointFactory.transformY on that same value.
					RectF rect = new RectF(Float.intBitsToFloat(intBits = (int) (offset = bubble.getOffset()))
									- bubble.getRatio() / 2.0F,
							PointFactory.transformY(bubble.getOffset()) - bubble.getRatio() / 2.0F,
							bubble.getRatio(), bubble.getRatio());

					ShapeNode shape = createBubble(series.getIndex(), this.chart4.getBubble3D(),
							series.getDataPoint(i), rect, drawing);
					drawing.currentItem().add(shape);

					// One operation is recorded per drawn point, keyed by the point index within
					// its series.
					addOperation(ChartOperation.create(getContext(), i, series, bubble));
				}
			}
		}

		drawing.popItem();
		TrendlineBuilder.build(this.chart4, graphics, drawing);
	}

	@Override
	protected final ChartElement createElement(int i, ChartDataPoint point, LegendLayout legend,
										  DrawingContext drawing)
			throws Exception {
		// Legend entries reuse the chart-wide 3D flag and take their size from the legend's
		// current entry scale and maximum width.
		return NodeTypeChecker.createElement(i, this.chart4.getBubble3D(), point, legend.getCurrentEntryScale(),
				legend.getMaxWidth(), drawing);
	}

	/**
	 * Builds an ellipse path inside rect, styles it from the data point with a snapshot of the
	 * drawing metrics, and applies the bitmap effect when either the chart-wide flag or the
	 * point's own bubble3D flag is set.
	 */
	static ShapeNode createBubble(int i, boolean force, ChartDataPoint point, RectF rect,
										 DrawingContext drawing) throws Exception {
		ShapeNode shape = new ShapeNode();
		ArcPath arc = new ArcPath(rect);

		Path2 path;
		(path = new Path2()).addShape(arc);

		ListUtil.appendPath(shape.getProps().getChildren(), path);
		ChartRenderHelper.renderDataPoint(shape, point, drawing.getMetrics().snapshot(), i);
		if (force || point.getBubble3D()) {
			shape.setFill(WarpEffectApplier.applyBitmapEffect(shape.getFill(), rect, drawing.getByteCache()));
		}

		return shape;
	}

	// Diameter either by area (sqrt) or by width, relative to the largest value and the bubble scale percent.
	private float computeBubbleSize(ComparableValue sizeValue) {
		// Returns 0 when the size is NaN or the chart maximum is not finite. Mode 0 scales by
		// area, so the diameter grows with the square root. With scale 10, max 100 and value 25
		// this gives sqrt(25*100/100) = 5. Any other mode scales by width and gives 25*10/100 =
		// 2.5.
		if (!ComparableValue.isNaNValue(sizeValue) && !NumberUtil.isNonFinite(this.chart4.getMaxValue())) {
			double sqrt;
			if (this.chart4.getSizeRepresents() == 0) {
				double value = sizeValue.getValue();
				BubbleChartRenderer self = this;
				float scaleValue = self.scale;
				BubbleChartRenderer self1 = this;
				sqrt = Math.sqrt(value * (scaleValue * self1.scale) / this.chart4.getMaxValue());
			} else {
				double value = sizeValue.getValue();
				BubbleChartRenderer self = this;
				sqrt = value * self.scale / this.chart4.getMaxValue();
			}

			double d = sqrt;
			// The half-size is doubled and then scaled by the percentage. At a bubble scale of
			// 100, the area example above gives 10 and the width example gives 5.
			return (float) (d * 2.0 * this.chart4.getBubbleScale() / 100.0);
		}
		return 0.0F;
	}
}
