/*
 * Carries brush flags, a wrap mode and a TransformedImage payload. The flags and wrap mode are
 * kept as raw long values and are only turned into enum names for display. Equality and hashing
 * cover all three fields, and the byte size adds the payload's own size to a fixed header.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.WrapMode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Brush data
 */
public final class BrushData2 extends Brush2
{
    private long flags;
    private long wrapMode;
    private TransformedImage optionalData;

    /**
     * Flags of brush
     * 
     */
    public final long getFlags()
    {
        return flags;
    }
    
    public final void setFlags(long value)
    {
        flags = value;
    }
    
    public final long getWrapMode()
    {
        return wrapMode;
    }
    
    public final void setWrapMode(long value)
    {
        wrapMode = value;
    }
    
    /**
     * Brush object
     * 
     */
    public final TransformedImage getOptionalData()
    {
        return optionalData;
    }
    
    public final void setOptionalData(TransformedImage value)
    {
        optionalData = value;
    }

    @Override
    public String toString()
    {
        // The raw flags and wrap mode are named through the BrushDataFlags and WrapMode enum
        // types; the payload is shown through its own toString.
        return StringHelper.format("BrushDataFlags: {0}, WrapMode: {1}, OptionalData: [{2}]", new Object[] { EnumFormatter.format(com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.BrushDataFlags.class, flags), EnumFormatter.format(WrapMode.class, wrapMode), optionalData });
    }

    private boolean sameAs(BrushData2 other)
    {
        // optionalData goes through ObjectHelper.areEqual instead of a direct equals call, since
        // hashCode allows it to be null.
        return (flags == other.flags) && (wrapMode == other.wrapMode) && (ObjectHelper.areEqual(optionalData, other.optionalData));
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
        // The class is final, so this instance check gives the same result as an exact type match.
        return (TypeHelper.isInstance2(obj, BrushData2.class)) && (sameAs((BrushData2)obj));
    }

    @Override
    public int hashCode()
    {
        // Both raw values are cut down to int, and each step multiplies by 397 before the XOR; a
        // null payload adds 0.
        return ((int)flags * 397 ^ (int)wrapMode) * 397 ^ (optionalData != null ? optionalData.hashCode() : 0);
    }

    @Override
    public int size()
    {
        // Eight bytes for the flags and wrap mode plus the payload size; optionalData is used with
        // no null check, so it must be set before size is called.
        return 8 + optionalData.size();
    }
}
