/*
 * Plain mutable holder that pairs a name with an untyped value and an int kind; the setters accept
 * any input, null included, without checks.
 */
package com.belvovio.editor.internal.opentype;

class NamedValue
{
	public final String getName()
	{
		return this.name;
	}

	public final void setName(String value)
	{
		this.name = value;
	}

	private String name;

	public final Object getValue()
	{
		return this.value;
	}

	public final void setValue(Object value)
	{
		this.value = value;
	}

	private Object value;

	public final int getKind()
	{
		return this.kind;
	}

	public final void setKind(int value)
	{
		this.kind = value;
	}

	private int kind;
}// class NamedValue
