package com.belvovio.editor.internal.c.a.pd.internal.markers;

/**
 * Marks an open block quote in the Markdown output (pushed at the outermost quote, popped when it ends); the lines
 * inside start with "> " for each quote level.
 */
public class BlockSeparator {
    public BlockSeparator() {
    }
}
