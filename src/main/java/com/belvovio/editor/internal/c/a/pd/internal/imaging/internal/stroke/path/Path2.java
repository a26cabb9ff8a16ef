package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * An ordered list of PathItems. Items are held by reference, so sharing them between paths shares
 * their coordinates.
 */
public class Path2
{
    private LinkedList<PathItem> items;

    public Path2()
    {
	items = new LinkedList<PathItem>();
    }

    // Shares the item list of the given path
    public Path2(Path2 toCopy)
    {
    	items = toCopy.items;
    }

    public int size()
    {
        return items.size();
    }

    public void clear() { items.clear(); }
    public void addFirst(PathItem item)
    {
        items.addFirst(item);
    }

    /**
     * Walking the other path backwards while adding to the front keeps its original order ahead of
     * this path's items.
     */
    public void prependPath(Path2 pathToPreceding)
    {
        Iterator<PathItem> it = pathToPreceding.items.descendingIterator();
        while (it.hasNext()) { this.addFirst(it.next());}
    }
    public void addLast(PathItem item)
    {
        items.addLast(item);
    }

    /**
     * Items are shared, not copied.
     */
    public void appendPath(Path2 pathToFollowing) {for (PathItem it : pathToFollowing.items) this.addLast(it);}

    public Iterator<PathItem> iterator()
    {
        return items.iterator();
    }

    public Iterator<PathItem> reverseIterator()
    {
        return items.descendingIterator();
    }

    /**
     * Returns a new path that traverses the segments of this path in reverse order.
     */
    public Path2 reversed() {
	Path2 pathsCopy = new Path2();
	float firstCoordsX = 0;
	float firstCoordsY = 0;
	// Each segment is re-emitted to end at the point it started from and added at the front. For
	// example, moveTo(0,0) lineTo(1,0) lineTo(1,1) becomes moveTo(1,1) lineTo(1,0) lineTo(0,0).
	for(PathItem it : items)
	{
	    float[] coords = it.getCoords();
	    switch (it.getType())
	    {
	    case PathItem.TYPE_MOVE_TO:
		//set current point from shape
		firstCoordsX = coords[0];
		firstCoordsY = coords[1];
		break;
	    case PathItem.TYPE_LINE_TO:
		// reverse to line before
		pathsCopy.addFirst(PathItem.lineTo(firstCoordsX, firstCoordsY));
		//set current point from shape
		firstCoordsX = coords[0];
		firstCoordsY = coords[1];
		break;
	    case PathItem.TYPE_QUAD_TO:
		pathsCopy.addFirst(PathItem.quadTo(coords[0], coords[1], firstCoordsX, firstCoordsY));
		//set current point from shape
		firstCoordsX = coords[2];
		firstCoordsY = coords[3];
		break;
	    case PathItem.TYPE_CUBIC_TO:
		// The two control points swap places so the reversed cubic traces the same curve.
		pathsCopy.addFirst(PathItem.cubicTo(
			coords[2], coords[3],
			coords[0], coords[1],
			firstCoordsX ,firstCoordsY));
		//set current point from shape
		firstCoordsX = coords[4];
		firstCoordsY = coords[5];
		break;
	    // Close items are dropped. A moveTo only resets the current point, so several subpaths
	    // merge into one.
	    default:
		break;
	    }
	}
	// An empty path yields a lone moveTo(0,0).
	pathsCopy.addFirst(PathItem.moveTo(firstCoordsX, firstCoordsY));
	return pathsCopy;
    }

}
