/*
 * Models a comment record that carries an identifier and an array of EMF+ records, and recomputes
 * its data size and total size from that array in updateSize. The default constructor sets the
 * record type to 70, while the copy constructor takes its base fields and data size from an
 * existing comment record. toString writes each nested record tab-indented and formats the
 * identifier through the comment-type enumeration. Equality and hashing cover the base fields, the
 * identifier and the nested array.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CommentRecord
extends EmfCommentRecord
{
private long commentIdentifier;
private EmfPlusRecord2[] emfPlusRecords;
public CommentRecord()
{
setType(70L);
}
public CommentRecord(EmfCommentRecord r)
{
super(r);
setDataSize(r.getDataSize());
}
public final long getCommentIdentifier()
{
return commentIdentifier;
}
public final void setCommentIdentifier(long value)
{
commentIdentifier = value;
}
public final EmfPlusRecord2[] getEmfPlusRecords()
{
return emfPlusRecords;
}
public final void setEmfPlusRecords(EmfPlusRecord2[] value)
{
emfPlusRecords = value;
}
public String toString() {
TextBuilder2 sb = new TextBuilder2();
sb.setLength(0);

// The loop reads the array directly, so setEmfPlusRecords must have been called with an array
// first.
for (EmfPlusRecord2 emfPlusRecord : getEmfPlusRecords())
{
sb.append(StringHelper.concat(new String[]{"\t\t", emfPlusRecord.toString()}));

}

return StringHelper.format("{0}, CommentIdentifier: {1}, EmfPlusRecords: {2}", new Object[]{super.toString(), EnumFormatter.format(EmfCommentRecord.EmfCommentType.class, commentIdentifier), sb.toString()});
}
public final void updateSize()
{
// The size starts at 4 bytes and then adds each nested record's total size. For example, two
// nested records of 20 and 32 bytes give 56 data bytes, and the record size becomes 68.
int dataSize = 4;
EmfPlusRecord2[] records = this.emfPlusRecords;
for (EmfPlusRecord2 record : records)
{
dataSize += record.getTotalSize();
}
// The mask widens the int sum into the long as an unsigned 32-bit value.
setDataSize(dataSize & 0xffffffffL);
// the record size adds the 12-byte header to the data size
setSize((int)((getDataSize() & 0xffffffffL) + 12L));
}
protected final boolean equalsFields(CommentRecord other)
{
return super.equalsFields(other) && commentIdentifier == other.commentIdentifier && DrawingUtils.arraysEqual(emfPlusRecords, other.emfPlusRecords);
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
return equalsFields((CommentRecord)((other instanceof CommentRecord) ? other : null));
}
public int hashCode() {
// The identifier is narrowed to its low 32 bits. The array is hashed through ArrayHelper2's
// wrapper, and a null array adds 0.
return 397 * (397 * super.hashCode() ^ (int)commentIdentifier) ^ (emfPlusRecords != null ? ArrayHelper2.wrap((Object)emfPlusRecords).hashCode() : 0);
}
}
