package com.belvovio.editor.internal.presentation.internal.markup;

/**
 * An int value held as an object, so that a missing value can be null.
 */
public class NullableInt
{
    private int value;

    public final int getValue()
    {
        return value;
    }

    public final void setValue(int value)
    {
        this.value = value;
    }
}
