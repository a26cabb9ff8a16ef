package com.belvovio.editor.internal.c.a.pd.internal.graphics6;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

/**
 * 
 * Class represents the rectangle
 *
 */
public class Rectangle2
{
    /**
     * Gets the x-coordinate of the left edge of the rectangle.
     */
    private float left;

    public float getLeft()
    {
        return left;
    }

    public void setLeft(float value)
    {
        left = value;
    }

    /**
     * Gets the y-coordinate of the top edge of the rectangle.
     */
    private float top;

    public float getTop()
    {
        return top;
    }

    public void setTop(float value)
    {
        top = value;
    }

    /**
     * Gets the height of the rectangle.
     */
    private float height;

    public float getHeight()
    {
        return height;
    }

    public void setHeight(float value)
    {
        height = value;
    }

    /**
     * Gets the width of the rectangle.
     */
    private float width;

    public float getWidth()
    {
        return width;
    }

    public void setWidth(float value)
    {
        width = value;
    }

    /**
     * Initializes a new instance of the Rectangle class with the specified location and size.
     */
    public Rectangle2(float left, float top, float width, float height)
    {
        // Parameters arrive as left, top, width, height. The setters are plain field writes, so
        // setting height before width changes nothing.
        setLeft(left);
        setTop(top);
        setHeight(height);
        setWidth(width);
    }
    /**
     * Initializes a new instance of the Rectangle class.
     */
    public Rectangle2()
    {
        this(0, 0, 0, 0);
    }

    /**
     * Initializes a new instance of the class with width, height.
     */
    public Rectangle2(float width, float height)
    {
        this(0, 0, width, height);
    }

    /**
     * Initializes a new instance of the Rectangle class with the specified size.
     */
    public Rectangle2(SizeF2 size)
    {
        // A null size throws NullPointerException here.
        this(size.getWidth(), size.getHeight());
    }

    /**
     * Translates the Rectangle by the specified amount.
     */
    public static Rectangle2 translate(Rectangle2 value, float left, float top)
    {
        // Neither the argument nor its fields are written. The result is always a new Rectangle2
        // built from the offset RectangleF.
        Rectangle2 tempRect2 = value;
        RectangleF tempVar = new RectangleF(
                tempRect2.getLeft(), tempRect2.getTop(), tempRect2.getWidth(), tempRect2.getHeight());
        // offset works on a copy, and its result is copied back into tempVar. Width and height
        // pass through unchanged.
        tempVar.offset(left, top);
        return new Rectangle2(tempVar.getLeft(), tempVar.getTop(), tempVar.getWidth(), tempVar.getHeight());
    }

    /**
     * Returns a new rectangle and leaves both inputs as they were. A null argument throws
     * NullPointerException on the first getter call.
     */
    public static Rectangle2 union(Rectangle2 rect1, Rectangle2 rect2)
    {
        Rectangle2 tempRect21 = rect1;
        RectangleF drawingRect1 =
                new RectangleF(tempRect21.getLeft(),
                        tempRect21.getTop(), tempRect21.getWidth(), tempRect21.getHeight());
        Rectangle2 tempRect22 = rect2;
        RectangleF drawingRect2 =
                new RectangleF(tempRect22.getLeft(),
                        tempRect22.getTop(), tempRect22.getWidth(), tempRect22.getHeight());
        // Copies are passed so that union cannot alter drawingRect1 or drawingRect2 before the
        // result is copied into drawingRect1.
        RectangleF
                .union(drawingRect1.Clone(), drawingRect2.Clone()).CloneTo(drawingRect1);
        return new Rectangle2(drawingRect1.getLeft(), drawingRect1.getTop(), drawingRect1.getWidth(),
                drawingRect1.getHeight());
    }

    /**
     * Creates a human-readable string that represents this Rectangle.
     */
    public String toString()
    {
        // Left and top are not printed, so rectangles of equal size at different positions give
        // the same string.
        return "height=" + height + ", width=" + width;
    }
}
