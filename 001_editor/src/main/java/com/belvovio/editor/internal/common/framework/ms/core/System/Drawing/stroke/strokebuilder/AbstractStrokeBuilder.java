/*
 * Collects the two sides of a stroke outline as sub-paths of stroke items and writes them to a
 * PathSink. Front items are appended in drawing order, back items are painted in reverse later,
 * and addClose starts a new sub-path. pathEnd builds a start cap painter and an end cap painter,
 * and lets both adjust the collected curves. It then alternates between flushing all sub-paths and
 * painting a cap. Each flush writes every sub-path as front items forward, back items backward and
 * a closePath, then empties the sub-path list, so the next flush sees only what was added since.
 */
package com.belvovio.editor.internal.common.framework.ms.core.System.Drawing.stroke.strokebuilder;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.common.framework.ms.core.System.Drawing.stroke.strokebuilder.linecap.LineCapPainter;
import com.belvovio.editor.internal.common.framework.ms.core.System.Drawing.stroke.strokebuilder.linecap.LineCapPainterFactory;

import java.awt.geom.IllegalPathStateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractStrokeBuilder implements StrokeBuilder {
    private final float lineWidth;
    protected final PathSink out;
    protected final int startCap;
    protected final int endCap;
    protected final int dashCap;
    /**
     * Ordered sub-paths. The add methods write to the last one, and every flush empties the list.
     */
    protected final List<SubPath> subPaths = new ArrayList<SubPath>();

    protected AbstractStrokeBuilder(float lineWidth, PathSink out, int startCap, int endCap, int dashCap) {
        this.lineWidth = lineWidth;
        this.out = out;
        this.startCap = startCap;
        this.endCap = endCap;
        this.dashCap = dashCap;
    }

    @Override
    public void addFrontFirstMoveTo(float x, float y) {
        // Prepends to the first sub-path, which must already exist. Unlike currentSubPath,
        // firstSubPath creates nothing and fails on an empty list.
        firstSubPath().addFirstFrontItem(StrokeItem.createMoveToItem(x, y));
    }

    @Override
    public void addBackFirstLineTo(float x, float y) {
        firstSubPath().addFirstBackItem(StrokeItem.createLineToItem(x, y));
    }

    @Override
    public void addFrontMoveTo(float x, float y) {
        currentSubPath().addLastFrontItem(StrokeItem.createMoveToItem(x, y));
    }

    @Override
    public void addFrontLineTo(float x, float y) {
        currentSubPath().addLastFrontItem(StrokeItem.createLineToItem(x, y));
    }

    @Override
    public void addFrontQuadTo(float cx, float cy, float px, float py, float zx, float zy) {
        // Only px, py and zx, zy are stored; cx, cy is not used in the front form, just as cx1,
        // cy1 is dropped for front cubics.
        currentSubPath().addLastFrontItem(StrokeItem.createQuadToItem(px, py, zx, zy));
    }

    @Override
    public void addFrontCubicTo(float cx1, float cy1, float cx2, float cy2, float px, float py, float zx, float zy) {
        currentSubPath().addLastFrontItem(StrokeItem.createCurveToItem(cx2, cy2, px, py, zx, zy));
    }

    @Override
    public void addBackLineTo(float x, float y) {
        currentSubPath().addLastBackItem(StrokeItem.createLineToItem(x, y));
    }

    @Override
    public void addBackQuadTo(float cx, float cy, float px, float py, float zx, float zy) {
        // Back items are painted last to first, so each back segment is stored reversed. It ends
        // at cx, cy instead of zx, zy, with px, py as the control point.
        currentSubPath().addLastBackItem(StrokeItem.createQuadToItem(px, py, cx, cy));
    }

    @Override
    public void addBackCubicTo(float cx1, float cy1, float cx2, float cy2, float px, float py, float zx, float zy) {
        // The back cubic is stored as curveTo(px, py, cx2, cy2, cx1, cy1). It has the same
        // controls as the front form in swapped order and ends at cx1, cy1.
        currentSubPath().addLastBackItem(StrokeItem.createCurveToItem(px, py, cx2, cy2, cx1, cy1));
    }

    @Override
    public void addClose() {
        // No closePath is written here, because the sub-path is closed when it is flushed. Items
        // added later go to the new sub-path.
        addNewSubPath();
    }

    @Override
    public void pathEnd(PointF startP0, PointF startP1, PointF startM, PointF endP1, PointF endP0, PointF endM) {
        // With nothing collected, no caps and no output are produced.
        if (subPaths.isEmpty()) {
            return;
        }

        LineCapPainter startCapPainter = LineCapPainterFactory.create(lineWidth, true, startCap, dashCap, this, startP0, startP1, startM, endP1, endP0, endM);
        LineCapPainter endCapPainter = LineCapPainterFactory.create(lineWidth, false, endCap, dashCap, this, startP0, startP1, startM, endP1, endP0, endM);

        // Both painters initialize and adjust before the first flush, because that flush empties
        // subPaths and a later adjustment would find nothing left.
        startCapPainter.initialize();
        endCapPainter.initialize();

        startCapPainter.adjustCurve();
        endCapPainter.adjustCurve();

        // The first flush writes the collected body. Each later flush writes whatever sub-paths
        // exist after the preceding paintCap, as separate closed sub-paths.
        paintFrontAndBackCurve();

        startCapPainter.paintCap();

        paintFrontAndBackCurve();

        endCapPainter.paintCap();

        paintFrontAndBackCurve();
    }

    @Override
    public SubPath firstSubPath() {
        // Throws IndexOutOfBoundsException when no sub-path exists yet.
        return subPaths.get(0);
    }

    @Override
    public SubPath lastSubPath() {
        return subPaths.get(subPaths.size() - 1);
    }

    /**
     * Creates the first sub-path lazily, so the add methods work before any addClose.
     */
    protected SubPath currentSubPath() {
        if (subPaths.isEmpty()) {
            addNewSubPath();
        }
        return subPaths.get(subPaths.size() - 1);
    }

    protected void addNewSubPath() {
        subPaths.add(new SubPath());
    }

    protected void paintFrontAndBackCurve() {
        for (SubPath p : subPaths) {
            // Checked before painting because paintFrontCurve and paintBackCurve remove items as
            // they go. An empty sub-path, such as one left by a trailing addClose, gets no
            // closePath.
            boolean hasItems = (p.getFrontItems().size() > 0 || p.getBackItems().size() > 0);
            paintFrontCurve(p);
            paintBackCurve(p);
            if (hasItems) {
                out.closePath();
            }
        }
        subPaths.clear();
    }

    protected void paintFrontCurve(SubPath p) {
        Iterator<StrokeItem> frontItemIter = p.getFrontItems().forwardIterator();
        while (frontItemIter.hasNext()) {
            StrokeItem item = frontItemIter.next();
            item.paint(out);
            // Removing each painted item leaves the sub-path empty, so it is never written twice.
            frontItemIter.remove();
        }
    }

    protected void paintBackCurve(SubPath p) {
        Iterator<StrokeItem> backItemIter = p.getBackItems().backwardIterator();
        while (backItemIter.hasNext()) {
            StrokeItem item = backItemIter.next();
            try {
                item.paint(out);
            } catch (IllegalPathStateException e) {
                // The consumer rejected the item: start with a moveTo
                // to the same point, then paint the item again
                int oldType = item.getType();
                // The temporary moveTo uses the item's first two coordinates. The original type is
                // restored before the second paint.
                item.setType(StrokeItem.TYPE_MOVE_TO);
                item.paint(out);
                item.setType(oldType);
                item.paint(out);
            }
            backItemIter.remove();
        }
    }
}
