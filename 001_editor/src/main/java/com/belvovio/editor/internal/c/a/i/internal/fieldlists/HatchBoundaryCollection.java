/*
 * Holds one hatch boundary's data in plain fields: the boundary paths, the handle strings, a path
 * count and a flags value, all reached through the BoundaryPath accessors. The constructor creates
 * both lists, so they are non-null until a setter replaces them.
 */
package com.belvovio.editor.internal.c.a.i.internal.fieldlists;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class HatchBoundaryCollection implements BoundaryPath
{
    private List<HatchBoundaryPath> paths;

    @Override
    public final List<HatchBoundaryPath> getPaths()
    {
        return paths;
    }

    @Override
    public final void setPaths(List<HatchBoundaryPath> value)
    {
        paths = value;
    }

    private List<String> handles;

    @Override
    public final List<String> getHandles()
    {
        return handles;
    }

    @Override
    public final void setHandles(List<String> value)
    {
        handles = value;
    }

    private int pathCount;

    @Override
    public final int getPathCount()
    {
        return pathCount;
    }

    @Override
    public final void setPathCount(int value)
    {
        pathCount = value;
        // Needs a non-null handle list, so this call throws NullPointerException after
        // setHandles(null).
        getHandles().setCapacity(value);
    }

    private int flags;

    @Override
    public final int getFlags()
    {
        return flags;
    }

    @Override
    public final void setFlags(int value)
    {
        flags = value;
    }

    public HatchBoundaryCollection()
    {
        setPaths(new List<HatchBoundaryPath>());
        setHandles(new List<String>());
    }
}
