/*
 * Holds a position as a node handle plus line and column numbers, with field-by-field copying,
 * equality and hashing.
 */
package com.belvovio.editor.internal.security;

import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

class TextPosition extends CloneableBase
{
	public LongHandle node;
	public int line;
	public int column;

	public TextPosition()
	{
	}

	/**
	 * Copies the handle reference, so the source and the copy point at the same node.
	 */
	public void copyTo(TextPosition dst)
	{
		dst.node = node;
		dst.line = line;
		dst.column = column;
	}

	public TextPosition copy()
	{
		TextPosition obj = new TextPosition();
		copyTo(obj);
		return obj;
	}

	public Object clone()
	{
		return copy();
	}

	/**
	 * Handles compare through ReferenceHelper.areEqual, line and column by value.
	 */
	private boolean isEqualTo(TextPosition other)
	{
		return ReferenceHelper.areEqual(other.node, node) &&
		        other.line == line &&
		        other.column == column;
	}

	public boolean equals(Object obj)
	{
		assert (obj != null);
		if (ReferenceHelper.referenceEquals(null, obj))
		{
			return false;
		}
		if (ReferenceHelper.referenceEquals(this, obj))
		{
			return true;
		}
		if (!(obj instanceof TextPosition))
		{
			return false;
		}
		return isEqualTo((TextPosition) obj);
	}

	public static boolean areEqual(TextPosition a, TextPosition b)
	{
		return a.equals(b);
	}

	public int hashCode()
	{
		int hashCode = 0;
		hashCode = 31 * hashCode + (node == null ? 0 : node.hashCode());
		hashCode = 31 * hashCode + line;
		hashCode = 31 * hashCode + column;
		return hashCode;
	}

	public Object Clone()
	{
		return copy();
	}

	public void CloneTo(Object dst)
	{
		copyTo((TextPosition) dst);
	}
}
