/*
 * Holds a positioned text segment: a PointF2 transform, a SizeF2 size, raw bytes, display flags
 * and an order number. Segments sort by order through compareTo, and visitors reach them through
 * accept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.visiting.ElementListener;
import com.belvovio.editor.internal.c.a.pd.internal.visiting.EventVisitor;

public class TextSegment2 implements ElementListener, Comparable {
    private PointF2 matrix;
    private SizeF2 bounds;
    private byte[] data;
    private boolean visible;
    private boolean selected;
    private boolean hidden;
    private boolean empty;
    public boolean flagged;
    public int order;

    public PointF2 getTransform() {
        return this.matrix;
    }

    /**
     * Writes the given point into the existing matrix through copyTo; the field itself keeps its
     * object.
     */
    public void applyTransform(PointF2 transform) {
        transform.copyTo(this.matrix);
    }

    public SizeF2 getBounds() {
        return this.bounds;
    }

    public void applyBounds(SizeF2 newBounds) {
        newBounds.copyTo(this.bounds);
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }

    public void setVisible(boolean value) {
        this.visible = value;
    }

    public void setSelected(boolean value) {
        this.selected = value;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public void setHidden(boolean value) {
        this.hidden = value;
    }

    public boolean isEmpty() {
        return this.empty;
    }

    public void setEmpty(boolean value) {
        this.empty = value;
    }

    public void accept(EventVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Orders by the order field alone, ascending: order 3 against 5 gives -1, 5 against 3 gives 1,
     * and equal orders give 0.
     */
    public int compareOrder(TextSegment2 other) {
        if (this.order > other.order) {
            return 1;
        } else {
            return this.order < other.order ? -1 : 0;
        }
    }

    /**
     * Both objects are made here so applyTransform and applyBounds always have a target to write
     * into.
     */
    public TextSegment2() {
        this.matrix = new PointF2();
        this.bounds = new SizeF2();
    }

    /**
     * Only data is cleared; transform, bounds and flags stay.
     */
    public void dispose() {
        this.data = null;
    }

    /**
     * Casts to TextSegment2, so any other argument type throws ClassCastException.
     */
    public int compareTo(Object obj) {
        return this.compareOrder((TextSegment2)obj);
    }
}
