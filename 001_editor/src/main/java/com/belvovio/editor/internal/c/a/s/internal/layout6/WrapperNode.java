/*
 * Layout node that wraps an inner item and measures as that item when its size is not empty.
 * Otherwise it falls back to its own measure when its span is positive, and to an empty size if
 * not. The hidden flag and marks rectangle are only stored here.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout6;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;

/**
 * Layout node wrapping an inner item; measures as the inner item when that
 * is not empty.
 */
public class WrapperNode extends LayoutNode {

    private LayoutItem inner;
    private boolean hidden;
    private RectangleF2 marks;

    public WrapperNode(LayoutItem inner) {
        this(inner, -1);
    }

    public WrapperNode(LayoutItem inner, int length) {
        super(0, length);
        this.hidden = false;
        this.marks = new RectangleF2();
        this.inner = inner;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final void addMarksTo(RectangleF2 marks) {
        // Copies the given rectangle into this node's own marks rather than keeping a reference to
        // the argument.
        marks.copyTo(this.marks);
    }

    public final RectangleF2 getMarks() {
        return marks;
    }

    public final void setInner(LayoutItem value) {
        inner = value;
    }

    public final LayoutItem getInner() {
        return inner;
    }

    @Override
    public Size2 measure(boolean singleLayout) {
        LayoutItem inner = getInner();
        if (inner != null) {
            // Works on a copy, so the returned size is not the inner item's own object.
            Size2 size = inner.measure(singleLayout).copy();
            if (!size.isEmpty()) {
                return size;
            }
        }
        return getSpan() > 0 ? super.measure(singleLayout) : Size2.empty;
    }
}
