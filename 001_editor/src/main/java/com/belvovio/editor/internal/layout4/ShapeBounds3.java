/*
 * Exposes a header or footer cell's geometry, stored in thousandths, as float units and lays out
 * the cell's shapes. apply first tells the cell's tracker whether a header or footer begins. It
 * then wraps the shape layout in enterShapeBounds and leaveShapeBounds calls on the visitor.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;

final class ShapeBounds3 extends ShapeLayout
{
    private LayoutBox2 frameSource;
    
    ShapeBounds3(final ActionContext context, final LayoutBox2 frameSource) {
        super(context);
        this.frameSource = frameSource;
    }
    
    @Override
    final float getLeft() {
        // Without a source node every dimension is 0. Otherwise a stored 72000 becomes 72.0.
        return (this.sourceNode == null) ? 0.0f : (this.sourceNode.getLeft() / 1000.0f);
    }
    
    @Override
    final float getWidth() throws Exception {
        return (this.sourceNode == null) ? 0.0f : (this.sourceNode.getWidth() / 1000.0f);
    }
    
    @Override
    final float getTop() throws Exception {
        return (this.sourceNode == null) ? 0.0f : (this.sourceNode.getTop() / 1000.0f);
    }
    
    @Override
    final float getHeight() throws Exception {
        return (this.sourceNode == null) ? 0.0f : (this.sourceNode.getHeight() / 1000.0f);
    }
    
    @Override
    final RectF getClip() throws Exception {
        // The clip starts at minus this cell's left, and its width comes from the frame source
        // rather than the cell, while its height is the cell's own.
        return new RectF(-this.getLeft(), 0.0f, this.frameSource.getWidth() / 1000.0f, this.getHeight());
    }
    
    @Override
    final void apply(final NodeVisitor3 agent) throws Exception {
        if (this.sourceNode == null) {
            return;
        }
        // The source node is cast to CellRecord, so it must be one.
        final CellRecord cell = (CellRecord)this.sourceNode;
        if (cell.isHeader()) {
            cell.getTracker().beginHeader();
        }
        else {
            cell.getTracker().beginFooter();
        }
        agent.enterShapeBounds(this);
        this.layoutShapes(agent, cell.getContent());
        agent.leaveShapeBounds(this);
    }
    
    final boolean isHeader() {
        return ((CellRecord)this.sourceNode).isHeader();
    }
}
