/*
 * Turns a GraphicsPath2 into a PathState, choosing by whether it has curves. Straight-only paths
 * pass through PathBuilder and then LineEndingBuilder, which adds line endings from the StrokePen.
 * Curved paths pass through PathExtractor, which rebuilds them as one closed outline with no end
 * or last point. The nested collectors are PathSinks driven by PathSinkEmitter that keep their
 * working Path2 in fields, so each instance handles one emission at a time.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p820.LineEndingBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment.Alignment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment.ScaledAlignment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSinkEmitter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.StrokePen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p815.Intersections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PathConverter
{
    /**
     * Only the straight-only branch hands this pen on; the curved branch never reads it.
     */
    private StrokePen source;


    public PathConverter(StrokePen source)
    {
	this.source = source;

    }


    public PathState convert(GraphicsPath2 path)
    {
	if (path.hasCurves())
	{
	    return convertClosedPath(path);
	}
	else
	{
	    return convertPlain(path);
	}
    }

    /*
     * Stroke path with line data. Append line endings
     */
    private PathState convertPlain(GraphicsPath2 path)
    {

	Path2 sourcePath = toPath(path);

	return new LineEndingBuilder().createEnding(source, sourcePath);
    }

    /*
     * For path with curves: extract it as a closed path
     */
    private PathState convertClosedPath(GraphicsPath2 path)
    {
	PathSink dispatcher = null;

	Path2 extracted = new PathExtractor().extract(path);

	PathState result = new PathState();
	result.setPath(extracted);
	// End and last point stay null for curved input, so users of the result must allow null here.
	result.setEndPoint((PointF2) null);
	result.setLastPoint(null);

	return result;
    }

    // Convert GraphicsPath2 to Path2
    private Path2 toPath(GraphicsPath2 path)
    {
	return PathBuilder.build(path);
    }

    private static class PathExtractor implements PathSink
    {
	private Path2 path;
	private PointF2 startPoint;

	public PathExtractor()
	{

	}

	/**
	 * Needs at least one drawing item after emission, or the first it.next() throws
	 * NoSuchElementException. The path is rotated to begin at the last end point that is not the
	 * start, and close replaces the dropped tail. Example: move (0,0), lines to (10,0), (10,10),
	 * (0,10), (0,0) gives lastPoint (0,10) and two removals, then M(0,10) L(0,0) L(10,0) L(10,10)
	 * Z.
	 */
	public Path2 extract(GraphicsPath2 path2)
	{
	    this.path = new Path2();
	    this.startPoint = null;
	    PathSinkEmitter.emitShape(path2.getNativePath(), this);
	    if (this.startPoint == null) {
		this.startPoint = new PointF2(0, 0);
	    }

	    // Take the end point of the last item; when it lies on the start point, use the item before it
	    Iterator<PathItem> it = path.reverseIterator();
	    PointF2 lastPoint = it.next().getEndPoint();

	    int removeCount = 1;
	    if (it.hasNext() && GeometryUtils.nearlyEqual(lastPoint, startPoint, 1e-4f))
	    {
		lastPoint = it.next().getEndPoint();
		removeCount = 2;
	    }
	    // Snaps exactly to startPoint when the item before the tail also ends there within
	    // tolerance.
	    if (GeometryUtils.nearlyEqual(lastPoint, startPoint, 1e-4f))
	    {
		lastPoint = startPoint;
	    }

	    // Remove the trailing items examined above
	    it = path.reverseIterator();
	    for (int i = 0; i < removeCount; i++)
	    {
		it.next();
		it.remove();
	    }

	    path.addFirst(PathItem.lineTo(startPoint.getX(), startPoint.getY()));
	    path.addFirst(PathItem.moveTo(lastPoint.getX(), lastPoint.getY()));
	    path.addLast(PathItem.close());

	    return this.path;
	}

	/**
	 * Each moveTo overwrites the start, so with several subpaths only the last move is kept and
	 * all their items merge into one list.
	 */
	@Override
	public void moveTo(float x, float y) { startPoint = new PointF2(x,y);}

	@Override
	public void lineTo4(float x1, float y1)
	{
	    path.addLast(PathItem.lineTo(x1, y1));
	}

	@Override
	public void quadTo4(float x1, float y1, float x2, float y2) {
	    path.addLast(PathItem.quadTo(x1, y1, x2, y2));
	}

	@Override
	public void curveTo4(float x1, float y1, float x2, float y2, float x3, float y3){path.addLast(PathItem.cubicTo(x1, y1, x2, y2, x3, y3));}

	/**
	 * Ignored while collecting because extract appends a single close after reordering.
	 */
	@Override
	public void closePath4()
	{
	    // Do nothing
	}

	@Override
	public void finish() {}
    }


    // Builds a path from the intersections of line segments shifted by the alignment vector
    private static class SegmentCollector implements PathSink
    {
	/**
	 * Turns each segment's direction into the offset vector that is added to both of its ends.
	 */
	private final Alignment flattener;
	private Path2 path;
	private List<Intersections> segments;
	private float startX = 0;
	private float startY = 0;
	/**
	 * Unshifted end of the previous segment, which is where the next segment starts.
	 */
	private float currentX = 0;
	private float currentY = 0;

	public SegmentCollector(float width)
	{
	    this.flattener = new ScaledAlignment(width);
	}

	/**
	 * Joint i is where segment i meets segment i+1, wrapping the last onto the first; that wrap
	 * joint becomes the opening moveTo. For a closed triangle with shifted edges s0, s1, s2 the
	 * result is M(s2∩s0) L(s0∩s1) L(s1∩s2). A null intersection adds no vertex, and no segments
	 * give an empty path.
	 */
	public Path2 buildPath(Path2 input)
	{
	    this.path = new Path2();
	    this.segments = new ArrayList<Intersections>();

	    PathSinkEmitter.emitPath(input, this);

	    for (int i = 0; i < segments.size(); i++)
	    {
		Intersections seg1 = segments.get(i);
		PointF2 point = null;
		Intersections seg2;
		if (i == segments.size() - 1)
		{
		    seg2 = segments.get(0);
		}
		else
		{
		    seg2 = segments.get(i + 1);
		}
		point = seg1.intersect(seg2);
		if (point != null)
		{
		    if (i == segments.size() - 1)
		    {
			path.addFirst(PathItem.moveTo(point.getX(), point.getY()));
		    }
		    else
		    {
			path.addLast(PathItem.lineTo(point.getX(), point.getY()));
		    }
		}
	    }

	    return path;
	}

	@Override
	public void moveTo(float x, float y)
	{
	    startX = x;
	    startY = y;
	    currentX = x;
	    currentY = y;
	}

	@Override
	public void lineTo4(float x1, float y1)
	{
	    // Shift the segment by the alignment vector
	    float xDelta = x1 - currentX;
	    float yDelta = y1 - currentY;

	    MarginBox v = flattener.computeVector(xDelta, yDelta);
	    if (path.size() == 0)
	    {
	    }
	    segments.add(new Intersections(
			    currentX + v.right,
			    currentY + v.bottom,
			    x1 + v.right,
			    y1 + v.bottom));

	    currentX = x1;
	    currentY = y1;
	}

	/**
	 * Curves add no segment, so only straight edges shape the outline.
	 */
	@Override
	public void quadTo4(float controlX, float controlY, float x, float y)
	{
	}

	@Override
	public void curveTo4(float x1, float y1, float x2, float y2, float x3, float y3)
	{
	}

	@Override
	public void closePath4()
	{
	    // Adds the edge back to the subpath start, so the last joint can wrap around to the first
	    // segment.
	    lineTo4(startX, startY);
	}

	@Override
	public void finish()
	{
	}
    }
}
