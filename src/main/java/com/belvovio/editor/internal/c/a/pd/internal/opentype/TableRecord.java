/*
 * Holds a table's offset, length, id, flags and size; the constructor sets them once and the
 * getters only read them afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class TableRecord
{
    private long offset;
    private int length;
    private int id;
    private int flags;
    private int size;

    TableRecord(long offset, int length, int id, int flags, int size)
    {
        this.offset = offset;
        this.length = length;
        this.id = id;
        this.flags = flags;
        this.size = size;
    }

    public long getOffset()
    {
        return this.offset;
    }

    public int getLength()
    {
        return this.length;
    }

    public int getId()
    {
        return this.id;
    }

    public int getFlags()
    {
        return this.flags;
    }

    public int getSize()
    {
        return this.size;
    }
}
