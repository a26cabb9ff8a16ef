package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * Holds the fixed 128-byte profile header: 4-byte fields, 12-byte date, 8-byte attributes, 12-byte
 * illuminant, 16-byte ID and 28 reserved bytes. IccProfile.readHeader fills the package-private
 * fields directly.
 */
public class IccProfileHeader extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase {
    long size;
    long cmmId;
    long version;
    long deviceClass;
    long colorSpace;
    long pcs;
    final IccDateTime date = new IccDateTime();
    long magic;
    long platform;
    long flags;
    long manufacturer;
    long model;
    long attributes;
    int renderingIntent;
    final Xyz illuminant = new Xyz();
    long creator;
    byte[] profileId;
    byte[] reserved;

    public long getVersion() {
        return this.version;
    }

    public long getDeviceClass() {
        return this.deviceClass;
    }

    public long getColorSpace() {
        return this.colorSpace;
    }

    public long getPcs() {
        return this.pcs;
    }

    public int getRenderingIntent() {
        return this.renderingIntent;
    }

    public Xyz getIlluminant() {
        return this.illuminant;
    }

    @Override
    public String toString() {
        TextBuilder2 sb = new TextBuilder2();

        sb.appendFormat("[Size={0};", this.size);
        sb.appendFormat(" CmmId={0};", this.cmmId);

        byte[] versionBytes = BitConverter2.getBytes(this.version);
        sb.appendFormat(" Version={0:x}.{1:x}.{2:x}.{3:x};", versionBytes[3], versionBytes[2], versionBytes[1], versionBytes[0]);
        sb.appendFormat(" DeviceClass={0};", com.belvovio.editor.internal.c.a.i.internal.color.ColorMath.profileClassName(this.deviceClass));
        sb.appendFormat(" ColorSpace={0};", this.colorSpace);
        sb.appendFormat(" Pcs={0};", this.pcs);
        sb.appendFormat(" Date={0};", this.date);
        byte[] magicBytes = BitConverter2.getBytes(this.magic);
        // Each magic byte is printed as a character; readHeader only keeps headers whose magic
        // equals ACSP_SIGNATURE.
        sb.appendFormat(" Magic={0}{1}{2}{3};", (char) magicBytes[3], (char) magicBytes[2], (char) magicBytes[1], (char) magicBytes[0]);
        sb.appendFormat(" Platform={0};", this.platform);
        sb.appendFormat(" Flags={0};", this.flags);
        sb.appendFormat(" Manufacturer={0};", this.manufacturer);
        sb.appendFormat(" Model={0};", this.model);
        sb.appendFormat(" Attributes={0};", this.attributes);
        sb.appendFormat(" RenderingIntent={0};", this.renderingIntent);
        sb.appendFormat(" Illuminant={0};", this.illuminant);
        sb.appendFormat(" Creator={0};", this.creator);

        // Create a string representation of the profile ID bytes
        TextBuilder2 profileBuilder = new TextBuilder2();
        // profileId and reserved are null until a header is read, so toString needs a loaded
        // header.
        for (byte data : this.profileId) {
            profileBuilder.appendFormat("{0:x}", data);
        }
        sb.appendFormat(" ProfileID={0};", profileBuilder);

        // Only the first reserved byte is printed, so reserved must be non-empty.
        sb.appendFormat(" Reserved={0}]", this.reserved[0]);

        return sb.toString();
    }
    
    /**
     * Scalars are copied and date and illuminant are copied into the target's own final instances.
     * profileId and reserved are shared by reference, so changing their bytes affects both
     * headers.
     */
    public void copyTo(IccProfileHeader target) {
        target.size = this.size;
        target.cmmId = this.cmmId;
        target.version = this.version;
        target.deviceClass = this.deviceClass;
        target.colorSpace = this.colorSpace;
        target.pcs = this.pcs;
        this.date.copyTo(target.date);
        target.magic = this.magic;
        target.platform = this.platform;
        target.flags = this.flags;
        target.manufacturer = this.manufacturer;
        target.model = this.model;
        target.attributes = this.attributes;
        target.renderingIntent = this.renderingIntent;
        this.illuminant.copyTo(target.illuminant);
        target.creator = this.creator;
        target.profileId = this.profileId;
        target.reserved = this.reserved;
    }

    /**
     * Goes through copyTo, so the returned header shares the profileId and reserved arrays with
     * this one.
     */
    public IccProfileHeader copy() {
        IccProfileHeader header = new IccProfileHeader();
        copyTo(header);
        return header;
    }

    /**
     * Compares every header field, with date, illuminant and both byte arrays going through
     * equalsOrBothNull.
     */
    private boolean fieldsEqual(IccProfileHeader obj) {
        return obj.size == this.size && obj.cmmId == this.cmmId && obj.version == this.version &&
                obj.deviceClass == this.deviceClass && obj.colorSpace == this.colorSpace &&
                obj.pcs == this.pcs && TypeResolver.equalsOrBothNull(obj.date, this.date) && obj.magic == this.magic &&
                obj.platform == this.platform && obj.flags == this.flags && obj.manufacturer == this.manufacturer &&
                obj.model == this.model && obj.attributes == this.attributes && obj.renderingIntent == this.renderingIntent &&
                TypeResolver.equalsOrBothNull(obj.illuminant,this.illuminant) && obj.creator == this.creator &&
                TypeResolver.equalsOrBothNull(obj.profileId,this.profileId) && TypeResolver.equalsOrBothNull(obj.reserved,this.reserved);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof IccProfileHeader))
            return false;
        return fieldsEqual((IccProfileHeader) obj);
    }

    /**
     * profileId and reserved are left out, so headers that differ only there get the same hash
     * code.
     */
    @Override
    public int hashCode() {
        // Combine the scalar fields with the date and illuminant hash codes.
        return (int) (this.attributes | this.cmmId | this.colorSpace | this.creator | date.hashCode() | this.deviceClass | this.flags | illuminant.hashCode() | this.magic | this.manufacturer | this.model | this.pcs | this.platform | this.renderingIntent | this.size | this.version);
    }

    /**
     * left must be non-null; a null right returns false through the instanceof check in equals.
     */
    public static boolean areEqual(IccProfileHeader left, IccProfileHeader right) {
        return left.equals(right);
    }

    @Override
    public Object Clone() 
    {
            return this.copy();
    }


    @Override
    public void CloneTo(Object object) 
    {
            // Throws ClassCastException if the argument is not an IccProfileHeader.
            this.copyTo((IccProfileHeader) object);
    }
}
