/*
 * Holds a name and an untyped value for subclasses, which supply the kind, size and duplicate;
 * reset sets both fields to null.
 */
package com.belvovio.editor.internal.shapes;

public abstract class ShapeNamedValue 
{
	private Object value;
	private String name;

	abstract ShapeNamedValue duplicate();

	/**
	 * Copies both references, so this object then shares src's value object.
	 */
	void copyFrom(ShapeNamedValue src)
	{
		value = src.value;
		name = src.name;
	}
	public abstract int getKind();
	public abstract int getSize();

	public Object getValue()
	{
		return value;
	}
	
	void reset()
	{
		value = null;
		name = null;
	}

	void setValue(Object arg)
	{
		value = arg;
	}

	void setName(String value)
	{
		name = value;
	}

	public String getName()
	{
		return name;
	}
}
