package com.belvovio.editor.internal.imaging.internal.textlayout;

/**
 * Lays out one line of a text layout at a time. The line breakers (character wrap, word wrap and
 * their tab-aware variants) implement it; each call fills the current line state with the spans
 * of the next line.
 */
public interface LayoutStrategy {

    /** Lays out the next line of the text and records its spans on the line state. */
    void layoutNextLine();
}
