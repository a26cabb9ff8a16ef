/*
 * Reads a path record into a handle and an array of Handle values built from 32-bit reads, sized
 * by a 16-bit count. getIndex returns 10, which GraphicsState.selectObject accepts and ignores.
 */
package com.belvovio.editor.internal.c.a.s.internal.gdi;

public class PathObject implements IndexedCursor
{
    private int handle;


    public final void readEmfPath(MetafileIntReader reader)
    {
        handle = reader.readInt();
        reader.readShort();

        short pointCount = reader.readShort();

        points = new Handle[pointCount];
        for (int i = 0; i < pointCount; i++)
        {
            points[i] = new Handle(reader.readInt());
        }
    }

    private Handle[] points;

    @Override
    public final int getLimit()
    {
        return handle;
    }

    @Override
    public final void setIndex(int value)
    {
        handle = value;
    }

    @Override
    public final int getIndex()
    {
        return 10;
    }
}
