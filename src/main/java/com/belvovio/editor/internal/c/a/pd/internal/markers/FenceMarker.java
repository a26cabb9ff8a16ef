package com.belvovio.editor.internal.c.a.pd.internal.markers;

/**
 * Marks an indented code block in the Markdown output: while it is pushed, each new line starts with the four
 * spaces of the code indent.
 */
public class FenceMarker {
    /** The indent of each line of an indented code block. */
    public static final String INDENT = "    ";

    public FenceMarker() {
    }
}
