package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/// <summary>
/// Defines the ICC header.
/// </summary>
public class IccHeader extends PropertyBase {
    /// <summary>
/// Gets or sets the size of the profile.
/// </summary>
/// <value>
/// The size of the profile.
/// </value>
    public long size;
    /// <summary>
/// Gets or sets the preferred CMM type.
/// </summary>
/// <value>
/// The preferred CMM type.
/// </value>
    public long cmmId;
    /// <summary>
/// Gets or sets the version.
/// </summary>
/// <value>
/// The version.
/// </value>
    public long version;
    /// <summary>
/// Gets or sets the device class.
/// </summary>
/// <value>
/// The device class.
/// </value>
    public int deviceClass;
    /// <summary>
/// Gets or sets the color space.
/// </summary>
/// <value>
/// The color space.
/// </value>
    public int colorSpace;
    /// <summary>
/// Gets or sets the Profile Connection Space color space.
/// </summary>
/// <value>
/// The Profile Connection Space color space.
/// </value>
    public int pcs;
    /// <summary>
/// Gets or sets the time the profile was created.
/// </summary>
/// <value>
/// The time the profile was created.
/// </value>
    public DateTime2 creationDate = new DateTime2();
    /// <summary>
/// Gets or sets the Profile file signature (should be "acsp").
/// </summary>
/// <value>
/// The Profile file signature.
/// </value>
    public long magic;
    /// <summary>
/// Gets or sets the primary platform the profile was created on.
/// </summary>
/// <value>
/// The primary platform the profile was created on.
/// </value>
    public long platform;
    /// <summary>
/// Gets or sets the flags.
/// </summary>
/// <value>
/// The flags.
/// </value>
    public long flags;
    /// <summary>
/// Gets or sets the device manufacturer.
/// </summary>
/// <value>
/// The device manufacturer.
/// </value>
    public long manufacturer;
    /// <summary>
/// Gets or sets the device model.
/// </summary>
/// <value>
/// The device model.
/// </value>
    public long model;
    /// <summary>
/// Gets or sets the attributes.
/// </summary>
/// <value>
/// The attributes.
/// </value>
    public long attributes;
    /// <summary>
/// Gets or sets the rendering intent.
/// </summary>
/// <value>
/// The rendering intent.
/// </value>
    public int renderingIntent;
    /// <summary>
/// Gets or sets the PCS illuminant.
/// </summary>
/// <value>
/// The PCS illuminant.
/// </value>
    public XyzColor illuminant = new XyzColor();
    /// <summary>
/// Gets or sets the profile creator.
/// </summary>
/// <value>
/// The profile creator.
/// </value>
    public long creator;
    /// <summary>
/// Gets or sets the profile identifier.
/// </summary>
/// <value>
/// The profile identifier.
/// </value>
    public byte[] profileId;
    /// <summary>
/// Reserved for future use.
/// </summary>
    public byte[] reserved;

    @Override
    public String toString() {
        TextBuilder2 sb = new TextBuilder2();

        sb.appendFormat("[Size={0};", new Object[]{TypeHelper.boxLong(size)});
        sb.appendFormat(" CmmId={0};", new Object[]{TypeHelper.boxLong(cmmId)});

        // Prints the four version bytes as dotted hex fields, index 3 first.
        byte[] verBytes = ByteConverter2.getBytes3(version);
        sb.appendFormat(" Version={0:x}.{1:x}.{2:x}.{3:x};", TypeHelper.boxByte(verBytes[3]), TypeHelper.boxByte(verBytes[2]), TypeHelper.boxByte(verBytes[1]), TypeHelper.boxByte(verBytes[0]));

        sb.appendFormat(" DeviceClass={0};", new Object[]{ColorUtils.profileClassName(deviceClass)});
        sb.appendFormat(" ColorSpace={0};", new Object[]{TypeHelper.boxInt(colorSpace)});
        sb.appendFormat(" Pcs={0};", new Object[]{TypeHelper.boxInt(pcs)});
        sb.appendFormat(" Date={0};", new Object[]{TypeHelper.cloneValue(creationDate)});

        // Each magic byte is cast to a char, so the four-letter file signature is printed, index 3
        // first.
        byte[] magicBytes = ByteConverter2.getBytes3(magic);
        sb.appendFormat(" Magic={0}{1}{2}{3};", TypeHelper.boxChar((char) magicBytes[3]), TypeHelper.boxChar((char) magicBytes[2]), TypeHelper.boxChar((char) magicBytes[1]), TypeHelper.boxChar((char) magicBytes[0]));

        sb.appendFormat(" Platform={0};", new Object[]{TypeHelper.boxLong(platform)});
        sb.appendFormat(" Flags={0};", new Object[]{TypeHelper.boxLong(flags)});
        sb.appendFormat(" Manufacturer={0};", new Object[]{TypeHelper.boxLong(manufacturer)});
        sb.appendFormat(" Model={0};", new Object[]{TypeHelper.boxLong(model)});
        sb.appendFormat(" Attributes={0};", new Object[]{TypeHelper.boxLong(attributes)});
        sb.appendFormat(" RenderingIntent={0};", new Object[]{TypeHelper.boxInt(renderingIntent)});
        sb.appendFormat(" Illuminant={0};", new Object[]{TypeHelper.cloneValue(illuminant)});
        sb.appendFormat(" Creator={0};", new Object[]{TypeHelper.boxLong(creator)});

        TextBuilder2 tmpBuilder = new TextBuilder2();
        // profileId and reserved must be non-null here. readHeader fills them with 16 and 28
        // bytes. Only the first reserved byte is printed.
        for (byte b : profileId) {
            tmpBuilder.appendFormat("{0:x}", new Object[]{TypeHelper.boxByte(b)});
        }
        sb.appendFormat(" ProfileID={0};", new Object[]{tmpBuilder});
        sb.appendFormat(" Reserved={0}]", new Object[]{TypeHelper.boxByte(reserved[0])});
        return sb.toString();
    }

    /**
     * creationDate and illuminant are copied into the target's own instances. The profileId and
     * reserved arrays are assigned by reference, so a copy shares them: changing a byte in one
     * header changes it in the other.
     */
    public void copyInto(IccHeader targetValue) {
        if (targetValue == null) {
            targetValue = new IccHeader();
        }

        targetValue.size = this.size;
        targetValue.cmmId = this.cmmId;
        targetValue.version = this.version;
        targetValue.deviceClass = this.deviceClass;
        targetValue.colorSpace = this.colorSpace;
        targetValue.pcs = this.pcs;
        creationDate.copyTo(targetValue.creationDate);
        targetValue.magic = this.magic;
        targetValue.platform = this.platform;
        targetValue.flags = this.flags;
        targetValue.manufacturer = this.manufacturer;
        targetValue.model = this.model;
        targetValue.attributes = this.attributes;
        targetValue.renderingIntent = this.renderingIntent;
        this.illuminant.copyTo(targetValue.illuminant);
        targetValue.creator = this.creator;
        targetValue.profileId = this.profileId;
        targetValue.reserved = this.reserved;
    }

    /**
     * Returns a new header filled by copyInto, with the same shared byte arrays.
     */
    public IccHeader copy() {
        IccHeader targetValue = new IccHeader();
        this.copyInto(targetValue);
        return targetValue;
    }

    /**
     * clone, Clone and CloneTo all route through copy or copyInto.
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Checks if object passed has the same internal data organization.
     * It checks each field in object.
     *
     * @param obj object to check
     * @return true if input object is the same
     */
    private boolean equalsFields(IccHeader obj) {
        // Compares every field that copyInto transfers, so a fresh copy compares equal to its
        // source.
        return obj.size == this.size
                && obj.cmmId == this.cmmId
                && obj.version == this.version
                && obj.deviceClass == this.deviceClass
                && obj.colorSpace == this.colorSpace
                && obj.pcs == this.pcs
                && ObjectHelper.areEqual(obj.creationDate, this.creationDate)
                && obj.magic == this.magic
                && obj.platform == this.platform
                && obj.flags == this.flags
                && obj.manufacturer == this.manufacturer
                && obj.model == this.model
                && obj.attributes == this.attributes
                && obj.renderingIntent == this.renderingIntent
                && ObjectHelper.areEqual(obj.illuminant, this.illuminant)
                && obj.creator == this.creator
                && ObjectHelper.areEqual(obj.profileId, this.profileId)
                && ObjectHelper.areEqual(obj.reserved, this.reserved);
    }

    @Override
    public boolean equals(Object obj) {
        // Null is rejected before the identity and type checks.
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (!(obj instanceof IccHeader)) {
            return false;
        }
        return equalsFields((IccHeader) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object targetValue) {
        copyInto((IccHeader) targetValue);
    }
}
