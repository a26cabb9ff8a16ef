/*
 * Turns a node's point-array record into a polyline starting at the text block's current path
 * position. The points are stored in both the context and the text block, and the path position
 * moves to the final point. Without the smooth flag, points are relative offsets; with it, they
 * are copied as given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RecordVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.TextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.PointArrayRecord;

public class LinePathHandler extends RecordVisitor {
    @Override
    protected void visitElement(RenderContext2 context, TreeNode node) {
        PointArrayRecord pointArrayRecord = (PointArrayRecord)TypeHelper.getRecord(node, PointArrayRecord.class);
        if (pointArrayRecord == null) {
            return;
        }
        PointF2[] points = pointArrayRecord.getPoints();
        TextBlock textBlock = context.getTextBlock();
        PathState pathState = textBlock.getPathState();
        PointF2 recordPosition = new PointF2(pathState.getPosition().getX(), pathState.getPosition().getY());
        PointF2[] pathPoints;
        if (!pointArrayRecord.isSmooth()) {
            pathPoints = computeLinePoints(recordPosition, points);
        } else {
            pathPoints = copyLinePoints(recordPosition, points);
        }
        // An empty record yields only the start point, which leaves the context, text block and
        // path position unchanged.
        if (pathPoints.length > 1) {
            context.setPoints(pathPoints);
            textBlock.setPoints(pathPoints);
            pathState.setPosition(pathPoints[pathPoints.length - 1].Clone());
        }
    }

    /**
     * The output is the start plus one point per source point. The offset begins at the start and
     * moves to the point written at output index 3, 6 and so on. For example, start (10, 10) with
     * (1, 0), (2, 0), (3, 0), (1, 1) gives (11, 10), (12, 10), (13, 10), then (14, 11), measured
     * from (13, 10).
     */
    private PointF2[] computeLinePoints(PointF2 recordPosition, PointF2[] points) {
        PointF2[] lastPoints = new PointF2[points.length + 1];
        lastPoints[0] = recordPosition.Clone();
        int srcIndex = 0;
        // Points are relative to the end of the previous segment
        PointF2 offset = recordPosition.Clone();
        int dstIndex = 1;
        while (srcIndex < points.length) {
            PointF2 point = points[srcIndex];
            lastPoints[dstIndex] = new PointF2(point.getX() + offset.getX(), point.getY() + offset.getY());
            if (srcIndex > 0 && dstIndex % 3 == 0) {
                lastPoints[dstIndex].CloneTo(offset);
            }
            srcIndex++;
            dstIndex++;
        }
        return lastPoints;
    }

    /**
     * Makes an absolute copy: the start followed by clones of every source point, n + 1 entries in
     * all.
     */
    private PointF2[] copyLinePoints(PointF2 recordPosition, PointF2[] points) {
        PointF2[] lastPoints = new PointF2[points.length + 1];
        lastPoints[0] = recordPosition.Clone();
        int srcIndex = 0;
        int dstIndex = 1;
        while (srcIndex < points.length) {
            lastPoints[dstIndex] = points[srcIndex].Clone();
            srcIndex++;
            dstIndex++;
        }
        return lastPoints;
    }
}
