/*
 * Base layout node holding a mutable parent position and default type flags that subclasses
 * override. Each node acts as its own render context: it is its own writer, has no reader, and is
 * always ready and never done.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.rendering.RenderContext2;

public abstract class LayoutNode implements RenderContext2
{
    private Position2 parent;

    public LayoutNode(Position2 parent)
    {
        this.parent = parent;
    }

    public final Position2 getParent()
    {
        return parent;
    }

    public final void setParent(Position2 value)
    {
        parent = value;
    }

    /**
     * Resolves to the parent's label node, or null when no parent position is set.
     */
    public final LabelInfo getParentOrNull()
    {
        return parent != null ? parent.getNode() : null;
    }

    /**
     * Type checks default to false so only overriding subclasses report a kind.
     */
    public boolean isBorder()
    {
        return false;
    }

    public boolean isBreak()
    {
        return false;
    }

    public boolean isSection()
    {
        return false;
    }

    public boolean isRoot()
    {
        return false;
    }

    public boolean isVisible()
    {
        return true;
    }

    /**
     * These overrides are final, so no subclass can change how it takes part in rendering.
     */
    @Override
    public final LayoutNode getWriter()
    {
        return this;
    }

    @Override
    public final KnuthSequence getReader()
    {
        return null;
    }

    @Override
    public final boolean isReady()
    {
        return true;
    }

    @Override
    public final boolean isDone()
    {
        return false;
    }
}
