/*
 * Clears the context's reversed flag for any record, whatever its type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RecordVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * Resets the reversed flag.
 */
public class ResetFlagPainter extends RecordVisitor {
    @Override
    protected void visitElement(RenderContext2 context, TreeNode node) {
        context.setReversed(false);
    }
}
