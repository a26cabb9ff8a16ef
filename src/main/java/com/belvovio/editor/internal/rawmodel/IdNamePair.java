/*
 * Pairs an int id with a name and compares instances by both values. copy and Clone build a new
 * pair through copyTo, and CloneTo writes into an existing one.
 */
package com.belvovio.editor.internal.rawmodel;

public class IdNamePair extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase
{
	private int id;
	private String name;
	public IdNamePair()
	{
	}
	public IdNamePair(int id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public int getId()
	{
		return id;
	}
	public void setId(int id)
	{
		this.id = id;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}

	public void copyTo(IdNamePair target)
	{
		// Copies the name reference, not a new string; strings are immutable, so the copy cannot
		// be changed through it.
		target.id = id;
		target.name = name;
	}
	public IdNamePair copy()
	{
		IdNamePair result = new IdNamePair();
		copyTo(result);
		return result;
	}


	private boolean matches(IdNamePair m)
	{
		return m.id == this.id && com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper.areEqual(m.name, this.name);
	}

	@Override
	public boolean equals(Object o)
	{
		// Checks run in order: null gives false, the same instance gives true, any other type
		// gives false, and only then are id and name compared.
		if (com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper.referenceEquals(null, o)) { return false; }
		if (com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper.referenceEquals(this, o)) { return true; }
		if (!(o instanceof IdNamePair))
		{
			return false;
		}
		return matches((IdNamePair)((o instanceof IdNamePair) ? o : null));
	}

	@Override
	public int hashCode()
	{

		return super.hashCode();
	}

	/**
	 * Delegates to lhs.equals, so a null lhs throws NullPointerException.
	 */
	public static boolean areEqual(IdNamePair lhs, IdNamePair rhs)
	{
		return lhs.equals(rhs);
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object dstObject)
	{
		copyTo((IdNamePair) dstObject);
	}
}
