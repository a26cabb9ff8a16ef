package com.belvovio.editor.internal.c.a.c;

/**
 * Options of a copy between workbooks or within one: whether styles and references are skipped, and whether the
 * source and the destination are the same workbook. All false for a default copy.
 */
public class CopyOptions {
    boolean skipStyles;
    boolean skipReferences;
    boolean sameBook;

    public CopyOptions() {
    }

    boolean isSkipStyles() {
        return skipStyles;
    }

    boolean isSkipReferences() {
        return skipReferences;
    }

    boolean isSameBook() {
        return sameBook;
    }
}
