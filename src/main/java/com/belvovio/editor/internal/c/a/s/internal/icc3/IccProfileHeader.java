/*
 * Holds the fields of an ICC colour profile header as public values, and supports formatting them
 * as text, copying them into another instance and comparing them field by field. The date and
 * illuminant are nested objects that copy themselves into the target's own instances. clone, Clone
 * and deepCopy each create a fresh instance and fill it through copyTo, and CloneTo forwards to
 * copyTo.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.icc.ColorUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class IccProfileHeader extends PropertyBase
{
    public long size;
    public long cmmId;
    public long version;
    public long deviceClass;
    public long colorSpace;
    public DateTimeNumber date = new DateTimeNumber();
    public long magic;
    public long platform;
    public long flags;
    public long pcs;
    public long manufacturer;
    public long model;
    public long attributes;
    public int renderingIntent;
    public CieXyz illuminant = new CieXyz();
    public long creator;
    public byte[] profileId;
    public byte[] reserved;
    
    public IccProfileHeader()
    {
    }
    
    @Override
    public String toString()
    {
        TextBuilder2 textBuilder = new TextBuilder2();
        textBuilder.appendFormat("[Size={0};", Long.valueOf(size));
        textBuilder.appendFormat(" CmmId={0};", Long.valueOf(cmmId));
        // The version is shown as four hex parts, from byte 3 down to byte 0 of the converted
        // value.
        byte[] bytes = ByteConverter2.getBytes(version);
        textBuilder.appendFormat(" Version={0:x}.{1:x}.{2:x}.{3:x};",
                bytes[3], bytes[2], bytes[1], bytes[0]);
        textBuilder.appendFormat(" DeviceClass={0};", ColorUtils.profileClassName((int) deviceClass));
        textBuilder.appendFormat(" ColorSpace={0};", EnumFormatter.format(ColorSpaceSignature.class, colorSpace));
        textBuilder.appendFormat(" Pcs={0};", EnumFormatter.format(ColorSpaceSignature.class, pcs));
        textBuilder.appendFormat(" Date={0};", date.copy());
        // The magic value is shown as four characters in the same byte order, each byte masked to
        // 0–255 before conversion.
        bytes = ByteConverter2.getBytes(magic);
        textBuilder.appendFormat(" Magic={0}{1}{2}{3};",
                (char) ((char) bytes[3] & 0xFF), (char) ((char) bytes[2] & 0xFF),
                (char) ((char) bytes[1] & 0xFF), (char) ((char) bytes[0] & 0xFF));
        textBuilder.appendFormat(" Platform={0};", EnumFormatter.format(PlatformSignature.class, platform));
        textBuilder.appendFormat(" Flags={0};", EnumFormatter.format(ProfileFlags.class, flags));
        textBuilder.appendFormat(" Manufacturer={0};", manufacturer);
        textBuilder.appendFormat(" Model={0};", model);
        textBuilder.appendFormat(" Attributes={0};", EnumFormatter.format(MediaAttributes.class, attributes));
        textBuilder.appendFormat(" RenderingIntent={0};", EnumFormatter.format(RenderingIntent.class, renderingIntent));
        textBuilder.appendFormat(" Illuminant={0};", illuminant.copy());
        textBuilder.appendFormat(" Creator={0};", creator);
        // Profile ID bytes are written one after another in hex with no separator, and only the
        // first reserved byte is shown. Both arrays must be non-null here, and reserved must not
        // be empty.
        TextBuilder2 profileIdBuilder = new TextBuilder2();
        for (byte b : profileId)
            profileIdBuilder.appendFormat("{0:x}", b);
        textBuilder.appendFormat(" ProfileID={0};", profileIdBuilder);
        textBuilder.appendFormat(" Reserved={0}]", this.reserved[0]);
        return textBuilder.toString();
    }
    
    /**
     * Copies each field into other. The date and illuminant are copied into other's existing
     * objects, while profileId and reserved are assigned by reference, so both instances share
     * those arrays.
     */
    public void copyTo(IccProfileHeader other)
    {
        if (other == null)
            other = new IccProfileHeader();
        other.size = this.size;
        other.cmmId = this.cmmId;
        other.version = this.version;
        other.deviceClass = this.deviceClass;
        other.colorSpace = this.colorSpace;
        other.pcs = this.pcs;
        this.date.copyTo(other.date);
        other.magic = this.magic;
        other.platform = this.platform;
        other.flags = this.flags;
        other.manufacturer = this.manufacturer;
        other.model = this.model;
        other.attributes = this.attributes;
        other.renderingIntent = this.renderingIntent;
        this.illuminant.copyTo(other.illuminant);
        other.creator = this.creator;
        other.profileId = this.profileId;
        other.reserved = this.reserved;
    }
    
    public IccProfileHeader deepCopy()
    {
        IccProfileHeader copy = new IccProfileHeader();
        copyTo(copy);
        return copy;
    }
    
    @Override
    public Object clone()
    {
        return deepCopy();
    }
    
    /**
     * Scalar fields compare with ==, while nested objects and arrays go through
     * ObjectHelper.areEqual.
     */
    private boolean fieldsEqual(IccProfileHeader other)
    {
        return other.size == this.size
            && other.cmmId == this.cmmId
            && other.version == this.version
            && other.deviceClass == this.deviceClass
            && other.colorSpace == this.colorSpace
            && other.pcs == this.pcs
            && ObjectHelper.areEqual(other.date, this.date)
            && other.magic == this.magic
            && other.platform == this.platform
            && other.flags == this.flags
            && other.manufacturer == this.manufacturer
            && other.model == this.model
            && other.attributes == this.attributes
            && other.renderingIntent == this.renderingIntent
            && ObjectHelper.areEqual(other.illuminant, this.illuminant)
            && other.creator == this.creator
            && ObjectHelper.areEqual(other.profileId, this.profileId)
            && ObjectHelper.areEqual(other.reserved, this.reserved);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        // null gives false, the same reference gives true, and any object that is not an
        // IccProfileHeader gives false before any fields are compared.
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        IccProfileHeader other = (IccProfileHeader) ((obj instanceof IccProfileHeader) ? obj : null);
        if (other == null)
            return false;
        return this.fieldsEqual(other);
    }
    
    @Override
    public Object Clone()
    {
        return deepCopy();
    }
    
    /**
     * The argument is cast, so an object of another type throws ClassCastException.
     */
    @Override
    public void CloneTo(Object obj)
    {
        copyTo((IccProfileHeader)obj);
    }
}
