/*
 * Draws a chart's series lines as two segments. setLinePoints copies four points in local
 * coordinates into the layout's fields. activate shifts those points by the item's absolute
 * position and hands each pair to the series adapter's applyGroupLine. The item is shown only when
 * the series has series lines.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

class SeriesLinesLayout extends ItemAction
{

	private final ChartSeriesAdapter upperLeft;
	private PointF2 upperRight = new PointF2();
	private PointF2 lowerLeft = new PointF2();
	private PointF2 lowerRight = new PointF2();
	private PointF2 pointFour = new PointF2();

	public SeriesLinesLayout(final ChartSeriesAdapter upperLeft)
	{
		this.upperLeft = upperLeft;
	}

	/**
	 * Values are copied into the fields' own point objects instead of keeping the caller's
	 * instances.
	 */
	public final void setLinePoints(final PointF2 upperRightSource, final PointF2 lowerLeftSource,
			final PointF2 lowerRightSource, final PointF2 pointFourSource)
	{
		upperRightSource.copyTo(upperRight);
		lowerLeftSource.copyTo(lowerLeft);
		lowerRightSource.copyTo(lowerRight);
		pointFourSource.copyTo(pointFour);
	}

	@Override
	protected void activate()
	{
		final float absLeft = getAbsoluteX();
		final float absTop = getAbsoluteY();

		// Translation overwrites the stored points, so calling activate again without a new
		// setLinePoints shifts them a second time.
		GeometryUtils2.translate(upperRight.copy(), absLeft, absTop).copyTo(upperRight);
		GeometryUtils2.translate(lowerRight.copy(), absLeft, absTop).copyTo(lowerRight);
		GeometryUtils2.translate(lowerLeft.copy(), absLeft, absTop).copyTo(lowerLeft);
		GeometryUtils2.translate(pointFour.copy(), absLeft, absTop).copyTo(pointFour);

		// The pairs are upperRight to lowerRight and lowerLeft to pointFour.
		upperLeft.applyGroupLine(upperRight.copy(), lowerRight.copy());
		upperLeft.applyGroupLine(lowerLeft.copy(), pointFour.copy());
	}

	@Override
	public boolean isVisible5()
	{
		return upperLeft.getSeries().hasSeriesLines();
	}

}
