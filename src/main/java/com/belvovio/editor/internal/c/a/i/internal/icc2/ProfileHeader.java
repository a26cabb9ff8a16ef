/*
 * Holds the fields of a 128-byte profile header as filled by ProfileReader, formats them for
 * display, and copies and compares them field by field. copyTo writes into an existing target: it
 * copies date and illuminant through their own copyTo and shares the profileId and reserved arrays
 * by reference. copy, clone, Clone and CloneTo all route through copyTo. equals compares every
 * field, sending the object and array fields through ReferenceHelper.areEqual.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * Profile header (128 bytes)
 */
public class ProfileHeader extends CloneableBase {
    /// <summary>
    /// Profile size in bytes
    /// </summary>
    public long size;
    /// <summary>
    /// CMM type signature
    /// </summary>
    public long cmmId;
    /// <summary>
    /// Profile version number
    /// </summary>
    public long version;
    /// <summary>
    /// Profile/device class signature
    /// </summary>
    public int deviceClass;
    /// <summary>
    /// Color space of data.
    /// </summary>
    public int colorSpace;
    /// <summary>
    /// Profile connection space (PCS)
    /// </summary>
    public int pcs;
    /// <summary>
    /// Date and time the profile was created
    /// </summary>
    public DateTime2 date = new DateTime2();
    /// <summary>
    /// "acsp" Magic number for validation
    /// </summary>
    public long magic;
    /// <summary>
    /// Primary platform/operating system signature
    /// </summary>
    public long platform;
    /// <summary>
    /// Various bit-mapped profile flags
    /// </summary>
    public long flags;
    /// <summary>
    /// Device manufacturer
    /// </summary>
    public long manufacturer;
    /// <summary>
    /// Device model
    /// </summary>
    public long model;
    /// <summary>
    /// Device attributes
    /// </summary>
    public long attributes;
    /// <summary>
    /// Rendering intent
    /// </summary>
    public int renderingIntent;
    /// <summary>
    /// Profile illuminant
    /// </summary>
    public com.belvovio.editor.internal.c.a.i.internal.icc2.XyzColor illuminant = new com.belvovio.editor.internal.c.a.i.internal.icc2.XyzColor();
    /// <summary>
    /// Profile creator
    /// </summary>
    public long creator;
    /// <summary>
    /// Profile ID
    /// </summary>
    public byte[] profileId;
    /**
     * Filled with 28 bytes by ProfileReader; toString prints only its first byte.
     */
    public byte[] reserved;

    @Override
    public String toString() {
        // Needs profileId and reserved to be non-null, since it iterates profileId and reads
        // reserved[0]; on a freshly constructed header both are still null.
        TextBuilder2 builder = new TextBuilder2();
        builder.appendFormat("[Size={0};", size);
        builder.appendFormat(" CmmId={0};", cmmId);

        byte[] versionBytes = ByteConverter2.getBytesFromUInt32(version);
        // The four bytes are printed from index 3 down to index 0, each in hex, separated by dots.
        builder.appendFormat(" Version={0:x}.{1:x}.{2:x}.{3:x};", versionBytes[3], versionBytes[2], versionBytes[1], versionBytes[0]);

        builder.appendFormat(" DeviceClass={0};", ColorUtils.getProfileClassName(deviceClass));
        builder.appendFormat(" ColorSpace={0};", colorSpace);
        builder.appendFormat(" Pcs={0};", pcs);
        builder.appendFormat(" Date={0};", date);

        byte[] magicBytes = ByteConverter2.getBytesFromUInt32(magic);
        // Uses the same byte order as the version, with each byte cast to char, so the magic
        // prints as four characters.
        builder.appendFormat(" Magic={0}{1}{2}{3};", (char)magicBytes[3], (char)magicBytes[2], (char)magicBytes[1], (char)magicBytes[0]);

        builder.appendFormat(" Platform={0};", platform);
        builder.appendFormat(" Flags={0};", flags);
        builder.appendFormat(" Manufacturer={0};", manufacturer);
        builder.appendFormat(" Model={0};", model);
        builder.appendFormat(" Attributes={0};", attributes);
        builder.appendFormat(" RenderingIntent={0};", renderingIntent);
        builder.appendFormat(" Illuminant={0};", illuminant);
        builder.appendFormat(" Creator={0};", creator);

        TextBuilder2 profileIdBuilder = new TextBuilder2();
        // Appends each ID byte in hex in array order with no separator.
        for (byte b : profileId) {
            profileIdBuilder.appendFormat("{0:x}", b);
        }

        builder.appendFormat(" ProfileID={0};", profileIdBuilder);
        builder.appendFormat(" Reserved={0}]", reserved[0]);
        return builder.toString();
    }

    public void copyTo(ProfileHeader target) {
        target.size = this.size;
        target.cmmId = this.cmmId;
        target.version = this.version;
        target.deviceClass = this.deviceClass;
        target.colorSpace = this.colorSpace;
        target.pcs = this.pcs;
        // date and illuminant are written into the target's existing objects, so the target keeps
        // its own instances of them.
        date.copyTo(target.date);
        target.magic = this.magic;
        target.platform = this.platform;
        target.flags = this.flags;
        target.manufacturer = this.manufacturer;
        target.model = this.model;
        target.attributes = this.attributes;
        target.renderingIntent = this.renderingIntent;
        this.illuminant.copyTo(target.illuminant);
        target.creator = this.creator;
        // Assigning the arrays makes the target share them with this header; changing a byte in
        // one changes it in the other.
        target.profileId = this.profileId;
        target.reserved = this.reserved;
    }

    public com.belvovio.editor.internal.c.a.i.internal.icc2.ProfileHeader copy() {
        com.belvovio.editor.internal.c.a.i.internal.icc2.ProfileHeader copy = new com.belvovio.editor.internal.c.a.i.internal.icc2.ProfileHeader();
        this.copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        // Returns a new header through copy, so the shared arrays of copyTo carry over.
        return copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // target must be a ProfileHeader or the cast throws ClassCastException.
        copyTo((com.belvovio.editor.internal.c.a.i.internal.icc2.ProfileHeader)target);
    }

    private boolean headerEquals(com.belvovio.editor.internal.c.a.i.internal.icc2.ProfileHeader obj) {
        // Primitive fields compare with ==, while date, illuminant and both arrays go through
        // ReferenceHelper.areEqual.
        return obj.size == size && obj.cmmId == cmmId && obj.version == version &&
                obj.deviceClass == deviceClass && obj.colorSpace == colorSpace && obj.pcs == pcs &&
                ReferenceHelper.areEqual(obj.date, date) && obj.magic == magic && obj.platform == platform &&
                obj.flags == flags && obj.manufacturer == manufacturer && obj.model == model &&
                obj.attributes == attributes && obj.renderingIntent == renderingIntent &&
                ReferenceHelper.areEqual(obj.illuminant, illuminant) && obj.creator == creator &&
                ReferenceHelper.areEqual(obj.profileId, profileId) && ReferenceHelper.areEqual(obj.reserved, reserved);
    }

    @Override
    public boolean equals(Object obj) {
        // null gives false and the same instance gives true, both before the type check and the
        // field comparison.
        if (ReferenceHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ReferenceHelper.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof com.belvovio.editor.internal.c.a.i.internal.icc2.ProfileHeader)) {
            return false;
        }

        return headerEquals((com.belvovio.editor.internal.c.a.i.internal.icc2.ProfileHeader)obj);
    }

    public static boolean areEqual(com.belvovio.editor.internal.c.a.i.internal.icc2.ProfileHeader left, com.belvovio.editor.internal.c.a.i.internal.icc2.ProfileHeader right) {
        // left must not be null because equals is called on it; a null right gives false.
        return left.equals(right);
    }
}
