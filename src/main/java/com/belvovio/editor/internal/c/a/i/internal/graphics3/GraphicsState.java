/*
 * Holds one mutable record of page index, page count, text, font size and visibility, with a plain
 * getter and setter for each field and no validation or link between them.
 */
package com.belvovio.editor.internal.c.a.i.internal.graphics3;

public class GraphicsState {
    /**
     * Nothing ties this to pageCount, so an index at or past the count is accepted; both start at
     * zero.
     */
    private int pageIndex;
    private int pageCount;
    /**
     * Stays null until setText is called.
     */
    private String text;
    private int fontSize;
    private boolean visible;

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final void setPageIndex(int value) {
        this.pageIndex = value;
    }

    public final int getPageCount() {
        return this.pageCount;
    }

    public final void setPageCount(int value) {
        this.pageCount = value;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String value) {
        this.text = value;
    }

    public final int getFontSize() {
        return this.fontSize;
    }

    public final void setFontSize(int value) {
        this.fontSize = value;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible(boolean value) {
        this.visible = value;
    }
}
