/*
 * Finds table cells and ruling lines on a page from its drawn vector paths. collectCells turns
 * each page path into fill rectangles (closed shapes accepted by buildCellBounds) and into line
 * entries in page.lines, built by addRectangle. extractRemainingRects reads those entries, files
 * them as horizontal or vertical layout lines and sets the layout area. fillEmptyCells reads the
 * layout lines: groupAlignedItems pairs each horizontal line with the verticals crossing it,
 * findCellCandidates builds boxes between pairs of horizontals, and the boxes are filtered and
 * added to the parent page as fill fragments. All size thresholds are public static fields shared
 * by every caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.table;

import com.belvovio.editor.internal.drawing.path.GlyphFragment;
import com.belvovio.editor.internal.drawing.path.PagePath;
import com.belvovio.editor.internal.drawing.path.PointF2;
import com.belvovio.editor.internal.drawing.path.PolylineStyle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.SubPath;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.BorderStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.PropertyBag;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.lines.ImageElement;
import com.belvovio.editor.internal.pdf.internal.layout.IntersectingBox;
import com.belvovio.editor.internal.pdf.internal.layout.Page2;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;
import com.belvovio.editor.internal.pdf.internal.layout.TableCell;
import com.belvovio.editor.internal.pdf.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.pd.internal.text2.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.text2.NumberUtils;
import com.belvovio.editor.internal.c.a.pd.internal.text2.TimingTracker;

public class TableDetector extends BaseObject
{
	/**
	 * Len for rectangle to consider as an one-pixel row or column
	 * */
	public static int minSize = 5;
	/**
	 * Padding for free space in cells
	 * */
	public static int padding = 1;
	/**
	 * findCellCandidates drops any box narrower than minCellWidth or lower than minCellHeight.
	 */
	public static int minCellWidth = 20, minCellHeight = 10;
	/**
	 * isSmall needs both sides below this value; a 10 by 30 box is not small.
	 */
	public static int minSmallSize = 15;

	public TableDetector(Context context)
	{
	}
	
	public TableDetector()
	{
		// initialize has an empty body, so neither constructor sets any state.
		initialize(this);
	}
	
	protected static void initialize(TableDetector t)
	{
	}

	public static Object addRectangle(Page2 page, double x1, double y1, double x2,
			double y2, String color, int index, int elementIndex)
	{
		Object rect = null;
		// Corners are normalised so Left <= Right and Bottom <= Top, with y growing upward; for
		// (30,10) and (5,40) the entry gets Left 5, Right 30, Bottom 10, Top 40. The bag starts
		// with isRendered false, is appended to page.lines and is also returned.
		rect = new PropertyBag(new String[] { "color", "isRendered" }, new Object[] { color,
				false }, new String[] { "Bottom", "ElementIndex", "Left", "Right", "Top", "index" },
				new double[] { Math.min(y1, y2), elementIndex, Math.min(x1, x2), Math.max(x1, x2),
						Math.max(y1, y2), index });
		page.lines.add(rect);
		return rect;
	}
	/* Build cell bounds from a closed sub-path of 3 or 4 polylines whose segments join up */
	public static TableCell buildCellBounds(SubPath subPath)
	{
		boolean start = true;
		TableCell rect = new TableCell();
		// Only closed sub-paths of three or four polylines are accepted; anything else gives null
		// before any point is read.
		if (!(subPath.isClosed && (subPath.polylines.count >= 3) && (subPath.polylines.count <= 4)))
		{
			return null;
		}
		PointF2 prevPoint = null;
		boolean firstLine = true;
		ArgbColor2 color = null;
		ObjectList polylines = subPath.polylines;
		for (int polylineIndex = 0; polylineIndex < polylines.count; polylineIndex++)
		{
			PolylineStyle polyline = (PolylineStyle) polylines.get(polylineIndex);
			ObjectList points = polyline.points;
			for (int pointIndex = 0; pointIndex < points.count; pointIndex++)
			{
				PointF2 point = (PointF2) points.get(pointIndex);
				// The first point seeds all four edges and later points widen them; top takes the
				// largest y. For segments (0,0)-(10,0), (10,0)-(10,5), (10,5)-(0,5), (0,5)-(0,0)
				// the cell is left 0, right 10, bottom 0, top 5.
				if (start)
				{
					rect.top = point.pointY;
					rect.bottom = point.pointY;
					rect.left = point.pointX;
					rect.right = point.pointX;
					start = false;
				}
				else
				{
					rect.top = Math.max(rect.top, point.pointY);
					rect.bottom = Math.min(rect.bottom, point.pointY);
					rect.left = Math.min(rect.left, point.pointX);
					rect.right = Math.max(rect.right, point.pointX);
					// firstLine flips on every point and is not reset per polyline, so the join
					// check runs on the third, fifth, seventh… point overall. Each of those must
					// equal the point just before it, which is the end of the previous two-point
					// segment; one gap rejects the shape.
					if (firstLine)
					{
						if ((prevPoint.pointX != point.pointX) || (prevPoint.pointY != point.pointY))
						{
							return null;
						}
					}
				}
				firstLine = !firstLine;
				prevPoint = point;
			}
			// After the loop color holds the last polyline's lineColor, and all four borders get
			// that one ARGB string.
			color = polyline.lineColor;
		}
		rect.borderLeft = new BorderStyle2();
		rect.borderLeft.Color = color.getARGBString();
		rect.borderRight = new BorderStyle2();
		rect.borderRight.Color = color.getARGBString();
		rect.borderTop = new BorderStyle2();
		rect.borderTop.Color = color.getARGBString();
		rect.borderBottom = new BorderStyle2();
		rect.borderBottom.Color = color.getARGBString();
		return rect;
	}
	/* Check if rect overlaps with some fragments */
	public static boolean overlapsFragment(IntersectingBox rect, Page2 page)
	{
		ObjectList fragments = page.getFragments();
		for (int fragmentIndex = 0; fragmentIndex < fragments.count; fragmentIndex++)
		{
			TextFragment2 fragment = (TextFragment2) fragments.get(fragmentIndex);
			// All comparisons are strict, so a fragment that only touches an edge of rect does not
			// count as overlapping.
			if (((fragment.right > rect.left)
					&& (fragment.left < rect.right))
					&& ((fragment.top > rect.bottom) && (fragment.bottom < rect.top)))
			{
				return true;
			}
		}
		return false;
	}
	/* Check if a vertical line crosses a horizontal line, with a tolerance of one unit */
	public static boolean linesCross(Object horizontalLine, Object verticalLine)
	{
		// True when the vertical line's x lies in the horizontal span widened by 1 on each side,
		// and the horizontal line's y (its Bottom) lies in the vertical span widened the same way.
		// Example: vertical x 50, y 100 to 200; horizontal x 10 to 49.5 at y 100.8 gives 49 <=
		// 49.5, 51 >= 10, 99.8 <= 200 and 101.8 >= 100, so true.
		return ValueConverter.getDouble(verticalLine, "Left", true) - 1.0
				<= ValueConverter.getDouble(horizontalLine, "Right", true)
				&& ValueConverter.getDouble(verticalLine, "Left", true) + 1.0
				>= ValueConverter.getDouble(horizontalLine, "Left", true)
				&& ValueConverter.getDouble(horizontalLine, "Bottom", true) - 1.0
				<= ValueConverter.getDouble(verticalLine, "Top", true)
				&& ValueConverter.getDouble(horizontalLine, "Bottom", true) + 1.0
				>= ValueConverter.getDouble(verticalLine, "Bottom", true);
	}
	public static boolean listsEqual(ObjectList<Object> listA, ObjectList<Object> listB)
	{
		// Comparison is order-sensitive and needs equal counts; two empty lists are equal.
		if (listA.count != listB.count)
		{
			return false;
		}
		for (int i = 0; i < listA.count; i++)
		{
			if (!(ValueConverter.valuesEqual(listA.get(i), listB.get(i))))
			{
				return false;
			}
		}
		return true;
	}
	/*
	*	Remove some very large rectangles, leaving only small ones
	*/
	public static ObjectList<IntersectingBox> removeContainedRects(
			ObjectList<IntersectingBox> rects)
	{
		// Boxes are collected first and removed after both loops, so the lists being walked do not
		// change mid-iteration.
		ObjectList<Object> remove = new ObjectList<Object>();
		for (int rectIndex = 0; rectIndex < rects.count; rectIndex++)
		{
			IntersectingBox rect = rects.get(rectIndex);
			for (int secondIndex = 0; secondIndex < rects.count; secondIndex++)
			{
				IntersectingBox second = rects.get(secondIndex);
				if (rect != second)
				{
					// Only pairs whose two distance measures both exceed 3 are compared.
					if ((rect.distanceTo((TableCell) second) > 3) && (rect.distanceByYTo((TableCell) second) > 3))
					{
						// The wider or taller box of the pair is queued. Each pair is visited in
						// both orders, so when one box is wider and the other taller, or both have
						// the same size, both boxes end up queued.
						if ((rect.getWidth() > second.getWidth())
								|| (rect.getHeight() > second.getHeight()))
						{
							if (remove.indexOf(rect, null) == -1)
							{
								remove.add(rect);
							}
						}
						else if (remove.indexOf(second, null) == -1)
						{
							remove.add(second);
						}
					}
				}
			}
		}
		for (int removeIndex = 0; removeIndex < remove.count; removeIndex++)
		{
			IntersectingBox rm = (IntersectingBox) remove.get(removeIndex);
			rects.remove(rm);
		}
		// The input list is changed in place and returned.
		return rects;
	}
	/* Check if two rects have the same bounds and therefore are located in the same column */
	public static boolean isSameColumn(IntersectingBox r1, IntersectingBox r2)
	{
		// Widths and left edges are compared with nearlyEqual at tolerance 1; then a gap under 10
		// on either axis is enough.
		if (NumberUtils.nearlyEqual(r1.getWidth(), r2.getWidth(), Integer.valueOf(1)) && NumberUtils.nearlyEqual(
				r1.left, r2.left, Integer.valueOf(1)))
		{
			return ((r1.gapByXTo(r2) < 10) || (r1.gapByYTo(r2) < 10));
		}
		return false;
	}
	/* Check if two rects have the same bounds and therefore are located in the same row */
	public static boolean haveSameValues(IntersectingBox r1, IntersectingBox r2)
	{
		// Row test: height and top edge must nearly match, and a gap under 10 on either axis is
		// enough.
		if (NumberUtils.nearlyEqual(r1.getHeight(), r2.getHeight(), Integer.valueOf(1)) && NumberUtils.nearlyEqual(
				r1.top, r2.top, Integer.valueOf(1)))
		{
			return ((r1.gapByXTo(r2) < 10) || (r1.gapByYTo(r2) < 10));
		}
		return false;
	}
	/* Gather blocks to merge - they each have one or more corresponding boxes in the same column or row and overlap no fragment */
	public static ObjectList<IntersectingBox> collectMergeableRects(
			ObjectList<IntersectingBox> rects, Page2 parentPage)
	{
		ObjectList<IntersectingBox> mergeRects = new ObjectList<IntersectingBox>();
		ObjectList<Object> possibleMergeRects = new ObjectList<Object>();
		// Every ordered pair of distinct boxes is tested. A box matched in a row or column goes to
		// mergeRects unless it overlaps a page fragment, in which case it goes to
		// possibleMergeRects instead. Each list holds a box at most once.
		for (int index1 = 0; index1 < rects.count; index1++)
		{
			IntersectingBox rect1 = rects.get(index1);
			for (int index2 = 0; index2 < rects.count; index2++)
			{
				IntersectingBox rect2 = rects.get(index2);
				if (rect1 != rect2)
				{
					if (isSameColumn(rect1, rect2) || haveSameValues(rect1, rect2))
					{
						if (overlapsFragment(rect1, parentPage))
						{
							if (possibleMergeRects.indexOf(rect1, null) == -1)
							{
								possibleMergeRects.add(rect1);
							}
						}
						else if (mergeRects.indexOf(rect1, null) == -1)
						{
							mergeRects.add(rect1);
						}
						if (overlapsFragment(rect2, parentPage))
						{
							if (possibleMergeRects.indexOf(rect2, null) == -1)
							{
								possibleMergeRects.add(rect2);
							}
						}
						else if (mergeRects.indexOf(rect2, null) == -1)
						{
							mergeRects.add(rect2);
						}
					}
				}
			}
		}
		// Only boxes that matched a neighbour and overlap no fragment are returned.
		return mergeRects;
	}
	/* Add fill fragments for the merged rects, inset by the padding and carrying their borders */
	public static void addExpandedRects(ObjectList<IntersectingBox> mergeRects, Page2 parentPage)
	{
		for (int rectIndex = 0; rectIndex < mergeRects.count; rectIndex++)
		{
			IntersectingBox rect1 = mergeRects.get(rectIndex);
			// Each side moves inward by padding; a box with left 10, bottom 100, right 50 and top
			// 130 becomes a fill with left 11, bottom 101, right 49 and top 129. The fill has
			// empty text in the default font, is marked isFillRect and shares the box's border
			// objects.
			double newTop = (rect1.top - padding);
			double newBottom = (rect1.bottom + padding);
			TextFragment2 fillRect = new TextFragment2(new GlyphFragment(ValueConverter.asString(""),
					rect1.left + padding, newBottom, rect1.right - padding, newTop,
					ValueConverter.asString(FontResolver.defaultFont), ArgbColor2.BLACK, ValueConverter.asString((Object) null)), (ImageElement) null);
			fillRect.isFillRect = true;
			fillRect.borderLeft = rect1.borderLeft;
			fillRect.borderRight = rect1.borderRight;
			fillRect.borderTop = rect1.borderTop;
			fillRect.borderBottom = rect1.borderBottom;
			parentPage.addTextFragment(fillRect);
		}
	}
	/**
	 * Fill Table cells
	 */
	public static void fillEmptyCells(PageLayout layout)
	{
		// The steps run in this order: candidate boxes, removal of larger boxes, then the row and
		// column filter, before the fills are added. start and stop bracket the whole sequence.
		TimingTracker.start("---- Empty rectangles to Cells ");
		Page2 parentPage = layout.getParentPage();
		ObjectList<IntersectingBox> rects = findCellCandidates(layout);
		rects = removeContainedRects(rects);
		ObjectList<IntersectingBox> mergeRects = collectMergeableRects(rects, parentPage);
		addExpandedRects(mergeRects, parentPage);
		TimingTracker.stop();
	}
	public static ObjectList<ObjectList<Object>> groupAlignedItems(PageLayout pageLayout)
	{
		// Entry i of the result lists the vertical lines crossing horizontal line i, in
		// vertical-list order; a horizontal line that nothing crosses gets an empty list.
		// findCellCandidates depends on this index match.
		ObjectList<ObjectList<Object>> groupedIndexes = new ObjectList<ObjectList<Object>>();
		ObjectList horizontalLines = pageLayout.lines.getHorizontal();
		for (int horizontalIndex = 0; horizontalIndex < horizontalLines.count; horizontalIndex++)
		{
			Object horizontalLine = (Object) horizontalLines.get(horizontalIndex);
			ObjectList<Object> verticalIndexes = new ObjectList<Object>();
			ObjectList verticalLines = pageLayout.lines.getVertical();
			for (int verticalIndex = 0; verticalIndex < verticalLines.count; verticalIndex++)
			{
				Object verticalLine = (Object) verticalLines.get(verticalIndex);
				if (linesCross(horizontalLine, verticalLine))
				{
					verticalIndexes.add(verticalLine);
				}
			}
			groupedIndexes.add(verticalIndexes);
		}
		return groupedIndexes;
	}
	/*
	 Find the points where vertical and horizontal lines cross -
	 that is, find points that are in both a horizontal lines and in the vertical upper/lower lines -
	 and coordinates that are close by x and y
	 */
	public static ObjectList<IntersectingBox> findCellCandidates(PageLayout layout)
	{
		ObjectList<ObjectList<Object>> groupedAlignedItems = groupAlignedItems(layout);
		TableCell lastRect = null;
		ObjectList<IntersectingBox> rects = new ObjectList<IntersectingBox>();
		// Each pair of horizontal lines i < j is tried.
		for (int iIndex = 0, n = groupedAlignedItems.count - 1; iIndex < n; iIndex++)
		{
			for (int jIndex = iIndex + 1, l = groupedAlignedItems.count; jIndex < l; jIndex++)
			{
				// When j is past i+1 and lines j and j+1 are crossed by exactly the same
				// verticals, the scan for this i stops before handling j.
				if (jIndex > iIndex + 1
						&& jIndex + 1 < groupedAlignedItems.count
						&& listsEqual(groupedAlignedItems.get(jIndex),
								groupedAlignedItems.get(jIndex + 1)))
				{
					break;
				}
				// lastRect is reset for each pair of horizontals, so a box never spans two
				// different pairs.
				lastRect = null;
				ObjectList itemsI = groupedAlignedItems.get(iIndex);
				for (int counterI = 0; counterI < itemsI.count; counterI++)
				{
					Object rectI = (Object) itemsI.get(counterI);
					ObjectList itemsJ = groupedAlignedItems.get(jIndex);
					for (int counterJ = 0; counterJ < itemsJ.count; counterJ++)
					{
						Object rectJ = (Object) itemsJ.get(counterJ);
						// A vertical line present in both lists crosses both horizontals and gives
						// a zero-width edge at its x, running from the lower to the higher of the
						// two horizontals.
						if (ValueConverter.valuesEqual(rectI, rectJ))
						{
							IntersectingBox newRect = new IntersectingBox();
							newRect.left = ValueConverter.getDouble(rectI,
									"Left", true);
							newRect.bottom = Math.min(ValueConverter.getDouble(
									layout.lines.getHorizontal().get(iIndex), "Bottom", true), ValueConverter.getDouble(
											layout.lines.getHorizontal().get(jIndex),
											"Bottom", true));
							newRect.right = ValueConverter.getDouble(rectI,
									"Left", true);
							newRect.top = Math.max(ValueConverter.getDouble(
									layout.lines.getHorizontal().get(iIndex), "Bottom", true), ValueConverter.getDouble(
											layout.lines.getHorizontal().get(jIndex),
											"Bottom", true));
							// The box runs from the previous shared edge to this one. With
							// horizontals at y 100 and 120 and shared verticals at x 50, 80 and
							// 90, the box from 50 to 80 (30 by 20) is kept, and the box from 80 to
							// 90 is dropped for being narrower than 20.
							if (lastRect != null)
							{
								IntersectingBox newRect2 = new IntersectingBox();
								newRect2.left = lastRect.left;
								newRect2.right = newRect.right;
								newRect2.top = Math.max(lastRect.top, newRect.top);
								// The bottom takes the larger of the two bottoms, as written.
								newRect2.bottom = Math.max(lastRect.bottom, newRect.bottom);
								if ((newRect2.getWidth() >= minCellWidth)
										&& (newRect2.getHeight() >= minCellHeight))
								{
									rects.add(newRect2);
								}
							}
							lastRect = newRect;
						}
					}
				}
			}
		}
		return rects;
	}
	/* Remove fragments that are overlapped by non-transparent fill rectangles drawn after them */
	public static void removeOverlappedRects(PageLayout pageLayout)
	{
		TextFragment2 fragment = null;
		// Only opaque fill rectangles are used. A fragment is removed when it overlaps one and has
		// a lower element index, meaning it was drawn earlier; fragments with index -1 are never
		// removed.
		ObjectList fillRectangles = pageLayout.getParentPage().fillRectangles;
		for (int rectIndex = 0; rectIndex < fillRectangles.count; rectIndex++)
		{
			TableCell rect = (TableCell) fillRectangles.get(rectIndex);
			if (rect.backgroundColor.IsTransparent)
			{
				continue;
			}
			for (int i = 0; i < pageLayout.fragments.count; i++)
			{
				fragment = pageLayout.fragments.get(i);
				if (fragment.elementIndex == -1)
				{
					continue;
				}
				if (fragment.overlapsCell(rect))
				{
					if (fragment.elementIndex < rect.elementIndex)
					{
						pageLayout.fragments.remove(fragment);
						// The index is stepped back after a removal so the element that slides
						// into slot i is still checked.
						i--;
					}
				}
			}
		}
	}
	/* Check if the line lies strictly between the cell's bottom and top */
	public static boolean overlapsVertically(Object horizontalLine, TableCell verticalLine)
	{
		// The line's y span must lie strictly inside the cell, between its bottom and top.
		return ((ValueConverter.getDouble(horizontalLine, "Top", true) < verticalLine.top) && (ValueConverter.getDouble(
				horizontalLine, "Bottom", true) > verticalLine.bottom));
	}
	public static void extractRemainingRects(PageLayout pageLayout)
	{
		// Over lines that intersect some layout fragment, lastTopY collects the largest y,
		// lastBottomY the largest x, and both left and right the smallest x. These start from 0,
		// 0, the page width and the page height, and are passed to setArea at the end.
		Page2 parentPage = pageLayout.getParentPage();
		boolean stop = false;
		double left = parentPage.width;
		double right = parentPage.height;
		double lastTopY = 0;
		double lastBottomY = 0;
		ObjectList pageLines = parentPage.lines;
		for (int lineIndex = 0; lineIndex < pageLines.count; lineIndex++)
		{
			Object rect = (Object) pageLines.get(lineIndex);
			stop = true;
			ObjectList fragments = pageLayout.fragments;
			for (int fragmentIndex = 0; fragmentIndex < fragments.count; fragmentIndex++)
			{
				TextFragment2 fragment = (TextFragment2) fragments.get(fragmentIndex);
				if (intersectsRect(rect, fragment))
				{
					stop = false;
					break;
				}
			}
			if (!stop)
			{
				lastTopY = Math.max(lastTopY,
						Math.max(ValueConverter.getDouble(rect, "Top", true), ValueConverter.getDouble(rect, "Bottom", true)));
				lastBottomY = Math.max(lastBottomY,
						Math.max(ValueConverter.getDouble(rect, "Right", true), ValueConverter.getDouble(rect, "Left", true)));
				right = Math.min(right,
						Math.min(ValueConverter.getDouble(rect, "Right", true), ValueConverter.getDouble(rect, "Left", true)));
				left = Math.min(left,
						Math.min(ValueConverter.getDouble(rect, "Right", true), ValueConverter.getDouble(rect, "Left", true)));
			}
			// Each line is classified whether or not it touches a fragment. A side longer than 2
			// marks that direction, and when both are longer the longer side wins; for Left 10,
			// Right 60, Bottom 5, Top 8 the x extent is 50 and the y extent 3, so the line is
			// horizontal. With equal extents the line stays vertical. Lines with both extents at 2
			// or less are skipped.
			boolean horizontal = (Math.max(ValueConverter.getDouble(rect, "Right", true), ValueConverter.getDouble(rect, "Left", true)) - Math.min(ValueConverter.getDouble(rect, "Right", true), ValueConverter.getDouble(rect, "Left", true)) > 2);
			boolean vertical = Math.max(ValueConverter.getDouble(rect, "Top", true), ValueConverter.getDouble(rect, "Bottom", true)) - Math.min(ValueConverter.getDouble(rect, "Top", true), ValueConverter.getDouble(rect, "Bottom", true)) > 2;
			if (vertical && horizontal)
			{
				if ((Math.max(ValueConverter.getDouble(rect, "Right", true), ValueConverter.getDouble(rect, "Left", true)) - Math.min(ValueConverter.getDouble(rect, "Right", true), ValueConverter.getDouble(rect, "Left", true)))
						> (Math.max(ValueConverter.getDouble(rect, "Top", true), ValueConverter.getDouble(rect, "Bottom", true)) - Math.min(ValueConverter.getDouble(rect, "Top", true), ValueConverter.getDouble(rect, "Bottom", true))))
				{
					vertical = false;
				}
				else
				{
					horizontal = false;
				}
			}
			if (horizontal && !vertical)
			{
				PropertyBag tmpRect = null;
				// A horizontal line is flattened to its Bottom y, with Left and Right ordered. The
				// index values are cast to int, and both flags start false.
				tmpRect = new PropertyBag(new String[] { "color", "isRendered", "isUnderline" }, new Object[] { ValueConverter.asString(ValueConverter.getObject(
						rect, "color", true)), false, false }, new String[] { "Bottom", "ElementIndex", "Left", "Right", "Top", "index" }, new double[] {
						ValueConverter.getDouble(rect, "Bottom", true),
						(int) ValueConverter.getDouble(rect, "ElementIndex", true),
						Math.min(ValueConverter.getDouble(rect, "Left", true), ValueConverter.getDouble(rect, "Right", true)),
						Math.max(ValueConverter.getDouble(rect, "Left", true), ValueConverter.getDouble(rect, "Right", true)),
						ValueConverter.getDouble(rect, "Bottom", true),
						(int) ValueConverter.getDouble(rect, "index", true) });
				pageLayout.lines.addHorizontal(tmpRect);
			}
			else if (vertical && !horizontal)
			{
				PropertyBag tmpRect = null;
				// A vertical line is flattened to its Left x, with Bottom and Top ordered.
				tmpRect = new PropertyBag(new String[] { "color", "isRendered", "isUnderline" }, new Object[] { ValueConverter.asString(ValueConverter.getObject(
						rect, "color", true)), false, false }, new String[] { "Bottom", "ElementIndex", "Left", "Right", "Top", "index" }, new double[] {
						Math.min(ValueConverter.getDouble(rect, "Bottom", true), ValueConverter.getDouble(rect, "Top", true)),
						(int) ValueConverter.getDouble(rect, "ElementIndex", true),
						ValueConverter.getDouble(rect, "Left", true),
						ValueConverter.getDouble(rect, "Left", true),
						Math.max(ValueConverter.getDouble(rect, "Bottom", true), ValueConverter.getDouble(rect, "Top", true)),
						(int) ValueConverter.getDouble(rect, "index", true) });
				pageLayout.lines.addVertical((Object) tmpRect);
			}
			else if (vertical && horizontal)
			{
				
			}
		}
		pageLayout.setArea(left, lastBottomY, lastTopY, right, false);
		// finish runs once, after every line has been added.
		pageLayout.lines.finish();
	}
	public static boolean isSmall(TableCell rect)
	{
		// Small means both sides are below minSmallSize.
		if (rect.getHeight() < minSmallSize)
		{
			return rect.getWidth() < minSmallSize;
		}
		return false;
	}
	/*
	 Convert page paths into fill rectangles and line segments
	 */
	public static void collectCells(Page2 page)
	{
		// lineIndex numbers line entries across every path on the page.
		int lineIndex = 0;
		ObjectList paths = page.paths;
		for (int pathIndex = 0; pathIndex < paths.count; pathIndex++)
		{
			PagePath path = (PagePath) paths.get(pathIndex);
			String strColor = "FFFFFFFF";
			double penSize = 1;
			// Line colour: for Winding fills, the brush colour, or opaque black when there is no
			// brush. Otherwise the pen colour (black without a pen), with a brush colour taking
			// precedence when a brush is present.
			if (ValueConverter.hasProperty(path.fillMode, "Winding"))
			{
				if (path.brush != null)
				{
					strColor = path.brush.color.getARGBString();
				}
				else
				{
					strColor = "FF000000";
				}
			}
			else
			{
				if (path.pen != null)
				{
					penSize = path.pen.width;
					strColor = path.pen.brush.color.getARGBString();
				}
				else
				{
					strColor = "FF000000";
				}
				if (path.brush != null)
				{
					strColor = path.brush.color.getARGBString();
				}
			}
			ObjectList pathFigures = path.pathFigures;
			for (int figureIndex = 0; figureIndex < pathFigures.count; figureIndex++)
			{
				SubPath subPath = (SubPath) pathFigures.get(figureIndex);
				boolean isVertical = false;
				PointF2 lastPoint = null;
				TableCell rect = buildCellBounds(subPath);
				if (rect != null)
				{
					rect.elementIndex = path.elementIndex;
					if (path.brush == null)
					{
						rect.backgroundColor = ArgbColor2.createTransparent();
					}
					else
					{
						rect.backgroundColor = path.brush.color;
					}
					// Shapes that pass the size test become fill rectangles, and one at the origin
					// that covers the whole page also sets the page background. Opaque or small
					// rectangles then skip edge extraction; transparent larger ones fall through
					// and also give their edges as lines.
					if ((rect.getWidth() >= minSize)
							&& (rect.getHeight() > minSize))
					{
						page.fillRectangles.add(rect);
						if ((rect.left == 0) && (rect.bottom == 0))
						{
							if ((rect.getHeight() >= page.height)
									&& (rect.getWidth() >= page.width))
							{
								page.backgroundColor = rect.backgroundColor;
							}
						}
						if (!rect.backgroundColor.IsTransparent || isSmall(rect))
						{
							continue;
						}
					}
				}
				ObjectList polylines = subPath.polylines;
				for (int polylineIndex = 0; polylineIndex < polylines.count; polylineIndex++)
				{
					PolylineStyle polyline = (PolylineStyle) polylines.get(polylineIndex);
					ObjectList points = polyline.points;
					for (int pointIndex = 0; pointIndex < points.count; pointIndex++)
					{
						PointF2 point = (PointF2) points.get(pointIndex);
						// isVertical flips on every point across the whole sub-path, so the points
						// are consumed in pairs and each pair (p0,p1), (p2,p3) becomes one line
						// entry.
						if (isVertical)
						{
							addRectangle(page, lastPoint.pointX, lastPoint.pointY, point.pointX,
									point.pointY, strColor, lineIndex, path.elementIndex);
							lineIndex++;
						}
						isVertical = !isVertical;
						lastPoint = point;
					}
				}
				// A closed sub-path adds one more line from its last point back to its first. For
				// the four-segment square traced in buildCellBounds these two points coincide,
				// giving a zero-length entry that extractRemainingRects then skips.
				if (subPath.isClosed)
				{
					if (subPath.polylines.count > 0)
					{
						addRectangle(page, lastPoint.pointX, lastPoint.pointY,
								subPath.polylines.get(0).points.get(0).pointX,
								subPath.polylines.get(0).points.get(0).pointY, strColor,
								lineIndex, path.elementIndex);
						lineIndex++;
					}
				}
			}
		}
	}
	public static boolean intersectsRect(Object rect, TextFragment2 fragment)
	{
		// One axis is enough: true when the fragment meets the line's x span or its y span.
		return ((fragment.isIntersectByXByCoord(ValueConverter.getDouble(rect,
				"Left", true), ValueConverter.getDouble(rect, "Right", true))) || (fragment.isIntersectByYByCoord(
						ValueConverter.getDouble(rect, "Bottom", true), ValueConverter.getDouble(
								rect, "Top", true))));
	}
	/* Evaluate the rendered and underline flags of the fill rectangles and lines; the results are not used */
	public static void checkUnderlineFlags(PageLayout pageLayout)
	{
		boolean underline = false;
		ObjectList fillRectangles = pageLayout.getParentPage().fillRectangles;
		for (int rectIndex = 0; rectIndex < fillRectangles.count; rectIndex++)
		{
			TableCell rect = (TableCell) fillRectangles.get(rectIndex);
			underline = !rect.isRendered;
		}
		ObjectList horizontalLines = pageLayout.lines.getHorizontal();
		for (int horizontalIndex = 0; horizontalIndex < horizontalLines.count; horizontalIndex++)
		{
			Object rect = (Object) horizontalLines.get(horizontalIndex);
			// For entries built by extractRemainingRects both flags are false, so the expression
			// is true for them.
			underline = !ValueConverter.toBoolean((Boolean) ValueConverter.getObject(rect, "isUnderline", true))
					&& !ValueConverter.toBoolean((Boolean) ValueConverter.getObject(rect, "isRendered", true));
		}
		ObjectList verticalLines = pageLayout.lines.getVertical();
		for (int verticalIndex = 0; verticalIndex < verticalLines.count; verticalIndex++)
		{
			Object rect = (Object) verticalLines.get(verticalIndex);
			underline = !ValueConverter.toBoolean((Boolean) ValueConverter.getObject(rect, "isUnderline", true))
					&& !ValueConverter.toBoolean((Boolean) ValueConverter.getObject(rect, "isRendered", true));
		}
	}
}
