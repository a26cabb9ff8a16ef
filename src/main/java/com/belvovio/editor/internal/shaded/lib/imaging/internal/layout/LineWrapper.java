package com.belvovio.editor.internal.shaded.lib.imaging.internal.layout;

/**
 * Breaks the text of a layout into lines, one line for each call.
 */
public interface LineWrapper {
    /**
     * Lays out the next line: moves the cursor past it and records its segment.
     */
    void advance();
}
