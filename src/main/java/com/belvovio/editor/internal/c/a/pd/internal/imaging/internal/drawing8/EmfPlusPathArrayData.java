package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Base of the one-byte EMF+ path point type entries (NibblePair for plain entries, Flags for run
 * length encoded ones) that a path holds in its cells, one per point.
 */
public abstract class EmfPlusPathArrayData
{
}
