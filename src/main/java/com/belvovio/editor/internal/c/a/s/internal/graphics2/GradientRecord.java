package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * A gradient start point plus a mode. The size is a fixed 12 whatever the values.
 */
public class GradientRecord extends EmptyRecord
{
    private long startX;
    private long startY;
    private int mode;

    /// <summary>
    /// Gets the x-coordinate of start point.
    /// </summary>
    /// <value>The x-coordinate of start point.</value>
    public final long getStartX()
    {
        return startX;
    }

    public final void setStartX(long value)
    {
        startX = value;
    }

    /// <summary>
    /// Gets the y-coordinate of start point.
    /// </summary>
    /// <value>The y-coordinate of start point.</value>
    public final long getStartY()
    {
        return startY;
    }

    public final void setStartY(long value)
    {
        startY = value;
    }

    /// <summary>
    /// Gets the mode of gradient.
    /// </summary>
    /// <value>The gradient mode.</value>
    public final int getMode()
    {
        return mode;
    }

    public final void setMode(int value)
    {
        mode = value;
    }

    protected final boolean matches(GradientRecord other)
    {
        return this.getStartX() == other.getStartX() && this.getStartY() == other.getStartY() && this.getMode() == other.getMode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        // Requires the exact same runtime type, so a subclass instance never equals a base
        // instance.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
            return false;
        return matches((GradientRecord)obj);
    }

    @Override
    public int hashCode()
    {
        // The coordinates are truncated to int before hashing. Values that differ only above bit
        // 31 hash alike but still compare unequal.
        return (((int)this.getStartX() * 397) ^ (int)this.getStartY()) * 397 ^ this.getMode();
    }

    @Override
    public int size()
    {
        return 12;
    }
}
