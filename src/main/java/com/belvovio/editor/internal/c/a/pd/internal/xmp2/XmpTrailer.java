package com.belvovio.editor.internal.c.a.pd.internal.xmp2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BooleanUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ValueComparable;

/**
 * Trailer portion of XMP package
 */
public final class XmpTrailer implements ValueComparable<XmpTrailer>, XmpSerializable {
    /**
     * Maps to the end attribute of the serialized trailer: true writes end='w', false writes
     * end='r'.
     */
    private boolean writable;

    /**
     * Initializes a new instance of the XmpTrailer class.
     */
    public XmpTrailer(boolean writable) 
    {
        this.setWritable(writable);
    }

    /**
     * The default trailer is read-only and serializes as end='r'.
     */
    public XmpTrailer() 
    {
        this(false);
    }

    /**
     * Gets a value indicating whether XMP package is writable
     * 
     * @return  true if the XMP package is writable
     */
    public boolean getWritable() {
        return this.writable;
    }

    /**
     * Sets a value indicating whether XMP package is writable
     * 
     */
    public void setWritable(boolean value) {
        this.writable = value;
    }

    /**
     * Returns XMP Package trailer represented as string
     * 
     * @return A string that represents the current trailer
     */

    @Override
    public String serialize() 
    {
        // For example, a writable trailer gives <?xpacket end='w'?>. The attribute uses single
        // quotes, while the header uses double quotes.
        return StringUtils.format("<?{0} end='{1}'?>", new Object[]{"xpacket", this.getWritable() ? "w" : "r"});
    }

    /**
     * Returns a value indicating whether this instance is equal to a specified another instance.
     * 
     * @param other An another instance to compare with this instance.
     * @return true if value parameter equals the value of this instance; otherwise, false
     */

    public boolean isSameAs(XmpTrailer other) {
        // A null argument never matches, so equals and isSameAs both return false for it.
        if (other == null) 
        {
            return false;
        }
        return BooleanUtils.valuesEqual(this.getWritable(), other.getWritable());
    }

    /**
     * Returns a value indicating whether this instance is equal to a specified object.
     * 
     * @param obj An object to compare with this instance.
     * @return true if obj is a XmpTrailer and its value is the same as this instance; otherwise, false
     */

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof XmpTrailer) == false) {
            return false;
        }
        return this.isSameAs((XmpTrailer) obj);
    }

    @Override
    public int hashCode() {
        // The hash is built only from a fixed tag and the flag, so it stays consistent with
        // isSameAs.
        return StringUtils.concat(new Object[]{"XMpTrailer", Boolean.valueOf(this.getWritable())}).hashCode();
    }

    /**
     * The flag is the only state, so copying it gives an independent equal trailer.
     */
    public final XmpTrailer copy() 
    {
        XmpTrailer _tmp = new XmpTrailer(this.getWritable());
        return _tmp;
    }
}
