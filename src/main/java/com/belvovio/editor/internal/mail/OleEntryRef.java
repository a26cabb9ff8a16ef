/*
 * A mutable holder for an entry position: a SectorRef, an offset, an index and a one-byte kind.
 */
package com.belvovio.editor.internal.mail;

class OleEntryRef
{
    private SectorRef entry;
    private long offset;
    private int index;
    private byte kind;

    public final SectorRef getEntry()
    {
        return entry;
    }
    public final void setEntry(SectorRef value)
    {
        entry = value;
    }

    public final long getOffset()
    {
        return offset;
    }
    public final void setOffset(long value)
    {
        offset = value;
    }

    public final int getIndex()
    {
        return index;
    }
    public final void setIndex(int value)
    {
        index = value;
    }

    /**
     * kind is stored in a byte, so setKind keeps only the low 8 bits and getKind reads them back
     * as 0 to 255: setKind(300) gives 44 and setKind(-1) gives 255.
     */
    public final int getKind()
    {
        return kind & 0xFF;
    }
    public final void setKind(int value)
    {
        kind = (byte)value;
    }
}
