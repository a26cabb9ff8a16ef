/*
 * Sizes and places the 3D box that bar-style charts are drawn in, then builds the floor, side wall
 * and back wall polygons and the axis gridlines on that box. layoutBars reads the plot area, the
 * rotation and the series and category counts, and writes the view box's width, height, depth and
 * position into the ChartModel. layoutWalls reads that view box back, so it must run after
 * layoutBars. It turns the box into eight screen corners, picks which faces are walls from the Y
 * rotation and the transposedWalls flag, and passes corner sextets to drawAxisGridLines for each
 * axis. The class holds no fields, and all of its layout methods are static.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.internal.drawing.LinePoint;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PlotArea;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PointPolygon;
import com.belvovio.editor.internal.c.a.s.internal.runtime.TypeOperators;
import com.belvovio.editor.internal.c.a.s.internal.runtime.ValueStruct;
import com.belvovio.editor.internal.c.a.s.ms.System.b1;
import com.belvovio.editor.internal.c.a.s.ms.System.q9;
import com.belvovio.editor.internal.c.a.s.ms.System.y2;

/// <summary>
/// Bar type charts layout.
/// </summary>
class ChartBarLayout extends ValueStruct
{
	/**
	 * Instances carry no fields. Every layout method is static, so an instance is needed only for
	 * the clone and equality members at the end of the class.
	 */
	public ChartBarLayout()
	{
	}

	/**
	 * Lays out the 3D view box of the chart inside the plot area.
	 */
	static void layoutBars(PlotArea plotArea, boolean transposedWalls, ChartModel layoutModel)
	{
		// if surface chart then exit from this procedure
		if (isSurfaceType(layoutModel.getChart().getType()))
		{
			// Types 27 and 30 leave the view box untouched, and layoutWalls also skips them, so
			// the box and the walls stay consistent.
			return;
		}

		// Depth percent becomes a fraction, for example 100 becomes 1.0. The same variable is
		// later overwritten with the width-to-depth ratio used throughout the rest of the method.
		double barDepth = layoutModel.getDepthPercent() / 100.0;
		// The gap width is masked to the unsigned 16-bit range 0 to 65535 and then divided by 100,
		// so a stored 150 becomes 1.5. Only the group of the first series in the chart data is
		// consulted.
		double gapWidth = (layoutModel.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xffff) / 100.0;
		// The gap depth is treated the same way as the gap width, but it is divided by a float 100
		// before being widened to double.
		double gapDepth = (layoutModel.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100.0f;

		// get category count of the series
		int categoryCount = 0;
		// This is a starting count taken from the model's series list. The category axis branches
		// below may replace it.
		categoryCount = ChartModel.countCategories(layoutModel.getSeriesList());

		int seriesCount = layoutModel.getSeriesList().size();

		if (isThreeDType(layoutModel.getChart().getType()))
		{
			// For the types listed in isThreeDType, the layout counts one series row no matter how
			// many series exist. This shrinks the depth term in the ratio below.
			seriesCount = 1;
		}

		// count categories along the category axis
		if (layoutModel.getCategoryAxis()
			.getAxis()
			.getCategoryAxisType() == 1)
		{
			if (isAreaType(layoutModel.getChart().getType()))
			{
				// For category axis type 1, the types in isAreaType take the count directly from
				// the category axis.
				categoryCount = layoutModel.getCategoryAxis().getCategoryCount();
			} else
			{
				// Other types count the base units between the axis minimum and maximum and add
				// one, so that both ends are included. For example, 4 units between min and max
				// give 5 categories. The maximum is passed twice: as the second argument and as
				// the fourth.
				categoryCount =
					ScaleMath.unitsBetween(
						layoutModel.getCategoryAxis()
							.getAxis()
							.getBaseUnitScale(),
						TypeOperators.castToInt(layoutModel.getCategoryAxis().getMaximum(), 14),
						TypeOperators.castToInt(layoutModel.getCategoryAxis().getMinimum(), 14),
						TypeOperators.castToInt(layoutModel.getCategoryAxis().getMaximum(), 14),
						false) + 1;
			}

		} else
		{
			if (isAreaType(layoutModel.getChart().getType()))
			{
				// For any other axis type, the types in isAreaType let AxisScale adjust the
				// series-derived category count.
				categoryCount = AxisScale.adjustCategoryCount(layoutModel.getCategoryAxis(), categoryCount);
			}
		}


		// These are two candidate view box widths. firstPart fits the box by its side-on extent
		// and secondPart by its top-down extent. The smaller result is chosen further down.
		double firstPart = 0.0, secondPart = 0.0;
		if (isBarType(layoutModel.getChart().getType()))
		{
			// ratio of view box width to depth without gaps
			barDepth = (double) categoryCount / (barDepth * seriesCount);
		} else
		{
			// The depth fraction now becomes a width-to-depth ratio, with gaps for all types that
			// isBarType does not list. For example, 4 categories, 2 series, gap width 1.5, gap
			// depth 1.5 and depth 1.0 give 4*3.5/(1+1.5) = 5.6. Types that isBarType does list
			// skip the gaps: 4/(1.0*2) = 2.
			barDepth = ((double) categoryCount * (seriesCount + gapWidth)) / (barDepth + gapDepth * barDepth);
		}


		// calculate view box coordinates and sides width
		double cosine = b1.n3(
			b1.z4((layoutModel.getRotationX() * Math.PI) / 180.0));

		// The Y rotation is folded into 0 to 44 degrees, so each 90-degree quadrant mirrors around
		// 45. For example, 70 gives 70, and then 90-70 = 20.
		int angle = layoutModel.getRotationY() % 90;
		if (angle >= 45) angle = 90 - angle;

		// The folded angle is converted from degrees to radians before it is passed on.
		double sine = b1.z4((angle * Math.PI) / 180);
		// Each 45-degree sector maps to an index, for example 70/45 = 1 and 360/45 = 8. A rotation
		// outside 0 to 404 matches no case below, which leaves both parts at 0 and the view box
		// empty.
		int directionIndex = layoutModel.getRotationY() / 45;

		float oddBarWidth = 1.0f;
		if (layoutModel.getSeriesList().size() == 1 && (layoutModel.getChart().getType() == 6 || 
			layoutModel.getChart().getType() == 14 || layoutModel.getChart().getType() == 10 || layoutModel.getChart().getType() == 18))
		{
			// When there is exactly one series and the type is 6, 10, 14 or 18, the box height is
			// cut to 67 percent further down.
			oddBarWidth = 0.67f;
		}
		
		switch (directionIndex)
		{
			case 0:
			case 3:
			case 4:
			case 7:
			case 8:
				// walls are not transposed
				if (!transposedWalls)
				{
					// Worked example: plot width 300, height 200, ratio 2, with 0.5 as both the
					// sine and the cosine value. firstPart = 300/(1+0.25) = 240, and secondPart =
					// 60000/(75+200) ≈ 218.18.
					firstPart = plotArea.getWidth() / (1.0 + 
						sine / barDepth);

					secondPart = (plotArea.getHeight() * plotArea.getWidth()) /
						((cosine * plotArea.getWidth()) / barDepth + plotArea.getHeight());
				}
				else // walls are transposed
				{
					// With transposed walls, the depth runs against the height. The sine term is
					// therefore scaled by the height, and the cosine term goes into secondPart.
					firstPart = (plotArea.getWidth() * plotArea.getWidth()) /
						((sine * plotArea.getHeight()) / barDepth + plotArea.getWidth());

					secondPart = plotArea.getWidth() / (1.0 + cosine / barDepth);
				}
				break;
			case 1:
			case 2:
			case 5:
			case 6:
				// Sectors 1, 2, 5 and 6 present the box turned by 45 degrees. The depth ratio
				// divides the unit term instead of the sine term, and secondPart ignores the
				// ratio.
				firstPart = plotArea.getWidth() / (1.0 / barDepth + sine);
				secondPart = (plotArea.getHeight() *
					plotArea.getWidth()) / (plotArea.getWidth() * cosine + plotArea.getHeight());
				break;
		}

		// heights matching the aspect ratio of the plot area
		double sidePoints = firstPart * plotArea.getHeight() / plotArea.getWidth();
		double topPoints = secondPart * plotArea.getHeight() / plotArea.getWidth();

		// Both heights use the same height-to-width factor, so the smaller height also marks the
		// smaller width. In the example, side 160 is not less than top ≈ 145.45, so the box
		// becomes ≈ 218.18 by ≈ 145.45.
		if (sidePoints < topPoints)
		{
			layoutModel.getViewBox().setWidth((float) firstPart);
			layoutModel.getViewBox().setHeight((float) sidePoints);
		} else
		{
			layoutModel.getViewBox().setWidth((float) secondPart);
			layoutModel.getViewBox().setHeight((float) topPoints);
		}

		// The 0.67 factor is applied after the choice is made, so it reduces only the height and
		// never changes which candidate won.
		layoutModel.getViewBox().setHeight(layoutModel.getViewBox().getHeight() * oddBarWidth);
		// depth follows the width, or the height for transposed walls
		if (!transposedWalls)
		{
			// Depth is the chosen width divided by the ratio, for example 218.18/2 ≈ 109.09. With
			// transposed walls, the height is divided instead.
			layoutModel.getViewBox().setDepth((float) (layoutModel.getViewBox().getWidth() / barDepth));
		} else
		{
			layoutModel.getViewBox().setDepth((float) (layoutModel.getViewBox().getHeight() / barDepth));
		}

		// calculate 3D view box position
		layoutModel.getViewBox().setX(plotArea.getX() + (plotArea.getWidth() - layoutModel.getViewBox().getWidth()) / 2);
		// X centres the box horizontally, for example plot X + (300-218.18)/2 ≈ plot X + 40.91. Y
		// is the bottom edge: plot Y + 200 - (200-145.45)/2 ≈ plot Y + 172.73.
		layoutModel.getViewBox().setY(plotArea.getY() + plotArea.getHeight()
			- (plotArea.getHeight() - layoutModel.getViewBox().getHeight()) / 2);
	}

	/**
	 * Types for which the layout counts a single series.
	 */
	private static boolean isThreeDType(int type)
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
	 * Types whose category count is taken from the category axis.
	 */
	private static boolean isAreaType(int type)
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
	 * Lays out the walls and their gridlines.
	 */
	static void layoutWalls(boolean transposedWalls, ChartModel layoutModel)
	{
		// if surface chart then exit from this procedure
		if (isSurfaceType(layoutModel.getChart().getType()))
		{
			// This matches the early exit in layoutBars, so no walls are built for a box that was
			// never sized.
			return;
		}
		
		float depthValue;
		float widthValue;
			
		// get view box coordinates and sides width
		float vertexX = layoutModel.getViewBox().getX();
		float vertexY = layoutModel.getViewBox().getY();
		
		// The anchor is the view box X and Y that layoutBars stored. Running this method first
		// would build walls from whatever the view box held before.
		LinePoint vertex = new LinePoint(vertexX, vertexY);

		// calculate angle
		int angle = layoutModel.getRotationY();
		// The fold is the same as in layoutBars, so the wall offsets use the same 0 to 44 degree
		// angle that sized the box.
		angle = angle % 90;
		if (angle >= 45)
		{
			angle = 90 - angle;
		}

		// This is the same 0 to 8 sector index as layoutBars. The switches below rely on it to
		// pick corner order and wall faces.
		int directionIndex = layoutModel.getRotationY() / 45;
		// assign values according with angle and direction
		switch (directionIndex)
		{
			case 0:
			case 3:
			case 4:
			case 7:
			case 8:
				// In sectors 0, 3, 4, 7 and 8, the front edge runs along the box width and the
				// receding edge along its depth.
				widthValue = layoutModel.getViewBox().getWidth();
				depthValue = layoutModel.getViewBox().getDepth();
				break;
			default:
				// In the remaining sectors, width and depth swap roles, so the receding edge is
				// the box width.
				widthValue = layoutModel.getViewBox().getDepth();
				depthValue = layoutModel.getViewBox().getWidth();
				break;
		}


		// calculate offset points
		float lengthOffset = depthValue *
			(float) b1.z4((angle * Math.PI) / 180);
		// lengthOffset is how far the receding edge shifts sideways, scaled by the folded Y angle.
		// horizontalOffset is how far it rises, scaled by the X rotation. Both are proportional to
		// the receding length.
		float horizontalOffset = depthValue *
			(float) b1.z4((layoutModel.getRotationX() * Math.PI) / 180);

		// Corners 0 to 3 are filled in as the floor below, and corners 4 to 7 as the top, which
		// sits above them.
		LinePoint[] points =
			(LinePoint[]) y2.n3(
				y2.n3(
					TypeOperators.typeOf(LinePoint.class), 8));

		// calculate points of 3D view box
		switch (directionIndex)
		{
			case 0:
			case 8:
				// The floor is centred on the anchor X across width plus lengthOffset. For
				// example, anchor (100, 300), width 200, lengthOffset 40 and horizontalOffset 60
				// give corners 0 to 3 at x -20, 180, 220, 20 and y 330, 330, 270, 270.
				points[0].setX(vertex.getX() - (widthValue + lengthOffset) / 2);
				points[1].setX(points[0].getX() + widthValue);
				points[2].setX(points[1].getX() + lengthOffset);
				points[3].setX(points[0].getX() + lengthOffset);

				points[0].setY(vertex.getY() + horizontalOffset / 2);
				points[1].setY(points[0].getY());
				points[2].setY(points[1].getY() - horizontalOffset);
				points[3].setY(points[2].getY());
				break;
			case 1:
				// In sector 1, the receding edge comes first along X. Corner 1 sits lengthOffset
				// right of corner 0 and horizontalOffset lower, and corners 2 and 3 follow one
				// width further right.
				points[0].setX(vertex.getX() - (widthValue + lengthOffset) / 2);
				points[1].setX(points[0].getX() + lengthOffset);
				points[2].setX(points[1].getX() + widthValue);
				points[3].setX(points[0].getX() + widthValue);

				points[0].setY(vertex.getY() - horizontalOffset / 2);
				points[1].setY(points[0].getY() + horizontalOffset);
				points[2].setY(points[1].getY());
				points[3].setY(points[0].getY());
				break;
			case 2:
				// Sectors 2 and 3 start from corner 1 instead of corner 0. This changes which
				// corner lies leftmost while keeping the same face indices in the later polygon
				// code.
				points[1].setX(vertex.getX() - (widthValue + lengthOffset) / 2);
				points[0].setX(points[1].getX() + lengthOffset);
				points[2].setX(points[1].getX() + widthValue);
				points[3].setX(points[0].getX() + widthValue);

				points[0].setY(vertex.getY() - horizontalOffset / 2);
				points[1].setY(points[0].getY() + horizontalOffset);
				points[2].setY(points[1].getY());
				points[3].setY(points[0].getY());
				break;
			case 3:
				points[1].setX(vertex.getX() - (widthValue + lengthOffset) / 2);
				points[0].setX(points[1].getX() + widthValue);
				points[2].setX(points[1].getX() + lengthOffset);
				points[3].setX(points[2].getX() + widthValue);

				points[0].setY(vertex.getY() - horizontalOffset / 2);
				points[1].setY(points[0].getY());
				points[2].setY(points[1].getY() + horizontalOffset);
				points[3].setY(points[2].getY());
				break;
			case 4:
				// Sectors 4 to 7 mirror sectors 0 to 3. The leftmost start becomes the rightmost
				// start, and the widths and offsets are subtracted.
				points[0].setX(vertex.getX() + (widthValue + lengthOffset) / 2);
				points[1].setX(points[0].getX() - widthValue);
				points[2].setX(points[1].getX() - lengthOffset);
				points[3].setX(points[2].getX() + widthValue);

				points[0].setY(vertex.getY() - horizontalOffset / 2);
				points[1].setY(points[0].getY());
				points[2].setY(points[1].getY() + horizontalOffset);
				points[3].setY(points[2].getY());
				break;
			case 5:
				points[0].setX(vertex.getX() + (widthValue + lengthOffset) / 2);
				points[1].setX(points[0].getX() - lengthOffset);
				points[2].setX(points[1].getX() - widthValue);
				points[3].setX(points[0].getX() - widthValue);

				points[0].setY(vertex.getY() + horizontalOffset / 2);
				points[1].setY(points[0].getY() - horizontalOffset);
				points[2].setY(points[1].getY());
				points[3].setY(points[0].getY());
				break;
			case 6:
				points[1].setX(vertex.getX() + (widthValue + lengthOffset) / 2);
				points[0].setX(points[1].getX() - lengthOffset);
				points[2].setX(points[1].getX() - widthValue);
				points[3].setX(points[0].getX() - widthValue);

				points[0].setY(vertex.getY() + horizontalOffset / 2);
				points[1].setY(points[0].getY() - horizontalOffset);
				points[2].setY(points[1].getY());
				points[3].setY(points[0].getY());
				break;
			case 7:
				points[1].setX(vertex.getX() + (widthValue + lengthOffset) / 2);
				points[0].setX(points[1].getX() - widthValue);
				points[2].setX(points[1].getX() - lengthOffset);
				points[3].setX(points[2].getX() - widthValue);

				points[0].setY(vertex.getY() + horizontalOffset / 2);
				points[1].setY(points[0].getY());
				points[2].setY(points[1].getY() - horizontalOffset);
				points[3].setY(points[2].getY());
				break;
		}

		// assign top points y coordinate according to side height
		points[4].setX(points[0].getX());
		points[5].setX(points[1].getX());
		points[6].setX(points[2].getX());
		points[7].setX(points[3].getX());
		points[4].setY(points[0].getY() - layoutModel.getViewBox().getHeight());
		points[5].setY(points[1].getY() - layoutModel.getViewBox().getHeight());
		points[6].setY(points[2].getY() - layoutModel.getViewBox().getHeight());
		points[7].setY(points[3].getY() - layoutModel.getViewBox().getHeight());

		PointPolygon sidePolygon;
		PointPolygon backPolygon;
		// gridline points
		LinePoint[] gridPoints =
			(LinePoint[]) y2.n3(
				y2.n3(
					TypeOperators.typeOf(LinePoint.class), 6));
		// fill factor for floor and side wall
		float graphWidth = 0.7f;

		// With transposed walls, one face set is used for every sector. Corners 0, 1, 2 and 3
		// become the side wall and corners 0, 3, 7 and 4 become the floor.
		if (transposedWalls)
		{
			// if rotX >= 0 then draw floor
			if (layoutModel.getRotationX() >= 0)
			{
				// The floor is filled here at a zero X rotation too. The non-transposed branch
				// requires a rotation above zero.
				PointPolygon floorPolygon = new PointPolygon();
				floorPolygon.addPolygon(
					new LinePoint[] {points[0], points[3], points[7], points[4]});
				layoutModel.getFloor().addFill(floorPolygon, graphWidth);
			}

			// draw side wall
			sidePolygon = new PointPolygon();
			sidePolygon.addPolygon(
				new LinePoint[] {points[0], points[1], points[2], points[3]});
			layoutModel.getSideWall().addFill(sidePolygon, graphWidth);

			// draw back wall
			backPolygon = new PointPolygon();
			backPolygon.addPolygon(
				new LinePoint[] {points[2], points[3], points[7], points[6]});
			// The back wall gets a fill factor of 1.0, while the floor and side walls get
			// graphWidth, 0.7.
			layoutModel.getBackWall().addFill(backPolygon, 1.0f);

			// if the value axis has reversed order then swap points before drawing gridlines
			if (layoutModel.getValueAxis().getAxis() != null)
			{
				if (!layoutModel.getValueAxis().getAxis().isPlotOrderReversed())
				{
					// Gridlines are given as three corner pairs. The first pair fixes the
					// direction the lines advance in, and corners 0, 2 and 4 start the two-segment
					// line. Reversed axes swap each pair, so stepping starts from the opposite
					// end.
					points[0].copyTo(gridPoints[0]);
					points[1].copyTo(gridPoints[1]);
					points[3].copyTo(gridPoints[2]);
					points[2].copyTo(gridPoints[3]);
					points[7].copyTo(gridPoints[4]);
					points[6].copyTo(gridPoints[5]);
				} else
				{
					points[1].copyTo(gridPoints[0]);
					points[0].copyTo(gridPoints[1]);
					points[2].copyTo(gridPoints[2]);
					points[3].copyTo(gridPoints[3]);
					points[6].copyTo(gridPoints[4]);
					points[7].copyTo(gridPoints[5]);
				}
				// draw gridlines for value axis
				drawAxisGridLines(gridPoints, layoutModel.getValueAxis());
			}

			// if the category axis has reversed order then swap points before drawing gridlines
			if (layoutModel.getCategoryAxis().getAxis() != null)
			{
				if (!layoutModel.getCategoryAxis().getAxis().isPlotOrderReversed())
				{
					points[0].copyTo(gridPoints[0]);
					points[4].copyTo(gridPoints[1]);
					points[3].copyTo(gridPoints[2]);
					points[7].copyTo(gridPoints[3]);
					points[2].copyTo(gridPoints[4]);
					points[6].copyTo(gridPoints[5]);
				} else
				{
					points[4].copyTo(gridPoints[0]);
					points[0].copyTo(gridPoints[1]);
					points[7].copyTo(gridPoints[2]);
					points[3].copyTo(gridPoints[3]);
					points[6].copyTo(gridPoints[4]);
					points[2].copyTo(gridPoints[5]);
				}
				// draw gridlines for category axis
				drawAxisGridLines(gridPoints, layoutModel.getCategoryAxis());
			}

			// The floor outline is added before the wall borders, and the borders reuse the same
			// polygon objects that were filled above.
			addWallOutlines(layoutModel, points, transposedWalls);
			layoutModel.getBackWall().addBorder(backPolygon);
			layoutModel.getSideWall().addBorder(sidePolygon);
		}
		else
		{
			// if rotX > 0 then draw floor
			if (layoutModel.getRotationX() > 0)
			{
				// The non-transposed floor is the base quadrilateral 0, 1, 2, 3, and it is filled
				// only for an X rotation above zero.
				PointPolygon floorPolygon = new PointPolygon();
				floorPolygon.addPolygon(new LinePoint[] {points[0], points[1], points[2], points[3]});
				layoutModel.getFloor().addFill(floorPolygon, graphWidth);
			}


			// define wall orientation 
			switch (directionIndex)
			{
				// In sectors 0, 1 and 8, the side wall is the 0-3 face and the back wall the 3-2
				// face. All three axes get gridlines when they exist.
				case 0:
				case 1:
				case 8:
					// draw side wall
					sidePolygon = new PointPolygon();
					sidePolygon.addPolygon(
						new LinePoint[] {points[0], points[3], points[7], points[4]});
					layoutModel.getSideWall().addFill(sidePolygon, graphWidth);

					// draw back wall
					backPolygon = new PointPolygon();
					backPolygon.addPolygon(
						new LinePoint[] {points[2], points[3], points[7], points[6]});
					layoutModel.getBackWall().addFill(backPolygon, 1.0f);

					// if the value axis has reversed order then swap points before drawing gridlines
					if (layoutModel.getValueAxis().getAxis() != null)
					{
						if (!layoutModel.getValueAxis().getAxis().isPlotOrderReversed())
						{
							points[0].copyTo(gridPoints[0]);
							points[4].copyTo(gridPoints[1]);
							points[3].copyTo(gridPoints[2]);
							points[7].copyTo(gridPoints[3]);
							points[2].copyTo(gridPoints[4]);
							points[6].copyTo(gridPoints[5]);
						} else
						{
							points[4].copyTo(gridPoints[0]);
							points[0].copyTo(gridPoints[1]);
							points[7].copyTo(gridPoints[2]);
							points[3].copyTo(gridPoints[3]);
							points[6].copyTo(gridPoints[4]);
							points[2].copyTo(gridPoints[5]);
						}
						// draw gridlines for value axis
						drawAxisGridLines(gridPoints, layoutModel.getValueAxis());
					}

					// if the category axis has reversed order then swap points before drawing gridlines
					if (layoutModel.getCategoryAxis().getAxis() != null)
					{
						if (!layoutModel.getCategoryAxis().getAxis().isPlotOrderReversed())
						{
							points[0].copyTo(gridPoints[0]);
							points[1].copyTo(gridPoints[1]);
							points[3].copyTo(gridPoints[2]);
							points[2].copyTo(gridPoints[3]);
							points[7].copyTo(gridPoints[4]);
							points[6].copyTo(gridPoints[5]);
						} else
						{
							points[1].copyTo(gridPoints[0]);
							points[0].copyTo(gridPoints[1]);
							points[2].copyTo(gridPoints[2]);
							points[3].copyTo(gridPoints[3]);
							points[6].copyTo(gridPoints[4]);
							points[7].copyTo(gridPoints[5]);
						}
						// draw gridlines for category axis
						drawAxisGridLines(gridPoints, layoutModel.getCategoryAxis());
					}

					// if the series axis has reversed order then swap points before drawing gridlines
					if (layoutModel.getSeriesAxis().getAxis() != null)
					{
						if (!layoutModel.getSeriesAxis().getAxis().isPlotOrderReversed())
						{
							// Series axis gridlines advance from corner 1 toward corner 2 and run
							// across the floor to corner 3 and up to corner 7.
							points[1].copyTo(gridPoints[0]);
							points[2].copyTo(gridPoints[1]);
							points[0].copyTo(gridPoints[2]);
							points[3].copyTo(gridPoints[3]);
							points[4].copyTo(gridPoints[4]);
							points[7].copyTo(gridPoints[5]);
						} else
						{
							points[2].copyTo(gridPoints[0]);
							points[1].copyTo(gridPoints[1]);
							points[3].copyTo(gridPoints[2]);
							points[0].copyTo(gridPoints[3]);
							points[7].copyTo(gridPoints[4]);
							points[4].copyTo(gridPoints[5]);
						}
						// draw gridlines for series axis
						drawAxisGridLines(gridPoints, layoutModel.getSeriesAxis());
					}

					addWallOutlines(layoutModel, points, transposedWalls);
					layoutModel.getBackWall().addBorder(backPolygon);
					layoutModel.getSideWall().addBorder(sidePolygon);
					break;
				// Sectors 2 and 3 keep the 0-3 side wall but move the back wall to the front-edge
				// face 0, 1, 5, 4.
				case 2:
				case 3:
					// draw side wall
					sidePolygon = new PointPolygon();
					sidePolygon.addPolygon(
						new LinePoint[] {points[0], points[3], points[7], points[4]});
					layoutModel.getSideWall().addFill(sidePolygon, graphWidth);

					// draw back wall
					backPolygon = new PointPolygon();
					backPolygon.addPolygon(
						new LinePoint[] {points[0], points[1], points[5], points[4]});
					layoutModel.getBackWall().addFill(backPolygon, 1.0f);

					// if the value axis has reversed order then swap points before drawing gridlines
					if (layoutModel.getValueAxis().getAxis() != null)
					{
						if (!layoutModel.getValueAxis().getAxis().isPlotOrderReversed())
						{
							points[1].copyTo(gridPoints[0]);
							points[5].copyTo(gridPoints[1]);
							points[0].copyTo(gridPoints[2]);
							points[4].copyTo(gridPoints[3]);
							points[3].copyTo(gridPoints[4]);
							points[7].copyTo(gridPoints[5]);
						} else
						{
							points[5].copyTo(gridPoints[0]);
							points[1].copyTo(gridPoints[1]);
							points[4].copyTo(gridPoints[2]);
							points[0].copyTo(gridPoints[3]);
							points[7].copyTo(gridPoints[4]);
							points[3].copyTo(gridPoints[5]);
						}
						// draw gridlines for value axis
						drawAxisGridLines(gridPoints, layoutModel.getValueAxis());
					}

					// if the category axis has reversed order then swap points before drawing gridlines
					if (layoutModel.getCategoryAxis().getAxis() != null)
					{
						if (!layoutModel.getCategoryAxis().getAxis().isPlotOrderReversed())
						{
							points[3].copyTo(gridPoints[0]);
							points[2].copyTo(gridPoints[1]);
							points[0].copyTo(gridPoints[2]);
							points[1].copyTo(gridPoints[3]);
							points[4].copyTo(gridPoints[4]);
							points[5].copyTo(gridPoints[5]);
						} else
						{
							points[2].copyTo(gridPoints[0]);
							points[3].copyTo(gridPoints[1]);
							points[1].copyTo(gridPoints[2]);
							points[0].copyTo(gridPoints[3]);
							points[5].copyTo(gridPoints[4]);
							points[4].copyTo(gridPoints[5]);
						}
						// draw gridlines for category axis
						drawAxisGridLines(gridPoints, layoutModel.getCategoryAxis());
					}

					// if the series axis has reversed order then swap points before drawing gridlines
					if (layoutModel.getSeriesAxis().getAxis() != null)
					{
						if (!layoutModel.getSeriesAxis().getAxis().isPlotOrderReversed())
						{
							points[1].copyTo(gridPoints[0]);
							points[2].copyTo(gridPoints[1]);
							points[0].copyTo(gridPoints[2]);
							points[3].copyTo(gridPoints[3]);
							points[4].copyTo(gridPoints[4]);
							points[7].copyTo(gridPoints[5]);
						} else
						{
							points[2].copyTo(gridPoints[0]);
							points[1].copyTo(gridPoints[1]);
							points[3].copyTo(gridPoints[2]);
							points[0].copyTo(gridPoints[3]);
							points[7].copyTo(gridPoints[4]);
							points[4].copyTo(gridPoints[5]);
						}
						// draw gridlines for series axis
						drawAxisGridLines(gridPoints, layoutModel.getSeriesAxis());
					}

					addWallOutlines(layoutModel, points, transposedWalls);
					layoutModel.getBackWall().addBorder(backPolygon);
					layoutModel.getSideWall().addBorder(sidePolygon);
					break;
				// In sectors 4 and 5, both walls move. The back wall is the 0-1 face and the side
				// wall the 1-2 face.
				case 4:
				case 5:
					// draw back wall
					backPolygon = new PointPolygon();
					backPolygon.addPolygon(
						new LinePoint[] {points[0], points[1], points[5], points[4]});
					layoutModel.getBackWall().addFill(backPolygon, 1.0f);

					// draw side wall
					sidePolygon = new PointPolygon();
					sidePolygon.addPolygon(
						new LinePoint[] {points[1], points[2], points[6], points[5]});
					layoutModel.getSideWall().addFill(sidePolygon, graphWidth);

					// if the value axis has reversed order then swap points before drawing gridlines
					if (layoutModel.getValueAxis().getAxis() != null)
					{
						if (!layoutModel.getValueAxis().getAxis().isPlotOrderReversed())
						{
							points[0].copyTo(gridPoints[0]);
							points[4].copyTo(gridPoints[1]);
							points[1].copyTo(gridPoints[2]);
							points[5].copyTo(gridPoints[3]);
							points[2].copyTo(gridPoints[4]);
							points[6].copyTo(gridPoints[5]);
						} else
						{
							points[4].copyTo(gridPoints[0]);
							points[0].copyTo(gridPoints[1]);
							points[5].copyTo(gridPoints[2]);
							points[1].copyTo(gridPoints[3]);
							points[6].copyTo(gridPoints[4]);
							points[2].copyTo(gridPoints[5]);
						}
						// draw gridlines for value axis
						drawAxisGridLines(gridPoints, layoutModel.getValueAxis());
					}

					// if the category axis has reversed order then swap points before drawing gridlines
					if (layoutModel.getCategoryAxis().getAxis() != null)
					{
						if (!layoutModel.getCategoryAxis().getAxis().isPlotOrderReversed())
						{
							points[3].copyTo(gridPoints[0]);
							points[2].copyTo(gridPoints[1]);
							points[0].copyTo(gridPoints[2]);
							points[1].copyTo(gridPoints[3]);
							points[4].copyTo(gridPoints[4]);
							points[5].copyTo(gridPoints[5]);
						} else
						{
							points[2].copyTo(gridPoints[0]);
							points[3].copyTo(gridPoints[1]);
							points[1].copyTo(gridPoints[2]);
							points[0].copyTo(gridPoints[3]);
							points[5].copyTo(gridPoints[4]);
							points[4].copyTo(gridPoints[5]);
						}
						// draw gridlines for category axis
						drawAxisGridLines(gridPoints, layoutModel.getCategoryAxis());
					}

					// if the series axis has reversed order then swap points before drawing gridlines
					if (layoutModel.getSeriesAxis().getAxis() != null)
					{
						if (!layoutModel.getSeriesAxis().getAxis().isPlotOrderReversed())
						{
							points[3].copyTo(gridPoints[0]);
							points[0].copyTo(gridPoints[1]);
							points[2].copyTo(gridPoints[2]);
							points[1].copyTo(gridPoints[3]);
							points[6].copyTo(gridPoints[4]);
							points[5].copyTo(gridPoints[5]);
						} else
						{
							points[0].copyTo(gridPoints[0]);
							points[3].copyTo(gridPoints[1]);
							points[1].copyTo(gridPoints[2]);
							points[2].copyTo(gridPoints[3]);
							points[5].copyTo(gridPoints[4]);
							points[6].copyTo(gridPoints[5]);
						}
						// draw gridlines for series axis
						drawAxisGridLines(gridPoints, layoutModel.getSeriesAxis());
					}

					addWallOutlines(layoutModel, points, transposedWalls);
					layoutModel.getBackWall().addBorder(backPolygon);
					layoutModel.getSideWall().addBorder(sidePolygon);
					break;

				// Sectors 6 and 7 use the 1-2 face as the side wall and the 2-3 face as the back
				// wall.
				case 6:
				case 7:
					// draw side wall
					sidePolygon = new PointPolygon();
					sidePolygon.addPolygon(
						new LinePoint[] {points[1], points[2], points[6], points[5]});
					layoutModel.getSideWall().addFill(sidePolygon, graphWidth);

					// draw back wall
					backPolygon = new PointPolygon();
					backPolygon.addPolygon(
						new LinePoint[] {points[2], points[3], points[7], points[6]});
					layoutModel.getBackWall().addFill(backPolygon, 1.0f);

					// if the value axis has reversed order then swap points before drawing gridlines
					if (layoutModel.getValueAxis().getAxis() != null)
					{
						if (!layoutModel.getValueAxis().getAxis().isPlotOrderReversed())
						{
							points[3].copyTo(gridPoints[0]);
							points[7].copyTo(gridPoints[1]);
							points[2].copyTo(gridPoints[2]);
							points[6].copyTo(gridPoints[3]);
							points[1].copyTo(gridPoints[4]);
							points[5].copyTo(gridPoints[5]);
						} else
						{
							points[7].copyTo(gridPoints[0]);
							points[3].copyTo(gridPoints[1]);
							points[6].copyTo(gridPoints[2]);
							points[2].copyTo(gridPoints[3]);
							points[5].copyTo(gridPoints[4]);
							points[1].copyTo(gridPoints[5]);
						}
						// draw gridlines for value axis
						drawAxisGridLines(gridPoints, layoutModel.getValueAxis());
					}

					// if the category axis has reversed order then swap points before drawing gridlines
					if (layoutModel.getCategoryAxis().getAxis() != null)
					{
						if (!layoutModel.getCategoryAxis().getAxis().isPlotOrderReversed())
						{
							points[0].copyTo(gridPoints[0]);
							points[1].copyTo(gridPoints[1]);
							points[3].copyTo(gridPoints[2]);
							points[2].copyTo(gridPoints[3]);
							points[7].copyTo(gridPoints[4]);
							points[6].copyTo(gridPoints[5]);
						} else
						{
							points[1].copyTo(gridPoints[0]);
							points[0].copyTo(gridPoints[1]);
							points[2].copyTo(gridPoints[2]);
							points[3].copyTo(gridPoints[3]);
							points[6].copyTo(gridPoints[4]);
							points[7].copyTo(gridPoints[5]);
						}
						// draw gridlines for category axis
						drawAxisGridLines(gridPoints, layoutModel.getCategoryAxis());
					}

					// if the series axis has reversed order then swap points before drawing gridlines
					if (layoutModel.getSeriesAxis().getAxis() != null)
					{
						if (!layoutModel.getSeriesAxis().getAxis().isPlotOrderReversed())
						{
							points[3].copyTo(gridPoints[0]);
							points[0].copyTo(gridPoints[1]);
							points[2].copyTo(gridPoints[2]);
							points[1].copyTo(gridPoints[3]);
							points[6].copyTo(gridPoints[4]);
							points[5].copyTo(gridPoints[5]);
						} else
						{
							points[0].copyTo(gridPoints[0]);
							points[3].copyTo(gridPoints[1]);
							points[1].copyTo(gridPoints[2]);
							points[2].copyTo(gridPoints[3]);
							points[5].copyTo(gridPoints[4]);
							points[6].copyTo(gridPoints[5]);
						}
						// draw gridlines for series axis
						drawAxisGridLines(gridPoints, layoutModel.getSeriesAxis());
					}

					addWallOutlines(layoutModel, points, transposedWalls);
					layoutModel.getBackWall().addBorder(backPolygon);
					layoutModel.getSideWall().addBorder(sidePolygon);
					break;
			}
		}

		// place the category axis line where the value axis crosses it
		int offset = computeAxisOffset(transposedWalls, layoutModel.getValueAxis());

		// An offset of zero keeps the category axis line wherever it was. Only a nonzero crossing
		// shift replaces it.
		if (offset != 0)
		{
			// Corners 2 and 3 of the returned floor points anchor the line. For transposed walls,
			// it runs upward by the view box height; otherwise, it runs across the floor raised by
			// the offset.
			LinePoint[] wallPoints = WallGeometry.getFloorPoints(layoutModel);
			if (transposedWalls)
			{
				// vertical line shifted by the offset
				layoutModel.getCategoryAxis()
					.setAxisLine(wallPoints[2].getX() + offset,
						wallPoints[2].getY(),
						wallPoints[2].getX() + offset,
						wallPoints[2].getY() - layoutModel.getViewBox().getHeight());
			} else
			{
				// horizontal line raised by the offset
				layoutModel.getCategoryAxis()
					.setAxisLine(wallPoints[2].getX(),
						wallPoints[2].getY() - offset,
						wallPoints[3].getX(),
						wallPoints[3].getY() - offset);
			}
		}
	}

	/**
	 * Computes the offset of axis from wall side.
	 */
	private static int computeAxisOffset(boolean transposedWalls, AxisScale axisModel)
	{
		// Offset (in points) depends on the axis position (scale value),
		// the size of scale and the length of wall (in points)
		ChartModel layoutModel = axisModel.getChartModel();

		// The offset is the crossing value's share of the scale, times the wall length. For
		// example, min 0, max 100, cross 25 and length 200 give 25/100*200 = 50. A reversed axis
		// measures from the maximum, giving 75/100*200 = 150.
		double scaleValue = axisModel.getCrossValue();
		double maxScaleValue = axisModel.getScaleMax();
		double minScaleValue = axisModel.getScaleMin();

		// reversed axes count the offset from the maximum
		double scaleOffset =
			((axisModel.getAxis()
				.isPlotOrderReversed()))
				? maxScaleValue - scaleValue
				: scaleValue - minScaleValue;

		// Without transposed walls, the value axis runs up the box height. With transposed walls,
		// it runs along the box width.
		float wallLength = layoutModel.getViewBox().getHeight();
		if (transposedWalls)
		{
			// for transposed walls the length of the wall is its width
			wallLength = layoutModel.getViewBox().getWidth();
		}

		// The fraction is multiplied by the length before conversion to an integer number of
		// points.
		int offset = TypeOperators.castToInt(
			(double) scaleOffset / (maxScaleValue - minScaleValue) * (double) wallLength, 14);
		return offset;
	}

	/**
	 * Adds the floor outlines when the chart is rotated around X.
	 */
	private static void addWallOutlines(ChartModel layoutModel, LinePoint[] points, boolean transposedWalls)
	{
		// The outline is added only for an X rotation above zero. With transposed walls, it traces
		// the 0, 3, 7, 4 face; otherwise, it traces the floor 0, 1, 2, 3.
		if (layoutModel.getRotationX() > 0)
		{
			PointPolygon polygon = new PointPolygon();
			if (transposedWalls)
			{
				// Each segment gets its own point copies, so the border does not share LinePoint
				// objects with the corner array.
				polygon.addLine(points[0].copy(), points[3].copy());
				polygon.addLine(points[3].copy(), points[7].copy());
				polygon.addLine(points[7].copy(), points[4].copy());
				polygon.addLine(points[4].copy(), points[0].copy());
			} else
			{
				polygon.addLine(points[0].copy(), points[1].copy());
				polygon.addLine(points[1].copy(), points[2].copy());
				polygon.addLine(points[2].copy(), points[3].copy());
				polygon.addLine(points[3].copy(), points[0].copy());
			}

			layoutModel.getFloor().addBorder(polygon);
		}
	}

	/**
	 * Draws gridlines for axis of 3D bar type chart
	 */
	private static void drawAxisGridLines(LinePoint[] gridPoints, AxisScale model)
	{
		// Lines are spaced by projecting scale offsets onto the vector from grid point 0 to grid
		// point 1. Each gridline is drawn as two segments through shifted copies of grid points 0,
		// 2 and 4.
		int baseUnitScale = model.getAxis().getBaseUnitScale();
		// scale range
		double max = model.getScaleMax();
		double min = model.getScaleMin();
		// get gridline step
		double majorStep =
			(model.getAxis().isLogarithmic())
				? model.toLogScale(model.getMajorUnit())
				: model.getMajorUnit();

		double minorStep =
			(model.getAxis().isLogarithmic())
				? model.toLogScale(model.getMinorUnit())
				: model.getMinorUnit();

		// number of units along the axis
		double gridCount;
		// Axis kind 0 with category axis type 1 counts base units inclusively through ScaleMath.
		// All other axes use the plain span max minus min.
		if (model.getAxisKind() == 0)
		{
			if (model.getAxis().getCategoryAxisType() == 1)
			{
				gridCount = ScaleMath.unitsBetween(
					baseUnitScale,
					TypeOperators.castToInt(max, 14),
					TypeOperators.castToInt(min, 14),
					TypeOperators.castToInt(max, 14),
					false) + 1.0;
			} else
			{
				// Here the span is a plain value difference, so min 0 and max 10 give 10 units.
				gridCount = max - min;
			}
		} else
		{
			gridCount = max - min;
		}

		// calculate x increment per unit
		double gridXStep =
			(gridPoints[1].getX() - gridPoints[0].getX()) / gridCount;

		// calculate y increment per unit
		double gridYStep =
			(gridPoints[1].getY() - gridPoints[0].getY()) / gridCount;


		// gridXStep and gridYStep split the point 0 to point 1 vector into gridCount unit steps.
		// For example, x going from 0 to 200 over 10 units gives 20 per unit.
		double index;
		LinePoint gridLine1;
		LinePoint gridLine2;
		LinePoint gridLine3;

		// draw major gridlines
		if (model.getAxis().getShowMajorGridLines())
		{
			// A step of zero or less would keep the index fixed and loop forever, so no major
			// lines are drawn then.
			if (majorStep > 0)
			{
				if (model.getAxisKind() == 0
					&& model.getAxis().getCategoryAxisType() == 1)
				{
					index = ScaleMath.nextValue(
						model.getAxis().getBaseUnitScale(),
						model.getMajorUnitScale(),
						TypeOperators.castToInt(majorStep, 14),
						TypeOperators.castToInt(min, 14),
						false);
				} else
				{
					// Plain axes start at the minimum itself, so a major line is drawn at the
					// first edge.
					index = min;
				}

				// we must create clone of gridLines instead of shallow copy 
				gridLine1 = copyPoint(gridPoints[0].copy()).copy();
				gridLine2 = copyPoint(gridPoints[2].copy()).copy();
				gridLine3 = copyPoint(gridPoints[4].copy()).copy();

				while (true)
				{
					// The loop stops once the index passes max. For example, min 0, max 10 and
					// step 2 give lines at 0, 2, …, 10, which is six lines, at x 0, 40, …, 200.
					if (index <= max || model.getAxisKind() == 0
						&& model.getAxis().getCategoryAxisType() == 1 && index <= max)
					{
						// The offset is in axis units from the minimum. ScaleMath counts base
						// units for category axis type 1; other axes use index minus min. For
						// example, index 4 moves each copy by 4*gridXStep.
						double offset =
							model.getAxisKind() == 0
								&& model.getAxis().getCategoryAxisType() == 1
								? ScaleMath.unitsBetween(
									baseUnitScale,
									TypeOperators.castToInt(index, 14),
									TypeOperators.castToInt(min, 14),
									TypeOperators.castToInt(max, 14),
									false)
								: index - min;

						// move the copies along the axis
						gridLine1.setX(gridPoints[0].getX() + (float) (gridXStep * offset));
						gridLine1.setY(gridPoints[0].getY() + (float) (gridYStep * offset));
						gridLine2.setX(gridPoints[2].getX() + (float) (gridXStep * offset));
						gridLine2.setY(gridPoints[2].getY() + (float) (gridYStep * offset));
						gridLine3.setX(gridPoints[4].getX() + (float) (gridXStep * offset));
						gridLine3.setY(gridPoints[4].getY() + (float) (gridYStep * offset));

						// draw line segments
						model.addMajorGridLine(gridLine1.getX(), gridLine1.getY(), gridLine2.getX(),
							gridLine2.getY());
						// The first segment runs from the corner-0 copy to the corner-2 copy, and
						// the second continues to the corner-4 copy, giving a line bent across two
						// faces.
						model.addMajorGridLine(gridLine2.getX(), gridLine2.getY(), gridLine3.getX(),
							gridLine3.getY());

						if (model.getAxisKind() == 0
							&& model.getAxis()
							.getCategoryAxisType() == 1)
						{
							index = ScaleMath.nextValue(
								model.getAxis().getBaseUnitScale(),
								model.getMajorUnitScale(),
								TypeOperators.castToInt(majorStep, 14),
								TypeOperators.castToInt(index, 14),
								false);
						} else
						{
							// A logarithmic axis was converted with toLogScale, so it also
							// advances by a constant step here.
							index += majorStep;
						}
						continue;
					}
					break;
				}
			}
		}

		// draw minor gridlines
		if (model.getAxis().getShowMinorGridLines())
		{
			// Minor lines follow the same stepping as the major lines, but use the minor unit and
			// its unit scale.
			if (minorStep > 0)
			{
				if (model.getAxisKind() == 0
					&& model.getAxis().getCategoryAxisType() == 1)
				{
					index = ScaleMath.nextValue(
						model.getAxis().getBaseUnitScale(),
						model.getMinorUnitScale(),
						TypeOperators.castToInt(minorStep, 14),
						TypeOperators.castToInt(min, 14),
						false);
				} else
				{
					// Plain axes begin one minor step past the minimum, so no minor line is drawn
					// on top of the edge line at min.
					index = min + minorStep;
				}

				gridLine1 = copyPoint(gridPoints[0].copy()).copy();
				gridLine2 = copyPoint(gridPoints[2].copy()).copy();
				gridLine3 = copyPoint(gridPoints[4].copy()).copy();

				while (true)
				{
					// The condition is the same as in the major loop: the loop continues while the
					// index does not exceed max.
					if (index <= max || model.getAxisKind() == 0
						&& model.getAxis().getCategoryAxisType() == 1 && index <= max)
					{
						double offset = model.getAxisKind() == 0
							&& model.getAxis().getCategoryAxisType() == 1
							? ScaleMath.unitsBetween(
								baseUnitScale,
								TypeOperators.castToInt(index, 14),
								TypeOperators.castToInt(min, 14),
								TypeOperators.castToInt(max, 14),
								false)
							: index - min;

						gridLine1.setX(gridPoints[0].getX() + (float) (gridXStep * offset));
						gridLine1.setY(gridPoints[0].getY() + (float) (gridYStep * offset));
						gridLine2.setX(gridPoints[2].getX() + (float) (gridXStep * offset));
						gridLine2.setY(gridPoints[2].getY() + (float) (gridYStep * offset));
						gridLine3.setX(gridPoints[4].getX() + (float) (gridXStep * offset));
						gridLine3.setY(gridPoints[4].getY() + (float) (gridYStep * offset));

						// draw line segments
						model.addMinorGridLine(gridLine1.getX(), gridLine1.getY(), gridLine2.getX(), gridLine2.getY());
						model.addMinorGridLine(gridLine2.getX(), gridLine2.getY(), gridLine3.getX(), gridLine3.getY());

						if (model.getAxisKind() == 0
							&& model.getAxis().getCategoryAxisType() == 1)
						{
							index = ScaleMath.nextValue(
								model.getAxis().getBaseUnitScale(),
								model.getMinorUnitScale(),
								TypeOperators.castToInt(minorStep, 14),
								TypeOperators.castToInt(index, 14),
								false);
						} else
						{
							index += minorStep;
						}
						continue;
					}
					break;
				}
			}
		}

	}

	/**
	 * Types for which no view box or walls are laid out.
	 */
	private static boolean isSurfaceType(int type)
	{
		// Types 27 and 30 make both layoutBars and layoutWalls return before touching the model.
		switch (type)
		{
			case 27:
			case 30:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Types whose depth ratio is computed without gaps.
	 */
	static boolean isBarType(int type)
	{
		switch (type)
		{
			case 6:
			case 10:
			case 14:
			case 18:
			case 25:
			case 50:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Builds a new LinePoint from the X and Y of the given point, so later changes to either point
	 * do not affect the other.
	 */
	public static LinePoint copyPoint(LinePoint point) {
		return new LinePoint(point.getX(), point.getY());
	}

	public void copyTo(ChartBarLayout target)
	{
	}

	/**
	 * The copy is a new instance filled through copyTo. clone and Clone both go through this
	 * method.
	 */
	public ChartBarLayout cloneLayout()
	{
		ChartBarLayout copy = new ChartBarLayout();
		copyTo(copy);
		return copy;
	}

	@Override
	public Object clone()
	{
		return cloneLayout();
	}

	// the layout has no state, so all instances are equal
	private boolean equalTo(ChartBarLayout other)
	{
		return true;
	}

	@Override
	public boolean equals(Object obj)
	{
		// The q9.g2 check against null returns false, and the check against this returns true.
		// Anything else must be a ChartBarLayout to reach equalTo.
		if (q9.g2(null, obj))
		{
			return false;
		}
		if (q9.g2(this, obj))
		{
			return true;
		}
		if (!(obj instanceof ChartBarLayout))
		{
			return false;
		}
		return equalTo((ChartBarLayout) obj);
	}

	@Override
	public Object Clone()
	{
		return cloneLayout();
	}

	@Override
	public void CloneTo(Object obj)
	{
		// The argument is cast directly, so an object that is not a ChartBarLayout throws a
		// ClassCastException.
		copyTo((ChartBarLayout) obj);
	}

} //end class ChartBarLayout
