/*
 * StyledHandler still swaps the node's style in before the children and restores it after; only
 * the drawing step is empty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * Renders nothing
 */
public class NoOpHandler extends StyledHandler {

    @Override
    protected void applyStyle(RenderContext2 context, TreeNode node) {
        // Do nothing
    }
}
