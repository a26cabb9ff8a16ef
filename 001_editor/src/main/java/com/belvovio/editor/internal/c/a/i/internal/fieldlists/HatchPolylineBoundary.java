/*
 * Adds the polyline-specific state of a hatch boundary: the bulge and closed flags plus the
 * declared vertex count, which readPolyline sets from code 93 before it adds the vertices.
 */
package com.belvovio.editor.internal.c.a.i.internal.fieldlists;

public class HatchPolylineBoundary extends HatchBoundaryPath
{
    private boolean hasBulge;
    private boolean closed;
    private int vertexCount;

    public final boolean isHasBulge()
    {
        return hasBulge;
    }

    public final void setHasBulge(boolean value)
    {
        hasBulge = value;
    }

    public final boolean isClosed()
    {
        return closed;
    }

    public final void setClosed(boolean value)
    {
        closed = value;
    }

    public final int getVertexCount()
    {
        return vertexCount;
    }

    public final void setVertexCount(int value)
    {
        vertexCount = value;
    }
}
