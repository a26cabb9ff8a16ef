package com.belvovio.editor.internal.layout4;

/**
 * The paragraph-level flags a binary paragraph modifier list may carry besides the attributes:
 * outline level (0 = none), keep lines together, keep with next, page break before.
 */
final class ParagraphProperties3 {
    int outlineLevel;
    boolean keepLines;
    boolean keepNext;
    boolean pageBreakBefore;
}
