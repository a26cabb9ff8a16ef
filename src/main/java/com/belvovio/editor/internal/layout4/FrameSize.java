package com.belvovio.editor.internal.layout4;

/**
 * A labelled frame size.
 */
final class FrameSize implements Cloneable
{
    private String label;
    private double width;
    private double height;

    /**
     * Clones current size.
     */
    final FrameSize copy()
    {
        // The copy is field by field, so the label reference is shared with the original.
        return (FrameSize) memberwiseClone();
    }

    final String getLabel()
    {
        return label;
    }

    final void setLabel(String value)
    {
        label = value;
    }

    /**
     * Width of the frame.
     */
    final double getWidth()
    {
        return width;
    }

    final void setWidth(double value)
    {
        width = value;
    }

    /**
     * Height of the frame.
     */
    final double getHeight()
    {
        return height;
    }

    final void setHeight(double value)
    {
        height = value;
    }

    /**
     * Leaves the label null and both sizes at 0.
     */
    FrameSize()
    {

    }

    /** The given width and height are ignored; the size is always 640 x 390. */
    FrameSize(String label, double width, double height)
    {
        this.label = label;
        this.width = 640;
        this.height = 390;
    }

    /**
     * clone() can only throw when Cloneable is missing; that case is rethrown unchecked.
     */
    private Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
