/*
 * Wraps one CategoryTreeNode2 built from a series adapter and laid out over 0 to 360, copying new
 * bounds into it on size changes and centering it on position changes.
 */
package com.belvovio.editor.internal.presentation;

class CircleLayoutAdapter extends ItemAction {
    private CategoryTreeNode2 treeNode;

    public CircleLayoutAdapter(ChartSeriesAdapter seriesAdapter) {
        this.treeNode = new CategoryTreeNode2(seriesAdapter);
        this.addChild(treeNode);
        treeNode.layout(0.0, 360.0);
    }

    @Override
    protected void onStateChanged(SizeF2 newSize) {
        LayoutBounds2 layoutBounds = ((LayoutBounds2) newSize).copy();
        this.treeNode.setBounds(layoutBounds);
    }

    @Override
    protected void onPositionChanged(SizeF2 offset) {
        // Half the leftover on each side centers the node: an offset width of 100 and a node width
        // of 60 give an x offset of 20.
        float paddingX = offset.getWidth() - this.treeNode.getWidth30();
        float paddingY = offset.getHeight() - this.treeNode.getHeight18();
        this.treeNode.setOffsetX(paddingX / 2.0f);
        this.treeNode.setOffsetY(paddingY / 2.0f);
        this.treeNode.markDirty();
    }
}
