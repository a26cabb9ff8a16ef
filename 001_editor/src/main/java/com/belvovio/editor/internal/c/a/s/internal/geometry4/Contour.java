/*
 * Holds one outline as an ordered list of curve nodes, with cached bounds, a closed flag, a
 * requested winding and nested child contours. The bounds are rebuilt only by simplify and
 * translate, so isInside compares the initial Vector2() values or stale bounds unless one of those
 * ran after the last node change. fixOrientation reverses the node order to match the requested
 * winding, and removeOverlappingEdges merges crossing neighbour segments. buildPath turns this
 * contour and, recursively, its children into one GraphicsPath2.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

public final class Contour implements IGenericEnumerable<CurveNode> {

    /**
     * Cached bounding corners, rebuilt only by updateBounds and not by add, fixOrientation or
     * removeOverlappingEdges.
     */
    private Vector2 min = new Vector2();

    private Vector2 max = new Vector2();

    private List<CurveNode> nodes = new List<CurveNode>();

    private List<Contour> children = new List<Contour>();

    private ContourBuilder owner;

    private boolean closed;

    /**
     * Requested winding: 1 or 2 makes fixOrientation reverse the nodes when the signed sum has the
     * wrong sign; 0, set by the constructor, leaves the order untouched.
     */
    private int orientation;

    /**
     * Set when fixOrientation reverses the node list; nothing here clears it again.
     */
    private boolean reversed;

    public Contour(ContourBuilder owner) {
        this.owner = owner;
        setOrientation(0);
        setClosed(false);
        setReversed(false);
    }

    public final int getOrientation() {
        return orientation;
    }

    public final void setOrientation(int value) {
        orientation = value;
    }

    public final boolean isClosed() {
        return closed;
    }

    private void setClosed(boolean value) {
        closed = value;
    }

    public final boolean isReversed() {
        return reversed;
    }

    private void setReversed(boolean value) {
        reversed = value;
    }

    public final Vector2 getMin() {
        return min.copy();
    }

    private void setMin(Vector2 value) {
        min = value.copy();
    }

    public final Vector2 getMax() {
        return max.copy();
    }

    private void setMax(Vector2 value) {
        max = value.copy();
    }

    public final int getCount() {
        return nodes.size();
    }

    public final CurveNode get_Item(int index) {
        return nodes.get_Item(index);
    }

    public final void add(CurveNode p) {
        nodes.addItem(p);
    }

    public final void close() {
        setClosed(true);
    }

    @Override
    public final IGenericEnumerator<CurveNode> iterator() {
        return nodes.iterator();
    }

    /**
     * Returns true when the bounds of this contour lie strictly inside the bounds of the given contour.
     */
    public final boolean isInside(Contour cnt) {
        // Comparisons are strict, so a contour that shares any bounding edge with cnt, including
        // cnt itself, is not inside it.
        return (getMin().getX() > cnt.getMin().getX() && getMin().getY() > cnt.getMin().getY() &&
                getMax().getX() < cnt.getMax().getX() && getMax().getY() < cnt.getMax().getY());
    }

    /**
     * Sums (x2-x1)*(y2+y1) over consecutive node pairs, with no term from the last node back to
     * the first. For the square (0,0),(2,0),(2,2),(0,2) the sum is 0+0+(0-2)*(2+2) = -8, so
     * orientation 2 reverses it and orientation 1 keeps it. Fewer than two nodes give 0, which
     * never reverses.
     */
    public final void fixOrientation() {
        int j;
        float area = 0;
        // determine orientation
        for (j = 0; j < nodes.size() - 1; j++) {
            Vector2 p1 = nodes.get_Item(j).getPoint().copy();
            Vector2 p2 = nodes.get_Item(j + 1).getPoint().copy();
            area += (p2.getX() - p1.getX()) * (p2.getY() + p1.getY());
        }

        if (getOrientation() == 1 && area > 0) {
            nodes.reverse();
            setReversed(true);
        } else if (getOrientation() == 2 && area < 0) {
            nodes.reverse();
            setReversed(true);
        }
    }

    /**
     * Drops each node lying less than one unit from the node before it, and i-- rechecks the same
     * slot against that earlier node: (0,0),(0.5,0),(3,0) keeps (0,0) and (3,0). A closed contour
     * then gets its first point appended if the ends differ, and the bounds are rebuilt.
     */
    public final void simplify() {
        for (int i = 1; i < nodes.size(); i++) {
            float dist = Vector2.subtract(nodes.get_Item(i).getPoint()
                    , nodes.get_Item(i - 1).getPoint()).length();
            if (dist < 1) {
                nodes.removeAt(i--);
            }
        }

        if (isClosed() && !GeometryUtils.nearlyEquals(nodes.get_Item(0).getPoint().copy(), nodes.get_Item(nodes.size() -
                1).getPoint().copy())) {
            nodes.addItem(new CurveNode(nodes.get_Item(0).getPoint().copy(), 1));
        }

        updateBounds();
    }

    /**
     * Removes overlapping edges by replacing two intersecting neighbouring segments with their intersection point.
     */
    public final void removeOverlappingEdges() {
        // When the list ends with a repeat of its first point, that duplicate is left out so the
        // wrap-around indices treat the outline as a ring of distinct points.
        int maxScan = !GeometryUtils.nearlyEquals(nodes.get_Item(0).getPoint().copy(), nodes.get_Item(nodes.size() -
                1).getPoint().copy()) ? nodes.size() : nodes.size() - 1;
        // Two edges separated by one node need at least four distinct points.
        if (maxScan < 4) return;

        for (int i = 0; i < maxScan; i++) {
            Vector2 newPoint = new Vector2();

            // Pairs edge i->i+1 with the edge two steps later, wrapping modulo maxScan; with
            // maxScan 5 and i 3, this tests 3-4 against 0-1.
            int i1 = i, i2 = (i + 1) % maxScan, j1 = (i + 2) % maxScan, j2 = (i + 3) % maxScan;
            Vector2[] newPointRef = {newPoint};
            boolean hasIntersection = GeometryUtils.intersectSegments(nodes.get_Item(i1).getPoint()
                            .copy(), nodes.get_Item(i2).getPoint().copy(), nodes.get_Item(j1).getPoint().copy(),
                    nodes.get_Item(j2).getPoint().copy(), newPointRef);
            newPointRef[0].copyTo(newPoint);
            if (hasIntersection) {
                // On a crossing, the end of the first edge moves to the intersection and the start
                // of the second edge is removed, shrinking the ring so later indices wrap over the
                // shorter list.
                nodes.get_Item(i2).setPoint(newPoint.copy());
                nodes.removeAt(j1);
                maxScan--;
            }
        }
    }

    public final void translate(Vector2 origin) {
        Iterator iterator = nodes.iterator();
        try {
            while (iterator.hasNext()) {
                CurveNode vertex = (CurveNode) iterator.next();
                // Shifts x by the origin and mirrors y about origin.y, so (5,2) with origin (1,10)
                // becomes (4,8).
                vertex.setPoint(new Vector2(vertex.getPoint().getX() - origin.getX(), origin.getY() -
                        vertex.getPoint().getY()));
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Every point moved, so the cached bounds must be rebuilt.
        updateBounds();
    }

    public final void addChild(Contour childContour) {
        children.addItem(childContour);
    }

    public final List<Contour> getChildren() {
        return children;
    }

    public final GraphicsPath2 buildPath() {
        GraphicsPath2 path = new GraphicsPath2();
        appendPath(path);
        return path;
    }

    /**
     * Adds one line per consecutive node pair, so a single node adds nothing. Children then append
     * into the same path after this contour's close or invalidate step, nesting to any depth.
     */
    private void appendPath(GraphicsPath2 path) {
        for (int i = 0; i < nodes.size() - 1; i++) {
            path.addLine(nodes.get_Item(i).getX(), nodes.get_Item(i).getY(), nodes.get_Item(i + 1)
                    .getX(), nodes.get_Item(i + 1).getY());
        }

        if (isClosed()) {
            path.closePath();
        } else {
            path.invalidate();
        }

        Iterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                ((Contour) iterator.next()).appendPath(path);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private void updateBounds() {
        // Starting at +infinity and -infinity lets the first node set both corners, and an empty
        // contour keeps min above max. Nodes (0,2),(3,1) give min (0,1) and max (3,2).
        setMin(new Vector2(Float.POSITIVE_INFINITY));
        setMax(new Vector2(Float.NEGATIVE_INFINITY));
        if (nodes.size() == 0) {
            return;
        }

        Iterator iterator = nodes.iterator();
        try {
            while (iterator.hasNext()) {
                CurveNode p = (CurveNode) iterator.next();
                setMin(new Vector2(MathHelper.min(getMin().getX(), p.getX()), MathHelper.min(getMin().getY(),
                        p.getY())));
                setMax(new Vector2(MathHelper.max(getMax().getX(), p.getX()), MathHelper.max(getMax().getY(),
                        p.getY())));
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public final ContourBuilder getOwner() {
        return owner;
    }
}
