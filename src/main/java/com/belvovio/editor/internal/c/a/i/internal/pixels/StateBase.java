package com.belvovio.editor.internal.c.a.i.internal.pixels;

/**
 * A saved drawing-state value (a clip rectangle, region, path or matrix) as the graphics serializer
 * stores it: the held value and a type code that tells the kinds apart.
 */
public abstract class StateBase {
    /**
     * The held value.
     */
    public abstract Object getValue();

    /**
     * The code of this kind of state, distinct for each subclass.
     */
    public abstract int getTypeCode();
}
