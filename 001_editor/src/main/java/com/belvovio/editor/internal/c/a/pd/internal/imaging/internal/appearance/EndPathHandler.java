/*
 * Closes the current path at a node carrying a boolean record, choosing how to end it from the
 * context's clipped and reversed flags. It then resets those flags and opens a fresh group for the
 * records that follow. Only the record's presence matters; its value is not read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RecordVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.BooleanRecord;

public class EndPathHandler extends RecordVisitor {
    @Override
    protected void visitElement(RenderContext2 context, TreeNode node) {
        BooleanRecord booleanRecord = TypeHelper.getRecord(node, BooleanRecord.class);
        if (booleanRecord == null) {
            return;
        }
        context.getTextBlock().endGroup();
        // Clipped and reversed ends with fill and clip, clipped alone with a clip, reversed alone
        // with a fill, and neither ends nothing beyond the group.
        if (context.isClipped()) {
            if (context.isReversed()) {
                context.getTextBlock().endFillAndClipPath();
            } else {
                context.getTextBlock().endClipPath();
            }
        } else if (context.isReversed()) {
            context.getTextBlock().endFillPath();
        }
        context.setClipped(false);
        context.setReversed(true);
        context.getTextBlock().beginGroup();
    }
}
