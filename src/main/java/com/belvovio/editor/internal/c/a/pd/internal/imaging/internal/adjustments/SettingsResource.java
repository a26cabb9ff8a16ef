package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Base for resources holding a value, an enabled flag and a color entry.
 */
public abstract class SettingsResource extends RawDataBlock2
{
    public static final int TYPE_ID = 0x7068666c;

    private int value;

    private boolean enabled;

    protected SettingsResource()
    {
        this.enabled = true;
        this.value = 100;
    }

    /**
     * Gets the value.
     */
    public final int getValue()
    {
        return this.value;
    }

    public final void setValue(int value)
    {
        this.value = value;
    }

    /**
     * Gets a value indicating whether this <see cref="SettingsResource"/> is enabled.
     */
    public final boolean isEnabled()
    {
        return this.enabled;
    }

    public final void setEnabled(boolean value)
    {
        this.enabled = value;
    }

    /**
     * Gets the flag.
     */
    public abstract short getFlag();

    public abstract void setFlag(short value);

    @Override
    public int getId()
    {
        return TYPE_ID;
    }

    @Override
    public int getVersion8()
    {
        return 4;
    }                               

    /**
     * Gets the color entry.
     */
    public abstract Color2 getEntry();

    public abstract void setEntry(Color2 value);
}
