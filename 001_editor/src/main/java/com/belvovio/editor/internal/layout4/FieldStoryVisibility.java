package com.belvovio.editor.internal.layout4;

/**
 * Story visibility node that takes its start position and depth from its parent and does not nest.
 */
class FieldStoryVisibility extends ContainerNode2 {
    @Override
    final int getTypeId() {
        return 8 * 1024;
    }

    @Override
    final boolean supportsNesting() {
        return false;
    }

    @Override
    final int getHeight() throws Exception {
        // A non-positive height means it was never set, so it is filled from the content height
        // before being read again.
        if (!(super.getHeight() > 0)) {
            super.setHeight(getContentHeight());
        }
        return super.getHeight();
    }

    @Override
    final int getStartPosition() {
        return getParent().getStartPosition();
    }

    @Override
    final int getFieldLength() throws Exception {
        // Only these story types are handled; any other throws. For 14 and 17 the length continues
        // from the parent's previous sibling: its field length plus its height.
        switch (getContainer().getStoryType()) {
            case 14:
            case 17:
                return getParent().getPreviousSibling().getFieldLength() + getParent().getPreviousSibling().getHeight();
            case 12:
            case 13:
            case 15:
            case 16:
                return 0;
        }
        throw new IllegalStateException();
    }

    @Override
    final int getDepth() {
        return getParent().getDepth();
    }

    /**
     * Hidden when the parent is empty or has no next sibling. Outside BlockLayout2, visible only
     * if both neighbours share a section node. In BlockLayout2, visible off column 0, otherwise
     * only when both columns have the same owner container.
     */
    final boolean isVisible() {
        LayoutNode parent = (LayoutNode) getParent();
        if (parent.isEmpty() || parent.getNextSibling() == null) {
            return false;
        }
        if (!(parent instanceof BlockLayout2)) {
            if (parent.getPreviousSibling().getOwnerContainer().getSectionNode() == ((ContainerNode3) parent.getNextSibling()).getFirstChild().getOwnerContainer().getSectionNode()) {
                return true;
            }
            return false;
        }
        if (((CellMetrics) ((ContainerNode) ((ColumnSection) parent.getParent()).getOwnerContainer()).getStyle()).getColumnIndex() != 0) {
            return true;
        }
        if (((ContainerNode) ((ColumnSection) parent.getParent()).getOwnerContainer()) != ((ContainerNode) ((ColumnSection) parent.getNextSibling().getParent()).getOwnerContainer())) {
            return false;
        }
        return true;
    }
}
