/*
 * Keeps PathItems in order in a linked list, so items can be added or removed cheaply at either
 * end, and builds a reversed copy of a path.
 */
package com.belvovio.editor.internal.c.a.e.internal.path;

import java.util.Iterator;
import java.util.LinkedList;

public class PathData {

    private LinkedList<PathItem> segments;

    public PathData() { this.segments = new LinkedList<PathItem>(); }

    public int size() { return segments.size(); }

    public void clear() { segments.clear(); }

    public void prepend(PathItem item) { segments.addFirst(item); }

    public void append(PathItem item) { segments.addLast(item); }

    public Iterator<PathItem> iterateForward() { return segments.iterator(); }

    /**
     * The returned iterator supports remove, which PathConverter uses to drop trailing items.
     */
    public Iterator<PathItem> iterateBackward() { return segments.descendingIterator(); }

    /**
     * Walks forward, tracking the previous end point, and prepends each segment rewritten to end
     * there, with cubic control points swapped. Moves only reset the tracked point, and closes are
     * skipped. Example: move (0,0), line (5,0), quad (6,1,7,2) gives move (7,2), quad (6,1,5,0),
     * line (0,0). An empty path yields only move (0,0).
     */
    public PathData reversed() {
        PathData result = new PathData();
        float startX = 0, startY = 0;
        float endX, endY;
        for (Object itemObj : this.segments) {
            PathItem item = (PathItem) itemObj;
            float[] coords = item.getCoords();
            switch (item.getType()) {
                case 0x02:
                    endX = coords[0];
                    endY = coords[1];
                    startX = endX;
                    startY = endY;
                    break;

                case 0x04:
                    endX = coords[0];
                    endY = coords[1];
                    result.prepend(PathItem.lineTo(startX, startY));
                    startX = endX;
                    startY = endY;
                    break;

                case 0x06:
                    endX = coords[2];
                    endY = coords[3];
                    result.prepend(PathItem.quadTo(coords[0], coords[1], startX, startY));
                    startX = endX;
                    startY = endY;
                    break;

                case 0x08:
                    endX = coords[4];
                    endY = coords[5];
                    result.prepend(PathItem.cubicTo(coords[2], coords[3], coords[0], coords[1], startX, startY));
                    startX = endX;
                    startY = endY;
                    break;
            }
        }

        result.prepend(PathItem.moveTo(startX, startY));

        return result;
    }
}
