package com.belvovio.editor.internal.c.a.i.xmp;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.common.api.imaging.internal.runtime.Equatable;
import com.belvovio.editor.internal.common.api.imaging.internal.runtime.BooleanHelper;

/// <summary>
/// Class describes a Processing Instruction (PI) for xpacket end in XML document.
/// </summary>
/// <seealso cref="IXmlValue" />
public final class XmpTrailerPi implements Equatable<XmpTrailerPi>, IXmlValue
{
    /// <summary>
    /// The writable
    /// </summary>
    private boolean writable;

    /// <summary>
    /// Initializes a new instance of the <see cref="XmpTrailerPi"/> class.
    /// </summary>
    /// <param name="writable">if set to <c>true</c> [writable].</param>
    public XmpTrailerPi(boolean writable)
    {
        this.writable = writable;
    }

    /** 
     Initializes a new instance of the {@link XmpTrailerPi} class.
     */
    public XmpTrailerPi()
    {
        // Defaults to a read-only trailer.
        this(false);
    }

    /// <summary>
    /// Gets or sets a value indicating whether this <see cref="XmpTrailerPi"/> is writable.
    /// </summary>
    /// <value>
    ///   <c>true</c> if writable; otherwise, <c>false</c>.
    /// </value>
    public boolean isWritable()
    {
        return writable;
    }

    public void setWritable(boolean value)
    {
        this.writable = value;
    }

    public String getXmlValue()
    {
        // Writes end='w' when writable and end='r' otherwise, e.g. <?xpacket end='w'?>.
        return StringFormatter.format("<?{0} end='{1}'?>", new Object[] { "xpacket", this.writable ? "w" : "r" });
    }

    public boolean isEquals(XmpTrailerPi other)
    {
        if (other == null)
        {
            return false;
        }

        // Only the writable flag decides equality.
        return BooleanHelper.areEqual(this.writable, other.writable);
    }

    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }

        if (!(obj instanceof XmpTrailerPi))
        {
            return false;
        }

        return this.isEquals((XmpTrailerPi)obj);
    }

    @Override
    public int hashCode()
    {
        // Only two hash values exist, one per flag value, which agrees with equals.
        return StringFormatter.concat(new Object[] { "XMpTrailer", this.writable != false }).hashCode();
    }

    public final XmpTrailerPi copy()
    {
        // The copy holds only a boolean, so it is fully independent.
        return new XmpTrailerPi(writable);
    }
}
