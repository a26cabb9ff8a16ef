/*
 * Comment record that carries an opaque byte array and takes its base fields and data size from an
 * existing comment record. Equality needs matching base comment fields and arrays judged equal by
 * DrawingUtils.arraysEqual, and hashing wraps the bytes through ArrayHelper2.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PrivateDataRecord extends EmfCommentRecord
{
private byte[] privateData;
public PrivateDataRecord(EmfCommentRecord r)
{
super(r);
setDataSize(r.getDataSize());
}
public final byte[] getPrivateData()
{
return privateData;
}
public final void setPrivateData(byte[] value)
{
privateData = value;
}
public String toString()
{
return StringHelper.format("{0}, PrivateData: {1}", new Object[]{super.toString(), privateData});
}
protected final boolean equalsFields(PrivateDataRecord other)
{
return super.equalsFields(other) && DrawingUtils.arraysEqual(privateData, other.privateData);
}
public boolean equals(Object other) {
if (ObjectHelper.areSame(null, other))
{
return false;
}
if (ObjectHelper.areSame(this, other))
{
return true;
}
if (ObjectHelper.getType(other) != ObjectHelper.getType(this))
{
return false;
}
return equalsFields((PrivateDataRecord)((other instanceof PrivateDataRecord) ? other : null));
}
public int hashCode() {
// The base hash is multiplied by 397 and XORed with the wrapped array's hash, and a null array
// contributes 0.
return 397 * super.hashCode() ^ (privateData != null ? ArrayHelper2.wrap((byte[])privateData).hashCode() : 0);
}
}
