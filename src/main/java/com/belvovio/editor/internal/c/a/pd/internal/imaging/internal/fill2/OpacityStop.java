package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.TransparencyStop;

/**
 * Opacity stop of a Gradient backed by a TransparencyStop; every accessor reads or writes that
 * object directly (the opacity counterpart of GradientStop).
 */
public class OpacityStop implements TransparencyStopData
{
    private final TransparencyStop stop;

    /**
     * Wraps the given stop without copying, so edits through this object also change it.
     */
    OpacityStop(TransparencyStop stop)
    {
        this.stop = stop;
    }

    @Override
    public final double getOpacity()
    {
        return this.stop.getOpacity();
    }

    @Override
    public final void setOpacity(double value)
    {
        this.stop.setOpacity(value);
    }

    @Override
    public final int getLocation()
    {
        return this.stop.getLocation();
    }

    @Override
    public final void setLocation(int value)
    {
        this.stop.setLocation(value);
    }

    @Override
    public final int getMidpoint()
    {
        return this.stop.getMidpoint();
    }

    @Override
    public final void setMidpoint(int value)
    {
        this.stop.setMidpoint(value);
    }
}
