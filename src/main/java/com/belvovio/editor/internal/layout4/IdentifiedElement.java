package com.belvovio.editor.internal.layout4;

/**
 * An element that carries its own identifier and the identifier of its parent.
 */
interface IdentifiedElement
{
    /** Gets the identifier of current instance. */
    int getIdInternal();

    /** Sets the identifier of current instance. */
    void setIdInternal(int count);

    /** Gets identifier of parent element. */
    int getParentIdInternal();

    /** Sets identifier of parent element. */
    void setParentIdInternal(int parentId);
}
