package com.belvovio.editor.internal.layout4;

/**
 * A line of the layout tree (node type 32): its children are the spans (CharacterInfo) laid out
 * on it, from the leading to the trailing one. Like a row box it is a layout node of a node of the
 * layout node tree (a paragraph's first child is its first line, see LayoutNodeBase.resolveSibling).
 */
class ControlItemList extends LayoutNodeBase
{
    ControlItemList()
    {
    }

    @Override
    final int getTypeId()
    {
        return 32;
    }

    /**
     * The last child (the container keeps it in its previous-sibling link).
     */
    final ActionContext getLastChild()
    {
        return this.getPreviousSibling();
    }

    final void setLastChild(ActionContext value)
    {
        this.setPreviousSibling(value);
    }

    /**
     * The first span of the line, or null for an empty line.
     */
    final CharacterInfo getFirstNode()
    {
        return (CharacterInfo)this.getFirstChild();
    }

    /**
     * The first span of the line, or null for an empty line.
     */
    final ActionContext getLeadingNode()
    {
        return this.getFirstChild();
    }

    /**
     * The last span of the line, or null for an empty line.
     */
    final ActionContext getTrailingNode()
    {
        return this.getLastChild();
    }
}
