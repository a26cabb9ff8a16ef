/*
 * Holds one LongPoint value named brush on top of a simple record, with equality and hashing that
 * cover the base record's fields plus that point.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.font3.LongPoint;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class BrushRecord2
extends EmfSimpleRecord
{
	private LongPoint brush;

public BrushRecord2(EmfRecord2 record)
{
	super(record);
}
public final LongPoint getBrush()
{
	return brush;
}
public final void setBrush(LongPoint value)
{
	brush = value;
}
protected final boolean equalsFields(BrushRecord2 other)
{
	return super.matchesFields(other) && ObjectHelper.areEqual(brush, other.brush);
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
	return equalsFields((BrushRecord2)((other instanceof BrushRecord2) ? other : null));
}
public int hashCode() {
	// Because multiplication binds tighter than XOR, the base hash is multiplied by 397 before the
	// brush hash is folded in; a null brush contributes 0.
	return 397 * super.hashCode() ^ (brush != null ? brush.hashCode() : 0);
}
}
