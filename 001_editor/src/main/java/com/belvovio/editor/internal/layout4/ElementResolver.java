package com.belvovio.editor.internal.layout4;

// On first use builds the first child from the owning story range; later returns the container of a neighbouring item.
class ElementResolver extends DocumentStory2 
{
    /**
     * The first call ignores item and returns the new clone; the owner must then be a StoryRange.
     * Later calls prefer previous content over next content. With neither, the first child is
     * returned.
     */
    @Override
    final ContainerNode3 findHandler(ActionContext item) throws Exception
    {
        ActionContext item2 = getFirstChild();
        if (null == item2)
        {
            setFirstChild(((StoryRange)this.getOwner()).getSource().copy());
            setLastChild(getFirstChild());
            getFirstChild().setParent(this);
            getFirstChild().setOwner((ActionOwner)this.getOwner());
        }
        else
        {
            item2 = ((LayoutNode3)item.getOwner()).findPrevContent(item);
            if (item2 != null)
            {
                return item2.getHandler();
            }
            item2 = ((LayoutNode3)item.getOwner()).findNextContent(item);
            if (item2 != null)
            {
                return item2.getHandler();
            }
        }
        return (ContainerNode3)this.getFirstChild();
    }
}
