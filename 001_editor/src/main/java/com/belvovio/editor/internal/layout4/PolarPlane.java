package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArcPath;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeResult;

/**
 * Polar coordinates plane renderer and layout logic.
 */
final class PolarPlane extends AxisLayoutBase2
{
	/**
	 * Initializes a new instance of the PolarPlane class.
	 */
	PolarPlane(AxisPair axes, DrawingContext context, RectF layoutRect, boolean swapped)
	{
		super(axes.getPrimaryAxis(), axes.getSecondaryAxis(), context, layoutRect, swapped);
	}
	
	@Override
	public final void endPage() throws Exception
	{
		finishLayout();
	}
	
	/**
	 * Converts point in data scale units
	 * to absolute position on current page. The x and y-axes coordinates are
	 * the angle-axis and the radius-axis of a polar plane.
	 */
	@Override
	public final long hitTestPointEx(double x, double y, boolean scaled) throws Exception
	{
		// The swapped flag chooses which input acts as the angle (u) and which acts as the radius
		// (v).
		double u = this.swapped ? x : y;
		double v = this.swapped ? y : x;
		
		// A NaN coordinate is treated as 0 before the axis minimum is subtracted.
		u = (Double.isNaN(u)) ? 0 : u;
		v = (Double.isNaN(v)) ? 0 : v;
		return computeLabelPosition(u, v);
	}
	
	/**
	 * Position given point on polar plane scale
	 * and map it to absolute coordinates on current page.
	 */
	private long computeLabelPosition(double u, double v) throws Exception
	{
		u -= this.angleAxis.getAxisSettings().getMinimum();
		v -= this.radiusAxis.getAxisSettings().getMinimum();
		
		// A zero radius offset maps to the plane centre, so no zero-size arc rectangle is built.
		if (NumberUtil.isZero(v))
		{
			return this.getCurrentPosition();
		}
		
		if (ChartRenderHelper.shouldSkipAxisValue(this.radiusAxis, v))
		{
			return this.getCurrentPosition();
		}
		
		// Example: with 4 divisions the angle step is 90, so an offset of 1 gives 90 degrees.
		float angle = (float)u * this.getAngleStep();
		float radius = computeRadialOffset(v, this.getRingStep(), this.radiusAxis);
		long position = this.getCurrentPosition();
		// Builds a square of side 2 x radius centred on the plane and sweeps from -90. The label
		// placement code treats angle 0 as the top and 0 to 180 as the right half.
		return new ArcPath(new RectF(
			Float.intBitsToFloat((int)position) - radius, PointFactory.unpackY(position) - radius, radius * 2, radius * 2),
			-90, angle).getEndPoint();
	}
	
	/**
	 * Gets current renderer logical position,
	 * typically representing center of actual chart rendered with this plane.
	 */
	@Override
	public final long getCurrentPosition()
	{
		// The centre of the area inside the left and top margins.
		return PointFactory.pack(this.leftMargin + (this.getWidth() / 2), this.topMargin + (this.getHeight() / 2));
	}
	
	/**
	 * Getting bar width is not supported for this type of plane.
	 */
	@Override
	public final float measureGlyph(int textLength, int charCount, int charIndex)
	{
		throw new UnsupportedOperationException("Getting bar width is not supported for this type of plane.");
	}
	
	/**
	 * Builds data points if any are present.
	 */
	@Override
	protected final ShapeResult buildDataPoints() throws Exception
	{
		for (ComparableValue item : this.angleAxis.getAxisSettings().getMajorTicks())
		{
			addLabel(item, false);
		}
		return this.context.getSlot(3);
	}
	
	/**
	 * Builds area points if any present.
	 */
	@Override
	protected final ShapeResult buildAreaPoints() throws Exception
	{
		ShapeResult result = this.context.getSlot(3);
		long position = this.getCurrentPosition();
		double v = this.radiusAxis.getAxisSettings().getMaximum();
		
		for (ComparableValue item : this.angleAxis.getAxisSettings().getMajorTicks())
		{
			// Draws one spoke from the centre to the maximum radius at each angle tick.
			addRadialSegment(position, computeLabelPosition(item.getValue(), v),
				this.radiusAxis.getFontMetrics(), result, this.radiusAxis.getShapeProperties());
		}
		
		for (int i = 0; i < this.radiusAxis.getAxisSettings().getMajorTicks().length; ++i)
		{
			// Labels only every getLabelInterval()-th radius tick so that labels do not overlap.
			// For example, an interval of 2 labels ticks 0, 2 and 4.
			if (i % getLabelInterval() == 0)
			{
				addLabel(this.radiusAxis.getAxisSettings().getMajorTicks()[i], true);
			}
		}
		return result;
	}
	
	/**
	 * Draws given single data point as part of
	 * some axis type drawing routine.
	 */
	@Override
	protected final void drawDataPoint(ComparableValue item, boolean isPrimary) throws Exception
	{
		// "#N/A" values get no label.
		if ("#N/A".equals(item.getStringValue()))
		{
			return;
		}
		
		ChartAxis axis = isPrimary ? this.radiusAxis : this.angleAxis;
		BlockLayout label = createAxisLabel(axis, item);
		long position = computeDataPointPosition(item, isPrimary, label);
		Matrix3 transform = label.getContent().getTransform();
		transform.setTranslation(Float.intBitsToFloat((int)position), PointFactory.unpackY(position), 0);
		
		this.context.getSlot(21).append(label.getContent());
	}
	
	/**
	 * Converts given data point value
	 * into absolute coordinates.
	 */
	private long computeDataPointPosition(ComparableValue w, boolean isLeftSide, BlockLayout block) throws Exception
	{
		// A radius label sits at the maximum angle, at its own radius. An angle label sits at its
		// own angle, on the outer rim.
		long pt = computeLabelPosition(isLeftSide ? this.angleAxis.getAxisSettings().getMaximum() : w.getValue(), isLeftSide ? w.getValue() : this
			.radiusAxis.getAxisSettings().getMaximum());
		
		if (isLeftSide)
		{
			// The label is right-aligned just left of the point and centred vertically.
			return PointFactory.pack(
				Float.intBitsToFloat((int)pt) - (block.getBounds().getWidth() + this.radiusAxis.getLabelOffsetPoints()),
				PointFactory.unpackY(pt) - block.getBounds().getHeight() / 2);
		}
		
		float angle = (float)(w.getValue() - this.angleAxis.getAxisSettings().getMinimum()) * this.getAngleStep();
		
		// 0 places the label above and centred, 0 to 180 to the right, 180 below and centred, and
		// 180 to 360 to the left. Any other angle uses the raw point.
		if (NumberUtil.isZero(angle))
		{
			return PointFactory.pack(
				Float.intBitsToFloat((int)pt) - block.getBounds().getWidth() / 2,
				PointFactory.unpackY(pt) - (block.getBounds().getHeight() + this.angleAxis.getLabelOffsetPoints()));
		}
		else if (angle > 0 && angle < 180)
		{
			return PointFactory.pack(Float.intBitsToFloat((int)pt) + this.angleAxis.getLabelOffsetPoints(),
				PointFactory.unpackY(pt) - block.getBounds().getHeight() / 2);
		}
		else if (NumberUtil.areClose(angle, 180))
		{
			return PointFactory.pack(Float.intBitsToFloat((int)pt) - block.getBounds().getWidth() / 2,
				PointFactory.unpackY(pt) + this.angleAxis.getLabelOffsetPoints());
		}
		else if (angle > 180 && angle < 360)
		{
			return PointFactory.pack(
				Float.intBitsToFloat((int)pt) - block.getBounds().getWidth() - this.angleAxis.getLabelOffsetPoints(),
				PointFactory.unpackY(pt) - block.getBounds().getHeight() / 2);
		}
		
		return pt;
	}
	
	/**
	 * Creates text for axis title or
	 * data point label using give axis format.
	 */
	private BlockLayout createAxisLabel(ChartAxis axis, ComparableValue w)
		throws Exception
	{
		// In ring layout the wrap width is the gap from the layout edge to the circle plus the
		// baseline.
		float wrapPoint = usesRingLayout()
			? this.getLayoutRect().getX() + (this.getLayoutRect().getWidth() / 2) - this.getRadius() +
				this.context.getMetrics().baseline
			: this.context.computeExtent();
		if (!this.usesRingLayout())
		{
			return StyleResolver2.applyFill(w, wrapPoint, axis.getTextProperties(),
				axis.getShapeProperties(), this.context);
		}
		else
		{
			return StyleResolver2
				.applyFillAligned(w, wrapPoint, 0, 22,
					axis.getTextProperties(), axis.getShapeProperties(),
					this.context, true);
		}
	}
	
	/**
	 * Allows a plane to setup drawing
	 * properties and transforms on page before any data series are rendered.
	 * A polar plane needs no setup.
	 */
	@Override
	protected final void initRender()
	{
	}
	
	/**
	 * Draws the minor and major gridlines of the radius axis.
	 */
	@Override
	protected final void drawSeries() throws Exception
	{
		// Minor lines are drawn first, so the major lines come after them.
		if (this.radiusAxis.getMinorGridlines() != null)
		{
			drawSeriesLines(false);
		}
		
		if (this.radiusAxis.getMajorGridlines() != null)
		{
			drawSeriesLines(true);
		}
	}
	
	/**
	 * Draws lines of series grid in polar chart plane.
	 */
	private void drawSeriesLines(boolean majorTicks) throws Exception
	{
		ComparableValue[] tics = majorTicks
			? this.radiusAxis.getAxisSettings().getMajorTicks()
			: this.radiusAxis.getAxisSettings().getMinorTicks();
		ShapeAppearanceImpl style = majorTicks
			? this.radiusAxis.getMajorGridlines().getShapeProperties()
			: this.radiusAxis.getMinorGridlines().getShapeProperties();
		for (ComparableValue item : tics)
		{
			// Each gridline is a polygon with one vertex per angle tick, not a true circle.
			long[] line = new long[this.angleAxis.getAxisSettings().getMajorTicks().length];
			
			for (int i = 0; i < this.angleAxis.getAxisSettings().getMajorTicks().length; ++i)
			{
				line[i] = this.hitTestPointEx(this.angleAxis.getAxisSettings().getMajorTicks()[i].getValue(),
					item.getValue(), true);
			}
			drawPolyline(line, style, majorTicks);
		}
	}
	
	/**
	 * Calculates plane various dimensions coordinates and margins.
	 */
	@Override
	protected final void calculateLayout() throws Exception
	{
		// Ring layout only adjusts the right margin, and only when the scale is below the minimum
		// size. It also skips clampMargins.
		if (this.usesRingLayout())
		{
			if (Float.intBitsToFloat((int)this.context.getScale()) < this.getLayoutRect().getMinSize())
			{
				this.rightMargin = Float.intBitsToFloat((int)this.context.getScale()) / 2 - this.getRadius();
			}
			return;
		}
		
		if (this.angleAxis.getHidden())
		{
			setEmptyLayout();
		}
		else
		{
			computeLabelMargins();
		}
		
		clampMargins();
	}
	
	/**
	 * Sets default plane margins.
	 */
	private void setEmptyLayout()
	{
		float defaultMargin = MapUtil.getDefaultMargin(6.5);
		this.leftMargin = defaultMargin;
		this.rightMargin = defaultMargin;
		this.topMargin = defaultMargin;
		this.bottomMargin = defaultMargin;
	}
	
	/**
	 * Computes and sets actual margins
	 * on page required for drawing axis category labels depending on their
	 * actual font size and number, axis font size and padded range and number of
	 * specified divisions, angle-labels and all applicable padding for them.
	 */
	private void computeLabelMargins() throws Exception
	{
		// The label at angle 0 sits above the circle, so the top margin reserves one label line
		// plus the offset.
		this.topMargin = this.angleAxis.getLineSpacing() + this.angleAxis.getLabelOffsetPoints();
		
		for (ComparableValue item : this.angleAxis.getAxisSettings().getMajorTicks())
		{
			float angle = (float)(item.getValue() - this.angleAxis.getAxisSettings().getMinimum()) * this.getAngleStep();
			double radian = NumberUtil.toRadians(angle);
			
			BlockLayout label = StyleResolver2.applyFill(item, this.context.computeExtent(),
				this.angleAxis.getTextProperties(), this.angleAxis.getShapeProperties(), this.context);
			
			float labelWidth = label.getBounds().getWidth() + this.angleAxis.getLabelOffsetPoints();
			
			// Labels at 0 and 180 degrees are centered horizontally.
			if (NumberUtil.isZero(angle) || NumberUtil.areClose(angle, 180))
			{
				// Margins only ever grow through Math.max. Example: label width 40 and radius 10
				// give 10 on each side.
				this.leftMargin = Math.max(this.leftMargin, (labelWidth / 2) - this.getRadius());
				this.rightMargin = Math.max(this.rightMargin, (labelWidth / 2) - this.getRadius());
			}
			
			// This is the part of the label that extends past the circle's side. Example: width
			// 30, radius 50 and 30 degrees give 30 - (50 - 25) = 5; at 90 degrees the result is
			// the full 30.
			float horizontalLabelSpace = labelWidth -
				(this.getRadius() - (Math.abs((float)Math.sin(radian)) * this.getRadius()));
			
			if (angle > 0 && angle < 180)
			{
				this.rightMargin = Math.max(this.rightMargin, horizontalLabelSpace);
			}
			else if (angle > 180 && angle < 360)
			{
				this.leftMargin = Math.max(this.leftMargin, horizontalLabelSpace);
			}
			
			// At 180 degrees cos is -1, so the bottom needs the full top margin. At 0 degrees the
			// result is topMargin - 2 x radius.
			float verticalLabelSpace = this.topMargin - ((float)Math.cos(radian) * this.getRadius() + this.getRadius());
			this.bottomMargin = Math.max(this.bottomMargin, verticalLabelSpace);
		}
	}
	
	/**
	 * Resets margins for a zero radius and widens
	 * them so the plane is centered in the available area.
	 */
	private void clampMargins()
	{
		if (NumberUtil.isEqual(this.getRadius(), 0))
		{
			this.leftMargin = 0;
			this.rightMargin = 0;
			this.topMargin = 0;
			this.bottomMargin = 0;
		}
		
		// Centres the circle only when both opposing margins are smaller than the spare space.
		// Example: width 200 and radius 60 give 40 on each side.
		float horizontalMargin = (this.fontMetrics.getWidth() - (this.getRadius() * 2)) / 2;
		float verticalMargin = (this.fontMetrics.getHeight() - (this.getRadius() * 2)) / 2;
		
		if (this.leftMargin < horizontalMargin && this.rightMargin < horizontalMargin)
		{
			this.leftMargin = horizontalMargin;
			this.rightMargin = horizontalMargin;
		}
		
		if (this.topMargin < verticalMargin && this.bottomMargin < verticalMargin)
		{
			this.topMargin = verticalMargin;
			this.bottomMargin = verticalMargin;
		}
	}
	
	/**
	 * Gets index of color the plane will use for rendering the fill.
	 */
	@Override
	public final int getColorIndex()
	{
		return 2;
	}
	
	/**
	 * Gets the orientation of the radius axis scaling.
	 */
	@Override
	public final int getStopCount()
	{
		return this.radiusAxis.getScaling().getOrientation();
	}
	
	/**
	 * Gets the major tick values of the radius axis.
	 */
	@Override
	public final ComparableValue[] getShapes() throws Exception
	{
		return this.radiusAxis.getAxisSettings().getMajorTicks();
	}
	
	/**
	 * Z axis is not available for polar plane.
	 */
	@Override
	public final float getScaleX()
	{
		throw new UnsupportedOperationException("Z axis is not available for polar plane.");
	}
	
	/**
	 * Z axis is not available for polar plane.
	 */
	@Override
	public final float getScaleY()
	{
		throw new UnsupportedOperationException("Z axis is not available for polar plane.");
	}
	
	/**
	 * Gets plane radius in points.
	 */
	private float getRadius()
	{
		// Half of the smaller dimension. Example: 300 x 200 gives 100.
		return (this.getWidth() > this.getHeight()) ? this.getHeight() / 2 : this.getWidth() / 2;
	}
	
	/**
	 * Gets step in points which can be used
	 * for measuring label height to utilize radial layout.
	 */
	private float getStepSize() throws Exception
	{
		// Example: radius 100 with 5 ticks gives 25. With a single tick this is a float division
		// by zero.
		return ((float)this.getRadius() / (this.radiusAxis.getAxisSettings().getMajorTicks().length - 1));
	}
	
	/**
	 * Gets frequency of labels that can be
	 * used on the radial axis without overlap.
	 */
	private int getLabelInterval() throws Exception
	{
		return ChartRenderHelper.measureLineCount(this.getStepSize(), this.radiusAxis.getTextProperties(), this.context);
	}
	
	/**
	 * Gets the distance between two gridlines in the ring layout.
	 */
	private float getRingStep() throws Exception
	{
		return this.getRadius() / (float)this.radiusAxis.getAxisSettings().getDivisions();
	}
	
	/**
	 * Gets the angle between two tick marks on the angle axis.
	 */
	private float getAngleStep() throws Exception
	{
		// Example: 8 divisions give 45 degrees.
		return (float)360 / (float)this.angleAxis.getAxisSettings().getDivisions();
	}
}
