/*
 * Adds an int index array to the float values and count that it inherits from Vertices.
 */
package com.belvovio.editor.internal.layout.model;

public final class IntVertices
        extends Vertices
{

    private int[] indices;


    public final int[] getIndices()
    {
        return indices;
    }


    public final void setIndices(int[] value)
    {
        indices = value;
    }
}
