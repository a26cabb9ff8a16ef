package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mapping.ElementHandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.ChildAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.model.DocumentInfoRecord;

/**
 * Draws container annotation.
 */
public class ContainerPainter extends BaseShapeHandler {
    @Override
    protected void renderElement(RenderContext2 context, TreeNode node) {
        DocumentInfoRecord record = TypeHelper.cast(node, DocumentInfoRecord.class);
        if (record == null) {
            return;
        }

        // Null or empty items return before beginGroup, so no unmatched group is left open.
        if (record.getItems() == null || record.getItems().length == 0) {
            return;
        }

        context.getTextBlock().beginGroup();
        // The flag is reset so an earlier element's clipping cannot change how this group closes.
        context.setClipped(false);
        for (ChildAnnotation part : record.getItems()) {
            ElementHandlerRegistry.resolveHandler(part).process(context, part);
        }

        context.getTextBlock().finishBatch();

        if (context.isClipped()) {
            context.getTextBlock().endAnnotationGroup();
        } else {
            context.getTextBlock().endStateTransform();
        }
    }
}
