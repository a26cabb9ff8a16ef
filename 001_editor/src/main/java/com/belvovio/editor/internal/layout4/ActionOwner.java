package com.belvovio.editor.internal.layout4;

/**
 * A story of the layout node tree (kind 1): main text, headers/footers, footnotes, text boxes,
 * story ranges. It stands under the document layout (a story range under the story of its
 * bookmark) and keeps its layout items in one list, in text order. The remover and the clear
 * action are built by each story type on first request and kept here.
 */
abstract class ActionOwner extends AbstractNodeList
{
    private final ListCursor nodes = new ListCursor();
    private ParameterizedAction remover;
    private ParameterizedAction clearAction;

    ActionOwner(LayoutNode3 owner)
    {
        setParentList(owner);
    }

    @Override
    final int getKind()
    {
        return 1;
    }

    abstract int getStoryType();

    /**
     * The story's layout items in text order; copy the cursor to walk it.
     */
    final ListCursor getNodes()
    {
        return this.nodes;
    }

    final boolean hasNoContent()
    {
        return hasNoChildren();
    }

    /**
     * The main text story (type 1) is the root container.
     */
    final boolean isRootContainer()
    {
        return getStoryType() == 1;
    }

    /**
     * True when this story, after unwrapping nested story ranges, is a header/footer story.
     */
    final boolean hasHeaderFooterParent()
    {
        LayoutNode3 story = this;
        while (story instanceof StoryRange)
        {
            story = story.getOwner();
        }

        return story instanceof HeaderFooterStory;
    }

    ParameterizedAction getRemover()
    {
        return this.remover;
    }

    final void setRemover(ParameterizedAction value)
    {
        this.remover = value;
    }

    ParameterizedAction getClearAction()
    {
        return this.clearAction;
    }

    final void setClearAction(ParameterizedAction value)
    {
        this.clearAction = value;
    }
}
