package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;

/**
 * The change event of a mixer channel: carries the value just written.
 */
public class ChannelChangeArgs extends ChangeEvent
{
    private final short value;

    public ChannelChangeArgs(short value)
    {
        this.value = value;
    }

    public final short getValue()
    {
        return this.value;
    }
}
