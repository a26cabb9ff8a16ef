/*
 * Describes one block of a column: its characters, the position index that maps to the underlying
 * runs, and the start and end character indices the layout cursor walks between. Text and start x
 * are cached, and appending text drops the text cache.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout4;

/**
 * Text of a block together with its position index and its start and end indices
 *
 */
class TextRun {

    private com.belvovio.editor.internal.c.a.pd.internal.index.PositionIndex positionIndex = new com.belvovio.editor.internal.c.a.pd.internal.index.PositionIndex();
    private int startIndex = 0;
    private int endIndex = 0;

    private StringBuilder text = new StringBuilder();
    void appendChar(char ch) {
        text.append(ch);
        // Drops the cached string so getText rebuilds it.
        cachedText = null;
    }

    void append(java.lang.String str) {
        text.append(str);
        cachedText = null;
    }

    String getText() {
        if (cachedText == null)
            cachedText = text.toString();
        return cachedText;
    }
    private String cachedText;

    com.belvovio.editor.internal.c.a.pd.internal.index.PositionIndex getPositionIndex() {
        return this.positionIndex;
    }

    void setPositionIndex(com.belvovio.editor.internal.c.a.pd.internal.index.PositionIndex posinfo) {
        this.positionIndex = posinfo;
    }

    int getStartIndex() {
        return this.startIndex;
    }

    void setStartIndex(int index) {
        this.startIndex = index;
    }

    int getEndIndex() {
        return this.endIndex;
    }

    void setEndIndex(int index) {
        this.endIndex = index;
    }

    private boolean hasCachedX = false;
    private double cachedX = -Double.MAX_VALUE;

    /**
     * Gets the x-coordinate at the start index.
     *
     * @return double value.
     */
    public double getX() {
        // Computed once from the first run of the position index at the start index; later changes
        // to the start index or position index do not refresh it, so set them before the first
        // call.
        if (!hasCachedX) {
            com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun textL = this.getPositionIndex().getFirstValue();
            cachedX = textL.getXAt(getStartIndex());
            hasCachedX = true;
        }


        return cachedX;
    }
}
