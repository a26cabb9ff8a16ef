package com.belvovio.editor.internal.path.stroke2;

import com.belvovio.editor.internal.c.a.s.internal.geometry2.PathBuildContext;
import com.belvovio.editor.internal.core.render.shapes.internal.curves.PathCanvas;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.path.PathItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;

/**
 * Renders a path from stroke data. The path can be outline/border objects specified by {@link PathCanvas}.
 */
public class ClosedPathRenderer extends BasePathRenderer {
    /**
     * Creates instance of the {@link ClosedPathRenderer}.
     *
     * @param canvas {@link PathCanvas} describing an outline object.
     */
    public ClosedPathRenderer(PathCanvas canvas) {
        super(canvas);
    }

    /**
     * Obtains a new starting point for the new path. This method can be called multiple times. The path is not connected
     * to previous path by line.
     *
     * @param x The x coordinate of the new start point.
     * @param y The y coordinate of the new start point.
     */
    @Override
    public void moveTo(float x, float y) {
        // Auto-close stays off from here until end() turns it back on, so only a finished shape is
        // closed automatically.
        this.setAutoClose(false);
        super.moveTo(x, y);
    }

    /**
     * Closes current shape by line to the start point of this shape.
     */
    @Override
    public void closePath() {
        // The closing line is skipped when the current point already lies within 1e-6 of the
        // subpath start, so no zero-length segment is added.
        if (!PointMath.nearlyEqual(this.state.workPoint3, this.state.workPoint1, 1e-06F)) {
            this.lineTo(this.state.workPoint1.getX(), this.state.workPoint1.getY());
        }
        // This runs after the closing line so each element joins its last segment back onto its
        // first.
        for (PathBuildContext element : this.elements) {
            this.resetElement(element);
        }
    }

    private void resetElement(PathBuildContext element) {
        element.startPoint = null;
        element.endPoint = null;
        element.minPoint = null;
        element.maxPoint = null;
        // workPoint2 and pointsX still hold the direction and offsets that applyOffset saved for
        // the first segment, so the join is built at the start point.
        this.applyElement(element, this.state.workPoint2, element.pointsX);
        this.renderPath(element);
        this.renderOutline(element);
    }

    private void renderPath(PathBuildContext element) {
        if (PointMath.isSet(element.startPoint)) {
            this.canvas.joinLeft(element, element.startPoint);
            this.canvas.closeLeft(element, element.endPoint);
            if (PointMath.nearlyEqual(element.startPoint, element.endPoint, 0.0F)) {
                element.segmentTypes.removeLast();
            }
        } else {
            this.initFill(element);
        }
        this.finishElement(element);
    }

    private void initFill(PathBuildContext element) {
        // Removing and re-adding the last item keeps the list order, so only the types of the
        // first and last items change. segmentTypes must not be empty.
        element.segmentTypes.getFirst().setType(4);
        PathItem item = element.segmentTypes.removeLast();
        item.setType(2);
        element.segmentTypes.add(item);
    }

    private void renderOutline(PathBuildContext element) {
        if (PointMath.isSet(element.minPoint)) {
            this.canvas.joinRight(element, element.minPoint);
            this.canvas.closeRight(element, element.maxPoint);
            // A new subpath starts at the right-side join point.
            this.moveElement(element, element.minPoint.getX(), element.minPoint.getY(), 0, 0);
        } else {
            this.addEmptyOutline(element);
        }
    }

    private void addEmptyOutline(PathBuildContext element) {
        // The same item is removed and put back, so only the last item's type changes.
        PathItem item = element.segmentCounts.removeLast();
        element.segmentCounts.add(item);
        element.segmentCounts.getLast().setType(2);
    }

    @Override
    protected void applyElement(PathBuildContext element, PointF2 direction, BoundingBox box) {
        // Only an element's first segment, while segmentTypes is still empty, moves to the shifted
        // current point. Later segments are joined instead.
        if (element.segmentTypes.size() == 0) {
            this.applyOffset(element, direction, box);
        }
        // Compares the previous direction in workPoint4 with the new one.
        boolean sameDir = PointMath.isSameDirection(this.state.workPoint4.getX(), this.state.workPoint4.getY(), direction.getX(), direction.getY());
        element.matrix.apply(this.canvas, element, direction, box, sameDir);
    }
}
