/*
 * Marks the path as clipped and flushes the text block for any node, so the next EndPathHandler or
 * LineEndingHandler ends its path with a clip.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RecordVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

public class ResetGraphicsHandler extends RecordVisitor {
    @Override
    protected void visitElement(RenderContext2 context, TreeNode node) {
        context.setClipped(true);
        context.getTextBlock().flush();
    }
}
