/*
 * Keeps a cell-bound animated element on its animation timeline. The cell target is set in the
 * constructor and read back through findMainEffect, and attach refreshes any text-frame helper
 * before placing the node.
 */
package com.belvovio.editor.internal.presentation;

class CellContentPainter extends AnimatedShapeElement {
    CellContentPainter(Cell shape, BookmarkStartElement keyFrame) {
        super(keyFrame);
        this.target = shape;
    }

    final Cell findMainEffect() {
        return (Cell) this.target;
    }

    @Override
    void attach() {
        if (this.textFrameHelper != null) {
            this.textFrameHelper.update();
        }

        // The node is first removed from the timeline. It is then added only while addedToTimeline
        // is false, and setting the flag afterwards stops a repeated attach from adding a second
        // copy.
        this.removeFromTimeline();
        if (!this.addedToTimeline) {
            this.animationContext.getTimeline().getNodes().addItem(this.getTimelineNode());
            this.addedToTimeline = true;
        }

    }
}
