/*
 * Mutable formatting state that is passed through math layout. Callers copy it before changing
 * fields; SubSuperscriptLayout, for example, copies it and then raises depth and multiplies scale
 * for its scripts. copy, copyTo, clone, Clone and CloneTo all transfer the same eight fields.
 * equals and hashCode use those same eight fields, so two instances with matching fields behave as
 * the same hash key.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/** 
 <summary>
 Formatting state used while laying out a math element.
 </summary>
 
*/
class TextEncoding extends PropertyBase
{
	public int level;

	// Script nesting depth; incremented for sub/superscripts.
	public int depth;

	public int offset;

	public int span;

	// Scale factor applied to the element.
	public float scale;

	public boolean compact;

	public boolean italic;

	public int weight;

	public TextEncoding()
	{
	}

	/**
	 * Overwrites every field of dst, which must not be null.
	 */
	public void copyTo(TextEncoding dst)
	{
		dst.level = this.level;
		dst.depth = this.depth;
		dst.offset = this.offset;
		dst.span = this.span;
		dst.scale = this.scale;
		dst.compact = this.compact;
		dst.italic = this.italic;
		dst.weight = this.weight;
	}

	public TextEncoding copy()
	{
		TextEncoding dst = new TextEncoding();
		this.copyTo(dst);
		return dst;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	// Determines equality of two instances
	private boolean equalsState(TextEncoding other)
	{
		// Float == is used for scale, so a NaN scale never matches here and 0.0 matches -0.0.
		return
			other.level == this.level &&
			other.depth == this.depth &&
			other.offset == this.offset &&
			other.span == this.span &&
			other.scale == this.scale &&
			other.compact == this.compact &&
			other.italic == this.italic &&
			other.weight == this.weight;
	}

	// Returns the hash code for this instance.
	@Override
	public int hashCode()
	{
		// The argument order differs from the declaration order. Only consistency with equalsState
		// matters, since both use the same eight fields.
		return HashUtil.hash(this.level, this.depth, this.offset, this.span, this.scale, this.weight, this.compact
			, this.italic);
	}

	@Override
	public boolean equals(Object obj)
	{
		// Order of checks: null returns false, the same reference returns true, and then the type
		// test. Subclass instances pass the type test and are compared field by field.
		if (ObjectHelper.areSame(null, obj))
		{
			return false;
		}
		if (ObjectHelper.areSame(this, obj))
		{
			return true;
		}

		if (!(obj instanceof TextEncoding))
		{
			return false;
		}

		return this.equalsState((TextEncoding)obj);
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object dst)
	{
		this.copyTo((TextEncoding)dst);
	}
}
