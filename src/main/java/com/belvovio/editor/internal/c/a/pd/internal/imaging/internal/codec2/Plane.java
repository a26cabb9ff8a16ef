/*
 * Describes a rectangle given by left, top, right and bottom, with start and end offsets, a length
 * and a group of RecordHeader cells that the constructor fills. Apart from the constructor, every
 * member is a plain getter or setter with no checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec2;

public class Plane {

    /**
     * Field initializers run before the constructor body, so this three-slot array already exists
     * when the constructor loop fills it.
     */
    private RecordHeader[] cells = new RecordHeader[3];
    private int left;
    private int top;
    private int right;
    private int bottom;
    private long startOffset;
    private long endOffset;
    private long length;

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public RecordHeader[] getCells() {
        return cells;
    }

    public void setCells(RecordHeader[] cells) {
        this.cells = cells;
    }

    public Plane() {
        // Puts a fresh RecordHeader in every slot, so a new Plane never hands out null cells.
        // setCells can later replace the array with one of any length, or with null.
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new RecordHeader();
        }
    }
}
