/*
 * Extends Vertices with an extra float array, held alongside the inherited values and count.
 */
package com.belvovio.editor.internal.layout.model;

public final class Coords extends Vertices
{
    private float[] coords;


    public final float[] getCoords()
    {
        return coords;
    }


    public final void setCoords(float[] value)
    {
        coords = value;
    }
}
