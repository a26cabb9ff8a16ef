/*
 * Places a chart axis title by choosing an x and a y from the title position, measured against the
 * plot area, the content frame or the reference bounds, and then passing them to setTitleLocation.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class ShapeTitleLayout extends AxisLayoutBase
{
	ShapeTitleLayout(ChartAxisModel model, ChartLayoutContext context, RectF frame)
	{
		super(model, context, frame);
	}

	final void layoutTitle(RectF contentFrame, RectF plotArea) throws Exception
	{
		float x;
		float y;
		// Positions 1 to 3 each use their own pair of helpers; any other value centres x on the
		// plot area and takes y from alignMiddleY.
		switch (getTitlePosition())
		{
			case 1:
				x = alignCenterX(plotArea);
				y = alignTopY(contentFrame);
				break;

			case 2:
				x = alignLeftX(contentFrame);
				y = alignRightX(plotArea);
				break;

			case 3:
				x = alignBottomY(contentFrame);
				y = alignRightX(plotArea);
				break;

			default:
				x = alignCenterX(plotArea);
				y = alignMiddleY(contentFrame);
				break;
		}
		setTitleLocation(x, y);
	}

	private float alignCenterX(RectF plotArea) throws Exception
	{
		// Centres on the plot area; for example, x 10, width 200 and a title width of 50 give 10 +
		// 100 - 25 = 85.
		return plotArea.getX() + plotArea.getWidth() / 2 - getWidth() / 2;
	}

	private float alignRightX(RectF plotArea) throws Exception
	{
		float plotAreaY;
		// Centres vertically in the plot area but never above its top: y 20, height 100 and a
		// title height of 30 give 55, and a title taller than the area stays at 20.
		float y = (plotAreaY = plotArea.getY()) + (plotArea.getHeight() - getHeight()) / 2;
		return Math.max(plotAreaY, y);
	}

	private float alignBottomY(RectF contentFrame) throws Exception
	{
		int absoluteDistance;
		long distance;
		float bottom = Float.intBitsToFloat(absoluteDistance = (int)((distance = getTitleValue().getRawValue()))) - getWidth();
		float contentFrameBottom;
		// Takes the smaller of the frame bottom (or the reference bottom less the title width when
		// not relative to the frame) and the value computed above.
		float rightY = Math.min(contentFrameBottom = (isRelativeToFrame() ? contentFrame.getBottom() : getReferenceBounds().getBottom() - getWidth()), bottom);
		return rightY;
	}

	private float alignLeftX(RectF contentFrame) throws Exception
	{
		// Relative to the frame, this is the frame's right edge less the title width, otherwise
		// the reference x; negative results become 0.
		float left = Math.max(
				isRelativeToFrame() ? contentFrame.getRight() - getWidth() : getReferenceBounds().getX(), 0);
		return left;
	}

	private float alignTopY(RectF contentFrame) throws Exception
	{
		float top = UnitConverter.toPoints(getTitleValue().getRawValue()) - getHeight();
		float contentFrameY;
		// The raw value in points less the title height, capped by the frame top or by the
		// reference top less the height.
		float topY = Math.min(contentFrameY = (isRelativeToFrame()) ? contentFrame.getTop()
				: getReferenceBounds().getTop() - getHeight(), top);
		return topY;
	}

	private float alignMiddleY(RectF contentFrame) throws Exception
	{
		// The frame's left edge less the title height, or the reference left, never below 0.
		float centerY = Math.max(
				isRelativeToFrame() ? contentFrame.getLeft() - getHeight() : getReferenceBounds().getLeft(),
				0);
		return centerY;
	}
}
