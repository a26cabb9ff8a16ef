/*
 * Lays out the 3D walls of a chart inside a bounding rectangle: the series wall, back wall, side
 * wall and floor, based on the chart's rotation, depth and gap settings. layoutRotated3D is the
 * entry point. It skips radar types and hands a copy of the bounds to either the perspective
 * routine or the rotated routine, chosen by ChartCheck.usesPerspectiveLayout. Both routines work
 * out a category count and a column width, then shrink a wall rectangle until it and its depth
 * shift fit the bounds. They write the result into the layout's series wall and back wall, and
 * pass the other two walls to placeSideWall and placeBackWall. The floor flag swaps which of those
 * two contexts gets each placement.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.globalization.MathHelper;

class ChartLayout3D
{

	
	/**
	 * Radar types get no 3D wall layout. Every other type goes to the perspective or the rotated
	 * routine, and both write their results into chartLayout instead of returning them.
	 */
	static void layoutRotated3D(ChartLayout chartLayout, boolean floor, Rectangle2 bounds)
	{
		if (isRadarType(chartLayout.getChart().getType()))
		{
			return;
		}

		if (ChartCheck.usesPerspectiveLayout(chartLayout.getChart()))
		{
			layoutPerspectiveColumns(chartLayout, floor, bounds.copy());
		}
		else
		{
			layoutRotatedColumns(chartLayout, floor, bounds.copy());
		}
	}
	
	private static void layoutRotatedColumns(ChartLayout chartLayout, boolean floor, Rectangle2 bounds)
	{
		if (isRadarType(chartLayout.getChart().getType()))
		{
			return;
		}

		int type = chartLayout.getChart().getType();

		IRotation3D r3d = chartLayout.getChart().getRotation3D();

		// Depth, gap depth and gap width are percentages, masked to their low 16 bits and divided
		// by 100, so a depth of 150 becomes 1.5. The gap values are read from the first series'
		// group, so the chart needs at least one series here.
		float depthRatio = ((int) r3d.getDepthPercents() & 0xFFFF) / (float) 100.0d;
		float gapDepth = chartLayout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup()
				.getGapDepth() & 0xFFFF;
		gapDepth /= (float) 100.0d;
		float gapWidth = ((int) chartLayout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup()
				.getGapWidth() & 0xFFFF);
		gapWidth /= (float) 100.0d;

		// Number of categories
		int catCount = ChartLayout.getMaxCategoryLevelCount(chartLayout.getAllSeries());

		// For category axis type 1, the count is the number of base units between the axis maximum
		// and minimum plus one, so ends 5 units apart give 6. Doughnut types use the base tick
		// index instead.
		if (chartLayout.getPrimaryAxis().getAxis().getCategoryAxisType() == 1)
		{
			if (isDoughnutType(type))
				catCount = chartLayout.getPrimaryAxis().getBaseTickIndex();
			else
			{
				catCount = AxisLabelLayout2.dateDiffUnits(chartLayout.getPrimaryAxis().getAxis().getBaseUnitScale(),
						TypeHelper.toInt(chartLayout.getPrimaryAxis().getMaximum(), 0xe),
						TypeHelper.toInt(chartLayout.getPrimaryAxis().getMinimum(), 0xe), false) + 1;
			}
		}
		else if (isDoughnutType(type))
			catCount = AxisRenderer2.toZeroBasedIndex(chartLayout.getPrimaryAxis(), catCount);

		// Types listed in isThreeDColumnType are laid out as if there were a single series.
		int seriesCount = isThreeDColumnType(type) ? 1 : chartLayout.getAllSeries().size();

		// Width of one column
		float columnWidth;
		// Unstacked width is catCount * (seriesCount + gapWidth) / (1 + gapDepth). For example, 4
		// categories, 2 series, gap width 1.5 and gap depth 1.5 give 4 * 3.5 / 2.5 = 5.6. Stacked
		// charts use catCount / seriesCount.
		if (!ChartCheck.isStacked(chartLayout.getChart()))
		{
			columnWidth = (catCount * ((seriesCount) + gapWidth)) / (1.0f + gapDepth);
		}
		else
		{
			columnWidth = (float) catCount / seriesCount;
		}

		float widthRatio = 1.0f;
		// A single series of type 0x6, 0xe, 0xa, 0x12 or 0x19 shrinks the floor extent to 67% of
		// the height. With more series, types 0x6 and 0x19 use 70%.
		if (chartLayout.getAllSeries().size() == 1 && (type == 0x6 || type == 0xe || type == 0xa || type == 0x12 || type == 0x19))
		{
			widthRatio = 0.67f;
		}
		else if (type == 0x6 || type == 0x19)
		{
			widthRatio = 0.7f;
		}

		// The pairing is crossed: xRotation comes from getRotationY, masked to 16 bits, and
		// yRotation from getRotationX. The sines and the wall placement below use this pairing.
		float xRotation = r3d.getRotationY() & 0xFFFF;
		float yRotation = r3d.getRotationX();

		float sideAngled = bounds.getWidth();
		float floorAngled = widthRatio * bounds.getHeight();

		// This applies only to tilted views whose combined rotation is at least 10 degrees. Type
		// 0x6 scales both extents by widthRatio. The listed types divide both by 1 +
		// perspective/200, so a perspective of 30 gives a divisor of 1.15.
		if (!r3d.getRightAngleAxes() && MathHelper.abs(xRotation) + MathHelper.abs(yRotation) >= 10.0f)
		{
			if (type == 0x6)
			{
				floorAngled = widthRatio * bounds.getHeight();
				sideAngled = widthRatio * bounds.getWidth();
			}

			if (type == 0x3 || type == 0x4 || type == 0x5 || type == 0x21 || type == 0x24 || type == 0x25)
			{
				float hyperbolicalPerspective = 1.0f + (r3d.getPerspective() & 0xFF) / 200.0f;
				sideAngled /= hyperbolicalPerspective;
				floorAngled /= hyperbolicalPerspective;
			}
		}

		// calculate columns depth
		float columnDepth;
		// Column depth is the wall extent divided by the column width. A non-floor layout uses the
		// side extent, which is the bounds width; a floor layout uses the floor extent.
		if (!floor)
			columnDepth = (sideAngled / columnWidth);
		else
			columnDepth = (float) (floorAngled / columnWidth);

		double cosX;
		double sinX;
		// cosX holds the sine of yRotation, not a cosine. When the axes are not at right angles,
		// types 0x3, 0x21 and 0x5 double both shifts, and types 0x6 and 0x19 halve them.
		if (!r3d.getRightAngleAxes())
		{
			sinX = MathHelper.sin((xRotation * Math.PI) / 180.0f);
			cosX = MathHelper.sin((yRotation * Math.PI) / 180.0f);

			if (type == 0x3 || type == 0x21 || type == 0x5)
			{
				sinX = MathHelper.sin((xRotation * Math.PI) / 180.0f) * 2.0d;
				cosX = MathHelper.sin((yRotation * Math.PI) / 180.0f) * 2.0d;
			}
			else if (type == 0x6 || type == 0x19)
			{
				sinX = MathHelper.sin((xRotation * Math.PI) / 180.0f) / 2.0d;
				cosX = MathHelper.sin((yRotation * Math.PI) / 180.0f) / 2.0d;
			}
		}
		else
		{
			sinX = MathHelper.sin((xRotation * Math.PI) / 180.0f);
			cosX = MathHelper.sin((yRotation * Math.PI) / 180.0f);
		}
		// calculate shift

		float xOffset = (float) (sinX * (columnDepth * depthRatio));
		float yOffset = (float) (cosX * (columnDepth * depthRatio));

		// calculate ratio to fit the width/height
		float w = (sideAngled + MathHelper.abs(xOffset) - 2.0f) / bounds.getWidth();
		float h = (floorAngled + MathHelper.abs(yOffset) - 2.0f) / bounds.getHeight();
		// ratio is never below 1. It grows only when the wall plus the absolute shift, minus 2, is
		// larger than the bounds in either direction. For example, sideAngled 400, xOffset 60 and
		// width 400 give w = 458/400 = 1.145, so the wall shrinks to about 349.
		float ratio = MathHelper.max(MathHelper.max(w, h), 1.0f);

		float wall3DWidth = sideAngled / ratio;
		float wall3DHeight = floorAngled / ratio;
		// deltaX and dY are the signs of the shifts (-1, 0 or 1). They drive a 4-unit nudge in the
		// placement formulas.
		float deltaX = MathHelper.signum(xOffset);
		float dY = MathHelper.signum(yOffset);

		float wall3DLeft;
		float wall3DTop;
		// wall3DTop is the wall's bottom edge, because it adds wall3DHeight to the centred top.
		// The back wall's inner top below is therefore wall3DTop - wall3DHeight. Right-angle axes
		// centre the wall using the scaled shift. A data table, or the listed types, centre it
		// using the unscaled xOffset.
		if (chartLayout.getChart().getRotation3D().getRightAngleAxes())
		{
			wall3DLeft = bounds.getLeft()
					+ (bounds.getWidth() - wall3DWidth + xOffset / ratio - 4 * deltaX) / 2.0f;
			wall3DTop = bounds.getTop() + wall3DHeight
					+ (bounds.getHeight() - wall3DHeight - yOffset / ratio + 4 * dY) / 2.0f;
		}
		else if (chartLayout.getChart().hasDataTable()
				|| (type == 0x6 || type == 0x25 || type == 0x24 || type == 0x5 || type == 0x19))
		{
			wall3DLeft = bounds.getLeft()
					+ (bounds.getWidth() - wall3DWidth - xOffset - 4 * deltaX) / 2.0f;
			if (type == 0x6)
				wall3DTop = bounds.getTop() + wall3DHeight + (bounds.getHeight() - wall3DHeight) / 2.0f
						+ yOffset;
			else
				wall3DTop = bounds.getTop() + wall3DHeight + (bounds.getHeight() - wall3DHeight) / 2.0f;
		}
		else
		{
			wall3DLeft = bounds.getLeft() + (bounds.getWidth() - wall3DWidth) / 2.0f;
			wall3DTop = bounds.getTop()
					+ wall3DHeight
					+ (bounds.getHeight() - wall3DHeight + yOffset / ratio + 4 * dY) / 2.0f;
		}

		// The series wall stores the depth and shifts divided by ratio, and keeps ratio itself as
		// its OffsetZ.
		chartLayout.getSeriesWall().setLeft(wall3DLeft);
		chartLayout.getSeriesWall().setTop(wall3DTop);
		chartLayout.getSeriesWall().setWidth(wall3DWidth);
		chartLayout.getSeriesWall().setHeight(wall3DHeight);
		chartLayout.getSeriesWall().setDepth(columnDepth / ratio);
		chartLayout.getSeriesWall().setOffsetX(xOffset / ratio);
		chartLayout.getSeriesWall().setOffsetY(yOffset / ratio);
		chartLayout.getSeriesWall().setOffsetZ(ratio);

		// The back wall shares the front rectangle with zero depth, and its inner bounds span that
		// same rectangle.
		chartLayout.getBackWall().setLeft(wall3DLeft);
		chartLayout.getBackWall().setTop(wall3DTop);
		chartLayout.getBackWall().setWidth(wall3DWidth);
		chartLayout.getBackWall().setHeight(wall3DHeight);
		chartLayout.getBackWall().setDepth(0.0f);

		chartLayout.getBackWall().setInnerLeft(wall3DLeft);
		chartLayout.getBackWall().setInnerTop(wall3DTop - wall3DHeight);
		chartLayout.getBackWall().setInnerRight(wall3DLeft + wall3DWidth);
		chartLayout.getBackWall().setInnerBottom(wall3DTop);

		// realColumnDepth reads back the series wall depth set just above, so it must come after
		// setDepth. Multiplying by (1 + gapDepth) cancels the division, which leaves
		// depthToGapDepthRatio equal to depth * depthRatio; for example, depth 50 and ratio 1 give
		// 50.
		float realColumnDepth = (chartLayout.getSeriesWall().getDepth() * depthRatio / (1.0f + gapDepth));
		float depthToGapDepthRatio = realColumnDepth + (realColumnDepth * gapDepth);
		// Without the floor flag, the side wall gets the side placement and the floor gets the
		// back placement. With the flag, the floor and side wall swap roles.
		if (!floor)
		{
			placeSideWall(chartLayout.getSideWall(), xRotation, yRotation, wall3DLeft, wall3DTop, wall3DHeight, wall3DWidth,
					depthToGapDepthRatio);
			placeBackWall(chartLayout.getFloor(), xRotation, yRotation, wall3DLeft, wall3DTop, wall3DHeight, wall3DWidth,
					depthToGapDepthRatio);
		}
		else
		{
			placeSideWall(chartLayout.getFloor(), xRotation, yRotation, wall3DLeft, wall3DTop, wall3DHeight, wall3DWidth,
					depthToGapDepthRatio);
			placeBackWall(chartLayout.getSideWall(), xRotation, yRotation, wall3DLeft, wall3DTop, wall3DHeight,
					wall3DWidth, depthToGapDepthRatio);
		}
	}

	/**
	 * Has the same output as layoutRotatedColumns. Here the wall extents are fixed fractions of
	 * the bounds, corrected for column width and view angle, and the series wall gets no shift.
	 */
	private static void layoutPerspectiveColumns(ChartLayout chartLayout, boolean floor, Rectangle2 bounds)
	{
		if (isRadarType(chartLayout.getChart().getType()))
		{
			return;
		}

		int type = chartLayout.getChart().getType();

		IRotation3D r3d = chartLayout.getChart().getRotation3D();

		float depthRatio = (r3d.getDepthPercents() & 0xFFFF) / (float) 100.0d;
		float gapDepth = chartLayout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup()
				.getGapDepth() & 0xFFFF;
		gapDepth /= (float) 100.0d;

		float xRotation = r3d.getRotationY() & 0xFFFF;
		float yRotation = r3d.getRotationX();

		// The sines are computed once, with no per-type scaling. cosX is again the sine of
		// yRotation.
		double sinX = MathHelper.sin((xRotation * Math.PI) / 180.0f);
		double cosX = MathHelper.sin((yRotation * Math.PI) / 180.0f);

		// Number of categories
		int catCount = ChartLayout.getMaxCategoryLevelCount(chartLayout.getAllSeries());

		if (chartLayout.getPrimaryAxis().getAxis().getCategoryAxisType() == 1)
		{
			if (isDoughnutType(type))
				catCount = chartLayout.getPrimaryAxis().getBaseTickIndex();
			else
			{
				catCount = AxisLabelLayout2.dateDiffUnits(chartLayout.getPrimaryAxis().getAxis().getBaseUnitScale(),
						TypeHelper.toInt(chartLayout.getPrimaryAxis().getMaximum(), 0xe),
						TypeHelper.toInt(chartLayout.getPrimaryAxis().getMinimum(), 0xe), false) + 1;
			}
		}
		else if (isDoughnutType(type))
			catCount = AxisRenderer2.toZeroBasedIndex(chartLayout.getPrimaryAxis(), catCount);

		// Every series counts here, with no three-D column case, so 6 categories and 3 series give
		// a column width of 2.
		int seriesCount = chartLayout.getAllSeries().size();

		// Width of one column
		float columnWidth = (catCount) / (float) seriesCount;

		// Correct the areas sizes according to point of view
		float widthRatio = 0.95f;
		float heightRatio = 0.6f;
		float depthAspect = 1.0f;
		// With right-angle axes, heightRatio is 0.5 * (1 + 1/(w*w + 1)) for a column width w of at
		// least 1, so w = 2 gives 0.6. Below 1 the +1 is dropped, so w = 0.5 gives 2.5, which is
		// clamped to 1 below. For tilted views, narrow columns tie the width ratio to a height
		// ratio built from the angle sines. Wide columns use a width of 0.8 and a depth aspect of
		// 0.95.
		if (r3d.getRightAngleAxes())
		{
			if (columnWidth >= 1)
				heightRatio = 0.5f * (1.0f + 1.0f / (columnWidth * columnWidth + 1.0f));
			else
				heightRatio = 0.5f * (1.0f + 1.0f / (columnWidth * columnWidth));
			depthAspect = widthRatio;
		}
		else
		{
			if (columnWidth < 1)
			{
				heightRatio = 0.5f * (1.0f + (float) (sinX * cosX) / columnWidth);
				widthRatio = heightRatio;
			}
			else
			{
				depthAspect = widthRatio;
				widthRatio = 0.8f;
			}
		}
		if (heightRatio > 1.0f)
			heightRatio = 1.0f;

		float width3D = bounds.getWidth() * widthRatio;
		float height3D = bounds.getHeight() * heightRatio;

		// Calculate columns depth
		float depthX = width3D / columnWidth;

		// The series wall gets no offset in this layout
		float wallOffsetX = 0.0f;
		float wallOffsetY = 0.0f;

		// Calculate shift
		float xOffset = (float) (sinX * (depthX * depthRatio));
		float yOffset = (float) (cosX * (depthX * depthRatio));

		// Calculate ratio to fit the width/height
		float w = (width3D + xOffset) / bounds.getWidth();
		float h = (height3D + yOffset) / bounds.getHeight();
		// With right-angle axes the larger of w and h sets the shrink, otherwise the smaller one
		// does. Unlike the rotated routine, the shifts are not taken as absolute values and 2 is
		// not subtracted.
		float ratio = r3d.getRightAngleAxes() ? MathHelper.max(MathHelper.max(w, h), 1.0f) : MathHelper
				.max(MathHelper.min(w, h), 1.0f);

		float wall3DWidth = width3D / ratio;
		float wall3DHeight = height3D / ratio;
		float deltaX = MathHelper.signum(xOffset);
		float dY = MathHelper.signum(yOffset);

		float wall3DLeft;
		float wall3DTop;
		if (chartLayout.getChart().getRotation3D().getRightAngleAxes())
		{
			wall3DLeft = bounds.getLeft()
					+ (bounds.getWidth() - wall3DWidth + xOffset / ratio - 4 * deltaX) / 2.0f;
			wall3DTop = bounds.getTop() + wall3DHeight
					+ (bounds.getHeight() - wall3DHeight - yOffset / ratio + 8 * dY) / 2.0f;
		}
		else
		{
			// Tilted views move the wall by the larger shift: left by that amount times sinX, and
			// down by it times cosX.
			float maxOffset = MathHelper.max(xOffset, yOffset);
			wall3DLeft = bounds.getLeft()
					+ (bounds.getWidth() - wall3DWidth - 4 * deltaX) / 2.0f - (float) sinX * maxOffset;
			wall3DTop = bounds.getTop() + wall3DHeight + (bounds.getHeight() - wall3DHeight) / 2.0f
					+ (float) cosX * maxOffset;
		}

		chartLayout.getSeriesWall().setLeft(wall3DLeft);
		chartLayout.getSeriesWall().setTop(wall3DTop);
		chartLayout.getSeriesWall().setWidth(wall3DWidth);
		chartLayout.getSeriesWall().setHeight(wall3DHeight);

		// Depth is scaled by depthAspect (0.95 or 1) as well as by ratio. The stored shifts are
		// always zero.
		chartLayout.getSeriesWall().setDepth(depthX * depthAspect / ratio);
		chartLayout.getSeriesWall().setOffsetX(wallOffsetX / ratio);
		chartLayout.getSeriesWall().setOffsetY(wallOffsetY / ratio);
		chartLayout.getSeriesWall().setOffsetZ(ratio);

		chartLayout.getBackWall().setLeft(wall3DLeft);
		chartLayout.getBackWall().setTop(wall3DTop);
		chartLayout.getBackWall().setWidth(wall3DWidth);
		chartLayout.getBackWall().setHeight(wall3DHeight);
		chartLayout.getBackWall().setDepth(0.0f);

		chartLayout.getBackWall().setInnerLeft(wall3DLeft);
		chartLayout.getBackWall().setInnerTop(wall3DTop - wall3DHeight);
		chartLayout.getBackWall().setInnerRight(wall3DLeft + wall3DWidth);
		chartLayout.getBackWall().setInnerBottom(wall3DTop);

		float realColumnDepth = (chartLayout.getSeriesWall().getDepth() * depthRatio / (1.0f + gapDepth));
		float depthToGapDepthRatio = realColumnDepth + (realColumnDepth * gapDepth);

		if (!floor)
		{
			placeSideWall(chartLayout.getSideWall(), xRotation, yRotation, wall3DLeft, wall3DTop, wall3DHeight, wall3DWidth,
					depthToGapDepthRatio);
			placeBackWall(chartLayout.getFloor(), xRotation, yRotation, wall3DLeft, wall3DTop, wall3DHeight, wall3DWidth,
					depthToGapDepthRatio);
		}
		else
		{
			placeSideWall(chartLayout.getFloor(), xRotation, yRotation, wall3DLeft, wall3DTop, wall3DHeight, wall3DWidth,
					depthToGapDepthRatio);
			placeBackWall(chartLayout.getSideWall(), xRotation, yRotation, wall3DLeft, wall3DTop, wall3DHeight,
					wall3DWidth, depthToGapDepthRatio);
		}
	}

	/**
	 * Places a wall one unit wide at the front rectangle's left edge when xRotationZ is below 180,
	 * and at its right edge otherwise. On the left side, the inner top sits one unit higher. A
	 * non-negative yRotationX also raises the inner bottom by one unit.
	 */
	private static void placeSideWall(ChartWallRenderContext context, float xRotationZ, float yRotationX, float front3DLeft,
			float front3DTop, float height, float width, float depth)
	{
		if (xRotationZ < 180.0)
		{
			{
				context.setLeft(front3DLeft);
				context.setTop(front3DTop);
				context.setHeight(height);
				context.setWidth(1.0f);
				context.setDepth(depth);

				context.setInnerLeft(front3DLeft);
				context.setInnerTop(front3DTop - height - 1);
				context.setInnerRight(front3DLeft + 1.0f);
				context.setInnerBottom(front3DTop);

				if (yRotationX >= 0.0)
				{
					context.setInnerBottom(front3DTop - 1);
				}
			}
		}
		else
		{
			context.setLeft(front3DLeft + width);
			context.setTop(front3DTop);
			context.setHeight(height);
			context.setWidth(1.0f);
			context.setDepth(depth);

			context.setInnerLeft(front3DLeft + width);
			context.setInnerTop(front3DTop - height);
			context.setInnerRight(front3DLeft + width + 1.0f);
			context.setInnerBottom(front3DTop);
		}
	}

	/**
	 * Only a non-negative yRotationX gives inner bounds along the front rectangle's bottom edge
	 * and the passed depth. A negative value zeroes the inner bounds and the depth. Left, top,
	 * width and height are never set here.
	 */
	private static void placeBackWall(ChartWallRenderContext context, float xRotationZ, float yRotationX, float front3DLeft,
			float front3DTop, float height, float width, float depth)
	{
		if (yRotationX >= 0.0)
		{
			context.setInnerLeft(front3DLeft - 1);
			context.setInnerTop(front3DTop - 2);
			context.setInnerRight(front3DLeft + width);
			context.setInnerBottom(front3DTop - 1);

			context.setDepth(depth);
		}
		else
		{
			context.setInnerLeft(0);
			context.setInnerTop(0);
			context.setInnerRight(0);
			context.setInnerBottom(0);

			context.setDepth(0);
		}
	}

	/**
	 * Type codes that layoutRotatedColumns counts as a single series.
	 */
	private static boolean isThreeDColumnType(int type)
	{
		switch (type)
		{
			case 4:
			case 5:
			case 8:
			case 9:
			case 12:
			case 13:
			case 16:
			case 17:
			case 36:
			case 37:
			case 39:
			case 40:
			case 42:
			case 43:
			case 45:
			case 46:
				return true;
			default:
				return false;
		}
	}
	

	 /**
	  * Type codes that both layout routines treat specially when they work out the category count.
	  */
	 private static boolean isDoughnutType(int type)
	 {
	     switch (type)
	     {
	         case 25:
	         case 50:
	         case 51:
	         case 52:			
	         	return true;
	         default:
	         	return false;
	     }	
	 }

	/**
	 * Types 27 and 30 make all three layout methods return without changing anything.
	 */
	private static boolean isRadarType(int type)
	{
		switch (type)
		{
			case 27:
			case 30:
				return true;
			default:
				return false;
		}
	}
	 
}
