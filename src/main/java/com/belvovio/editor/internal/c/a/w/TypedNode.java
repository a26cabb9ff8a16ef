package com.belvovio.editor.internal.c.a.w;

/**
 * Base of the nodes that report a fixed type code.
 */
abstract class TypedNode
{
    abstract int getType();
}
