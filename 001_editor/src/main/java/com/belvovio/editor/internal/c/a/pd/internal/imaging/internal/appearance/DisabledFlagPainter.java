/*
 * Clears the context's clipped flag for any record, whatever its type, so a following group close
 * takes the state-transform path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RecordVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * Resets clipped state.
 */
public class DisabledFlagPainter extends RecordVisitor {
    @Override
    protected void visitElement(RenderContext2 context, TreeNode node) {
        context.setClipped(false);
    }
}
