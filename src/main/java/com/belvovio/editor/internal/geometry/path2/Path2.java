package com.belvovio.editor.internal.geometry.path2;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Path based on list of PathItem
 */
public class Path2 {

    private LinkedList<PathItem> items;

    /**
     * Instantiate empty path
     */
    public Path2() {
        items = new LinkedList<PathItem>();
    }

    /**
     * Create path that shares the list of items of the given path
     *
     * @param p Source path
     */
    public Path2(Path2 p) {
        // Both paths then see every change made through either one.
        this.items = p.items;
    }

    /**
     * Size of path in items
     *
     * @return Size of path in items
     */
    public int size() {
        return items.size();
    }

    /**
     * Clear path
     */
    public void clear() {
        items.clear();
    }

    /**
     * Add item at the path's start
     * @param item Item that needs to be added
     */
    public void prepend(PathItem item) {
        // Items are linked, not copied, so the same PathItem may sit in several paths.
        items.addFirst(item);
    }

    /**
     * Add path at source path start
     *
     * @param pathToPrepend Path that needs to be added at front of the source path
     */
    public void prependPath(Path2 pathToPrepend) {
        // Walking the source backwards keeps its order: prepending [a, b] to [c] gives [a, b, c].
        Iterator<PathItem> i = pathToPrepend.descendingIterator();
        while (i.hasNext()) {
            prepend(i.next());
        }
    }

    /**
     * Add the given path item at the end of the path
     * @param item Path item that need to be added
     */
    public void append(PathItem item) {
        items.addLast(item);
    }

    /**
     * Add path at path's end
     *
     * @param pathToAppend Path that needs to be added
     */
    public void appendPath(Path2 pathToAppend) {
        Iterator<PathItem> i = pathToAppend.iterator();
        while (i.hasNext()) {
            append(i.next());
        }
    }

    /**
     * Get path items iterator. From front to back
     * @return Path items iterator
     */
    public Iterator<PathItem> iterator() {
        return items.iterator();
    }

    /**
     * Get backward iterator for path's items. From back to front
     * @return Backward iterator for path's items
     */
    public Iterator<PathItem> descendingIterator() {
        return items.descendingIterator();
    }

    /**
     * Build the path traversed backwards: items go from back to front and every curve runs
     * from its end point to its start point
     *
     * @return Backward path
     */
    public Path2 toAbsolute() {
        // Each item is rebuilt to run from its end back to the current point before it, then
        // prepended. Example: moveTo(0,0), lineTo(5,0), lineTo(5,5) becomes moveTo(5,5),
        // lineTo(5,0), lineTo(0,0). CLOSE items are dropped, and an empty path gives moveTo(0,0).
        Path2 absolute = new Path2();
        float x = 0;
        float y = 0;
        for (PathItem item : items) {
            float[] coords = item.getCoords();
            switch (item.getType()) {
                case PathItem.MOVE_TO:
                    x = coords[0];
                    y = coords[1];
                    break;
                case PathItem.LINE_TO:
                    absolute.prepend(PathItem.lineTo(x, y));
                    x = coords[0];
                    y = coords[1];
                    break;
                case PathItem.QUAD_TO:
                    absolute.prepend(PathItem.quadTo(coords[0], coords[1], x, y));
                    x = coords[2];
                    y = coords[3];
                    break;
                case PathItem.CUBIC_TO:
                    // The cubic's control points swap so the reversed curve keeps its shape. A
                    // quad's single control point stays as is.
                    absolute.prepend(PathItem.cubicTo(coords[2], coords[3], coords[0], coords[1], x, y));
                    x = coords[4];
                    y = coords[5];
                    break;
            }
        }
        absolute.prepend(PathItem.moveTo(x, y));
        return absolute;
    }
}
