/*
 * Image scene node holding raw image bytes, a placement point and bounds; visitors receive it
 * through visitImage.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics6;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert2.ComponentVisitor;

/**
 * Image element
 */
public class ImageNode extends SceneNode
{
    private PointF2 position;

    public PointF2 getPosition()
    {
        return position;
    }

    public void setPosition(PointF2 value)
    {
        position = value;
    }

    private Rectangle2 bounds;

    public Rectangle2 getBounds()
    {
        return bounds;
    }

    /**
     * Builds the rectangle from the position plus only the width and height of bounds; for
     * example, position (10, 20) and bounds 30 by 40 give a 30 by 40 rectangle at (10, 20).
     */
    public Rectangle2 getAbsoluteBounds()
    {
        return new Rectangle2(position.x, position.y, bounds.getWidth(), bounds.getHeight());
    }

    private byte[] data;

    public byte[] getData()
    {
        return data;
    }

    public ImageNode(PointF2 position, Rectangle2 newBounds, byte[] data)
    {
        this.position = position;
        this.bounds = newBounds;
        this.data = data;
    }

    @Override
    public void accept(ComponentVisitor visitor)
    {
        visitor.visitImage(this);
    }
}
