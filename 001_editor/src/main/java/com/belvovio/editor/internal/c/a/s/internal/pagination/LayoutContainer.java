/*
 * A layout item that keeps an ordered list of child items, created on the first add, with a level,
 * an indent and four layout flags. Each child is attached to this container before it is appended.
 * The level, splittable and wrapping values are set together by setLayout, and the indent, inline
 * and anchored values by setIndentation. The container counts as empty when no child was ever
 * added.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class LayoutContainer extends LayoutItem
{

    protected int level;
    protected int indent;

    private boolean splittable;
    private boolean wrapping;
    private boolean inline;
    private boolean anchored;

    /**
     * Stays null until the first addChild, so getChildren returns null for a container with no
     * children.
     */
    protected List<LayoutItem> children =null;

    @Override
    public void addChild(LayoutItem child)
    {
        if (this.children == null)
        {
            this.children = new List<LayoutItem>();
        }

        // The child is linked to this container before it joins the list.
        child.attachTo(this);
        this.children.addItem(child);
    }

    public void addElement(Element2 item){
        // Goes through addChild, so a subclass that overrides addChild still handles elements
        // added this way.
        this.addChild(item);
    }

    public final List<LayoutItem> getChildren()
    {
        return children;
    }

    public boolean isEmpty()
    {
        return (children == null) || (children.size() == 0);
    }

    public final void setLayout(int level, boolean splittable, boolean wrapping)
    {
        this.level = level;
        this.splittable = splittable;
        this.wrapping = wrapping;
    }

    public final void setIndentation(int indent, boolean inline, boolean anchored)
    {
        this.indent = indent;
        this.inline = inline;
        this.anchored = anchored;
    }

    public final int getLevel()
    {
        return level;
    }

    public final boolean isInline()
    {
        return inline;
    }

    public final boolean isAnchored()
    {
        return anchored;
    }

    public final int getIndent()
    {
        return indent;
    }

    public final boolean isSplittable()
    {
        return splittable;
    }

    public final boolean isWrapping()
    {
        return wrapping;
    }
}
