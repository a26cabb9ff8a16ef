/*
 * Plain holder for three values describing one object: an int type code, an int flags word and a
 * long handle, each with a getter and a setter and no checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objecttypes;

public class ObjectInfo
{
    private int objectType;
    private int objectFlags;
    private long handle;

    public final int getObjectType()
    {
        return objectType;
    }

    public final void setObjectType(int value)
    {
        objectType = value;
    }

    public final int getObjectFlags()
    {
        return objectFlags;
    }

    public final void setObjectFlags(int value)
    {
        objectFlags = value;
    }

    public final long getHandle()
    {
        return handle;
    }

    public final void setHandle(long value)
    {
        handle = value;
    }
}
