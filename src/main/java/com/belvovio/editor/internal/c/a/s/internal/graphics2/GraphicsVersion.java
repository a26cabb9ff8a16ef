package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Graphics version is a 32-bit value. 
 * The upper 20 bits of the value hold the metafile signature. 
 * The lower 12 bits of the value hold the graphics version.
 */
public final class GraphicsVersion extends RecordBase
{
    private int graphicsVersion;
    private int metafileSignature;

    /**
     * This value MUST be 0xDBC01.
     * The most significant nibble, that is, the first hex digit from the left, MUST be 0xD.
     * The next two nibbles, that is, the next two hex digits from the left, MUST be 0xBC.
     * The least significant nibble, that is, the last hex digit, MUST be 0x1.
     * 
     */
    public final int getMetafileSignature()
    {
        return metafileSignature;
    }
    
    private void setMetafileSignature(int value)
    {
        // 900097 is 0xDBC01, the only signature accepted. Anything else throws
        // ArgumentOutOfRangeException.
        if (value != 900097)
        {
            throw new ArgumentOutOfRangeException("value");
        }
        metafileSignature = value;
    }
    
    public final int getGraphicsVersion()
    {
        return graphicsVersion;
    }
    
    private void setGraphicsVersion(int value)
    {
        graphicsVersion = value;
    }

    /**
     * A new instance always holds the valid signature and graphics version 2.
     */
    public GraphicsVersion()
    {
        setMetafileSignature(900097);
        
        graphicsVersion = 2;
    }

    @Override
    public void process(Object value)
    {
        // The value must be a boxed int holding the whole 32-bit field.
        int flags = TypeHelper.checkNotNull(value, int.class).intValue();

        // Keep the upper 20 bits and shift them down. 0xDBC01002 gives 0xDBC01. The signature is
        // checked first, so a bad value throws before graphicsVersion changes.
        setMetafileSignature((int)((flags & 0xFFFFF000L & 0xFFFFFFFFL) >> 12));
        // The lower 12 bits give 0 to 4095, for example 0x002 from 0xDBC01002.
        setGraphicsVersion(flags & 0xFFF);
    }

    @Override
    public String toString()
    {
        // X5 prints the signature as five hex digits, matching its 20 bits.
        return StringHelper.format("GraphicsVersion: {0}, MetafileSignature: {1:X5}", new Object[] { EnumFormatter.format(com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.GraphicsVersion.class, graphicsVersion), Integer.valueOf(metafileSignature) });
    }

    private boolean sameAs(GraphicsVersion other)
    {
        return (graphicsVersion == other.graphicsVersion) && (metafileSignature == other.metafileSignature);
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
        return (TypeHelper.isInstance2(obj, GraphicsVersion.class)) && (sameAs((GraphicsVersion)obj));
    }

    @Override
    public int hashCode()
    {
        return graphicsVersion * 397 ^ metafileSignature;
    }

    @Override
    public int size()
    {
        // The signature and the version share one 32-bit value, so the size is always 4 bytes.
        return 4;
    }
}
