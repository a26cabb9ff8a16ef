package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

/**
 * Record with two float values read one after the other, as the two offsets of OffsetClip.
 */
public class PairValueHolder extends BaseRecord2
{
    private float first;
    private float second;

    public PairValueHolder(BaseRecord source)
    {
        super(source);
    }

    public final float getFirst()
    {
        return first;
    }

    public final void setFirst(float value)
    {
        first = value;
    }

    public final float getSecond()
    {
        return second;
    }

    public final void setSecond(float value)
    {
        second = value;
    }
}
