package com.belvovio.editor.internal.c.a.i.xmp;

import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// <para>Represents Xmp processing instruction - &lt;?xpacket end ='w'?&gt;.</para>
/// </summary>
public final class XmpTrailerPi implements IEquatable<XmpTrailerPi>, IXmlValue {
    /**
     * Defines if Xmp metadata must be writable or not.
     */
    private boolean writable;

    /**
     * Initializes a new instance of the class.
     */
    public XmpTrailerPi(boolean writable) {
        this.writable = writable;
    }

    /**
     * Initializes a new instance of the class.
     */
    public XmpTrailerPi() {
        // The default is read-only, so a bare trailer renders end='r'.
        this(false);
    }

    /// <summary>
    /// Gets a value indicating whether xmp must be writable or not.
    /// </summary>
    public boolean isWritable() {
        return writable;
    }

    /// <summary>
    /// Sets a value indicating whether xmp must be writable or not.
    /// </summary>
    public void setWritable(boolean value) {
        writable = value;
    }

    /// <summary>
    /// <para>Returns string representation of xmp trailer pi.</para>
    /// </summary>
    /// <returns>Returns '&lt;?xpacket end='w'?&gt;', or end='r' when not writable</returns>
    @Override
    public String getXmlValue() {
        // For example, writable true gives "<?xpacket end='w'?>" and false gives "<?xpacket
        // end='r'?>".
        return StringHelper.format("<?{0} end='{1}'?>", new Object[]{"xpacket", writable ? "w" : "r"});
    }

    /// <summary>
    /// Checks that current and provided trailer pi are equal.
    /// </summary>
    /// <param name="other">Another trailer pi.</param>
    /// <returns>True if pi are equal else false</returns>
    public boolean isEquals(XmpTrailerPi other) {
        if (other == null) {
            return false;
        }
        // Equality depends only on the writable flag, so all trailers with the same flag are
        // equal.
        return BooleanHelper.areEqual(writable, other.writable);
    }

    // #region Object Overrides

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof XmpTrailerPi)) {
            return false;
        }
        return isEquals((XmpTrailerPi) obj);
    }

    @Override
    public int hashCode() {
        // The hash is built from the same flag that equality uses, so equal trailers hash alike.
        // Only two distinct hash values can occur.
        return StringHelper.concat(new Object[]{"XMpTrailer", Boolean.valueOf(writable)}).hashCode();
    }

    // #endregion

    /**
     * Specialized for internal usage clone.
     */
    public final XmpTrailerPi copy() {
        return new XmpTrailerPi(writable);
    }
}
