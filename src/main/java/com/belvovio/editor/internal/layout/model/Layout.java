/*
 * A Group2 element that holds a parent record, an integer box given by left, top, width and
 * height, and a depth value, all through plain accessors.
 */
package com.belvovio.editor.internal.layout.model;

public final class Layout extends Group2
{
    /**
     * setParent only stores the reference; the parent is not updated to refer back to this layout.
     */
    private AbstractRecord parent;
    /**
     * No check links the box fields; negative or zero width and height are stored as given.
     */
    private int left;
    private int top;
    private int width;
    private int height;
    /**
     * An independent int; nothing in this class orders or compares layouts by it.
     */
    private int depth;


    public final AbstractRecord getParent()
    {
        return parent;
    }


    public final void setParent(AbstractRecord value)
    {
        parent = value;
    }


    public final int getLeft()
    {
        return left;
    }


    public final void setLeft(int value)
    {
        left = value;
    }


    public final int getTop()
    {
        return top;
    }


    public final void setTop(int value)
    {
        top = value;
    }


    public final int getWidth()
    {
        return width;
    }


    public final void setWidth(int value)
    {
        width = value;
    }


    public final int getHeight()
    {
        return height;
    }


    public final void setHeight(int value)
    {
        height = value;
    }


    public final int getDepth()
    {
        return depth;
    }


    public final void setDepth(int value)
    {
        depth = value;
    }
}
