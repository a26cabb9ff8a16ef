/*
 * Fits a chart's three-dimensional box into given bounds and draws it. layoutText derives a
 * width-to-depth ratio from the category counts and gap percentages, turns the rotation and
 * elevation into sine terms, and writes width, height, depth, left and bottom into the chart's
 * cell box. drawBorders reads the cell box sizes, so they must be set first, as layoutText does.
 * It builds eight projected corners, stores copies of them on the cell box, fills the visible
 * faces, draws gridlines through drawStrokes and outlines through drawEdges and direct lines, then
 * strokes the axis crossing line placed by computeOffset. Types accepted by isSpecialCell skip
 * both methods.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.office.render.charts.util.pens.Canvas;

/**
 * Lays out and draws the 3D box of a chart: fits its frame into given bounds and draws its faces,
 * gridlines and edges.
 */
final class CellPainter
{
	/// Fits the box into the given bounds and sets its width, height, depth and position.
	static void layoutText(ChartModel chart, Bounds bounds, boolean isHorizontal)
	{
		// Special types and empty bounds leave the cell box untouched, so any sizes it held before
		// this call stay in place.
		if (CellPainter.isSpecialCell(chart) || MathUtils.isEmpty(bounds))
		{
			return;
		}

		// Percent settings become fractions, e.g. 150 becomes 1.5, and are used that way in the
		// ratio below.
		double contentWidthPct = chart.getContentWidthPercent() / 100.0;
		double spacingPct = chart.getSpacingPercent() / 100.0;
		double marginPct = chart.getMarginPercent() / 100.0;

		int unitCount = 0;
		// heightUnits takes the categories' unit count and widthUnits their count; the ratio
		// formula further down uses both.
		int heightUnits = chart.getCategories().getUnitCount();
		int widthUnits = chart.getCategories().getCount();
		// For aligned types widthUnits is forced to 1, and the ratio below then divides the slot
		// count by the content width fraction alone.
		boolean isAlignedCell = CellPainter.isAlignedType(chart.getType());

		if (isAlignedCell)
			widthUnits = 1;

		// number of category units along the box
		int widthUnits2;
		// widthUnits2 counts the slots along the box. On a date axis it is the date difference
		// between the axis maximum and minimum in base units, plus one so both ends count: a 4-day
		// span gives 5 slots.
		if (chart.getCategoryAxis().getScaleType() == 2) // for date axis
		{
			// For diagonal types plotted on tick marks, the slots are the gaps between dates, so
			// the +1 is dropped; placing points between categories keeps it.
			if (CellPainter.isDiagonalType(chart.getType()))
			{
				if (chart.getCategoryAxis().isBetweenCategories() || chart.isPlotBetweenCategories())
					widthUnits2 = AxisTickRenderer.dateDifference(chart.getCategoryAxis().getBaseUnit(),
						(int)chart.getCategoryAxis().getMaxValue(), (int)chart.getCategoryAxis().getMinValue(), chart.getDateSettings()) + 1;
				else
				{
					widthUnits2 = AxisTickRenderer.dateDifference(chart.getCategoryAxis().getBaseUnit(),
						(int)chart.getCategoryAxis().getMaxValue(), (int)chart.getCategoryAxis().getMinValue(), chart.getDateSettings());
					// A span of zero, where maximum equals minimum, is raised to 1 so the ratio
					// below never becomes zero.
					if (widthUnits2 == 0)
						widthUnits2 = 1;
				}
			}
			else
				widthUnits2 = AxisTickRenderer.dateDifference(chart.getCategoryAxis().getBaseUnit(),
					(int)chart.getCategoryAxis().getMaxValue(), (int)chart.getCategoryAxis().getMinValue(), chart.getDateSettings()) + 1;
		}
		else
		{
			// Without a date axis the unit count gives the slots directly; diagonal types on tick
			// marks use one fewer, e.g. 6 units give 5 slots, and a single unit gives 0, which is
			// raised to 1.
			if (CellPainter.isDiagonalType(chart.getType()))
			{
				if (chart.getCategoryAxis().isBetweenCategories() || chart.isPlotBetweenCategories())
					widthUnits2 = heightUnits;
				else
				{
					widthUnits2 = heightUnits - 1;
					if (widthUnits2 == 0)
						widthUnits2 = 1;
				}
			}
			else
				widthUnits2 = heightUnits;
		}

		// ratio between cell width and height
		double ratioWH = isAlignedCell
			? (double)widthUnits2 / contentWidthPct
			: !CellPainter.isCompactFormat(chart)
				? (double)widthUnits2 * (widthUnits + marginPct) / ((double)contentWidthPct + spacingPct * contentWidthPct)
				: (double)widthUnits2 / ((double)widthUnits * contentWidthPct);

		// ratioWH, set just above, is the box's width-to-depth ratio. Example with 5 slots and a
		// content width of 1.0: aligned gives 5 / 1.0 = 5; non-compact with 3 categories, margin
		// 1.5 and spacing 1.0 gives 5 * 4.5 / 2.0 = 11.25; compact gives 5 / 3.0 = 1.67. sinB is
		// the absolute sine of the elevation, e.g. 15 degrees gives about 0.259.
		double sinB = Math.abs(Math.sin(Math.PI * chart.getElevation() / 180.0f)); // sin(elevation)
		// Examples: 20 stays 20, 70 becomes 20, 100 becomes 10, 135 becomes 45.
		int planarAngle = chart.getRotation() % 90 >= 45 ? 90 - chart.getRotation() % 90 : chart.getRotation() % 90; // fold the rotation into the range 0..45
		// cosA holds the sine of the folded angle, e.g. about 0.342 for 20 degrees; it scales the
		// slanted edge in the fits below.
		double cosA = Math.sin(Math.PI * planarAngle / 180.0f);

		// Integer division splits the rotation into 45-degree ranges: 0 to 44 gives 0, 100 gives
		// 2, 360 gives 8. Only ranges 0 to 8 are handled by the switches.
		int angleRange = chart.getRotation() / 45;

		// Auto scaling fits the box to the bounds using only the angles and ratio; the manual
		// branch further down also uses the chart's height percent.
		if (chart.isAutoScaling())
		{
			// width and height of the bounding box of the drawn matrix
			double l = 0.0;
			double dxWidth = 0.0;
			double d = 0.0;
			double dxHeight = 0.0;

			// A single category of one of the listed types shrinks the height to 67 percent after
			// the fit.
			float sizeFactor = 1f;
			if (chart.getCategories().getCount() == 1)
				if (chart.getType() == 17 || chart.getType() == 27 || chart.getType() == 34 || chart.getType() == 56)
					sizeFactor = 0.67F;

			// Two candidate widths are computed: l fitted to the bounds' width and d fitted to
			// their height. Ranges 1, 2, 5 and 6 (rotations 45 to 134 and 225 to 314) apply the
			// ratio the other way round from the remaining ranges.
			switch (angleRange)
			{
				case 1:
				case 2:
				case 5:
				case 6:
					l = bounds.getWidth() / (1 / ratioWH + cosA);
					d = bounds.getHeight() * bounds.getWidth() / (bounds.getWidth() * sinB + bounds.getHeight());
					break;
				case 0:
				case 3:
				case 4:
				case 7:
				case 8:
					// Vertical example for range 0: width 400, cosA 0.342, ratioWH 2 gives l = 400
					// / (1 + 0.171), about 341.6.
					if (!isHorizontal)
					{
						l = bounds.getWidth() / (1 + cosA / ratioWH);
						d = bounds.getHeight() * bounds.getWidth() / (bounds.getWidth() * sinB / ratioWH + bounds.getHeight());
					}
					else
					{
						// Horizontal charts lay the depth along the height, so sinB divided by the
						// ratio now shrinks d instead of the slant term.
						l = bounds.getWidth() * bounds.getWidth() / (bounds.getHeight() * cosA / ratioWH + bounds.getWidth());
						d = bounds.getWidth() / (1 + sinB / ratioWH);
					}
					break;
			}

			// line width and height
			dxWidth = l * bounds.getHeight() / bounds.getWidth();
			// With the line above, each candidate width becomes a height through the bounds'
			// aspect ratio; for bounds 400 by 300 and l 341.6 the height is 256.2.
			dxHeight = d * bounds.getHeight() / bounds.getWidth();

			// take the fit with the smaller height
			if (dxWidth < dxHeight)
			{
				// The chosen width is paired with the height derived from it, so the box keeps the
				// bounds' aspect ratio before the size factor applies.
				chart.getCellBox().setWidth((float)l);
				chart.getCellBox().setHeight((float)dxWidth);
			}
			else
			{
				chart.getCellBox().setWidth((float)d);
				chart.getCellBox().setHeight((float)dxHeight);
			}

			// The size factor is applied only after the choice, so it reduces the height without
			// changing the width.
			chart.getCellBox().setHeight(chart.getCellBox().getHeight() * sizeFactor);
			// Depth follows the ratio from the height for horizontal charts and from the width
			// otherwise, e.g. width 341.6 with ratio 2 gives 170.8.
			chart.getCellBox().setDepth((float)(isHorizontal ? chart.getCellBox().getHeight() / ratioWH : chart.getCellBox().getWidth() / ratioWH));

			// Centers the box horizontally: bounds at x 0 and width 400 with a box width of 341.6
			// give a left of 29.2.
			chart.getCellBox().setLeft(bounds.getX() + (bounds.getWidth() - chart.getCellBox().getWidth()) / 2);
			// Bottom lies below the top here, since y grows downward: it is the bounds' bottom
			// minus half the spare height, which centers the box vertically.
			chart.getCellBox().setBottom(bounds.getY()
				+ bounds.getHeight() - (bounds.getHeight() - chart.getCellBox().getHeight()) / 2);
		}
		else // manual cell line sizes
		{
			// ratioX is the manual height as a fraction of the width, e.g. 150 percent gives 1.5.
			double ratioX = chart.getHeightPercent() / 100.0;

			float sizeFactor = 1f;
			if (chart.getCategories().getCount() == 1)
				if (chart.getType() == 17 || chart.getType() == 27 || chart.getType() == 34 || chart.getType() == 56)
					sizeFactor = 0.67F;

			// Here the size factor is folded into ratioX, so the final height below needs no
			// separate scaling.
			ratioX *= sizeFactor;

			// width and height of the cell lines box
			double l = 0.0;
			double dxWidth = 0.0;
			double d = 0.0;
			double dxHeight = 0.0;
			switch (angleRange)
			{
				case 1:
				case 2:
				case 5:
				case 6:
					l = bounds.getWidth() / (1 / ratioWH + cosA);
					// In these ranges d fits the height with ratioX in place of the aspect term;
					// height 300, sinB 0.259 and ratioX 1.5 give d of about 170.6.
					d = bounds.getHeight() / (sinB + ratioX);
					break;
				case 0:
				case 3:
				case 4:
				case 7:
				case 8:
					if (!isHorizontal)
					{
						l = bounds.getWidth() / (1 + cosA / ratioWH);
						d = bounds.getHeight() / (sinB / ratioWH + ratioX);
					}
					else
					{
						// For horizontal charts ratioX is divided out of the width fit and
						// multiplied into the height fit, matching the division in the line
						// heights below.
						l = bounds.getWidth() / (1 + cosA / ratioWH / ratioX);
						d = bounds.getHeight() * ratioX / (1 + sinB / ratioWH);
					}
					break;
			}

			// line heights of both fits
			if (!isHorizontal)
			{
				// Vertical charts make the height ratioX times the width; horizontal charts divide
				// instead, e.g. a width of 300 with ratioX 1.5 gives 450 or 200.
				dxWidth = l * ratioX;
				dxHeight = d * ratioX;
			}
			else
			{
				dxWidth = l / ratioX;
				dxHeight = d / ratioX;
			}

			// As in the auto branch, the candidate with the smaller height is kept so the box fits
			// both dimensions.
			if (dxWidth < dxHeight)
			{
				chart.getCellBox().setWidth((float)l);
				chart.getCellBox().setHeight((float)dxWidth);
			}
			else
			{
				chart.getCellBox().setWidth((float)d);
				chart.getCellBox().setHeight((float)dxHeight);
			}

			// Depth, left and bottom follow the same rules as in the auto branch.
			chart.getCellBox().setDepth((float)(isHorizontal ? chart.getCellBox().getHeight() / ratioWH : chart.getCellBox().getWidth() / ratioWH));
			chart.getCellBox().setLeft(bounds.getX() + (bounds.getWidth() - chart.getCellBox().getWidth()) / 2);
			chart.getCellBox().setBottom(bounds.getY()
				+ bounds.getHeight() - (bounds.getHeight() - chart.getCellBox().getHeight()) / 2);
		}
	}

	/**
	 * Type codes listed here force widthUnits to 1 in layoutText and select the simplest ratio
	 * formula.
	 */
	private static boolean isAlignedType(int t)
	{
		switch (t)
		{
			case 10:
			case 11:
			case 19:
			case 20:
			case 22:
			case 23:
			case 25:
			case 26:
			case 29:
			case 30:
			case 32:
			case 33:
			case 51:
			case 52:
			case 54:
			case 55:
				return true;
		}

		return false;
	}

	/**
	 * Type codes listed here change the slot count in layoutText when points sit on tick marks.
	 */
	private static boolean isDiagonalType(int t)
	{
		switch (t)
		{
			case 3:
			case 4:
			case 5:
			case 43:
				return true;
		}

		return false;
	}

	/**
	 * Draws the faces, gridlines and edges of the box.
	 *
	 * @param canvas
	 * 		Canvas to draw on.
	 * @param chart
	 * 		Chart specification.
	 */
	static void drawBorders(DrawingCanvas canvas, ChartModel chart, boolean isHorizontal) throws Exception
	{
		// Special types and hidden source data return before any corner is built or stored, so
		// nothing is drawn.
		if (CellPainter.isSpecialCell(chart))
		{
			return;
		}
		if (chart.getSourceData().isHidden())
		{
			return;
		}

		// Corners are laid out around this origin: p1 starts half of lineWidth plus s away from
		// it, centering the footprint on originX and the slanted edge's vertical travel on
		// originY.
		float originX = chart.getCellBox().getOriginX();
		float originY = chart.getCellBox().getOriginY();
		PointF2 origin = new PointF2(originX, originY);
		// Same folding and 45-degree ranges as in layoutText, so both methods agree on which case
		// applies.
		int angle = chart.getRotation() % 90 >= 45 ? 90 - chart.getRotation() % 90 : chart.getRotation() % 90; // fold the rotation into the range 0..45
		int angleRange = chart.getRotation() / 45;

		// corners 0..3 (p1..p4) outline one face,
		// corners 4..7 (s1..s4) are the same corners shifted by the box height

		float lineWidth;
		float lineHeight;
		// Ranges 0, 3, 4, 7 and 8 put the width along the front edge and the depth along the
		// slanted edge; the other ranges swap them.
		switch (angleRange)
		{
			case 0:
			case 3:
			case 4:
			case 7:
			case 8:
				lineWidth = chart.getCellBox().getWidth();
				lineHeight = chart.getCellBox().getDepth();
				break;
			default:
				lineWidth = chart.getCellBox().getDepth();
				lineHeight = chart.getCellBox().getWidth();
				break;
		}

		// Example: a lineHeight of 100 at 30 degrees gives s of 50.
		float s = lineHeight * (float)Math.sin(Math.PI * (angle) / 180.0f); // horizontal offset of the slanted edges
		// An elevation of 15 with lineHeight 100 gives p of about 25.9; a negative elevation gives
		// a negative p and flips the slant.
		float p = lineHeight * (float)Math.sin(Math.PI * chart.getElevation() / 180.0f); // vertical offset from the elevation

		PointF2[] corners = new PointF2[8];
		MathUtils.initPoints(corners);

		// Each range places p1 to p4 as a parallelogram. Case 0 with origin (200, 300), lineWidth
		// 200, s 50 and p 26 gives p1 (75, 313), p2 (275, 313), p3 (325, 287) and p4 (125, 287).
		switch (angleRange)
		{
			case 8:
			case 0:
				corners[0].setX(origin.getX() - (lineWidth + s) / 2); // p1x
				corners[1].setX(corners[0].getX() + lineWidth); // p2x
				corners[2].setX(corners[1].getX() + s); // p3x
				corners[3].setX(corners[0].getX() + s); // p4x
				corners[0].setY(origin.getY() + p / 2); // p1y
				corners[1].setY(corners[0].getY()); // p2y
				corners[2].setY(corners[1].getY() - p); // p3y
				corners[3].setY(corners[2].getY()); // p4y
				break;
			case 1:
				corners[0].setX(origin.getX() - (lineWidth + s) / 2); // p1x
				corners[1].setX(corners[0].getX() + s); // p2x
				corners[2].setX(corners[1].getX() + lineWidth); // p3x
				corners[3].setX(corners[0].getX() + lineWidth); // p4x
				corners[0].setY(origin.getY() - p / 2); // p1y
				corners[1].setY(corners[0].getY() + p); // p2y
				corners[2].setY(corners[1].getY()); // p3y
				corners[3].setY(corners[0].getY()); // p4y
				break;
			// Ranges 2, 3, 6 and 7 position p2 first and derive p1 from it, so the corner names
			// move round the footprint as the view rotates.
			case 2:
				corners[1].setX(origin.getX() - (lineWidth + s) / 2); // p2x
				corners[0].setX(corners[1].getX() + s); // p1x
				corners[2].setX(corners[1].getX() + lineWidth); // p3x
				corners[3].setX(corners[0].getX() + lineWidth); // p4x
				corners[0].setY(origin.getY() - p / 2); // p1y
				corners[1].setY(corners[0].getY() + p); // p2y
				corners[2].setY(corners[1].getY()); // p3y
				corners[3].setY(corners[0].getY()); // p4y
				break;
			case 3:
				corners[1].setX(origin.getX() - (lineWidth + s) / 2); // p2x
				corners[0].setX(corners[1].getX() + lineWidth); // p1x
				corners[2].setX(corners[1].getX() + s); // p3x
				corners[3].setX(corners[2].getX() + lineWidth); // p4x
				corners[0].setY(origin.getY() - p / 2); // p1y
				corners[1].setY(corners[0].getY()); // p2y
				corners[2].setY(corners[1].getY() + p); // p3y
				corners[3].setY(corners[2].getY()); // p4y
				break;
			// Ranges 4 to 7 start at the origin plus half the span and build leftward, mirroring
			// ranges 0 to 3.
			case 4:
				corners[0].setX(origin.getX() + (lineWidth + s) / 2); // p1x
				corners[1].setX(corners[0].getX() - lineWidth); // p2x
				corners[2].setX(corners[1].getX() - s); // p3x
				corners[3].setX(corners[2].getX() + lineWidth); // p4x
				corners[0].setY(origin.getY() - p / 2); // p1y
				corners[1].setY(corners[0].getY()); // p2y
				corners[2].setY(corners[1].getY() + p); // p3y
				corners[3].setY(corners[2].getY()); // p4y
				break;
			case 5:
				corners[0].setX(origin.getX() + (lineWidth + s) / 2); // p1x
				corners[1].setX(corners[0].getX() - s); // p2x
				corners[2].setX(corners[1].getX() - lineWidth); // p3x
				corners[3].setX(corners[0].getX() - lineWidth); // p4x
				corners[0].setY(origin.getY() + p / 2); // p1y
				corners[1].setY(corners[0].getY() - p); // p2y
				corners[2].setY(corners[1].getY()); // p3y
				corners[3].setY(corners[0].getY()); // p4y
				break;
			case 6:
				corners[1].setX(origin.getX() + (lineWidth + s) / 2); // p2x
				corners[0].setX(corners[1].getX() - s); // p1x
				corners[2].setX(corners[1].getX() - lineWidth); // p3x
				corners[3].setX(corners[0].getX() - lineWidth); // p4x
				corners[0].setY(origin.getY() + p / 2); // p1y
				corners[1].setY(corners[0].getY() - p); // p2y
				corners[2].setY(corners[1].getY()); // p3y
				corners[3].setY(corners[0].getY()); // p4y
				break;
			case 7:
				corners[1].setX(origin.getX() + (lineWidth + s) / 2); // p2x
				corners[0].setX(corners[1].getX() - lineWidth); // p1x
				corners[2].setX(corners[1].getX() - s); // p3x
				corners[3].setX(corners[2].getX() - lineWidth); // p4x
				corners[0].setY(origin.getY() + p / 2); // p1y
				corners[1].setY(corners[0].getY()); // p2y
				corners[2].setY(corners[1].getY() - p); // p3y
				corners[3].setY(corners[2].getY()); // p4y
				break;
		}

		// corners shifted by the box height
		corners[4].setX(corners[0].getX());
		corners[5].setX(corners[1].getX());
		corners[6].setX(corners[2].getX());
		corners[7].setX(corners[3].getX());
		// Subtracting the box height puts each s corner straight above its p corner on screen,
		// since y grows downward.
		corners[4].setY(corners[0].getY() - chart.getCellBox().getHeight());
		corners[5].setY(corners[1].getY() - chart.getCellBox().getHeight());
		corners[6].setY(corners[2].getY() - chart.getCellBox().getHeight());
		corners[7].setY(corners[3].getY() - chart.getCellBox().getHeight());

		// record a copy of every corner
		for (int i = 0; i <= 7; i++)
		{
			// New points are stored, so the cell box's list holds objects separate from the
			// corners array used below.
			PointF2 p1 = new PointF2(corners[i].getX(), corners[i].getY());
			ListUtil.add(chart.getCellBox().points, p1);
		}

		// The six slots are refilled before every drawStrokes call. Slot 0 to slot 1 sets the axis
		// direction, and each gridline runs from slot 0 to slot 2 to slot 4 shifted along that
		// direction.
		PointF2[] cornersForStrokes = new PointF2[6];
		MathUtils.initPoints(cornersForStrokes);

		if (isHorizontal)
		{
			// Horizontal charts fill the floor face, the p1, p4, s4, s1 side, when the elevation
			// is zero or more.
			if (chart.getElevation() >= 0)
			{
				RectF bounds;
				Brush2 bB;

				// face filled with the floor fill
				bounds = CellPainter.boundingBox(new PointF2[] { corners[0], corners[3], corners[7], corners[4] });
				// The brush is sized to the face's bounding box and disposed in the finally block
				// even if filling throws.
				bB = FillHelper.createBrush(chart.getFloor().getFill(), bounds);
				try
				{
					canvas.fillPolygon(
						bB,
						new PointF2[] { corners[0], corners[3], corners[7], corners[4] });
				}
				finally
				{
					if (bB != null) bB.dispose();
				}
			}

			// The p1 to p4 face and the p3, p4, s4, s3 face get the box fill.
			RectF bounds1 = CellPainter.boundingBox(new PointF2[] { corners[0], corners[1], corners[2], corners[3] });
			Brush2 bB2 = FillHelper.createBrush(chart.getCellBox().getFill(), bounds1);
			try
			{
				canvas.fillPolygon(bB2,
					new PointF2[] { corners[0], corners[1], corners[2], corners[3] });
			}
			finally
			{
				if (bB2 != null) bB2.dispose();
			}

			RectF bounds2 = CellPainter.boundingBox(new PointF2[] { corners[2], corners[3], corners[7], corners[6] });
			Brush2 bB3 = FillHelper.createBrush(chart.getCellBox().getFill(), bounds2);
			try
			{
				canvas.fillPolygon(
					bB3,
					new PointF2[] { corners[2], corners[3], corners[7], corners[6] });
			}
			finally
			{
				if (bB3 != null) bB3.dispose();
			}

			// Value gridlines go from p1 to p4 to s4 and shift along p1 to p2; a reversed axis
			// swaps each pair so the count starts at the opposite end.
			if (!chart.getValueAxis().isReversed())
			{
				cornersForStrokes[0] = corners[0];
				cornersForStrokes[1] = corners[1];
				cornersForStrokes[2] = corners[3];
				cornersForStrokes[3] = corners[2];
				cornersForStrokes[4] = corners[7];
				cornersForStrokes[5] = corners[6];
			}
			else
			{
				cornersForStrokes[0] = corners[1];
				cornersForStrokes[1] = corners[0];
				cornersForStrokes[2] = corners[2];
				cornersForStrokes[3] = corners[3];
				cornersForStrokes[4] = corners[6];
				cornersForStrokes[5] = corners[7];
			}

			CellPainter.drawStrokes(canvas, chart.getValueAxis(), cornersForStrokes);

			// Category gridlines go from p1 to p4 to p3 and shift upward along p1 to s1, crossing
			// the floor face and the base.
			if (!chart.getCategoryAxis().isReversed())
			{
				cornersForStrokes[0] = corners[0];
				cornersForStrokes[1] = corners[4];
				cornersForStrokes[2] = corners[3];
				cornersForStrokes[3] = corners[7];
				cornersForStrokes[4] = corners[2];
				cornersForStrokes[5] = corners[6];
			}
			else
			{
				cornersForStrokes[0] = corners[4];
				cornersForStrokes[1] = corners[0];
				cornersForStrokes[2] = corners[7];
				cornersForStrokes[3] = corners[3];
				cornersForStrokes[4] = corners[6];
				cornersForStrokes[5] = corners[2];
			}

			CellPainter.drawStrokes(canvas, chart.getCategoryAxis(), cornersForStrokes);

			// The floor outline is drawn before the box border, so the border lines end up on top.
			CellPainter.drawEdges(canvas, chart, corners, isHorizontal);

			Canvas pen = BorderPainter.createPen(chart.getCellBox().getBorder());
			try
			{
				// The first four lines outline the p1 to p4 face; the pen is disposed in the
				// finally block.
				canvas.drawLine(
					pen, corners[0], // p1
					corners[1] // p2
				);

				canvas.drawLine(
					pen, corners[1], // p2
					corners[2] // p3
				);

				canvas.drawLine(
					pen, corners[2], // p3
					corners[3] // p4
				);

				canvas.drawLine(
					pen, corners[0], // p1
					corners[3] // p4
				);

				// The remaining three lines, together with p3 to p4, outline the p3, p4, s4, s3
				// face.
				canvas.drawLine(
					pen, corners[2], // p3
					corners[6] // s3
				);

				canvas.drawLine(
					pen, corners[6], // s3
					corners[7] // s4
				);

				canvas.drawLine(
					pen, corners[7], // s4
					corners[3] // p4
				);
			}
			finally
			{
				if (pen != null) pen.dispose();
			}
		}
		// vertical alignment
		else
		{
			// Vertical charts fill the base p1 to p4 as the floor only for a positive elevation.
			if (chart.getElevation() > 0)
			{
				// face filled with the floor fill
				RectF bounds4 = CellPainter.boundingBox(new PointF2[] { corners[0], corners[1], corners[2], corners[3] });
				Brush2 bB4 = FillHelper.createBrush(chart.getFloor().getFill(), bounds4);
				try
				{
					canvas.fillPolygon(
						bB4,
						new PointF2[] { corners[0], corners[1], corners[2], corners[3] });
				}
				finally
				{
					if (bB4 != null) bB4.dispose();
				}
			}

			// One pen serves every border line in whichever range runs and is disposed after the
			// switch.
			Canvas p2 = BorderPainter.createPen(chart.getCellBox().getBorder());
			try
			{
				// Each pair of ranges fills two visible side faces; ranges 0, 1 and 8 use p1, p4,
				// s4, s1 and p3, p4, s4, s3.
				switch (angleRange)
				{
					case 1:
					case 8:
					case 0:
						{
							// Brush bounds come from the path's bounds through PathBounds rather
							// than from boundingBox.
							GeometryPath path = new GeometryPath();
							path.addPolygon(new PointF2[] { corners[0], corners[3], corners[7], corners[4] });
							Brush2 bcolor = FillHelper.createBrush(chart.getCellBox().getFill(), PathBounds.getBounds(path));
							try
							{
								canvas.fillPolygon(
									bcolor,
									new PointF2[] { corners[0], corners[3], corners[7], corners[4] });
							}
							finally
							{
								if (bcolor != null) bcolor.dispose();
							}

							GeometryPath path1 = new GeometryPath();
							path1.addPolygon(new PointF2[] { corners[2], corners[3], corners[7], corners[6] });
							Brush2 bcolor1 = FillHelper.createBrush(chart.getCellBox().getFill(), PathBounds.getBounds(path1));
							try
							{
								canvas.fillPolygon(
									bcolor1,
									new PointF2[] { corners[2], corners[3], corners[7], corners[6] });
							}
							finally
							{
								if (bcolor1 != null) bcolor1.dispose();
							}

							// Value gridlines go from p1 to p4 to p3 and move up the height along
							// p1 to s1.
							if (!chart.getValueAxis().isReversed())
							{
								cornersForStrokes[0] = corners[0];
								cornersForStrokes[1] = corners[4];
								cornersForStrokes[2] = corners[3];
								cornersForStrokes[3] = corners[7];
								cornersForStrokes[4] = corners[2];
								cornersForStrokes[5] = corners[6];
							}
							else
							{
								cornersForStrokes[0] = corners[4];
								cornersForStrokes[1] = corners[0];
								cornersForStrokes[2] = corners[7];
								cornersForStrokes[3] = corners[3];
								cornersForStrokes[4] = corners[6];
								cornersForStrokes[5] = corners[2];
							}

							CellPainter.drawStrokes(canvas, chart.getValueAxis(), cornersForStrokes);

							// Category gridlines go from p1 to p4 to s4 and shift along p1 to p2.
							if (!chart.getCategoryAxis().isReversed())
							{
								cornersForStrokes[0] = corners[0]; // p1
								cornersForStrokes[1] = corners[1]; // p2
								cornersForStrokes[2] = corners[3]; // p4
								cornersForStrokes[3] = corners[2]; // p3
								cornersForStrokes[4] = corners[7]; // s4
								cornersForStrokes[5] = corners[6]; // s3
							}
							else
							{
								cornersForStrokes[0] = corners[1]; // p2
								cornersForStrokes[1] = corners[0]; // p1
								cornersForStrokes[2] = corners[2]; // p3
								cornersForStrokes[3] = corners[3]; // p4
								cornersForStrokes[4] = corners[6]; // s3
								cornersForStrokes[5] = corners[7]; // s4
							}

							CellPainter.drawStrokes(canvas, chart.getCategoryAxis(), cornersForStrokes);

							// Series gridlines go from p2 to p1 to s1 and shift along p2 to p3.
							if (!chart.getSeriesAxis().isReversed())
							{
								cornersForStrokes[0] = corners[1]; // p2
								cornersForStrokes[1] = corners[2]; // p3
								cornersForStrokes[2] = corners[0]; // p1
								cornersForStrokes[3] = corners[3]; // p4
								cornersForStrokes[4] = corners[4]; // s1
								cornersForStrokes[5] = corners[7]; // s4
							}
							else
							{
								cornersForStrokes[0] = corners[2]; // p3
								cornersForStrokes[1] = corners[1]; // p2
								cornersForStrokes[2] = corners[3]; // p4
								cornersForStrokes[3] = corners[0]; // p1
								cornersForStrokes[4] = corners[7]; // s4
								cornersForStrokes[5] = corners[4]; // s1
							}

							CellPainter.drawStrokes(canvas, chart.getSeriesAxis(), cornersForStrokes);

							CellPainter.drawEdges(canvas, chart, corners, isHorizontal);

							// The seven lines outline both filled side faces, sharing the p4 to s4
							// edge.
							canvas.drawLine(
								p2, corners[0], // p1
								corners[4] // s1
							);

							canvas.drawLine(
								p2, corners[3], // p4
								corners[7] // s4
							);

							canvas.drawLine(
								p2, corners[2], // p3
								corners[6] // s3
							);

							canvas.drawLine(
								p2, corners[0], // p1
								corners[3] // p4
							);

							canvas.drawLine(
								p2, corners[3], // p4
								corners[2] // p3
							);

							canvas.drawLine(
								p2, corners[7], // s4
								corners[4] // s1
							);

							canvas.drawLine(
								p2, corners[7], // s4
								corners[6] // s3
							);

							break;
						}
					case 2:
					case 3:
						{
							// Ranges 2 and 3 fill the faces p1, p4, s4, s1 and p1, p2, s2, s1.
							RectF bounds5 = CellPainter.boundingBox(new PointF2[] { corners[0], corners[3], corners[7], corners[4] });
							Brush2 bB5 = FillHelper.createBrush(chart.getCellBox().getFill(), bounds5);
							try
							{
								canvas.fillPolygon(
									bB5,
									new PointF2[] { corners[0], corners[3], corners[7], corners[4] });
							}
							finally
							{
								if (bB5 != null)
									bB5.dispose();
							}

							RectF bounds12 = CellPainter.boundingBox(new PointF2[] { corners[0], corners[1], corners[5], corners[4] });
							Brush2 b = FillHelper.createBrush(chart.getCellBox().getFill(), bounds12);
							try
							{
								canvas.fillPolygon(
									b,
									new PointF2[] { corners[0], corners[1], corners[5], corners[4] });
							}
							finally
							{
								if (b != null) b.dispose();
							}

							// Value gridlines here go from p2 to p1 to p4 and move upward along p2
							// to s2.
							if (!chart.getValueAxis().isReversed())
							{
								cornersForStrokes[0] = corners[1];
								cornersForStrokes[1] = corners[5];
								cornersForStrokes[2] = corners[0];
								cornersForStrokes[3] = corners[4];
								cornersForStrokes[4] = corners[3];
								cornersForStrokes[5] = corners[7];
							}
							else
							{
								cornersForStrokes[0] = corners[5];
								cornersForStrokes[1] = corners[1];
								cornersForStrokes[2] = corners[4];
								cornersForStrokes[3] = corners[0];
								cornersForStrokes[4] = corners[7];
								cornersForStrokes[5] = corners[3];
							}

							CellPainter.drawStrokes(canvas, chart.getValueAxis(), cornersForStrokes);

							// Category gridlines go from p4 to p1 to s1 and shift along p4 to p3.
							if (!chart.getCategoryAxis().isReversed())
							{
								cornersForStrokes[0] = corners[3];
								cornersForStrokes[1] = corners[2];
								cornersForStrokes[2] = corners[0];
								cornersForStrokes[3] = corners[1];
								cornersForStrokes[4] = corners[4];
								cornersForStrokes[5] = corners[5];
							}
							else
							{
								cornersForStrokes[0] = corners[2];
								cornersForStrokes[1] = corners[3];
								cornersForStrokes[2] = corners[1];
								cornersForStrokes[3] = corners[0];
								cornersForStrokes[4] = corners[5];
								cornersForStrokes[5] = corners[4];
							}

							CellPainter.drawStrokes(canvas, chart.getCategoryAxis(), cornersForStrokes);

							if (!chart.getSeriesAxis().isReversed())
							{
								cornersForStrokes[0] = corners[1];
								cornersForStrokes[1] = corners[2];
								cornersForStrokes[2] = corners[0];
								cornersForStrokes[3] = corners[3];
								cornersForStrokes[4] = corners[4];
								cornersForStrokes[5] = corners[7];
							}
							else
							{
								cornersForStrokes[0] = corners[2];
								cornersForStrokes[1] = corners[1];
								cornersForStrokes[2] = corners[3];
								cornersForStrokes[3] = corners[0];
								cornersForStrokes[4] = corners[7];
								cornersForStrokes[5] = corners[4];
							}

							CellPainter.drawStrokes(canvas, chart.getSeriesAxis(), cornersForStrokes);

							CellPainter.drawEdges(canvas, chart, corners, isHorizontal);

							// The lines outline both faces filled in this case, which share the p1
							// to s1 edge.
							canvas.drawLine(
								p2, corners[0], // p1
								corners[4] // s1
							);

							canvas.drawLine(
								p2, corners[3], // p4
								corners[7] // s4
							);

							canvas.drawLine(
								p2, corners[1], // p2
								corners[5] // s2
							);

							canvas.drawLine(
								p2, corners[0], // p1
								corners[3] // p4
							);

							canvas.drawLine(
								p2, corners[0], // p1
								corners[1] // p2
							);

							canvas.drawLine(
								p2, corners[7], // s4
								corners[4] // s1
							);

							canvas.drawLine(
								p2, corners[4], // s1
								corners[5] // s2
							);

							break;
						}
					case 4:
					case 5:
						{
							// Ranges 4 and 5 fill the faces p1, p2, s2, s1 and p2, p3, s3, s2.
							RectF bounds7 = CellPainter.boundingBox(new PointF2[] { corners[0], corners[1], corners[5], corners[4] });
							Brush2 bB7 = FillHelper.createBrush(chart.getCellBox().getFill(), bounds7);
							try
							{
								canvas.fillPolygon(
									bB7,
									new PointF2[] { corners[0], corners[1], corners[5], corners[4] });
							}
							finally
							{
								if (bB7 != null) bB7.dispose();
							}

							RectF bounds57 = CellPainter.boundingBox(new PointF2[] { corners[1], corners[2], corners[6], corners[5] });
							Brush2 bB57 = FillHelper.createBrush(chart.getCellBox().getFill(), bounds57);
							try
							{
								canvas.fillPolygon(
									bB57,
									new PointF2[] { corners[1], corners[2], corners[6], corners[5] });
							}
							finally
							{
								if (bB57 != null) bB57.dispose();
							}

							// Value gridlines go from p1 to p2 to p3 and move upward.
							if (!chart.getValueAxis().isReversed())
							{
								cornersForStrokes[0] = corners[0];
								cornersForStrokes[1] = corners[4];
								cornersForStrokes[2] = corners[1];
								cornersForStrokes[3] = corners[5];
								cornersForStrokes[4] = corners[2];
								cornersForStrokes[5] = corners[6];
							}
							else
							{
								cornersForStrokes[0] = corners[4];
								cornersForStrokes[1] = corners[0];
								cornersForStrokes[2] = corners[5];
								cornersForStrokes[3] = corners[1];
								cornersForStrokes[4] = corners[6];
								cornersForStrokes[5] = corners[2];
							}

							CellPainter.drawStrokes(canvas, chart.getValueAxis(), cornersForStrokes);

							if (!chart.getCategoryAxis().isReversed())
							{
								cornersForStrokes[0] = corners[3];
								cornersForStrokes[1] = corners[2];
								cornersForStrokes[2] = corners[0];
								cornersForStrokes[3] = corners[1];
								cornersForStrokes[4] = corners[4];
								cornersForStrokes[5] = corners[5];
							}
							else
							{
								cornersForStrokes[0] = corners[2];
								cornersForStrokes[1] = corners[3];
								cornersForStrokes[2] = corners[1];
								cornersForStrokes[3] = corners[0];
								cornersForStrokes[4] = corners[5];
								cornersForStrokes[5] = corners[4];
							}

							CellPainter.drawStrokes(canvas, chart.getCategoryAxis(), cornersForStrokes);

							// Series gridlines go from p4 to p3 to s3 and shift along p4 to p1.
							if (!chart.getSeriesAxis().isReversed())
							{
								cornersForStrokes[0] = corners[3];
								cornersForStrokes[1] = corners[0];
								cornersForStrokes[2] = corners[2];
								cornersForStrokes[3] = corners[1];
								cornersForStrokes[4] = corners[6];
								cornersForStrokes[5] = corners[5];
							}
							else
							{
								cornersForStrokes[0] = corners[0];
								cornersForStrokes[1] = corners[3];
								cornersForStrokes[2] = corners[1];
								cornersForStrokes[3] = corners[2];
								cornersForStrokes[4] = corners[5];
								cornersForStrokes[5] = corners[6];
							}

							CellPainter.drawStrokes(canvas, chart.getSeriesAxis(), cornersForStrokes);

							CellPainter.drawEdges(canvas, chart, corners, isHorizontal);

							// The outlines share the p2 to s2 edge between the two filled faces.
							canvas.drawLine(
								p2, corners[0], // p1
								corners[4] // s1
							);

							canvas.drawLine(
								p2, corners[1], // p2
								corners[5] // s2
							);

							canvas.drawLine(
								p2, corners[2], // p3
								corners[6] // s3
							);

							canvas.drawLine(
								p2, corners[0], // p1
								corners[1] // p2
							);

							canvas.drawLine(
								p2, corners[1], // p2
								corners[2] // p3
							);

							canvas.drawLine(
								p2, corners[4], // s1
								corners[5] // s2
							);

							canvas.drawLine(
								p2, corners[5], // s2
								corners[6] // s3
							);

							break;
						}
					case 6:
					case 7:
						{
							// Ranges 6 and 7 fill the faces p2, p3, s3, s2 and p3, p4, s4, s3.
							RectF bounds8 = CellPainter.boundingBox(new PointF2[] { corners[1], corners[2], corners[6], corners[5] });
							Brush2 bB8 = FillHelper.createBrush(chart.getCellBox().getFill(), bounds8);
							try
							{
								canvas.fillPolygon(
									bB8,
									new PointF2[] { corners[1], corners[2], corners[6], corners[5] });
							}
							finally
							{
								if (bB8 != null) bB8.dispose();
							}

							RectF bounds67 = CellPainter.boundingBox(new PointF2[] { corners[2], corners[3], corners[7], corners[6] });
							Brush2 bB67 = FillHelper.createBrush(chart.getCellBox().getFill(), bounds67);
							try
							{
								canvas.fillPolygon(
									bB67,
									new PointF2[] { corners[2], corners[3], corners[7], corners[6] });
							}
							finally
							{
								if (bB67 != null) bB67.dispose();
							}

							// Value gridlines go from p4 to p3 to p2 and move upward.
							if (!chart.getValueAxis().isReversed())
							{
								cornersForStrokes[0] = corners[3]; // p4
								cornersForStrokes[1] = corners[7]; // s4
								cornersForStrokes[2] = corners[2]; // p3
								cornersForStrokes[3] = corners[6]; // s3
								cornersForStrokes[4] = corners[1]; // p2
								cornersForStrokes[5] = corners[5]; // s2
							}
							else
							{
								cornersForStrokes[0] = corners[7]; // s4
								cornersForStrokes[1] = corners[3]; // p4
								cornersForStrokes[2] = corners[6]; // s3
								cornersForStrokes[3] = corners[2]; // p3
								cornersForStrokes[4] = corners[5]; // s2
								cornersForStrokes[5] = corners[1]; // p2
							}

							CellPainter.drawStrokes(canvas, chart.getValueAxis(), cornersForStrokes);

							if (!chart.getCategoryAxis().isReversed())
							{
								cornersForStrokes[0] = corners[0]; // p1
								cornersForStrokes[1] = corners[1]; // p2
								cornersForStrokes[2] = corners[3]; // p4
								cornersForStrokes[3] = corners[2]; // p3
								cornersForStrokes[4] = corners[7]; // s4
								cornersForStrokes[5] = corners[6]; // s3
							}
							else
							{
								cornersForStrokes[0] = corners[1]; // p2
								cornersForStrokes[1] = corners[0]; // p1
								cornersForStrokes[2] = corners[2]; // p3
								cornersForStrokes[3] = corners[3]; // p4
								cornersForStrokes[4] = corners[6]; // s3
								cornersForStrokes[5] = corners[7]; // s4
							}

							CellPainter.drawStrokes(canvas, chart.getCategoryAxis(), cornersForStrokes);

							if (!chart.getSeriesAxis().isReversed())
							{
								cornersForStrokes[0] = corners[3]; // p4
								cornersForStrokes[1] = corners[0]; // p1
								cornersForStrokes[2] = corners[2]; // p3
								cornersForStrokes[3] = corners[1]; // p2
								cornersForStrokes[4] = corners[6]; // s3
								cornersForStrokes[5] = corners[5]; // s2
							}
							else
							{
								cornersForStrokes[0] = corners[0]; // p1
								cornersForStrokes[1] = corners[3]; // p4
								cornersForStrokes[2] = corners[1]; // p2
								cornersForStrokes[3] = corners[2]; // p3
								cornersForStrokes[4] = corners[5]; // s2
								cornersForStrokes[5] = corners[6]; // s3
							}

							CellPainter.drawStrokes(canvas, chart.getSeriesAxis(), cornersForStrokes);

							CellPainter.drawEdges(canvas, chart, corners, isHorizontal);

							// The outlines share the p3 to s3 edge between the two filled faces.
							canvas.drawLine(
								p2, corners[3], // p4
								corners[7] // s4
							);

							canvas.drawLine(
								p2, corners[1], // p2
								corners[5] // s2
							);

							canvas.drawLine(
								p2, corners[2], // p3
								corners[6] // s3
							);

							canvas.drawLine(
								p2, corners[2], // p3
								corners[3] // p4
							);

							canvas.drawLine(
								p2, corners[1], // p2
								corners[2] // p3
							);

							canvas.drawLine(
								p2, corners[6], // s3
								corners[7] // s4
							);

							canvas.drawLine(
								p2, corners[5], // s2
								corners[6] // s3
							);

							break;
						}
				}
			}
			finally
			{
				// Runs on every path of the switch, including ranges it does not handle.
				if (p2 != null) p2.dispose();
			}
		}

		// draw the line where the value axis crosses
		int categoryAxisCoordinate = CellPainter.computeOffset(chart.getValueAxis(), isHorizontal);
		// An offset of zero, including any under one unit, which truncates to zero, draws no
		// crossing line.
		if (categoryAxisCoordinate != 0)
		{
			// Only points 2 and 3 from AxisGeometry.getCorners are used to place the line.
			PointF2[] tempPoints = AxisGeometry.getCorners(chart);

			if (isHorizontal)
			{
				// Horizontal charts get a line the full box height, moved right of point 2 by the
				// offset.
				BorderPainter.strokeLine(canvas,
					tempPoints[2].getX() + categoryAxisCoordinate, tempPoints[2].getY(), // xn, yn
					tempPoints[2].getX() + categoryAxisCoordinate, tempPoints[2].getY() - chart.getCellBox().getHeight(),
					chart.getCategoryAxis().getAxisLine());
			}
			else
			{
				// Vertical charts get the point 2 to point 3 line moved up by the offset.
				BorderPainter.strokeLine(canvas,
					tempPoints[2].getX(), tempPoints[2].getY() - categoryAxisCoordinate, // x0, y0
					tempPoints[3].getX(), tempPoints[3].getY() - categoryAxisCoordinate, // x1, y1
					chart.getCategoryAxis().getAxisLine());
			}
		}
	}

	/// Draws the outline of the face that is filled with the floor fill.
	///
	private static void drawEdges(DrawingCanvas canvas, ChartModel chart, PointF2[] corners, boolean isHorizontal)
	{
		// The pen comes from the floor border and is disposed in the finally block even when
		// nothing is drawn.
		Canvas p = BorderPainter.createPen(chart.getFloor().getBorder());
		try
		{
			// only when the elevation is positive
			if (chart.getElevation() > 0)
			{
				// Horizontal charts outline p1, p4, s4, s1 and vertical charts outline p1 to p4,
				// the same faces drawBorders fills as the floor.
				if (isHorizontal)
				{
					canvas.drawLine(
						p, corners[0],
						corners[3]);

					canvas.drawLine(
						p, corners[3],
						corners[7]);

					canvas.drawLine(
						p, corners[7],
						corners[4]);

					canvas.drawLine(
						p, corners[4],
						corners[0]);
				}
				else
				{
					canvas.drawLine(
						p, corners[0],
						corners[1]);

					canvas.drawLine(
						p, corners[1],
						corners[2]);

					canvas.drawLine(
						p, corners[2],
						corners[3]);

					canvas.drawLine(
						p, corners[3],
						corners[0]);
				}
			}
		}
		finally
		{
			if (p != null) p.dispose();
		}
	}

	/**
	 * Whether the chart type sizes its cells without the gap spacing.
	 *
	 * @param chart
	 * 		Chart specification
	 * @return true for the compact chart types.
	 */
	static boolean isCompactFormat(ChartModel chart)
	{
		// Used only in layoutText, where these types divide slots by category count instead of
		// applying margin and spacing.
		switch (chart.getType())
		{
			case 3:
			case 17:
			case 27:
			case 34:
			case 43:
			case 56:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Draws the major and minor gridlines of an axis across the faces given by the corners.
	 *
	 * @param canvas
	 * 		Canvas to draw on.
	 * @param border
	 * 		Axis whose gridlines are drawn.
	 * @param corners
	 * 		Six corners; 0 and 1 give the direction along the axis, 0, 2 and 4 the start of each line.
	 */
	private static void drawStrokes(DrawingCanvas canvas, BorderSpec border, PointF2[] corners)
	{
		// The chart supplies the date settings for date arithmetic.
		ChartModel chart = border.getChart();
		int unitPeriod = border.getBaseUnit();
		// minVal holds the axis maximum and maxVal the minimum, so the loops below start at maxVal
		// and run up to minVal.
		double minVal = border.isScaled() ? MathUtils.toScale(border.getMaxValue())
			: border.getMaxValue();
		double maxVal = border.isScaled() ? MathUtils.toScale(border.getMinValue())
			: border.getMinValue();
		double majStep = border.isScaled() ? MathUtils.toScale(border.getMajorUnit())
			: border.getMajorUnit();
		double minStep = border.isScaled() ? MathUtils.toScale(border.getMinorUnit())
			: border.getMinorUnit();

		// Date category axes, with category type 0 and scale type 2, count units with
		// dateDifference plus one; other axes use the value span, e.g. 0 to 100 gives 100.
		double dn = border.getCategoryType() == 0 && border.getScaleType() == 2
			? AxisTickRenderer.dateDifference(unitPeriod, (int)minVal, (int)maxVal, chart.getDateSettings()) + 1
			: minVal - maxVal;
		// offset per axis unit
		double dx = (corners[1].getX() - corners[0].getX()) / dn;
		// A slot 0 to slot 1 distance of 300 px over 100 units gives 3 px per unit; a dn of zero
		// makes these infinite or NaN.
		double dy = (corners[1].getY() - corners[0].getY()) / dn;

		// major gridlines
		if (border.getMajorGridlines().isVisible() && majStep > 0)
		{
			// p0, p1 and p2 are one gridline's start, bend and end. The guard above needs visible
			// gridlines and a positive step, since a non-positive step would never move the loop
			// forward.
			PointF2 p0;
			PointF2 p1;
			PointF2 p2;

			double t; // distance from the axis start

			double tmp;

			// position of the first gridline
			tmp = border.getCategoryType() == 0 && border.getScaleType() == 2
				? AxisTickRenderer.addDateInterval(border.getBaseUnit(), border.getMajorUnitScale(), (int)majStep, (int)maxVal,
					chart.getDateSettings())
				: maxVal + majStep;

			p0 = MathUtils.copy(corners[0]);
			p1 = MathUtils.copy(corners[2]);
			p2 = MathUtils.copy(corners[4]);

			// With axis 0 to 100 and step 20, lines fall at 20, 40, 60, 80 and 100; none is drawn
			// at the axis start itself.
			while (true)
			{
				// draw grid up to the endpoint
				if (!(tmp <= minVal
					|| (border.getCategoryType() == 0 && border.getScaleType() == 2
					&& tmp <= minVal)))
				{
					break;
				}

				// t is the distance from the axis start in axis units, counted in dates on date
				// axes.
				t = border.getCategoryType() == 0 && border.getScaleType() == 2
					? AxisTickRenderer.dateDifference(unitPeriod, (int)tmp, (int)maxVal, chart.getDateSettings())
					: tmp - maxVal;

				// offset according to the step counter
				p0.setX(corners[0].getX() + (float)(dx * t));
				p0.setY(corners[0].getY() + (float)(dy * t));

				// Each point shifts by t units along the axis, e.g. t 20 at 3 px per unit moves it
				// 60 px.
				p1.setX(corners[2].getX() + (float)(dx * t));
				p1.setY(corners[2].getY() + (float)(dy * t));

				p2.setX(corners[4].getX() + (float)(dx * t));
				p2.setY(corners[4].getY() + (float)(dy * t));

				// Two segments make each gridline bend across the two faces that meet at the
				// slot-2 corner.
				BorderPainter.strokeBetween(canvas, p0, p1, border.getMajorGridlines());

				BorderPainter.strokeBetween(canvas, p1, p2, border.getMajorGridlines());

				// calculate next step
				tmp = border.getCategoryType() == 0 && border.getScaleType() == 2
					? AxisTickRenderer.addDateInterval(border.getBaseUnit(), border.getMajorUnitScale(), (int)majStep, (int)tmp,
						chart.getDateSettings())
					: tmp + majStep;
			}
		}

		// minor gridlines
		if (border.getMinorGridlines().isVisible() && minStep > 0)
		{
			// Same walk as for the major lines but with the minor step; drawn afterwards, a
			// position shared by both steps is stroked twice, minor last.
			PointF2 p0;
			PointF2 p1;
			PointF2 p2;

			double tmp = 0;
			double t; // distance from the axis start

			// position of the first gridline
			tmp = border.getCategoryType() == 0 && border.getScaleType() == 2
				? AxisTickRenderer.addDateInterval(border.getBaseUnit(), border.getMinorUnitScale(), (int)border.getMinorUnit(), (int)maxVal,
					chart.getDateSettings())
				: maxVal + minStep;

			p0 = MathUtils.copy(corners[0]);
			p1 = MathUtils.copy(corners[2]);
			p2 = MathUtils.copy(corners[4]);

			// draw grid up to the end of scale
			while (true)
			{
				if (!(tmp <= minVal
					|| (border.getCategoryType() == 0 && border.getScaleType() == 2
					&& tmp <= minVal)))
				{
					break;
				}

				t = border.getCategoryType() == 0 && border.getScaleType() == 2
					? AxisTickRenderer.dateDifference(unitPeriod, (int)tmp, (int)maxVal, chart.getDateSettings())
					: tmp - maxVal;

				// offset according to the step counter
				p0.setX(corners[0].getX() + (float)(dx * t));
				p0.setY(corners[0].getY() + (float)(dy * t));

				p1.setX(corners[2].getX() + (float)(dx * t));
				p1.setY(corners[2].getY() + (float)(dy * t));

				p2.setX(corners[4].getX() + (float)(dx * t));
				p2.setY(corners[4].getY() + (float)(dy * t));

				BorderPainter.strokeBetween(canvas, p0, p1, border.getMinorGridlines());

				BorderPainter.strokeBetween(canvas, p1, p2, border.getMinorGridlines());

				// calculate next step
				tmp = border.getCategoryType() == 0 && border.getScaleType() == 2
					? AxisTickRenderer.addDateInterval(border.getBaseUnit(), border.getMinorUnitScale(), (int)border.getMinorUnit(), (int)tmp,
						border.getChart().getDateSettings())
					: tmp + border.getMinorUnit();
			}
		}
	}

	/**
	 * Compute the offset of the crossing point along the box.
	 *
	 * @param border
	 * 		Axis whose crossing point is used
	 * @param isHorizontal
	 * 		Whether or not the chart is horizontal
	 * @return computed int offset
	 */
	private static int computeOffset(BorderSpec border, boolean isHorizontal)
	{
		// minVal holds the crossing value; all three values pass through the same scaling as the
		// gridlines.
		ChartModel chart = border.getChart();

		double minVal = border.isScaled() ? MathUtils.toScale(border.getCrossesAt())
			: border.getCrossesAt();
		double maxVal = border.isScaled() ? MathUtils.toScale(border.getMaxValue())
			: border.getMaxValue();
		double axisStart = border.isScaled() ? MathUtils.toScale(border.getMinValue())
			: border.getMinValue();

		double dn;
		// The offset is measured from the axis start, or from the maximum when the axis is
		// reversed.
		if (border.isReversed())
			dn = maxVal - minVal;
		else
			dn = minVal - axisStart;
		double borderLength = (maxVal - axisStart);
		// Vertical charts measure along the box height, horizontal ones along its width.
		float framePos = chart.getCellBox().getHeight();
		if (isHorizontal)
			framePos = chart.getCellBox().getWidth();

		// Axis 0 to 100 crossing at 25 on a 200 px height gives 50, or 150 when reversed; the int
		// cast truncates toward zero.
		return (int)(dn / borderLength * framePos);
	}

	/**
	 * Defines if the chart type is drawn without a box.
	 *
	 * @param chart
	 * 		Chart specification.
	 * @return true for the special types
	 */
	private static boolean isSpecialCell(ChartModel chart)
	{
		// Types 45 and 48 make layoutText and drawBorders return at once.
		switch (chart.getType())
		{
			case 45:
			case 48:
				return true;
		}
		return false;
	}

	/**
	 * Integer bounding rectangle of the given points.
	 */
	private static RectF boundingBox(PointF2[] points)
	{
		// The minimums start large, so the first point lowers them.
		float minY = 2.1474836E09F;
		float maxY = 0.0F;
		float minX = 2.1474836E09F;
		float maxX = 0.0F;
		for (int i = 0; i < points.length; i++)
		{
			PointF2 point = points[i];
			if (point.getX() < minX)
			{
				minX = point.getX();
			}
			if (point.getX() > maxX)
			{
				maxX = point.getX();
			}
			if (point.getY() < minY)
			{
				minY = point.getY();
			}
			if (point.getY() > maxY)
			{
				maxY = point.getY();
			}
		}
		// Each value is truncated toward zero, e.g. x from 10.7 to 50.2 gives a left of 10 and a
		// width of 39.
		return new RectF((int)minX, (int)minY, (int)(maxX - minX), (int)(maxY - minY));
	}
}
