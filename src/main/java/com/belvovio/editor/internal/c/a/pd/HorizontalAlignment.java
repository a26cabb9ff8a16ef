package com.belvovio.editor.internal.c.a.pd;

/**
 * Horizontal alignment of an object (text, image, table...) on the page.
 */
public enum HorizontalAlignment {
    /** No alignment given. */
    None,
    /** Aligned to the left edge. */
    Left,
    /** Centered. */
    Center,
    /** Aligned to the right edge. */
    Right,
    /** Text justified to both edges; the last line aligned to the left. */
    Justify,
    /** Text justified to both edges, the last line too. */
    FullJustify
}
