package com.belvovio.editor.internal.layout4;

/**
 * Declares a type that can create a copy of itself.
 */
abstract class AbstractCopyable {

    /**
     * Creates a new object replicating the current instance.
     *
     * @return The newly created object.
     */
    abstract AbstractCopyable duplicate();
}
