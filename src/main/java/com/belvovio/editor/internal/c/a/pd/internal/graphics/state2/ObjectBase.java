/*
 * Base record for every object type here, holding an integer object type and a size. Subclasses
 * either set the type directly or copy type and size from an already built header record through
 * the copying constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.SizedRecord;

public class ObjectBase extends com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord implements SizedRecord
{
	private int objectType;
	private int size;

	public ObjectBase()
	{
	}

	public ObjectBase(ObjectBase source)
	{
		this.size = source.size;
		this.objectType = source.objectType;
	}

	/**
	 * The type-only constructor leaves size at zero.
	 */
	public ObjectBase(int type)
	{
		this.objectType = type;
	}

	public int getObjectType() { return this.objectType; }

	public void setObjectType(int value) { this.objectType = value; }

	@Override
	public int getSize() { return this.size; }

	@Override
	public void setSize(int value) { this.size = value; }
}
