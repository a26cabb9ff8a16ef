package com.belvovio.editor.internal.c.a.pd.internal.markdown.states;

/**
 * The writing state of a multi-line block quote (between its ">>>" fences).
 */
public class BlockSeparator {
    public BlockSeparator() {
    }
}
