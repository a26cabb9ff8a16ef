package com.belvovio.editor.internal.layout4;

/**
 * Layout node whose height is its previous sibling's gap and height plus the height of an optional
 * fallback story. The child and fallback layouts are taken lazily from document stories by index
 * and cached. Each is linked back to this node as its previous sibling and sized to this node's
 * width. remove detaches the node from its section's candidate slot and from its layout parent.
 */
abstract class LayoutNode extends ContainerNode3 {
    private FieldStoryVisibility childLayout;
    private ActionContext fallbackLayout;

    @Override
    final void remove() throws Exception {
        // With a section set, the layout parent must be an ElementSlotLayout; its candidate for
        // that section is cleared and the sibling link dropped before unlinking.
        if (null != getSection()) {
            ((ElementSlotLayout)(getLayoutParent())).setCandidate((ColumnSection)(getSection()), null);
            setPreviousSibling(null);
        }

        if (null != getLayoutParent())
            getLayoutParent().unlink(this);
    }

    @Override
    final int getHeight() throws Exception {
        // Gap and height of the previous sibling plus the fallback layout spacing.
        super.setHeight(((ShapeGroupNode)(getPreviousSibling())).getGap()
                + ((ShapeGroupNode)(getPreviousSibling())).getHeight()
                + getSpacing());

        // The height is recomputed and stored on every call, so it tracks changes in the previous
        // sibling and the fallback story. The previous sibling must be a non-null ShapeGroupNode.
        return super.getHeight();
    }

    @Override
    final int estimateExtent() throws Exception {
        // The same sum as getHeight, but it uses the previous sibling's estimate and stores
        // nothing.
        return ((ShapeGroupNode)(getPreviousSibling())).getGap()
                + getPreviousSibling().estimateExtent()
                + getSpacing();
    }

    @Override
    final int getExtraSpace() {
        return 0;
    }

    protected abstract boolean isAbsolute() throws Exception;

    protected abstract int getChildIndex();

    protected abstract int getAlternateIndex();

    protected abstract int getFallbackIndex();

    /// Lazily takes the first child of the story selected by the child (or alternate) index.
    final FieldStoryVisibility getChildLayout() throws Exception {
        if (childLayout == null) {
            // The alternate index replaces the child index when isAbsolute is true; the choice is
            // made only once, since the result is cached.
            int childIndex = getChildIndex();
            if (isAbsolute())
                childIndex = getAlternateIndex();

            StoryContainer section;
            (section = getDocumentContext().getStories().getStory(childIndex)).getFirstChild();

            childLayout = (FieldStoryVisibility)(section.getFirstChild());
            // Width is copied only when the layout is first built, so later width changes on this
            // node do not reach the cached child.
            childLayout.setWidth(getWidth());
            childLayout.setPreviousSibling(this);
        }
        return childLayout;
    }

    /// Lazily takes the first child of the fallback story, or an empty list when there is none.
    final FieldStoryVisibility getFallbackLayout() throws Exception {
        if (fallbackLayout == null) {
            StoryContainer section;
            ActionContext output;
            // When there is no fallback story, an empty ControlItemList is cached, so later calls
            // do not repeat the lookup.
            if ((section = (getDocumentContext().getStories().getStory(getFallbackIndex()))) != null) {
                section.getFirstChild();
                (output = (FieldStoryVisibility)section.getFirstChild()).setWidth(getWidth());
            }
            else
                output = new ControlItemList();

            output.setPreviousSibling(this);
            fallbackLayout = output;
        }
        return com.belvovio.editor.internal.support.internal.MapUtil.cast(fallbackLayout, FieldStoryVisibility.class);
    }

    final int getTotalExtent() throws Exception {
        return getChildLayout().getHeight() + getSpacing();
    }

    /// Attaches the leading children whose section is this node to the given layout.
    final void updateSiblings (LayoutNode childLayout, boolean removeNilBorder) throws Exception {
        // Stops at the first child whose layout is not this node, so only the leading run is
        // attached, each with false.
        for (ShapeGroupNode sibling = (ShapeGroupNode)getFirstChild(); sibling != null && sibling.getLayout() == this; sibling = (ShapeGroupNode)sibling.getNextSibling())
            sibling.attachToParent(childLayout, false);
    }

    private int getSpacing() throws Exception {
        // The fallback height counts when the options are not hidden, or when they are hidden but
        // the fallback layout is visible; otherwise the spacing is 0.
        return getFallbackLayout() != null
                && (false == getOptions().isHidden()
                || getFallbackLayout().isVisible())
                ? getFallbackLayout().getHeight()
                : 0;
    }
}
