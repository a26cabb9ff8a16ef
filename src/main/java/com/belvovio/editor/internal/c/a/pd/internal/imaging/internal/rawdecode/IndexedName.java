/*
 * Holds a mutable pair of an integer index and a name. duplicate and Clone build an empty instance
 * and fill it through copyTo. equals compares the index and the name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

public class IndexedName extends CloneableBase
{
	public IndexedName()
	{
	}

	public IndexedName(int index, String name)
	{
		this.index = index;
		this.name = name;
	}

	private int index;

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int value)
	{
		index = value;
	}

	private String name;

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	/**
	 * Overwrites both fields of obj. The name is assigned by reference, so both objects then point
	 * at the same String.
	 */
	public void copyTo(IndexedName obj)
	{
		obj.index = index;
		obj.name = name;
	}

	public IndexedName duplicate()
	{
		IndexedName obj = new IndexedName();
		copyTo(obj);
		return obj;
	}

	private boolean isEqualTo(IndexedName o)
	{
		return o.index == index && TypeResolver.equalsOrBothNull(o.name, name);
	}

	@Override
	public boolean equals(Object obj)
	{
		// The checks run in this order so that isEqualTo only ever receives a non-null
		// IndexedName: a null argument gives false, the same reference gives true, and any other
		// type gives false.
		if (TypeResolver.referenceEquals(null, obj)) return false;
		if (TypeResolver.referenceEquals(this, obj)) return true;
		if (!(obj instanceof IndexedName)) return false;

		return isEqualTo((IndexedName)obj);
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	public static boolean areEqual(IndexedName left, IndexedName right)
	{
		// left must be non-null, since equals is called on it.
		return left.equals(right);
	}

	@Override
	public Object Clone()
	{
		return duplicate();
	}

	@Override
	public void CloneTo(Object obj)
	{
		// obj must be an IndexedName, or the cast throws ClassCastException.
		copyTo((IndexedName)obj);
	}
}
