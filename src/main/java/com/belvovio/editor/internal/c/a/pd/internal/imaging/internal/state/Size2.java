package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.diagnostics.ObjectDescriber;

/**
 * Plain mutable holder with no validation: both dimensions start at 0 and keep negative values as
 * given.
 */
public class Size2
{
    private int width;
    private int height;

    /**
     * Gets the width.
     *
     * @return The width.
     */
    public final int getWidth()
    {
        return width;
    }

    /**
     * Sets the width.
     *
     * @param value The width.
     */
    public final void setWidth(int value)
    {
        width = value;
    }

    /**
     * Gets the height.
     *
     * @return The height.
     */
    public final int getHeight()
    {
        return height;
    }

    /**
     * Sets the height.
     *
     * @param value The height.
     */
    public final void setHeight(int value)
    {
        height = value;
    }

    /**
     * Returns a string representation of the object.
     *
     * @return A string representation of the object.
     */
    @Override
    public String toString()
    {
        // The text comes from ObjectDescriber, so its format follows that helper, not this class.
        return ObjectDescriber.describe(this);
    }
}
