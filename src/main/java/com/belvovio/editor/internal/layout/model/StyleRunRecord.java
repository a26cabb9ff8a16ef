/*
 * Leaf describing a run by start, length and style. It also holds a PointF2 of packed flags, a
 * list of indices and links to a parent Sequence and a ParagraphRecord. Start and length are not
 * checked against each other or against the paragraph.
 */
package com.belvovio.editor.internal.layout.model;

public class StyleRunRecord extends Leaf {
    private int start;
    private int length;
    private int style;
    /**
     * Created with the record and never reassigned, so getPackedFlags never returns null.
     */
    private com.belvovio.editor.internal.c.a.i.internal.resample.PointF2 packedFlags = new com.belvovio.editor.internal.c.a.i.internal.resample.PointF2();
    private int indexCount;
    private int[] indices;
    private Sequence parent;
    private ParagraphRecord paragraph;

    public final int getStart() {
        return start;
    }

    public final void setStart(int value) {
        start = value;
    }

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        length = value;
    }

    public final int getStyle() {
        return style;
    }

    public final void setStyle(int value) {
        style = value;
    }

    public final com.belvovio.editor.internal.c.a.i.internal.resample.PointF2 getPackedFlags() {
        return packedFlags;
    }

    /**
     * Passes the held packedFlags to value.copyTo; value must be non-null.
     */
    public final void copyPackedFlagsTo(com.belvovio.editor.internal.c.a.i.internal.resample.PointF2 value) {
        value.copyTo(packedFlags);
    }

    /**
     * Sets indexCount on its own, so it can differ from indices.length until setIndices runs
     * again.
     */
    public final void setIndexCount(int value) {
        indexCount = value;
    }

    public final int getIndexCount() {
        return indexCount;
    }

    /**
     * Returns the stored array itself, unlike IndexListRecord.getIndices, so changes the caller
     * makes show up here.
     */
    public final int[] getIndices() {
        return indices;
    }

    public final void setIndices(int[] value) {
        // Stores the array and resets indexCount to its length. A null array throws
        // NullPointerException after indices has already been set to null.
        indices = value;
        indexCount = indices.length;
    }

    public final Sequence getParent() {
        return parent;
    }

    public final void setParent(Sequence value) {
        parent = value;
    }

    public final ParagraphRecord getParagraph() {
        return paragraph;
    }

    public final void setParagraph(ParagraphRecord value) {
        paragraph = value;
    }
}
