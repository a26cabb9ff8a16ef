/*
 * Turns a path's ColorStop segments into an array of GradientStop values and hands them, with its
 * bounds, to a ShapeBuilder that makes the render shape. buildRenderable computes bounds from the
 * context, narrowed by the margins when a transform has been set. It then asks the builder for a
 * shape and fills it through buildSegments. That step sizes the array, writes optional endpoint
 * slots, fills the middle from the segments and, if the builder reports reversed, swaps colors end
 * to end. The transform and layout are created lazily, with DefaultShapeBuilder used when no
 * layout was set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout25;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;

public class Path2 extends Drawable {
    private boolean closed;
    private int mode;
    private Margins2 transform;
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<ColorStop> segments;
    private ShapeBuilder layout;

    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2 buildRenderable(LayoutContext context) {
        Rectangle2 bounds = this.computeBounds(context).copy();
        com.belvovio.editor.internal.c.a.pd.internal.layout24.ShapeBase2 shape = this.getLayout().createShape(bounds.copy(), context, this.isClosed());
        shape.setSegments(this.buildSegments(context));
        shape.setPathType(3);
        return shape;
    }

    @Override
    public void applyStyle(com.belvovio.editor.internal.c.a.pd.internal.colornodes.ShapeFormat format) {
        for (ColorStop align : this.getSegments()) {
            align.getSpacing().applyStyle(format);
        }
    }

    @Override
    public Drawable copy() {
        // Each segment is copied through its render method. getLayout and getTransform create
        // defaults on the source if it had none, so the copy always has both set.
        Path2 copy = new Path2();
        copy.setClosed(this.isClosed());
        copy.setMode(this.getMode());
        for (ColorStop source : this.getSegments()) {
            copy.getSegments().addItem(source.render());
        }
        copy.setLayout(this.getLayout().copy());
        copy.setTransform(this.getTransform().copy());
        return copy;
    }

    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2 getRenderMode(LayoutContext context) {
        return com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2.Black;
    }

    private Rectangle2 computeBounds(LayoutContext context) {
        Rectangle2 result = new Rectangle2();
        // Reads the field directly instead of getTransform, so an unset transform is not created
        // just to compute bounds. applyMargins builds a fresh rectangle from a copy of the context
        // bounds.
        if (this.transform != null) {
            this.getTransform().applyMargins(context.getBounds().copy()).intersectWith(result);
        } else {
            context.getBounds().intersectWith(result);
        }
        return result;
    }

    private com.belvovio.editor.internal.layout4.GradientStop[] buildSegments(LayoutContext context) {
        // An empty segment list yields null rather than an empty array, and buildRenderable passes
        // that null to setSegments.
        if (this.getSegments().size() == 0) {
            return null;
        }
        com.belvovio.editor.internal.layout4.GradientStop[] result = this.createSegmentArray();
        // Endpoint slots and middle slots never overlap, so these two writes could run in either
        // order. The flip must run last because it swaps colors across the finished array.
        this.applyEndpoints(result, context);
        this.fillSegments(result, context);
        this.applyFlip(result);
        return result;
    }

    private void applyFlip(com.belvovio.editor.internal.layout4.GradientStop[] items) {
        if (!this.getLayout().isReversed()) {
            return;
        }
        // Colors swap between mirror slots while each slot keeps its own position. Comparing
        // against length / 2.0f lets the loop reach the middle slot of an odd length, which swaps
        // with itself. For 5 stops, i runs 0 to 2, swapping 0 with 4, 1 with 3 and 2 with 2.
        for (int i = 0; i < items.length / 2.0f; i++) {
            com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2 tempColor = items[i].getColor();
            items[i] = new com.belvovio.editor.internal.layout4.GradientStop(items[items.length - 1 - i].getColor(), items[i].getPosition());
            items[items.length - 1 - i] = new com.belvovio.editor.internal.layout4.GradientStop(tempColor, items[items.length - 1 - i].getPosition());
        }
    }

    private com.belvovio.editor.internal.layout4.GradientStop[] createSegmentArray() {
        // One slot per segment plus one for each endpoint. With 3 segments and both endpoints
        // there are 5 slots, and the segments fill slots 1 to 3.
        int unit = this.getSegments().size();
        if (this.hasLeadingSegment()) {
            unit++;
        }
        if (this.hasTrailingSegment()) {
            unit++;
        }
        return new com.belvovio.editor.internal.layout4.GradientStop[unit];
    }

    private void fillSegments(com.belvovio.editor.internal.layout4.GradientStop[] items, LayoutContext context) {
        // Shifts the segment writes by one when slot 0 holds the leading endpoint.
        int offset = this.hasLeadingSegment() ? 1 : 0;
        for (int i = 0; i < this.getSegments().size(); i++) {
            items[offset + i] = this.getSegments().get_Item(i).toGradientStop(context.getOptions(), context.getElement());
        }
    }

    private void applyEndpoints(com.belvovio.editor.internal.layout4.GradientStop[] items, LayoutContext context) {
        if (this.hasLeadingSegment()) {
            // Both endpoint stops are built from their segment with 0.0f as the first argument,
            // into slot 0 and the last slot.
            items[0] = this.firstSegment().toGradientStop(0.0f, context.getOptions(), context.getElement());
        }
        if (this.hasTrailingSegment()) {
            items[items.length - 1] = this.lastSegment().toGradientStop(0.0f, context.getOptions(), context.getElement());
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int value) {
        this.mode = value;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean value) {
        this.closed = value;
    }

    public Margins2 getTransform() {
        if (transform == null) {
            transform = new Margins2();
        }
        return transform;
    }

    public void setTransform(Margins2 value) {
        this.transform = value;
    }

    private boolean hasLeadingSegment() {
        // A leading slot is added when the first segment's isOverflow value is anything but 0, and
        // a trailing slot when the last segment's value is anything but 1. With a single segment,
        // both tests read that same segment.
        return this.firstSegment() != null && this.firstSegment().isOverflow().getValue() != 0;
    }

    private boolean hasTrailingSegment() {
        return this.lastSegment() != null && this.lastSegment().isOverflow().getValue() != 1;
    }

    private ColorStop firstSegment() {
        return this.getSegments().size() == 0 ? null : this.getSegments().get_Item(0);
    }

    private ColorStop lastSegment() {
        return this.getSegments().size() == 0 ? null : this.getSegments().get_Item(this.getSegments().size() - 1);
    }

    public com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<ColorStop> getSegments() {
        if (segments == null) {
            segments = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<ColorStop>();
        }
        return segments;
    }

    public void setSegments(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<ColorStop> value) {
        this.segments = value;
    }

    public ShapeBuilder getLayout() {
        if (layout == null) {
            this.layout = new DefaultShapeBuilder();
        }
        return layout;
    }

    public void setLayout(ShapeBuilder value) {
        this.layout = value;
    }
}
