package com.belvovio.editor.internal.c.a.s.internal.layout6;

/**
 * Layout node holding a line height and a maximum width.
 */
public class Metrics extends LayoutNode {

    /**
     * These defaults apply until the setters are called.
     */
    private int lineHeight = 133;
    private int maxWidth = 1000;

    public final void setLineHeight(int value) {
        lineHeight = value;
    }

    public final void setMaxWidth(int value) {
        maxWidth = value;
    }

    public final int getMaxWidth() {
        return maxWidth;
    }
}
