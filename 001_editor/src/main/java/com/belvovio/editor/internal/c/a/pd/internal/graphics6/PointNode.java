/*
 * Fixed x, y point that is also a group; visiting it visits its children as GroupNode does.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics6;

public class PointNode extends GroupNode
{
    private float x;

    public float getX()
    {
        return x;
    }

    private float y;

    public float getY()
    {
        return y;
    }

    public PointNode(float x, float y)
    {
        this.x = x;
        this.y = y;
    }
}
