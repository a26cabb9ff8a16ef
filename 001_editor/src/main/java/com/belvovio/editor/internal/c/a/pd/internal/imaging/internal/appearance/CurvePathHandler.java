/*
 * Turns a node's point-array record into a cubic curve path that starts at the text block's
 * current path position. The computed points replace both the context's points and the text
 * block's points, and the path position moves to the final point. The next curve record therefore
 * continues from there and reuses the context's points to derive its first control point. Without
 * the smooth flag, source points are offsets relative to the end of the previous segment; with it,
 * they are copied as given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RecordVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.TextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.PointArrayRecord;

public class CurvePathHandler extends RecordVisitor {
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
            pathPoints = computeCurvePoints(recordPosition, points, context.getPoints());
        } else {
            pathPoints = computeSmoothCurvePoints(recordPosition, points, context.getPoints());
        }
        // A record with no points yields only the start point, so nothing in the context or text
        // block changes.
        if (pathPoints.length > 1) {
            context.setPoints(pathPoints);
            textBlock.setPoints(pathPoints);
            pathState.setPosition(pathPoints[pathPoints.length - 1]);
        }
    }

    private static PointF2[] computeCurvePoints(PointF2 recordPosition, PointF2[] points, PointF2[] lastPoints) {
        // Index 0 is the start and index 1 the first control point; each pair of source points
        // then adds a second control point and an end point, with a mirrored first control point
        // inserted after every end but the last. That gives n * 3 / 2 + 1 entries. For four
        // points, 4 * 3 / 2 + 1 = 7 slots, filled as start, c1, p0, p1 (end), mirror, p2, p3
        // (end).
        PointF2[] pointsArray = (PointF2[]) ArrayUtils
                .toArray(ArrayUtils.createArray(TypeHelper.getType(PointF2.class), points.length * 3 / 2 + 1));
        recordPosition.CloneTo(pointsArray[0]);
        if (points.length == 0) {
            return pointsArray;
        }
        if (lastPoints != null && lastPoints.length > 1) {
            // For continuity with the previous curve, the first control point mirrors the previous
            // path's second-to-last point through its last point. With fewer than two earlier
            // points, it is the empty point.
            pointsArray[1] = controlPoint(ArrayUtils.toList(lastPoints), lastPoints.length);
        } else {
            pointsArray[1] = PointF2.getEmpty();
        }
        // Points are relative to the end of the previous segment
        PointF2 offset = recordPosition.Clone();
        int srcIndex = 0;
        int dstIndex = 2;
        while (srcIndex < points.length) {
            PointF2 point = points[srcIndex].Clone();
            pointsArray[dstIndex] = new PointF2(point.getX() + offset.getX(), point.getY() + offset.getY());
            // Index 3, 6 and so on holds a segment end. That point becomes the offset for the
            // following source points, and the next slot gets a control point mirrored through it,
            // unless it is the final slot. Trace start (0, 0) with (1, 0), (2, 0), (1, 1), (2, 1):
            // index 3 is (2, 0), index 4 mirrors (1, 0) through it to (3, 0), and the last two
            // become (3, 1) and (4, 1).
            if (srcIndex > 0 && dstIndex % 3 == 0 && dstIndex < pointsArray.length - 1) {
                pointsArray[dstIndex].CloneTo(offset);
                dstIndex++;
                pointsArray[dstIndex] = controlPoint(ArrayUtils.toList(pointsArray), dstIndex);
            }
            srcIndex++;
            dstIndex++;
        }
        return pointsArray;
    }

    /**
     * Uses the same slot layout as computeCurvePoints, but source points are written as absolute
     * coordinates with no offset applied.
     */
    private static PointF2[] computeSmoothCurvePoints(PointF2 recordPosition, PointF2[] points, PointF2[] lastPoints) {
        PointF2[] pointsArray = (PointF2[]) ArrayUtils
                .toArray(ArrayUtils.createArray(TypeHelper.getType(PointF2.class), points.length * 3 / 2 + 1));
        recordPosition.CloneTo(pointsArray[0]);
        if (lastPoints != null && lastPoints.length > 1) {
            pointsArray[1] = controlPoint(ArrayUtils.toList(lastPoints), lastPoints.length);
        } else {
            pointsArray[1] = PointF2.getEmpty();
        }
        int srcIndex = 0;
        int dstIndex = 2;
        while (srcIndex < points.length) {
            points[srcIndex].CloneTo(pointsArray[dstIndex]);
            if (srcIndex > 0 && dstIndex % 3 == 0 && dstIndex < points.length - 1) {
                dstIndex++;
                pointsArray[dstIndex] = controlPoint(ArrayUtils.toList(pointsArray), dstIndex);
            }
            srcIndex++;
            dstIndex++;
        }
        return pointsArray;
    }

    // Mirrors the point at index - 2 through the point at index - 1
    private static PointF2 controlPoint(ItemList<PointF2> points, int index) {
        // Requires index >= 2. The result is p1 + (p1 - p0), so p0 (1, 1) and p1 (3, 2) give (5,
        // 3). Passing an array's length as the index mirrors its last two entries.
        int start = index - 2;
        PointF2 p0 = points.get_Item(start);
        PointF2 p1 = points.get_Item(start + 1);
        float dx = p1.getX() - p0.getX();
        float dy = p1.getY() - p0.getY();
        return new PointF2(p1.getX() + dx, p1.getY() + dy);
    }
}
