/*
 * Graphic object that carries an index, -1 until set; IndexAssignmentProcessor sets it to the
 * reader counter / 2 - 1, so a counter of 6 gives 2.
 */
package com.belvovio.editor.internal.core.graphics.imaging.internal.cdrobjects;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrGraphicObject;

/**
 * Index-holding geometry object.
 */
public class IndexedGraphicObject extends CdrGraphicObject
{
    private int index = -1;

    /**
     * Gets the index.
     *
     */
    public final int getIndex()
    {
        return index;
    }

    /**
     * Sets the index.
     *
     */
    public final void setIndex(int value)
    {
        index = value;
    }
}
