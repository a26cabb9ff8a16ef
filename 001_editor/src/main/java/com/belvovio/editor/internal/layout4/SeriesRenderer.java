/*
 * Draws error bars for every series of a chart. render acts only when the graphics context's color
 * index is 1 and wraps the work in the drawing item taken from slot 14. For each series a fresh
 * item is pushed, shifted by the series' bar offset when that is non-empty, and every point with
 * non-NaN x and y gets its x and y error bars added as styled shapes; the item is popped after the
 * series. Points travel as packed longs whose low 32 bits hold the x float and whose y is read
 * through PointFactory.getY.
 */
package com.belvovio.editor.internal.layout4;

final class SeriesRenderer
{
	// настройки диаграммы 
	private ChartModel2 chart;
	
	SeriesRenderer(ChartModel2 chart)
	{
		this.chart  = chart;
	}
	
	final void render(GraphicsContext2 xContext, DrawingContext dc) throws Exception 
	{
		if (xContext.getColorIndex() != 1)
			return;  		
		dc.pushItem(dc.getSlot(14));
	    renderSeries(xContext, dc);
	    dc.popItem();
	}

	private void renderSeries(GraphicsContext2 graphics, DrawingContext layout) throws Exception
	{	
		for(int seriesIndex = 0; seriesIndex < chart.getSeries().getCount(); seriesIndex++)
		{
			ChartSeries series = chart.getSeries().get(seriesIndex); 
			long barOffset = computeBarOffset(graphics, seriesIndex);
			// Each series gets its own item so its translation and error-bar shapes stay separate;
			// the popItem at the end of the loop closes it.
			layout.addItem(new com.belvovio.editor.internal.support.internal.ShapeResult());
			// сдвигаем только при ненулевом смещении
			if(!com.belvovio.editor.internal.support.internal.PointFactory.isEmpty(barOffset)) 
			{
				layout.currentItem().addChild(new com.belvovio.editor.internal.support.internal.Matrix3());
				layout.currentItem().getTransform().translate(Float.intBitsToFloat((int)barOffset), 
					com.belvovio.editor.internal.support.internal.PointFactory.getY(barOffset), 0); 
			}
			for(int pointIndex = 0; pointIndex < series.getPointCount(); pointIndex++)
			{
				ComparableValue x = series.getXValues().getValueForIndex(pointIndex);
				ComparableValue y = series.getYValues().getValueForIndex(pointIndex);	
				if (!ComparableValue.isNaNValue(x) && !ComparableValue.isNaNValue(y))
				{
					if(series.getXErrorBars() != null)
						renderDataPoint(graphics, series.getXErrorBars(), layout, x, y);
					if (series.getYErrorBars() != null)
						renderDataPoint(graphics, series.getYErrorBars(), layout, x, y);
				}
			}
			layout.popItem();
		}
	}

	private void renderDataPoint(GraphicsContext2 graphics, ChartErrorBars options, DrawingContext dc, 
		ComparableValue x, ComparableValue y) throws Exception 
	{
		// The bar starts at the base value when the options have one, otherwise at the data point
		// itself; plus and minus values are looked up by the x value's index.
		long marginPt = options.hasBaseValue() ? computePointPosition(graphics, options.getDirection(), 
				options.getBaseValue(), x, y) : graphics.hitTestPoint(x.getValue(), y.getValue());
		if(options.hasPlusValues()) 
			renderErrorBars(graphics, options, dc, marginPt, x, y, options.getPlusValues().getValueForIndex(x.getIndex()));		
		if(options.hasMinusValues())
			renderErrorBars(graphics, options, dc, marginPt, x, y, options.getMinusValues().getValueForIndex(x.getIndex())); 
	}

	private long computePointPosition(GraphicsContext2 graphics, int seriesIndex, ComparableValue zero, 
		ComparableValue x, ComparableValue y) throws Exception 
	{	
		double posX = x.getValue();
		double posY = y.getValue();
		boolean numericAxis = com.belvovio.editor.internal.support.internal.NumberUtil.areClose(zero.getValue(), 
			0.0, com.belvovio.editor.internal.support.internal.NumberUtil.tolerance(zero.getValue()));
		AxisPair axes = com.belvovio.editor.internal.support.internal.MapUtil.castOrNull(chart, AxisPair.class);
		// Direction 0 moves only the x coordinate to the given value, any other direction only y;
		// a logarithmic axis keeps the data coordinate when the given value is within tolerance of
		// zero.
		if (seriesIndex == 0)
		{
		    if (axes.getXAxis().isLogarithmic() && numericAxis)
		        posX = x.getValue();
		    else 
		        posX = zero.getValue();
		}
		else 
		{
		    if (axes.getYAxis().isLogarithmic() && numericAxis)
		        posY = y.getValue();
		    else 
		        posY = zero.getValue();
		}
		return graphics.hitTestPoint(posX, posY);
	}

	private long computeBarOffset(GraphicsContext2 graphics, int seriesIndex) throws Exception
	{
		// Non-bar and stacked charts draw error bars without a per-series shift.
		if (!chart.isBarChart())
			return 0;
		if (chart.isStacked())
			return 0;
		BarChartModel axisBinding = (BarChartModel)chart;
		int n = axisBinding.getSeries().getCount();
		float len = graphics.measureGlyph(n, axisBinding.getGapWidth(), axisBinding.getOverlap());
		float dx = BarLayout.getSeriesOffset(len, n, seriesIndex, axisBinding.getOverlap(), axisBinding.getPrimaryAxis().getReverseOrder());
		// E.g. 3 series, len 10 and dx 20 give 0.5 * (10 - 30) + 20 = 10; bar direction 0 shifts
		// by -10 along y, any other by +10 along x.
		float startOffset = 0.5f * (len - n * len) + dx;
		if (axisBinding.getBarDirection() == 0)
		    return com.belvovio.editor.internal.support.internal.PointFactory.create(0.0f, -startOffset); 
		else 
		    return com.belvovio.editor.internal.support.internal.PointFactory.create(startOffset, 0.0f);
	}

	private void renderErrorBars(GraphicsContext2 graphics, ChartErrorBars options, DrawingContext layout, 
		long pos, ComparableValue x, ComparableValue y, ComparableValue error) throws Exception 
	{
		long from;
		long to;
		com.belvovio.editor.internal.support.internal.ShapeNode shape;
		// The bar's far end is the point moved to the error value along the same direction.
		long xPos = computePointPosition(graphics, options.getDirection(), error, x, y);
		if (options.hasNoEndCap()) 
			shape = com.belvovio.editor.internal.support.internal.ShapeNode.createLine(pos, xPos); 
		else 
		{
			boolean vertical = isHorizontalLine(pos, xPos, options.getDirection());
			// Half the line width on each side of the end; with width 2 and end (10, 20), a cap
			// spanning x runs from (9, 20) to (11, 20).
			float capSize = 0.5f * layout.getMetrics().lineWidth;
			shape = new com.belvovio.editor.internal.support.internal.ShapeNode();
			if(vertical)
				from = com.belvovio.editor.internal.support.internal.PointFactory.create(Float.intBitsToFloat((int)xPos)- capSize, 
					com.belvovio.editor.internal.support.internal.PointFactory.getY(xPos)); 
			else
				from = com.belvovio.editor.internal.support.internal.PointFactory.create(Float.intBitsToFloat((int)xPos), 
					com.belvovio.editor.internal.support.internal.PointFactory.getY(xPos) - capSize);
			if(vertical)
				to = com.belvovio.editor.internal.support.internal.PointFactory.create(Float.intBitsToFloat((int)xPos) + capSize, 
					com.belvovio.editor.internal.support.internal.PointFactory.getY(xPos));
			else
				to = com.belvovio.editor.internal.support.internal.PointFactory.create(Float.intBitsToFloat((int)xPos), 
					com.belvovio.editor.internal.support.internal.PointFactory.getY(xPos) + capSize); 
			com.belvovio.editor.internal.support.internal.Path2 cap = com.belvovio.editor.internal.support.internal.Path2.fromLine(from, to);
			com.belvovio.editor.internal.support.internal.Path2 bar = com.belvovio.editor.internal.support.internal.Path2.fromLine(pos, xPos);
			// Cap and bar are two figures of one shape, so renderSeriesShape styles both alike.
			com.belvovio.editor.internal.support.internal.ListUtil.add(shape.getPath().getFigures(), cap);
			com.belvovio.editor.internal.support.internal.ListUtil.add(shape.getPath().getFigures(), bar);
		}
		ChartRenderHelper.renderSeriesShape(shape, 
			options.getShapeProperties(), null, layout.getMetrics().getOptions(), 0);
		layout.currentItem().addChild(shape);
	}

	private boolean isHorizontalLine(long from, long to, int seriesIndex)
	{
		boolean result;
		// Despite its name, equalY compares the two x coordinates, so a segment with equal x gives
		// true and gets a cap along x.
		boolean equalY = com.belvovio.editor.internal.support.internal.NumberUtil.areEqual(Float.intBitsToFloat((int)from), 
			Float.intBitsToFloat((int)to));
		if ((result = equalY) && com.belvovio.editor.internal.support.internal.NumberUtil.areEqual(
			com.belvovio.editor.internal.support.internal.PointFactory.getY(from),
			com.belvovio.editor.internal.support.internal.PointFactory.getY(to)))
		{
			// Only a zero-length segment reaches here; the result is then false exactly when
			// direction 1 and a horizontal y axis differ, e.g. direction 1 with a non-horizontal y
			// axis gives false.
			AxisPair pair = com.belvovio.editor.internal.support.internal.MapUtil.castOrNull(this.chart, AxisPair.class);
			boolean revers = seriesIndex == 1 ^ pair.getYAxis().isHorizontal();
			result = !revers;
		}
		return result;
	}
}
