/*
 * Stores length, capacity and offset counters and an array of ColorRef entries, each set
 * independently with no checks between them. Equality and hashing cover the base fields, all three
 * counters and the entries array.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.font3.ColorRef;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class IndexedEntriesRecord
extends EmfAbstractRecord
{
private long length;
private long capacity;
private long offset;
private ColorRef[] entries;
public IndexedEntriesRecord(EmfRecord2 r)
{
super(r);
}
public final long getLength()
{
return length;
}
public final void setLength(long value)
{
length = value;
}
public final long getCapacity()
{
return capacity;
}
public final void setCapacity(long value)
{
capacity = value;
}
/**
 * The getter and the setter below have different numeric suffixes, but both work on the same
 * offset field.
 */
public final long getOffset9()
{
return offset;
}
public final void setOffset7(long value)
{
offset = value;
}
public final ColorRef[] getEntries()
{
return entries;
}
public final void setEntries(ColorRef[] value)
{
entries = value;
}
protected final boolean equalsFields(IndexedEntriesRecord other)
{
return super.matchesFields(other) && length == other.length && capacity == other.capacity && offset == other.offset && DrawingUtils.arraysEqual(entries, other.entries);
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
return equalsFields((IndexedEntriesRecord)((other instanceof IndexedEntriesRecord) ? other : null));
}
public int hashCode() {
// Each long counter is cast to int, which keeps only its low 32 bits, before it is folded in by
// multiplying by 397 and XOR. For example, a length of 0x100000005 contributes 5, and a null
// entries array contributes 0.
return 397 * (397 * (397 * (397 * super.hashCode() ^ (int)length) ^ (int)capacity) ^ (int)offset) ^ (entries != null ? ArrayHelper2.wrap((Object)entries).hashCode() : 0);
}
}
