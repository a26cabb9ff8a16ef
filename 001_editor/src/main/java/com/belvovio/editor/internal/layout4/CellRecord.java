package com.belvovio.editor.internal.layout4;

/**
 * The body of a header or footer story (node type 1024): the container its lines stand in. It is
 * the first child of the story's part node (TableNode), whose owner is the HeaderFooterStory.
 */
final class CellRecord extends ContainerNode2 {
    @Override
    final int getTypeId() {
        return 1024;
    }

    /**
     * True for a header story (even 6, primary 7, first page 10), false for a footer (8, 9, 11).
     */
    final boolean isHeader() {
        switch (((DocumentStory2) this.getOwner()).getStoryType()) {
            case 6:
            case 7:
            case 10:
                return true;
            default:
                return false;
        }
    }

    /**
     * The header or footer story this body belongs to (its part node's owner), or null.
     */
    final ActionOwner getStoryOwner() {
        ActionContext part = this.getOwner();
        return part == null ? null : (ActionOwner) part.getOwner();
    }

    /**
     * The page box the story is laid out for (the story's wrapper), or null.
     */
    final LayoutBox2 getParentBox() {
        ActionContext part = this.getOwner();
        ActionContext story = part == null ? null : part.getOwner();
        return story instanceof HeaderFooterStory ? ((HeaderFooterStory) story).getStoryWrapper() : null;
    }
}
