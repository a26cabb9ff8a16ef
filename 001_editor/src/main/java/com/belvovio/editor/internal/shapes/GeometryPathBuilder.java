/*
 * Accumulates path commands into a list of subpaths. beginPath has to come first: it creates the
 * list on first use and opens a new subpath settings object that later calls write into. Point
 * methods buffer consecutive points of the same kind. flushPending turns each buffered run into
 * one command when the kind changes, an arc is added, a new subpath begins or getPathList is read.
 * reset clears the list, the command list and the buffer.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.SizeF2;
import java.util.ArrayList;

class GeometryPathBuilder {
    /**
     * Settings of the open subpath; it is added to pathList in beginPath, and later setters change
     * it in place.
     */
    private RenderSettings pathState;
    private ItemCollection5 commandList;
    private PathList pathList;
    private boolean stroked;
    /**
     * Kind of the buffered run as used by flushPending: 6 for single points, 8 for pairs, 7 for
     * triples, 5 just after an arc, 0 for none.
     */
    private int pendingOp;
    private ArrayList pendingPoints;

    PathList getPathList() {
        // Flushing first makes sure points still buffered reach the returned list.
        flushPending();
        return pathList;
    }

    public void reset() {
        pathList = null;
        commandList = null;
        pendingPoints = null;
        stroked = false;
    }

    public void markStroked() {
        setStroked(true);
    }

    /**
     * Touches the subpath settings only when the value changes.
     */
    void setStroked(boolean value) {
        assert pathState != null;
        if (value != stroked) {
            pathState.setAutoFit(value);
            stroked = value;
        }
    }

    /**
     * Consecutive calls share one buffer, so three addPoint calls in a row end up as one array
     * command holding three points.
     */
    public void addPoint(PointF2 point) {
        preparePending(1, 6);
        pendingPoints.add(point);
    }

    public void addPointPair(PointF2 first, PointF2 second) {
        preparePending(2, 8);
        pendingPoints.add(first);
        pendingPoints.add(second);
    }

    public void addPointTriple(PointF2 first, PointF2 second, PointF2 third) {
        preparePending(3, 7);
        pendingPoints.add(first);
        pendingPoints.add(second);
        pendingPoints.add(third);
    }

    public void addArc(PointF2 first, PointF2 second, SizeF2 size, float startAngle, float sweepAngle) {
        assert pathList != null;
        assert pathState != null;
        // Flushing before adding the arc keeps commands in call order; the command list is created
        // lazily and attached to the subpath the first time it is needed.
        flushPending();
        if (commandList == null) {
            commandList = new ItemCollection5();
            pathState.setLayout(commandList);
        }

        ArcSegment arc = new ArcSegment();
        arc.setFirstPoint(first);
        arc.setSecondPoint(second);
        arc.setBounds(size);
        arc.setStartAngle(startAngle);
        arc.setSweepAngle(sweepAngle);
        commandList.addItem(arc);
        pendingOp = 5;
    }

    public void beginPath(PointF2 start, boolean hidden, boolean enabled) {
        // The list is created only when no subpath exists yet.
        assert pathState == null || pathList != null;
        if (pathState == null && pathList == null) {
            pathList = new PathList();
        }

        // Buffered points must be flushed into the previous subpath before commandList and
        // pathState are replaced, or they would land in the new subpath.
        flushPending();
        commandList = null;
        pathState = new RenderSettings();
        stroked = false;
        pathState.setStyle(start);
        // A new subpath starts unstroked until setStroked(true) is called.
        pathState.setAutoFit(false);
        pathState.setEnabled(enabled);
        pathState.setHidden(hidden);
        pathList.add(pathState);
        pendingOp = 0;
    }

    private void preparePending(int count, int op) {
        assert pathList != null;
        assert pathState != null;
        assert count != 0;
        // A change of kind closes the old run before the new run begins; a run of the same kind
        // keeps growing.
        if (pendingOp != op) {
            flushPending();
            pendingOp = op;
        }

        if (pendingPoints == null) {
            pendingPoints = new ArrayList();
        }

    }

    // Turns the buffered points into one command: a single-segment command when exactly
    // one segment is buffered, otherwise an array command holding all points.
    private void flushPending() {
        // A null buffer means nothing is pending, so repeated flushes do nothing.
        if (pendingPoints != null) {
            assert pathState != null;
            int count = pendingPoints.size();

            assert count > 0;

            if (commandList == null) {
                commandList = new ItemCollection5();
                pathState.setLayout(commandList);
            }

            Object command = null;
            switch (pendingOp) {
                case 6:
                    if (count == 1) {
                        command = new ShapeHolder();
                        ((ShapeHolder)command).setShape((PointF2)pendingPoints.get(0));
                    } else {
                        command = new NodeArrayHolder();
                        ((NodeArrayHolder)command).setNodes(ShapeGeometry.toPointArray(pendingPoints));
                    }
                    break;
                case 7:
                    if (count == 3) {
                        BorderBounds curve = new BorderBounds();
                        curve.setFirstBound((PointF2)pendingPoints.get(0));
                        curve.setSecondBound((PointF2)pendingPoints.get(1));
                        curve.setThirdBound((PointF2)pendingPoints.get(2));
                        command = curve;
                    } else {
                        // Six buffered points, for example, become one array command holding two
                        // curves.
                        assert count % 3 == 0;
                        StyleArrayHolder curves = new StyleArrayHolder();
                        curves.setStyles(ShapeGeometry.toPointArray(pendingPoints));
                        command = curves;
                    }
                    break;
                case 8:
                    if (count == 2) {
                        BoundsPair pair = new BoundsPair();
                        pair.setFirstBound((PointF2)pendingPoints.get(0));
                        pair.setSecondBound((PointF2)pendingPoints.get(1));
                        command = pair;
                    } else {
                        assert count % 2 == 0;
                        PairArrayHolder pairs = new PairArrayHolder();
                        pairs.setPoints(ShapeGeometry.toPointArray(pendingPoints));
                        command = pairs;
                    }
                    break;
                default:
                    assert false;
            }

            commandList.addItem((ChartComponent)command);
            // Clearing the buffer and kind lets the next point call start a fresh run.
            pendingPoints = null;
            pendingOp = 0;
        }
    }
}
