package com.belvovio.editor.internal.c.a.pd.internal.xmp2;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ValueComparable;

/**
 * Head portion of XMP package
 */
public final class XmpPacketHeader implements ValueComparable<XmpPacketHeader>, XmpSerializable {
    /**
     * May be null; isSameAs treats null and empty ids as equal.
     */
    private String packageId;

    /// 
    /// A default constructor
    /// 
    public XmpPacketHeader() {
    }

    public XmpPacketHeader(String id) {
        this.setPackageId(id);
    }

    /**
     * Gets a string with package identifier
     * 
     * @return A string with package identifier
     */
    public String getPackageId() {
        return this.packageId;
    }

    public void setPackageId(String value) {
        this.packageId = value;
    }


    @Override
    public String serialize() {
        return StringUtils.format("<?{0} begin=\"{1}\" id=\"{2}\" ?>", new Object[]{"xpacket", "\uFEFF", this.getPackageId()});
    }
    /**
     * Returns a value indicating whether this instance is equal to a specified another instance.
     * 
     * @param other An another instance to compare with this instance.
     * @return true if value parameter equals the value of this instance; otherwise, false
     */

    public boolean isSameAs(XmpPacketHeader other) {
        if (other == null) {
            return false;
        }
        if (ObjectHelper.areEqual(this.getPackageId(), other.getPackageId())) {
            return true;
        }
        // A null id and an empty id count as equal.
        if (StringUtils.isNullOrEmpty(this.getPackageId()) && StringUtils.isNullOrEmpty(other.getPackageId())) {
            return true;
        }
        // Both ids are non-empty here and are compared with mode 5 of StringUtils.equals. One
        // empty and one non-empty id never match.
        if (StringUtils.isNullOrEmpty(this.getPackageId()) == false && StringUtils.isNullOrEmpty(other.getPackageId()) == false) {
            return StringUtils.equals(this.getPackageId(), other.getPackageId(), (short) 5);
        }
        return false;
    }

    /**
     * Returns a value indicating whether this instance is equal to a specified object.
     * 
     * @param obj An object to compare with this instance.
     * @return true if obj is a XmpPacketHeader and its value is the same as this instance; otherwise, false
     */

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof XmpPacketHeader) == false) {
            return false;
        }
        return this.isSameAs((XmpPacketHeader) obj);
    }

    @Override
    public int hashCode() {
        // The base is 13 plus the hash of a fixed tag. A non-null id adds the hash of its
        // normalized form, and a null id adds 0.
        int _tmp = 13 + "XmpHeader".hashCode();
        _tmp += this.getPackageId() != null ? StringUtils.normalize(this.getPackageId()).hashCode() : 0;
        return _tmp;
    }

    public final XmpPacketHeader copy() 
    {
        // Java strings are immutable, so sharing the id gives a fully independent copy.
        XmpPacketHeader temp = new XmpPacketHeader(this.getPackageId());
        return temp;
    }
}
