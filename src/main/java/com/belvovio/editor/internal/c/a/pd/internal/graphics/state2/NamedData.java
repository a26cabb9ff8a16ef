/*
 * Record object pairing a name with a byte array value, along with an index, a count and flags.
 * Every setter stores its argument exactly as passed, so a null name or value is kept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

public final class NamedData extends ObjectBase
{
	private int index;
	private int count;
	private int flags;
	private String name;
	private byte[] value;

	public NamedData(ObjectBase header)
	{
		super(header);
	}

	public int getIndex() { return this.index; }

	public void setIndex(int value) { this.index = value; }

	public int getCount() { return this.count; }

	public void setCount(int value) { this.count = value; }

	public void setFlags(int value) { this.flags = value; }

	public String getName() { return this.name; }

	public void setName(String value) { this.name = value; }

	public byte[] getValue() { return this.value; }

	/**
	 * The array is kept by reference, so later changes to the caller's array show through
	 * getValue.
	 */
	public void setValue(byte[] value) { this.value = value; }
}
