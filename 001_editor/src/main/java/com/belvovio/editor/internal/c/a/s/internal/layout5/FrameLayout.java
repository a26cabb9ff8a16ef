/*
 * Holds four values fixed at construction and returns them through LineBreaker's getters, with the
 * given LineLayout wrapped in an ElementContext set as the paragraph.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.c.a.s.internal.layout2.LineLayout;

public class FrameLayout extends LineBreaker {

    private int start;
    private int length;
    private LayoutFlags context;
    private int kind;

    public FrameLayout(int start, int length, LayoutFlags context, int kind, LineLayout lineLayout) {
        this.start = start;
        this.length = length;
        this.context = context;
        this.kind = kind;
        setParagraph(new ElementContext(lineLayout));
    }

    /**
     * Getters map by position, not by name: start, length, context and kind come back from
     * getLineWidth, getLineSpacing, getStyle and getMargin.
     */
    @Override
    public int getLineWidth() {
        return start;
    }

    @Override
    public int getLineSpacing() {
        return length;
    }

    @Override
    public LayoutFlags getStyle() {
        return context;
    }

    @Override
    public int getMargin() {
        return kind;
    }
}
