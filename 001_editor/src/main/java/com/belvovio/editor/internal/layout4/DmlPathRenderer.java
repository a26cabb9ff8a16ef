/*
 * Turns a shape's drawing items into sub-paths on a ShapeNode and, through buildPath, also gives
 * that node an outline and a fill. Each static entry point wraps the shape in a short-lived
 * instance. Both entry points share collectGeometry, which sets the plane origin from the shape
 * size and splits the items into Path2 sub-paths. Index 4 suppresses the geometry in renderPath
 * and the fill in buildPath, while indexes 0 to 3 pick a shade or tint modifier for the fill.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.ShapeNode;

import java.util.Iterator;

/// <summary>
/// Contains helper methods for generating shapenodes for DrawingML geometry.
/// </summary>
final class DmlPathRenderer {
    /**
     * Shape whose items, size, index and visibility drive every step; it is set once for each call
     * of a static entry point.
     */
    private LayoutProperties shape;

    private DmlPathRenderer(LayoutProperties shape) {
        this.shape = shape;
    }

    /// <summary>
    /// Renders DrawingML geometry into ShapeNode.
    /// </summary>
    /// <param name="shape">DrawingML shape that contains geometry.</param>
    /// <param name="node">Node into which ShapeElements should be written.</param>
    /// <param name="plane">Coordinate plane.</param>
    static void renderPath(LayoutProperties shape, ShapeNode node, Plane plane) {
        DmlPathRenderer pathRenderer = new DmlPathRenderer(shape);
        pathRenderer.renderInto(node, plane);
    }

    /// <summary>
    /// Builds a shape node with the geometry and fill of a DrawingML shape.
    /// </summary>
    /// <param name="shape">DrawingML shape that contains geometry of path.</param>
    /// <param name="plane">Coordinate plane.</param>
    /// <returns>The built node, or null if it has nothing to draw or building failed.</returns>
    static ShapeNode buildPath(LayoutProperties shape, Plane plane) throws Exception {
        DmlPathRenderer pathRenderer = new DmlPathRenderer(shape);
        return pathRenderer.createPath(plane);
    }

    /**
     * Index 4 leaves the node untouched; otherwise the new sub-paths are appended after any paths
     * the node already holds.
     */
    private void renderInto(ShapeNode node, Plane plane) {
        if (shape.getIndex() == 4)
            return;

        collectGeometry(plane, node);
    }

    private ShapeNode createPath(Plane plane) throws Exception {
        // Nothing is built for a hidden shape with index 4, since it would get neither an outline
        // nor a fill.
        if (!shape.isVisible() && shape.getIndex() == 4)
            return null;

        // Any failure yields null, including the IllegalArgumentException from selectCurve for an
        // index outside 0 to 5.
        try {
            ShapeNode node = new ShapeNode();
            collectGeometry(plane, node);
            // Only a visible shape gets an outline.
            if (shape.isVisible())
                node.setOutline(plane.createAxisRenderer());

            FillResult linesInfo = flattenPath(plane, node);
            node.setFill(linesInfo);
            // An empty fill is dropped only when an outline exists; without an outline the empty
            // fill stays, and it keeps the node from being discarded below.
            if (node.getOutline() != null && node.getFill() != null && node.getFill().isEmpty())
                node.setFill(null);

            if ((node.getOutline() != null) || (node.getFill() != null))
                return node;
            return null;
        } catch (Exception ex) {
            new StringBuilder("DmlPath.Render() Exception:").append(ex.getMessage());
            return null;
        }
    }

    private void collectGeometry(Plane plane, ShapeNode node) {
        // The origin is reset from this shape's width and height before any item is written into a
        // path.
        plane.setOrigin(shape.getWidth(), shape.getHeight());
        Path2 path = null;
        boolean isClosed;
        Copyable nb;
        for (Iterator localIterator = shape.getItems().iterator(); localIterator
                .hasNext(); ) {
            nb = (Copyable) localIterator.next();
            isClosed = false;
            if (path == null)
                path = new Path2();
            nb.writeTo(plane, path);
            // Checked after writing, so the close or move-to item stays in the path being
            // finished, and the next item starts a new Path2.
            if ((nb instanceof CloseElement))
                isClosed = true;
            if (((nb instanceof MoveToSegment)) && (path.getCount() > 0))
                isClosed = true;
            if (isClosed) {
                appendSegments(node, path);
                path = null;
            }
        }
        // A trailing sub-path without a close or move-to item is still kept.
        if (path != null)
            appendSegments(node, path);
    }

    /**
     * Index 5 gives a fill without a colour modifier, while flattenPath never calls this for index
     * 4; any index outside 0 to 5 throws.
     */
    private ColorContext selectCurve() {
        switch (shape.getIndex()) {
            case 0:
                return new ShadeModifier(0.4D);
            case 1:
                return new ShadeModifier(0.6D);
            case 2:
                return new TintColorTransform(0.6D);
            case 3:
                return new TintColorTransform(0.8D);
            case 4:
                return null;
            case 5:
                return null;
        }
        throw new IllegalArgumentException();
    }

    private FillResult flattenPath(Plane plane, ShapeNode node) throws Exception {
        if (shape.getIndex() == 4)
            return null;

        ColorContext curveItem = selectCurve();
        return plane.createSeriesRenderer(curveItem, node);
    }

    /**
     * Paths left with no segments are not added to the node's geometry.
     */
    private static void appendSegments(ShapeNode node, Path2 path) {
        if (path.getCount() > 0)
            ListUtil.add(node.getGeometry().getPaths(), path);
    }
}
