/*
 * A Leaf with an int width and height and a Style2 reference; as a Leaf it can be the target of a
 * Binding.
 */
package com.belvovio.editor.internal.layout.model;

public final class Frame extends Leaf
{

    private int width;
    private int height;
    /**
     * Stays null until setStyle is called; the width and height are not checked against the style.
     */
    private Style2 style;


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


    public final Style2 getStyle()
    {
        return style;
    }


    public final void setStyle(Style2 value)
    {
        style = value;
    }

}
