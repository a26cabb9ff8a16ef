/*
 * Record of one piece: a cp key plus start and end SectorRefs, both built from the constructor's
 * flags. The flags field itself is not set from that argument; it starts at 0 and changes only
 * through setFlags.
 */
package com.belvovio.editor.internal.mail;

class PieceEntry
{
    private final PackedKey cp;
    private final SectorRef fcStart;
    private final SectorRef fcEnd;
    private int flags;

    public PieceEntry(long cp, long fcStart, long fcEnd, int flags)
    {
        this.cp = new PackedKey(cp);
        this.fcStart = SectorRef.of(fcStart, flags);
        this.fcEnd = SectorRef.of(fcEnd, flags);
    }

    public final PackedKey getCp()
    {
        return this.cp;
    }

    public final SectorRef getStart()
    {
        return this.fcStart;
    }

    public final SectorRef getEnd()
    {
        return this.fcEnd;
    }

    public final int getFlags()
    {
        return this.flags;
    }

    public final void setFlags(int value)
    {
        this.flags = value;
    }
}
