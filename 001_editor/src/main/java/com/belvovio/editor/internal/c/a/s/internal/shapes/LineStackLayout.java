/*
 * Lays out one horizontal row: TextRun items are appended left to right at a running cursorX, and
 * an optional NumberingBase child can be placed in front of them. Every item is then given the
 * same y, the tallest run's height. appendItem and setChild both move cursorX and end in
 * alignItems, which reads the maxHeight that updateExtents recomputes from the children.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class LineStackLayout extends ShapeGroup {
    private final double originX;
    private final double padding;
    private final double gap;
    private NumberingBase child;
    private double cursorX;
    private double maxHeight;
    private double maxWidth;

    public LineStackLayout(double originX, double leftPadding, double rightPadding) {
        this.originX = originX;
        this.padding = leftPadding;
        this.gap = rightPadding;
        this.maxHeight = 0.0D;
        this.maxWidth = 0.0D;
        this.cursorX = this.padding + this.originX;
    }

    public final NumberingBase getChild() {
        return this.child;
    }

    public final void setChild(NumberingBase value) {
        this.layoutInline();
        this.attachChild(value);
    }

    @Override
    public PointF2 getSize() {
        return new PointF2(this.padding + this.originX + this.cursorX + this.gap, this.maxHeight);
    }

    public final void appendItem(TextRun m) {
        m.layoutGlyphs();
        this.addChild(m);
        // Example: with padding 4 and originX 10, runs of width 30 and 20 are placed at x 14 and
        // 44, leaving cursorX at 64.
        m.setPosition(new DoublePoint(this.cursorX, m.getPosition().getY()));
        this.cursorX += m.getSize().getWidth();
        this.updateExtents();
        this.alignItems();
    }

    private void alignItems() {
        double dx = this.maxWidth * this.getAlignmentFactor();
        for (GeometryBase element : this.getChildren()) {
            element.setPosition(new DoublePoint(element.getPosition().getX(), this.maxHeight));
        }

        if (null != this.child) {
            this.child.setPosition(new DoublePoint(this.child.getPosition().getX(), this.maxHeight));
        }

    }

    private void updateExtents() {
        this.maxHeight = 0.0D;
        this.maxWidth = 0.0D;
        GeometryBase[] elements;
        // Each child is cast to TextRun, so any other kind of child fails here with
        // ClassCastException; with no children both extents stay 0.
        int count = (elements = this.getChildren()).length;

        for(int i = 0; i < count; ++i) {
            TextRun element = (TextRun)elements[i];
            if (element.getSize().getHeight() > this.maxHeight) {
                this.maxHeight = element.getSize().getHeight();
            }

            if (element.getFrame().getExtent() > this.maxWidth) {
                this.maxWidth = element.getFrame().getExtent();
            }
        }

    }

    private void layoutInline() {
        GeometryBase[] items = this.getChildren();
        // Runs are re-packed from the start of the row only when a child is already set, so
        // replacing a child with null moves the runs back to just after the padding.
        if (null != this.child) {
            this.cursorX = this.padding + this.originX;
            for (GeometryBase element : items) {
                element.setPosition(new DoublePoint(this.cursorX, element.getPosition().getY()));
                PointF2 size = element.getSize();
                this.cursorX += size.getWidth();
            }
        }

    }

    private void attachChild(NumberingBase value) {
        GeometryBase[] items = this.getChildren();
        this.child = value;
        if (null == this.child) {
            return;
        }

        this.cursorX = this.padding + this.originX;
        this.child.setPosition(new DoublePoint(this.cursorX, this.child.getPosition().getY()));
        // For a NumberingText child the cursor resets to padding alone and the child's width is
        // not added; any other child pushes the runs right by its width.
        if (TypeHelper.isInstance2(this.child, NumberingText.class)) {
            this.cursorX = this.padding;
        } else {
            this.cursorX += this.child.getSize().getWidth();
        }

        for (GeometryBase element : items) {
            element.setPosition(new DoublePoint(this.cursorX, element.getPosition().getY()));
            this.cursorX += element.getSize().getWidth();
        }

        this.alignItems();
    }
}
