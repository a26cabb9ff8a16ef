/*
 * Renders pie and doughnut charts. renderBody stores the graphics context, pushes drawing slot 4,
 * draws the slices and then lays out labels from the recorded operations. renderSlices derives the
 * center and radii from that context through initBounds and turns each series' values into sweep
 * angles with computeSliceAngles. It then shifts exploded slices with explodedSliceOffset, draws
 * each slice through a PieSliceRenderer and records a ChartOperation for it. The bounds fields and
 * renderContext are state that renderBody refreshes on every pass, so getStartAngle and the bounds
 * helpers rely on it having run first.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArcPath;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.UnitConverter;

class PieChartRenderer extends ChartSeriesRenderer2 
{

	private LengthedNode chart3;
	private GraphicsContext2 renderContext;
	private long origin = 0;
	/**
	 * Set by initBounds after applyExplosion has shrunk them; through boundsAt, radiusX sets the
	 * horizontal extent and radiusY the vertical one.
	 */
	private float radiusY, radiusX, innerRadius;
	private RectF outerBounds;
	private RectF innerBounds;
	/**
	 * Cached by getPrimarySeries on first use and never cleared afterwards.
	 */
	private ChartSeries primarySeries;


	public PieChartRenderer (ChartModel2 model)
	{
		super(model);
		// The model must be a LengthedNode or this cast throws ClassCastException; for doughnuts,
		// createInnerBounds also casts it to IntValueHolder.
		this.chart3 = (LengthedNode)model;
	}


	@Override
	protected void renderBody(GraphicsContext2 context, DrawingContext drawing) throws Exception 
	{
		this.renderContext = context;
		// Slice drawing and label layout both happen while the slot 4 sprite is pushed, and
		// popItem at the end balances that push.
		DrawingSprite root = drawing.getSlot(4);
		drawing.pushItem(root);

		renderSlices(drawing);

		// layout labels
		LabelPlacer.layoutLabels(operations);

		drawing.popItem();
	}


	@Override
	protected final void renderFirstSeries(LegendLayout layoutBuilder, DrawingContext drawing) throws Exception 
	{
		// Labels map to data points by position, one legend entry each; getPrimarySeries returns
		// null when the chart has no series.
		String[] labels = this.getStringValues(getPrimarySeries());

		for (int i = 0; i < labels.length; i++)
			this.renderEntry(layoutBuilder, drawing, i, getPrimarySeries().getDataPoint(i), labels[i]);
	}


	protected static RectF squareBoundsAt (long origin, float radius)
	{
		return boundsAt(origin, radius, radius);
	}


	protected static RectF boundsAt (long origin, float radiusX, float radiusY)
	{
		// The low 32 bits of origin hold x as float bits. Example: x=100, y=50, radiusX=20,
		// radiusY=30 gives the rectangle (70, 30, 60, 40), so the third argument sets the width.
		return new RectF(Float.intBitsToFloat((int) origin) - radiusY, PointFactory.getY(origin) - radiusX, radiusY * 2, radiusX * 2);
	}


	protected final float applyExplosion (float baseRadius)
	{
		// Example: explosion 25 turns 100 into 100 / 1.25 = 80; explosion 0 leaves the radius
		// unchanged.
		if (getPrimarySeries().getDataPointDefaults().getExplosion() >= 0)
			baseRadius = baseRadius / (1.0f + getPrimarySeries().getDataPointDefaults().getExplosion() / 100f);

		return baseRadius;
	}


	protected static Matrix3 sliceOffset (double startAngle, double sweepAngle, float radius, int explosion, RectF bounds, long scale, RectF outerBounds)
	{
		return explodedSliceOffset(startAngle, sweepAngle, radius, radius, explosion, scale, bounds, outerBounds);
	}


	private static Matrix3 explodedSliceOffset(double startAngle, double sweepAngle, float radiusX, float radiusY,
				 int explosion, long scale, RectF bounds, RectF outerBounds)
	{
		// A zero or negative explosion yields an identity matrix, so the slice is not shifted.
		if (explosion <= 0)
			return new Matrix3();

		// Adding 90 cancels the -90 applied in getStartAngle, and half the sweep aims the shift at
		// the slice's middle.
		double middleAngle = NumberUtil.toRadians(startAngle + 90 + sweepAngle / 2);
		
		radiusY = radiusY * (explosion / 100f);
		float ry = radiusX * (explosion / 100f);

		float offsetX;
		float offsetY;

		// Example: a mid angle of 90 degrees gives sin 1 and cos 0, so a scaled radius of 10 moves
		// the slice 10 units right and not at all vertically.
		offsetX = radiusY * (float)Math.sin(middleAngle);
		offsetY = -ry * (float)Math.cos(middleAngle);

		// The sector box is measured inside bounds, then moved by outerBounds' corner so the
		// clamps compare it in drawing coordinates.
		RectF offsetRect = computeSectorBounds(bounds, startAngle + 90, sweepAngle);
		offsetRect = new RectF(offsetRect.getX() + outerBounds.getX(), offsetRect.getY() + outerBounds.getY(), offsetRect.getWidth(), offsetRect.getHeight());

		// Clamp the offset so the exploded slice stays inside the drawing area
		if (offsetRect.getY() + offsetY < 0 || offsetRect.getBottom() + offsetY > UnitConverter.getDimension(scale))
		{
			// offsetY is pinned so the box touches the top or bottom limit, and offsetX is
			// rescaled by the tangent of the mid angle so the shift keeps its direction.
			offsetY = offsetRect.getY() + offsetY < 0 ? -offsetRect.getY() : UnitConverter.getDimension(scale) - offsetRect.getBottom();
			offsetX = -(offsetY) * (float)Math.tan(middleAngle);
		}


		// The horizontal check runs second, with its limit read as a float from the low bits of
		// scale; when it fires it recomputes offsetY and overrides any vertical clamp.
		if (offsetRect.getX() + offsetX < 0 || offsetRect.getRight() + offsetX > Float.intBitsToFloat((int) scale))
		{
			offsetX = offsetRect.getX() + offsetX < 0 ? -offsetRect.getX() : Float.intBitsToFloat((int) scale) - offsetRect.getRight();
			offsetY = -offsetX / (float) Math.tan(middleAngle);
		}

		Matrix3 m = new Matrix3();
		m.translate(offsetX, offsetY, 0);

		return m;
	}


	protected static double[] computeSliceAngles(double startAngle, ComparableValue[] values, double total, RectF bounds)
	{
		double[] angles = new double[values.length];

		if (values.length == 0)
			return angles;

		// The first 360 entries are read as per-degree areas, so each slice receives area in
		// proportion to its value rather than an equal angle.
		double[] triangleAreas = PieSliceRenderer.sampleTriangleAreas(startAngle, bounds);

		double totalArea = 0;

		for (int a = 0; a < 360; a++)
			totalArea += triangleAreas[a];


		double processedFraction = 0.0;	// Area covered by the intervals processed so far
		int lastInterval = 0;	// Which interval we stopped
		float processedValue = 0;	// Cumulative absolute value of the processed slices
		double lastFraction = 0;	// The amount of last interval which was not used in next angle computation

		for (int i = 0; i < angles.length; i++)
		{
			if (!ComparableValue.isNaNValue(values[i]) && !NumberUtil.isNaN(values[i].getValue()))
			{
				// Negative values count by their absolute size.
				processedValue += Math.abs((float)values[i].getValue());
				double requiredFraction = totalArea * (processedValue / total);
				int currentInterval = 0;

				while (currentInterval + lastInterval < 360 && processedFraction < requiredFraction)
				{
					processedFraction += triangleAreas[currentInterval + lastInterval];
					currentInterval++;
				}

				lastInterval += currentInterval;
				// Share of the last walked degree that lies beyond the required area, carried into
				// the next slice as lastFraction.
				double lastIntervalFraction = (processedFraction - requiredFraction) / triangleAreas[lastInterval - 1];
				// Example on a circle, where every degree has area A: values 1 and 3 with total 4
				// need 90A and then 360A, giving sweeps of 90 and 270.
				double currentAngle = lastFraction + (currentInterval - lastIntervalFraction);

				// The last slice adds back its unused fraction so the sweeps end on a whole-degree
				// boundary.
				if (i == angles.length - 1)
					currentAngle += lastIntervalFraction;

				angles[i] = currentAngle;
				lastFraction = lastIntervalFraction;
			}
			else
				angles[i] = 0;
		}

		return angles;
	}


	private static double[] computeSeriesAngles(double startAngle, ChartSeries series, RectF bounds)
	{
		return computeSliceAngles(startAngle, series.getYValues().getWrapper().getItems(), series.getYValues().getWrapper().getTotal(), bounds);
	}


	private void renderSlices(DrawingContext drawing) throws Exception
	{
		// With no series nothing is drawn and the bounds are not initialised.
		if (NumberUtil.isZero(this.getSeriesCount()))
			return;

		initBounds();

		float radiusStep = 0;
		int seriesNumber = 1;
		// startAngle lives outside the series loop, so it keeps advancing across rings instead of
		// resetting for each series.
		double startAngle = getStartAngle();

		// Example: 3 series, radiusY 90 and an inner height of 60 give a step of 20. The outer
		// inflate offsets are then -40, -20 and 0, and the inner ones 0, 20 and 40. Non-doughnut
		// charts draw only the first series.
		if (isDoughnut())
		{
			radiusStep = (this.radiusY - this.innerBounds.getHeight() / 2) / getSeriesCount();
			seriesNumber = this.getSeriesCount();
		}

		for (int s = 0; s < seriesNumber; s++)
		{
			ChartSeries series = this.chart3.getSeries().get(s);
			PieSliceRenderer sliceRenderer = new PieSliceRenderer(series, drawing);
			double[] angles = computeSeriesAngles(getStartAngle(), series, this.outerBounds);
			ComparableValue[] values = series.getYValues().getWrapper().getItems();
			float firstRadiusFraction = s * radiusStep;
			float secondRadiusFraction = (s + 1 - getSeriesCount()) * radiusStep;
			RectF sectorBounds = RectF.inflate(this.outerBounds, secondRadiusFraction, secondRadiusFraction);
			RectF innerBounds = RectF.inflate(this.innerBounds, firstRadiusFraction, firstRadiusFraction);

			// angle for each slice
			for (int i = 0; i < angles.length; i++)
			{
				// Values flagged as NaN markers are skipped and do not advance startAngle.
				if (!ComparableValue.isNaNValue(values[i]))
				{
					int currentIndex = values[i].getIndex();
					ChartDataPoint pt = series.getDataPoint(currentIndex);

					// One matrix moves both the outer and the inner rectangle, so a doughnut ring
					// segment moves as a unit.
					Matrix3 mt = explodedSliceOffset(startAngle, angles[i], this.radiusY, this.radiusX, pt.getExplosion(), drawing.getScale(), sectorBounds, this.renderContext.getBaseTransform());

					RectF outerRect = mt.transformRect(sectorBounds);
					RectF innerRect = mt.transformRect(innerBounds);

					this.drawSlice(sliceRenderer, startAngle, angles[i], outerRect, innerRect, currentIndex);
					// The recorded operations feed the label layout that renderBody runs after all
					// slices are drawn.
					applyOperation(ChartOperation.create(getContext(), currentIndex, series, outerRect, innerRect, this.innerRadius, startAngle, angles[i]));
					startAngle += angles[i];
				}
			}
		}
	}


	private void drawSlice(PieSliceRenderer sliceRenderer, double startAngle, double sweepAngle, RectF bounds, RectF innerBounds, int sliceIndex) throws Exception
	{
		if (NumberUtil.isNaN(sweepAngle))
			return;

		// Exploded mode draws with innerRadius and ignores the inner rectangle.
		if (this.chart3.isExplodedMode())
			sliceRenderer.drawSectors(this.innerRadius, startAngle, sweepAngle, bounds, sliceIndex);
		else
			sliceRenderer.drawSector(startAngle, sweepAngle, bounds, innerBounds, sliceIndex);
	}


	private void initBounds() throws Exception
	{
		// Center and radii come from the context's current position, line width, dash offset and
		// opacity, each radius reduced by applyExplosion.
		this.origin = this.renderContext.getCurrentPosition();
		this.radiusY = applyExplosion(this.renderContext.getLineWidth());
		this.radiusX = applyExplosion(this.renderContext.getDashOffset());
		this.innerRadius = applyExplosion(this.renderContext.getOpacity());

		this.outerBounds = PieChartRenderer.boundsAt(origin, radiusY, radiusX);
		this.innerBounds = createInnerBounds(origin, radiusY, radiusX);
	}


	private RectF createInnerBounds(long origin, float radiusX, float radiusY)
	{
		// Non-doughnut charts keep this rectangle, built from origin and a zero long.
		RectF innerBounds = new RectF(origin, 0L);		
		
		if (isDoughnut())
		{
			IntValueHolder holder = (IntValueHolder)this.chart3;
			
			// Example: a hole value of 50 with radii 80 and 60 gives 40 and 30, which is the outer
			// box halved around the same origin.
			innerBounds = PieChartRenderer.boundsAt
			(
				origin, 
				radiusX * holder.getIntValue() / 100f, 
				radiusY * holder.getIntValue() / 100f
			);
		}
		
		return innerBounds;
	}


	// Computes the bounding rectangle of a pie slice with given start and sweep angles
	private static RectF computeSectorBounds(RectF bounds, double startAngleDegrees, double sweepAngleDegrees)
	{
		// Center of ellipse containing our bounds
		float centerX = bounds.getX() + bounds.getWidth() / 2;
		float centerY = bounds.getY() + bounds.getHeight() / 2;
		double endAngle = startAngleDegrees + sweepAngleDegrees;

		// The bounds cover the ellipse center and both arc end points;
		// an axis extreme is added when the slice starts exactly on that axis.
		float minX = centerX;
		float maxX = centerX;
		float minY = centerY;
		float maxY = centerY;

		ArcPath arc = new ArcPath(bounds, startAngleDegrees - 90, sweepAngleDegrees);
		long startPoint = arc.getStartPoint();
		long endPoint = arc.getEndPoint();

		minX = NumberUtil.min(new float[] { minX, Float.intBitsToFloat((int) startPoint), Float.intBitsToFloat((int) endPoint) });
		minY = NumberUtil.min(new float[] { minY, PointFactory.getY(startPoint), PointFactory.getY(endPoint) });
		maxX = NumberUtil.max(new float[] { maxX, Float.intBitsToFloat((int) startPoint), Float.intBitsToFloat((int) endPoint) });
		maxY = NumberUtil.max(new float[] { maxY, PointFactory.getY(startPoint), PointFactory.getY(endPoint) });

		// Start 0 widens to the top edge, 90 to the right, 180 to the bottom and 270 to the left,
		// and 360 behaves like 0. For example, start 90 with sweep 30 sets maxX to
		// bounds.getRight().
		if (NumberUtil.isEqual(startAngleDegrees, 0) && endAngle > 0 || 
				(NumberUtil.isEqual(startAngleDegrees, 360) && endAngle > 360))
		{
			minY = bounds.getY();
		}

		if (NumberUtil.isEqual(startAngleDegrees, 90) && endAngle > 90)
		{
			maxX = bounds.getRight();
		}

		if (NumberUtil.isEqual(startAngleDegrees, 180) && endAngle > 180)
		{
			maxY = bounds.getBottom();
		}

		if (NumberUtil.isEqual(startAngleDegrees, 270) && endAngle > 270)
		{
			minX = bounds.getX();
		}

		return new RectF(minX, minY, maxX - minX, maxY - minY);
	}


	protected final ChartSeries getPrimarySeries()
	{
		// Stays null while the chart has no series, so the lookup is retried on each call until a
		// series exists.
		if (this.primarySeries == null && this.chart3.getSeries().getCount() > 0)
			this.primarySeries = this.chart3.getSeries().get(0);

		return this.primarySeries;
	}


	private int getSeriesCount()
	{
		return this.chart3.getSeries().getCount();
	}


	private boolean isDoughnut()
	{
		// Only chart type 9 selects the ring-per-series layout.
		if (this.chart3.getChartType() == 9)
			return true;

		return false;
	}


	// Start angle of the first slice in degrees, shifted by -90
	private double getStartAngle()
	{
		// The brush override applies only in exploded mode and when the brush has one; reading
		// renderContext requires renderBody to have set it.
		double startAngle = this.chart3.isExplodedMode() && this.renderContext.getBrush().hasLengthOverride()
				? this.renderContext.getBrush().getLengthOverride()
				: this.chart3.getLength();

		return startAngle - 90;
	}
}
