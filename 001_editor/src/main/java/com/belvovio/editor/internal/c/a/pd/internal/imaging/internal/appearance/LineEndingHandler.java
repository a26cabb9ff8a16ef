/*
 * Draws a bounded shape's child annotations as one filled path and adds line-end decorations at
 * its head and tail. Each child is processed through its registered handler, and the path position
 * is sampled before and after it runs. The most recent child carrying a visibility or point-array
 * record is remembered as the last drawable item. The head decoration goes on the first such
 * child, and the tail goes on the remembered item once the final child has run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mapping.ElementHandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RecordVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.ShapeGeometry;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.BoundsRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.ChildAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.model.VisibilityRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.PointArrayRecord;

public class LineEndingHandler extends BaseShapeHandler {
    @Override
    protected void renderElement(RenderContext2 context, TreeNode node) {
        BoundsRecord boundsRecord = (BoundsRecord)TypeHelper.getRecord(node, BoundsRecord.class);
        if (boundsRecord == null) {
            return;
        }
        if (boundsRecord.getItems() == null) {
            return;
        }
        if (boundsRecord.getItems().length == 0) {
            return;
        }
        context.getTextBlock().beginGroup();
        context.setClipped(false);
        int index = 0;
        boolean headHandled = false;
        ChildAnnotation item = null;
        int lastIndex = boundsRecord.getItems().length - 1;
        PointF2 recordPosition = null;
        PointF2 itemPosition = null;
        for (ChildAnnotation childAnnotation : boundsRecord.getItems()) {
            // This is the position before the child runs. The line and curve path handlers move it
            // to their last point, so the before and after pair spans the child's segment.
            recordPosition = context.getTextBlock().getPathState().getPosition();
            RecordVisitor handler = ElementHandlerRegistry.resolveHandler(childAnnotation);
            handler.process(context, childAnnotation);
            itemPosition = context.getTextBlock().getPathState().getPosition();
            if (TypeHelper.hasRecord(childAnnotation, VisibilityRecord.class) ||
                    TypeHelper.hasRecord(childAnnotation, PointArrayRecord.class)) {
                item = childAnnotation;
            }
            // For a straight segment, the head sits at the segment's start, with its angle taken
            // from the end and start positions.
            if (!headHandled && TypeHelper.hasRecord(childAnnotation, VisibilityRecord.class) &&
                    boundsRecord.getLineEnds().getHead() != null) {
                float angle = 180.0F - ShapeGeometry.getAngle(itemPosition, recordPosition);
                ShapeGeometry.applyLineEnd(context, angle, recordPosition, boundsRecord.getLineEnds().getHead(), boundsRecord.getLineEnds().getHeadSize());
                headHandled = true;
            }
            // For a curve, the head uses the first two points the child left in the context (the
            // start and the first control point), copied into the sampled positions. The head
            // counts as handled even when fewer than two points exist, so no later child receives
            // it.
            if (!headHandled && TypeHelper.hasRecord(childAnnotation, PointArrayRecord.class) &&
                    boundsRecord.getLineEnds().getHead() != null) {
                PointF2[] points = context.getPoints();
                if (points.length > 1) {
                    points[0].CloneTo(recordPosition);
                    points[1].CloneTo(itemPosition);
                    float angle = 180.0F - ShapeGeometry.getAngle(itemPosition, recordPosition);
                    ShapeGeometry.applyLineEnd(context, angle, recordPosition, boundsRecord.getLineEnds().getHead(), boundsRecord.getLineEnds().getHeadSize());
                }
                headHandled = true;
            }
            // The tail is decided only at the last child, but it follows the last drawable item's
            // record type. For a straight item, the arguments to getAngle are swapped relative to
            // the head, and the end position anchors the decoration.
            if (index == lastIndex && boundsRecord.getLineEnds().getTail() != null) {
                if (TypeHelper.hasRecord(item, VisibilityRecord.class)) {
                    float angle = 180.0F - ShapeGeometry.getAngle(recordPosition, itemPosition);
                    ShapeGeometry.applyLineEnd(context, angle, itemPosition, boundsRecord.getLineEnds().getTail(), boundsRecord.getLineEnds().getTailSize());
                }
                if (TypeHelper.hasRecord(item, PointArrayRecord.class)) {
                    PointF2[] points = context.getPoints();
                    // A curve tail needs more than two points; it anchors at the last point and is
                    // aimed from the one before it.
                    if (points.length > 2) {
                        points[points.length - 1].CloneTo(recordPosition);
                        points[points.length - 2].CloneTo(itemPosition);
                        float angle = 180.0F - ShapeGeometry.getAngle(itemPosition, recordPosition);
                        ShapeGeometry.applyLineEnd(context, angle, recordPosition, boundsRecord.getLineEnds().getTail(), boundsRecord.getLineEnds().getTailSize());
                    }
                }
            }
            index++;
        }
        context.getTextBlock().endGroup();
        // The clipped flag was cleared before the loop, so it is set here only if a child such as
        // ResetGraphicsHandler set it; that case adds a clip to the fill.
        if (context.isClipped()) {
            context.getTextBlock().endFillAndClipPath();
        } else {
            context.getTextBlock().endFillPath();
        }
    }
}
