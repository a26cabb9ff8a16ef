/*
 * Decodes one packed int of path point data into three views: a Bezier bit, a run count and a
 * point type. Each view is computed on demand from the stored flags, so setFlags is the only state
 * change. Equality and the hash rest on the raw int alone.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.AbstractRecord;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Various applicable points specified as flags in readable format
 */
public class PathPoint extends AbstractRecord
{
    private int flags;

    
    /**
     * Raw point data: bit 0 marks a Bezier point, bits 2-7 hold the run count and bits 8-15 the point type.
     * 
     */
    public final int getFlags()
    {
        return flags;
    }
    
    public final void setFlags(int value)
    {
        flags = value;
    }
    
    public final boolean isBezier()
    {
        // Tests bit 0 only; flags 0x0D gives true.
        return (flags & 1) == 1;
    }

    
    public final byte getRunCount()
    {
        // The 0xFC mask keeps bits 2 to 7, and the shift moves them down to a range of 0 to 63;
        // flags 0x0D gives 0x0C >> 2 = 3.
        return (byte)((flags & 0xFC) >> 2);
    }

    
    public final PackedDataFlags getPointType()
    {
        // Bits 8 to 15 of the flags become an 8-bit value.
        int value = flags >> 8 & 0xFF;

        PackedDataFlags result = new PackedDataFlags();
        // The low nibble becomes the flags and the high nibble the type; flags 0x2300 gives value
        // 0x23, type 2 and flags 3.
        int flags0 = value & 0xF;
        result.setType(value >> 4 & 0xF);
        result.setFlags(flags0);

        return result;
    }

    @Override
    public String toString()
    {
        return StringHelper.format("Data: {0}, Bezier: {1}, RunCount: {2}, PointType: {3}", new Object[] { Integer.valueOf(flags), Boolean.valueOf(isBezier()), Byte.valueOf(getRunCount()), getPointType() });
    }

    protected final boolean sameAs(PathPoint other)
    {
        return flags == other.flags;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
        {
            return false;
        }
        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }
        // Needs an exact runtime type match, so a subclass instance never equals a plain
        // PathPoint.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }
        return sameAs((PathPoint)obj);
    }

    @Override
    public int hashCode()
    {
        // The raw flags serve directly as the hash, in line with sameAs, which compares only those
        // flags.
        return flags;
    }
}
