package com.belvovio.editor.internal.c.a.pd.internal.markers;

/**
 * Marks the closing delimiter of an emphasis ("*", "**", "~~") in the Markdown output: whitespace at the end of the
 * emphasized text is moved after the delimiter, since a closing delimiter may not follow whitespace.
 */
public class EmphasisMarker {
    private final int length;

    /**
     * @param length the number of delimiter characters (1 for "*", 2 for "**" or "~~")
     */
    public EmphasisMarker(int length) {
        this.length = length;
    }
}
