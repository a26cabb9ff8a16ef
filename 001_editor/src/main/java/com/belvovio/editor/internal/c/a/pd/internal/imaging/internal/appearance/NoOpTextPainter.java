/*
 * Styled handler whose style step does nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * Styled handler that ignores its record.
 */
public class NoOpTextPainter extends StyledHandler {
    @Override
    protected void applyStyle(RenderContext2 context, TreeNode node) {
    }
}
