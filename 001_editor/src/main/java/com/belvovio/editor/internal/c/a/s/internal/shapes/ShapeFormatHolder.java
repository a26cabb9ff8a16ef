package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Holder for shape format.
 */
public final class ShapeFormatHolder extends TextFrameOptions
{
    /**
     * Held shape format.
     */
    private ShapeFormat format;

    /**
     * Gets shape format.
     *
     * @return The held shape format.
     */
    public final ShapeFormat getFormat()
    {
        return format;
    }

    /**
     * Sets shape format.
     *
     * @param value The shape format.
     * @throws ArgumentNullException {@code value} cannot be a null reference.
     */
    public final void setFormat(ShapeFormat value)
    {
        // Identity is tested before null. On a fresh holder, a null value matches the unset field
        // and returns without throwing.
        if (value == format)
        {
            return;
        }

        if (null == value)
        {
            throw new ArgumentNullException("value");
        }

        format = value.copy();
    }

    /**
     * Initializes a new instance of the {@link ShapeFormatHolder} class with specified shape format.
     *
     * @param value Shape format to hold.
     */
    public ShapeFormatHolder(ShapeFormat value)
    {
        // Because of that check order, constructing with null leaves the format null.
        setFormat(value);
    }

    /**
     * Returns a new instance of the current {@link ShapeFormatHolder} class, which is the copy of the current object.
     *
     * @return A new {@link ShapeFormatHolder} object, which is the copy of the current object.
     */
    @Override
    public TextFrameOptions copy()
    {
        // The constructor copies this.format again through setFormat.
        return new ShapeFormatHolder(this.format);
    }

    @Override
    public Object cloneT()
    {
        return this.copy();
    }
}
