/*
 * A shape node with one CategoryLayoutNode child built from a chart series adapter. State events
 * go to that child, and position changes mark every child dirty.
 */
package com.belvovio.editor.internal.presentation;

class TimelineContainer extends ShapeNode {
    private CategoryLayoutNode timeline;

    @Override
    protected void onStateChanged(TextEvent e) {
        timeline.processEvent(e);
    }

    @Override
    protected void onPositionChanged(TextEvent e) {
        for (ShapeNode child : this.getChildren()) {
            child.markDirty();
        }
    }

    public TimelineContainer(ChartSeriesAdapter adapter) {
        timeline = new CategoryLayoutNode(adapter);
        addChild(timeline);
    }
}
