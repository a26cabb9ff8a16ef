package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

/**
 * Base of the style engine's CSS values. The value type is fixed at construction (2 marks a
 * CompositeValue list); the text form is what each value gives in toText. Values are compared
 * by identity, so keyword constants must be shared objects.
 */
public abstract class CssValue
{
    private final short valueType;

    protected CssValue(short valueType)
    {
        this.valueType = valueType;
    }

    public short getValueType()
    {
        return this.valueType;
    }

    /**
     * Same as getValueType, under the name some callers use.
     */
    public short getType()
    {
        return this.valueType;
    }

    public abstract String toText();

    public abstract void setText(String value);

    @Override
    public String toString()
    {
        return this.toText();
    }
}
