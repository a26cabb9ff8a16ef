package com.belvovio.editor.internal.c.a.s.internal.path;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Ordered sequence of path items in a linked list, so prepend and append both take constant time.
 */
public class PathData
{
    private LinkedList<PathItem> items;

    public PathData()
    {
        this.items = new LinkedList<>();
    }

    public int size()
    {
        return this.items.size();
    }

    /**
     * Removes all items from this collection.
     */
    public void clear()
    {
        this.items.clear();
    }

    public PathItem getFirstItem()
    {
        // Throws NoSuchElementException on an empty path, as getLastItem and removeLastItem do
        // too.
        return this.items.getFirst();
    }

    public PathItem getLastItem()
    {
        return this.items.getLast();
    }

    public void prepend(PathItem item)
    {
        this.items.addFirst(item);
    }

    public void append(PathItem item)
    {
        this.items.addLast(item);
    }

    /**
     * Removes the last item from this path.
     *
     * @return The removed item.
     */
    public PathItem removeLastItem()
    {
        return this.items.removeLast();
    }

    /**
     * Returns an iterator over the items in this collection.
     *
     * @return The iterator.
     */
    public Iterator<PathItem> iterator()
    {
        return this.items.iterator();
    }

    public Iterator<PathItem> reverseIterator()
    {
        return this.items.descendingIterator();
    }

    /**
     * Creates a reversed path for this one.
     *
     * @return The created path.
     */
    public PathData reverse()
    {
        // Walks forward, keeping the previous end point in x and y, and prepends each segment
        // drawn back to it. Example: move(0,0), line(10,0), line(10,5) becomes move(10,5),
        // line(10,0), line(0,0). Close items and later moves emit nothing, so the result is one
        // open subpath. An empty path yields move(0,0).
        PathData path = new PathData();
        float x = 0.0f, y = 0.0f;

        for (PathItem item : this.items)
        {
            float[] points = item.getPoints();

            switch (item.getType())
            {
                case 2: // move to
                    x = points[0];
                    y = points[1];
                    break;

                case 4: // line to
                    path.prepend(PathItem.lineTo(x, y));
                    x = points[0];
                    y = points[1];
                    break;

                case 6: // quadratic curve
                    path.prepend(PathItem.quadTo(points[0], points[1], x, y));
                    x = points[2];
                    y = points[3];
                    break;

                case 8: // cubic curve
                    // The control points swap order because the second one lies next to the new
                    // start.
                    path.prepend(PathItem.cubicTo(points[2], points[3], points[0], points[1], x, y));
                    x = points[4];
                    y = points[5];
                    break;
            }
        }

        path.prepend(PathItem.moveTo(x, y));
        return path;
    }
}
