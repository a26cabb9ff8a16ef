/*
 * Moves the text block's path position to a MoveSegment's point and adds that point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RecordVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.MoveSegment;

/**
 * Moves the current position to the record's point and adds that point.
 */
public class OffsetPainter extends RecordVisitor {
    @Override
    protected void visitElement(RenderContext2 context, TreeNode node) {
        MoveSegment element = TypeHelper.cast(node, MoveSegment.class);
        if (element == null) {
            return;
        }

        PointF2 target = element.getPoint();
        // When isRelative returns false, the current position is added to the point: a point (5,
        // 3) with the position at (10, 10) becomes (15, 13).
        if (!element.isRelative()) {
            target.setX(target.getX() + context.getTextBlock().getPathState().getPosition().getX());
            target.setY(target.getY() + context.getTextBlock().getPathState().getPosition().getY());
        }

        // The same PointF2 object is stored as the position and then added as a point.
        context.getTextBlock().getPathState().setPosition(target);
        context.getTextBlock().addPoint(target);
    }
}
