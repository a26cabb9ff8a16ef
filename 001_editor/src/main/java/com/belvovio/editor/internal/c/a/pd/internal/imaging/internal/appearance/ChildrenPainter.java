/*
 * Renders a GroupRecord by opening a group in the text block and passing each child to the handler
 * that the registry resolves for it. It then finishes the batch and closes the group. How it
 * closes depends on whether any child set the clipped flag: clipped groups get the style's outline
 * colour when present.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mapping.ElementHandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RecordVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.ChildAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.model.GroupRecord;

/**
 * Processes group annotations.
 */
public class ChildrenPainter extends RecordVisitor {
    @Override
    protected void visitElement(RenderContext2 context, TreeNode node) {
        GroupRecord record = TypeHelper.cast(node, GroupRecord.class);
        if (record == null) {
            return;
        }

        ChildAnnotation[] parts = record.getChildren();
        // A null or empty child array returns before beginGroup, so no group is opened and none
        // needs closing.
        if (parts == null || parts.length == 0) {
            return;
        }

        context.getTextBlock().beginGroup();
        // Clearing the flag first means only this group's children decide which closing call is
        // used.
        context.setClipped(false);
        for (ChildAnnotation part : parts) {
            ElementHandlerRegistry.resolveHandler(part).process(context, part);
        }

        context.getTextBlock().finishBatch();

        if (context.isClipped()) {
            if (context.getStyle() != null && context.getStyle().getOutline() != null) {
                context.getTextBlock().setColor(context.getStyle().getOutline().getStyle());
            }

            context.getTextBlock().endAnnotationGroup();
        } else {
            context.getTextBlock().endStateTransform();
        }
    }
}
