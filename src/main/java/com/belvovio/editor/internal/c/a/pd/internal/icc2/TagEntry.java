/*
 * Holds one tag table entry: a signature plus the offset and size of its data. Equality compares
 * all three fields, and toString shows the signature by its registered name. duplicate, clone and
 * Clone build new copies.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.icc3.TagSignature;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

class TagEntry extends GenericWrapper
{
	public int signature;
	public long offset;
	public long size;

	public TagEntry() {}

	@Override
	public String toString()
	{
		ManagedStringBuilder sb = new ManagedStringBuilder();
		// The signature is turned into a name through the TagSignature registration in EnumBase.
		sb.appendFormat("[TagSignature={0};", new Object[]{EnumBase.getName(TagSignature.class, signature)});
		sb.appendFormat(" Offset={0};", new Object[]{Long.valueOf(offset)});
		sb.appendFormat(" Size={0}]", new Object[]{Long.valueOf(size)});
		return sb.toString();
	}

	public void copyTo(TagEntry target)
	{
		target.signature = signature;
		target.offset = offset;
		target.size = size;
	}

	public TagEntry duplicate()
	{
		TagEntry result = new TagEntry();
		copyTo(result);
		return result;
	}

	@Override
	public Object clone()
	{
        return duplicate();
    }

	private boolean matchesFields(TagEntry that)
	{
		return that.signature == signature &&
				that.offset == offset &&
				that.size == size;
	}

	@Override
	public boolean equals(Object obj)
	{
		// With assertions enabled, a null argument throws AssertionError; without them, the next
		// check returns false.
		assert obj != null;
		if (RuntimeTypes.referenceEquals(null, obj))
			return false;
		// The same reference returns true before the type check and the field comparison.
		if (RuntimeTypes.referenceEquals(this, obj))
			return true;
		if (!(obj instanceof TagEntry))
			return false;
		return matchesFields((TagEntry)obj);
	}

	public static boolean areEqual(TagEntry left, TagEntry right)
	{
		// A null left argument throws. A null right argument gives false unless assertions are
		// enabled.
		return left.equals(right);
	}

    @Override
    public Object Clone() { return duplicate(); }
    @Override
    public void CloneTo(Object target) { copyTo((TagEntry)target); }
}
