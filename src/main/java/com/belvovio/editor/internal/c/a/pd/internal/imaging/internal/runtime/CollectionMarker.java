package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime;

/**
 * Marks a member that implements a collection or clone contract of the ported runtime
 * (iterator, copyTo, getSyncRoot, isSynchronized, copy, ...); carries no behaviour.
 */
public @interface CollectionMarker
{
}
