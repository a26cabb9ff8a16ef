package com.belvovio.editor.internal.layout4;

/**
 * Position and length are plain values. getState returns the one SavedState created with the
 * object, so callers change it in place.
 */
final class Checkpoint
{
    private long position;
    private SavedState state = new SavedState();
    private long length;

    public Checkpoint()
    {
    }

    public final long getPosition()
    {
        return position;
    }

    public final void setPosition(long value)
    {
        position = value;
    }

    public final SavedState getState()
    {
        return state;
    }

    public final long getLength()
    {
        return length;
    }

    public final void setLength(long value)
    {
        length = value;
    }
}
