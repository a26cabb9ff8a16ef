/*
 * Represents the closing xpacket processing instruction. Its only state is a writable flag, which
 * selects end='w' or end='r' and is the only input to equals and hashCode.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmp;

import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class XmpTrailer implements XmpPacket, IEquatable<XmpTrailer>
{
    private boolean writable;

    public XmpTrailer(boolean writable)
    {
        setWritable(writable);
    }

    public XmpTrailer()
    {
        // By default the trailer is read-only, written as end='r'.
        this(false);        
    }

    public final boolean isWritable() {
        return writable;
    }

    public final void setWritable(boolean value) {
        writable = value;
    }

    @Override
    public final String toPacketString()
    {
        // Example: a writable trailer gives <?xpacket end='w'?>.
        return StringHelper.format("<?{0} end='{1}'?>", new Object[] { "xpacket", isWritable() ? "w" : "r" });
    }        

    public final boolean writableEqual(XmpTrailer other)
    {
        if (other == null)
        {
            return false;
        }

        return BooleanHelper.areEqual(isWritable(), other.isWritable());
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == null)
        {
            return false;
        }

        if (ObjectHelper.areSame(this, other))
        {
            return true;
        }

        // Requires the exact same runtime class before comparing flags.
        if (ObjectHelper.getType(this) != ObjectHelper.getType(other))
        {
            return false;
        }

        return writableEqual(TypeHelper.<XmpTrailer>asType(other, XmpTrailer.class));
    }

    @Override
    public int hashCode()
    {
        // The hash comes from the label text joined with the flag, so two trailers with the same
        // flag always get the same hash, matching equals.
        return StringHelper.concat(new Object[] { "XMpTrailer", Boolean.valueOf(isWritable()) }).hashCode();
    }
}
