/*
 * Computes an integer x/y position for a cell box once, at construction, from the list ranges of
 * the parent of the box's container. The computation branches on whether that parent's text flow
 * is left to right, then adds the box's start margin to x and end margin to y.
 */
package com.belvovio.editor.internal.layout4;

final class CellPosition {
    private int x;
    private int y;

    CellPosition(CellBox box, int index) {
        computeLocation(box, index);
    }

    final int getX() {
        return x;
    }

    final int getY() {
        return y;
    }

    private void computeLocation(CellBox box, int index) {
        LayoutBox container;
        LinkOwner parent = (LinkOwner)(container = (LayoutBox)box.getContainer()).getParent();
        ListRangeInfo info = new ListRangeInfo(parent);
        int leftOffset;
        int topOffset;
        if (parent.getTextFlow().isLeftToRight()) {
            leftOffset = info.getFirstRange().getStartBox().getLeft();
            // For index 2 the left offset is raised to at least a fixed indent: MIN_INDENT when
            // the owner's format is compact, DEFAULT_INDENT otherwise.
            if (index == 2) {
                OwnerBox owner;
                leftOffset = Math.max(leftOffset, (owner = (OwnerBox)parent.getParent()).getFormat().isCompact() ? CellBox.MIN_INDENT : CellBox.DEFAULT_INDENT);
            }
            topOffset = info.getBounds().getLeft();
            if (!info.hasItems()) topOffset = Math.max(topOffset, CellBox.MIN_INDENT);
        }
        else {
            // Right to left: x starts at the right edge of the last range's start box and loses
            // the first start box's width unless the format is compact; y is the last end box's
            // right edge minus the bounds width.
            leftOffset = info.getLastRange().getStartBox().getRight();
            OwnerBox owner;
            if (!(owner = (OwnerBox)parent.getParent()).getFormat().isCompact()) leftOffset -= info.getFirstRange().getStartBox().getWidth();
            topOffset = info.getLastRange().getEndBox().getRight() - info.getBounds().getWidth();
        }
        this.x = leftOffset + box.getMargins().getStart();
        this.y = topOffset + box.getMargins().getEnd();
    }
}
