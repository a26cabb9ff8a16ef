/*
 * Describes one laid-out block: its position, size, depth and baseline as floats, its child
 * elements, and a list of line segments. Each segment pairs an index with a rectangle. The block
 * reaches visitors through accept. dispose first disposes each child and then discards both lists,
 * so a block must not be used afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.visiting.ElementListener;
import com.belvovio.editor.internal.c.a.pd.internal.visiting.EventVisitor;

import java.util.ArrayList;
import java.util.List;

public class LayoutBlock implements ElementListener {

    private List<ElementListener> children = new ArrayList<ElementListener>();
    private List<Segment> lines = new ArrayList<Segment>();

    public List<LayoutBlock.Segment> getLines() {
        return lines;
    }

    public List<ElementListener> getChildren() {
        return children;
    }

    private float left;

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    private float top;

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    private float width;

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    private float height;

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    private float depth;

    public float getDepth() {
        return depth;
    }

    public void setDepth(float depth) {
        this.depth = depth;
    }

    private float baseline;

    public float getBaseline() {
        return baseline;
    }

    public void setBaseline(float baseline) {
        this.baseline = baseline;
    }

    public void accept(EventVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * The children null check makes repeated calls no-ops. Children are disposed before the list
     * is cleared, then lines is cleared and nulled as well.
     */
    public void dispose() {
        if (this.children == null) return;

        for (ElementListener child : this.children) {
            child.dispose();
        }
        this.children.clear();
        this.children = null;

        lines.clear();
        lines = null;
    }

    /**
     * Records one line as an integer index plus its bounds rectangle.
     */
    public static class Segment {

        private int index;

        public int getIndex() {
            return index;
        }

        private Rectangle2 bounds = new Rectangle2();

        public Rectangle2 getBounds() {
            return bounds;
        }

        /**
         * The caller's rectangle is not stored. Its values are written through copyTo into the
         * segment's own Rectangle2 created at the field.
         */
        public Segment(int index, Rectangle2 bounds) {
            this.index = index;
            bounds.copyTo(this.bounds);
        }
    }
}
