/*
 * Adds a line from the text block's current path position to a VisibilityRecord's origin, then
 * moves the position there. Either coordinate can be held at its current value, so the line runs
 * only horizontally or only vertically.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RecordVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.TextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.VisibilityRecord;

/**
 * Draws a line from the current position to the record's point and moves there.
 */
public class PositionAdjuster extends RecordVisitor {
    @Override
    protected void visitElement(RenderContext2 context, TreeNode node) {
        VisibilityRecord record = TypeHelper.cast(node, VisibilityRecord.class);
        if (record == null) {
            return;
        }

        TextBlock textBlock = context.getTextBlock();
        PointF2 point = record.getOrigin();
        PathState memento = textBlock.getPathState();

        // When isRelative returns false, the current position is added to the origin before any
        // coordinate is held.
        if (!record.isRelative()) {
            point.setX(point.getX() + memento.getPosition().getX());
            point.setY(point.getY() + memento.getPosition().getY());
        }

        // isEnabled keeps the current Y, so the line is horizontal; if isVisible also holds, X is
        // kept too and the line has zero length.
        if (record.isEnabled()) {
            point.setY(memento.getPosition().getY());
        }

        if (record.isVisible()) {
            point.setX(memento.getPosition().getX());
        }

        // The line must be added before setPosition, since afterwards the old start point can no
        // longer be read.
        textBlock.addLine(memento.getPosition(), point);
        memento.setPosition(point);
    }
}
