package com.belvovio.editor.internal.presentation;

/**
 * Base of the lock interfaces of the shape kinds.
 */
public interface IBaseShapeLock
{
    /**
     * True when no lock is set.
     */
    boolean getNoLocks();
}
