/*
 * Collects the path-building operators of one subpath from a content stream, tracks whether that
 * subpath is closed, and measures its extent through the owning PathBuilder container's matrix. A
 * shape starts with one segment and grows through addSegment, where a rectangle operator restarts
 * the list. Bounds are computed on the first getBounds call and then reused. The public methods
 * read those bounds and segments to enlarge a rectangle path around a scanned area, or to test how
 * the shape sits against a region or a row.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics5;

import com.belvovio.editor.internal.c.a.pd.Point;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout3.ContentStream;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePath;
import com.belvovio.editor.internal.c.a.pd.operators.CurveTo;
import com.belvovio.editor.internal.c.a.pd.operators.CurveTo1;
import com.belvovio.editor.internal.c.a.pd.operators.CurveTo2;
import com.belvovio.editor.internal.c.a.pd.operators.LineTo;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTo;
import com.belvovio.editor.internal.c.a.pd.operators.Re;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class PathShape
{
	/**
	<code>true</code> if the path is closed.
	*/
    private boolean closed = false;
	private GenericList<ContentStream.GraphicsStateEntry> segments;
	/**
	 * Cache filled by computeBounds; nothing here resets it, so segments added or replaced after
	 * the first getBounds call leave it unchanged.
	 */
	private Rectangle bounds = null;
    private PathBuilder owner = null;
    
	/**
	 * Maps the line and curve commands to indices 0 to 3 for the switch in computeBounds; move,
	 * close and rectangle commands have no case there.
	 */
	private static final KeywordTable COMMAND_NAMES
		= new KeywordTable(
			"l", "v", "y", "c");

	public PathShape(PathBuilder owner,
		ContentStream.GraphicsStateEntry segment)
	{ 
		this.owner = owner;
		segments = new GenericList<ContentStream.GraphicsStateEntry>();
		addSegment(segment);
	}

	final void addSegment(
		ContentStream.GraphicsStateEntry segment)
	{
		// A rectangle operator stands as a complete closed path, so segments gathered before it
		// are dropped and the entry lands at index 0.
		if (TypeHelper.isType(segment.getOperator(),
			Re.class))
		{
			closed = true;
			if (segments.size() > 0) 
				segments.clear();
		}
		segments.addItem(segment);
		// Closure is re-evaluated only when a close-path operator arrives; other segments leave
		// the flag as it was.
		if (TypeHelper.isType(segment.getOperator(),
			ClosePath.class))
			closed = isClosedPath();
	}

	final void recomputeClosed()
	{
		closed = isClosedPath();
	}

	public final Rectangle getBounds()
	{
		if (bounds == null) 
			computeBounds();
		return bounds;
	}

	private void computeBounds()
	{
		if (segments.size() == 0)
			bounds = Rectangle.getEmpty();
		// xt and yt are one-element arrays that transformPoint fills with the transformed
		// coordinates; x and y copy them back after each call.
		double x = 0, y = 0;
		double xt[] = {x}, yt[] = {y};
		if (TypeHelper.isType(segments.get_Item(0).getOperator(),
			MoveTo.class))
		{
			MoveTo move = TypeHelper.asType(
				segments.get_Item(0).getOperator(),
				MoveTo.class);
			owner.getContainer().getMatrix().transformPoint(move.getX(), move.getY(), xt, yt);
			x = xt[0];
			y = yt[0];
			bounds = new Rectangle(x, y, x, y);
			// Each line or curve adds only its transformed end point: the third point for c, the
			// second for v and y, so control points do not widen the box.
			for (ContentStream.GraphicsStateEntry segment : segments)
			{
				
                switch (COMMAND_NAMES.indexOf(segment.getOperator().getCommandName()))
                {
                    case 0: // l
                        LineTo lineTo = TypeHelper.asType(segment.getOperator(), LineTo.class);
                        xt[0] = x; yt[0] = y;
                        owner.getContainer().getMatrix().transformPoint(
                            lineTo.getX(), lineTo.getY(), xt, yt);
                        x = xt[0]; y = yt[0];
                        bounds = bounds.join(new Rectangle(x, y, x, y));
                        break;
                    case 1: // v
                        CurveTo1 curveTo1 = TypeHelper.asType(segment.getOperator(), CurveTo1.class);
                        xt[0] = x; yt[0] = y;
                        owner.getContainer().getMatrix().transformPoint(
                            curveTo1.getPoints()[1].getX(), curveTo1.getPoints()[1].getY(), xt, yt);
                        x = xt[0]; y = yt[0];
                        bounds = bounds.join(new Rectangle(x, y, x, y));
                        break;
                    case 2: // y
                        CurveTo2 curveTo2 = TypeHelper.asType(segment.getOperator(), CurveTo2.class);
                        xt[0] = x; yt[0] = y;
                        owner.getContainer().getMatrix().transformPoint(
                            curveTo2.getPoints()[1].getX(), curveTo2.getPoints()[1].getY(), xt, yt);
                        x = xt[0]; y = yt[0];
                        bounds = bounds.join(new Rectangle(x, y, x, y));
                        break;
                    case 3: // c
                        CurveTo curveTo = TypeHelper.asType(segment.getOperator(), CurveTo.class);
                        xt[0] = x; yt[0] = y;
                        owner.getContainer().getMatrix().transformPoint(
                            curveTo.getPoints()[2].getX(), curveTo.getPoints()[2].getY(), xt, yt);
                        x = xt[0]; y = yt[0];
                        bounds = bounds.join(new Rectangle(x, y, x, y));
                        break;
                }
			}
			// A stroke wider than 0.0001 pads the box vertically only: the width is mapped as a
			// vertical distance and half is added above and below, e.g. width 2 under a y scale of
			// 1.5 gives 3, so LLY drops and URY rises by 1.5.
			if (owner.getContainer().getLineWidth() > 0.0001)
			{
				xt[0] = x; yt[0] = y;
				owner.getContainer().getMatrix().transformDistance(0, owner.getContainer().getLineWidth(), xt, yt);
				x = xt[0]; y = yt[0];
				bounds.setLLY(bounds.getLLY() - MathUtil.abs(y) / 2);
				bounds.setURY(bounds.getURY() + MathUtil.abs(y) / 2);
			}
		}
		else if (TypeHelper.isType(segments.get_Item(0).getOperator(),
			Re.class))
		{
			Re rect = TypeHelper.asType(
				segments.get_Item(0).getOperator(),
				Re.class);
			// The origin and the opposite corner (x+width, y+height) are transformed and used
			// directly as the two corners of the bounds.
			xt[0] = x; yt[0] = y; 
			owner.getContainer().getMatrix().transformPoint(
				rect.getX(), rect.getY(), xt, yt);
			x = xt[0]; y = yt[0];
			Point min = new Point(x, y);
			xt[0] = x; yt[0] = y; 
			owner.getContainer().getMatrix().transformPoint(
				rect.getX() + rect.getWidth(),
				rect.getY() + rect.getHeight(), xt, yt);
			x = xt[0]; y = yt[0];
			Point max = new Point(x, y);
			bounds = new Rectangle(
				min.getX(), min.getY(), max.getX(), max.getY());
		}
		else
			bounds = Rectangle.getEmpty();
	}

	public final PathBuilder getOwner()
	{
		return owner;
	}

	final void setOwner(PathBuilder value)
	{
		owner = value;
	}

	public final boolean isClosed()
	{
		return closed;
	}

	public final GenericList<ContentStream.GraphicsStateEntry> getAllSegments()
	{
		GenericList<ContentStream.GraphicsStateEntry> res = new
			GenericList<ContentStream.GraphicsStateEntry>();
		res.addRange(segments);
		// The result is a new list; when the owner holds exactly one element, the owner's
		// operations are appended after this shape's segments.
		if (getOwner().getElements().size() == 1)
			res.addRange(getOwner().getOperations());
		return res;
	}

	private boolean isClosedPath()
	{
		// Checks run in order: a lone rectangle is closed; an odd count not ending in close-path
		// is open; four or five segments must form a rectangle, as in m l l l h; otherwise a list
		// starting with a move then a line is closed, so m l gives true while m l l gives false.
		if (segments.size() == 1 && 
			TypeHelper.isType(
			segments.get_Item(0).getOperator(),
			Re.class))
			return true;
		if ((segments.size() % 2 == 1) &&
			!TypeHelper.isType(
			segments.get_Item(segments.size() - 1).getOperator(),
			ClosePath.class))
			return false;
		if (segments.size() == 4 || segments.size() == 5)
			return isCurveAt(0);
		if (segments.size() >= 2 &&
			TypeHelper.isType(segments.get_Item(0).getOperator(),
				MoveTo.class) &&
			TypeHelper.isType(segments.get_Item(1).getOperator(),
				LineTo.class))
		{
			return true;
		}
		return false;
	}

	// Checks whether a move and three lines starting at index outline an axis-aligned rectangle.
	private boolean isCurveAt(int index)
	{
		// Points are read untransformed from the operators, and segments index through index+3
		// must exist.
		Point[] points = new Point[4];
		if (!TypeHelper.isType(segments.get_Item(
			0 + index).getOperator(), MoveTo.class))
			return false;
		MoveTo move = TypeHelper.asType(
			segments.get_Item(0 + index).getOperator(),
			MoveTo.class);
		points[0] = new Point(move.getX(), move.getY());
		for (int i = 1; i <= 3; i++)
		{
			if (!TypeHelper.isType(
				segments.get_Item(i + index).getOperator(),
				LineTo.class))
				return false;
			LineTo line = TypeHelper.asType(
				segments.get_Item(i + index).getOperator(),
				LineTo.class);
			points[i] = new Point(line.getX(), line.getY());
		}
		// When the first and last x match, the sides must run horizontal, vertical, horizontal
		// with non-zero height, e.g. (0,0),(10,0),(10,5),(0,5); otherwise they must run vertical,
		// horizontal, vertical, with no size test. All comparisons use a 0.0001 tolerance.
		if (NumberFormatter.areClose(
			points[0].getX(),
			points[3].getX(), 0.0001))
		{
			if (!(NumberFormatter.areClose(
				points[1].getX(),
				points[2].getX(), 0.0001)) ||
				!(NumberFormatter.areClose(
				points[0].getY(),
				points[1].getY(), 0.0001)) ||
				!(NumberFormatter.areClose(
				points[2].getY(),
				points[3].getY(), 0.0001)) ||
				NumberFormatter.areClose(
				points[0].getY(),
				points[3].getY(), 0.0001))
				return false;
			else
				return true;
		}
		else
		{
			if (!(NumberFormatter.areClose(
				points[0].getY(),
				points[3].getY(), 0.0001)) ||
				!(NumberFormatter.areClose(
				points[1].getY(),
				points[2].getY(), 0.0001)) ||
				!(NumberFormatter.areClose(
				points[0].getX(),
				points[1].getX(), 0.0001)) ||
				!(NumberFormatter.areClose(
				points[2].getX(),
				points[3].getX(), 0.0001)))
				return false;
			else
				return true;
		}
	}

	public final double[] getRectangleParams(Rectangle scanned)
	{
        // Returns null unless the owner's paint flags equal 4, the bounds are non-empty and the
        // first segment is a rectangle; a shape starting with a move gives null.
        if (getOwner().getPaintFlags() != 4)
        {
            return null;
        }
        if (getBounds().isEmpty())
        {
            return null;
        }
		double x = 0, y = 0;
		double xt[] = {x}, yt[] = {y};
		if (TypeHelper.isType(
			segments.get_Item(0).getOperator(),
			MoveTo.class))
			return null;
		else
			if(TypeHelper.isType(
			segments.get_Item(0).getOperator(),
			Re.class))
			{
				Re rect = TypeHelper.asType(
					segments.get_Item(0).getOperator(),
					Re.class);
				xt[0] = x; yt[0] = y; 
				owner.getContainer().getMatrix().transformPoint(
					rect.getX(), rect.getY(), xt, yt);
				x = xt[0]; y = yt[0];
				Point min = new Point(x, y);
				xt[0] = x; yt[0] = y; 
				owner.getContainer().getMatrix().transformPoint(
					rect.getX() + rect.getWidth(),
					rect.getY() + rect.getHeight(), xt, yt);
				x = xt[0]; y = yt[0];
				Point max = new Point(x, y);
				Rectangle r = new Rectangle(min.getX(),
					min.getY(), max.getX(), max.getY());
				// If the transformed rectangle already includes the scanned area the result is
				// null; otherwise the two are joined.
				if (r.isInclude(scanned, 0.0))
					return null;
				else
					r = r.join(scanned);
                // The joined corners are mapped back through the inverse matrix into the
                // operator's own coordinates and returned as x, y, width, height; corners (2,3)
                // and (12,8) give {2, 3, 10, 5}.
                xt[0] = x; yt[0] = y;
                owner.getContainer().getMatrix().inverseTransformPoint(
                    r.getLLX(), r.getLLY(), xt, yt);
                x = xt[0]; y = yt[0];
                min = new Point(x, y);
                xt[0] = x; yt[0] = y;
                owner.getContainer().getMatrix().inverseTransformPoint(
                    r.getURX(), r.getURY(), xt, yt);
                x = xt[0]; y = yt[0];
                max = new Point(x, y);
				double width = max.getX() - min.getX();
				double height = max.getY() - min.getY();
				return new double[] { min.getX(), min.getY(), width, height };
			}
			else
				return null;
	}

	public final void replaceFirstSegment(
		ContentStream.GraphicsStateEntry segment)
	{
		// Replacement happens only when the current first segment is a rectangle; bounds and the
		// closed flag are not recomputed.
		if (TypeHelper.isType(
			segments.get_Item(0).getOperator(),
			Re.class))
			segments.set_Item(0, segment);
	}

	public final boolean overlapsHorizontally(
		Rectangle region, double lineHeight)
	{
		// Passes only for a closed shape whose bounds meet the region over at least 80% of the
		// narrower width; region width 10 and shape width 20 need an intersection at least 8 wide.
		if (!isClosed()) 
			return false;
		if (!region.isIntersect(getBounds()))
			return false;
		Rectangle intersection = region.intersect(getBounds());
		double minWidth = MathUtil.min(
			region.getWidth(),
			getBounds().getWidth());
		if (intersection.getWidth() < minWidth / 2)
			return false;
		MathUtil.min(
			lineHeight,
			getBounds().getHeight());
        if (intersection.getWidth() < minWidth * 0.8)
        {
            return false;
        }
		return true;
	}

	public final boolean isCenteredInRow(Rectangle row, double rowHeight)
	{
		// The shape must be above 0.0001 tall and no taller than 20% of rowHeight, with its
		// vertical center in the lowest third of the row from row.LLY; rowHeight 12 allows height
		// up to 2.4 and a center at most 4 above LLY.
		if (getBounds().getHeight() < 0.0001 ||
			getBounds().getHeight() > rowHeight * 0.2)
			return false;
		double yc = (getBounds().getLLY() +
			getBounds().getURY()) / 2;
		if (yc < row.getLLY() ||
			yc > row.getLLY() + rowHeight / 3)
			return false;
		return true;
	}
}
