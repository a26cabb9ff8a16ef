/*
 * Text scene node holding a string and a replaceable position; visitors receive it through
 * visitFrame rather than visitText.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics6;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert2.ComponentVisitor;

/**
 * Represents a text node for text rendering commands.
 * 
 */
public class TextNode extends SceneNode
{
    private String text;

    private PointF2 position;

    public PointF2 getPosition()
    {
        return position;
    }

    public void setPosition(PointF2 newPosition)
    {
        position = newPosition;
    }

    public String getText()
    {
        return text;
    }

    /**
     * The text cannot change after construction, since only the position has a setter.
     */
    public TextNode(PointF2 newPosition, String text)
    {
        this.text = text;
        position = newPosition;
    }

    @Override
    public void accept(ComponentVisitor visitor)
    {
        visitor.visitFrame(this);
    }
}
