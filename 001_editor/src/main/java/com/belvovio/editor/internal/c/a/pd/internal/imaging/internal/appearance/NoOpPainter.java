/*
 * Visitor that accepts any record and does nothing with it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RecordVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * Visitor that ignores its record.
 */
public class NoOpPainter extends RecordVisitor {
    @Override
    protected void visitElement(RenderContext2 context, TreeNode node) {
    }
}
