/*
 * Grows the current text block along one axis by the position in a node's position toggle record,
 * and leaves it unchanged for nodes without that record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RecordVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.PositionToggleRecord;

public class BrushHandler extends RecordVisitor {
    @Override
    protected void visitElement(RenderContext2 context, TreeNode node) {
        PositionToggleRecord brushRecord = TypeHelper.getRecord(node, PositionToggleRecord.class);
        if (brushRecord == null) {
            return;
        }
        // The enabled flag picks the axis: set extends horizontally, clear extends vertically, and
        // both use the same position value.
        if (brushRecord.isEnabled()) {
            context.getTextBlock().extendHorizontal(brushRecord.getPosition());
        } else {
            context.getTextBlock().extendVertical(brushRecord.getPosition());
        }
    }
}
