/*
 * Holds the fields of an ICC profile header and offers a text dump, copying and field-by-field
 * equality. copyTo writes into the destination's existing nested objects: createdDate and
 * illuminant go through their own copyTo. The profileId and reserved arrays are assigned by
 * reference, so a copy shares them with its source. equals defers to isSameHeader after the null,
 * identity and type checks.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.e.system.Struct;

public class IccProfileHeader extends Struct {
public long size;
public long cmmId;
public long version;
public int deviceClass;
public int colorSpace;
public int pcs;
public DateTimeStruct createdDate;
public long magic;
public long platform;
public long flags;
public long manufacturer;
public long model;
public long attributes;
public int renderingIntentValue;
public XyzVector illuminant;
public long creator;
public byte[] profileId;
public byte[] reserved;


/**
 * createdDate and illuminant are created here so that copyTo can write into them on a fresh
 * instance.
 */
public IccProfileHeader() {
createdDate = new DateTimeStruct();
illuminant = new XyzVector();
}

@Override
public String toString() {
TextBuilder2 sb = new TextBuilder2();
sb.appendFormat("[Size={0};", TypeConverter.toText(this.size));
sb.appendFormat(" CmmId={0};", TypeConverter.toText(this.cmmId));
// version and magic are each split into four bytes and printed from index 3 down to 0, version as
// hex numbers and magic as characters.
byte[] versionB = BitConverter.getBytesUInt32(this.version);
sb.appendFormat(" Version={0:x}.{1:x}.{2:x}.{3:x};", TypeConverter.toText(versionB[3]), TypeConverter.toText(versionB[2]), TypeConverter.toText(versionB[1]), TypeConverter.toText(versionB[0]));
sb.appendFormat(" DeviceClass={0};", IccUtils.getProfileClassName(this.deviceClass));
sb.appendFormat(" ColorSpace={0};", TypeConverter.toText(this.colorSpace));
sb.appendFormat(" Pcs={0};", TypeConverter.toText(this.pcs));
sb.appendFormat(" Date={0};", TypeConverter.toText(this.createdDate));
byte[] magicB = BitConverter.getBytesUInt32(this.magic);
sb.appendFormat(" Magic={0}{1}{2}{3};", TypeConverter.toText((char)magicB[3]), TypeConverter.toText((char)magicB[2]), TypeConverter.toText((char)magicB[1]), TypeConverter.toText((char)magicB[0]));
sb.appendFormat(" Platform={0};", TypeConverter.toText(this.platform));
sb.appendFormat(" Flags={0};", TypeConverter.toText(this.flags));
sb.appendFormat(" Manufacturer={0};", TypeConverter.toText(this.manufacturer));
sb.appendFormat(" Model={0};", TypeConverter.toText(this.model));
sb.appendFormat(" Attributes={0};", TypeConverter.toText(this.attributes));
sb.appendFormat(" RenderingIntent={0};", TypeConverter.toText(this.renderingIntentValue));
sb.appendFormat(" Illuminant={0};", TypeConverter.toText(this.illuminant));
sb.appendFormat(" Creator={0};", TypeConverter.toText(this.creator));
// profileId and reserved must be non-null here, and reserved needs at least one element because
// only reserved[0] is printed.
TextBuilder2 sbuuid = new TextBuilder2();
for(byte profileId : this.profileId)
sbuuid.appendFormat("{0:x}", TypeConverter.toText(profileId));
sb.appendFormat(" ProfileID={0};", sbuuid);
sb.appendFormat(" Reserved={0}]", TypeConverter.toText(this.reserved[0]));
return sb.toString();
}

public void copyTo(IccProfileHeader dest) {
dest.size = this.size;
dest.cmmId = this.cmmId;
dest.version = this.version;
dest.deviceClass = this.deviceClass;
dest.colorSpace = this.colorSpace;
dest.pcs = this.pcs;
// Nested structs are copied into dest's own instances, so dest must have non-null createdDate and
// illuminant, which the constructor provides.
this.createdDate.copyTo(dest.createdDate);
dest.magic = this.magic;
dest.platform = this.platform;
dest.flags = this.flags;
dest.manufacturer = this.manufacturer;
dest.model = this.model;
dest.attributes = this.attributes;
dest.renderingIntentValue = this.renderingIntentValue;
this.illuminant.copyTo(dest.illuminant);
dest.creator = this.creator;
// For example, after copy(), writing profileId[0] on either header shows up in the other.
dest.profileId = this.profileId;
dest.reserved = this.reserved;
}

/**
 * copy relies on the constructor having created the nested objects that copyTo fills.
 */
public IccProfileHeader copy() {
IccProfileHeader value = new IccProfileHeader();
this.copyTo(value);
return value;
}

@Override
public Object clone() {
// clone and Clone both return a header that is independent of this one apart from the shared
// arrays.
return this.copy();
}

/**
 * Compares every field. createdDate, illuminant, profileId and reserved go through
 * ObjectExtensions.referenceOrEquals.
 */
private boolean isSameHeader(IccProfileHeader headerIcc) {
{
return headerIcc.size == this.size
&& headerIcc.cmmId == this.cmmId
&& headerIcc.version == this.version
&& headerIcc.deviceClass == this.deviceClass
&& headerIcc.colorSpace == this.colorSpace
&& headerIcc.pcs == this.pcs
&& ObjectExtensions.referenceOrEquals(headerIcc.createdDate, this.createdDate)
&& headerIcc.magic == this.magic
&& headerIcc.platform == this.platform
&& headerIcc.flags == this.flags
&& headerIcc.manufacturer == this.manufacturer
&& headerIcc.model == this.model
&& headerIcc.attributes == this.attributes
&& headerIcc.renderingIntentValue == this.renderingIntentValue
&& ObjectExtensions.referenceOrEquals(headerIcc.illuminant, this.illuminant)
&& headerIcc.creator == this.creator
&& ObjectExtensions.referenceOrEquals(headerIcc.profileId, this.profileId)
&& ObjectExtensions.referenceOrEquals(headerIcc.reserved, this.reserved);
}
}

@Override
public boolean equals(Object obj) {
// null and non-header objects give false, and the same instance gives true, before any field
// comparison runs.
if (ObjectExtensions.referenceEquals(null, obj))
	return false;

if (ObjectExtensions.referenceEquals(this, obj))
	return true;

if (!(obj instanceof IccProfileHeader)) return false;

return isSameHeader((IccProfileHeader)obj);
}

@Override
public Object Clone() { return copy(); }
}
