package com.belvovio.editor.internal.c.a.pd.internal.graphics6;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert2.ComponentVisitor;

/**
 * Represents one separate "atom" of a frame. For example: quad (also known as polygon), string, image, etc.
 * These elements are only data; they are handled by visitors.
 * 
 */
public abstract class SceneNode
{
    /**
     * Defaults to false until setVisible(true) is called.
     */
    private boolean visible;

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean newVisible)
    {
        this.visible = newVisible;
    }

    /**
     * Each subclass picks which visitor method receives it.
     */
    public abstract void accept(ComponentVisitor visitor);

    /**
     * The parent.
     */
    private SceneNode parent;

    /**
     * Gets the parent.
     * 
     * @return the SceneNode.
     */
    public SceneNode getParent()
    {
        return parent;
    }

    /**
     * Sets the parent.
     */
    public void setParent(SceneNode value)
    {
        // Updates only this link. GroupNode.add calls it, but no child list is changed here.
        parent = value;
    }
}
