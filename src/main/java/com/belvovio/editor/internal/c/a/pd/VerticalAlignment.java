package com.belvovio.editor.internal.c.a.pd;

/**
 * Vertical alignment of an object (text, image, table...) on the page.
 */
public enum VerticalAlignment {
    /** No alignment given. */
    None,
    /** Aligned to the top edge. */
    Top,
    /** Centered. */
    Center,
    /** Aligned to the bottom edge. */
    Bottom
}
