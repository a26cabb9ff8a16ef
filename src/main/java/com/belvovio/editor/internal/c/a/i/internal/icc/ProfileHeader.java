package com.belvovio.editor.internal.c.a.i.internal.icc;

import com.belvovio.editor.internal.c.a.i.internal.color.ColorMath;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

/**
 * Defines properties of the {@link IccProfile} class.
 */
public class ProfileHeader extends CloneableBase {
    /**
     * Header fields in file order. Unsigned 32-bit values are held in long so they never turn
     * negative.
     */
    long size;
    long cmmId;
    long version;
    long deviceClass;
    long colorSpace;
    long pcs;
    /**
     * date and illuminant are final and never replaced. copyTo writes into the target's own
     * instances instead of sharing them.
     */
    final DateTime2 date = new DateTime2();
    long magic;
    long platform;
    long flags;
    long manufacturer;
    long model;
    long attributes;
    int renderingIntent;
    final XyzColor illuminant = new XyzColor();
    long creator;
    /**
     * Both arrays are null until load runs. After load, profileId holds 16 bytes and reserved
     * holds 28.
     */
    byte[] profileId;
    byte[] reserved;

    /**
     * Get {@code version} field.
     *
     * @return VersionField.
     */
    public long getVersion() {
        return version;
    }

    /**
     * Get {@code deviceClass} field.
     *
     * @return Device class.
     */
    public long getDeviceClass() {
        return deviceClass;
    }

    /**
     * Get {@code colorSpace} field.
     *
     * @return Color space data type.
     */
    public long getColorSpace() {
        return colorSpace;
    }

    /**
     * Get {@code pcs} field.
     *
     * @return PCS data type.
     */
    public long getPcs() {
        return pcs;
    }

    /**
     * Get rendering intent.
     *
     * @return See {@link RenderingIntent} for details.
     */
    public int getRenderingIntent() {
        return renderingIntent;
    }

    /**
     * Get the XYZ colour of the illuminant.
     *
     * @return The XYZ colour structure.
     */
    public XyzColor getIlluminant() {
        return illuminant;
    }

    /**
     *  Outputs a field by field summary of this instance.
     * 
     *  @return A formatted string describing this instance.
     */
    @Override
    public String toString()
    {
        TextBuilder2 builder = new TextBuilder2();
        builder.appendFormat("[Size={0};", this.size);
        builder.appendFormat(" CmmId={0};", this.cmmId);

        byte[] versionBytes = ByteConverter2.getBytesFromUInt32(this.version);
        // Prints the four version bytes from index 3 down to 0, each in hex.
        builder.appendFormat(" Version={0:x}.{1:x}.{2:x}.{3:x};", versionBytes[3], versionBytes[2], versionBytes[1], versionBytes[0]);
        builder.appendFormat(" DeviceClass={0};", ColorMath.profileClassName(this.deviceClass));
        builder.appendFormat(" ColorSpace={0};", this.colorSpace);
        builder.appendFormat(" Pcs={0};", this.pcs);
        builder.appendFormat(" Date={0};", this.date);

        byte[] magicBytes = ByteConverter2.getBytesFromUInt32(this.magic);
        // Shows the magic number as four characters, one per byte.
        builder.appendFormat(" Magic={0}{1}{2}{3};", (char)magicBytes[3], (char)magicBytes[2], (char)magicBytes[1], (char)magicBytes[0]);
        builder.appendFormat(" Platform={0};", this.platform);
        builder.appendFormat(" Flags={0};", this.flags);
        builder.appendFormat(" Manufacturer={0};", this.manufacturer);
        builder.appendFormat(" Model={0};", this.model);
        builder.appendFormat(" Attributes={0};", this.attributes);
        builder.appendFormat(" RenderingIntent={0};", this.renderingIntent);
        builder.appendFormat(" Illuminant={0};", this.illuminant);
        builder.appendFormat(" Creator={0};", this.creator);

        TextBuilder2 idBuilder = new TextBuilder2();
        // profileId and reserved must be non-null here, as they are after load. Otherwise this
        // loop throws, and so does the later reserved[0] access.
        for (byte i : this.profileId)
        {
            // Each byte is printed in hex without padding, so the bytes 0x0A and 0x0B print as
            // "ab". The result cannot be split back into bytes.
            idBuilder.appendFormat("{0:x}", i);
        }
        builder.appendFormat(" ProfileID={0};", idBuilder);
        builder.appendFormat(" Reserved={0}]", this.reserved[0]);
        return builder.toString();
    }

    /**
     * Primitive fields are copied by value, and date and illuminant are copied field by field.
     * profileId and reserved are shared by reference, so changing their contents affects both
     * headers.
     */
    public void copyTo(ProfileHeader other)
    {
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

    /**
     *  Returns a copy of the current instance.
     * 
     *  @return A copy of the current instance.
     */
    public ProfileHeader copy()
    {
        ProfileHeader result = new ProfileHeader();
        copyTo(result);
        return result;
    }

    private boolean fieldsEqual(ProfileHeader other)
    {
        // The arrays go through ReferenceHelper.areEqual, while every other field uses ==.
        return (other.size == this.size)
                && (other.cmmId == this.cmmId)
                && (other.version == this.version)
                && (other.deviceClass == this.deviceClass)
                && (other.colorSpace == this.colorSpace)
                && (other.pcs == this.pcs)
                && (ReferenceHelper.areEqual(other.date, this.date))
                && (other.magic == this.magic)
                && (other.platform == this.platform)
                && (other.flags == this.flags)
                && (other.manufacturer == this.manufacturer)
                && (other.model == this.model)
                && (other.attributes == this.attributes)
                && (other.renderingIntent == this.renderingIntent)
                && (ReferenceHelper.areEqual(other.illuminant, this.illuminant))
                && (other.creator == this.creator)
                && (ReferenceHelper.areEqual(other.profileId, this.profileId))
                && (ReferenceHelper.areEqual(other.reserved, this.reserved));
    }

    /**
     *  Compares the current instance with an existing object.
     * 
     *  @param other The object with which to compare the current instance.
     *  @return True if the current instance is field by field equal to the other object; otherwise false.
     */
    @Override
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }

        if (!(other instanceof ProfileHeader))
        {
            return false;
        }

        return fieldsEqual((ProfileHeader)other);
    }

    /**
     *  Calculates the hash code for the current instance.
     * 
     *  @return A hash code for the current instance.
     */
    @Override
    public int hashCode()
    {
        // Leaves out profileId and reserved. Headers that differ only there hash the same, which
        // keeps hashing consistent with equals. OR-ing the fields also makes collisions common.
        return (int)(attributes|cmmId|colorSpace|creator|date.hashCode()|deviceClass|flags|illuminant.hashCode()|magic|manufacturer|model|pcs|platform|renderingIntent|size|version);
    }

    /**
     *  Determines whether two specified ProfileHeader instances are equal.
     * 
     *  @param value1 An ProfileHeader instance.
     *  @param value2 An ProfileHeader instance.
     *  @return true if value1 is field by field equal to value2; otherwise, false.
     */
    public static boolean areEqual(ProfileHeader value1, ProfileHeader value2)
    {
        // value1 must not be null.
        return value1.equals(value2);
    }

    /**
     *  Creates a shallow copy of the current object.
     * 
     *  @return A shallow copy of the current object.
     */
    @Override
    public Object Clone()
    {
        return copy();
    }

    /**
     *  Creates a shallow copy of the current object.
     * 
     *  @param clone An object to copy the current object properties to.
     */
    @Override
    public void CloneTo(Object clone)
    {
        copyTo((ProfileHeader)clone);
    }
}
