/*
 * Abstract item action that takes its size from a chart layout's chart. updateBounds applies that
 * size as a TextEvent, takes its offsets from the layout's X4/Y4 and refreshes the tree. refresh2
 * does the same and then activates the tree, and activation draws the layout's wall frame.
 */
package com.belvovio.editor.internal.presentation;

abstract class ChartElementLayout2 extends ItemAction {
    private final ChartLayout source;

    public final ChartLayout clearFlags() {
        return this.source;
    }

    protected ChartElementLayout2(ChartLayout layout) {
        this.source = layout;
        setWidth(layout.getChart().getWidth());
        setHeight(layout.getChart().getHeight());
    }

    public final void refresh2() {
        updateBounds();
        activateTree();
    }

    public final void updateBounds() {
        applyState(new TextEvent(getWidth30(), getHeight18()));
        setOffsetX(this.source.getX4());
        setOffsetY(this.source.getY4());
        refreshTree();
    }

    @Override
    protected void activate() {
        this.source.drawWallFrame();
    }
}
