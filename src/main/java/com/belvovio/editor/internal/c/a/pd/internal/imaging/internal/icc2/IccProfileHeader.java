/*
 * Holds the fixed fields of an ICC profile header, which IccProfileReader fills in stream order.
 * It also turns them into a one-line text dump and copies them into another header. It compares
 * two headers field by field for equality. Date and illuminant are nested records copied through
 * their own copyTo. Plain numeric fields are assigned directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class IccProfileHeader extends CloneableBase {
    public long size;
    public long cmmId;
    public long version;
    public int deviceClass;
    public int colorSpace;
    public int pcs;
    public DateTimeRecord date = new DateTimeRecord();
    public long magic;
    public long platform;
    public long flags;
    public long manufacturer;
    public long model;
    public long attributes;
    public int renderingIntent;
    public XyzNumber illuminant = new XyzNumber();
    public long creator;
    /**
     * Both arrays stay null until a reader assigns them, so a header built with new and never
     * filled cannot be passed to toString.
     */
    public byte[] profileId;
    public byte[] reserved;

    @Override
    public String toString() {
        final TextBuilder2 sb = new TextBuilder2();
        sb.appendFormat("[Size={0};", size);
        sb.appendFormat(" CmmId={0};", cmmId);
        final byte[] bytes = BitConverter2.getBytes(version);
        // Prints the four bytes returned for version in hex, from index 3 down to index 0,
        // separated by dots.
        sb.appendFormat(" Version={0:x}.{1:x}.{2:x}.{3:x};", bytes[3], bytes[2], bytes[1], bytes[0]);
        sb.appendFormat(" DeviceClass={0};", IccColorMath.getProfileClassName(deviceClass));
        sb.appendFormat(" ColorSpace={0};", colorSpace);
        sb.appendFormat(" Pcs={0};", pcs);
        sb.appendFormat(" Date={0};", date);
        final byte[] magicBytes = BitConverter2.getBytes(magic);
        sb.appendFormat(" Magic={0}{1}{2}{3};", (char)magicBytes[3], (char)magicBytes[2], (char)magicBytes[1], (char)magicBytes[0]);
        sb.appendFormat(" Platform={0};", platform);
        sb.appendFormat(" Flags={0};", flags);
        sb.appendFormat(" Manufacturer={0};", manufacturer);
        sb.appendFormat(" Model={0};", model);
        sb.appendFormat(" Attributes={0};", attributes);
        sb.appendFormat(" RenderingIntent={0};", renderingIntent);
        sb.appendFormat(" Illuminant={0};", illuminant);
        sb.appendFormat(" Creator={0};", creator);

        final TextBuilder2 sh = new TextBuilder2();
        // Iterating profileId and reading reserved[0] throw NullPointerException when either array
        // is null. Only the first reserved byte appears in the text.
        for (byte h : profileId) {
            sh.appendFormat("{0:x}", h);
        }
        sb.appendFormat(" ProfileID={0};", sh);
        sb.appendFormat(" Reserved={0}]", reserved[0]);

        return sb.toString();
    }

    /**
     * Date and illuminant are written into dst's existing nested objects rather than replacing
     * them, so dst must already hold non-null date and illuminant instances; a header created with
     * new does.
     */
    public void copyTo(IccProfileHeader dst) {
        dst.size = size;
        dst.cmmId = cmmId;
        dst.version = version;
        dst.deviceClass = deviceClass;
        dst.colorSpace = colorSpace;
        dst.pcs = pcs;
        date.copyTo(dst.date);
        dst.magic = magic;
        dst.platform = platform;
        dst.flags = flags;
        dst.manufacturer = manufacturer;
        dst.model = model;
        dst.attributes = attributes;
        dst.renderingIntent = renderingIntent;
        illuminant.copyTo(dst.illuminant);
        dst.creator = creator;
        // the byte arrays are shared, not duplicated
        dst.profileId = profileId;
        dst.reserved = reserved;
    }

    /**
     * Builds a fresh header and fills it through copyTo; clone and Clone both return this.
     */
    public IccProfileHeader getCopy() {
        IccProfileHeader copy = new IccProfileHeader();
        copyTo(copy);

        return copy;
    }

    @Override
    public Object clone() {
        return getCopy();
    }

    /**
     * Primitive fields are compared with ==, and the nested records and both byte arrays go
     * through TypeResolver.equalsOrBothNull, so two null arrays count as equal.
     */
    private boolean valuesEqual(IccProfileHeader other) {
        return other.size == size && other.cmmId == cmmId && other.version == version &&
                other.deviceClass == deviceClass && other.colorSpace == colorSpace && other.pcs == pcs &&
                TypeResolver.equalsOrBothNull(other.date, date) &&
                other.magic == magic && other.platform == platform && other.flags == flags &&
                other.manufacturer == manufacturer && other.model == model && other.attributes == attributes &&
                other.renderingIntent == renderingIntent &&
                TypeResolver.equalsOrBothNull(other.illuminant, illuminant) &&
                other.creator == creator &&
                TypeResolver.equalsOrBothNull(other.profileId, profileId) &&
                TypeResolver.equalsOrBothNull(other.reserved, reserved);
    }

    @Override
    public boolean equals(Object obj) {
        // Null gives false, the same reference gives true, and any other type gives false before
        // the field comparison runs.
        if (TypeResolver.referenceEquals(null, obj)) {
            return false;
        }

        if (TypeResolver.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof IccProfileHeader)) {
            return false;
        }

        return valuesEqual((IccProfileHeader)obj);
    }

    /**
     * value1 must be non-null because equals is called on it; value2 may be null and then yields
     * false.
     */
    public static boolean areEqual(IccProfileHeader value1, IccProfileHeader value2) {
        return value1.equals(value2);
    }

    @Override
    public Object Clone() {
        return getCopy();
    }

    @Override
    public void CloneTo(Object obj) {
        // Throws ClassCastException when obj is not an IccProfileHeader.
        copyTo((IccProfileHeader)obj);
    }
}
